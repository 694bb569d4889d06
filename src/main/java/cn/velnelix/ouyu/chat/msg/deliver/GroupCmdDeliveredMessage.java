/*
 * Carries a group command's chat room, operator, method and members; its delivery callback changes
 * no state for any status.
 */
package cn.velnelix.ouyu.chat.msg.deliver;

import cn.velnelix.ouyu.interfaces.IMessageDeliverResultProcesser;

public class GroupCmdDeliveredMessage implements IMessageDeliverResultProcesser {

    public String chatRoom;
    public String operator;
    public String method;
    public String[] members;


    @Override
    public void messageDiliverProcess(int status) {

    }
}
