/*
 * Event whose name is the caller-supplied type, with an empty-string payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ReceiveAccountOutEvent extends AbstractEvent<String> {

    public ReceiveAccountOutEvent(String type) {
        super(type, "");
    }
}
