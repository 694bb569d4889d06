package com.tc.pbox.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.webkit.WebView;

import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.view.activity.AboutActivity;
import com.tc.pbox.moudel.account.view.activity.AppVerInfoActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.pbox.update.MyUpdateDialog;
import com.tc.pbox.utils.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import cn.velnelix.ouyu.URLConfig;

@RunWith(FreshApp.class)
public class UpdateTest {

    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * With no release newer than the app, "检查更新" says so; once the API offers one, it is shown
     * with its notes, downloaded when installs are allowed, and offered by the main screen on the
     * next start. About opens its pages in the app's web view.
     */
    @Test
    public void updateOfferedWhenThereIsOneAndAboutPages() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        MeTest.me(main, s);
        MeTest.click(s, main, R.id.gengxin);
        s.run(1500);
        Journeys.expectToast(s, "当前已经是最新版本", 5000);

        byte[] apk = "a new pbox".getBytes("UTF-8");
        StandIns.api.publish(1, 111, "1.0.2.111", "修复了备份中断的问题", false, apk);
        MeTest.click(s, main, R.id.gengxin);
        Activity info = Journeys.expect(s, AppVerInfoActivity.class, 5000);
        Journeys.waitFor(s, () -> "v1.0.2.111".equals(MainScreenTest.text(info.getWindow().getDecorView(), R.id.tvVersion)));
        assertEquals("修复了备份中断的问题", MainScreenTest.text(info.getWindow().getDecorView(), R.id.tvContent));
        assertTrue(s.click("tvGoUpdate"));
        assertTrue(Screens.texts(s.window()).contains("安装应用需要打开未知来源权限，请去设置中开启权限"));
        assertTrue(s.click("message_negative"));
        shadowOf(s.app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(s.click("tvGoUpdate"));
        File saved = new File(Environment.getExternalStorageDirectory(), "bakclass/pbox.apk");
        Journeys.waitFor(s, () -> saved.length() == apk.length);
        s.run(500);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        Journeys.restartToMain(s);
        Journeys.waitFor(s, () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MyUpdateDialog && d.isShowing()));
        Dialog offer = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            offer = d instanceof MyUpdateDialog && d.isShowing() ? d : offer;
        }
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).containsAll(
                Arrays.asList("检测您的设备有新版本", "修复了备份中断的问题", "立即更新", "暂不更新")));
        offer.findViewById(R.id.done).performClick();
        assertFalse(offer.isShowing());

        main = (MainActivity) s.top();
        MeTest.me(main, s);
        MeTest.click(s, main, R.id.guanyu);
        Journeys.expect(s, AboutActivity.class, 5000);
        assertTrue(s.click("rlXieYi"));
        Activity page = Journeys.expect(s, WebViewActivity.class, 5000);
        assertEquals("用户协议", MainScreenTest.text(page.getWindow().getDecorView(), R.id.title));
        WebView web = page.findViewById(R.id.web);
        assertEquals(URLConfig.BASE_URL + "/Config/services", shadowOf(web).getLastLoadedUrl());
    }
}
