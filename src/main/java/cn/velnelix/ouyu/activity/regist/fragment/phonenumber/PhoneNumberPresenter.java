/*
 * Validates input from the phone-number registration form and drives the two network calls through
 * PhoneNumberModel, reporting results to IPhoneNumberView. getVerifyCode must pass validation
 * first, because it records the phone and request code. regist then requires the submitted phone
 * to equal that recorded phone and sends the recorded request code. A response code of "00000"
 * counts as success; any other code is shown as a toast and reported as a registration error.
 * After a successful registration the request code, phone and an optional password hash are stored
 * locally.
 */
package cn.velnelix.ouyu.activity.regist.fragment.phonenumber;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.BaseResp;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.util.ValidationUtil;

import com.tc.libpublicpboxouyu.LogCat;

import org.linphone.core.Encryptor;

public class PhoneNumberPresenter {
    IPhoneNumberView mView;
    PhoneNumberModel mModel;
    /**
     * Set only when a phone number passes validation in getVerifyCode; null before that.
     */
    private String mPhone;
    private String mReqCode;

    public PhoneNumberPresenter(IPhoneNumberView view) {
        mView = view;
        mModel = new PhoneNumberModel();
    }

    /**
     * Returns false with no request sent when the phone fails validation, and true once the
     * request has been sent.
     */
    public boolean getVerifyCode(String phone, String mReqCode) {
        if (!ValidationUtil.isPhoneNumber(phone)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.regist_input_right_number));
            return false;
        }
        mPhone = phone;
        this.mReqCode = mReqCode;
        mModel.getVerifyCode(phone, mReqCode, new HttpCallback<BaseResp>() {
            @Override
            public void onLogining() {
            }

            @Override
            public void onSuccess(BaseResp data) {
                // Comparing from the literal means a null code falls into the error branch instead
                // of throwing.
                if ("00000".equals(data.code)) {
                    mView.onGetVerifyCodeSuccess();
                } else {
                    ToastUtil.toast(data.msg);
                    mView.onRegistError(data.msg);
                }
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
                e.printStackTrace();
            }
        });
        return true;
    }

    public boolean regist(String phone, String verifyCode, String password) {
        if (!ValidationUtil.isPhoneNumber(ObjectHelper.requireNotNullString(phone))) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.regist_input_right_number));
            return false;
        }
        // Example: if a code was requested for one number and the field was then changed to
        // another, submission is rejected until a code is requested for the new number.
        if (!ObjectHelper.requireNotNullString(mPhone).equals(phone)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.regist_please_send_code));
            return false;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.regist_input_right_verify_code));
            return false;
        }
        // An empty password passes; a non-empty one must be exactly 6 characters, so "12345" is
        // rejected.
        if (!TextUtils.isEmpty(password) && password.length() != 6) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.regist_input_6_password));
            return false;
        }
        // Sends mPhone, which equals phone after the check above, together with the request code
        // recorded by getVerifyCode.
        mModel.regist(mPhone, mReqCode, verifyCode, new HttpCallback<BaseResp>() {
            @Override
            public void onLogining() {
                mView.onLoading();
            }

            @Override
            public void onSuccess(BaseResp data) {
                if ("00000".equals(data.code)) {
                    // The view is notified before the local values below are written.
                    mView.onLoaded("");
                    Encryptor.setRegisterCode(mReqCode);
                    SpUtil.saveString("virtual_number", mPhone);
                    SpUtil.saveBoolean("select_number", true);
                    LogCat.d("2. save hasRegisted");
                    if (!TextUtils.isEmpty(password)) {
                        // Stored as the MD5 of the SHA-256 of the password, and only when a
                        // password was entered.
                        SpUtil.saveString("user_password", Utils.MD5(Utils.SHA256(password)));
                    }
                } else {
                    ToastUtil.toast(data.msg);
                    mView.onRegistError(data.msg);
                }
            }

            @Override
            public void onError(OuYuException e) {
                // Unlike the error path in getVerifyCode, a transport error here also shows a
                // failure toast.
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.regist_regist_fail));
                mView.onError(e);
            }
        });
        return true;
    }
}
