/*
 * Singleton lookup that chooses which ITaskInvoker entity class a received JSON body is parsed
 * into. The choice is made either by the sender's target name for group and system channels or by
 * the msg_type number. Both maps are filled once in instance initializers and only read
 * afterwards; each lookup returns null for empty input or an unknown key.
 */
package cn.velnelix.ouyu.task.util;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.AlertMessage;
import cn.velnelix.ouyu.database.entity.BackUpCMD;
import cn.velnelix.ouyu.database.entity.BackUpMessage;
import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.FileMessage;
import cn.velnelix.ouyu.database.entity.GroupMessage;
import cn.velnelix.ouyu.database.entity.ImageMessage;
import cn.velnelix.ouyu.database.entity.NoticeMessage;
import cn.velnelix.ouyu.database.entity.OuYuLoadContactorMessage;
import cn.velnelix.ouyu.database.entity.OuYuSystemMessage;
import cn.velnelix.ouyu.database.entity.RichTxtMessage;
import cn.velnelix.ouyu.database.entity.TxtMessage;
import cn.velnelix.ouyu.database.entity.VideoMeetingMessage;
import cn.velnelix.ouyu.database.entity.VideoMessage;
import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;
import cn.velnelix.ouyu.database.entity.VoiceMessage;
import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class MessageTypeMapper {
    public final static MessageTypeMapper HOLDER = new MessageTypeMapper();

    private MessageTypeMapper(){}

    /**
     * Keys are target user names; several of them also select delivery-result types in
     * SendMessageTask's listener.
     */
    private Map<String, Class> TARGET_MAPPER = new HashMap<>();
    {
        TARGET_MAPPER.put("10000", GroupMessage.class);
        TARGET_MAPPER.put("10007", NoticeMessage.class);
        TARGET_MAPPER.put("10001999", VoiceGroupMessage.class);
        TARGET_MAPPER.put("10003", OuYuSystemMessage.class);
        TARGET_MAPPER.put("10004", OuYuLoadContactorMessage.class);
        TARGET_MAPPER.put("10001024", VideoMeetingMessage.class);

    }

    /**
     * Several codes share one class: 24 and 26 give Contactor, 0 and 17 TxtMessage, 11 and 12 CMD,
     * and 20 and 21 AlertMessage.
     */
    private Map<Integer, Class> MESSAGE_MAPPER = new HashMap<>();
    {
        MESSAGE_MAPPER.put(24, Contactor.class);
        MESSAGE_MAPPER.put(26,Contactor.class);
        MESSAGE_MAPPER.put(11, CMD.class);
        MESSAGE_MAPPER.put(17, TxtMessage.class);
        MESSAGE_MAPPER.put(0, TxtMessage.class);
        //rich text
        MESSAGE_MAPPER.put(7, RichTxtMessage.class);
        //voice
        MESSAGE_MAPPER.put(3, VoiceMessage.class);
        //picture
        MESSAGE_MAPPER.put(1, ImageMessage.class);
        //video
        MESSAGE_MAPPER.put(4, VideoMessage.class);
        //file
        MESSAGE_MAPPER.put(10,FileMessage.class);

        MESSAGE_MAPPER.put(33,BackUpCMD.class);
        MESSAGE_MAPPER.put(34 ,BackUpMessage.class);
        MESSAGE_MAPPER.put(12,CMD.class);
        MESSAGE_MAPPER.put(21,AlertMessage.class);
        MESSAGE_MAPPER.put(20,AlertMessage.class);

    }

    /**
     * 获取消息处理者
     * @param target 群聊及系统通知
     */
    public <T extends ITaskInvoker> T getTaskInvokerForTarget(String target, String content){
        // Empty target or content returns null before any lookup, so a blank sender never reaches
        // parsing.
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(content)){
            return null;
        }
        if (TARGET_MAPPER.containsKey(target)){
            return (T) Utils.parseJson(content,TARGET_MAPPER.get(target));
        }
        return null;
    }

    /**
     * 获取消息处理者
     */
    public <T extends ITaskInvoker> T getTaskInvokerForMessage(MessageAnalysis message, String content){
        if (message ==null||TextUtils.isEmpty(content)){
            return null;
        }
        // A msg_type left at its default of -1 has no key, so messages without a type give null;
        // for example, msg_type 34 parses into BackUpMessage.
        if (MESSAGE_MAPPER.containsKey(message.msg_type)){
            // The result is cast unchecked to T, as in getTaskInvokerForTarget.
            return (T) Utils.parseJson(content,MESSAGE_MAPPER.get(message.msg_type));
        }
        return null;
    }
}
