package cn.velnelix.ouyu.exception;

/**
 * 请求超时
 */
public class OuYuTimeoutException extends OuYuException {
    public OuYuTimeoutException(String message) {
        super(message);
    }
}
