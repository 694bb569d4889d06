package com.tc.pbox.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.tc.pbox.upload.DownOrUploadTask;

import java.io.Serializable;

/**
 * A file on the box, cached in the "files" table (and embedded in download tasks).
 */
@Entity(tableName = "files")
public class SqlFileBean implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String suffix;
    public String dir;
    public long size;
    public String create_time;
    public String update_time;
    public String user_id;
    public int is_share;
    public String file_type;
    public String md5;
    public String one;
    public String small_img;
    public long thumbnail_size;
    public String thumbnail_md5;
    public int upload_type;
    public String thumbnail_url;
    public String thumbnail_key;
    public String key;
    public String url;
    public int fd;
    public int type;
    public long duration;
    public String box_device_id;

    // not stored: state of a file while it is listed, selected or transferred
    /**
     * Pairs a box request with its reply (see NumUtils.getReply).
     */
    @Ignore
    public long reply;
    @Ignore
    public boolean isCheck;
    @Ignore
    public boolean isPlayVideo;
    @Ignore
    public boolean isStart;
    @Ignore
    public boolean isEnd;
    @Ignore
    public boolean isOk;
    @Ignore
    public long position;
    @Ignore
    public long part_size;
    @Ignore
    public String token;
    /**
     * 0 for a date header row of a list, 1 for a file row.
     */
    @Ignore
    public int dataType;
    @Ignore
    public transient DownOrUploadTask downOrUploadTask;

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getDir() {
        return dir;
    }

    public long getSize() {
        return size;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getMd5() {
        return md5;
    }

    public String getSmall_img() {
        return small_img;
    }

    public long getReply() {
        return reply;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setSize(long size) {
        this.size = size;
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

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public void setReply(long reply) {
        this.reply = reply;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
