/*
 * Event named "disband_group" carrying the given message string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class DisBandGroupEvent extends AbstractEvent<String> {
    public DisBandGroupEvent(String msg) {
        super("disband_group", msg);
    }
}
