/*
 * Builds the request_create video meeting message. It has a title, the invited member list and a
 * start time set when the object is built. A missing title falls back to a default made from a
 * resource string and today's month and day.
 */
package cn.velnelix.ouyu.chat.msg.send.meeting;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.StringUtil;

import java.util.Date;
import java.util.List;

public class VideoMeetingCreateMessage extends VideoMeetingMessage {


    /**
     * title  String	标题	非必填字段
     members  JSONArray	邀请成员  非必填字段
     meeting_time long   开始时间 非必填字段  毫秒时间戳
     **/
    public String title; // 为空时使用默认会议标题

    public List<String> members;
    public long meeting_time;

    public VideoMeetingCreateMessage(String title, List<String> members) {
        super("request_create");
        // TextUtils.isEmpty treats both null and "" as empty, so either one gets the default
        // title.
        this.title = TextUtils.isEmpty(title) ? getDefaultVoiceMeetingTitle() : title;
        // The list is kept by reference and may be null, since members is optional.
        this.members = members;
        // The start time is the moment of construction, using the same adjusted clock as the
        // inherited msg_timespan.
        this.meeting_time = DateUtil.adjustTime();
    }

    public static String getDefaultVoiceMeetingTitle() {
        // The resource text is followed directly by the month-day form of the current adjusted
        // time, with no separator added here.
        return StringUtil.getResourceString(R.string.video_meeting_title) + DateUtil.date2MonthDay(new Date(DateUtil.adjustTime()));
    }
}
