/*
 * Phone-number registration form. It reads the request code from its arguments, passes the phone,
 * code and password fields to a PhoneNumberPresenter, and reacts to the presenter's callbacks
 * through IPhoneNumberView. Tapping the countdown view requests a verification code and starts the
 * countdown once the server accepts; tapping submit registers. A successful registration shows a
 * toast, opens the login screen and finishes the host activity, while errors only dismiss the
 * progress dialog.
 */
package cn.velnelix.ouyu.activity.regist.fragment.phonenumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.login.LoginActivity;
import cn.velnelix.ouyu.dialog.DialogProgress;
import cn.velnelix.ouyu.dialog.manager.ProgressDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.CountDownText;

public class FragmentRegistPhoneNumber extends OuYuBaseFragment implements IPhoneNumberView, ProgressDialogManager {

    @BindView(2520)
    @Nullable
    EditText etPhone;
    @BindView(2522)
    @Nullable
    EditText etVerifyCode;
    @BindView(2471)
    @Nullable
    CountDownText cdTime;
    @BindView(2519)
    @Nullable
    EditText etPassword;
    /**
     * Created in initilize; onClick depends on it, so it is null until initilize has run.
     */
    private PhoneNumberPresenter mPresenter;
    private String mReqCode;

    public static OuYuBaseFragment newInstance(String data) {
        OuYuBaseFragment fragment = new FragmentRegistPhoneNumber();
        Bundle args = new Bundle();
        // Stored with putSerializable but read back with getString in onCreateView; a String value
        // works for both.
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // mReqCode stays null when the fragment has no arguments.
            mReqCode = getArguments().getString("data");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_regist_phonenumber;
    }

    @Override
    protected void initilize() {
        super.initilize();
        mPresenter = new PhoneNumberPresenter(this);
    }

    @OnClick({2471, 3022})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cdTime) {
            // Concatenating with "" turns the field's text into a String, so an empty field
            // arrives as "".
            mPresenter.getVerifyCode(etPhone.getText() + "", mReqCode);
        } else if (id == R.id.tvSubmit) {
            // Argument order is phone, verification code, password, matching
            // PhoneNumberPresenter.regist.
            mPresenter.regist(etPhone.getText() + "", etVerifyCode.getText() + "", etPassword.getText() + "");
        }
    }

    @Override
    public void onLoading() {
        // Shows a non-cancelable progress dialog; the presenter calls onLoading from its
        // onLogining callback while registration runs.
        showProgressDialog(false);
    }

    @Override
    public void onLoaded(String data) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.regist_regist_success));
        // Opens the login screen and finishes the host activity, so the registration screen leaves
        // the back stack.
        IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder().build(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        // The countdown starts only after the server returns the success code for the code
        // request.
        cdTime.countDown();
    }

    @Override
    public void onRegistError(String data) {
        // The presenter has already shown the server message as a toast, so only the dialog is
        // dismissed here.
        onDismiss();
    }

    @Override
    public void onError(OuYuException e) {
        onDismiss();
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        // Dismisses any dialog already showing before replacing mDialog, so at most one is kept.
        onDismiss();
        mDialog = new DialogProgress(getActivity(), cancelable);
        mDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
