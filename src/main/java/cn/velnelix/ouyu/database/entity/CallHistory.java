/*
 * Call history row stored in tb_call_history, which also acts as an ITaskInvoker routed to
 * CallHistoryTask. getDisplayName generates a voice-meeting title when none is stored for numbers
 * that start with 1000199. injectParam ignores its argument, so the record keeps its own fields.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.ObjectHelper;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_call_history")
public class CallHistory extends IdEntity implements ITaskInvoker<UserInfo> {
    @DatabaseField
    public String user_name;// 呼叫方|被呼方
    @DatabaseField
    public String display_name;//会议名称

    @DatabaseField
    public int status = 0;// 呼叫状态
    @DatabaseField
    public int direction = 0;
    @DatabaseField
    public boolean has_read = false;//是否读过记录
    @DatabaseField
    public String msg_id;
    //邀请与会方
    @DatabaseField
    public String initVoiceMeetingPepoles;
    @DatabaseField
    public int initVoiceMeetingNumber;//邀请参会成员个数

    @DatabaseField
    public String extra;

    public boolean forceSave = false;
    public int user_type = 2;
    public CallHistory() {
    }

    public CallHistory(String user_name, int status) {
        this.user_name = user_name;
        this.status = status;
    }

    public String getDisplayName() {
        // Example: user_name 10001990001 with an empty display_name gets 语音会议 followed by
        // DateUtil.date2MonthDay(create_time). The result is written into display_name, so later
        // calls return it without regenerating it.
        if (ObjectHelper.requireNotNullString(user_name).startsWith("1000199") && TextUtils.isEmpty(display_name)) {
            display_name = "语音会议" + DateUtil.date2MonthDay(create_time);
        }
        return display_name;
    }

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.CallHistoryTask", this);
    }

    @Override
    public void injectParam(UserInfo param) {
    }

    @Override
    public boolean checkRingTone() {
        return false;
    }

    @Override
    public boolean checkSendMessageNotify() {
        return false;
    }
}
