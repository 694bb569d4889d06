/*
 * Subtype of OuYuException that adds only its own type and passes the message up.
 */
package cn.velnelix.ouyu.expcetion;

public class OuYuNotInitException extends OuYuException {
    public OuYuNotInitException(String message) {
        super(message);
    }
}
