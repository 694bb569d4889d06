/*
 * Checks and stores the replacement password for the forgot-password flow. setPassword runs
 * checkPassword first. It then either clears the stored password and question when the new
 * password is empty, or saves a hash of the new password. It toasts success and returns true.
 */
package cn.velnelix.ouyu.activity.password.forget;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

public class PasswordForgetPresenter {
    public boolean setPassword(String pwd, String pwd2) {
        if (!checkPassword(pwd, pwd2)) {
            return false;
        }
        // An empty password gets past checkPassword only when the confirmation is empty too. It
        // then turns the lock off instead of storing a hash.
        if (TextUtils.isEmpty(pwd)) {
            SpUtil.saveString("user_password_question", "");
            SpUtil.saveString("user_password", "");
        } else {
            SpUtil.saveString("user_password", Utils.MD5(Utils.SHA256(pwd)));
        }
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_reset_success));
        return true;
    }

    private boolean checkPassword(String pwd, String pwd2) {
        // Empty input is allowed here, lengths 1 to 5 are rejected, and any length of 6 or more
        // passes. For example, "12345" fails and "1234567" passes.
        if (pwd.length() > 0 && pwd.length() < 6) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_length_6));
            return false;
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_password_not_same));
            return false;
        }
        return true;
    }
}
