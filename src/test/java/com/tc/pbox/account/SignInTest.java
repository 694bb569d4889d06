package com.tc.pbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import cn.velnelix.ouyu.URLConfig;

import com.google.gson.JsonObject;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.view.activity.ChangePswActivity;
import com.tc.pbox.moudel.account.view.activity.ForgetPasswordActivity;
import com.tc.pbox.moudel.account.view.activity.LoginActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterOneActivity;
import com.tc.pbox.moudel.account.view.activity.ResetPasswordActivity;
import com.tc.pbox.moudel.account.view.activity.SettingActivity;
import com.tc.pbox.moudel.account.view.activity.VersionSwitchActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.utils.VersionSpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowProcess;

import standin.box.BoxState;

/** Signing in on the box, driven through the app's own screens from its start against the stand-ins. */
@RunWith(FreshApp.class)
public class SignInTest {
    private Screens s;

    @Before
    public void start() {
        StandIns.start();
        s = new Screens(null, System.out);
    }

    @After
    public void stop() {
        StandIns.stop();
    }

    private JsonObject account() {
        return StandIns.box.state().box(BoxState.BOX_ID).accounts.get(Journeys.PHONE);
    }

    /** A new phone registers on the box and lands on the main screen, signed in with the box's token. */
    @Test
    public void newPhoneRegistersAndLandsOnMain() {
        assertNotNull(Journeys.registerToMain(s));
        assertEquals(account().get("token").getAsString(), UserUtils.getCurrentToken());
    }

    /**
     * A restart signs in from the splash with the stored token; once the box lets it expire (111)
     * the login form shows, where a forgotten password is reset by SMS code and the phone signs in
     * again by SMS code.
     */
    @Test
    public void restartSignsInWithTheStoredTokenUntilItExpires() {
        Journeys.registerToMain(s);
        assertNotNull(Journeys.restartToMain(s));

        account().addProperty("token_expire", 0L);
        Journeys.restart(s);
        Journeys.expect(s, LoginActivity.class, 30000);

        Journeys.clickWhenShown(s, "tvFoget", 5000);
        Journeys.expect(s, ForgetPasswordActivity.class, 5000);
        s.run(500);
        Journeys.type(s, "edCode", Journeys.requestCode(s, "tvCode", Journeys.PHONE));
        Journeys.clickWhenShown(s, "btNext", 5000);
        Journeys.expect(s, ResetPasswordActivity.class, 10000);
        Journeys.type(s, "edPassword", "abcd1234");
        Journeys.type(s, "edTwoPassword", "abcd1234");
        Journeys.clickWhenShown(s, "btGo", 5000);
        Journeys.expect(s, LoginActivity.class, 10000);
        assertEquals(NumUtils.encrypByMD5("abcd1234"), account().get("passwd").getAsString());
        assertNotNull(Journeys.loginOnForm(s, Journeys.PHONE));
    }

    /**
     * This build (channel p, release) hides Settings' log-out entry; changing the password there
     * ends the session ("重新登录"), and the phone logs in again on the box with an SMS code.
     */
    @Test
    public void changePasswordLogsOutThenLogInWithAnSmsCode() {
        Journeys.registerToMain(s);
        s.start(new Intent(s.top(), SettingActivity.class));
        assertFalse(s.click("tv_logout"));
        Journeys.clickWhenShown(s, "tv_change_psw", 5000);
        Journeys.expect(s, ChangePswActivity.class, 5000);
        Journeys.type(s, "et_old_psw", "old12345");
        Journeys.type(s, "et_new_psw", "abcd1234");
        Journeys.type(s, "et_new_psw_again", "abcd1234");
        Journeys.clickWhenShown(s, "btn_confirm", 5000);
        Journeys.clickWhenShown(s, "tv_confirm", 10000);
        Journeys.expect(s, RegisterOneActivity.class, 10000);
        assertFalse(account().has("token"));

        Journeys.showBoxQr(BoxState.BOX_ID, 101);
        Journeys.clickWhenShown(s, "tvLogin", 5000);
        Journeys.expect(s, LoginActivity.class, 20000);
        // the drop-downs offer the phone and the box it signed in on
        Journeys.clickWhenShown(s, "img_phone_xila", 5000);
        Journeys.waitFor(s, () -> s.clickText(Journeys.PHONE, false));
        TextView box = s.top().findViewById(R.id.tvBoxName);
        // the phone's boxes are looked up off the main thread; the box shows its placeholder until then
        Journeys.waitFor(s, () -> box.length() > 0 && !"请选择盒子".contentEquals(box.getText()));
        String name = box.getText().toString();
        box.setText("");
        Journeys.clickWhenShown(s, "lrSelectBox", 5000);
        Journeys.waitFor(s, () -> s.clickText(name, false));
        assertEquals(name, box.getText().toString());
        box.setText("");
        Journeys.clickWhenShown(s, "lrSelectBox", 5000);
        Journeys.waitFor(s, () -> s.clickText("扫码添加盒子", false)); // LoginScanBoxActivity reads the box's code and returns
        Journeys.expect(s, LoginActivity.class, 10000);
        Journeys.waitFor(s, () -> name.contentEquals(box.getText()));
        assertNotNull(Journeys.loginOnForm(s, Journeys.PHONE));
        assertEquals(account().get("token").getAsString(), UserUtils.getCurrentToken());
    }

    /** The register form refuses an empty phone field and shows the box's refusal of a wrong code. */
    @Test
    public void registerFormRefusesAnEmptyPhoneAndAWrongCode() {
        s.launch();
        Journeys.clickWhenShown(s, "tv_confirm", 10000);
        Journeys.expect(s, RegisterOneActivity.class, 15000);
        Journeys.showBoxQr(BoxState.BOX_ID, 100);
        Journeys.clickWhenShown(s, "tvRegister", 5000);
        Journeys.expect(s, RegisterActivity.class, 20000);

        Journeys.clickWhenShown(s, "tvGetCode", 5000);
        Journeys.expectToast(s, "请输入手机号码", 15000);
        assertFalse(StandIns.box.state().sms.containsKey(Journeys.PHONE));

        Journeys.type(s, "edPhone", Journeys.PHONE);
        String code = Journeys.requestCode(s, "tvGetCode", Journeys.PHONE);
        Journeys.type(s, "edCode", code.equals("000000") ? "000001" : "000000");
        Journeys.clickWhenShown(s, "regiter", 5000);
        Journeys.expectToast(s, "验证码错误", 15000);
        assertNull(account());
    }

    /** Six taps on the logo open the version switch: the chosen environment is stored, the data wiped and the app ended. */
    @Test
    public void sixTapsOnTheLogoSwitchTheEnvironment() {
        s.launch();
        Journeys.clickWhenShown(s, "tv_confirm", 10000);
        Journeys.expect(s, RegisterOneActivity.class, 15000);
        for (int i = 0; i < 6; i++) {
            s.click("img1");
        }
        Journeys.expect(s, VersionSwitchActivity.class, 5000);
        assertTrue(s.clickText("测试版", false));
        assertEquals(1, VersionSpUtils.readInt(URLConfig.KEY_URL, 0));
        assertFalse(AppSpUtils.getInstance().getSPBoolean("isOpen"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
