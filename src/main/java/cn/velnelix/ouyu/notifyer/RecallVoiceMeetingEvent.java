/*
 * Event named "recall_voice_meeting" that carries the given VoiceGroup as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.VoiceGroup;

public class RecallVoiceMeetingEvent extends AbstractEvent<VoiceGroup> {
    public RecallVoiceMeetingEvent(VoiceGroup voiceGroup) {
        super("recall_voice_meeting", voiceGroup);
    }
}
