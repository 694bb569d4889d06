/*
 * NullPointerException subtype; the no-argument constructor supplies a default message through the
 * string constructor.
 */
package cn.velnelix.ouyu.exception;

public class IllegalObjectException extends NullPointerException {
    public IllegalObjectException() {
        this("Object is not null");
    }

    public IllegalObjectException(String msg) {
        super(msg);
    }
}
