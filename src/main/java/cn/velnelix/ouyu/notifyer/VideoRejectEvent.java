/*
 * Event named "reject_video" with a fixed empty String as its data.
 */
package cn.velnelix.ouyu.notifyer;

public class VideoRejectEvent extends AbstractEvent<String> {
    public VideoRejectEvent() {
        super("reject_video", "");
    }
}
