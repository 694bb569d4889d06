/*
 * Event named "voice_meeting_received" that carries the given VoiceGroupMessage as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;

public class ReceiveVoiceMeetingEvent extends AbstractEvent<VoiceGroupMessage> {
    public ReceiveVoiceMeetingEvent(VoiceGroupMessage msg) {
        super("voice_meeting_received", msg);
    }
}
