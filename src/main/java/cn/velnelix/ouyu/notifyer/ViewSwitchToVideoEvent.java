/*
 * Event named "switch_to_video" with a fixed empty String as its data.
 */
package cn.velnelix.ouyu.notifyer;

public class ViewSwitchToVideoEvent extends AbstractEvent<String> {
    public ViewSwitchToVideoEvent() {
        super("switch_to_video", "");
    }
}
