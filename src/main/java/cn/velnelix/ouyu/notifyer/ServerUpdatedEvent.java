/*
 * Event named "server_updated_event" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class ServerUpdatedEvent extends AbstractEvent<String> {
    public ServerUpdatedEvent() {
        super("server_updated_event", "");
    }
}
