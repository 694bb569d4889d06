package com.tc.pbox.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.prefile.BeiFenChenGongActivity;
import com.tc.pbox.moudel.prefile.HuiFuChenGongActivity;
import com.tc.pbox.moudel.prefile.PreAndResuFileActivity;
import com.tc.pbox.moudel.prefile.PreDataActivity;
import com.tc.pbox.moudel.prefile.PreDetailActivity;
import com.tc.pbox.moudel.prefile.PreHistoryListActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.PhoneData;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowTelephony;

import standin.box.BackupCmds;

import com.google.gson.JsonObject;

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
     * Backup and restore from Me → 备份还原: three contacts, two SMS and a call seeded in the phone
     * are backed up to the box (apps left out), removed from the phone, and restored from the
     * history list's record with their values; the record shows its time and counts.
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

        main.bottomBarLayout.getBottomItem(4).performClick();
        s.run(1500);
        pause();
        main.findViewById(R.id.rlBeifen).performClick();
        Journeys.expect(s, PreAndResuFileActivity.class, 5000);
        // apps: all off
        pause();
        assertTrue(s.click("lrSoft"));
        Activity apps = Journeys.expect(s, PreDataActivity.class, 5000);
        RecyclerView rows = apps.findViewById(R.id.rv_data);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Switch sw = rows.getChildAt(i).findViewById(R.id.sw_auto_backup);
            if (sw.isChecked()) sw.performClick();
        }
        assertTrue(s.click("iv_back"));
        Activity start = Journeys.expect(s, PreAndResuFileActivity.class, 5000);
        pause();
        assertTrue(s.click("ivStart"));
        s.run(500);
        assertTrue(s.clickText("确定", false));
        s.run(300);
        becomeDefaultSmsApp(start);
        s.run(300);
        assertTrue(s.clickText("继续", false));
        Journeys.expect(s, BeiFenChenGongActivity.class, 30000);

        // the phone loses its data
        phone.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        phone.delete(Telephony.Sms.CONTENT_URI, null, null);
        phone.delete(CallLog.Calls.CONTENT_URI, null, null);

        s.top().finish();
        Journeys.expect(s, PreAndResuFileActivity.class, 5000);
        pause();
        assertTrue(s.click("tvRight"));
        Activity history = Journeys.expect(s, PreHistoryListActivity.class, 5000);
        s.run(1000);
        JsonObject record = BackupCmds.of(StandIns.box).records.get(0);
        RecyclerView records = history.findViewById(R.id.recyclerview);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals(Arrays.asList(record.get("time").getAsString(), "6", "条"), Screens.texts(records.getChildAt(0)));
        pause();
        records.getChildAt(0).performClick();
        Activity detail = Journeys.expect(s, PreDetailActivity.class, 5000);
        s.run(1000);
        RecyclerView entries = detail.findViewById(R.id.recyclerview);
        assertEquals(3, entries.getChildCount());
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            List<String> t = Screens.texts(entries.getChildAt(i));
            kinds.add(t.get(0) + " " + t.get(1).split("/")[0]);
        }
        Collections.sort(kinds);
        assertEquals(Arrays.asList("短信 2条", "通讯录 3条", "通话记录 1条"), kinds);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).findViewById(R.id.checkbox).performClick();
        }
        pause();
        assertTrue(s.click("btResume"));
        s.run(300);
        assertTrue(s.clickText("确定", false));
        s.run(300);
        assertTrue(s.clickText("继续", false));
        Journeys.expect(s, HuiFuChenGongActivity.class, 30000);
        assertEquals(before, snapshot(phone));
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
