/*
 * Event named "NetworkPossible" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class NetworkPossibleErrorEvent extends AbstractEvent<String> {
    public NetworkPossibleErrorEvent() {
        super("NetworkPossible","");
    }
}
