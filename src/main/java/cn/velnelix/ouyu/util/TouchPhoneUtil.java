/*
 * Reports the client type from ConstCode.Client_Android and checks it against fixed type names,
 * plus a stored state under "keep_hook_state".
 */
package cn.velnelix.ouyu.util;

import cn.velnelix.ouyu.config.ConstCode;

public class TouchPhoneUtil {
    public static String getClientType() {
        return ConstCode.Client_Android;
    }

    public static boolean isTouchPhone() {
        if (StringUtils.isEmpty(ConstCode.Client_Android)) {
            return false;
        } else {
            return ConstCode.Client_Android.equals("TouchPhone");
        }
    }

    public static boolean isNotTouchPhone() {
        return !isTouchPhone();
    }

    public static int getTouchPhoneState() {
        return SpUtil.readInt("keep_hook_state", 0);
    }

    public static boolean getTouchPhoneIsDown() {
        // True when the stored state is 0, which is also the default when the key was never
        // written.
        return getTouchPhoneState() == 0;
    }

    /**
     * 是否是三防手机
     */
    public static boolean isThreeDefense() {
        return "ThreeDefense".equals(getClientType());
    }

}
