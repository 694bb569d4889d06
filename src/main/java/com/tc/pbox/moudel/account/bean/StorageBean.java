/*
 * Describes one disk: id, name, path, available and total size, format state, status code and
 * uuid.
 */
package com.tc.pbox.moudel.account.bean;

import java.util.ArrayList;
import java.util.List;

public class StorageBean {
    public String id;
    //    磁盘名称
    public String name;
    //    磁盘路径
    public String diskPath;
    //    可用空间
    public long availableSize;
    //    总空间
    public long totalSize;
    //    硬盘格式化状态
    public int formatState;
    //    磁盘状态
    public int status;
    //    硬盘唯一标识
    public String uuid;

    /**
     * Returns six separate instances with every field at its default (null strings, zero numbers),
     * in a fresh list on each call.
     */
    public static List<StorageBean> getList() {
        List<StorageBean> list = new ArrayList<>();
        list.add(new StorageBean());
        list.add(new StorageBean());
        list.add(new StorageBean());
        list.add(new StorageBean());
        list.add(new StorageBean());
        list.add(new StorageBean());
        return list;
    }


}
