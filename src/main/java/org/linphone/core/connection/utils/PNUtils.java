/*
 * Adds no members; callers in this package reach DPNUtils's static methods, such as msg, through
 * this name.
 */
package org.linphone.core.connection.utils;

import com.example.d_base_log.DPNUtils;

public class PNUtils extends DPNUtils {

}
