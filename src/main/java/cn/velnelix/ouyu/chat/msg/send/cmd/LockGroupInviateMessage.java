/*
 * A command that locks or unlocks who may invite members to a group.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class LockGroupInviateMessage extends CMD {

    public String operator;
    public String chat_group_id;
    public String invite_permissions_state;
    public String message;

    public LockGroupInviateMessage(String operator, String chat_group_id, boolean locked) {
        super("request_group_invite_limit");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        // The boolean is mapped to the strings "locked" and "unlocked".
        this.invite_permissions_state = locked ? "locked":"unlocked";
        // The serialised blank text message from the operator supplies the id.
        this.message = Utils.toJson(new P2PTxtMessage(operator, ""));

    }

    @Override
    public String getMessageId() {
        // The embedded JSON is parsed again on each call.
        P2PTxtMessage msg = Utils.parseJson(this.message,P2PTxtMessage.class);
        return msg.getMessageId();
    }
    @Override
    public String getChatRoom() {
        return "10000";
    }
}
