/*
 * Registers a phone number with a box over the ClientPerson socket connection. The user enters a
 * phone number, an SMS code and two passwords, requests the code (command 10053), then submits the
 * registration (command 10002). Text watchers copy the phone and code into fields that decide
 * whether the register button is active. When register_state is 1 (bind mode), the phone is fixed
 * to the current user. In that mode a 101 reply leads to an encryptor login and then login()
 * instead. When register_state is 1, leaving the screen restores the box data saved in
 * TempUserData and reconnects.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnelix.ouyu.util.SpUtil;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.MainActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.common.bean.TempUserData;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.OuYuStartUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.qrscanlib.zbar.utils.LogCat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each click is routed through onViewClicked by view id. Socket callbacks either post UI work with
 * runOnUiThread or call back into register, login or getCode.
 */
public class RegisterActivity extends BaseActivity {

    ImageView back;
    TextView password;
    EditText edPhone;
    EditText edCode;
    EditText edPassword;
    EditText edTwoPassword;
    ImageView regiter;
    TextView tvGetCode;
    ImageView imgVisiable;
    ImageView twoImgVisiable;
    ImageView delText;
    ImageView delTwoText;

    /**
     * username_ and code_ are the only inputs setButtonClick checks; the watchers refresh them on
     * every edit.
     */
    String username_;     //绑定用手机号
    String password_;     //密码
    String two_password_;     //重复密码
    String code_;        //验证码

    /**
     * 1 selects bind mode, where the phone field is locked to the current user; any other value,
     * including the default 0, is normal registration.
     */
    int register_state;

    boolean isPassWordVisiable = false;
    boolean isTwoPassWordVisiable = false;


    /**
     * Finds the views and hooks up their listeners; initViews reads edPhone and password, so it
     * depends on these lookups having run first.
     */
    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        password = findViewById(R.id.password);
        edPhone = findViewById(R.id.edPhone);
        edCode = findViewById(R.id.edCode);


        edPassword = findViewById(R.id.edPassword);
        MatcherUtils.setEditPasswordRule(edPassword);

        edTwoPassword = findViewById(R.id.edTwoPassword);
        MatcherUtils.setEditPasswordRule(edTwoPassword);

        regiter = findViewById(R.id.regiter);
        tvGetCode = findViewById(R.id.tvGetCode);
        imgVisiable = findViewById(R.id.imgVisiable);
        twoImgVisiable = findViewById(R.id.twoImgVisiable);
        delText = findViewById(R.id.delText);
        delTwoText = findViewById(R.id.delTwoText);

        // All seven click targets share onViewClicked, which branches on the view id.
        findViewById(R.id.delText).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.imgVisiable).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tvGetCode).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.regiter).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.twoImgVisiable).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.delTwoText).setOnClickListener(view -> onViewClicked(view));

        if (isTest) {
            // In test mode, Math.random()*9+1 lies in [1,10), so the cast gives 10000000 to
            // 99999999 and the phone is "130" plus eight digits, eleven digits in all.
            edPhone.setText("130"+(int)((Math.random()*9+1)*10000000));
            edCode.setText("111111");
            edPassword.setText("qqqq1111");
            edTwoPassword.setText("qqqq1111");
            regiter.setClickable(true);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // In bind mode username_ is assigned directly because the edPhone watcher is only attached
        // later in textChange, so this setText does not reach it.
        register_state = getIntent().getIntExtra("register_state",0);
        if (1 == register_state) {
            edPhone.setText(UserUtils.getCurrentUser().getUser_name());
            edPhone.setTextColor(getResources().getColor(R.color.Gray3));
            edPhone.setEnabled(false);
            edPhone.setClickable(false);
            password.setText("");
            username_ = UserUtils.getCurrentUser().getUser_name();
        } else {
            initUserInfo();
        }
        // connectBox registers the socket callbacks, textChange attaches the watchers, and
        // setButtonClick sets the button's first state from whatever username_ holds now.
        DisplayUtil.setWindow(getWindow());
        connectBox();
        textChange();
        setButtonClick();

    }

    /**
     * 不是输入绑定模式的一些初始化操作
     */
    public void initUserInfo() {
        // Runs on a new thread and emits only when the first stored user has at least one device.
        // A first user with no devices is removed, and nothing is emitted, so the phone field
        // stays editable.
        Observable.create(emitter -> {
            if (UserUtils.getUsers().size() > 0 && UserUtils.getUsers().get(0).deviceBeans.size() > 0) {
                emitter.onNext(UserUtils.getUsers().get(0));
            }else if (UserUtils.getUsers().size() > 0 && UserUtils.getUsers().get(0).deviceBeans.size() == 0) {
                UserUtils.removeUser(UserUtils.getUsers().get(0).getUser_name());
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Runs on the main thread and locks the phone field to the stored user, as
                    // bind mode does.
                    UserBean userBean = (UserBean) o;
                    edPhone.setText(userBean.getUser_name());
                    edPhone.setTextColor(getResources().getColor(R.color.Gray3));
                    edPhone.setEnabled(false);
                    edPhone.setClickable(false);
                    password.setText("");
                    username_ = userBean.getUser_name();
                });
    }

    /**
     * Sets two callbacks. The box-init callback requests a code in test mode once the connection
     * reports what == 0. The message callback hides the progress bar when a 10053 reply arrives.
     */
    private void connectBox() {
        ClientPersonUtils.getInstance().initBox(msg -> {
            if (isTest && msg.what == 0) {
                getCode();
                return false;
            }
            return true;
        });

        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(response -> {
            try {
                // In test mode a 10053 reply goes straight into register(), so the test flow is:
                // connect, request code, register.
                if (response.msgBean.cmd == 10053){
                    if (isTest) {
                        register();
                    }
                    hideProgressBar();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // clearOuYu is called on every resume, not only the first.
        OuYuStartUtils.getInstance().clearOuYu(this);
    }


    /**
     * Only the phone and code fields decide this state; both must be non-empty for the active
     * image and clickability.
     */
    public void setButtonClick() {
        if (TextUtils.isEmpty(username_) || TextUtils.isEmpty(code_)) {
            regiter.setImageResource(R.mipmap.login_btn_default);
            regiter.setClickable(false);
        } else {
            regiter.setImageResource(R.mipmap.login_ico_pre);
            regiter.setClickable(true);
        }
    }

    /**
     * Each watcher stores the new text and re-runs setButtonClick. The two password watchers also
     * show their clear icon only while their field is non-empty.
     */
    public void textChange() {
        edTwoPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                two_password_ = s.toString();
                delTwoText.setVisibility(TextUtils.isEmpty(two_password_) ? View.GONE : View.VISIBLE);

                setButtonClick();
            }
        });
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password_ = s.toString();
                delText.setVisibility(TextUtils.isEmpty(password_) ? View.GONE : View.VISIBLE);

                setButtonClick();
            }
        });


        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                username_ = s.toString();
                setButtonClick();
            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                code_ = s.toString();
                setButtonClick();
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }


    /**
     * The back image restores the saved box in bind mode before finishing. Register and get-code
     * first make sure a connection or device is ready, then run their action from a callback.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            backAndReConnect();
            finish();
        }else if (id == R.id.delText) {
            edPassword.setText("");
            edPassword.setSelection(0);
            edPassword.requestFocus();
        } else if (id == R.id.regiter) {
            // With no network, a toast is shown and nothing is sent.
            if (!TUtil.isConnected(this)) {
                ToastUtils.showToast("当前网络不可用,请检查网络设置");
                return;
            }
            // When the box is disconnected, register runs from the initBox callback whatever
            // msg.what is. The return keeps register from being called twice.
            if (ClientPersonUtils.getInstance().isDisConnectBox()) {
                ClientPersonUtils.getInstance().initBox(msg -> {
                    register();
                    return false;
                });
                return;
            }
            register();
        } else if (id == R.id.tvGetCode) {//获取验证码
            // With no current device, or one whose state is not 1, the box login runs on a new
            // thread and the code request follows from its callback.
            if (UserUtils.getCurrentDevice() == null || UserUtils.getCurrentDevice().getState() != 1) {
                PNUtils.newThread(() ->initBoxAndLogin(ClientPerson.boxDeviceId, msg -> {
                    getCode();
                    return false;
                }));
                return;
            }
            getCode();
        }else if (id == R.id.imgVisiable) {
            // 1.设置明文密码  2.修改切换按钮的状态
            edPassword.setInputType(!isPassWordVisiable ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            // 光标的位置
            edPassword.setSelection(edPassword.getText().toString().length());
            // isPassWordVisible默认为false，所以需要按钮的icon为开眼图标。
            imgVisiable.setImageResource(isPassWordVisiable ? R.mipmap.visible_ico : R.mipmap.show_ico);
            // 每次点击都要取反，达到状态切换的目的。
            isPassWordVisiable = !isPassWordVisiable;
        } else if (id == R.id.twoImgVisiable) {
            // 1.设置明文密码  2.修改切换按钮的状态
            edTwoPassword.setInputType(!isTwoPassWordVisiable ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            // 光标的位置
            edTwoPassword.setSelection(edTwoPassword.getText().toString().length());
            // isPassWordVisible默认为false，所以需要按钮的icon为开眼图标。
            twoImgVisiable.setImageResource(isTwoPassWordVisiable ? R.mipmap.visible_ico : R.mipmap.show_ico);
            // 每次点击都要取反，达到状态切换的目的。
            isTwoPassWordVisiable = !isTwoPassWordVisiable;
        }else if (id == R.id.delTwoText) {
            // Clears the repeat-password field and puts the cursor at its start, as the delText
            // branch does for the first field.
            edTwoPassword.setText("");
            edTwoPassword.setSelection(0);
            edTwoPassword.requestFocus();
        }
    }

    /**
     * Shows progress and picks the device bean for boxDeviceId from the user named in edPhone. If
     * there is none, it uses a fresh bean. The id and box name are then both set to boxDeviceId
     * and the bean becomes the current device. If the encryptor reports register-and-login,
     * initBox calls callback with an empty Message on what == 0 and hides progress otherwise. If
     * not, it shows a toast.
     */
    public void initBoxAndLogin(String boxDeviceId,Handler.Callback callback) {
        showProgressBar(false);
        MyDeviceBean myDeviceBean = new MyDeviceBean();
        UserBean userBean = UserUtils.getUserByUserName(edPhone.getText().toString());
        if (userBean != null) {
            for (MyDeviceBean deviceBean : userBean.deviceBeans) {
                // If several devices share the id, the last match wins because the loop does not
                // break.
                if (deviceBean.getDevice_id().equals(boxDeviceId)) {
                    myDeviceBean = deviceBean;
                }
            }
        }
        myDeviceBean.setDevice_id(boxDeviceId);
        myDeviceBean.setBox_name(boxDeviceId);
        UserUtils.currentDevice = myDeviceBean;
        ClientPerson.boxDeviceId =  myDeviceBean.getDevice_id();
        if (EncryptorPbox.instance().isRegisterAndLogin()) {
            ClientPersonUtils.getInstance().initBox(msg -> {
                if (msg.what == 0) {
                    callback.handleMessage(Message.obtain());
                } else {
                    runOnUiThread(()-> hideProgressBar());
                }
                return false;
            });
        }else {
            runOnUiThread(() -> {
                hideProgressBar();
                ToastUtils.showShortToast(PboxApplication.instance(),"密管服务登录失败");
            });
        }
    }

    /**
     * Seconds left on the resend countdown; 60 means idle, and getCode sets 1 to end a countdown
     * early.
     */
    int second = 60;


    /**
     * 获取验证码点击计时
     */
    public void clickCode() {
        // Each call schedules one tick. The first runs at once because second is 60, and later
        // ones run after 1000 ms. Trace: tick 1 sets 59, tick 2 sets 58, and so on until a tick
        // sees 1 and resets to 60. The label counts 59 down to 1, and the button works again about
        // 59 s after the click.
        tvGetCode.setClickable(false);
        tvGetCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (second == 1) {
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(Color.parseColor("#62C8F7"));
                        tvGetCode.setClickable(true);
                        second = 60;
                    } else {
                        second--;
                        tvGetCode.setTextColor(Color.parseColor("#FF23B9FF"));
                        tvGetCode.setText(second + "秒后可重发");
                        // Recursing here schedules the next tick; the delay is 1000 ms because
                        // second is no longer 60.
                        clickCode();
                    }
                }catch (Exception e) {

                }
            }
        }, second == 60 ? 0 : 1000);
    }

    /**
     * 注册
     */
    public void register() {
        // Checks only the phone format and a non-empty code; the password fields are read here but
        // not sent.
        String userName = edPhone.getText().toString();
        String password = edPassword.getText().toString();
        String two_password = edTwoPassword.getText().toString();
        String code = edCode.getText().toString();
        if (!NumUtils.isMobileNO(userName)) {
            ToastUtils.showShortToast(this, "手机格式有误");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(this, "请填写验证码");
            return;
        }

        showProgressBar();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", userName);
            // The box id is the static ClientPerson.boxDeviceId, set by initBoxAndLogin or
            // backAndReConnect.
            jsonObject.put("box_device_id", ClientPerson.boxDeviceId);
            jsonObject.put("captcha", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogCat.v_request(jsonObject.toString());

        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10002, (type, resultCode, errorMsg, body)  -> {
            try {
                Logger.d("注册:" + resultCode);
                hideProgressBar();
                // On code 0 the token comes from the body. Outside test mode it is stored against
                // the phone number, and the success screen receives the phone, the password and
                // the token.
                if (resultCode == 0) {
                    String token = new JSONObject(body).getString("token");
                    if (!isTest) {
                        UserUtils.updateUserToBoxByUserName(edPhone.getText().toString(), token);
                    }
                    runOnUiThread(() -> {
                        Intent intent = new Intent(RegisterActivity.this, RegisterSuccessActivity.class);
                        intent.putExtra("username", edPhone.getText().toString());
                        intent.putExtra("password", edPassword.getText().toString());
                        intent.putExtra("token", token);
                        startActivity(intent);
                        finish();
                    });
                } else if (resultCode == 101 && register_state == 1 && UserUtils.getCurrentUser().deviceBeans != null) {

                    if (EncryptorPbox.instance().loginIdrc() == 0) {
                        login();
                    } else {
                        runOnUiThread(()-> {
                            hideProgressBar();
                            ToastUtils.showToast("密管登录失败");
                        });
                    }

                } else {
                    runOnUiThread(()-> ToastUtils.showToast(errorMsg));
                }
            } catch (Exception e) {
                LogCat.e(e.getMessage());
                e.printStackTrace();
            }
        });

    }

    /**
     * Logs in with the current user's stored token as the password.
     */
    private void login() {
        String password = UserUtils.getCurrentToken();
        ClientPersonUtils.getInstance().login(UserUtils.getCurrentUser().getUser_name(), password, (type, resultCode, errorMsg, body)  -> {
            try {
                Logger.d("登录:" + resultCode);
                if (resultCode == 0) {
                    // On success the reply becomes the current user and its token and customer id
                    // are copied in. The database is then opened at the user's path before
                    // initUserInfo and the box record update.
                    UserBean bean = new Gson().fromJson(body, UserBean.class);
                    UserUtils.setCurrentUser(bean);
                    UserUtils.getCurrentUser().setToken(bean.getToken());
                    UserUtils.setCurrentUser(UserUtils.getCurrentUser());
                    UserUtils.getCurrentUser().setCustomer_id(bean.getCustomer_id());
                    DbHelp.init(PboxApplication.instance(), FileUtils.getUserIndoorPath());
                    UserUtils.initUserInfo();
                    UserUtils.updateUserToBoxByUserName(UserUtils.getCurrentUser().user_name, bean.getToken());
                    LogCat.d("setAlias4:" + UserUtils.getCurrentDevice().getDevice_id() + "|" + UserUtils.getCurrentUser().getCustomer_id());
                    // The JPush alias is the device id and customer id joined by "|". The sequence
                    // number is a random value from 0 to 999.
                    JPushInterface.setAlias(RegisterActivity.this, (int) (Math.random() * 1000), UserUtils.getCurrentDevice().getDevice_id() + "|" + UserUtils.getCurrentUser().getCustomer_id());
                    // Both regOk and regError open MainActivity and finish, so the OuYu result
                    // never blocks entry.
                    OuYuStartUtils.getInstance().getOuyuCode(RegisterActivity.this).setOnRegisterOkListener(new OuYuStartUtils.OnRegisterOkListener() {

                        @Override
                        public void regOk() {
                            hideProgressBar();
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        public void regError(String text) {
                            hideProgressBar();
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            finish();
                        }
                    });

                } else {
                    runOnUiThread(() -> {
                        // A message containing the disconnect phrase is replaced by a box-offline
                        // message. The user is then sent to RegisterOneActivity and this screen
                        // finishes.
                        ToastUtils.showShortToast(RegisterActivity.this, errorMsg.indexOf("连接断开") >= 0 ? "盒子离线" : errorMsg);
                        startActivity(RegisterOneActivity.class);
                        finish();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Rejects an empty or invalid phone before anything is sent, so the countdown only starts for
     * a number that passes NumUtils.isMobileNO.
     */
    public void getCode() {
        String username = edPhone.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShortToast(this, "请输入手机号码");
            return;
        }
        if (!NumUtils.isMobileNO(username)) {
            ToastUtils.showShortToast(this, "手机格式有误");
            return;
        }
        // The countdown starts before the request is sent; a failed request ends it at the next tick.
        clickCode();
        // 请求验证码
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone_num", username);
            // Sends the phone with type 0 as command 10053. The reply toast runs on the UI thread.
            jsonObject.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10053, (type, resultCode, errorMsg, data) -> runOnUiThread(() -> {
            if (resultCode == 0) {
                ToastUtils.showToast("发送成功");
            } else {
                ToastUtils.showToast(errorMsg);
                second = 1;
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // The system back also restores the saved box, like the back image.
        super.onBackPressed();
        backAndReConnect();
    }

    /**
     * Does anything only when register_state is 1. It writes the saved box id, public key and box
     * id back into shared preferences, the encryptor and SpUtil, and makes a device bean for that
     * id current. All TempUserData values are read before releaseBean is called, and connectBox
     * runs last, once the restored id is in place.
     */
    private void backAndReConnect() {
        if (register_state == 1) {
            AppSpUtils.getInstance(PboxApplication.instance()).putSP("boxDeviceid", TempUserData.temp_boxDeviceId);
            EncryptorPboxImpl.instance().pub = TempUserData.temp_pub;
            EncryptorPboxImpl.instance().box_id = TempUserData.temp_box_id;
            SpUtil.saveString("box_id", TempUserData.temp_box_id);

            MyDeviceBean myDeviceBean = new MyDeviceBean();
            myDeviceBean.setDevice_id(TempUserData.temp_boxDeviceId);
            myDeviceBean.setBox_name(TempUserData.temp_boxDeviceId);
            UserUtils.currentDevice = myDeviceBean;
            ClientPerson.boxDeviceId =  myDeviceBean.getDevice_id();
            TempUserData.releaseBean();
            connectBox();
        }
    }
}
