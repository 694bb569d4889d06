/*
 * A command to join a group through a QR code. It names the current user as the only member to
 * add, and records the inviter and the code.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GroupJoinByQrCode extends CMD {
    /**
     * Field initialisers run before the constructor body, so operator is already set when it is
     * added to members.
     */
    public String operator = UserInfoManager.getNumberWithArea();
    public List<String> members = new ArrayList<>();
    public String chat_group_id;
    public String inviter;
    public String qr_code;

    public String message;

    public GroupJoinByQrCode(String chat_group_id, String inviter, String qr_code) {
        super("request_add_chat_member_by_qr_code");
        // After this line the list holds exactly one entry, the current user's number with area
        // code.
        members.add(operator);
        this.chat_group_id = chat_group_id;
        this.inviter = inviter;
        this.qr_code = qr_code;
        // The embedded message has both an empty user and empty content.
        this.message = Utils.toJson(new P2PTxtMessage("", ""));
    }


    @Override
    public String getChatRoom() {
        // The chat room is derived from UserInfoManager.getNumberWithOutArea.
        return UserInfoManager.getNumberWithOutArea("10000");
    }

    @Override
    public String getMessageId() {
        // This returns an empty string instead of the embedded message's id.
        return "";
    }
}
