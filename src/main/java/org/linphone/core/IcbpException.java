package org.linphone.core;

/**
 * 密码库解析 ICBP 报文失败时抛出(Encryptor.icbpMessageParse); 消息为错误码, 末两位区分原因
 * (03/04 时 Encryptor 用默认 IDRC 重试).
 */
public class IcbpException extends Exception {
    public IcbpException(String code) {
        super(code);
    }
}
