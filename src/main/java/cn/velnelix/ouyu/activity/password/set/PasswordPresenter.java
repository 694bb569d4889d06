/*
 * Checks and saves the unlock password and its security question and answer. setPassword creates a
 * password once checkPassword has accepted a matching six-character pair and, when a question is
 * given, there is a non-blank answer. resetPassword first compares a hash of the old password with
 * the stored one. It then either saves the new hash or, when the new password is empty, wipes the
 * password, question and answer. Each rejection shows a single toast and returns false, so callers
 * act only on true.
 */
package cn.velnelix.ouyu.activity.password.set;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

public class PasswordPresenter {
    public boolean setPassword(String pwd, String pwd2, String question, String answer) {
        if (!checkPassword(pwd, pwd2)) {
            return false;
        }
        // A blank answer is refused only when a question was entered; with no question, an empty
        // answer is accepted. The trim is used only for this check, and the answer is saved
        // exactly as typed.
        if (!TextUtils.isEmpty(question) && TextUtils.isEmpty(ObjectHelper.requireNotNullString(answer).trim())) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_please_input_answer));
            return false;
        }
        // The password is hashed with SHA-256 and then MD5. resetPassword and the forgot-password
        // presenter use the same order, so stored and compared values agree only if all of them
        // keep it.
        SpUtil.saveString("user_password", Utils.MD5(Utils.SHA256(pwd)));
        SpUtil.saveString("user_password_question", question);
        SpUtil.saveString("user_password_answer", answer);
        return true;
    }

    public boolean resetPassword(String oldPwd, String pwd, String pwd2) {
        if (!SpUtil.readString("user_password", "").equals(Utils.MD5(Utils.SHA256(oldPwd)))) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_old_password_error));
            return false;
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_password_not_same));
            return false;
        } else if (!TextUtils.isEmpty(pwd) && pwd.length() != 6) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_length_6));
            return false;
        }
        // An empty new password that matches an empty confirmation removes the lock, including its
        // question and answer.
        if (TextUtils.isEmpty(pwd)) {
            SpUtil.saveString("user_password_question", "");
            SpUtil.saveString("user_password_answer", "");
            SpUtil.saveString("user_password", "");
        } else {
            SpUtil.saveString("user_password", Utils.MD5(Utils.SHA256(pwd)));
        }
        return true;
    }

    private boolean checkPassword(String pwd, String pwd2) {
        // The checks run in order and stop at the first failure, so each attempt gives one toast.
        // For example, "12345" with an empty confirmation reports the length error, not the
        // missing confirmation.
        if (pwd.length() == 0) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_not_empty));
            return false;
        } else if (pwd.length() != 6) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_length_6));
            return false;
        } else if (pwd2.length() == 0) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.input_password_again));
            return false;
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_password_not_same));
            return false;
        }
        return true;
    }
}
