/*
 * trimSpace strips leading and trailing whitespace, including the full-width space U+3000, and
 * returns null for null; clearAll only logs through PNUtils.
 */
package com.tc.pbox.moudel.family;

import org.linphone.core.connection.utils.PNUtils;

public class DBugFamilyFixUtils {

    public static String trimSpace(String text) {
        return text != null ? text.replaceAll("^[\\s\u3000]*|[\\s\u3000]*$", "") : text;
    }

    public static void clearAll() {
        PNUtils.msg("clearAll");
    }
}
