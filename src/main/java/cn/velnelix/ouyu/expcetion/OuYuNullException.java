/*
 * Subtype of OuYuException that adds only its own type and passes the message up.
 */
package cn.velnelix.ouyu.expcetion;

public class OuYuNullException extends OuYuException {
    public OuYuNullException(String message) {
        super(message);
    }
}
