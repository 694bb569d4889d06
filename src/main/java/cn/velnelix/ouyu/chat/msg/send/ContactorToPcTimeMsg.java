/*
 * Builds a type-30 request_get_last_update_time message for chat room 10004. It stamps a unique id
 * and the operator from UserInfoManager.getNumberWithArea().
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;

/**
 * 获取最后一次PC更新通讯录时间请求
 */
public class ContactorToPcTimeMsg implements Message {

    public String msg_id;
    /**
     * AcceptFriendDeliverdMessage compares its message's method with this same string.
     */
    public String method = "request_get_last_update_time";
    public String operator;
    public int msg_type = 30;

    public ContactorToPcTimeMsg() {
        msg_id = EMMessageUtil.getUniqueMessageId();
        operator = UserInfoManager.getNumberWithArea();
    }

    @Override
    public String getMessageId() {
        return msg_id;
    }

    @Override
    public String getChatRoom() {
        return "10004";
    }
}
