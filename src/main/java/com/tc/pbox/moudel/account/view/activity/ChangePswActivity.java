/*
 * Collects the old password and a new one typed twice, checks them locally, and sends the change
 * through the shared ClientPerson connection, whose reply arrives in msgBack. Text watchers on the
 * three fields toggle each clear button and, through setButtonClick, attach or detach the confirm
 * listener, so confirm only responds once every field has text. Each eye button flips its field
 * between visible and masked input using its own boolean. On a success reply the stored user is
 * removed and a dialog leads the user to log in again; on a failure reply the server's message is
 * shown as a toast.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.dialog.TextDialog;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePswActivity extends BaseActivity implements ClientPerson.MsgCallBack {

    ImageView ivBack;
    TextView tvTitle1;
    EditText etOldPsw;
    EditText etNewPsw;
    EditText etNewPswAgain;
    ImageButton delOldPassword;
    ImageButton imgOldPasVisiable;
    ImageButton delNewPassword;
    ImageButton imgNewPasVisiable;
    ImageButton delTwoNewPassword;
    ImageButton imgTwoNewPasVisiable;
    TextView tvFogetPas;
    Button btn_confirm;
    /**
     * Each flag records whether its field currently shows plain text; false means masked, which
     * matches the initial state.
     */
    boolean isOldPassWordVisiable = false;
    boolean isNewPassWordVisiable = false;
    boolean isTwoNewPassWordVisiable = false;
    @Override
    protected void onCreate() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        etOldPsw = (EditText) findViewById(R.id.et_old_psw);
        // The same MatcherUtils rule is applied to all three password fields.
        MatcherUtils.setEditPasswordRule(etOldPsw);
        etNewPsw = (EditText) findViewById(R.id.et_new_psw);
        MatcherUtils.setEditPasswordRule(etNewPsw);
        etNewPswAgain = (EditText) findViewById(R.id.et_new_psw_again);
        MatcherUtils.setEditPasswordRule(etNewPswAgain);
        delOldPassword = (ImageButton) findViewById(R.id.delOldPassword);
        imgOldPasVisiable = (ImageButton) findViewById(R.id.imgOldPasVisiable);
        delNewPassword = (ImageButton) findViewById(R.id.delNewPassword);
        imgNewPasVisiable = (ImageButton) findViewById(R.id.imgNewPasVisiable);
        delTwoNewPassword = (ImageButton) findViewById(R.id.delTwoNewPassword);
        imgTwoNewPasVisiable = (ImageButton) findViewById(R.id.imgTwoNewPasVisiable);
        tvFogetPas = (TextView) findViewById(R.id.tvFogetPas);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // Starts disabled; no click listener is attached to confirm here, only in setButtonClick
        // once all fields have text.
        btn_confirm.setClickable(false);
        findViewById(R.id.tvFogetPas).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.imgTwoNewPasVisiable).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.delTwoNewPassword).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.imgNewPasVisiable).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.delNewPassword).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.imgOldPasVisiable).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.delOldPassword).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle1.setText(getResources().getString(R.string.change_password));
        // Registers this activity as the message callback so that replies to modifyPassWord are
        // delivered to msgBack.
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);
        initListener();
    }

    public void onViewClicked(View view) {
        // AntiShake.check is keyed by view id; when it returns true the click is ignored entirely.
        if (AntiShake.check(view.getId())) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_confirm) {
            // The keyboard is dismissed before validation, so it is gone whether or not a check
            // fails.
            hideInput();
            String oldPsw = etOldPsw.getText().toString();
            String newPsw = etNewPsw.getText().toString();
            String newPswAgain = etNewPswAgain.getText().toString();
            // Checks run in this order and stop at the first failure with one toast: network, old
            // password empty, new password empty, new password format via NumUtils.checkPassword,
            // confirmation empty, then mismatch. Beyond being non-empty, the old password is only
            // checked by the server.
            if (!TUtil.isConnected(this)){
                ToastUtils.showShortToast(this,"当前网络不可用，请检查网络设置");
                return;
            }
            if (TextUtils.isEmpty(oldPsw)){
                ToastUtils.showShortToast(this,"请输入旧密码");
                return;
            }
            if (TextUtils.isEmpty(newPsw)){
                ToastUtils.showShortToast(this,"请输入新密码");
                return;
            }
            if (!NumUtils.checkPassword(newPsw)){
                ToastUtils.showToast("密码必须是8-20个字符，包含英文字母和数字");
                return;
            }
            if (TextUtils.isEmpty(newPswAgain)){
                ToastUtils.showShortToast(this,"请输入再次确认密码");
                return;
            }
            if (!newPsw.equals(newPswAgain)){
                ToastUtils.showShortToast(this,"两次密码输入不一致");
                return;
            }
            // The argument order is new password, then old. The result comes back asynchronously
            // in msgBack, not from this call.
            ClientPersonUtils.getInstance().modifyPassWord(newPsw,oldPsw);
        } else if (id == R.id.imgOldPasVisiable) {
            // Example: with the flag false, the field switches to visible-password input and the
            // icon to show_ico, then the flag becomes true; the next tap reverses both.
            etOldPsw.setInputType(!isOldPassWordVisiable ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            etOldPsw.setSelection(etOldPsw.getText().toString().length());
            imgOldPasVisiable.setImageResource(!isOldPassWordVisiable ? R.mipmap.show_ico : R.mipmap.visible_ico);
            isOldPassWordVisiable = !isOldPassWordVisiable;
        } else if (id == R.id.imgNewPasVisiable) {
            etNewPsw.setInputType(!isNewPassWordVisiable ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etNewPsw.setSelection(etNewPsw.getText().toString().length());
            imgNewPasVisiable.setImageResource(!isNewPassWordVisiable ? R.mipmap.show_ico : R.mipmap.visible_ico);
            isNewPassWordVisiable = !isNewPassWordVisiable;
        } else if (id == R.id.imgTwoNewPasVisiable) {
            etNewPswAgain.setInputType(!isTwoNewPassWordVisiable ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etNewPswAgain.setSelection(etNewPswAgain.getText().toString().length());
            imgTwoNewPasVisiable.setImageResource(!isTwoNewPassWordVisiable ? R.mipmap.show_ico : R.mipmap.visible_ico);
            isTwoNewPassWordVisiable = !isTwoNewPassWordVisiable;
        } else if (id == R.id.delNewPassword) {
            // Clearing the text fires the watcher, which hides this clear button and disables
            // confirm again.
            etNewPsw.setText("");
            etNewPsw.setSelection(0);
            etNewPsw.requestFocus();
        } else if (id == R.id.delTwoNewPassword) {
            etNewPswAgain.setText("");
            etNewPswAgain.setSelection(0);
            etNewPswAgain.requestFocus();
        } else if (id == R.id.delOldPassword) {
            etOldPsw.setText("");
            etOldPsw.setSelection(0);
            etOldPsw.requestFocus();
        } else if (id == R.id.tvFogetPas) {
            // The forgot-password screen replaces this one instead of stacking on top of it.
            startActivity(new Intent(ChangePswActivity.this,ForgetPasswordActivity.class));
            finish();
        }
    }

    @Override
    public void msgBack(SendBean sendBean) {
        // Only replies with command id 10056 are handled; null and other replies are ignored. A
        // "code" of 0 means success, and any other value shows the server's "msg" text.
        if (sendBean != null && sendBean.msgBean.cmd == 10056 ) {
            try {
                JSONObject jsonObject = new JSONObject(sendBean.msgBean.json);
                if (jsonObject.getInt("code") == 0) {
                    // The local session is torn down before the dialog appears: the isOut flag is
                    // set, the stored user is removed and LiveBus is cleared.
                    UserUtils.isOut = true;
                    AppSpUtils.getInstance(PboxApplication.instance()).removeUser();
                    LiveBus.getDefault().clear();
                    final ChangePswActivity activity = ChangePswActivity.this;
                    // The dialog is created through runOnUiThread, so the view work happens on the
                    // main thread whatever thread delivers the reply.
                    runOnUiThread(() -> {
                        TextDialog textDialog = new TextDialog(activity, "重新登录", null, "密码修改成功");
                        textDialog.setListener(new TextDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                // Finishes every activity in the inherited activities collection,
                                // then opens RegisterOneActivity with the user name passed as
                                // "username".
                                for (Activity ac: activities) {
                                    ac.finish();
                                }

                                Intent intent = new Intent(activity, RegisterOneActivity.class);
                                intent.putExtra("username", UserUtils.getCurrentUser().getUser_name());
                                activity.startActivity(intent);
                                activity.finish();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        textDialog.show();
                    });
                } else {
                    ToastUtils.showShortToast(this, jsonObject.getString("msg"));
                }

            } catch (JSONException e) {
                // JSON errors, including a missing "code" key, are only logged, and the user gets
                // no feedback.
                e.printStackTrace();
            }

        }
    }
    /**
     * Recomputed after every text change in any of the three fields. If any field is empty,
     * confirm gets the default background, stops being clickable and loses its listener. If all
     * are filled, it gets the active background and its clicks are routed to onViewClicked.
     */
    public void setButtonClick(){
        if (TextUtils.isEmpty(etOldPsw.getText().toString())
                 || TextUtils.isEmpty(etNewPswAgain.getText().toString()) || TextUtils.isEmpty(etNewPsw.getText().toString())){
            btn_confirm.setBackgroundResource(R.drawable.bg_btn_confirm_default);
            btn_confirm.setClickable(false);
            findViewById(R.id.btn_confirm).setOnClickListener(null );
        }else{
            btn_confirm.setBackgroundResource(R.drawable.bg_btn_confirm);
            btn_confirm.setClickable(true);
            findViewById(R.id.btn_confirm).setOnClickListener(view -> {
                onViewClicked(view);
            });

        }
    }
    /**
     * Each watcher acts only in afterTextChanged: it shows its field's clear button while the
     * field has text and then rechecks the confirm state.
     */
    private void initListener() {
        etOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                delOldPassword.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                setButtonClick();
            }
        });
        etNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                delNewPassword.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                setButtonClick();
            }
        });
        etNewPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                delTwoNewPassword.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                setButtonClick();

            }
        });

    }
    /**
     * peekDecorView returns null if the window has no decor view yet, and then nothing is done;
     * otherwise the keyboard is hidden for that window's token.
     */
    protected void hideInput(){
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(
                    v.getWindowToken(), 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_psw;
    }
}
