package com.tc.pbox.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.account.view.activity.SettingActivity;
import com.tc.pbox.moudel.cloud.view.activity.FileSelectOtherFileActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.PhonePictures;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.pbox.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.box.BoxState;
import standin.box.CloudCmds;

/**
 * Transfers from the app's start, signed in on the stand-in box: documents made for the try go
 * up from the cloud tab to the box (one small, one split in parts), show in the folder and come
 * back byte for byte.
 */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class TransferTest {
    private Screens s;
    private BoxState.Box box;
    private String root;
    private MainActivity main;

    @Before
    public void start() {
        StandIns.start();
        s = new Screens(null, System.out);
        box = StandIns.box.state().box(BoxState.BOX_ID);
        root = CloudCmds.userFolder(box, Journeys.PHONE);
        // the phone is on the home Wi-Fi: transfers start without asking
        ConnectivityManager cm = s.app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stop() {
        StandIns.stop();
    }

    @Test
    public void documentsGoUpToTheBoxAndComeBack() throws Exception {
        main = (MainActivity) Journeys.registerToMain(s);
        byte[] small = bytes(300 * 1024, 1), big = bytes(700 * 1024, 2);
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        File a = new File(docs, "报告.pdf"), b = new File(docs, "笔记.txt");
        Files.write(a.toPath(), small);
        Files.write(b.toPath(), big);
        PhonePictures.put(s.app, a, "application/pdf");
        PhonePictures.put(s.app, b, "text/plain");

        uploadTarget("sw_box");
        main.bottomBarLayout.getChildAt(1).performClick();
        waitFor(() -> "disk1".equals(text(main, R.id.dirname)));
        Journeys.clickWhenShown(s, "img_add", 10000);
        assertTrue(s.clickText("文档", false));
        Activity pick = Journeys.expect(s, FileSelectOtherFileActivity.class, 5000);
        waitFor(() -> Screens.texts(s.window()).contains("笔记.txt"));
        assertTrue(s.click("select_all"));
        s.run(200);
        assertEquals("已选择2项", text(pick, R.id.choice));
        assertTrue(s.click("tv_upload"));
        Journeys.expectToast(s, "已添加至传输列表", 5000);
        waitFor(() -> box.files.containsKey(root + "/报告.pdf") && box.files.containsKey(root + "/笔记.txt"));
        JsonObject record = box.files.get(root + "/笔记.txt");
        assertEquals("doc", record.get("file_type").getAsString());
        // the picker goes back to the main screen by starting it
        main = (MainActivity) Journeys.expect(s, MainActivity.class, 5000);
        main.bottomBarLayout.getChildAt(1).performClick();
        waitFor(() -> rows().contains("报告.pdf") && rows().contains("笔记.txt"));

        select("笔记.txt");
        press("download");
        assertTrue(s.clickText("下载", false));
        File local = new File(FileUtils.getDownLoadName(new Gson().fromJson(record, SqlFileBean.class)));
        waitFor(() -> local.length() == big.length);
        assertArrayEquals(big, Files.readAllBytes(local.toPath()));
    }

    /** Long press on a row starts selecting; a tap then checks it. */
    private void select(String name) {
        waitFor(() -> row(name) != null);
        assertTrue(row(name).performLongClick());
        s.run(200);
        assertTrue(row(name).performClick());
        s.run(200);
    }

    private View row(String name) {
        ViewGroup list = main.findViewById(R.id.file_list);
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && t.isShown() && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private java.util.List<String> rows() {
        java.util.List<String> names = new java.util.ArrayList<>();
        ViewGroup list = main.findViewById(R.id.file_list);
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && t.isShown()) {
                names.add(t.getText().toString());
            }
        }
        return names;
    }

    private void uploadTarget(String id) {
        main.bottomBarLayout.getChildAt(4).performClick();
        s.run(500);
        assertTrue(s.click("img_set"));
        Journeys.expect(s, SettingActivity.class, 5000);
        assertTrue(s.click(id));
        s.top().finish();
        Journeys.expect(s, MainActivity.class, 5000);
    }

    private static byte[] bytes(int n, long seed) {
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }

    private void press(String id) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(id, s.click(id));
    }

    private static String text(Activity a, int id) {
        View v = a == null ? null : a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private void waitFor(BooleanSupplier condition) {
        for (int t = 0; t < 300; t++) {
            if (condition.getAsBoolean()) {
                return;
            }
            s.run(100);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("on " + s.top() + ": " + Screens.texts(s.window()));
    }
}
