package cn.velnelix.ouyu.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.main.about.FragmentAbout;
import cn.velnelix.ouyu.activity.main.chat.FragmentChat;
import cn.velnelix.ouyu.activity.main.contact.FragmentContactorGroup;
import cn.velnelix.ouyu.activity.main.dial.FragmentDial;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SpUtil;
import standin.box.BoxState;
import standin.box.OuYuCmds;

/** Entering the IM (哒灵哒灵) from pbox: its code from the box, its sign-in, its config's branches. */
@RunWith(FreshApp.class)
public class OuYuStartTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    private static Map<String, String> boxCodes() {
        return StandIns.box.state().box(BoxState.BOX_ID).ouyuCodes;
    }

    /**
     * After pbox sign-in, Home's ouyu button opens the IM registered with the number of the code the
     * box gave; the new config's hosts are stored (the IM socket on its web_url's port).
     */
    @Test
    public void homeButtonOpensTheImRegistered() {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        String number = StandIns.imWeb.numberOf(boxCodes().get(Journeys.PHONE));
        assertEquals(number, UserInfoManager.getNumber());
        assertTrue(StandIns.im.isRegistered(number));
        assertEquals("[联系人, 拨号, 消息, 关于]", Screens.texts(main.findViewById(R.id.rgTabs)).toString());
        String[] tabs = {"tvDial", "tvMsg", "tvAbout", "tvContactor"};
        Class<?>[] pages = {FragmentDial.class, FragmentChat.class, FragmentAbout.class, FragmentContactorGroup.class};
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(s.click(tabs[i]));
            assertTrue(tabs[i], pages[i].isInstance(((OuYuMainActivity) main).getSupportFragmentManager().findFragmentById(R.id.flContent)));
        }
        assertEquals(StandIns.imWeb.url(), SpUtil.readString("serverurl", ""));
        assertEquals(StandIns.imWeb.port(), SpUtil.readInt("socket_port", 0));
    }

    /** Started again, the IM signs in with what it stored: the same user and number (config no_change), no new code. */
    @Test
    public void secondStartReusesTheStoredNumber() {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        String number = UserInfoManager.getNumber();
        String userId = SpUtil.readString("userid", "");
        String code = boxCodes().get(Journeys.PHONE);

        OuYuJourneys.restartToMain(s);
        OuYuJourneys.awaitRegistered(s, 120000);
        assertEquals(number, UserInfoManager.getNumber());
        assertEquals(userId, SpUtil.readString("userid", ""));
        assertEquals(code, boxCodes().get(Journeys.PHONE));
        assertTrue(StandIns.im.isRegistered(number));
        OuYuJourneys.openFromHome(s);
    }

    /** A code the operator withdrew: the config reply is "error", the IM says so and does not register. */
    @Test
    public void withdrawnCodeEndsTheImWithTheConfigError() {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        String number = UserInfoManager.getNumber();
        StandIns.imWeb.withdraw(boxCodes().get(Journeys.PHONE));

        int toasts = ShadowToast.shownToastCount();
        OuYuJourneys.restartToMain(s);
        // the splash's own toasts come in between: the error is looked for among all shown since
        assertTrue("no config error shown", Journeys.within(s, 600, () -> Journeys.toastSince(s, toasts, "注册码已失效，哒灵哒灵即将退出")));
        assertFalse(StandIns.im.isRegistered(number));
        assertFalse(OuYuJourneys.registered());
    }

    /**
     * The box had no IM code to give at sign-in (the sign-in still ends on Home, no number chosen);
     * later Home's ouyu button asks the box again, gets the code and opens the IM registered.
     */
    @Test
    public void homeButtonGetsTheCodeTheSignInCouldNot() {
        StandIns.start();
        OuYuCmds.useIm(null);
        Screens s = new Screens(null, System.out);
        Journeys.registerToMain(s);
        assertFalse(SpUtil.readBoolean("select_number", false));

        OuYuCmds.useIm(StandIns.imWeb);
        OuYuJourneys.openFromHome(s);
        assertEquals(StandIns.imWeb.numberOf(boxCodes().get(Journeys.PHONE)), UserInfoManager.getNumber());
    }
}
