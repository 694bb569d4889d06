package cn.velnelix.ouyu.database.entity;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable voice meeting room: ids, title, status, owner, members and the outcome of a method
 * call. startTime comes from SystemClock.elapsedRealtime, time since boot rather than wall time.
 */
public class VoiceGroup implements Serializable{
    public long startTime = SystemClock.elapsedRealtime();

    public String chat_room_id;

    public String chat_group_id;

    public String title;

    public int meeting_status;

    public long create_time;

    public String owner;

    public String action;

    public String operator;

    public List<GroupMember> members;

    public String method;

    public boolean result;

    /**
     * error message if result==false
     * */
    public String error_message;
}
