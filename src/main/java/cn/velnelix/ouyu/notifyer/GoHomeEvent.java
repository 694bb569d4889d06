/*
 * Event named "go_home" that carries a null payload.
 */
package cn.velnelix.ouyu.notifyer;

public class GoHomeEvent extends AbstractEvent<Object> {
    public GoHomeEvent() {
        super("go_home", null);
    }
}
