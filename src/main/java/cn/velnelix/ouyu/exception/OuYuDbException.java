/*
 * OuYuException for database errors, built from a message with status code 0.
 */
package cn.velnelix.ouyu.exception;

public class OuYuDbException extends OuYuException {


    public OuYuDbException(String message) {
        super(message);
    }
}
