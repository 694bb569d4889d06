/*
 * Unchecked exception with only a default constructor and no message.
 */
package cn.velnelix.ouyu.exception;

public class OuYuDbOnMainThreadException extends RuntimeException {

    }
