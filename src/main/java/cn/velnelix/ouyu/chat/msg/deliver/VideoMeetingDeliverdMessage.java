/*
 * Holds a video meeting event, action and meeting id from a delivery receipt; its callback changes
 * no state for any status.
 */
package cn.velnelix.ouyu.chat.msg.deliver;

import cn.velnelix.ouyu.interfaces.IMessageDeliverResultProcesser;

public class VideoMeetingDeliverdMessage implements IMessageDeliverResultProcesser {
    public String event;
    public String action;
    public String meeting_id;

    @Override
    public void messageDiliverProcess(int status) {
        if (status == 2) {
            if ("ping".equals(action)) {
            }
        }

    }
}
