/*
 * Drives the forgot-password screen. The user enters or picks a phone number, a box tied to that
 * account is resolved, and the app binds to that box and asks for an SMS code. It then submits the
 * code to obtain a captcha token that is handed to ResetPasswordActivity. Text watchers keep
 * phone_, code_ and curentSelectBoxId in step with the inputs and gate the Next button. The Get
 * Code tap runs initBoxAndLogin on a worker thread, which calls getCode only after the box
 * connection succeeds, while two drop-down popups and a QR scan result can supply the account or
 * box instead.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mvvm.base.BaseActivity;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.idrcdemo.LoginScanBoxActivity;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.dialog.SelectBoxPop1Window;
import com.tc.pbox.view.dialog.SelectBoxPopWindow;
import com.tc.pbox.view.dialog.SelectPhonePop1Window;
import com.tc.qrscanlib.zbar.QrManager;

import java.util.List;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity  {
    EditText edUserName, edCode;
    TextView tvCode, tvLeft, title, tvRight, tvBoxName, img_phone_xila, img_box_xila;
    Button btNext;
    SelectPhonePop1Window selectPhonePopWindow;
    SelectBoxPop1Window selectBoxPopWindow;
    LinearLayout lrCodeLogin, lrPhone, lrSelectBox;
    ImageView back;
    /**
     * Mirrors of the username and code fields; phone_ also starts from the "phone" intent extra
     * and is what Next validates and sends.
     */
    String phone_ = "", code_ = "";
    /**
     * Countdown state for the Get Code label, shared by every clickCode call; 60 means no
     * countdown is running.
     */
    int second = 60;
    String username_ = "";
    /**
     * Device id of the box the code request goes through; null or empty means none is chosen, and
     * the Get Code tap is then refused.
     */
    String curentSelectBoxId;


    /**
     * Binds the views and routes clicks on Next, Get Code, back, both drop-down arrows, the box
     * row and the box name to onViewClicked, which dispatches on view id.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        tvLeft = findViewById(R.id.tvLeft);
        title = findViewById(R.id.title);
        tvRight = findViewById(R.id.tvRight);
        edUserName = findViewById(R.id.edUserName);
        edCode = findViewById(R.id.edCode);
        tvCode = findViewById(R.id.tvCode);
        lrCodeLogin = findViewById(R.id.lrCodeLogin);
        btNext = findViewById(R.id.btNext);
        tvBoxName = findViewById(R.id.tvBoxName);
        lrPhone = findViewById(R.id.lrPhone);
        lrSelectBox = findViewById(R.id.lrSelectBox);
        img_phone_xila = findViewById(R.id.img_phone_xila);
        img_box_xila = findViewById(R.id.img_box_xila);

        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tvCode).setOnClickListener(new View.OnClickListener() {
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
        findViewById(R.id.lrSelectBox).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.img_box_xila).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tvBoxName).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.img_phone_xila).setOnClickListener(view -> onViewClicked(view));

    }

    /**
     * Relies on the views bound in onCreate. Next starts disabled until setButtonClick sees both a
     * phone and a code.
     */
    @Override
    public void initViews(Bundle bundle) {
        title.setText("找回密码");
        phone_ = getIntent().getStringExtra("phone");
        btNext.setClickable(false);
        // The watchers are added before the prefill below, so setting the phone runs the username
        // watcher, which looks up the account's boxes and updates Next.
        textChange();
        if (!TextUtils.isEmpty(phone_)) {
            edUserName.setText(phone_);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tvCode) {
            // A code can only be requested through a box, so without a resolved box id nothing is
            // sent, even though the toast asks for a phone number.
            if (TextUtils.isEmpty(curentSelectBoxId)) {
                ToastUtils.showToast(getString(R.string.please_input_phone_number));
                return;
            }
            showProgressBar();
            // initBoxAndLogin does storage lookups and network setup, so it runs off the UI
            // thread; the progress bar is hidden by its failure paths or by getCode's callback.
            PNUtils.newThread(() -> {
                initBoxAndLogin(curentSelectBoxId);

            });
        } else if (id == R.id.btNext) {
            // Validates phone_, which the username watcher keeps equal to the field text.
            if (!NumUtils.isMobileNO(phone_)) {
                ToastUtils.showShortToast(this, "手机格式有误");
                return;
            }
            showProgressBar();
            // Verifies the code for purpose 2, the same value getCode requests with; UI changes in
            // the callback go through runOnUiThread.
            ClientPersonUtils.getInstance().codeIsOk(phone_, code_, 2, (requestCode, status, message, body) -> {
                if (status == 0) {
                    String captcha_token = "";
                    // If the body lacks captcha_token or is not JSON, the exception is only logged
                    // and ResetPasswordActivity is still opened with an empty token.
                    try {
                        captcha_token = new JSONObject(body).getString("captcha_token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Copied into an effectively final local so the lambda can capture it.
                    String finalCaptcha_token = captcha_token;
                    runOnUiThread(() -> {
                        hideProgressBar();
                        Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("captcha_token", finalCaptcha_token);
                        intent.putExtra("phone", phone_);
                        startActivity(intent);

                    });


                } else {
                    runOnUiThread(() -> {
                        hideProgressBar();
                        ToastUtils.showShortToast(ForgetPasswordActivity.this, message);
                    });

                }
            });
        } else if (id == R.id.tvBoxName || id == R.id.lrSelectBox || id == R.id.img_box_xila) {

            // The box row, its name and its arrow all toggle the same popup.
            showBoxSelectPop();
        } else if (id == R.id.img_phone_xila) {
            showPhoneSelectPop();
        }
    }

    /**
     * Reads the phone from the field rather than phone_ and checks that it is non-empty and a
     * mobile number. It then starts the resend countdown before the request goes out and asks for
     * a code with purpose 2.
     */
    public void getCode() {
        String phone = edUserName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(this, "请填写手机号码");
            return;
        }
        if (!NumUtils.isMobileNO(phone)) {
            ToastUtils.showShortToast(this, "手机格式有误");
            return;
        }
        clickCode();
        showProgressBar();
        ClientPersonUtils.getInstance().getCode(phone, 2, (requestCode, status, message, body) -> {
            hideProgressBar();

            // Status 0 means the code was sent; any other status shows the server message.
            if (status != 0) {
                runOnUiThread(() -> ToastUtils.showToast(message));
            } else {
                ToastUtils.showShortToast(ForgetPasswordActivity.this, "发送成功");
            }
        });
    }

    /**
     * Next turns blue and clickable only when both phone_ and code_ are non-empty; it is called
     * from both watchers and after each account lookup.
     */
    public void setButtonClick() {

        if (TextUtils.isEmpty(phone_) || TextUtils.isEmpty(code_)) {
            btNext.setBackgroundResource(R.drawable.bg_gray_radius_3);
            btNext.setClickable(false);

        } else {
            btNext.setBackgroundResource(R.drawable.bg_radius_blue_3);
            btNext.setClickable(true);

        }
    }


    /**
     * Runs on a worker thread and makes boxId the current device. It reuses the matching
     * MyDeviceBean from the account stored under the typed username when one exists, otherwise a
     * new bean, and publishes it to UserUtils.currentDevice and ClientPerson.boxDeviceId before
     * connecting.
     */
    public void initBoxAndLogin(String boxId) {
//        去更换盒子
        showProgressBar();
        MyDeviceBean myDeviceBean = new MyDeviceBean();
        UserBean userBean = UserUtils.getUserByUserName(edUserName.getText().toString());
        if (userBean != null) {
            // There is no break, so if several entries share the id the last one wins.
            for (MyDeviceBean m : userBean.deviceBeans) {
                if (m.getDevice_id().equals(boxId)) {
                    myDeviceBean = m;
                }
            }
        }
        // Id and name are both set to boxId, so even a stored bean ends up with the raw id as its
        // box name.
        myDeviceBean.setDevice_id(boxId);
        myDeviceBean.setBox_name(boxId);
        UserUtils.currentDevice = myDeviceBean;
        ClientPerson.boxDeviceId = myDeviceBean.getDevice_id();
        // The box is only initialised when the encryptor reports it is registered and logged in;
        // otherwise a failure toast is shown and no code is requested.
        if (EncryptorPbox.instance().isRegisterAndLogin()) {
            ClientPersonUtils.getInstance().initBox((message) -> {
                // what 0 is success and continues straight into getCode on the callback's thread.
                if (message.what == 0) {
                    //登录成功
                    getCode();
                } else {
                    runOnUiThread(() -> {
                        hideProgressBar();
                        // what 1 shows a network-unavailable message when there is no connectivity
                        // and an error-400 message otherwise; any other what value shows the
                        // generic login message.
                        ToastUtils.showShortToast(PboxApplication.instance(), message.what == 1 ? !TUtil.isConnected(PboxApplication.instance()) ? "当前网络不可用,请检查网络设置" : "erro 400" : "登录时报");
                    });
                }
                return false;

            });
        } else {
            runOnUiThread(() -> {
                hideProgressBar();
                ToastUtils.showShortToast(PboxApplication.instance(), "密管服务登录失败");
            });
        }
    }

    /**
     * Installs the two watchers that keep the field mirrors and the Next button in sync.
     */
    public void textChange() {
        edUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both mirrors take the same text, because the phone number is also the stored
                // username.
                username_ = editable.toString();
                phone_ = editable.toString();
                setButtonClick();
                // Each edit looks up the stored account on a background executor, then applies the
                // result on the UI thread.
                PNUtils.singleThread2(() -> {

                    // Dropping the popup makes showBoxSelectPop build a fresh one for the new
                    // account.
                    selectBoxPopWindow = null;
                    UserBean userDataInfo = UserUtils.getUserByUserName(username_);
                    runOnUiThread(() -> {
                        SelectBoxPop1Window.userBean = userDataInfo;
                        if (userDataInfo != null) {
                            List<MyDeviceBean> myDeviceBeans = UserUtils.getVisibleData(SelectBoxPopWindow.userBean);
                            // The first visible device becomes the default box. With no account or
                            // no visible devices the label reverts to the placeholder and the box
                            // id is cleared, which blocks Get Code.
                            if (myDeviceBeans.size() > 0) {
                                tvBoxName.setTextColor(Color.parseColor("#FF333333"));
                                tvBoxName.setText(UserUtils.getDeviceName(UserUtils.getVisibleData(SelectBoxPopWindow.userBean).get(0)));
                                curentSelectBoxId = UserUtils.getVisibleData(SelectBoxPopWindow.userBean).get(0).getDevice_id();
                            } else {
                                // 没有可用数据
                                tvBoxName.setTextColor(Color.parseColor("#FF999999"));
                                tvBoxName.setText("请选择盒子");
                                curentSelectBoxId = "";
                            }
                        } else {
                            tvBoxName.setTextColor(Color.parseColor("#FF999999"));
                            tvBoxName.setText("请选择盒子");
                            curentSelectBoxId = "";
                        }
                        setButtonClick();
                    });


                });
            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                code_ = editable.toString();
                setButtonClick();
            }
        });
    }

    /**
     * Drives the resend countdown by re-posting itself. The first call, with second at 60, posts
     * with no delay, and each run decrements and re-posts after one second, so the label shows 59
     * down to 1. When a run finds second at 1 it restores the label, makes it clickable and resets
     * second to 60, about 59 seconds after the tap.
     */
    public void clickCode() {
        tvCode.setClickable(false);
        tvCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception in a tick is swallowed, and an exception raised before clickCode
                // ends the chain.
                try {
                    if (second == 1) {
                        tvCode.setText("获取验证码");
                        tvCode.setTextColor(Color.parseColor("#62C8F7"));
                        tvCode.setClickable(true);
                        second = 60;
                    } else {
                        second--;
                        tvCode.setTextColor(Color.parseColor("#A4C2D0"));
                        tvCode.setText("(重新获取" + second + "秒)");
                        clickCode();
                    }
                } catch (Exception e) {
                }

            }

            ;
        }, second == 60 ? 0 : 1000);
    }

    /**
     * Toggles the box popup, which is built lazily and reused until the username watcher or a
     * phone pick clears it. Its dismiss listener restores the down arrow and re-enables the row
     * and arrow 200 ms after dismissal.
     */
    public void showBoxSelectPop() {
        if (selectBoxPopWindow == null) {

            selectBoxPopWindow = new SelectBoxPop1Window(ForgetPasswordActivity.this);
            selectBoxPopWindow.setOnDismissListener(() -> {
                Drawable drawabless = getResources().getDrawable(R.mipmap.drop_down);
                drawabless.setBounds(0, 0, drawabless.getMinimumWidth(), drawabless.getMinimumWidth());
                img_box_xila.setCompoundDrawables(null, null, drawabless, null);
                img_box_xila.postDelayed(() -> {
                    lrSelectBox.setClickable(true);
                    img_box_xila.setClickable(true);
                }, 200);
            });
        }
        // The popup is already built at this point, even when the checks below reject the phone.
        String phone = edUserName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(ForgetPasswordActivity.this, "请先填写手机号码");
            return;
        }
        if (!NumUtils.isMobileNO(phone)) {
            ToastUtils.showShortToast(ForgetPasswordActivity.this, "手机格式有误");
            return;
        }
        if (!selectBoxPopWindow.isShowing()) {
            // The row stops taking clicks while the popup is shown.
            lrSelectBox.setClickable(false);
            img_box_xila.setClickable(true);
            selectBoxPopWindow.showAsDropDown(lrSelectBox, 0, 0);
            selectBoxPopWindow.setOnClickListener(new SelectBoxPop1Window.OnClickListener() {
                @Override
                public void onSelectBox(MyDeviceBean myDeviceBean) {
                    // 去更换盒子
                    curentSelectBoxId = myDeviceBean.getDevice_id();
                    tvBoxName.setTextColor(Color.parseColor("#FF333333"));
                    tvBoxName.setText(UserUtils.getDeviceName(myDeviceBean));
                }

                @Override
                public void onScanBox() {
                    // Request code 9999 is matched in onActivityResult, which reads the scanned
                    // box id.
                    QrManager.getInstance().startScanRegister(ForgetPasswordActivity.this, LoginScanBoxActivity.class, 9999);

                }
            });

        } else {

            selectBoxPopWindow.dismiss();
        }
        // Runs on both the open and the close path, and the arrow icon then reflects whether the
        // popup ended up showing.
        selectBoxPopWindow.setDataState();
        Drawable drawable = getResources().getDrawable(selectBoxPopWindow.isShowing() ? R.mipmap.drop_down_s : R.mipmap.drop_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
        img_box_xila.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Loads stored accounts off the UI thread, and with none the tap does nothing. The popup is
     * created once with the first list it sees and reused, so later calls do not pass a new list.
     */
    public void showPhoneSelectPop() {
        PNUtils.cacheThread1(() -> {
            List<UserBean> userDataList = UserUtils.getUsers();
            if (userDataList.size() == 0) return;
            runOnUiThread(() -> {
                if (selectPhonePopWindow == null) {
                    selectPhonePopWindow = new SelectPhonePop1Window(ForgetPasswordActivity.this, userDataList);
                    selectPhonePopWindow.setOnDismissListener(() -> {
                        Drawable drawable = getResources().getDrawable(R.mipmap.drop_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                        img_phone_xila.setCompoundDrawables(null, null, drawable, null);
                        img_phone_xila.postDelayed(() -> {
                            img_phone_xila.setClickable(true);
                        }, 200);
                    });
                    // Picking an account resets the box popup and writes the username into the
                    // field, which fires the username watcher to resolve that account's default
                    // box.
                    selectPhonePopWindow.setOnClickListener(userBean -> {
                        selectBoxPopWindow = null;
                        SelectBoxPop1Window.userBean = userBean;
                        edUserName.setTextColor(Color.parseColor("#FF333333"));
                        edUserName.setText(userBean.getUser_name());

                    });
                }
                if (!selectPhonePopWindow.isShowing()) {
                    selectPhonePopWindow.showAsDropDown(lrPhone, 0, 0);
                    img_phone_xila.setClickable(false);
                    // Opening this popup closes the box popup, so only one drop-down is open at a
                    // time.
                    if (selectBoxPopWindow != null) {
                        selectBoxPopWindow.dismiss();
                    }
                } else {
                    selectPhonePopWindow.dismiss();
                }
                Drawable drawable = getResources().getDrawable(selectPhonePopWindow.isShowing() ? R.mipmap.drop_down_s : R.mipmap.drop_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                img_phone_xila.setCompoundDrawables(null, null, drawable, null);
            });
        });
    }

    /**
     * Handles the QR scan started from the box popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any data returned for request 9999 is used, and a
        // missing boxId extra leaves the id null, which Get Code treats as no box.
        if (requestCode == 9999 && data != null) {
            curentSelectBoxId = data.getStringExtra("boxId");
            //设置数据
            if (selectBoxPopWindow != null) {
                selectBoxPopWindow.dismiss();
            }
            tvBoxName.setTextColor(Color.parseColor("#FF333333"));
            // Shows the raw id as the box name.
            tvBoxName.setText(curentSelectBoxId);
        }
    }
}
