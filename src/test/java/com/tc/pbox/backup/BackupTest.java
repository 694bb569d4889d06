package com.tc.pbox.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.prefile.BeiFenChenGongActivity;
import com.tc.pbox.moudel.prefile.HuiFuChenGongActivity;
import com.tc.pbox.moudel.prefile.HuiFuZhongActivity;
import com.tc.pbox.moudel.prefile.PreAndResuFileActivity;
import com.tc.pbox.moudel.prefile.PreDataActivity;
import com.tc.pbox.moudel.prefile.PreDetailActivity;
import com.tc.pbox.moudel.prefile.PreAblumActivity;
import com.tc.pbox.moudel.prefile.PreHistoryListActivity;
import com.tc.pbox.moudel.prefile.SelectDeviceActivity;
import com.tc.pbox.moudel.prefile.bean.PreBean;
import com.tc.pbox.moudel.account.view.activity.SettingActivity;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.PhoneData;
import com.tc.pbox.start.PhonePictures;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import standin.box.BackupCmds;
import standin.box.BoxState;
import standin.box.TransferCmds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(FreshApp.class)
public class BackupTest {

    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * Backup and restore from Me → 备份还原: three contacts, two SMS, a call and two photos seeded
     * in the phone and the app itself (its icon over HTTP) are backed up to the box, the data
     * removed from the phone and restored from the history list's record (nine entries) with their
     * values, the app's and the photos' bytes; the record shows its time and counts.
     */
    @Test
    public void phoneDataBackedUpAndRestored() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        PhoneData.install(s.app);
        ContentResolver phone = s.app.getContentResolver();
        contact(phone, "张三", "13900000001");
        contact(phone, "李四", "13900000002");
        contact(phone, "王五", "13900000003");
        sms(phone, "10086", "话费余额 10 元", 1700000000000L, 1);
        sms(phone, "13900000001", "晚上回家吃饭", 1700000100000L, 2);
        call(phone, "13900000002", 1700000200000L, 65, CallLog.Calls.INCOMING_TYPE);
        List<String> before = snapshot(phone);
        List<File> photos = Arrays.asList(PhonePictures.take(s.app, "IMG_0001.jpg", 0xFF3366CC),
                PhonePictures.take(s.app, "IMG_0002.jpg", 0xFFCC6633));

        openBackup(s, main);
        Activity start = s.top();
        assertTrue(s.click("ivStart"));
        s.run(500);
        assertTrue(s.clickText("确定", false));
        s.run(300);
        becomeDefaultSmsApp(start);
        s.run(300);
        assertTrue(s.clickText("继续", false));
        Journeys.expect(s, BeiFenChenGongActivity.class, 30000);
        // the app (this one) went up with its icon, the icon over the HTTP API
        JsonObject app = null;
        for (JsonElement e : BackupCmds.of(StandIns.box).records.get(0).getAsJsonArray("logs")) {
            if (e.getAsJsonObject().has("packageName")) app = e.getAsJsonObject();
        }
        assertEquals("com.tc.pbox", app.get("packageName").getAsString());
        byte[] icon = StandIns.api.file(app.get("icon").getAsString());
        assertTrue(icon != null && icon.length > 0);

        // the phone loses its data
        phone.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        phone.delete(Telephony.Sms.CONTENT_URI, null, null);
        phone.delete(CallLog.Calls.CONTENT_URI, null, null);

        Activity history = openHistory(s);
        JsonObject record = BackupCmds.of(StandIns.box).records.get(0);
        RecyclerView records = history.findViewById(R.id.recyclerview);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals(Arrays.asList(record.get("time").getAsString(), "9", "条"), Screens.texts(records.getChildAt(0)));
        pause();
        records.getChildAt(0).performClick();
        Activity detail = Journeys.expect(s, PreDetailActivity.class, 5000);
        RecyclerView entries = detail.findViewById(R.id.recyclerview);
        Journeys.waitFor(s, () -> entries.getChildCount() == 5);
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            List<String> t = Screens.texts(entries.getChildAt(i));
            kinds.add(t.get(0) + " " + t.get(1).split("/")[0]);
            entries.getChildAt(i).findViewById(R.id.checkbox).performClick();
        }
        Collections.sort(kinds);
        assertEquals(Arrays.asList("pbox 1条", "图片 2条", "短信 2条", "通讯录 3条", "通话记录 1条"), kinds);
        shadowOf(s.app.getPackageManager()).setCanRequestPackageInstalls(true);
        resume(s);
        Journeys.expect(s, HuiFuChenGongActivity.class, 30000);
        assertEquals(before, snapshot(phone));
        // the app's package (several parts) and the photos come back as they went up
        assertArrayEquals(Files.readAllBytes(new File(s.app.getApplicationInfo().publicSourceDir).toPath()),
                Files.readAllBytes(new File(PreBean.appPaths.get(0)).toPath()));
        for (File photo : photos) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(FileUtils.getBackMediaPath(), photo.getName()).toPath()));
        }
        // the record's detail, recreated from its saved state (as on a rotation), keeps its entries
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(detail, saved);
        ActivityController<PreDetailActivity> again = Robolectric.buildActivity(PreDetailActivity.class, detail.getIntent()).setup(saved);
        assertEquals(5, ((RecyclerView) again.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        again.pause().stop().destroy();
    }

    /**
     * What is packed follows the choices: with the apps left out, nothing on the phone gives
     * 没有可备份的数据 and every category switched off 请选择备份文件; with only 通讯录 on, the
     * record holds just the contacts. When the box lost the file, the restore shows its failure
     * panel (找不到备份文件). The entry deleted in the detail (10210), the record is gone and the
     * history is empty.
     */
    @Test
    public void packsWhatIsChosenAndDeletesEntries() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        PhoneData.install(s.app);
        ContentResolver phone = s.app.getContentResolver();
        openBackup(s, main);
        switchAll(s, "lrSoft", false);
        assertTrue(s.click("ivStart"));
        Journeys.expectToast(s, "没有可备份的数据", 5000);
        switchAll(s, "lrdata", false);
        assertTrue(s.click("ivStart"));
        Journeys.expectToast(s, "请选择备份文件", 5000);

        contact(phone, "张三", "13900000001");
        sms(phone, "10086", "话费余额 10 元", 1700000000000L, 1);
        pause();
        assertTrue(s.click("lrdata"));
        Activity data = Journeys.expect(s, PreDataActivity.class, 5000);
        RecyclerView rows = data.findViewById(R.id.rv_data);
        assertEquals("通讯录", Screens.texts(rows.getChildAt(0)).get(0));
        ((Switch) rows.getChildAt(0).findViewById(R.id.sw_auto_backup)).performClick();
        JsonObject record = backUpFromDataList(s);
        assertEquals(1, record.getAsJsonArray("logs").size());
        assertEquals("通讯录", record.getAsJsonArray("logs").get(0).getAsJsonObject().get("ftype").getAsString());
        assertEquals(1, record.get("num").getAsInt());

        Activity history = openHistory(s);
        pause();
        ((RecyclerView) history.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Activity detail = Journeys.expect(s, PreDetailActivity.class, 5000);
        RecyclerView entries = detail.findViewById(R.id.recyclerview);
        // the list shows its empty view until the record's entries come from the box
        Journeys.waitFor(s, () -> entries.getChildCount() > 0 && entries.getChildAt(0).findViewById(R.id.checkbox) != null);
        entries.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // the box lost the file: the restore fails with its panel
        TransferCmds.of(StandIns.box.state().box(BoxState.BOX_ID)).clear();
        resume(s);
        Activity restoring = Journeys.expect(s, HuiFuZhongActivity.class, 5000);
        Journeys.waitFor(s, () -> restoring.findViewById(R.id.lrShiBai).isShown());
        Journeys.expectToast(s, "找不到备份文件", 5000);
        pause();
        assertTrue(s.click("back"));
        Journeys.expect(s, PreDetailActivity.class, 5000);
        pause();
        assertTrue(s.click("btDel"));
        s.run(300);
        assertTrue(s.clickText("确定", false));
        Journeys.expectToast(s, "删除成功", 5000);
        Journeys.expect(s, PreHistoryListActivity.class, 5000);
        Journeys.waitFor(s, () -> Arrays.asList("备份记录", "暂无备份记录").equals(Screens.texts(history.getWindow().getDecorView())));
        assertTrue(BackupCmds.of(StandIns.box).records.isEmpty());
    }

    /**
     * More contacts than one restore batch (200): with only 通讯录 chosen, all 201 go up and come
     * back to the emptied phone, each once.
     */
    @Test
    public void contactsPastOneBatchAllRestored() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        PhoneData.install(s.app);
        ContentResolver phone = s.app.getContentResolver();
        for (int i = 0; i < 201; i++) contact(phone, "联系人" + i, String.valueOf(13900000000L + i));
        List<String> before = snapshot(phone);
        openBackup(s, main);
        switchAll(s, "lrSoft", false);
        switchAll(s, "lrdata", false);
        pause();
        assertTrue(s.click("lrdata"));
        RecyclerView rows = Journeys.expect(s, PreDataActivity.class, 5000).findViewById(R.id.rv_data);
        ((Switch) rows.getChildAt(0).findViewById(R.id.sw_auto_backup)).performClick(); // 通讯录
        assertEquals(201, backUpFromDataList(s).get("num").getAsInt());
        phone.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);

        Activity history = openHistory(s);
        pause();
        ((RecyclerView) history.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Activity detail = Journeys.expect(s, PreDetailActivity.class, 5000);
        RecyclerView entries = detail.findViewById(R.id.recyclerview);
        // the list shows its empty view until the record's entries come from the box
        Journeys.waitFor(s, () -> entries.getChildCount() > 0 && entries.getChildAt(0).findViewById(R.id.checkbox) != null);
        entries.getChildAt(0).findViewById(R.id.checkbox).performClick();
        resume(s);
        Journeys.expect(s, HuiFuChenGongActivity.class, 30000);
        assertEquals(before, snapshot(phone));
    }

    /**
     * Two photos, no video, and the app, with pictures and videos chosen and the phone's data left
     * out: the pictures go up with their record file, one entry of 2 beside the app's (no video
     * entry), and the backup ends in 备份成功.
     */
    @Test
    public void picturesBackedUpWithTheApp() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        PhonePictures.take(s.app, "IMG_0001.jpg", 0xFF3366CC);
        PhonePictures.take(s.app, "IMG_0002.jpg", 0xFFCC6633);
        openBackup(s, main);
        switchAll(s, "lrdata", false);
        assertTrue(s.click("lrdata"));
        RecyclerView rows = Journeys.expect(s, PreDataActivity.class, 5000).findViewById(R.id.rv_data);
        ((Switch) rows.getChildAt(3).findViewById(R.id.sw_auto_backup)).performClick(); // 图片
        ((Switch) rows.getChildAt(4).findViewById(R.id.sw_auto_backup)).performClick(); // 视频
        JsonObject record = backUpFromDataList(s);
        assertEquals(2, record.getAsJsonArray("logs").size());
        assertEquals(3, record.get("num").getAsInt());
    }

    /**
     * Album auto-backup from Settings: switched on without an album it asks for one; the phone's
     * album switched on queues its new photo as a pre-upload task (waiting for Wi-Fi on mobile
     * data); the target box is picked in SelectDeviceActivity and shown; switched off, the
     * album's photos leave the queue.
     */
    @Test
    public void albumAutoBackupQueuesNewPhotos() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        PhonePictures.take(s.app, "IMG_0001.jpg", 0xFF3366CC);
        main.bottomBarLayout.getBottomItem(4).performClick();
        s.run(1500);
        pause();
        main.findViewById(R.id.img_set).performClick();
        Journeys.expect(s, SettingActivity.class, 5000);
        pause();
        assertTrue(s.click("lrPreAblum"));
        Activity album = Journeys.expect(s, PreAblumActivity.class, 5000);
        s.run(1000);
        ((Switch) album.findViewById(R.id.sw_auto_backup)).performClick();
        Journeys.expectToast(s, "至少要选择一个相册备份", 5000);
        RecyclerView albums = album.findViewById(R.id.ablum_list);
        Journeys.waitFor(s, () -> albums.getChildCount() == 1);
        ((Switch) albums.getChildAt(0).findViewById(R.id.sw_auto_backup)).performClick();
        List<DownOrUploadTask> queued = TaskManager.getInstance().getPreFileTasks();
        Journeys.waitFor(s, () -> !queued.isEmpty());
        assertEquals(1, queued.size());
        assertEquals("IMG_0001.jpg", queued.get(0).imageBean.getTitle());

        pause();
        assertTrue(s.click("tvDevice"));
        Activity devices = Journeys.expect(s, SelectDeviceActivity.class, 5000);
        View box = ((RecyclerView) devices.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals(Arrays.asList("我的云麓"), Screens.texts(box));
        box.performClick();
        assertTrue(((RadioButton) box.findViewById(R.id.cbSelect)).isChecked());
        pause();
        assertTrue(s.click("back"));
        Journeys.expect(s, PreAblumActivity.class, 5000);
        assertEquals("我的云麓", ((TextView) album.findViewById(R.id.tvDevice)).getText().toString());

        ((Switch) album.findViewById(R.id.sw_auto_backup)).performClick();
        Journeys.waitFor(s, () -> TaskManager.getInstance().getPreFileTasks().isEmpty());
    }

    private static void openBackup(Screens s, MainActivity main) throws InterruptedException {
        main.bottomBarLayout.getBottomItem(4).performClick();
        s.run(1500);
        pause();
        main.findViewById(R.id.rlBeifen).performClick();
        Journeys.expect(s, PreAndResuFileActivity.class, 5000);
    }

    /** From the data list back to the backup screen, 开始 and 继续: the box's record once 备份成功 shows. */
    private static JsonObject backUpFromDataList(Screens s) throws InterruptedException {
        assertTrue(s.click("iv_back"));
        Journeys.expect(s, PreAndResuFileActivity.class, 5000);
        pause();
        assertTrue(s.click("ivStart"));
        s.run(500);
        assertTrue(s.clickText("继续", false));
        Journeys.expect(s, BeiFenChenGongActivity.class, 30000);
        return BackupCmds.of(StandIns.box).records.get(0);
    }

    /** From the backup screen, its history list (tvRight). */
    private static Activity openHistory(Screens s) throws InterruptedException {
        Journeys.expect(s, PreAndResuFileActivity.class, 5000);
        pause();
        assertTrue(s.click("tvRight"));
        Activity history = Journeys.expect(s, PreHistoryListActivity.class, 5000);
        Journeys.waitFor(s, () -> history.findViewById(R.id.tvTime) != null);
        return history;
    }

    /** In a record's detail: 恢复, confirmed, then 继续. */
    private static void resume(Screens s) throws InterruptedException {
        pause();
        assertTrue(s.click("btResume"));
        s.run(300);
        assertTrue(s.clickText("确定", false));
        s.run(300);
        assertTrue(s.clickText("继续", false));
    }

    /** In the data (lrdata) or app (lrSoft) list: every row's switch turned on or off. */
    private static void switchAll(Screens s, String list, boolean on) throws InterruptedException {
        pause();
        assertTrue(s.click(list));
        Activity a = Journeys.expect(s, PreDataActivity.class, 5000);
        RecyclerView rows = a.findViewById(R.id.rv_data);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Switch sw = rows.getChildAt(i).findViewById(R.id.sw_auto_backup);
            if (sw.isChecked() != on) sw.performClick();
        }
        assertTrue(s.click("iv_back"));
        Journeys.expect(s, PreAndResuFileActivity.class, 5000);
        pause();
    }

    private static void becomeDefaultSmsApp(Activity asker) {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(asker.getPackageName());
        Intent asked = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        shadowOf(asker).receiveResult(asked, Activity.RESULT_OK, null);
    }

    private static List<String> snapshot(ContentResolver phone) {
        List<String> l = new ArrayList<>();
        rows(phone, ContactsContract.Data.CONTENT_URI, new String[]{"display_name", "mimetype", "data1", "data2"}, l);
        l.removeIf(r -> !r.contains("/name|") && !r.contains("/phone_v2|"));
        rows(phone, Telephony.Sms.CONTENT_URI, new String[]{"address", "body", "date", "type", "read"}, l);
        rows(phone, CallLog.Calls.CONTENT_URI, new String[]{"number", "date", "duration", "type"}, l);
        Collections.sort(l);
        return l;
    }

    private static void rows(ContentResolver phone, Uri uri, String[] columns, List<String> out) {
        try (Cursor c = phone.query(uri, columns, null, null, null)) {
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder(uri.getAuthority());
                for (int i = 0; i < columns.length; i++) b.append('|').append(c.getString(i));
                out.add(b.toString());
            }
        }
    }

    private static void contact(ContentResolver phone, String name, String number) {
        long raw = Long.parseLong(phone.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
        ContentValues n = new ContentValues();
        n.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        n.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        n.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        phone.insert(ContactsContract.Data.CONTENT_URI, n);
        ContentValues p = new ContentValues();
        p.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        p.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        p.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        p.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        phone.insert(ContactsContract.Data.CONTENT_URI, p);
    }

    private static void sms(ContentResolver phone, String address, String body, long date, int type) {
        ContentValues v = new ContentValues();
        v.put(Telephony.Sms.ADDRESS, address);
        v.put(Telephony.Sms.BODY, body);
        v.put(Telephony.Sms.DATE, date);
        v.put(Telephony.Sms.TYPE, type);
        v.put(Telephony.Sms.READ, 1);
        phone.insert(Telephony.Sms.CONTENT_URI, v);
    }

    private static void call(ContentResolver phone, String number, long date, int duration, int type) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, duration);
        v.put(CallLog.Calls.TYPE, type);
        phone.insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** A user's pause between taps: the screens drop a second tap within a second (wall clock). */
    private static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }
}
