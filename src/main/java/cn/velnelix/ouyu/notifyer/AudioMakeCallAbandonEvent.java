/*
 * Event named "audio_make_call_Abandon" carrying the given uuid string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class AudioMakeCallAbandonEvent extends AbstractEvent<String> {
    public AudioMakeCallAbandonEvent(String uuid) {
        super("audio_make_call_Abandon",uuid);
    }
}
