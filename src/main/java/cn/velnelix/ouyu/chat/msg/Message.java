package cn.velnelix.ouyu.chat.msg;

/**
 * 消息接口
 */
public interface Message {
    /**
     * 获取当前消息在本地的唯一标识
     * @return
     */
    String getMessageId();

    /**
     * 获取当前消息聊天对象的标识
     * @return
     */
    String getChatRoom();
}
