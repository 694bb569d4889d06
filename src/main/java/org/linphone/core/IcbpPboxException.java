package org.linphone.core;

/**
 * pbox 密码库解析 ICBP 报文失败时抛出(EncryptorPbox.icbpMessageParse); 消息为错误码.
 */
public class IcbpPboxException extends Exception {
    public IcbpPboxException(String code) {
        super(code);
    }
}
