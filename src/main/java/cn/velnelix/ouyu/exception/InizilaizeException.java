/*
 * Checked exception with no fields or constructors beyond the default.
 */
package cn.velnelix.ouyu.exception;

public class InizilaizeException extends Exception {
    }
