/*
 * Event named "clear_meeting_notifycation" carrying the given message string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ClearMeetingNotify extends AbstractEvent<String> {

    public ClearMeetingNotify(String msg) {
        super("clear_meeting_notifycation", msg);
    }
}
