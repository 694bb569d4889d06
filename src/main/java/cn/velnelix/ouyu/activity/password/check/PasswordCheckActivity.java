/*
 * Full-screen lock that requires the numeric password and reports RESULT_OK to its caller on
 * success. Each keyboard entry first passes a lockout gate: after five failures, input is refused
 * for thirty minutes measured on the elapsed-realtime clock. The failure count and time are kept
 * through SpUtil and the count is reread in onCreate. The static flag records a successful check,
 * and start skips launching while it is set. A delayed finish event lets the screen close itself
 * when it is stopped but still on top, and back presses are swallowed.
 */
package cn.velnelix.ouyu.activity.password.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.password.forget.PasswordForgetActivity;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.notifyer.FinishPasswordCheckEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.PasswordDot;
import cn.velnelix.ouyu.view.PasswordKeyboardView;
import cn.velnelix.ouyu.view.enums.KeyboardType;
import cn.velnelix.ouyu.view.listener.IKeyboadListener;

public class PasswordCheckActivity extends OuYuBaseActivity implements IBusRegister {

    /**
     * Set on success and read by start and by callers that want to skip the check.
     */
    public static boolean HASH_CHECKED_PASSWORD = false;

    /**
     * Consecutive failures, loaded in onCreate and saved after every full-length attempt.
     */
    private int mErrorCount = 0;
    private PasswordCheckPresenter mPresenter;
    @BindView(R2.id.pdView)
    @Nullable
    PasswordDot pdView;
    @BindView(R2.id.pkvView)
    @Nullable
    PasswordKeyboardView pkvView;
    /**
     * True between onStop and onRestart, and the finish event acts only while it is true.
     */
    private boolean mIsStoped;

    public static void start(Activity activity) {
        // Uses request code 10016, and the caller receives RESULT_OK only after a correct
        // password.
        if (!HASH_CHECKED_PASSWORD) {
            activity.startActivityForResult(new Intent(activity, PasswordCheckActivity.class), 10016);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.registEvent(this);
        initViews();
        mPresenter = new PasswordCheckPresenter();

        // Posts the finish event after a delay of 2 in the timer's units, and the subscriber below
        // ignores it unless this screen is stopped.
        TimerTask.submitMainThreadTask(new ITimerTask() {
            @Override
            protected void process() {
                EventManager.sendFinishPasswordCheckEvent();
            }
        }, 2L);
        mErrorCount = SpUtil.readInt("password_error_count", 0);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_password_check;
    }


    @Override
    protected void onStop() {
        super.onStop();
        mIsStoped = true;
    }

    @Override
    protected void onDestroy() {
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }

    @Subscribe(tags = {@Tag("on_finish_password_check")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveFinishEvent(FinishPasswordCheckEvent event) {
        // Closes only when the screen is stopped and AppUtil reports this class name as the top
        // activity.
        if (mIsStoped && PasswordCheckActivity.class.getName().equals(AppUtil.getTopActivityPackageName(this))) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the password requirement has been turned off, the screen closes without setting
        // RESULT_OK.
        if (!SpUtil.shouldCheckPassword()) {
            finish();
        }
        mIsStoped = false;
    }

    /**
     * Back is swallowed here and in onKeyDown, so the check cannot be dismissed.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        pkvView.setKeyboardListener(new IKeyboadListener() {
            @Override
            public void onReceiveNumber(boolean finish, String password, int length) {
                long timeInterval = SystemClock.elapsedRealtime() - SpUtil.readLong("password_error_time_millis", 0L);
                // elapsedRealtime restarts at boot, so a stamp from before a reboot can lie in the
                // future. The stamp is then reset to now, making the interval 0 and restarting any
                // lockout.
                if (timeInterval < 0) {
                    SpUtil.saveLong("password_error_time_millis", SystemClock.elapsedRealtime());
                    timeInterval = SystemClock.elapsedRealtime() - SpUtil.readLong("password_error_time_millis", 0L);
                }
                // For example, with 5 failures and 600000 ms elapsed, leftMinutes is (1800000 -
                // 600000) / 60000 + 1 = 21. The +1 rounds up, so a partial minute never shows as
                // 0.
                if ((mErrorCount >= 5) && (timeInterval < 1800000L)) {
                    //提示密码错误，用户被禁，需要等待时间已经显示的密码值需要清除
                    long leftMinutes = (1800000L - timeInterval) / (1000 * 60) + 1;
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.password_check_password_error) + leftMinutes + StringUtil.getInstance().getString(R.string.password_check_retry_later));
                    pkvView.resetNumber();
                    return;
                }
                pdView.updateDot(password.length());
                // Only a full-length entry is checked, and shorter entries just update the dots.
                if (password.length() == pdView.getCheckLength()) {
                    if (mPresenter.checkPassword(password)) {
                        // The flag and result are set before finish so the caller sees RESULT_OK.
                        // The count then drops to 0 and is saved below.
                        HASH_CHECKED_PASSWORD = true;
                        setResult(RESULT_OK);
                        finish();
                        mErrorCount = 0;
                    } else {
                        pkvView.reset();
                        pdView.updateDot(0);
                        pkvView.enableForgetPassword(!TextUtils.isEmpty(SpUtil.readString("user_password_question", "")));
                        NotifyManager.vibrateError();
                        // A count already at 5 means a lockout has expired, so counting restarts
                        // and this failure becomes 1 rather than 6.
                        if (mErrorCount >= 5) {
                            mErrorCount = 0;
                        }
                        mErrorCount++;
                    }
                    SpUtil.saveInt("password_error_count", mErrorCount);
                    // The fifth consecutive failure stamps the current time, which starts the
                    // thirty-minute lockout.
                    if (mErrorCount >= 5) {
                        SpUtil.saveLong("password_error_time_millis", SystemClock.elapsedRealtime());
                    }
                }
            }

            @Override
            public void onKeyboardAction(KeyboardType type) {
                // A HIDE action opens the forgot-password screen, but only when a password
                // question is stored.
                if (type.value == KeyboardType.HIDE.value && !TextUtils.isEmpty(SpUtil.readString("user_password_question", ""))) {
                    IntentUtil.startActivityIntent(PasswordCheckActivity.this, PasswordForgetActivity.class);
                }
            }
        });
        // The initial state matches the reset after a failed attempt.
        pkvView.enableForgetPassword(!TextUtils.isEmpty(SpUtil.readString("user_password_question", "")));

    }
}
