/*
 * Holds shared string keys and an action name used by the update plugin.
 */
package org.lzh.framework.updatepluginlib;

public class Contants {
    public static String MAIN_IS_UPDAGE="isUpdage";
    public static String MAIN_RECEIVER_DOWN_TAG="down";
    public static String MAIN_RECEIVER_DOWN_VALUE="downApkErr";

    public static String ACTION="UpdateCallRecord";
}
