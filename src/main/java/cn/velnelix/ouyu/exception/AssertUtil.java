/*
 * Argument check that throws IllegalArgumentException naming the key when the value is null.
 */
package cn.velnelix.ouyu.exception;

public class AssertUtil {

    public static void assertNotNull(String key, Object value) {
        if(value == null) {
            throw new IllegalArgumentException("The argument '"+key+"' is null");
        }
    }
    }
