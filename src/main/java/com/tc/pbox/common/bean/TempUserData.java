package com.tc.pbox.common.bean;

import com.tc.pbox.moudel.account.bean.MyDeviceBean;

/**
 * The box being scanned in, held until its login or registration succeeds; then the screens copy
 * it into the real session and release it.
 */
public class TempUserData {
    public static String temp_boxDeviceId;
    public static String temp_box_id;
    public static byte[] temp_pub;
    public static MyDeviceBean temp_deviceBean;

    public static void releaseBean() {
        temp_boxDeviceId = null;
        temp_box_id = null;
        temp_pub = null;
        temp_deviceBean = null;
    }
}
