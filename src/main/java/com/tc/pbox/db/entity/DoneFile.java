package com.tc.pbox.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A local file already uploaded to a box ("UpFile" table), so it is not sent twice.
 */
@Entity(tableName = "UpFile")
public class DoneFile {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int localid;
    public String boxDeviceId;
    public int upload_type;
    public String userid;
    public int isShare;
    public String dir;
    public String md5;
    public String filetype;
    public String name;
    public int fd;
}
