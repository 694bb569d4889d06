/*
 * Event named "inviate_video" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class InviateVideoEvent extends AbstractEvent<String> {

    public InviateVideoEvent() {
        super("inviate_video","");
    }
}
