/*
 * Wraps contact changes in a type-31 request_update_contacts message for chat room 10004. The id
 * and operator are set at construction. The list is kept by reference, so edits made to it before
 * sending show up in the message.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.entity.UpdateToPcContactor;
import cn.velnelix.ouyu.manager.UserInfoManager;

import java.util.List;

/**
 * 更新到desktop的通讯录数据
 */
public class ContactorsToPcMsg implements Message {

    public String msg_id;

    public String operator;

    public String method;

    /**
     * SEND_CHANGE_CONTACT_MSG
     */
    public int msg_type;

    /**
     * 被操作的联系人信息
     */
    public List<UpdateToPcContactor> contacts;

    public ContactorsToPcMsg(List<UpdateToPcContactor> contacts) {
        this.contacts = contacts;
        // Type 31 is the value ResetContactorToPcDeliverMessage checks before storing a failed
        // send as a CMDError.
        this.msg_type = 31;
        this.method = "request_update_contacts";
        operator = UserInfoManager.getNumberWithArea();
        msg_id = EMMessageUtil.getUniqueMessageId();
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
