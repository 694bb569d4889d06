package com.tc.pbox.moudel.recycle.bean;

import com.tc.pbox.db.entity.SqlFileBean;

/**
 * One recycle-bin entry of the 10216 reply's "items": the deleted file or folder (fileType "dir"),
 * where it lay (dirName on the disk in url, or the family album when isShare is 1) and the
 * seconds left before the box drops it (remTime). sqlFileBean is the file's own record, for its
 * thumbnail.
 */
public class RecycleDataBean {
    private int recId;
    private String name;
    private String fileType;
    private long size;
    private int fd;
    private long remTime;
    private int isShare;
    private String dirName;
    private String url;
    private SqlFileBean sqlFileBean;

    public int getRecId() {
        return recId;
    }

    public String getName() {
        return name;
    }

    public String getFileType() {
        return fileType;
    }

    public long getSize() {
        return size;
    }

    public int getFd() {
        return fd;
    }

    public long getRemTime() {
        return remTime;
    }

    public int getIsShare() {
        return isShare;
    }

    public String getDirName() {
        return dirName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The file's record; an entry sent without one gets a record made of its own fields.
     */
    public SqlFileBean getSqlFileBean() {
        if (sqlFileBean == null) {
            sqlFileBean = new SqlFileBean();
            sqlFileBean.fd = fd;
            sqlFileBean.name = name;
            sqlFileBean.size = size;
            sqlFileBean.file_type = fileType;
            sqlFileBean.url = url;
        }
        return sqlFileBean;
    }
}
