/*
 * Turns a message, or its message id, into a result string.
 */
package cn.velnelix.ouyu.business.cryptor;

import cn.velnelix.ouyu.database.entity.Message;

/**
 * 执行数据安全的解密，解码
 *
 */
public interface IMessageCryptor {
    String process(Message message) ;
    String process(String  msgId) ;
}
