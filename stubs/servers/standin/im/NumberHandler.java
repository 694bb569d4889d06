/*
 * Stand-in for the IM servers' service numbers (10000 groups, 10004 contacts/friends, 10003
 * system, 10007 notices, 10001xxx meetings): what answers at a number that is not a person.
 * Put one in with ImServer.setHandler(number, handler); it answers through ImServer.deliver and
 * ImServer.callEvent, naming its own number (to) as the sender.
 */
package standin.im;

public interface NumberHandler {
    /**
     * A message the account from sent to the number to. Returns the status the sender's core gets:
     * 200 delivered, anything else not delivered (e.g. 404).
     */
    int onMessage(ImServer server, String from, String to, String body);

    /**
     * A call event the account from sent to the number to: INVITE (arg video 0/1), ACCEPT, DECLINE
     * (arg a Reason name), BYE, UPDATE; see org.linphone.core.SipLine. By default the number takes
     * no calls.
     */
    default void onCall(ImServer server, String from, String to, String callId, String event, String arg) {
        if ("INVITE".equals(event)) server.callEvent(to, from, callId, "FAILED", "404");
    }
}
