/*
 * Event named "skin_progress" carrying the percent, autoboxed to Integer, as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class SkinProgressEvent extends AbstractEvent{
    public SkinProgressEvent(int percent) {
        super("skin_progress",percent);
    }
}
