/*
 * A command requesting a group's QR-code information on behalf of the current user.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.Utils;

public class GetGroupQrcode extends CMD {
    /**
     * Field initialisers run before the constructor body, so the operator is the current user's
     * number with area code.
     */
    public String operator = UserInfoManager.getNumberWithArea();
    public String chat_group_id;
    public String message;

    public GetGroupQrcode(String chat_group_id) {
        super("request_group_qr_code_info");
        this.chat_group_id = chat_group_id;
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
