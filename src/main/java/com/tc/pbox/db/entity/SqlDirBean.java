package com.tc.pbox.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A folder on the box, cached in the "dirs" table.
 */
@Entity(tableName = "dirs")
public class SqlDirBean implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String dir;
    public String user_id;
    public String create_time;
    public String update_time;
    public int is_share;
    public String file_type;
    public int fd;
    @Ignore
    public boolean isCheck;

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }
}
