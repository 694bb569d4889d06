package com.tc.pbox.moudel.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.recycle.activity.RecycleBinActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.box.BoxState;
import standin.box.CloudCmds;

/**
 * The recycle bin from the app's start, signed in on the stand-in box: files deleted in the Cloud
 * tab are listed in the bin (Me, 回收站), restored to their folder or deleted for good.
 */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class RecycleBinTest {
    private Screens s;
    private MainActivity main;

    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * Two files deleted in the Cloud tab show in the bin with their days left and size; a tap
     * shows where one lay and restores it there; the other, checked, is deleted for good; the
     * bin is then empty. A file whose folder was deleted after it is not restored.
     */
    @Test
    public void deletedFilesAreRestoredOrDeletedForGood() throws InterruptedException {
        StandIns.start();
        s = new Screens(null, System.out);
        BoxState.Box box = StandIns.box.state().box(BoxState.BOX_ID);
        String root = CloudCmds.userFolder(box, Journeys.PHONE);
        CloudCmds.putFile(box, root + "/照片", "海边.jpg", 2048);
        CloudCmds.putFile(box, root + "/照片", "行程.pdf", 1024);
        CloudCmds.putFile(box, root + "/旧物", "清单.txt", 512);
        main = (MainActivity) Journeys.registerToMain(s);
        main.bottomBarLayout.getChildAt(1).performClick();
        open("照片");
        delete("海边.jpg");
        delete("行程.pdf");
        press("fanhui");
        open("旧物");
        delete("清单.txt");
        press("fanhui");
        delete("旧物");
        assertFalse(box.files.containsKey(root + "/照片/海边.jpg"));

        main.bottomBarLayout.getChildAt(4).performClick();
        s.run(500);
        press("rlRecycle");
        Activity bin = Journeys.expect(s, RecycleBinActivity.class, 5000);
        Journeys.waitFor(s, () -> rows(bin).contains("行程.pdf") && rows(bin).contains("清单.txt"));
        assertTrue(rows(bin).contains("剩余29天  2.00KB"));
        assertTrue(rows(bin).contains("1个文件夹，3个文件"));

        Journeys.waitFor(s, () -> s.clickText("海边.jpg", false));
        assertTrue(Screens.texts(s.window()).contains("原位置：disk1/照片"));
        Journeys.waitFor(s, () -> s.clickText("还原", false));
        Journeys.expectToast(s, "还原完成", 30000);
        // the reload lists the rows a moment before it lets a check change the header (a flag nothing on screen shows)
        Journeys.waitFor(s, () -> !rows(bin).contains("海边.jpg") && !ReflectionHelpers.<Boolean>getField(bin, "deleteflag"));
        assertTrue(box.files.containsKey(root + "/照片/海边.jpg"));

        check(bin, "行程.pdf");
        assertEquals("已选中1个文件", ((TextView) bin.findViewById(R.id.tv_title)).getText().toString());
        press("tv_delete");
        Journeys.waitFor(s, () -> s.clickText("确定", false));
        Journeys.waitFor(s, () -> !rows(bin).contains("行程.pdf"));
        Journeys.expectToast(s, "删除成功", 5000);
        assertFalse(box.files.containsKey(root + "/照片/行程.pdf"));

        // the reload shows the rows a moment before the header leaves selection mode
        Journeys.waitFor(s, () -> "回收站".equals(((TextView) bin.findViewById(R.id.tv_title)).getText().toString()));
        Journeys.waitFor(s, () -> s.clickText("清单.txt", false));
        Journeys.waitFor(s, () -> s.clickText("还原", false));
        Journeys.expectToast(s, "部分还原失败, 文件路径可能已不存在!", 30000);
        Journeys.waitFor(s, () -> rows(bin).contains("清单.txt"));
        assertFalse(box.files.containsKey(root + "/旧物/清单.txt"));
    }

    private List<String> rows(Activity bin) {
        return Screens.texts(bin.findViewById(R.id.rv_recycle));
    }

    /** Checks the row's box, as a user picks a file in the bin. */
    private void check(Activity bin, String name) {
        ViewGroup list = bin.findViewById(R.id.rv_recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(name)) {
                CheckBox box = list.getChildAt(i).findViewById(R.id.checkbox);
                box.performClick();
                assertTrue(box.isChecked());
                s.run(300);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** In the Cloud tab: long press selects the row, then "del" and the confirmation. */
    private void delete(String name) throws InterruptedException {
        Journeys.waitFor(s, () -> Journeys.fileRow(main, name) != null);
        assertTrue(Journeys.fileRow(main, name).performLongClick());
        s.run(200);
        assertTrue(Journeys.fileRow(main, name).performClick());
        s.run(200);
        press("del");
        assertTrue(s.clickText("删除", false));
        Journeys.waitFor(s, () -> Journeys.fileRow(main, name) == null);
    }

    private void open(String name) {
        Journeys.waitFor(s, () -> Journeys.fileRow(main, name) != null);
        assertTrue(Journeys.fileRow(main, name).performClick());
        s.run(300);
    }

    /** A button: the screens ignore a second press of one within a second (AntiShake), so a user's pace. */
    private void press(String id) throws InterruptedException {
        Thread.sleep(1000);
        s.run(100);
        assertTrue(id, s.click(id));
        s.run(300);
    }
}
