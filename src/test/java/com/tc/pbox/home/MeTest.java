package com.tc.pbox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.view.activity.ChangePathActivity;
import com.tc.pbox.moudel.account.view.activity.NewMessageActivity;
import com.tc.pbox.moudel.account.view.activity.SettingActivity;
import com.tc.pbox.moudel.account.view.activity.UserInfoActivity;
import com.tc.pbox.moudel.account.view.activity.YongFanKuiActivity;
import com.tc.pbox.moudel.account.view.fragment.PersonalFragment;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.PhonePictures;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.pbox.utils.UserUtils;

import com.zhihu.matisse.ui.MatisseActivity;

import cn.velnelix.ouyu.URLConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.box.HomeCmds;
import standin.http.ApiServer;

@RunWith(FreshApp.class)
public class MeTest {

    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * Me, the avatar: an empty nickname is refused; a new nickname and a picture from the gallery are kept (the picture on the
     * HTTP API, the profile on the box) and come back after a restart; in the settings, the
     * new-message alert without vibration is kept on the box and a download folder is picked.
     */
    @Test
    public void profileComesBackAfterRestartAndAlertSettingIsKept() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        me(main, s);
        click(s, main, R.id.imgHead);
        Journeys.expect(s, UserInfoActivity.class, 5000);
        Journeys.type(s, "edNickName", "");
        pause();
        assertTrue(s.click("tvRight"));
        Journeys.expectToast(s, "昵称不能为空", 5000);
        Journeys.type(s, "edNickName", "小明");
        pause();
        File picture = PhonePictures.take(s.app, "me.jpg", 0xFF3366CC);
        assertTrue(s.click("imgHead"));
        pickInGallery(s);
        Journeys.expect(s, UserInfoActivity.class, 5000);
        byte[] photo = Files.readAllBytes(picture.toPath());
        pause();
        assertTrue(s.click("tvRight"));
        s.run(3000);
        Journeys.expectToast(s, "修改成功", 5000);
        ApiServer.Upload avatar = StandIns.api.uploads.get(0);
        assertEquals("upload/avatar", avatar.endpoint);
        assertTrue(Arrays.equals(photo, StandIns.api.file(avatar.paths.get(0))));

        click(s, main, R.id.img_set);
        Journeys.expect(s, SettingActivity.class, 5000);
        assertTrue(s.click("tv_new_tip"));
        Activity alerts = Journeys.expect(s, NewMessageActivity.class, 5000);
        ((Switch) alerts.findViewById(R.id.sw_vibration)).performClick();
        JsonObject user = StandIns.box.state().users.get(Journeys.PHONE);
        Journeys.waitFor(s, () -> user.has("vibrance"));
        assertEquals(0, user.get("vibrance").getAsInt());
        assertEquals(1, user.get("sound").getAsInt());
        assertEquals("小明", user.get("nick_name").getAsString());
        assertEquals(avatar.paths.get(0), user.get("avatar").getAsString());
        assertTrue(s.click("iv_back"));
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        assertTrue(movies.mkdirs());
        pause();
        assertTrue(s.click("tv_change_path"));
        Journeys.expect(s, ChangePathActivity.class, 5000);
        assertTrue(s.clickText("Movies", false));
        assertTrue(s.click("tv_choice"));
        Activity settings = Journeys.expect(s, SettingActivity.class, 5000);
        assertEquals(movies.getPath(), MainScreenTest.text(settings.getWindow().getDecorView(), R.id.tv_download_local_path));

        MainActivity again = (MainActivity) Journeys.restartToMain(s);
        me(again, s);
        Journeys.waitFor(s, () -> "小明".equals(MainScreenTest.text(MainScreenTest.page(again, PersonalFragment.class).getView(), R.id.tv_name)));
        assertEquals(avatar.paths.get(0), UserUtils.getCurrentUser().getAvatar());
    }

    /**
     * Me, feedback: without a text, or with a contact that is neither a phone number nor an email,
     * it is refused; the text, a contact and a picture reach the box, the picture the HTTP API.
     */
    @Test
    public void feedbackReachesTheBox() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        me(main, s);
        click(s, main, R.id.fankui);
        Activity form = Journeys.expect(s, YongFanKuiActivity.class, 5000);
        assertTrue(s.click("tvRight"));
        Journeys.expectToast(s, "请输入反馈信息", 5000);
        Journeys.type(s, "edMessage", "备份太慢");
        Journeys.type(s, "edPhone", "12345");
        assertTrue(s.click("tvRight"));
        Journeys.expectToast(s, "手机号或邮箱格式有误", 5000);
        Journeys.type(s, "edPhone", "someone@example.com");
        form.findViewById(R.id.rdFunction).performClick();
        File picture = PhonePictures.take(s.app, "screen.jpg", 0xFF3366CC);
        RecyclerView tiles = form.findViewById(R.id.imglist);
        tiles.getChildAt(0).performClick();
        s.run(300);
        pickInGallery(s);
        Journeys.expect(s, YongFanKuiActivity.class, 5000);
        byte[] photo = Files.readAllBytes(picture.toPath());
        assertEquals(2, tiles.getAdapter().getItemCount());
        assertTrue(s.click("tvRight"));
        s.run(3000);
        Journeys.expectToast(s, "提交成功", 5000);
        assertTrue(form.isFinishing());

        ApiServer.Upload up = StandIns.api.uploads.get(0);
        assertEquals("upload/files", up.endpoint);
        assertTrue(Arrays.equals(photo, StandIns.api.file(up.paths.get(0))));
        JsonObject fb = HomeCmds.of(StandIns.box).feedback.get(0);
        assertEquals("备份太慢", fb.get("feedback").getAsString());
        assertEquals("someone@example.com", fb.get("mobile").getAsString());
        assertEquals(1, fb.get("type").getAsInt());
        assertEquals(up.paths.get(0), fb.get("img_url").getAsString());
    }

    /**
     * Me, feedback: the camera app is handed a content URI to write the photo to (Android 7 and
     * later refuse a file URI leaving the app); the photo it writes there reaches the HTTP API.
     */
    @Test
    public void feedbackPhotoFromTheCameraReachesTheApi() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        me(main, s);
        click(s, main, R.id.fankui);
        Activity form = Journeys.expect(s, YongFanKuiActivity.class, 5000);
        Journeys.type(s, "edMessage", "照片上传失败");
        RecyclerView tiles = form.findViewById(R.id.imglist);
        tiles.getChildAt(0).performClick();
        s.run(300);
        // the camera app's start is read before the screens run on (they drop a start no screen of the app takes)
        s.window().findViewById(R.id.rl_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        byte[] jpeg = Files.readAllBytes(PhonePictures.take(s.app, "shot.jpg", 0xFF33CC66).toPath());
        // the camera app writes it to the file the app's provider serves at that URI (in its external cache)
        Files.write(new File(s.app.getExternalCacheDir(), output.getLastPathSegment()).toPath(), jpeg);
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
        s.run(300);
        assertEquals(2, tiles.getAdapter().getItemCount());
        URLConfig.BASE_URL = "http://127.0.0.1:1"; // the network fails on the first try
        assertTrue(s.click("tvRight"));
        Journeys.expectToast(s, "图片上传失败", 5000);
        URLConfig.BASE_URL = StandIns.api.baseUrl();
        assertTrue(s.click("tvRight"));
        s.run(3000);
        Journeys.expectToast(s, "提交成功", 5000);
        ApiServer.Upload up = StandIns.api.uploads.get(0);
        assertTrue(Arrays.equals(jpeg, StandIns.api.file(up.paths.get(0))));
        assertEquals(up.paths.get(0), HomeCmds.of(StandIns.box).feedback.get(0).get("img_url").getAsString());
    }

    /** Opens the Me tab. */
    static void me(MainActivity main, Screens s) {
        main.bottomBarLayout.getBottomItem(4).performClick();
        s.run(1500);
    }

    /** Clicks a view of the Me page. */
    static void click(Screens s, MainActivity main, int id) throws InterruptedException {
        View v = MainScreenTest.page(main, PersonalFragment.class).getView().findViewById(id);
        assertTrue(v.isShown());
        pause();
        v.performClick();
        s.run(300);
    }

    /** A user's pause between taps: the screens drop a second tap within a second (wall clock). */
    static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** In the picture dialog: the gallery, the newest picture, "使用". */
    static void pickInGallery(Screens s) {
        assertTrue(s.click("rl_gallery"));
        Activity gallery = Journeys.expect(s, MatisseActivity.class, 5000);
        GridView grid = grid(gallery.getWindow().getDecorView());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(s.clickText("使用(1)", false));
    }

    private static GridView grid(View v) {
        for (int i = 0; v instanceof ViewGroup && !(v instanceof GridView) && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return v instanceof GridView ? (GridView) v : null;
    }
}
