/*
 * Holds one media item's name, size, suffix, album, key and MD5.
 */
package com.tc.pbox.upload.filemanager;

public class RecordMediaBean {

    public String name;
    public  int  size;
    public  String suffix;
    public  String  ablumName;
    public   String key;
    public   String md5;
}
