package cn.velnelix.ouyu.activity.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.login.LoginActivity;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.activity.zxing.CaptureActivity;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.ui.splash.activity.SplashActivity;

/** The IM's own registration screens, reached from its splash with the operator's provisioning QR. */
@RunWith(FreshApp.class)
public class RegistActivityTest {
    private Screens s;
    private String code;

    @After
    public void stop() {
        StandIns.stop();
    }

    /** The IM's splash, its register button, the scan of a new provisioning QR: RegistActivity. */
    private void scanToRegist() {
        StandIns.start();
        s = new Screens(null, System.out);
        s.start(new Intent(s.app, SplashActivity.class));
        Journeys.clickWhenShown(s, "tvRegist", 5000);
        Journeys.expect(s, CaptureActivity.class, 5000);
        // a still frame: now and then a code does not read at this size; the operator makes another
        for (int i = 0; i < 3 && s.top() instanceof CaptureActivity; i++) {
            code = StandIns.imWeb.newCode();
            OuYuJourneys.showToCamera(s, OuYuJourneys.provisioningQr(code));
        }
        Journeys.expect(s, RegistActivity.class, 10000);
        s.run(1000);
    }

    /** Registered: 登录 once the IM signed in, then the main screen with the number. */
    private void logInAs(String number) {
        Journeys.expect(s, LoginActivity.class, 10000);
        Journeys.clickWhenShown(s, "tvLogin", 60000);
        Journeys.expect(s, OuYuMainActivity.class, 10000);
        OuYuJourneys.awaitRegistered(s, 60000);
        assertEquals(number, StandIns.imWeb.numberOf(code));
        assertEquals(number, UserInfoManager.getNumber());
        assertTrue(StandIns.im.isRegistered(number));
    }

    /** One of the free numbers offered, confirmed, becomes the IM number. */
    @Test
    public void registersAVirtualNumber() {
        scanToRegist();
        Journeys.waitFor(s, () -> Screens.texts(s.top().findViewById(R.id.rvList)).size() > 2);
        String number = Screens.texts(s.top().findViewById(R.id.rvList)).get(2);
        assertTrue(s.clickText(number, false));
        Journeys.clickWhenShown(s, "tvConfirm", 5000);
        logInAs(number);
    }

    /** The phone tab: the phone number with the SMS code the operator sent becomes the IM number. */
    @Test
    public void registersAPhoneNumber() {
        scanToRegist();
        String phone = "13900139000";
        Journeys.clickWhenShown(s, "rbPhoneNumber", 5000);
        Journeys.type(s, "etPhone", phone);
        Journeys.clickWhenShown(s, "cdTime", 5000);
        Journeys.within(s, 100, () -> StandIns.imWeb.sms(phone) != null);
        Journeys.type(s, "etVerifyCode", StandIns.imWeb.sms(phone));
        Journeys.clickWhenShown(s, "tvSubmit", 5000);
        logInAs(phone);
    }
}
