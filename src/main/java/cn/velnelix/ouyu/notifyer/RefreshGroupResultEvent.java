/*
 * Event named "refresh_group_result" whose payload is always the Integer zero.
 */
package cn.velnelix.ouyu.notifyer;

public class RefreshGroupResultEvent extends AbstractEvent<Integer> {
    public RefreshGroupResultEvent() {
        super("refresh_group_result", 0);
    }
}
