/*
 * Command message for a video meeting, carrying action, event, method, request id, result, error
 * fields and meeting details with members. It is sent to the video-meeting command task and never
 * rings or notifies. toVoiceGroup maps the meeting onto a VoiceGroup, and
 * getConferenceIdWithoutPrefix strips a fixed leading prefix from conference ids.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;
import cn.velnelix.ouyu.util.ObjectHelper;

import java.util.List;

public class VideoMeetingMessage implements ITaskInvoker {
    /**
     * 消息id
     */
    public String msg_id;

    /**
     * 动作
     */
    public String action;

    /**
     * 事件
     */
    public String event;

    public long msg_timespan;

    public long msg_timespan_server;

    public int msg_type;

    /**
     * 请求类型
     */
    public String method;

    /**
     * 请求id
     */
    public String request_id;

    /**
     * 结果
     */
    public boolean result = true;

    /**
     * 会议室id
     */
    public String meeting_id;

    /**
     * 会议室title
     */
    public String title;

    /**
     * 会议室状态
     */
    public int meeting_status;

    /**
     * 创建时间
     */
    public long create_time;

    /**
     * 创建人
     */
    public String owner;

    /**
     * 操作人
     */
    public String operator;

    /**
     * 会议室成员
     */
    public List<VideoGroupMember> members;

    public String msg_content;

    /**
     * 错误消息
     */
    public String error;

    /**
     * 错误码
     */
    public String error_code;

    /**
     * 客户端类型
     */
    public String client_type;


    public VoiceGroup toVoiceGroup(){
        VoiceGroup result = new VoiceGroup();
        result.title = this.title;
        result.meeting_status = this.meeting_status;
        // The meeting id fills both chat_group_id and chat_room_id. Owner, operator, members and
        // create_time are not copied.
        result.chat_group_id = meeting_id;
        result.chat_room_id = meeting_id;

        return result;
    }

    @Override
    public void injectParam(Object param) {

    }

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveVideoMeetingCmdTask", this);
    }

    @Override
    public boolean checkRingTone() {
        return false;
    }

    @Override
    public boolean checkSendMessageNotify() {
        return false;
    }

    public static String getConferenceIdWithoutPrefix(String confId){
        confId = ObjectHelper.requireNotNullString(confId);
        // substring(8) removes the seven-character prefix plus the next character, so
        // "10001995123" becomes "123". Ids without the prefix come back unchanged.
        return confId.startsWith("1000199")?confId.substring(8):confId;
    }
}
