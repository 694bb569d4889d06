/*
 * Event named "update_badge" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class UpdateBadgeEvent extends AbstractEvent<String> {

    public UpdateBadgeEvent() {
        super("update_badge", "");
    }
}
