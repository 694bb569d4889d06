/*
 * Event named "out_going_event" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class OutGoningRingEvent extends AbstractEvent<String> {

    public OutGoningRingEvent() {
        super("out_going_event","");
    }
}
