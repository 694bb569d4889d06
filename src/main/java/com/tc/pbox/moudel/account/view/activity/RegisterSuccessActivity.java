/*
 * Final step of registration. A tap logs the new account into the box, stores the user locally,
 * then registers with OuYu before opening MainActivity. onViewClicked picks the path: if the box
 * connection is down it calls initBox and logs in from that callback; otherwise it runs loginIdrc
 * on a cached thread and logs in only when that returns 0. login sends the username and token from
 * the launching intent, and msgCallBack1 handles the reply, which on success leads to
 * registerOuyu. The steps share the isBoxLoginOk flag and the password field.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.velnelix.ouyu.util.ToastUtil;
import com.tc.bmaplib.util.LogCat;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.MainActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.OuYuStartUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;

public class RegisterSuccessActivity extends BaseActivity {

    TextView tvGo;


    /**
     * Set only after a successful login reply. Once it is true, further taps show a waiting toast
     * instead of logging in again.
     */
    boolean isBoxLoginOk = false;

    /**
     * Plain password taken from the intent, kept so that msgCallBack1 can store its MD5 hash on
     * the current user.
     */
    String password;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_register_success);

        tvGo = findViewById(R.id.tvGoLogin);

        findViewById(R.id.tvGoLogin).setOnClickListener(v -> onViewClicked());

        if (isTest) {
            new Handler().postDelayed(this::onViewClicked, 500);
        }

    }


    @Override
    public void initViews(Bundle savedInstanceState) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }


    public void onViewClicked() {
        // Connectivity is checked before anything else, so no progress bar appears when offline.
        if (!TUtil.isConnected(this)) {
            ToastUtils.showToast("当前网络不可用,请检查网络设置");
            return;
        }

        if (ClientPersonUtils.getInstance().isDisConnectBox()) {
            showProgressBar();
            ClientPersonUtils.getInstance().initBox(msg -> {
                login();
                return false;
            });
        } else {
            showProgressBar();

            if (isBoxLoginOk) {
                ToastUtils.showToast("哒灵哒灵注册中,请稍等");
                return;
            }

            PNUtils.cacheThread(() -> {

                // loginIdrc runs on the cached thread rather than the caller's thread, and 0 is
                // the only result treated as success.
                int loginIdrc = EncryptorPbox.instance().loginIdrc();

                if (loginIdrc == 0) {
                    login();
                } else {
                    hideProgressBar();
                    ToastUtils.showToast("密管登录失败");
                }


            });


        }


    }

    public void login() {

        // All three values come from the intent that started this screen. The password is saved to
        // the field because the reply callback needs it later.
        String username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");

        String token = getIntent().getStringExtra("token");
        LogCat.d("4 login()");
        ClientPersonUtils.getInstance().login(username, token, msgCallBack1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's reference to the reply callback once the screen is destroyed.
        msgCallBack1 = null;

    }


    public void registerOuyu() {

        OuYuStartUtils.getInstance().getOuyuCode(getActivity()).setOnRegisterOkListener(new OuYuStartUtils.OnRegisterOkListener() {
            @Override
            public void regOk() {
                hideProgressBar();

                // Finishes every tracked activity except LoginActivity and RegisterSuccessActivity
                // instances, then opens MainActivity and finishes this screen itself.
                for (Activity baseActivity : activities) {

                    if (baseActivity instanceof LoginActivity) {
                        continue;
                    }
                    if (baseActivity instanceof RegisterSuccessActivity) {
                        continue;
                    }

                    baseActivity.finish();
                }

                startActivity(new Intent(RegisterSuccessActivity.this, MainActivity.class));

                finish();

            }

            @Override
            public void regError(String error) {
                hideProgressBar();

                // A failed OuYu registration still goes to MainActivity; only the toast differs.
                startActivity(new Intent(RegisterSuccessActivity.this, MainActivity.class));

                finish();

                ToastUtil.toast("哒灵哒灵注册失败：" + error);
            }
        });
    }


    @Override
    public void onProgressDismiss() {
        super.onProgressDismiss();
        // Clears the shared OuYu request flag whenever the progress dialog is dismissed, so the
        // flag does not stay set after the dialog goes away.
        OuYuStartUtils.isRequesting = false;
    }

    ClientPerson.MsgCallBack1 msgCallBack1 = (type, db, info, json) -> {


        try {
            // the response carries the session token, so only the result code is logged
            Logger.d("登录:" + db);

            // db is the result code. 0 means the login succeeded and json holds the user record.
            if (db == 0) {
                UserBean userBean = new Gson().fromJson(json, UserBean.class);
                UserUtils.setCurrentUser(userBean);


                // The current user gets the MD5 of the typed password and the token from the
                // reply. setCurrentUser is then called again with the modified object.
                UserUtils.getCurrentUser().setPasswod(NumUtils.encrypByMD5(password));
                UserUtils.getCurrentUser().setToken(userBean.getToken());


                UserUtils.setCurrentUser(UserUtils.getCurrentUser());

                // Opens the database at FileUtils.getUserIndoorPath after the current user has
                // been set.
                DbHelp.init(PboxApplication.instance(), FileUtils.getUserIndoorPath());


                UserUtils.updateUserToBoxByUserName(UserUtils.getCurrentUser().user_name, userBean.getToken());
                UserUtils.initUserInfo();


                LogCat.d("setAlias1:" + (UserUtils.getCurrentDevice().getDevice_id() + "|" + UserUtils.getCurrentUser().getCustomer_id()));
                // The push alias has the form deviceId|customerId, for example "D1|42", and the
                // sequence number is a random int from 0 to 999.
                JPushInterface.setAlias(this, (int) (Math.random() * 1000), UserUtils.getCurrentDevice().getDevice_id() + "|" + UserUtils.getCurrentUser().getCustomer_id());

                isBoxLoginOk = true;


                registerOuyu();

            } else {
                runOnUiThread(() -> {
                    hideProgressBar();
                    // Messages containing 连接断开 are shown as 盒子离线; any other message is shown as it
                    // came.
                    ToastUtils.showToast(info.indexOf("连接断开") >= 0 ? "盒子离线" : info);
                });
            }

        }catch (Exception e){
            // Any exception while handling the reply is only printed.
            e.printStackTrace();
        }

    };
}
