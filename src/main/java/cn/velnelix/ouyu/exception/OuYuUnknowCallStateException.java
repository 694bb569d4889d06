/*
 * OuYuException built from a message alone, leaving status and error codes 0.
 */
package cn.velnelix.ouyu.exception;

public class OuYuUnknowCallStateException extends OuYuException {
    public OuYuUnknowCallStateException(String message) {
        super(message);
    }
}
