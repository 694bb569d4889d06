/*
 * Event named "upgrade_percent" carrying the given percent, boxed, as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class UpgradePercentEvent extends AbstractEvent<Integer> {
    public UpgradePercentEvent(int percent) {
        super("upgrade_percent",percent);
    }
}
