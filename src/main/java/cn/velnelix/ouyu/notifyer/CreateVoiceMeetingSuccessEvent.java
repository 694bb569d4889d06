/*
 * Event named "create_voice_meeting_success" that carries the given VoiceGroupMessage as its
 * payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;

public class CreateVoiceMeetingSuccessEvent extends AbstractEvent<VoiceGroupMessage> {
    public CreateVoiceMeetingSuccessEvent(VoiceGroupMessage msg) {
        super("create_voice_meeting_success", msg);
    }
}
