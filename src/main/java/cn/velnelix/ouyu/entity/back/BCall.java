/*
 * Mirrors a CallHistory row as a flat object with times in epoch milliseconds, and converts it
 * back. fromCall and toCall copy the same fields, so the two methods must be kept in step.
 */
package cn.velnelix.ouyu.entity.back;

import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.util.DateUtil;

import java.util.Date;

public class BCall {
    public String user_name;
    public String display_name;
    public int status = 0;
    public int direction = 0;
    public boolean has_read = false;
    public long create_time = 0;
    public long update_time = 0;
    public int _id;
    public int initVoiceMeetingNumber;
    public String initVoiceMeetingPepoles;
    public String msg_id;
    public String extra;

    /**
     * A null create_time or update_time becomes 0, which toCall later treats as unset.
     */
    public static BCall fromCall(CallHistory call) {
        BCall bCall = new BCall();
        bCall.user_name = call.user_name;
        bCall.display_name = call.display_name;
        bCall.status = call.status;
        bCall.direction = call.direction;
        bCall.has_read = call.has_read;
        bCall.initVoiceMeetingNumber = call.initVoiceMeetingNumber;
        bCall.initVoiceMeetingPepoles = call.initVoiceMeetingPepoles;
        bCall.msg_id = call.msg_id;
        bCall.extra = call.extra;
        bCall._id = call._id;
        bCall.create_time = call.create_time == null ? 0 : call.create_time.getTime();
        bCall.update_time = call.update_time == null ? 0 : call.update_time.getTime();
        return bCall;
    }

    /**
     * Any time of 0 or below, whether from a null Date or from an unfilled field, is replaced by
     * DateUtil.adjustTime(). A positive value such as 5000 becomes new Date(5000), so a round trip
     * keeps real times and fills in missing ones.
     */
    public CallHistory toCall() {
        CallHistory call = new CallHistory();
        call.user_name = user_name;
        call.display_name = display_name;
        call.status = status;
        call.direction = direction;
        call.has_read = has_read;
        call.initVoiceMeetingNumber = initVoiceMeetingNumber;
        call.initVoiceMeetingPepoles = initVoiceMeetingPepoles;
        call.msg_id = msg_id;
        call.extra = extra;
        call._id = _id;
        call.create_time = new Date(create_time <= 0 ? DateUtil.adjustTime() : create_time);
        call.update_time = new Date(update_time <= 0 ? DateUtil.adjustTime() : update_time);
        return call;
    }
}
