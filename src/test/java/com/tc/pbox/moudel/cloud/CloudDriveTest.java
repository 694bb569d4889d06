package com.tc.pbox.moudel.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.cloud.data.AutoBackupFile;
import com.tc.pbox.moudel.cloud.view.activity.NewFileOrDirDetailActivity;
import com.tc.pbox.moudel.cloud.view.activity.NewFileOrDirSelectActivity;
import com.tc.pbox.moudel.cloud.view.activity.SearchFilesActivity;
import com.tc.pbox.moudel.cloud.view.activity.SelectStorageActivity;
import com.tc.pbox.moudel.cloud.view.activity.X5WebViewActivity;
import com.tc.pbox.moudel.cloud.view.fragment.PhotoPreviewActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.FileUtils;
import com.tc.videoplay.VlcVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.box.BoxState;
import standin.box.CloudCmds;

/**
 * The cloud tab from the app's start, signed in on the stand-in box: each listing is checked
 * against the box's tree, which the box changes as the app asks. A tall screen shows every row.
 */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class CloudDriveTest {
    private Screens s;
    private BoxState.Box box;
    private String root;
    private MainActivity main;
    private File shown;

    @Before
    public void start() {
        StandIns.start();
        s = new Screens(null, System.out);
        box = StandIns.box.state().box(BoxState.BOX_ID);
        root = CloudCmds.userFolder(box, Journeys.PHONE);
    }

    @After
    public void stop() {
        StandIns.stop();
        // the grid's image test leaves a copy where the grid looks for it, under the working directory
        for (File f = shown; f != null; f = f.getParentFile()) {
            f.delete();
        }
    }

    /** New folder and rename; a name with a forbidden character, an empty or blank name and a name already there are refused; a new folder is empty. */
    @Test
    public void folderIsCreatedAndRenamed() {
        openCloud();
        assertEquals("disk1", text(R.id.dirname));

        press("img_add");
        assertTrue(s.clickText("新建文件夹", false));
        s.type("ed_name", "旅/行");
        s.click("sure");
        Journeys.expectToast(s, "不能包含下列任何字符：? * : \" < > \\ / |", 5000);
        s.type("ed_name", "");
        s.click("sure");
        Journeys.expectToast(s, "请输入文件名称", 5000);
        s.type("ed_name", "旅行");
        s.click("sure");
        Journeys.waitFor(s, () -> listed().contains("旅行"));
        Journeys.expectToast(s, "新建文件夹成功！", 5000);
        assertEquals(tree(root), listed());

        open("旅行");
        Journeys.waitFor(s, () -> "旅行".equals(text(R.id.dirname)));
        // an empty folder shows the tab's empty view in place of the list
        Journeys.waitFor(s, () -> Collections.singletonList("还没有文件").equals(Screens.texts(main.findViewById(R.id.emptyView))));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Journeys.waitFor(s, () -> "disk1".equals(text(R.id.dirname)));

        select("旅行");
        press("more");
        assertTrue(s.clickText("重命名", false));
        s.type("ed_name", "家庭旅行");
        s.click("sure");
        Journeys.waitFor(s, () -> listed().contains("家庭旅行"));
        Journeys.expectToast(s, "重命名文件成功", 5000);
        assertFalse(box.files.containsKey(root + "/旅行"));
        assertEquals(tree(root), listed());

        // a second folder of that name: the box refuses it
        press("img_add");
        assertTrue(s.clickText("新建文件夹", false));
        s.type("ed_name", "家庭旅行");
        s.click("sure");
        Journeys.expectToast(s, "文件名重复", 30000);
        assertEquals(tree(root), listed());
        // a name of spaces only is as empty as no name
        press("img_add");
        assertTrue(s.clickText("新建文件夹", false));
        s.type("ed_name", "   ");
        s.click("sure");
        Journeys.expectToast(s, "请输入文件名称", 5000);
        assertEquals(tree(root), listed());
    }

    /** Files copied and moved into a new folder, the folder found by search, its details, then deleted. */
    @Test
    public void folderIsFilledSearchedDetailedAndDeleted() {
        CloudCmds.putFile(box, root + "/照片", "海边.jpg", 2048);
        CloudCmds.putFile(box, root + "/照片", "行程.pdf", 1024);
        openCloud();
        createFolder("旅行");

        open("照片");
        Journeys.waitFor(s, () -> listed().contains("海边.jpg"));
        select("海边.jpg");
        press("more");
        assertTrue(s.clickText("复制到", false));
        pick("旅行", "copy");
        // the tab names the folder at once but lists 照片's rows until 旅行's come from the database
        Journeys.waitFor(s, () -> "旅行".equals(text(R.id.dirname)) && listed().contains("海边.jpg") && tree(root + "/旅行").equals(listed()));
        assertEquals(tree(root + "/旅行"), listed());
        assertTrue(box.files.containsKey(root + "/照片/海边.jpg"));

        press("fanhui");
        open("照片");
        Journeys.waitFor(s, () -> listed().contains("行程.pdf"));
        select("行程.pdf");
        press("more");
        assertTrue(s.clickText("移动到", false));
        pick("旅行", "copy");
        Journeys.waitFor(s, () -> listed().contains("行程.pdf"));
        assertEquals(Collections.singletonList("海边.jpg"), tree(root + "/照片"));
        assertEquals(tree(root + "/旅行"), listed());

        press("fanhui");
        Journeys.waitFor(s, () -> "disk1".equals(text(R.id.dirname)));
        press("lrSerach");
        assertNotNull(s.runUntil(SearchFilesActivity.class, 5000));
        s.type("ed_text", "旅");
        Journeys.waitFor(s, () -> "共查询到1个文件".equals(text(s.top(), R.id.tv_count)));
        assertTrue(s.clickText("旅行", false));
        Journeys.waitFor(s, () -> s.top() == main && "旅行".equals(text(R.id.dirname)));
        Journeys.waitFor(s, () -> tree(root + "/旅行").equals(listed()));

        press("fanhui");
        Journeys.waitFor(s, () -> listed().contains("旅行"));
        select("旅行");
        press("more");
        assertTrue(s.clickText("详情", false));
        Activity detail = s.runUntil(NewFileOrDirDetailActivity.class, 5000);
        Journeys.waitFor(s, () -> "大小: 3.00KB".equals(text(detail, R.id.tvSize)));
        assertEquals("类型: 文件夹", text(detail, R.id.tvFileType));
        s.click("back");

        Journeys.waitFor(s, () -> s.top() == main);
        assertEquals("已选择1项", text(R.id.choice));
        press("del");
        assertTrue(s.clickText("删除", false));
        // the reload empties the list a moment before it lists the folders left
        Journeys.waitFor(s, () -> !listed().contains("旅行") && tree(root).equals(listed()));
        assertEquals(tree(root), listed());
        JsonObject recycled = box.recycled.get(0);
        assertEquals("旅行", recycled.get("name").getAsString());
        assertEquals(2, recycled.getAsJsonArray("children").size());
    }

    /**
     * An image opens in the viewer; a document and a video already on the phone open in their
     * viewer and player with the file; the image grid's preview, and the bottom bar back after it.
     */
    @Test
    public void filesOpenInTheirViewers() throws Exception {
        CloudCmds.putFile(box, root + "/照片", "海边.jpg", 2048);
        byte[] text = "第一天：海边".getBytes(StandardCharsets.UTF_8);
        JsonObject doc = CloudCmds.putFile(box, root + "/照片", "说明.txt", text.length);
        JsonObject video = CloudCmds.putFile(box, root + "/视频", "海浪.mp4", 4096);
        openCloud();
        open("照片");
        Journeys.waitFor(s, () -> listed().contains("海边.jpg"));
        Journeys.waitFor(s, () -> listed().contains("说明.txt"));
        press("sort");
        assertTrue(s.clickText("按名称排序", false));
        Journeys.waitFor(s, () -> rows().equals(Arrays.asList("说明.txt", "海边.jpg")));
        press("sort");
        assertTrue(s.clickText("按名称排序", false));
        Journeys.waitFor(s, () -> rows().equals(Arrays.asList("海边.jpg", "说明.txt")));

        open("海边.jpg");
        assertEquals(Arrays.asList("返回", "1/1"), Screens.texts(s.window()));
        assertTrue(s.clickText("返回", false));

        String docPath = local(doc, text);
        open("说明.txt");
        Activity reader = s.runUntil(X5WebViewActivity.class, 5000);
        assertEquals(docPath, reader.getIntent().getStringExtra("FileUrl"));
        assertTrue(Screens.texts(reader.getWindow().getDecorView()).contains("第一天：海边"));
        reader.finish();

        press("fanhui");
        open("视频");
        // the viewer plays a copy a little shorter than the box's record (the box's copy is sealed)
        String videoPath = local(video, new byte[4000]);
        open("海浪.mp4");
        // the player is started with the file, not run: its surface-size updates re-post themselves
        // on every layout, which the test's clock runs without end
        assertTrue(s.window().findViewById(R.id.img_bofang).performClick());
        Intent play = shadowOf(s.app).getNextStartedActivity();
        assertEquals(VlcVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(videoPath, play.getStringExtra("videoPath"));
        assertTrue(s.clickText("返回", false));

        press("fanhui");
        open("照片");
        tap(((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(1));
        ViewGroup grid = main.findViewById(R.id.img_list);
        Journeys.waitFor(s, () -> grid.getChildCount() == 2);
        // where the grid looks for an image it has (the app builds it from the name and folder)
        shown = new File(FileUtils.getAbsolutePathByRelatePath("海边.jpg", root + "/照片"));
        shown.getParentFile().mkdirs();
        Files.write(shown.toPath(), new byte[2048]);
        tap(grid.getChildAt(1));
        Activity preview = s.runUntil(PhotoPreviewActivity.class, 5000);
        assertEquals("1/1", text(preview, R.id.tv_index));
        assertEquals(View.GONE, main.bottomBarLayout.getVisibility());
        s.click("back");
        Journeys.waitFor(s, () -> s.top() == main);
        assertEquals(View.VISIBLE, main.bottomBarLayout.getVisibility());
    }

    /** A folder downloaded from the tab, then from the search, brings its files, not those of a folder its name begins. */
    @Test
    public void folderDownloadTakesOnlyItsOwnFiles() {
        CloudCmds.putFile(box, root + "/照片", "海边.jpg", 2048);
        CloudCmds.putFile(box, root + "/照片2", "夜景.jpg", 2048);
        openCloud();
        for (String[] folder : new String[][]{{"照片2", "夜景.jpg"}, {"照片", "海边.jpg"}}) {
            open(folder[0]);
            Journeys.waitFor(s, () -> listed().contains(folder[1]));
            press("fanhui");
        }
        select("照片");
        press("download");
        assertTrue(s.clickText("下载", false));
        Journeys.expectToast(s, "开始下载", 5000);
        assertEquals(Collections.singletonList("海边.jpg"), downloads());

        press("lrSerach");
        Activity search = s.runUntil(SearchFilesActivity.class, 5000);
        s.type("ed_text", "照片");
        Journeys.waitFor(s, () -> Journeys.fileRow(search, "照片") != null);
        View box = Journeys.fileRow(search, "照片").findViewById(R.id.checkbox); // a finger's tap on the row's check box
        long t = android.os.SystemClock.uptimeMillis();
        box.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        s.run(200);
        assertTrue(s.click("download"));
        assertTrue(s.clickText("下载", false));
        Journeys.expectToast(s, "已添加至传输列表", 5000);
        assertEquals(Collections.singletonList("海边.jpg"), downloads());
    }

    /** The names of the files the transfer list downloads or has downloaded, once each, sorted. */
    private static List<String> downloads() {
        java.util.TreeSet<String> names = new java.util.TreeSet<>();
        for (DownOrUploadTask t : TaskManager.getInstance().getDownloadTasks().toArray(new DownOrUploadTask[0])) {
            names.add(t.sqlFileBean.getName());
        }
        for (DownOrUploadTask t : TaskManager.getInstance().getDone_downloadTasks().toArray(new DownOrUploadTask[0])) {
            names.add(t.sqlFileBean.getName());
        }
        return new ArrayList<>(names);
    }

    /** The phone's copy of a box file, as a download would have left it. */
    private String local(JsonObject record, byte[] content) throws Exception {
        File f = new File(FileUtils.getDownLoadName(new Gson().fromJson(record, SqlFileBean.class)));
        Files.write(f.toPath(), content);
        return f.getPath();
    }

    private void tap(View v) {
        assertTrue(v != null && v.isShown() && v.performClick());
        s.run(200);
    }

    /**
     * The cloud tab once its first listing is done (no spinner), the app has made its backup
     * folder on the box and the tab lists the box's tree.
     */
    private void openCloud() {
        main = (MainActivity) Journeys.registerToMain(s);
        main.bottomBarLayout.getChildAt(1).performClick();
        Journeys.waitFor(s, () -> "disk1".equals(text(R.id.dirname)) && s.window() == main.getWindow().getDecorView()
                && box.files.containsKey(root + "/" + AutoBackupFile.NAME));
        // the start's own refreshes (storage list, listing, backup folder) run at once and may
        // leave the tab showing a half-made list: a user taps 全部 again
        for (int i = 0; !Journeys.within(s, 20, () -> listed().equals(tree(root))); i++) {
            assertTrue(listed() + " vs " + tree(root), i < 5);
            tap(((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0));
        }
    }

    private void createFolder(String name) {
        press("img_add");
        s.clickText("新建文件夹", false);
        s.type("ed_name", name);
        s.click("sure");
        Journeys.waitFor(s, () -> listed().contains(name));
    }

    /** A button of the cloud tab, once no spinner covers it: the tab ignores a second press of one within a second (AntiShake), so a user's pace. */
    private void press(String id) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Journeys.waitFor(s, () -> s.click(id));
    }

    /** Long press on a row starts selecting; a tap then checks it. */
    private void select(String name) {
        Journeys.waitFor(s, () -> Journeys.fileRow(main, name) != null);
        assertTrue(Journeys.fileRow(main, name).performLongClick());
        s.run(200);
        tap(Journeys.fileRow(main, name));
    }

    /** A tap on the cloud tab's row of that name (a folder opens, a file shows). */
    private void open(String name) {
        Journeys.waitFor(s, () -> Journeys.fileRow(main, name) != null);
        tap(Journeys.fileRow(main, name));
    }

    /** In the folder picker: the disk, then the folder, then the button that copies or moves there. */
    private void pick(String folder, String button) {
        assertNotNull(s.runUntil(SelectStorageActivity.class, 5000));
        Journeys.waitFor(s, () -> s.clickText("disk1", false));
        assertNotNull(s.runUntil(NewFileOrDirSelectActivity.class, 5000));
        Journeys.waitFor(s, () -> s.clickText(folder, false));
        s.click(button);
        Journeys.waitFor(s, () -> s.top() == main);
    }

    /** The names the cloud tab lists now, sorted. */
    private List<String> listed() {
        List<String> names = rows();
        Collections.sort(names);
        return names;
    }

    /** The names the cloud tab lists now, in its order. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        ViewGroup list = main.findViewById(R.id.file_list);
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The box's folder and file names in a folder, sorted, named as the tab names them. */
    private List<String> tree(String dir) {
        List<String> names = new ArrayList<>();
        for (JsonObject e : box.files.values()) {
            if (e.get("dir").getAsString().equals(dir)) {
                names.add(AutoBackupFile.replace(e.get("name").getAsString()));
            }
        }
        Collections.sort(names);
        return names;
    }

    private String text(int id) {
        return text(main, id);
    }

    private static String text(Activity a, int id) {
        View v = a == null ? null : a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
