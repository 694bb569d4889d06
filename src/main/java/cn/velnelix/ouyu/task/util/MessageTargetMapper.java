/*
 * Singleton that turns a numeric message type string and a JSON body into the matching
 * ITaskInvoker entity; it maps fewer types than MessageTypeMapper.
 */
package cn.velnelix.ouyu.task.util;

import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.ImageMessage;
import cn.velnelix.ouyu.database.entity.TxtMessage;
import cn.velnelix.ouyu.database.entity.VideoMessage;
import cn.velnelix.ouyu.database.entity.VoiceMessage;
import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class MessageTargetMapper {

    public final static MessageTargetMapper HOLDER = new MessageTargetMapper();

    private MessageTargetMapper(){}

    /**
     * Filled by the instance initializer; since the constructor is private, only HOLDER's map
     * exists, and nothing changes it after construction.
     */
    private Map<Integer, Class> MESSAGE_MAPPER = new HashMap<>();
    {
        MESSAGE_MAPPER.put(24,Contactor.class);
        MESSAGE_MAPPER.put(11, CMD.class);
        //txt
        MESSAGE_MAPPER.put(0, TxtMessage.class);
        //voice
        MESSAGE_MAPPER.put(3, VoiceMessage.class);
        //picture
        MESSAGE_MAPPER.put(1, ImageMessage.class);
        //video
        MESSAGE_MAPPER.put(4, VideoMessage.class);
    }

    /**
     * 获取消息处理者
     */
    public <T extends ITaskInvoker> T getTaskInvoker(String msgType, String content){
        // the map is keyed by the numeric message type
        Integer type;
        try {
            // Whitespace is trimmed, so " 3 " gives 3 and a VoiceMessage; null or non-numeric text
            // gives null.
            type = msgType == null ? null : Integer.valueOf(msgType.trim());
        } catch (NumberFormatException e) {
            type = null;
        }
        if (type != null && MESSAGE_MAPPER.containsKey(type)){
            // The cast is unchecked: a caller that expects another ITaskInvoker type fails at its
            // own assignment.
            return (T) Utils.parseJson(content,MESSAGE_MAPPER.get(type));
        }
        return null;
    }
}
