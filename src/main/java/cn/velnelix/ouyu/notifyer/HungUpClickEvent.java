/*
 * Event named "huang_up_call_click" that carries a null payload.
 */
package cn.velnelix.ouyu.notifyer;

public class HungUpClickEvent extends AbstractEvent<Object> {
    public HungUpClickEvent() {
        super("huang_up_call_click",null);
    }
}
