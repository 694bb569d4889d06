/*
 * Event named "network_unreachable" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class NetworkUnReachableEvent extends AbstractEvent<String> {
    public NetworkUnReachableEvent() {
        super("network_unreachable", "");
    }
}
