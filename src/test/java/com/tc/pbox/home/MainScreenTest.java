package com.tc.pbox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.view.fragment.PersonalFragment;
import com.tc.pbox.moudel.cloud.view.fragment.NewMainCloudFragment;
import com.tc.pbox.moudel.home.view.HomeFragment;
import com.tc.pbox.moudel.live.view.fragment.SurveillanceCameraFragment;
import com.tc.pbox.moudel.location.view.fragment.LocationFragment;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.box.BoxState;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * After sign-in: five tabs, each opens its page; Home shows the box online, its two latest
     * family-album uploads and the unread-message dot; Me shows the user and the box's storage.
     */
    @Test
    public void tabsOpenHomeShowsTheBoxAndMeTheUser() {
        StandIns.start();
        BoxState.Box box = StandIns.box.state().box(BoxState.BOX_ID);
        box.files.put("/mnt/disk1/a.jpg", upload(1, "a.jpg", "2024-05-01 10:00:00"));
        box.files.put("/mnt/disk1/b.mp4", upload(2, "b.mp4", "2024-05-02 10:00:00"));
        JsonObject message = new JsonObject();
        message.addProperty("message_id", 1);
        message.addProperty("message_type", 0);
        message.addProperty("message_status", 0);
        message.addProperty("message_info", "盒子存储空间不足");
        message.addProperty("ctime", "2024-05-02 10:00:00");
        StandIns.box.state().messages.add(message);
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        s.run(3000);

        List<String> tabs = Screens.texts(main.bottomBarLayout);
        assertEquals(Arrays.asList("首页", "云盘", "监控", "定位", "我的"), tabs);
        Class<?>[] pages = {NewMainCloudFragment.class, SurveillanceCameraFragment.class, LocationFragment.class,
                PersonalFragment.class, HomeFragment.class};
        for (int i = 0; i < pages.length; i++) {
            int tab = (i + 1) % pages.length;
            main.bottomBarLayout.getBottomItem(tab).performClick();
            s.run(1500);
            assertEquals(tab, main.viewPager.getCurrentItem());
            Fragment page = page(main, pages[i]);
            assertTrue(pages[i].getSimpleName() + " shown", page.isResumed() && page.getView().isShown());
        }

        View home = page(main, HomeFragment.class).getView();
        assertTrue(text(home, R.id.tv_swich).startsWith("已连接"));
        RecyclerView recent = home.findViewById(R.id.imglist);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_dynamics).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.point).getVisibility());

        main.bottomBarLayout.getBottomItem(4).performClick();
        s.run(1500);
        View me = page(main, PersonalFragment.class).getView();
        assertEquals("8000", text(me, R.id.tv_name));
        assertEquals("138****8000", text(me, R.id.tvPhone));
        assertEquals("1.00TB", text(me, R.id.tvTotalusage));
        assertEquals(View.VISIBLE, me.findViewById(R.id.point).getVisibility());
    }

    /** A family-album upload as the box keeps it. */
    static JsonObject upload(int fd, String name, String time) {
        JsonObject f = new JsonObject();
        f.addProperty("fd", fd);
        f.addProperty("name", name);
        f.addProperty("dir", "/mnt/disk1");
        f.addProperty("file_type", name.endsWith(".mp4") ? "video" : "image");
        f.addProperty("suffix", name.substring(name.indexOf('.') + 1));
        f.addProperty("size", 2048L);
        f.addProperty("user_id", "999");
        f.addProperty("is_share", 1);
        f.addProperty("upload_type", 0);
        f.addProperty("key", "k" + fd);
        f.addProperty("md5", "m" + fd);
        f.addProperty("box_device_id", BoxState.BOX_ID);
        f.addProperty("create_time", time);
        f.addProperty("update_time", time);
        return f;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
