/*
 * Event named "quit_group" carrying the given pnsKey string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class QuitGroupEvent extends AbstractEvent<String> {
    public QuitGroupEvent(String pnsKey) {
        super("quit_group",pnsKey);
    }
}
