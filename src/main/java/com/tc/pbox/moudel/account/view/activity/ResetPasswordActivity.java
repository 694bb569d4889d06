/*
 * Lets a user set a new password after phone verification. Two password fields must match before
 * the phone, the MD5 hash and the captcha token from the intent are sent through
 * ClientPersonUtils.resetPassword. Text watchers copy each field into onePassword and twoPassword,
 * show or hide the matching clear icon and recolour the submit button, keeping those strings in
 * step with the fields. Eye icons switch each field between masked and plain text. All clicks
 * funnel into onViewClicked, which switches on the view id; on success the box user record is
 * updated and LoginActivity opens with the phone as username.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

public class ResetPasswordActivity extends BaseActivity {
    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    EditText edPassword;
    EditText edTwoPassword;
    LinearLayout lrCodeLogin;
    Button btGo;
    ImageView imgFirstPasVisiable;
    ImageView imgFirstDel;
    ImageView imgTwoDel;
    ImageView imgSecondPasVisiable;
    /**
     * False while the first field is masked, and flipped after each toggle.
     */
    boolean isPassWordVisiable = false;
    boolean isTwoPassWordVisiable = false;
    String onePassword = "";
    String twoPassword = "";


    /**
     * Read from the intent in initViews. phone also serves as the username for the box record and
     * for the login screen.
     */
    String phone = "";
    String captcha_token = "";

    @Override
    protected void onCreate() {
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        edPassword = (EditText) findViewById(R.id.edPassword);
        edTwoPassword = (EditText) findViewById(R.id.edTwoPassword);
        MatcherUtils.setEditPasswordRule(edPassword);
        MatcherUtils.setEditPasswordRule(edTwoPassword);
        lrCodeLogin = (LinearLayout) findViewById(R.id.lrCodeLogin);
        btGo = (Button) findViewById(R.id.btGo);
        imgSecondPasVisiable = (ImageView) findViewById(R.id.imgSecondPasVisiable);
        imgFirstPasVisiable = (ImageView) findViewById(R.id.imgFirstPasVisiable);

        imgFirstDel = (ImageView) findViewById(R.id.imgFirstDel);
        imgTwoDel = (ImageView) findViewById(R.id.imgTwoDel);
        findViewById(R.id.imgSecondPasVisiable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.imgFirstPasVisiable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.btGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });

        findViewById(R.id.imgFirstDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.imgTwoDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });

    }


    /**
     * Uses views that onCreate looks up, so it depends on onCreate having run first. The button
     * stays unclickable until both fields have text.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        title.setText("重置密码");
        btGo.setClickable(false);


        phone = getIntent().getStringExtra("phone");
        captcha_token = getIntent().getStringExtra("captcha_token");
        // Until either field changes, both password strings stay at their empty initial values.
        textChange();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }


    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();

        } else if (i == R.id.imgFirstPasVisiable) {

            // A masked field becomes visible-password and a visible field goes back to masked. The
            // input type and the icon both read the old flag, so the flip has to come last.
            edPassword.setInputType(isPassWordVisiable ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));

            // Changing the input type can move the cursor, so the cursor is put back at the end of
            // the text.
            edPassword.setSelection(edPassword.getText().toString().length());

            imgFirstPasVisiable.setImageResource(isPassWordVisiable ? R.mipmap.visible_ico : R.mipmap.show_ico);

            isPassWordVisiable = !isPassWordVisiable;

        } else if (i == R.id.imgSecondPasVisiable) {

            edTwoPassword.setInputType(isTwoPassWordVisiable ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));

            edTwoPassword.setSelection(edTwoPassword.getText().toString().length());

            imgSecondPasVisiable.setImageResource(isTwoPassWordVisiable ? R.mipmap.visible_ico : R.mipmap.show_ico);

            isTwoPassWordVisiable = !isTwoPassWordVisiable;

        } else if (i == R.id.btGo) {
            resetPassword();
        } else if (i == R.id.imgFirstDel) {
            // Clearing the text fires the watcher, which empties onePassword, hides this icon and
            // greys the button.
            edPassword.setText("");
            edPassword.requestFocus();
        } else if (i == R.id.imgTwoDel) {
            edTwoPassword.setText("");
            edTwoPassword.requestFocus();
        }


    }


    public void resetPassword() {
        // The checks run on the cached strings, not the fields: the format check comes first and
        // equality second. Two invalid passwords that also differ therefore report the format
        // error.
        if (!NumUtils.checkPassword(onePassword)) {
            ToastUtils.showToast("密码必须是8-20个字符，包含英文字母和数字");
            return;
        }

        if (!onePassword.equals(twoPassword)) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }

        // Only the MD5 of the new password is sent, together with the phone and captcha token read
        // from the intent.
        ClientPersonUtils.getInstance().resetPassword(phone, NumUtils.encrypByMD5(onePassword), captcha_token, (type, db, info, json) -> {

            // A result code of 0 is success. Toasts and navigation go through runOnUiThread, so
            // they do not depend on the thread the callback runs on.
            if (db == 0) {

                // The box's stored user, keyed by phone, is given the same hash that was sent.
                UserUtils.updateUserToBoxByUserName(phone, NumUtils.encrypByMD5(onePassword));

                runOnUiThread(() -> {
                    ToastUtils.showToast("重置成功");

                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra("username", phone);

                    // NEW_TASK is added to the intent. This screen is not finished here, so it
                    // stays on the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);

                });

            } else {

                runOnUiThread(() -> ToastUtils.showToast(info));
            }
        });

    }


    /**
     * Checks only for empty fields. For example, "abc" and "x" enable the button; the format and
     * match rules are left to resetPassword.
     */
    public void setButtonClick() {


        if (TextUtils.isEmpty(onePassword) || TextUtils.isEmpty(twoPassword)
        ) {
            btGo.setBackgroundResource(R.drawable.bg_gray_radius_3);
            btGo.setClickable(false);
        } else {
            btGo.setBackgroundResource(R.drawable.bg_radius_blue_3);
            btGo.setClickable(true);
        }
    }


    public void textChange() {
        // Only afterTextChanged does any work. It runs after every edit, including the setText("")
        // calls from the clear icons.
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onePassword = editable.toString();
                imgFirstDel.setVisibility(TextUtils.isEmpty(onePassword) ? View.GONE : View.VISIBLE);
                setButtonClick();
            }
        });
        edTwoPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                twoPassword = editable.toString();
                imgTwoDel.setVisibility(TextUtils.isEmpty(twoPassword) ? View.GONE : View.VISIBLE);
                setButtonClick();
            }
        });
    }


}
