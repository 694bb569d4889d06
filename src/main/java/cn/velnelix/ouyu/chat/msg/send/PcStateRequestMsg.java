/*
 * A command message asking for the PC client's online state. It mirrors PcStateOfflineRequestMsg
 * and differs only in the action string.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;

public class PcStateRequestMsg implements Message{
    public int msg_type = 11;
    public String event = "pc_online_state";
    public String action = "request_pc_online";
    /**
     * requset_id and msg_id come from two separate getUniqueMessageId calls, so getMessageId
     * returns only msg_id.
     */
    public String requset_id = EMMessageUtil.getUniqueMessageId();
    public String msg_id = EMMessageUtil.getUniqueMessageId();
    public int offline = 0;
    /**
     * The timestamp is fixed when the object is constructed.
     */
    public long msg_timespan = DateUtil.adjustTime();
    public PcStateRequestMsg() {
    }
    @Override
    public String getMessageId() {
        return msg_id;
    }

    @Override
    public String getChatRoom() {
        return UserInfoManager.getNumber();
    }
}
