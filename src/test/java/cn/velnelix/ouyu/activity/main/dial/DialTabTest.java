package cn.velnelix.ouyu.activity.main.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.call.Phones;
import cn.velnelix.ouyu.activity.dialRecord.DialRecordActivity;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** The Dial tab's call records, from the calls the keypad placed. */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class DialTabTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * Two calls from the keypad: 李四 turns his down (the app's words for it), 王五's phone is off (对方不在线). Both are on the
     * Dial tab, the keypad's digits filter them; a long press opens 删除通话记录, where 李四's record
     * is picked and deleted, and the tab keeps only 王五's.
     */
    @Test
    public void recordsAreListedFilteredAndDeleted() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient lisi = Phones.colleague(s, "200002", "李四");
        StandIns.im.addAccount("200003", "pw");
        StandIns.contacts.addMembers("星河科技", UserInfoManager.getNumber(), "我", "200003", "王五");
        Journeys.within(s, 300, () -> cn.velnelix.ouyu.database.DaoFactory.getContactorDao().getByUserName("200003") != null);

        Phones.dial(s, "200002");
        long first = System.currentTimeMillis();
        ImClient.CallEvent invite = Phones.expect(s, lisi, "INVITE", 10000);
        lisi.callEvent(invite.callId, invite.peer, "DECLINE", "Declined");
        Journeys.expectToast(s, "对方暂时无法接通，请稍后再拨", 20000);
        Phones.awaitRecord(s, "200002", 1, 1);
        Journeys.expect(s, OuYuMainActivity.class, 10000);
        // the keypad takes one dial every 3 s
        while (System.currentTimeMillis() - first < 3100) s.run(100);
        Phones.dial(s, "200003");
        Journeys.expectToast(s, "对方不在线", 10000);
        Journeys.expect(s, OuYuMainActivity.class, 10000);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(List.of("李四", "王五")));

        assertTrue(s.clickText("3", false));
        // the key tones load one by one: the 2 typed before this 3 plays its own tone once loaded
        ShadowSoundPool tones = Shadows.shadowOf((SoundPool) ReflectionHelpers.getField(RingtonManager.HOLDER, "mPlayer"));
        tones.notifyResourceLoaded(R.raw.dtmf1, true);
        assertTrue(tones.wasResourcePlayed(R.raw.dtmf1));
        List<String> shown = Screens.texts(s.window());
        assertTrue(shown.toString(), shown.contains("王五") && !shown.contains("李四"));
        assertTrue(s.clickText("王五", true));
        Journeys.expect(s, DialRecordActivity.class, 5000);
        Journeys.waitFor(s, () -> s.clickText("李四", false));
        assertTrue(s.click("tvDel"));
        assertTrue(s.click("tvConfirm"));
        Journeys.expect(s, OuYuMainActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("王五") && !Screens.texts(s.window()).contains("李四"));
        assertNull(Phones.record("200002"));
        assertEquals(1, Phones.record("200003").direction);
        assertFalse(s.top() instanceof CallActivity);
    }
}
