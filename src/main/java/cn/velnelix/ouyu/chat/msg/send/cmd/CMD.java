package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.Message;

/**
 * The base for command messages. It stores the method name that subclasses pass in.
 */
public abstract class CMD implements Message {
    public String method;

    public CMD(String method) {
        this.method = method;
    }
}
