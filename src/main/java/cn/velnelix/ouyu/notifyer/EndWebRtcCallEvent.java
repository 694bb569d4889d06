/*
 * Event named "webrtc_CallEnd" that carries a null payload.
 */
package cn.velnelix.ouyu.notifyer;

public class EndWebRtcCallEvent extends AbstractEvent<Object> {
    public EndWebRtcCallEvent() {
        super("webrtc_CallEnd",null);
    }
}
