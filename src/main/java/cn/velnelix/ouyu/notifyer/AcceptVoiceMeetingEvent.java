/*
 * Event named "accept_voice_meeting" that carries the given VoiceGroup as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.VoiceGroup;

public class AcceptVoiceMeetingEvent extends AbstractEvent<VoiceGroup> {
    public AcceptVoiceMeetingEvent(VoiceGroup voiceGroup) {
        super("accept_voice_meeting", voiceGroup);
    }
}
