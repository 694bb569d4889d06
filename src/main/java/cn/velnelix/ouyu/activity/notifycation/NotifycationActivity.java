/*
 * Entry point opened from a notification that decides where to send the user. It first checks the
 * stored account state and a user number. If these are missing, or SeekerServiceManager has no
 * core, it starts the splash screen named by string instead. Otherwise it refreshes the core and,
 * once any required password check has passed, opens a target chosen by the integer extra, usually
 * together with the main screen. A password check started here returns through onActivityResult,
 * which runs the same gate again or closes on failure.
 */
package cn.velnelix.ouyu.activity.notifycation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.activity.friend.FriendVerifyActivity;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.activity.password.check.PasswordCheckActivity;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;

public class NotifycationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("NotifycationActivity onCreate");
        // All three conditions must hold, and failing any one leads to the splash branch in the
        // else block.
        if (SpUtil.isAccountValidate() && SpUtil.isAccountExist$Validate() &&
                !TextUtils.isEmpty(UserInfoManager.getNumber())) {
            if (SeekerServiceManager.getInstance().getCore() != null) {
                //这里core不为空的情况下需要刷新core
                TaskManager.inputRefreshCoreTask(SeekerServiceManager.getInstance().getCore());
                checkGoToPage();
            } else {
                LogUtil.i("NotifycationActivity getCore is null ");
                Intent intent = new Intent();
                // The component is named by string and paired with the MAIN action, so the app
                // starts again from its splash entry, and this activity then closes.
                intent.setComponent(new ComponentName(getPackageName(), "com.tc.pbox.SplashActivity"));//参数1:包名, 参数2:应用程序入口类的名称
                intent.setAction("android.intent.action.MAIN");
                startActivity(intent);
                finish();
            }
        } else {
            LogUtil.i("NotifycationActivity onCreate 1111");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.tc.pbox.SplashActivity"));//参数1:包名, 参数2:应用程序入口类的名称
            intent.setAction("android.intent.action.MAIN");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 在当前如果不在通话情况下跳转到指定的界面
     */
    private void goToActivity() {
        // Defaults to 0 when the extra is missing. Values outside 0 to 4 keep the empty Intent
        // built below.
        int jumpType = getIntent().getIntExtra("integer", 0);
        Intent intent = new Intent();
        switch (jumpType) {
            // Cases 0 and 4 only open the main screen, and they are dropped entirely while a call
            // is active.
            case 0:
                if (SeekerServiceManager.isInCall()) {
                    finish();
                    return;
                }
                intent = new Intent(this, OuYuMainActivity.class);
                intent.putExtra("integer", 1);
                break;
            case 1:
                // Chat opens even during a call. When no call is active, the main screen is
                // started first so that chat sits above it.
                intent = new Intent(this, ChatActivity.class);
                intent.putExtras(getIntent());
                if (!SeekerServiceManager.isInCall()) {
                    IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                            .addIntExtra(2)
                            .build(this, OuYuMainActivity.class));
                }
                break;
            case 2:
                // During a call, cases 2 and 3 keep the empty Intent, so the start attempt below
                // fails inside the catch and the screen simply closes.
                if (!SeekerServiceManager.isInCall()) {
                    intent = new Intent(this, FriendVerifyActivity.class);
                    intent.putExtras(getIntent());
                    IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                            .addIntExtra(0)
                            .addObjectExtra(Integer.valueOf(1))
                            .build(this, OuYuMainActivity.class));
                }
                break;
            case 3:
                if (!SeekerServiceManager.isInCall()) {
                    intent = new Intent(this, CallActivity.class);
                    intent.putExtras(getIntent());
                    IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                            .addIntExtra(1)
                            .build(this, OuYuMainActivity.class));
                }
                break;
            case 4:
                if (SeekerServiceManager.isInCall()) {
                    finish();
                    return;
                }
                intent = new Intent(this, OuYuMainActivity.class);
                intent.putExtra("integer", 0);
                intent.putExtra("serializable", 3);
                break;
            default:
                break;
        }
        // Starting can throw for an intent with no target. The error is only printed, and finish
        // still runs.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void checkGoToPage() {
        // The check is skipped when none is required or the static flag shows it already passed.
        // Otherwise the result comes back to onActivityResult.
        if (!SpUtil.shouldCheckPassword() || PasswordCheckActivity.HASH_CHECKED_PASSWORD) {
            goToActivity();
        } else {
            PasswordCheckActivity.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the screen without navigating, whatever the
        // request code.
        if (resultCode == RESULT_OK) {
            checkGoToPage();
        } else {
            finish();
        }
    }
}
