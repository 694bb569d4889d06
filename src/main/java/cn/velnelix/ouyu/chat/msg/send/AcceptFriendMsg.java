/*
 * Builds the reply to an add-contact request, sent to chat room 10004 as type 25. The constructor
 * stamps a unique id and the adjusted time as a string. It fills remote_number from
 * UserInfoManager.getNumberWithArea().
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;

/**
 * 同意或者拒绝添加好友
 */
public class AcceptFriendMsg implements Message {
    /**
     * AcceptFriendDeliverdMessage updates the contactor only while method keeps this value.
     */
    public String method = "handle_add_contact_request";
    public String request_number;
    public String msg_id;
    public int status = 1;
    public String msg_content = "";
    public int duration;
    public String msg_timespan;//发送时间
    public String client_type = ConstCode.Client_Android;
    public int msg_type = 25;
    public String remote_number;
    public int msg_fileSize;
    public String new_download_url;

    public AcceptFriendMsg(String requestNumber, String urlInfo) {
        new_download_url = urlInfo;
        msg_id = EMMessageUtil.getUniqueMessageId();
        msg_timespan = "" + DateUtil.adjustTime();
        this.request_number = requestNumber;
        remote_number = UserInfoManager.getNumberWithArea();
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
