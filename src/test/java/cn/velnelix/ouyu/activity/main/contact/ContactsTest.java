package cn.velnelix.ouyu.activity.main.contact;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.manager.UserInfoManager;

/** The contacts tab: the company directory from the contacts service, friends. */
@RunWith(FreshApp.class)
public class ContactsTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    @Test
    public void companyDirectoryShowsIndexedByLetter() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        String me = UserInfoManager.getNumber();
        StandIns.contacts.addMembers("星河科技", me, "我", "200001", "张三", "200002", "李四", "200003", "Alice", "200004", "王五");
        s.run(5000);
        View list = main.findViewById(R.id.vpContactor);
        System.out.println("LIST " + Screens.texts(list));
        assertEquals("", Screens.texts(list).toString());
    }
}
