/*
 * Raw-typed event named "switchaudio_confirm" whose data is always false.
 */
package cn.velnelix.ouyu.notifyer;

public class ViewSwitchToVoiceEvent extends AbstractEvent{
    public ViewSwitchToVoiceEvent() {
        super("switchaudio_confirm", false);
    }
}
