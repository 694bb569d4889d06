package com.tc.lib_com.utils;

/**
 * The countdown timer of the camera module, under the name the base activities import.
 */
public class RxTimerUtils extends cn.lorvelix.phone.tplink.camera.view.RxTimerUtils {
}
