package cn.velnelix.ouyu.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * 输入校验
 */
public class ValidationUtil {

    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /** 11 位、以 1 开头的手机号 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && StringUtils.isMobileNO(phone);
    }
}
