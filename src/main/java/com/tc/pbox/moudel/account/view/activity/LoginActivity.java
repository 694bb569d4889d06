/*
 * Drives the phone-number login screen for a box device: the user picks or types a stored phone
 * number, picks a box, requests a verification code and then logs in, or binds the current account
 * to a new box when opened with register_state 1. Both the code request and the login go through
 * initBoxAndLogin. It sets the global current device, connects to that box and then runs a
 * Handler.Callback: callback1 sends the code request and callback builds the login JSON. Replies
 * arrive in loginCallBack1, bindDevice's handler or loginByToken's handler, which store user data
 * and open MainActivity. State shared along these paths includes curentSelectBoxId, username_,
 * loginState and the static ClientPerson.boxDeviceId and UserUtils.currentDevice.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tc.bmaplib.util.LogCat;
import cn.velnelix.ouyu.util.SpUtil;
import cn.jpush.android.api.JPushInterface;

import com.mvvm.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tc.pbox.MainActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.bean.TempUserData;
import com.tc.pbox.idrcdemo.LoginScanBoxActivity;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.OuYuStartUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.utils.WebViewActivity;
import com.tc.pbox.view.dialog.SelectBoxPopWindow;
import com.tc.pbox.view.dialog.SelectPhonePopWindow;
import com.tc.pbox.view.dialog.TextDialog;
import com.tc.qrscanlib.zbar.QrManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Mirrors the password field text through the edPassword watcher; because it starts non-empty,
     * the password branch of setButtonClick treats the password as filled before the user types
     * anything.
     */
    String password_ = "qqqq1111";
    /**
     * Mirrors the phone field text; written by the edUserName watcher, initUserInfo and initViews,
     * and read by setButtonClick, the forget-password intent and the stored-user lookups.
     */
    String username_ = "";
    /**
     * Mirrors the verification code field; it is null until the first edit, which
     * TextUtils.isEmpty treats as empty.
     */
    String code_;
    TextView title;
    TextView shangceng;
    TextView tvPassWord, tvCode;
    TextView tvFoget, tvPhoneLogin, img_phone_xila, img_box_xila;
    EditText edUserName, edPassword, edCode;
    boolean isPassWordVisiable = false;
    ImageButton imgPasVisiable;
    LinearLayout lrPassLogin, lrSelectBox, lrCodeLogin, lrPhone;
    ImageView imgLogin;
    /**
     * username is taken from the intent extra inside initUserInfo's background step; password is
     * overwritten by checkLogin with the field text on each login click.
     */
    String username, password;
    TextView tvBoxName;
    SelectBoxPopWindow selectBoxPopWindow;
    SelectPhonePopWindow selectPhonePopWindow;
    ImageView back, delPhone, delPassword;
    /**
     * Device id of the box that the next code request or login targets; it is passed to
     * initBoxAndLogin on each click and updated by the phone watcher, the box pop-up, the scan
     * result and the requestCode 16 result.
     */
    String curentSelectBoxId = "";
    /**
     * 1 means bind mode: the title changes, the phone field is locked, login goes through
     * bindDevice and back restores the previous box. Any other value, including the default 0 when
     * the extra is missing, means a normal login.
     */
    private int register_state;
    /**
     * Posted 6000 ms ahead by the tvCode click; if the box has not connected by then, it hides the
     * progress bar and shows a timeout toast. callback1 removes it once the connection succeeds.
     */
    Runnable connectBoxtimeOutRunnable = () -> {
        hideProgressBar();
        ToastUtils.showToast("请求连接超时");
    };

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main looper; the timeout posted from the worker thread in onViewClicked therefore
     * runs on the main thread.
     */
    Handler handler = new Handler();

    /**
     * Handed to initBoxAndLogin by the code button; after a successful box connection it cancels
     * the pending timeout and then requests the verification code.
     */
    Handler.Callback callback1 = msg -> {
        handler.removeCallbacks(connectBoxtimeOutRunnable);
        getCode();
        return false;
    };

    /**
     * Handed to initBoxAndLogin by the login button; after a successful box connection it builds
     * and sends the login or bind request.
     */
    Handler.Callback callback = msg -> {
        login();
        return false;
    };

    /**
     * -1 until a login reply with code 0 sets it to 2, and a failed code-login reply resets it to
     * -1. While it is 2, the login button skips the network and opens MainActivity directly. It is
     * written from reply callbacks and read on click.
     */
    AtomicInteger loginState = new AtomicInteger(-1);

    @Override
    public int getLayoutId() {

        return R.layout.activity_login;
    }

    /**
     * Read and written only through isLogging and setLogging; reply handlers clear it when an
     * attempt ends.
     */
    boolean islogin = false;

    @Override
    protected void onCreate() {
        // Each view wired below forwards its clicks to onViewClicked, which dispatches on the view
        // id.
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tvPhoneLogin = (TextView) findViewById(R.id.tvPhoneLogin);
        shangceng = (TextView) findViewById(R.id.shangceng);
        tvPassWord = (TextView) findViewById(R.id.password);
        edUserName = (EditText) findViewById(R.id.edUserName);
        edPassword = (EditText) findViewById(R.id.edPassword);
        MatcherUtils.setEditPasswordRule(edPassword);
        imgPasVisiable = (ImageButton) findViewById(R.id.imgPasVisiable);
        lrPassLogin = (LinearLayout) findViewById(R.id.lrPassLogin);
        edCode = (EditText) findViewById(R.id.edCode);
        tvCode = (TextView) findViewById(R.id.tvCode);
        imgLogin = (ImageView) findViewById(R.id.imgLogin);
        lrCodeLogin = (LinearLayout) findViewById(R.id.lrCodeLogin);
        tvFoget = (TextView) findViewById(R.id.tvFoget);
        delPassword = (ImageView) findViewById(R.id.delPassword);
        delPhone = (ImageView) findViewById(R.id.delPhone);
        img_phone_xila = (TextView) findViewById(R.id.img_phone_xila);
        img_box_xila = (TextView) findViewById(R.id.img_box_xila);
        lrSelectBox = (LinearLayout) findViewById(R.id.lrSelectBox);
        lrPhone = (LinearLayout) findViewById(R.id.lrPhone);
        tvBoxName = (TextView) findViewById(R.id.tvBoxName);
        findViewById(R.id.img_box_xila).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.img_phone_xila).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.delPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.lrSelectBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.delPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tvFoget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.imgPasVisiable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tvPhoneLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.imgLogin).setOnClickListener(new View.OnClickListener() {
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
        // Clears the box-connect callback on the shared ClientPerson before this screen starts its
        // own connections.
        ClientPersonUtils.getInstance().getClientPerson().setBoxConnectCallBack(null);
        // Runs in the background and, once a stored user with devices is found, fills and locks
        // the phone field.
        initUserInfo();
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra yields 0, which is handled as a normal login.
        register_state = getIntent().getIntExtra("register_state", 0);
        // In bind mode the phone number is fixed to the current user, so the field is filled,
        // greyed out and disabled.
        if (register_state == 1) {
            edUserName.setText(UserUtils.getCurrentUser().getUser_name());
            edUserName.setTextColor(getResources().getColor(R.color.Gray3));
            edUserName.setEnabled(false);
            edUserName.setClickable(false);
            username_ = UserUtils.getCurrentUser().getUser_name();
            title.setText("绑定新设备");

        }
        title.setText(register_state == 1 ? "绑定新设备" : "登录");
        password = getIntent().getStringExtra("password");
        DisplayUtil.setWindow(getWindow());
        // The login button starts disabled; setButtonClick enables it once the fields the current
        // mode needs are filled.
        imgLogin.setClickable(false);
        textChange();
        // username is assigned inside initUserInfo's background step, so this fills the field only
        // if that step has already run.
        if (!TextUtils.isEmpty(username)) {
            edUserName.setText(username);
        }
        // Reuses the globally selected box when one is set, so a login targets that device without
        // the box picker being opened.
        if (!TextUtils.isEmpty(ClientPerson.boxDeviceId)) {
            curentSelectBoxId = ClientPerson.boxDeviceId;
        }


    }

    /**
     * Picks the account to show on a new thread. It takes the user named by the intent extra if
     * that user is stored and has devices, otherwise the first stored user if that one has
     * devices. If the first stored user has no devices, it is removed and nothing is emitted, so
     * the field stays editable. At most one value is emitted, and the subscriber runs on the main
     * thread.
     */
    @SuppressLint("CheckResult")
    public void initUserInfo() {
        Observable.create(new ObservableOnSubscribe<UserBean>() {
            @Override
            public void subscribe(ObservableEmitter<UserBean> emitter) throws Exception {

                username = getIntent().getStringExtra("username");
                UserBean userBean = UserUtils.getUserByUserName(username);
                if (!TextUtils.isEmpty(username) && userBean != null && userBean.deviceBeans != null && userBean.deviceBeans.size() > 0) {
                    emitter.onNext(UserUtils.getUserByUserName(username));
                } else if (UserUtils.getUsers().size() > 0 && UserUtils.getUsers().get(0).deviceBeans.size() > 0) {
                    emitter.onNext(UserUtils.getUsers().get(0));
                } else if (UserUtils.getUsers().size() > 0 && UserUtils.getUsers().get(0).deviceBeans.size() == 0) {
                    UserUtils.removeUser(UserUtils.getUsers().get(0).getUser_name());
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserBean>() {
            @Override
            public void accept(UserBean userBean) throws Exception {
                // The user's first device becomes current only when no box is selected globally or
                // no current device exists, so an existing selection is kept.
                if (TextUtils.isEmpty(ClientPerson.boxDeviceId) || UserUtils.getCurrentDevice() == null) {
                    ClientPerson.boxDeviceId = userBean.deviceBeans.get(0).getDevice_id();
                    UserUtils.currentDevice = userBean.deviceBeans.get(0);
                }
                edUserName.setText(userBean.getUser_name());
                edUserName.setTextColor(getResources().getColor(R.color.Gray3));
                edUserName.setEnabled(false);
                edUserName.setClickable(false);
                username_ = userBean.getUser_name();
            }
        });

    }


    /**
     * Enables the login button only when the fields the current mode needs are non-empty. When
     * tvPassWord shows 账号登录 (set by swichLoginModel), phone and code are needed; otherwise phone
     * and password. The mode is read from the label text, so changing that string changes which
     * branch runs.
     */
    public void setButtonClick() {
        if (tvPassWord.getText().toString().equals("账号登录")) {
            if (TextUtils.isEmpty(username_) || TextUtils.isEmpty(code_)) {
                imgLogin.setImageResource(R.mipmap.login_btn_default);
                imgLogin.setClickable(false);
            } else {
                imgLogin.setImageResource(R.mipmap.login_ico_pre);
                imgLogin.setClickable(true);
            }
        } else {
            if (TextUtils.isEmpty(username_) || TextUtils.isEmpty(password_)) {
                imgLogin.setImageResource(R.mipmap.login_btn_default);
                imgLogin.setClickable(false);
            } else {
                imgLogin.setImageResource(R.mipmap.login_ico_pre);
                imgLogin.setClickable(true);
            }
        }
    }

    /**
     * Installs watchers that copy each field into username_, password_ and code_ and re-evaluate
     * the login button after every edit.
     */
    public void textChange() {
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password_ = editable.toString();
                // The clear button for the password shows only while the password is non-empty.
                delPassword.setVisibility(TextUtils.isEmpty(password_) ? View.GONE : View.VISIBLE);

                setButtonClick();
            }
        });
        edUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                username_ = editable.toString();
                // The box dropdown arrow shows only for text that NumUtils.isMobileNO accepts.
                img_box_xila.setVisibility(!TextUtils.isEmpty(username_) && NumUtils.isMobileNO(username_) ? View.VISIBLE : View.GONE);

                // The stored-user lookup runs off the main thread, and its UI updates are posted
                // back with runOnUiThread. It reads username_ when it runs, so with fast typing it
                // may look up a later value than the one that triggered it.
                PNUtils.singleThread2(new Runnable() {
                    @Override
                    public void run() {
                        // Dropping the cached box pop-up makes showBoxSelectPop build a new one
                        // for the new phone number.
                        selectBoxPopWindow = null;
                        UserBean userBean = UserUtils.getUserByUserName(LoginActivity.this.username_);

                        runOnUiThread(() -> {
                            // Shares the looked-up user, or null when the number is not stored,
                            // with SelectBoxPopWindow through its static field.
                            SelectBoxPopWindow.userBean = userBean;
                            if (userBean != null) {
                                tvBoxName.setTextColor(Color.parseColor("#FF333333"));
                                // The first visible device becomes the selected box; with no
                                // visible devices, the shown name and curentSelectBoxId keep their
                                // previous values.
                                if (UserUtils.getVisibleData(SelectBoxPopWindow.userBean).size() > 0) {
                                    tvBoxName.setText(UserUtils.getDeviceName(UserUtils.getVisibleData(SelectBoxPopWindow.userBean).get(0)));
                                    curentSelectBoxId = UserUtils.getVisibleData(SelectBoxPopWindow.userBean).get(0).getDevice_id();

                                }
                            } else {
                                tvBoxName.setTextColor(Color.parseColor("#FF999999"));
                                tvBoxName.setText("请选择盒子");
                            }
                            // Every phone change clears the password field, which in turn fires
                            // the password watcher.
                            edPassword.setText("");
                            setButtonClick();
                        });

                    }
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
     * The label 账号登录 makes setButtonClick require a code, and checkLogin also requires a code
     * because the label is not 密码登录.
     */
    public void swichLoginModel() {//切换到密码登录
        tvPassWord.setText("账号登录");
        lrPassLogin.setVisibility(View.VISIBLE);
        setButtonClick();
    }

    /**
     * Leaves the screen. In bind mode it restores the box saved in TempUserData as the global box
     * (shared preferences, encryptor fields, current device) and releases the temp data. It then
     * reconnects and finishes when the reconnect callback fires, with a toast when message.what is
     * 1. Otherwise it opens RegisterOneActivity in a new task and finishes.
     */
    private void backAndReConnect() {
        if (register_state == 1) {
            AppSpUtils.getInstance(PboxApplication.instance()).putSP("boxDeviceid", TempUserData.temp_boxDeviceId);//写入到全局
            EncryptorPboxImpl.instance().pub = TempUserData.temp_pub;
            EncryptorPboxImpl.instance().box_id = TempUserData.temp_box_id;
            SpUtil.saveString("box_id", TempUserData.temp_box_id);

            MyDeviceBean temp1 = new MyDeviceBean();
            temp1.setDevice_id(TempUserData.temp_boxDeviceId);
            temp1.setBox_name(TempUserData.temp_boxDeviceId);
            UserUtils.currentDevice = temp1;
            ClientPerson.boxDeviceId = temp1.getDevice_id();

            // TempUserData is released only after its values have been copied out above.
            TempUserData.releaseBean();
            showProgressBar("重连盒子中");
            ClientPersonUtils.getInstance().reconnectBox1(message -> {
                if (message.what == 1) {
                    ToastUtils.showToast("盒子连接超时");
                }
                runOnUiThread(() -> finish());
                hideProgressBar();
                return true;
            });
        } else {

            Intent intent = new Intent(this, RegisterOneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Starts a box connection with a callback that ignores the result, and hides the progress bar
     * when a pushed message with cmd 10053 arrives; errors in the handler are only printed.
     */
    private void connectBox() {
        ClientPersonUtils.getInstance().initBox(message -> true);
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(bean -> {
            try {
                if (bean.msgBean.cmd == 10053) {
                    hideProgressBar();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // AntiShake.check is called for every id with 3000 as its second argument, but its result
        // blocks only the login and code buttons; other views react to every click.
        if (AntiShake.check(view.getId(), 3000) && (id == R.id.imgLogin || id == R.id.tvCode)) {
            return;
        }
        if (id == R.id.back) {
            backAndReConnect();
        } else if (id == R.id.delPassword) {
            edPassword.setText("");
            edPassword.setSelection(0);
            edPassword.requestFocus();
        } else if (id == R.id.delPhone) {
            edUserName.setText("");
            edUserName.setSelection(0);
            edUserName.requestFocus();
        } else if (id == R.id.tvPhoneLogin) {
            swichLoginModel();
        } else if (id == R.id.tvCode) {
            // Validates the phone, then connects to the selected box on a worker thread with the
            // 6000 ms timeout armed; callback1 sends the code request only after a successful
            // connection.
            if (!checkCode()) {
                return;
            }
            PNUtils.newThread(() -> {
                handler.postDelayed(connectBoxtimeOutRunnable, 6000);
                initBoxAndLogin(curentSelectBoxId, callback1);
            });

        } else if (id == R.id.imgLogin) {
            if (!checkLogin()) {
                return;
            }
            // A previous successful login reply left loginState at 2, so the screen goes straight
            // to MainActivity.
            if (loginState.get() == 2) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }
            // Otherwise it connects to the selected box on a worker thread, and callback then
            // calls login.
            PNUtils.newThread(() -> initBoxAndLogin(curentSelectBoxId, callback));

        } else if (id == R.id.tvMore) {
            // Opens WebViewActivity with title and url extras for the help page.
            Intent intents = new Intent(this, WebViewActivity.class);
            intents.putExtra("title", "更多问题");
            intents.putExtra("url", "https://api.helpdesk.example:30443/faq/pbox");
            startActivity(intents);
        } else if (id == R.id.imgPasVisiable) {
            // isPassWordVisiable holds the state before the toggle: true switches back to a masked
            // password type, and false switches to a visible one. The cursor is put back at the
            // end of the text after the type change.
            edPassword.setInputType(isPassWordVisiable ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edPassword.setSelection(edPassword.getText().toString().length());
            imgPasVisiable.setImageResource(isPassWordVisiable ? R.mipmap.visible_ico : R.mipmap.show_ico);
            isPassWordVisiable = !isPassWordVisiable;
        } else if (id == R.id.tvFoget) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            // Passes the typed phone number on to ForgetPasswordActivity.
            intent.putExtra("phone", username_);
            startActivity(intent);
        } else if (id == R.id.lrSelectBox || id == R.id.img_box_xila) {
            showBoxSelectPop();

        } else if (id == R.id.img_phone_xila) {
            showPhoneSelectPop();
        }
    }

    /**
     * Builds the request from the phone and code fields, the fixed device_name and device_type 1,
     * and the push registration id. In bind mode box_device_id is added and the request goes to
     * bindDevice; otherwise it goes to loginByCode. A JSONException only prints a stack trace, and
     * nothing is sent. It runs on the thread that delivers the box-connect result.
     */
    public void login() {
        String username = edUserName.getText().toString();
        String code = edCode.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", username);
            jsonObject.put("captcha", code);
            jsonObject.put("device_name", "android设备");
            jsonObject.put("device_type", 1);
            jsonObject.put("jpush_reg_id", PboxApplication.jpushReId);
            if (register_state == 1) {
                jsonObject.put("box_device_id", ClientPerson.boxDeviceId);
                LogCat.v_request(jsonObject.toString());
                bindDevice(jsonObject.toString());
            } else {
                loginByCode(jsonObject.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isLogging() {
        return islogin;
    }

    public void setLogging(boolean islogging) {
        this.islogin = islogging;
    }

    public void initXiaLa() {

        // The user list is read on a worker thread, and only the visibility change runs on the UI
        // thread; the phone dropdown shows while at least one user is stored.
        PNUtils.newThread(() -> {
            List<UserBean> userBeans = UserUtils.getUsers();
            runOnUiThread(() -> img_phone_xila.setVisibility(userBeans.size() > 0 ? View.VISIBLE : View.GONE));

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, and backAndReConnect then does the bind-mode restore or
        // the redirect to RegisterOneActivity.
        backAndReConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback fields after destruction; a connection started earlier still holds
        // the callback it was given as a parameter.
        callback = null;
        callback1 = null;
        loginCallBack1 = null;
    }

    /**
     * Handles replies to the code login sent by loginByCode, which bindDevice also uses on code
     * 101. Code 0 marks the login as done, stores the returned login data and finishes every
     * tracked activity except this class. It then opens MainActivity once OuYuStartUtils reports
     * either success or error. Any other code resets loginState and shows the server message.
     */
    ClientPerson.MsgCallBack1 loginCallBack1 = (cmd, code, msg, data) -> {
        hideProgressBar();
        if (code == 0) {
            loginState.set(2);
            UserUtils.updateLoginInfo(data);
            UserUtils.initUserInfo();
            //登录成功，关闭所有activity
            for (Activity ctivity : activities) {
                if (!(ctivity instanceof LoginActivity)) {
                    ctivity.finish();
                }
            }
            OuYuStartUtils.getInstance().getOuyuCode(LoginActivity.this).setOnRegisterOkListener(new OuYuStartUtils.OnRegisterOkListener() {
                @Override
                public void regOk() {
                    hideProgressBar();
                    LogCat.d("register ok");
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                    setLogging(false);
                }

                @Override
                public void regError(String err) {
                    hideProgressBar();
                    setLogging(false);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            });
        } else {
            // Code 104 with a current device: a notice dialog is shown if the stored user's entry
            // for that device has a token, and UserUtils.unBindBoxByUser is then called for that
            // device whether or not a token was found.
            if (code == 104 && UserUtils.getCurrentDevice() != null) {
                UserBean userBean = UserUtils.getUserByUserName(username_);
                if (userBean != null) {
                    for (MyDeviceBean deviceBean : userBean.deviceBeans) {
                        if (deviceBean.getDevice_id().equals(UserUtils.getCurrentDevice().getDevice_id())) {
                            if (!TextUtils.isEmpty(deviceBean.getToken())) {
                                runOnUiThread(() -> DialogUtils.showUnBindDialog(LoginActivity.this));
                            }
                        }
                    }
                    UserUtils.unBindBoxByUser(userBean, UserUtils.getCurrentDevice().getDevice_id());
                }
            }
            loginState.set(-1);
            Log.e("LoginActivity", "cmd:" + cmd + "--code:" + code + "--msg:" + msg);
            runOnUiThread(() -> {
                hideProgressBar();
                setLogging(false);
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
            });
        }

    };

    /**
     * Toggles the box pop-up under lrSelectBox. It is built lazily, and built again after the
     * phone number changes because the phone watcher nulls it. Opening requires a valid mobile
     * number. While it is open, both box triggers are disabled, and the dismiss listener
     * re-enables them 200 ms after dismissal. The arrow icon is picked from the showing state
     * after the toggle.
     */
    public void showBoxSelectPop() {

        if (selectBoxPopWindow == null) {
            selectBoxPopWindow = new SelectBoxPopWindow(this);
            selectBoxPopWindow.setOnDismissListener(() -> {
                Drawable right = LoginActivity.this.getResources().getDrawable(R.mipmap.drop_down);
                right.setBounds(0, 0, right.getMinimumWidth(),
                        right.getMinimumWidth());
                img_box_xila.setCompoundDrawables(null, null, right, null);
                img_box_xila.postDelayed(() -> {
                    lrSelectBox.setClickable(true);
                    img_box_xila.setClickable(true);
                }, 200);
            });

        }
        String phone = edUserName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getActivity(), "请先填写手机号码");
            return;
        }
        if (!NumUtils.isMobileNO(phone)) {
            ToastUtils.showShortToast(getActivity(), "手机格式有误");
            return;
        }
        if (!selectBoxPopWindow.isShowing()) {
            lrSelectBox.setClickable(false);
            img_box_xila.setClickable(false);
            selectBoxPopWindow.showAsDropDown(lrSelectBox, 0, 0);
            // Selecting a box updates curentSelectBoxId and the shown name. Scanning opens the QR
            // scanner with request code 9999, whose result arrives in onActivityResult.
            selectBoxPopWindow.setOnClickListener(new SelectBoxPopWindow.OnClickListener() {
                @Override
                public void onSelectBox(MyDeviceBean deviceBean) {
                    curentSelectBoxId = deviceBean.getDevice_id();
                    tvBoxName.setTextColor(Color.parseColor("#FF333333"));
                    tvBoxName.setText(UserUtils.getDeviceName(deviceBean));
                }

                @Override
                public void onScanBox() {
                    QrManager.getInstance().startScanRegister(LoginActivity.this, LoginScanBoxActivity.class, 9999);
                    selectBoxPopWindow.dismiss();
                }

                @Override
                public void onDeleteBox(UserBean userBean) {
                    selectBoxPopWindow.dismiss();
                    // Deleting a box blanks the shown name but leaves curentSelectBoxId as it was.
                    tvBoxName.setText("");
                }
            });

        } else {
            selectBoxPopWindow.dismiss();
        }
        // setDataState runs whether the pop-up was just opened or dismissed.
        selectBoxPopWindow.setDataState();


        Drawable right = getResources()
                .getDrawable(selectBoxPopWindow.isShowing() ? R.mipmap.drop_down_s : R.mipmap.drop_down);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumWidth());
        img_box_xila.setCompoundDrawables(null, null, right, null);
    }

    /**
     * Toggles the stored-phone pop-up. The user list is read on a worker thread, and nothing
     * happens when it is empty. The pop-up is built once, with the list from that first read.
     * Opening it dismisses any box pop-up, and its dismiss listener restores the arrow and
     * re-enables the trigger 200 ms later.
     */
    public void showPhoneSelectPop() {

        PNUtils.cacheThread1(new Runnable() {
            @Override
            public void run() {
                List<UserBean> userBeans = UserUtils.getUsers();
                if (userBeans.size() == 0) {
                    return;
                }
                runOnUiThread(() -> {
                    if (selectPhonePopWindow == null) {
                        selectPhonePopWindow = new SelectPhonePopWindow(LoginActivity.this, userBeans);
                        selectPhonePopWindow.setOnDismissListener(() -> {
                            Drawable right = LoginActivity.this.getResources().getDrawable(R.mipmap.drop_down);
                            right.setBounds(0, 0, right.getMinimumWidth(),
                                    right.getMinimumWidth());
                            img_phone_xila.setCompoundDrawables(null, null, right, null);
                            img_phone_xila.postDelayed(() -> {
                                img_phone_xila.setClickable(true);

                            }, 200);
                        });
                        selectPhonePopWindow.setOnClickListener(new SelectPhonePopWindow.OnClickListener() {
                            @Override
                            public void onSelect(UserBean userBean) {
                                // Selecting a user resets the box pop-up and sets the phone field,
                                // whose watcher then looks up that user's boxes and clears the
                                // password.
                                selectBoxPopWindow = null;
                                SelectBoxPopWindow.userBean = userBean;
                                edUserName.setTextColor(Color.parseColor("#FF333333"));
                                edUserName.setText(userBean.getUser_name());

                            }

                            @Override
                            public void onDelete(UserBean userBean) {
                                // Clears the phone field only when the deleted user is the one
                                // shown, then refreshes the dropdown arrow visibility.
                                if (username_.equals(userBean.getUser_name())) {
                                    edUserName.setText("");
                                }
                                initXiaLa();
                            }
                        });
                    }
                    if (!selectPhonePopWindow.isShowing()) {

                        selectPhonePopWindow.showAsDropDown(lrPhone, 0, 0);
                        img_phone_xila.setClickable(false);
                        if (null != selectBoxPopWindow) {
                            selectBoxPopWindow.dismiss();
                        }
                    } else {
                        selectPhonePopWindow.dismiss();
                    }
                    selectPhonePopWindow.setDataState();

                    Drawable right = getResources()
                            .getDrawable(selectPhonePopWindow.isShowing() ? R.mipmap.drop_down_s : R.mipmap.drop_down);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumWidth());
                    img_phone_xila.setCompoundDrawables(null, null, right, null);
                });
            }
        });

    }


    /**
     * Sends the bind request with command 10002. On code 0 the returned token is stored for the
     * typed user unless BaseActivity.isTest is set, and loginByToken then runs on the UI thread.
     * On code 101 in bind mode the unbind notice is shown if the current box is among the user's
     * devices, and the same payload is sent as a code login when EncryptorPbox.loginIdrc returns
     * 0. Other codes show the server message. Exceptions, such as a reply without a token, are
     * logged and printed.
     */
    public void bindDevice(String data) {//绑定设备
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(data, 10002, (cmd, code, msg, data1) -> {
            try {
                Logger.d("注册:" + code);
                hideProgressBar();
                if (code == 0) {//绑定成功
                    String token = new JSONObject(data1).getString("token");
                    if (!BaseActivity.isTest) {
                        UserUtils.updateUserToBoxByUserName(edUserName.getText().toString(), token);//绑定localData

                    }
                    runOnUiThread(() -> loginByToken());

                } else if (code == 101 && register_state == 1 && UserUtils.getCurrentUser().deviceBeans != null) {
                    for (MyDeviceBean deviceBean : UserUtils.getCurrentUser().deviceBeans) {
                        if (deviceBean.getDevice_id().equals(ClientPerson.boxDeviceId)) {//如果是自己的设备
                            runOnUiThread(() -> showLoginDialog());

                        }
                    }

                    if (EncryptorPbox.instance().loginIdrc() == 0) {
                        loginByCode(data);
                    } else {
                        runOnUiThread(() -> {
                            hideProgressBar();
                            ToastUtils.showToast("密管登录失败");
                        });
                    }


                } else {//绑定失败
                    runOnUiThread(() -> ToastUtils.showToast(msg));
                }
            } catch (Exception e) {
                com.tc.qrscanlib.zbar.utils.LogCat.e(e.getMessage());
                e.printStackTrace();
            }

        });
    }

    /**
     * Shows a notice that cannot be cancelled on the activity the application reports as current;
     * confirming it opens RegisterOneActivity in a new task and finishes this screen.
     */
    public void showLoginDialog() {//设备被解绑提示
        TextDialog tipDialog = new TextDialog(PboxApplication.instance().getCurrentActivity(), "知道了", "设备被解绑", "您当前的设备已被管理员解绑");
        tipDialog.setCancelable(false);
        tipDialog.setListener(new TextDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                Intent intent = new Intent(LoginActivity.this, RegisterOneActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onClickCancel() {

            }
        });
        tipDialog.showAtLocation(Gravity.CENTER, -1, -1);
    }

    /**
     * Logs in with the token stored for the current user. On code 0 it records the login and sets
     * the JPushInterface alias to deviceId|customerId with a random sequence number from 0 to 999.
     * It then opens MainActivity after OuYuStartUtils reports either outcome. On failure it shows
     * the message, replacing one that contains 连接断开 with 盒子离线, and restarts LoginActivity.
     */
    private void loginByToken() {
        String token = UserUtils.getCurrentToken();
        ClientPersonUtils.getInstance().login(UserUtils.getCurrentUser().getUser_name(), token, (cmd, code, msg, data) -> {
            try {
                // The reply is ignored when getActivity returns null.
                if (getActivity() == null) {
                    return;
                }
                Logger.d("登录:" + data);
                if (code == 0) {//登录成功
                    loginState.set(2);
                    UserUtils.updateLoginInfo(data);
                    UserUtils.initUserInfo();

                    LogCat.d("setAlias4:" + UserUtils.getCurrentDevice().getDevice_id()
                            + "|" + UserUtils.getCurrentUser().getCustomer_id());
                    JPushInterface.setAlias(this, (int) (Math.random() * 1000), UserUtils.getCurrentDevice().getDevice_id()
                            + "|" + UserUtils.getCurrentUser().getCustomer_id());
                    OuYuStartUtils.getInstance().getOuyuCode(LoginActivity.this.getActivity()).setOnRegisterOkListener(new OuYuStartUtils.OnRegisterOkListener() {
                        @Override
                        public void regOk() {
                            hideProgressBar();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        public void regError(String err) {
                            hideProgressBar();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    });

                } else {//失败
                    runOnUiThread(() -> {
                        ToastUtils.showShortToast(getActivity(), msg.indexOf("连接断开") >= 0 ? "盒子离线" : msg);
                        startActivity(LoginActivity.class);
                        finish();
                    });


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }

    /**
     * Sends the JSON built by login, or the bind payload, with command 10022; the send runs on the
     * UI thread and the reply goes to loginCallBack1. Nothing is sent when getActivity returns
     * null.
     */
    public void loginByCode(String data) {//获取验证码后登录
        if (getActivity() == null) {
            return;
        }
        runOnUiThread(() -> {
            LogCat.d("====login====");
            ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(data, 10022, loginCallBack1);
        });
    }


    @Override
    public void onProgressDismiss() {
        super.onProgressDismiss();
        OuYuStartUtils.isRequesting = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls OuYuStartUtils.clearOuYu on every resume, including the return from the scanner.
        OuYuStartUtils.getInstance().clearOuYu(this);
    }

    /**
     * Countdown state for clickCode; 60 means idle, and the first tick runs without delay only
     * while it is 60.
     */
    int second = 60;

    /**
     * Starts the resend countdown before anything is sent. It then sends phone_num with type 1
     * using command 10053 and shows the reply as a toast: 发送成功 on code 0, or the server message
     * otherwise. A JSONException while building still sends the partly filled object.
     */
    public void getCode() {//获取验证码
        String phone = edUserName.getText().toString();
        clickCode();
        showProgressBar(true, "请求中", "请求超时");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone_num", phone);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10053, (cmd, code, msg, data) -> {
            if (cmd == 10053) {
                try {
                    hideProgressBar();
                    ToastUtils.showToast(code == 0 ? "发送成功" : msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Self-rescheduling countdown on tvCode. With second at 60, the first run is immediate and
     * shows 59; each later run waits 1000 ms and decrements, so the text counts from 59 down to 1.
     * The run that finds second at 1 restores the label, re-enables the button and resets second
     * to 60. Exceptions in a tick are swallowed, which ends the countdown.
     */
    public void clickCode() {//倒计时
        tvCode.setClickable(false);
        tvCode.postDelayed(() -> {
            try {
                if (second == 1) {
                    tvCode.setText("获取验证码");
                    tvCode.setTextColor(Color.parseColor("#62C8F7"));
                    tvCode.setClickable(true);
                    second = 60;
                } else {
                    second -= 1;
                    tvCode.setTextColor(Color.parseColor("#A4C2D0"));
                    tvCode.setText("(重新获取" + second + "秒)");
                    clickCode();
                }

            } catch (Exception e) {

            }
        }, second == 60 ? 0 : 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code passed to the QR scanner in showBoxSelectPop.
        if (requestCode == 9999) {
            if (data != null) {

                // The scanned boxId is shown raw at first; a background lookup then swaps in the
                // stored device name when the current user has a visible device with that id.
                curentSelectBoxId = data.getStringExtra("boxId");

                if (null != selectBoxPopWindow) {
                    selectBoxPopWindow.dismiss();
                }
                tvBoxName.setTextColor(Color.parseColor("#FF333333"));
                tvBoxName.setText(curentSelectBoxId);
                PNUtils.cacheThread1(() -> {
                    UserBean userBean = UserUtils.getUserByUserName(username_);
                    List<MyDeviceBean> myDeviceBeans = UserUtils.getVisibleData(userBean);
                    for (MyDeviceBean myDeviceBean : myDeviceBeans) {
                        if (myDeviceBean.getDevice_id().equals(curentSelectBoxId)) {
                            String name = UserUtils.getDeviceName(myDeviceBean);
                            runOnUiThread(() -> {
                                tvBoxName.setText(name);

                            });
                        }
                    }
                });

            }
        } else if (requestCode == 16) {

            // Results for request code 16 carry the id under box_id instead.
            if (data != null) {

                curentSelectBoxId = data.getStringExtra("box_id");
            }
        }
    }

    /**
     * Validates the form before a login. The phone must be non-empty and pass NumUtils.isMobileNO.
     * With the label 密码登录, the password must be non-empty and pass NumUtils.checkPassword;
     * otherwise the code must be non-empty. Each failure shows a toast and returns false, and the
     * password field text is stored in password along the way.
     */
    public boolean checkLogin() {//检查账号登录
        if (edUserName == null) {
            return false;
        }
        String username = edUserName.getText().toString();
        password = edPassword.getText().toString();
        String code = edCode.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShortToast(getActivity(), "请填写手机号码");
            return false;
        }
        if (!NumUtils.isMobileNO(username)) {
            ToastUtils.showShortToast(getActivity(), "手机格式有误");
            return false;
        }
        if (tvPassWord.getText().toString().equals("密码登录")) {
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShortToast(getActivity(), "请填写密码");
                return false;
            }
            if (!NumUtils.checkPassword(password)) {
                ToastUtils.showToast("密码必须是8-20个字符，包含英文字母和数字");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast(getActivity(), "请填写验证码");
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same phone checks as checkLogin plus an exact length of 11, and runs before a
     * code request.
     */
    public boolean checkCode() {//检查验证码
        String phone = edUserName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(LoginActivity.this, "请填写手机号码");
            return false;
        }
        if (!NumUtils.isMobileNO(phone) || phone.length() != 11) {
            ToastUtils.showShortToast(LoginActivity.this, "手机格式有误");
            return false;
        }
        return true;
    }

    /**
     * Selects the box, connects to it, then hands control to callback. If the typed user has a
     * stored device with a matching id, that device is reused; otherwise a new bean is used.
     * Either way it becomes the global current device, and ClientPerson.boxDeviceId is set to its
     * id. It is called from worker threads, and the progress bar is shown first.
     */
    public void initBoxAndLogin(String boxDeviceId, Handler.Callback callback) {
        showProgressBar(false);
        MyDeviceBean temp1 = new MyDeviceBean();
        UserBean userBean = UserUtils.getUserByUserName(edUserName.getText().toString());
        if (userBean != null) {
            // Later matches overwrite earlier ones, so the last device with that id wins; entries
            // with a null id are skipped before equals is called.
            for (MyDeviceBean myDeviceBean : userBean.deviceBeans) {
                if (myDeviceBean.getDevice_id() == null) {
                    continue;
                }
                if (myDeviceBean.getDevice_id().equals(boxDeviceId)) {
                    temp1 = myDeviceBean;
                }
            }
        }

        // These setters also overwrite the box name of a reused stored device with its id.
        temp1.setDevice_id(boxDeviceId);
        temp1.setBox_name(boxDeviceId);
        UserUtils.currentDevice = temp1;
        ClientPerson.boxDeviceId = temp1.getDevice_id();


        // Connects only when EncryptorPbox reports isRegisterAndLogin; otherwise the progress bar
        // is hidden, a failure toast is shown and callback never runs.
        if (EncryptorPbox.instance().isRegisterAndLogin()) {//本地密管登录不成功就提示密管登录失败
            ClientPersonUtils.getInstance().initBox(message -> {
                // message.what 0 counts as connected and runs callback directly on the thread
                // delivering the message; any other value hides the progress bar and clears the
                // logging flag.
                if (message.what == 0) {

                    callback.handleMessage(Message.obtain());
                    return false;

                }
                runOnUiThread(() -> {
                    hideProgressBar();
                    setLogging(false);

                });
                return false;
            });
        } else {
            runOnUiThread(() -> {
                hideProgressBar();
                ToastUtils.showShortToast(PboxApplication.instance(), "密管服务登录失败");
            });
        }
    }


}
