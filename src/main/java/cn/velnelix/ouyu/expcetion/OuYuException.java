/*
 * Unchecked base exception that carries only a message; fromException keeps the other exception's
 * message but not its cause or stack trace.
 */
package cn.velnelix.ouyu.expcetion;

public class OuYuException extends RuntimeException {
    public OuYuException(String message) {
        super(message);
    }

    public static OuYuException fromException(Exception e) {
        return new OuYuException(e.getMessage());
    }
}
