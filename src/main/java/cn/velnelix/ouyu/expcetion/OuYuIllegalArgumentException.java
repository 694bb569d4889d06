/*
 * Subtype of OuYuException that adds only its own type and passes the message up.
 */
package cn.velnelix.ouyu.expcetion;

public class OuYuIllegalArgumentException extends OuYuException {
    public OuYuIllegalArgumentException(String message) {
        super(message);
    }
}
