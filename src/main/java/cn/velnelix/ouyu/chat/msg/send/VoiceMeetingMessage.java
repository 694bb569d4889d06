/*
 * Holds the member list and title for a voice meeting. It is embedded in
 * CreateVoiceMeetingMessage, which supplies the chat room that this class leaves empty.
 */
package cn.velnelix.ouyu.chat.msg.send;

import android.text.TextUtils;

import cn.velnelix.ouyu.chat.msg.P2PMessage;
import cn.velnelix.ouyu.util.DateUtil;

import java.util.Date;

/**
 * 点对点的语音会议消息
 */

public class VoiceMeetingMessage extends P2PMessage {
    public String[] members;
    public String title;

    public VoiceMeetingMessage(String[] members,String title) {
        super(0);
        this.members = members;
        // TextUtils.isEmpty treats both null and "" as missing, and either one falls back to a
        // generated title.
        this.title = TextUtils.isEmpty(title) ? getDefaultVoiceMeetingTitle() : title;
    }

    private String getDefaultVoiceMeetingTitle() {
        // For example, a meeting created without a title gets "语音会议" followed by today's month and
        // day, as formatted by DateUtil.date2MonthDay.
        return "语音会议"+ DateUtil.date2MonthDay(new Date());
    }

    @Override
    public String getChatRoom() {
        return "";
    }
}
