/*
 * Parsed message page: per-category unread counts, the overall total, this page's items, and the
 * inherited code and msg.
 */
package com.tc.pbox.moudel.message.bean;

import java.util.List;

public class MessageRequestBean extends ResponseBean{

    public int memo_unread;//备忘录未读消息数
    public int system_unread;//系统未读消息数
    public int healthy_unread;//健康未读消息数
    public int location_unread;//位置未读消息数
    public int total;
    public List<MessageBean> items;



}
