/*
 * Event named "accept_call_click" that carries a null payload.
 */
package cn.velnelix.ouyu.notifyer;

public class AcceptCallClickEvent extends AbstractEvent<Object> {
    public AcceptCallClickEvent() {
        super("accept_call_click",null);
    }
}
