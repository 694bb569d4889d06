/*
 * Event named "jitsi_meet_view_state" carrying the given Integer state as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class JitsiMeetViewStateEvent extends AbstractEvent<Integer> {
    public JitsiMeetViewStateEvent(Integer state) {
        super("jitsi_meet_view_state",state);
    }
}
