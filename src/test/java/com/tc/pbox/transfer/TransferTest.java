package com.tc.pbox.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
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
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.account.view.activity.SettingActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.pbox.moudel.ablum.view.AblumSelectActivity;
import com.tc.pbox.moudel.ablum.view.FamilyAblumActivity;
import com.tc.pbox.moudel.ablum.view.UploadAblumImageActivity;
import com.tc.pbox.moudel.cloud.view.activity.FileDownLoadSearchActivity;
import com.tc.pbox.moudel.cloud.view.activity.FileSelectOtherFileActivity;
import com.tc.pbox.moudel.cloud.view.activity.NewFileDownLoadActivity;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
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
import org.linphone.core.EncryptorPbox;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import standin.box.BoxState;
import standin.box.CloudCmds;
import standin.box.TransferCmds;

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
        Journeys.waitFor(s, () -> "disk1".equals(text(main, R.id.dirname)));
        Journeys.clickWhenShown(s, "img_add", 10000);
        assertTrue(s.clickText("文档", false));
        Activity pick = Journeys.expect(s, FileSelectOtherFileActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("笔记.txt"));
        assertTrue(s.click("select_all"));
        s.run(200);
        assertEquals("已选择2项", text(pick, R.id.choice));
        assertTrue(s.click("tv_upload"));
        Journeys.expectToast(s, "已添加至传输列表", 5000);
        Journeys.waitFor(s, () -> box.files.containsKey(root + "/报告.pdf") && box.files.containsKey(root + "/笔记.txt"));
        JsonObject record = named("笔记.txt");
        assertEquals("doc", record.get("file_type").getAsString());
        // the picker goes back to the main screen by starting it
        main = (MainActivity) Journeys.expect(s, MainActivity.class, 5000);
        main.bottomBarLayout.getChildAt(1).performClick();
        Journeys.waitFor(s, () -> rows().contains("报告.pdf") && rows().contains("笔记.txt"));

        // both come back; the larger one over a slow link: its last part is held, the download
        // paused in the transfer list and resumed, and it goes on from the parts it had
        String key = record.get("key").getAsString();
        TransferCmds.holdAfter(box, key, 2);
        select("笔记.txt");
        assertTrue(Journeys.fileRow(main, "报告.pdf").performClick());
        s.run(200);
        assertEquals("已选择2项", text(main, R.id.choice));
        press("download");
        assertTrue(s.clickText("下载", false));
        File local = local(record), localPdf = local(named("报告.pdf"));
        Journeys.waitFor(s, () -> localPdf.length() == small.length && TransferCmds.served(box, key).size() == 2);
        assertArrayEquals(small, Files.readAllBytes(localPdf.toPath()));
        // the download ends selecting: the selection bar goes by itself
        Journeys.waitFor(s, () -> !main.findViewById(R.id.rl_select).isShown());
        press("img_chuanshu");
        Activity transfers = Journeys.expect(s, NewFileDownLoadActivity.class, 5000);
        DownOrUploadTask task = java.util.Arrays.stream(TaskManager.getInstance().getDownloadTasks().toArray(new DownOrUploadTask[0]))
                .filter(t -> key.equals(t.sqlFileBean.key)).findFirst().get();
        // the header and the first part are in: the rest is held
        Journeys.waitFor(s, () -> transferRow(transfers, "笔记.txt") != null && task.state == 3 && task.parts == 2);
        assertTrue(transferRow(transfers, "笔记.txt").findViewById(R.id.img_start).performClick());
        Journeys.waitFor(s, () -> task.state == 1 && task.isCancel);
        // the paused task as the task table keeps it for the next start
        Journeys.waitFor(s, () -> stored("笔记.txt", false) != null && stored("笔记.txt", false).state == 1);
        assertEquals(key, stored("笔记.txt", false).sqlFileBean.key);
        // the held part comes late, while the download is paused
        TransferCmds.release(box);
        s.run(1000);
        assertTrue(transferRow(transfers, "笔记.txt").findViewById(R.id.img_start).performClick());
        // done when its row is in the finished downloads (the parts may come in any order)
        Journeys.waitFor(s, () -> task.state == 2 && stored("笔记.txt", true) != null);
        assertArrayEquals(big, Files.readAllBytes(local.toPath()));
        assertEquals(3, stored("笔记.txt", true).sum);
        // the header and the parts once each (in any order), the held one again after the resume
        List<Long> served = TransferCmds.served(box, key);
        assertEquals(served.toString(), 4, served.size());
        assertEquals(served.toString(), new java.util.HashSet<>(java.util.Arrays.asList(0L, 512L, 524800L)), new java.util.HashSet<>(served));

        // the transfer list's search, from the downloads, finds the finished download there
        assertTrue(s.click("lr_search"));
        Activity search = Journeys.expect(s, FileDownLoadSearchActivity.class, 5000);
        assertEquals("下载搜索", text(search, R.id.title));
        s.type("ed_search", "笔记");
        Journeys.waitFor(s, () -> Screens.texts(search.findViewById(R.id.lr_downfile)).contains("笔记.txt"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.lr_downfile).getVisibility());
    }

    /** With the upload target set to cloud storage, a document goes up to the bucket (token 10200, then 10201) and comes back from its url. */
    @Test
    public void documentGoesUpToTheCloudAndComesBack() throws Exception {
        main = (MainActivity) Journeys.registerToMain(s);
        byte[] small = bytes(300 * 1024, 3);
        uploadDocument(small, "sw_cloud");
        Journeys.waitFor(s, () -> box.files.containsKey(root + "/报告.pdf"));
        JsonObject record = named("报告.pdf");
        assertEquals(1, record.get("upload_type").getAsInt());
        // the bytes are in the bucket, not on the box
        assertTrue(StandIns.files.get("bucket/" + record.get("key").getAsString()) != null);
        assertTrue(TransferCmds.of(box).isEmpty());
        // the app opened again lists the folder as the box has it now
        main = (MainActivity) Journeys.restartToMain(s);
        main.bottomBarLayout.getChildAt(1).performClick();
        Journeys.waitFor(s, () -> s.window() == main.getWindow().getDecorView());
        select("报告.pdf");
        assertEquals("已选择1项", text(main, R.id.choice));
        press("download");
        assertTrue(s.clickText("下载", false));
        File local = local(record);
        Journeys.waitFor(s, () -> local.length() == small.length);
        assertArrayEquals(small, Files.readAllBytes(local.toPath()));
    }

    /** A picture from the phone's album goes up to the family album and shows there under its day. */
    @Test
    public void familyAlbumShowsTheUploadedPictureByDay() throws Exception {
        main = (MainActivity) Journeys.registerToMain(s);
        File picture = PhonePictures.take(s.app, "全家福.jpg", Color.RED);
        Journeys.clickWhenShown(s, "tv_dynamics_upload", 10000);
        Activity album = Journeys.expect(s, FamilyAblumActivity.class, 5000);
        Journeys.clickWhenShown(s, "add", 5000);
        Activity albums = Journeys.expect(s, AblumSelectActivity.class, 5000);
        RecyclerView list = albums.findViewById(R.id.album);
        Journeys.waitFor(s, () -> albumRow(list, picture.getParentFile().getName()) != null);
        assertTrue(albumRow(list, picture.getParentFile().getName()).performClick());
        Activity pick = Journeys.expect(s, UploadAblumImageActivity.class, 5000);
        assertEquals("家庭相册", text(pick, R.id.tv_cloud_disk));
        RecyclerView pictures = pick.findViewById(R.id.ablum_list);
        // the list shows its empty view until the phone's pictures are grouped
        Journeys.waitFor(s, () -> pictures.getChildCount() == 1 && pictures.getChildAt(0).findViewById(R.id.checkbox) != null);
        assertTrue(s.click("select_all"));
        s.run(200);
        assertTrue(s.click("tv_upload"));
        Journeys.expectToast(s, "添加至传输列表", 5000);
        Journeys.waitFor(s, () -> named("全家福.jpg") != null);
        JsonObject record = named("全家福.jpg");
        assertEquals(1, record.get("is_share").getAsInt());
        assertEquals(picture.length() + 512, record.get("size").getAsLong());
        Activity family = Journeys.expect(s, FamilyAblumActivity.class, 5000);
        RecyclerView grid = family.findViewById(R.id.recyleView);
        Journeys.waitFor(s, () -> grid.getChildCount() == 2);
        // the day header, then the picture
        assertEquals(record.get("create_time").getAsString().substring(0, 10), text(grid.getChildAt(0), R.id.tv_date));
    }

    /** On a box whose disk has no room for the file, the box refuses its parts (30406) and the transfer list shows the upload failed for want of a disk. */
    @Test
    public void uploadToAFullDiskFails() throws Exception {
        JsonObject disk = box.disks.get(0);
        disk.addProperty("used", disk.get("total").getAsLong() - 100 * 1024);
        main = (MainActivity) Journeys.registerToMain(s);
        uploadDocument(bytes(300 * 1024, 1), "sw_box");
        main = (MainActivity) Journeys.expect(s, MainActivity.class, 5000);
        main.bottomBarLayout.getChildAt(1).performClick();
        Journeys.clickWhenShown(s, "img_chuanshu", 10000);
        Activity transfers = Journeys.expect(s, NewFileDownLoadActivity.class, 5000);
        assertTrue(s.click("tv_up"));
        Journeys.waitFor(s, () -> Screens.texts(transfers.getWindow().getDecorView()).contains("无磁盘可用"));
        assertTrue(Screens.texts(transfers.getWindow().getDecorView()).contains("传输失败"));
        assertTrue(box.files.isEmpty() || named("报告.pdf") == null);
        // a document gone before it is sealed leaves no sealed copy to send
        File gone = new File(Environment.getExternalStorageDirectory(), "Documents/gone.pdf");
        assertEquals(0, new File(EncryptorPbox.instance().encodeFile(gone.getPath(), "gone.pdf", FileUtils.getEncodePath())).length());
    }

    private static View albumRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The box's record of the file, read under the box's lock, so whole: the box fills a new record's fields under it. */
    private JsonObject named(String name) {
        synchronized (box) {
            for (JsonObject e : box.files.values()) {
                if (name.equals(e.get("name").getAsString())) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The download's row in the app's task table: the running or the finished one. */
    private static DownOrUploadTask stored(String name, boolean done) {
        // off the main thread, as the app reads it
        java.util.concurrent.FutureTask<java.util.List<DownOrUploadTask>> read = new java.util.concurrent.FutureTask<>(() -> done
                ? DbHelp.getFilesDao().queryDownloadDoneTaskByPattern("%" + name + "%")
                : DbHelp.getFilesDao().queryDowningTaskByPattern("%" + name + "%"));
        new Thread(read).start();
        try {
            java.util.List<DownOrUploadTask> rows = read.get();
            return rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static File local(JsonObject record) {
        return new File(FileUtils.getDownLoadName(new Gson().fromJson(record, SqlFileBean.class)));
    }

    private static View transferRow(Activity transfers, String name) {
        ViewGroup list = transfers.findViewById(R.id.downfile_downinglist);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Long press on a row starts selecting; a tap then checks it. */
    private void select(String name) {
        Journeys.waitFor(s, () -> Journeys.fileRow(main, name) != null);
        assertTrue(Journeys.fileRow(main, name).performLongClick());
        s.run(200);
        assertTrue(Journeys.fileRow(main, name).performClick());
        s.run(200);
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

    /** 报告.pdf, in the phone's Documents, goes to the transfer list from the cloud tab's "+", with that upload target set. */
    private void uploadDocument(byte[] content, String target) throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        File a = new File(docs, "报告.pdf");
        Files.write(a.toPath(), content);
        PhonePictures.put(s.app, a, "application/pdf");
        uploadTarget(target);
        main.bottomBarLayout.getChildAt(1).performClick();
        Journeys.waitFor(s, () -> "disk1".equals(text(main, R.id.dirname)));
        Journeys.clickWhenShown(s, "img_add", 10000);
        assertTrue(s.clickText("文档", false));
        Journeys.expect(s, FileSelectOtherFileActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("报告.pdf"));
        assertTrue(s.click("select_all"));
        s.run(200);
        assertTrue(s.click("tv_upload"));
        Journeys.expectToast(s, "已添加至传输列表", 5000);
    }

    private void uploadTarget(String id) {
        main.bottomBarLayout.getChildAt(4).performClick();
        s.run(500);
        Journeys.clickWhenShown(s, "img_set", 5000);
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

    /** Presses the button once it shows (a loading dialog may still cover it). */
    private void press(String id) {
        boolean pressed = false;
        for (int i = 0; i < 10 && !pressed; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            pressed = s.click(id);
            s.run(200);
        }
        assertTrue(id, pressed);
    }

    private static String text(Activity a, int id) {
        return a == null ? null : text(a.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        View v = parent == null ? null : parent.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
