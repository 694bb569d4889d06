/*
 * Event named "accept_call" carrying the given webRtcCageId string as its payload.
 */
package cn.velnelix.ouyu.notifyer;

public class AcceptCallEvent extends AbstractEvent<String> {
    public AcceptCallEvent(String webRtcCageId) {
        super("accept_call",webRtcCageId);
    }
}
