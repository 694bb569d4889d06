/*
 * Holds one message record, and its fieldType serves as the item type for multi-type adapters. The
 * no-arg constructor leaves fieldType 0, which is ITEM.
 */
package com.tc.pbox.moudel.message.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageBean implements MultiItemEntity {
    public int message_id;
    public String ctime;
    public String utime;
    public int message_type;
    public int message_status;
    public int message_sub_type;
    public String message_info;
    public String message_args;

    public int fieldType;
    public static final int ITEM_SYSTEM = 2;
    public static final int HEAD = 1;
    public static final int ITEM = 0;

    public MessageBean() {

    }

    public MessageBean(int fieldType) {
        this.fieldType = fieldType;
    }

    @Override
    public int getItemType() {

        return fieldType;
    }
}
