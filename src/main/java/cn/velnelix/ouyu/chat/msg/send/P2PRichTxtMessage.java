/*
 * Builds a type-7 rich text message whose content is a URL and whose title is stored as the
 * record's file name. The download link is read from UserInfoManager.getUrlInfo() at construction.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;

public class P2PRichTxtMessage extends P2PResourceMessage {
    public String msg_rich_title;
    public String new_download_url;


    public P2PRichTxtMessage(String userName, String title, String url) {
        super(7);
        this.user_name = userName;
        this.msg_rich_title = title;
        this.msg_content = url;
        this.new_download_url = UserInfoManager.getUrlInfo().donwload_url;
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }

    @Override
    public Message convertToDbMessage() {
        Message message = super.convertToDbMessage();
        message.user_name = this.user_name;
        message.msg_content = this.msg_content;
        message.file_name = this.msg_rich_title;
        message.msg_resourceuuid = msg_resourceuuid;
        // Both database resource fields receive msg_resourceuuid, so they hold the same value.
        message.msg_newresourceuuid2 = msg_resourceuuid;
        return message;
    }
}
