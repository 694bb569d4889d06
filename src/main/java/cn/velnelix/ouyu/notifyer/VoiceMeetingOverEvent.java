/*
 * Event named "voice_meeting_over" whose data is the CallHistory record of the call.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.CallHistory;

public class VoiceMeetingOverEvent extends AbstractEvent<CallHistory> {
    public VoiceMeetingOverEvent(CallHistory history) {
        super("voice_meeting_over", history);
    }
}
