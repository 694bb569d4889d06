/*
 * Event named "EnterMeetingFragment" carrying the isMobile string as its payload.
 */
package cn.velnelix.ouyu.notifyer;

public class EnterMeetingEvent extends AbstractEvent<String> {

    public EnterMeetingEvent(String isMobile) {
        super("EnterMeetingFragment", isMobile);
    }
}
