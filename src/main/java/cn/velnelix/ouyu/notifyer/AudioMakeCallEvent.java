/*
 * Event named "audio_make_call" carrying the given uuid string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class AudioMakeCallEvent extends AbstractEvent<String> {
    public AudioMakeCallEvent(String uuid) {
        super("audio_make_call",uuid);
    }
}
