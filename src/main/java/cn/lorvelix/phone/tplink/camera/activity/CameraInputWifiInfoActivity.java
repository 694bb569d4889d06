/*
 * Collects the Wi-Fi password for the camera being added and passes it on to the binding step. On
 * start the presenter fetches the hotspot account and password. updateWifiSSID shows the account
 * and keeps the password, while onError clears the field and shows a hint; both hide the progress
 * bar. The password box accepts only ASCII text outside a blocked character set, and the next
 * button is enabled only while it holds non-blank text. A tap on next checks the input against the
 * fetched password, then forwards the incoming extras plus the SSID and password to
 * CameraBindingActivity. A 162 result from there closes this screen with the same code.
 */
package cn.lorvelix.phone.tplink.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.lorvelix.phone.tplink.camera.R;
import cn.lorvelix.phone.tplink.camera.bean.BoxHotPointBean;
import cn.lorvelix.phone.tplink.camera.presenter.CameraInputWifiInfoPresenter;
import cn.lorvelix.phone.tplink.camera.view.CameraInputWifiInfoView;

import com.blankj.utilcode.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ipc 输入wifi信息activity
 *
 */
public class CameraInputWifiInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CameraInputWifiInfoView {

    private TextView mBtnNextStep;
    private Bundle mData;
    private TextView mTvSSID;
    private CheckBox mBtnPassword;
    private EditText mEtPassword;

    private String mDeviceId;
    private String mWifiSSID;

    /**
     * Observes this activity's lifecycle from initData until onDestroy and answers through
     * updateWifiSSID or onError.
     */
    private CameraInputWifiInfoPresenter mPresenter;

    /**
     * Expected hotspot password from the last successful fetch. It stays null if the fetch failed
     * or returned null, and then no input can pass the match check in onClick.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_input_wifi_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnNextStep = findViewById(R.id.btn_next_step);
        mTvSSID = findViewById(R.id.tv_ssid);
        mBtnPassword = findViewById(R.id.btn_password);
        mEtPassword = findViewById(R.id.et_password);
        mEtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // Blank or whitespace-only text greys out and disables the next button, so the
                // checks in onClick run only when there is some text.
                if (s.toString().trim().length()==0){
                    mBtnNextStep.setBackgroundResource(R.drawable.tplink_camera_shape_gray_button);
                    mBtnNextStep.setClickable(false);
                }else {
                    mBtnNextStep.setClickable(true);
                    mBtnNextStep.setBackgroundResource(R.drawable.tplink_camera_shape_button);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Replaces any filters set in the layout, so a length limit declared there would no longer
        // apply.
        mEtPassword.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBtnNextStep.setOnClickListener(this);
        mBtnPassword.setOnClickListener(this);
        mBtnPassword.setOnCheckedChangeListener(this);
        // Must follow setOnClickListener, which marks the view clickable again; the button starts
        // disabled until text is typed.
        mBtnNextStep.setClickable(false);
    }

    InputFilter inputFilter = new InputFilter() {

        // A single match anywhere in the inserted text rejects all of that text.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\\\\[\\\\]:<>/?&<>!#|？*'\"]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted chunk, so pasting "abc中" loses "abc" too;
            // returning null keeps the input unchanged. The non-ASCII check runs first, so text
            // that has both kinds of character shows only the Chinese-input toast.
            Matcher emojiMatcher = emoji.matcher(source);
            if (isCN(source.toString().trim())){
                Toast.makeText(CameraInputWifiInfoActivity.this,
                        "不支持中文输入", Toast.LENGTH_LONG).show();
                return "";
            }else if (emojiMatcher.find()) {
                Toast.makeText(CameraInputWifiInfoActivity.this,
                        "不支持输入表情或特殊字符", Toast.LENGTH_LONG).show();
                return "";
            }
            return null;
        }

    };






    /**
     * Detects any non-ASCII character, not only Chinese, because each such character takes two or
     * more UTF-8 bytes. For "ab中" the length is 3 but the byte count is 5, so it returns true; for
     * "ab" both are 2. Surrogate-pair emoji also give a mismatch, so this check catches them
     * before the pattern does.
     */
    public boolean isCN(String str) {
        int sum = 0;
        try {
            sum = str.getBytes("UTF-8").length;
            if (sum != str.length()) {
                return true;
            }
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }
    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry extras. mData is reused and extended as the bundle sent
        // to the next screen.
        mData = getIntent().getExtras();
        mDeviceId = mData.getString("DEVICE_ID");
        mWifiSSID = mData.getString("WIFI_SSID");
        mPresenter = new CameraInputWifiInfoPresenter(this);
        getLifecycle().addObserver(mPresenter);
        // The progress bar stays up until the presenter answers through updateWifiSSID or onError.
        showProgressBar();
        mPresenter.fetchWifiSSID();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())){
                ToastUtils.showLong("请输入wifi密码");
                return;
            }
            // Uses the trimmed text, so " 1234567 " with seven characters inside fails the
            // eight-character minimum.
            if (mEtPassword.getText().toString().trim().length()<8){
                ToastUtils.showLong("wifi密码最少为8位");
                return;
            }
            // Exact, case-sensitive comparison with the fetched hotspot password.
            if(!mEtPassword.getText().toString().trim().equals(password)){
                ToastUtils.showLong("wifi密码输入错误");
                return;
            }

            // Taken from the displayed text, so after a failed fetch an empty SSID is sent.
            String ssid = mTvSSID.getText().toString();
            // The trimmed text is forwarded, matching the checks above.
            String password = mEtPassword.getText().toString().trim();
            Intent intent = new Intent();
            // Writes into the received bundle, overwriting the incoming WIFI_SSID and keeping
            // every other extra, such as DEVICE_ID.
            mData.putString("WIFI_SSID", ssid);
            mData.putString("WIFI_PASSWORD", password);
            intent.putExtras(mData);
            intent.setClass(CameraInputWifiInfoActivity.this, CameraBindingActivity.class);
            startActivityForResult(intent, 163);
        } else if (v.getId() == R.id.btn_password) {
            mBtnPassword.setChecked(mBtnPassword.isChecked());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 163 is the request code used for the binding screen. A 162 result is passed up so the
        // calling screen can finish too.
        if (requestCode == 163 && resultCode == 162) {
            setResult(162);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.btn_password) {
            if (isChecked) {
                // 显示切换成明文
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                // 显示切换成密文
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }


    @Override
    public void updateWifiSSID(BoxHotPointBean result) {
        hideProgressBar();
        // A null result only hides the progress bar, leaving the SSID blank and the expected
        // password null.
        if (result!=null){
            mTvSSID.setText(result.account);
            password = result.password;
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showLong("热点账号密码获取失败");
        mTvSSID.setText("");
        mTvSSID.setHint("热点账号密码获取失败请重新获取");
        hideProgressBar();
    }

    @Override
    protected void onDestroy() {
        getLifecycle().removeObserver(mPresenter);
        super.onDestroy();
    }
}
