/*
 * NullPointerException subtype with a fixed message for a bad layout id.
 */
package cn.velnelix.ouyu.exception;

public class IllegalLayoutIdException extends IllegalObjectException {

    public IllegalLayoutIdException() {
        super("res Layout Id is invalidate");
    }
}
