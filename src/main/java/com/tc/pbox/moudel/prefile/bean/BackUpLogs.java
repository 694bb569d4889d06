/*
 * Serializable record for one backup log entry, holding ids, time, size, name, key, type, icon, a
 * count, a URL, the upload type and a package name. toString prints every field as name=value and
 * puts the String fields in single quotes.
 */
package com.tc.pbox.moudel.prefile.bean;

import java.io.Serializable;

public class BackUpLogs implements Serializable {
    public int log_id;
    public String time;
    public int id;
    /**
     * Size is a long, so values above the int range fit.
     */
    public long fsize;
    public String name;
    public String fkey;
    public String ftype;
    public String icon;
    public int num;
    public String url;
    public int upload_type;
    public String packageName;
    @Override
    public String toString() {
        return "BackUpLogs{" +
                "log_id=" + log_id +
                ", time='" + time + '\'' +
                ", id=" + id +
                ", fsize=" + fsize +
                ", name='" + name + '\'' +
                ", fkey='" + fkey + '\'' +
                ", ftype='" + ftype + '\'' +
                ", icon='" + icon + '\'' +
                ", num=" + num +
                ", url='" + url + '\'' +
                ", upload_type=" + upload_type +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
