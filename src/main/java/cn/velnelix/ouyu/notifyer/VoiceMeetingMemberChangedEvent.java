/*
 * Event named "voice_meeting_member_changed" that carries the VoiceGroupMessage supplied by the
 * caller.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;

public class VoiceMeetingMemberChangedEvent extends AbstractEvent<VoiceGroupMessage> {

    public VoiceMeetingMemberChangedEvent(VoiceGroupMessage voiceGroupMessage) {
        super("voice_meeting_member_changed", voiceGroupMessage);
    }
}
