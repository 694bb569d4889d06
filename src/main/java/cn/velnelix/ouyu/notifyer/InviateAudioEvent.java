/*
 * Event named "switch_to_voice" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class InviateAudioEvent extends AbstractEvent<String> {

    public InviateAudioEvent() {
        super("switch_to_voice","");
    }
}
