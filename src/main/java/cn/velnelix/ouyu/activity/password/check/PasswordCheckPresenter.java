/*
 * Checks an entered password against the stored value and shows an error toast on mismatch.
 */
package cn.velnelix.ouyu.activity.password.check;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

public class PasswordCheckPresenter {

    public PasswordCheckPresenter() {

    }

    public boolean checkPassword(String password) {
        String cachePassword = SpUtil.readString("user_password", "");
        // The input becomes the MD5 of its SHA-256 before a plain string comparison with the
        // stored value.
        password = Utils.MD5(Utils.SHA256(password));
        boolean checkOk = cachePassword.equals(password);
        if (!checkOk) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_input_password_error));
        }
        return checkOk;
    }
}
