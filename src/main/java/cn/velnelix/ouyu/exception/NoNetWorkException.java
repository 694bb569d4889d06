/*
 * OuYuException with status code 999999 and a JSON message carrying that code.
 */
package cn.velnelix.ouyu.exception;

public class NoNetWorkException extends OuYuException {

    public NoNetWorkException() {
        super(999999, "{\"Code\":999999}");
    }
}
