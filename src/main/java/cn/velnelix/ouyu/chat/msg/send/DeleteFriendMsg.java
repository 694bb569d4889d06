/*
 * Builds a type-26 request_del_contact message for chat room 10004. remote_number is the given
 * number passed through getNumberWithArea, while request_number comes from getNumber(). The id and
 * timestamp string are fixed at construction.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;

/**
 * 删除朋友
 */
public class DeleteFriendMsg implements Message {
    public String msg_id;
    public String method;
    public String remote_number;
    public String msg_timespan;
    public String request_number;
    /**
     * ResetContactorToPcDeliverMessage turns type-26 receipts into delete-contact result events.
     */
    public int msg_type = 26;

    public DeleteFriendMsg(String number) {
        msg_id = EMMessageUtil.getUniqueMessageId();
        msg_timespan = "" + DateUtil.adjustTime();
        remote_number = UserInfoManager.getNumberWithArea(number);
        method = "request_del_contact";
        request_number = UserInfoManager.getNumber();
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
