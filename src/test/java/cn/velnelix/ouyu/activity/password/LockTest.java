package cn.velnelix.ouyu.activity.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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

import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.activity.password.check.PasswordCheckActivity;
import cn.velnelix.ouyu.activity.password.set.PasswordActivity;
import cn.velnelix.ouyu.util.SpUtil;

/** The IM's app lock: a password set on About's 解锁密码, asked for the next time the IM opens. */
@RunWith(FreshApp.class)
public class LockTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    private static void submit(Screens s, String pwd, String again, String toast) throws InterruptedException {
        Thread.sleep(150); // the app shows no toast within 100 ms (real time) of the one before
        Journeys.type(s, "etPassword", pwd);
        Journeys.type(s, "etConfirmPassword", again);
        assertTrue(s.click("tvSubmit"));
        Journeys.expectToast(s, toast, 1000);
    }

    private static void keyIn(Screens s, String pwd) throws InterruptedException {
        Thread.sleep(150);
        for (char d : pwd.toCharArray()) {
            assertTrue("no key " + d, s.clickText(String.valueOf(d), false));
        }
        s.run(300);
    }

    /**
     * The password must be six digits typed twice alike, when set and when changed; it is kept as
     * a hash, not as typed. The IM opened again shows the lock: a wrong password is refused and
     * the lock stays, the right one opens the main screen.
     */
    @Test
    public void passwordSetIsAskedAtTheNextOpen() throws InterruptedException {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        assertTrue(s.click("tvAbout"));
        assertTrue(s.click("tvLock"));
        assertNotNull(s.runUntil(PasswordActivity.class, 2000));
        submit(s, "12345", "12345", "密码须为6位");
        submit(s, "123456", "123465", "两次输入的密码不一致");
        submit(s, "123456", "123456", "密码设置成功");
        assertTrue(s.top() instanceof OuYuMainActivity);
        String stored = SpUtil.readString("user_password", "");
        assertFalse(stored.isEmpty());
        assertNotEquals("123456", stored);
        // a change is held to the same six digits
        assertTrue(s.click("tvLock"));
        assertNotNull(s.runUntil(PasswordActivity.class, 2000));
        Journeys.type(s, "etOldPassword", "123456");
        submit(s, "12", "12", "密码须为6位");
        assertEquals(stored, SpUtil.readString("user_password", ""));

        OuYuJourneys.restartToMain(s);
        Activity lock = null;
        for (int tap = 0; tap < 3 && lock == null; tap++) {
            // while the IM still connects the button only says so; then it opens the IM, locked
            Journeys.clickWhenShown(s, "tv_ouyu", 5000);
            lock = s.runUntil(PasswordCheckActivity.class, 3000);
            if (lock == null) OuYuJourneys.awaitRegistered(s, 120000);
        }
        assertNotNull("no lock on the IM's next open", lock);
        keyIn(s, "654321");
        Journeys.expectToast(s, "密码错误，请重新输入", 1000);
        assertTrue(s.top() == lock && !lock.isFinishing());
        assertEquals(1, SpUtil.readInt("password_error_count", 0));
        keyIn(s, "123456");
        assertTrue(lock.isFinishing());
        assertTrue(s.top() instanceof OuYuMainActivity);
        assertTrue(PasswordCheckActivity.HASH_CHECKED_PASSWORD);
    }
}
