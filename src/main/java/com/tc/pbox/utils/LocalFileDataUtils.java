/*
 * Moves personal data between Android content providers and plain bean lists so it can be backed
 * up and restored. Videos from the media store, SMS, the call log, contacts and calendar events
 * are read into beans. Bean lists decoded from JSON by Gson are written back, and SMS and call log
 * entries that already match are skipped. Four switch-based dispatchers key on the same seven
 * Chinese category names to check for data, read, write and delete a category; they route to
 * readers, writers and deleters here or in FileDataUtils and FileUtils, and some categories are
 * no-ops. Contact reads share the static map: getContact and getPersonsByName reset it, getData1
 * fills one ContactBean per contact ID, and the caller copies the values out, so two contact reads
 * must not overlap.
 */
package com.tc.pbox.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tc.bmaplib.util.LogCat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.prefile.bean.CalendarBean;
import com.tc.pbox.moudel.prefile.bean.CallLogBean;
import com.tc.pbox.moudel.prefile.bean.ContactBean;
import com.tc.pbox.moudel.prefile.bean.ContactBean.Item;
import com.tc.pbox.moudel.prefile.bean.PreBean;
import com.tc.pbox.moudel.prefile.bean.SmsBean;
import com.tc.pbox.moudel.prefile.calendar.CalendarConstantData;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONArray;

/**
 * Holds only static helpers, and its one piece of mutable state is the contact map. Methods
 * without a Context parameter reach the providers through PboxApplication.instance().
 */
public class LocalFileDataUtils {


    private static final String TAG = "LocalFileDataUtils";

    /**
     * 兼容通过 FileProvider 获取文件 Uri 转换为物理路径
     * @param context
     * @param fileUri
     * @return
     */
    public static String getFPUriToPath(Context context,Uri fileUri){
        // Walks every installed package's providers to find the one whose authority equals the
        // URI's authority, and asks that provider to map the URI back to a File. Any failure along
        // the way, including a URI with no authority, ends in null.
        try {
            // The GET_PROVIDERS flag is what fills PackageInfo.providers; without it every
            // providers array would be null and nothing would match.
            List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (null != packs) {
                String fileProviderClassName = FileProvider.class.getName();
                for (PackageInfo pack : packs) {
                    ProviderInfo[] providers = pack.providers;
                    if (null != providers) {
                        for (ProviderInfo provider : providers) {
                            // A URI whose getAuthority() is null throws a NullPointerException
                            // here, which the outer catch turns into a null result.
                            if (fileUri.getAuthority().equals(provider.authority)) {
                                // The comparison is on the exact class name, so a provider
                                // declared as a subclass of FileProvider under its own class name
                                // does not match and the method returns null for it.
                                if (provider.name.equalsIgnoreCase(fileProviderClassName)) {
                                    //  3.调用getPathStrategy方法
                                    Class<FileProvider> fileProviderClass = FileProvider.class;
                                    try {
                                        // getPathStrategy is static, so invoke gets a null
                                        // receiver; it builds the strategy from the provider's
                                        // configured path roots for the given authority.
                                        Method getPathStrategy = fileProviderClass.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                        getPathStrategy.setAccessible(true);
                                        Object invoke = getPathStrategy.invoke(null, context, fileUri.getAuthority());
                                        if (null != invoke) {
                                            //  4.调用PathStrategy的getFileForUri
                                            String pathStrategyStringClass = FileProvider.class.getName() + "$PathStrategy";
                                            Class<?> pathStrategyClass = Class.forName(pathStrategyStringClass);
                                            Method getFileForUri = pathStrategyClass.getDeclaredMethod("getFileForUri", Uri.class);
                                            getFileForUri.setAccessible(true);
                                            // getFileForUri turns the URI path back into a File
                                            // under one of the configured roots; if it throws, the
                                            // InvocationTargetException branch below logs it and
                                            // the method falls through to null.
                                            Object invokeFile = getFileForUri.invoke(invoke, fileUri);
                                            if (invokeFile instanceof File) {
                                                String filePath = ((File) invokeFile).getAbsolutePath();
                                                return filePath;
                                            }
                                        }
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Once an authority matches, the rest of this package's providers
                                // are skipped whether or not the class matched; the outer loop
                                // still goes on through the remaining packages.
                                break;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached when no provider matched, the matching provider was not a FileProvider, or
        // reflection failed.
        return null;
    }

    /**
     * 返回图片/视频资源在手机的绝对路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Only the DATA column is requested, since it holds the file-system path of the media
            // row.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null)
                return null;
            // The OrThrow variant throws IllegalArgumentException if the provider does not expose
            // DATA, instead of returning -1.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Reads only the first row; the URI is expected to identify a single media item.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // The finally block closes the cursor on every path, including an early return or an
            // exception from the column lookup.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Lists external-storage videos newest-modified first as AblumImageBean entries. For each row
     * it looks up a thumbnail path and skips files whose folder path contains one of the excluded
     * segments.
     */
    public static List<AblumImageBean> getAllLocalVideos(Context context) {
        List<AblumImageBean> videoList = new ArrayList<AblumImageBean>();
        // Sorting by DATE_MODIFIED descending puts the most recently changed videos first, and the
        // output list keeps that order.
        String order = MediaStore.Video.Media.DATE_MODIFIED + " desc";
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.DATE_MODIFIED
                        },
                        null, null, order);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // SIZE is in bytes and is turned into kilobytes by integer division, e.g.
                // 5,242,880 bytes gives 5120 and anything under 1024 bytes gives 0.
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024; // 单位为kb
                // A negative size from the media store is replaced by the on-disk file length,
                // again in whole kilobytes.
                if (size < 0) {
                    Log.e("dml", "this video size < 0 " + path);
                    File file = new File(path);
                    size = file.length() / 1024;
                }


                String fullName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                // The micro thumbnail is requested so the media store creates one if it is missing
                // and the thumbnail query below can find a row; the returned bitmap itself is not
                // kept.
                MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null);

                String[] projection = {
                        MediaStore.Video.Thumbnails._ID,
                        MediaStore.Video.Thumbnails.DATA
                };
                // Thumbnails are linked to their video through VIDEO_ID, bound here as the decimal
                // string of the video's _ID.
                String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                String[] selectionArgs = new String[]{"" + id};
                Cursor c = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                String thumbPath = "";
                // If several thumbnail rows exist, the last one read wins; with none, thumbPath
                // stays the empty string.
                while (c.moveToNext()) {
                    String thum = c.getString(c.getColumnIndex(MediaStore.Video.Thumbnails.DATA));

                    thumbPath = thum;
                }
                c.close();
                LogCat.d("1.thumbPath:" + thumbPath);
                LogCat.d("1.1.path:" + path);
                File fileDir = new File(path).getParentFile();
                String fileDirPath = fileDir.getAbsolutePath();
                // Tests the parent folder, not the file name, so a video at a path like
                // /storage/emulated/0/pbox/download/a.mp4 is skipped because its folder contains
                // "/pbox/download".
                if (fileDirPath.contains("/pbox/compress")
                        || fileDirPath.contains("/pbox/download")
                        || fileDirPath.contains("cloud_disk")
                ) {
                    // 过滤掉当前目录


                } else {
                    AblumImageBean bean = new AblumImageBean();
                    bean.setMedia_type(3);
                    bean.set_data(path);
                    bean.local_id = id;
                    bean.setFile_type("video");
                    // Suffix is everything after the last dot, e.g. "mp4" for "clip.mp4"; a path
                    // with no dot gives lastIndexOf -1, so the whole path becomes the suffix.
                    bean.setSuffix(path.substring(path.lastIndexOf(".") + 1));
                    bean.setThumbPath(thumbPath);
                    bean.setDuration(duration);
                    bean.setSize(size);
                    // Title is the file name after the last slash, e.g. "clip.mp4" for
                    // "/sdcard/Movies/clip.mp4".
                    bean.setTitle(path.substring(path.lastIndexOf("/") + 1));
                    videoList.add(bean);
                }


            }
            cursor.close();
        }
        return videoList;
    }

    //读取 日历
    public static List<CalendarBean> getcalendar() {
        return new ArrayList<>();
    }


    //短信

    public static boolean isSmsHasData() {
        // Reports whether the SMS provider returns at least one row; a null cursor counts as no
        // data.
        Uri uri = Telephony.Sms.CONTENT_URI;
        String[] columns = {Telephony.Sms._ID};
        Cursor cs = PboxApplication.instance().getContentResolver().query(uri, columns, null
                , null, null);
        if (cs != null) {
            if (cs.getCount() > 0) {
                cs.close();
                return true;
            }
            cs.close();
        }
        return false;
    }

    /**
     * Reads every SMS newest first into SmsBean objects, adding a formatted date and a Chinese
     * label for the message type.
     */
    public static List<SmsBean> getSms() {
        Context context = PboxApplication.instance();
        List<SmsBean> list = new ArrayList<>();
        Uri uri = Telephony.Sms.CONTENT_URI;
        String[] columes = {
                Telephony.Sms._ID,
                Telephony.Sms.ADDRESS,
                Telephony.Sms.READ,
                Telephony.Sms.PERSON,
                Telephony.Sms.BODY,
                Telephony.Sms.DATE,
                Telephony.Sms.TYPE,

        };
        Cursor cs = context.getContentResolver().query(uri, columes, null,
                null, Telephony.Sms.DATE + " desc");
        if (cs != null) {
            while (cs.moveToNext()) {
                SmsBean bean = new SmsBean();   //短息封装实体
                int addrIndex = cs.getColumnIndex(Telephony.Sms.ADDRESS);
                int personIndex = cs.getColumnIndex(Telephony.Sms.PERSON);
                int bodyIndex = cs.getColumnIndex(Telephony.Sms.BODY);
                int dateIndex = cs.getColumnIndex(Telephony.Sms.DATE);
                int typeIndex = cs.getColumnIndex(Telephony.Sms.TYPE);
                int readIndex = cs.getColumnIndex(Telephony.Sms.READ);
                bean.address = cs.getString(addrIndex); // 得到手机号码
                // PERSON is read as an int and stored as its decimal string, e.g. 12 becomes "12".
                bean.person = cs.getInt(personIndex) + "";  // 得到联系人
                bean.body = cs.getString(bodyIndex); // 得到短信内容的
                bean.date = cs.getLong(dateIndex); // 得到接收时间

                int type = cs.getInt(typeIndex);
                // Formats the millisecond timestamp in the device's default time zone, e.g. 0
                // becomes "1970-01-01 08:00:00" on a UTC+8 device.
                String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.date));
                bean.strDate = strTime;
                int read = cs.getInt(readIndex);  //是否已读
                bean.read = read;
                bean.type = type;
                // The codes follow the Telephony message-type values, 1 inbox, 2 sent, 3 draft, 4
                // outbox, 5 failed, 6 queued and 0 all; any other code gets the literal string
                // "null".
                bean.strType = type == 1 ? "接收" :
                        type == 2 ? "发送" :
                                type == 3 ? "草稿" :
                                        type == 4 ? "发件箱" :
                                                type == 5 ? "发送失败" :
                                                        type == 6 ? "待发送列表" : type == 0 ? "所以短信" : "null";
                list.add(bean);
                Log.e("sms", bean.toString());
            }
            cs.close();
        }
        return list;
    }

    /**
     * Tells whether an identical SMS already exists by requiring equality on address, date, body,
     * type and read all at once; wirteSms uses it to avoid duplicates on restore.
     */
    public static boolean getSmsBySearch(SmsBean bean) {
        Context context = PboxApplication.instance();


        String[] columball = {Telephony.Sms.DATE};
        String where = Telephony.Sms.ADDRESS + "= ?" + " AND " +
                Telephony.Sms.DATE + "= ?" + " AND " +
                Telephony.Sms.BODY + "= ?" + " AND " +
                Telephony.Sms.TYPE + "= ?" + " AND " +
                Telephony.Sms.READ + "= ?"
        ;
        // Bind arguments are strings, so date, type and read are passed in decimal form, e.g. date
        // 1700000000000 becomes "1700000000000"; a null address is sent as "".
        String[] str = {bean.address == null ? "" : bean.address
                , bean.date + "", bean.body, bean.type + "", bean.read + ""};
        Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI, columball, where, str,
                Telephony.Sms.DATE + " DESC");
        // True only for a non-null cursor with at least one row.
        boolean exists = !(cursor == null || cursor.getCount() <= 0);
        if (cursor != null)
            cursor.close();
        return exists;
    }

    /**
     * Restores SMS one insert at a time, skipping each bean that getSmsBySearch already finds, so
     * restoring the same backup twice adds nothing the second time. Each bean costs one query and
     * at most one insert, and PERSON is not written back.
     */
    public static void wirteSms(List<SmsBean> list) {


        List<SmsBean> listTmp = new ArrayList<>();
        Uri uri = Telephony.Sms.CONTENT_URI;


        for (SmsBean bean : list) {
            //查询数据库是否存在
            if (getSmsBySearch(bean)) {
                continue;
            }
            ContentValues values = new ContentValues();
            //插入数据库数据

            values.put(Telephony.Sms.ADDRESS, bean.address);
            values.put(Telephony.Sms.DATE, bean.date);
            values.put(Telephony.Sms.READ, bean.read);
            values.put(Telephony.Sms.BODY, bean.body);
            values.put(Telephony.Sms.TYPE, bean.type);

            Context context = PboxApplication.instance();
            context.getContentResolver().insert(uri, values);
        }
    }


    /**
     * Reports whether the call log has any row, using only the cached-name column to keep the
     * query small.
     */
    public static boolean isHasCallLog() {
        String[] columball = {CallLog.Calls.CACHED_NAME};
        Context context = PboxApplication.instance();
        //先查询下  数据库是是否存在
        Cursor cursor = context.getContentResolver().
                query(CallLog.Calls.CONTENT_URI, columball, null,
                        null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null)
                cursor.close();
            return false;
        }

        cursor.close();

        return true;
    }

    /**
     * Reads the whole call log newest first into CallLogBean objects, adding a full date string
     * and a short clock time.
     */
    public static List<CallLogBean> getContentCallLog() {

        Context context = PboxApplication.instance();
        List<CallLogBean> list = new ArrayList<>();
        //获取通话记录相关内容

        String[] columball = {CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE};
        Cursor cursor = context.getContentResolver().
                query(CallLog.Calls.CONTENT_URI, columball, null,
                        null, CallLog.Calls.DATE + " DESC");
        while (cursor.moveToNext()) {
            CallLogBean bean = new CallLogBean();
            bean.cacheName = cursor.
                    getString(cursor.
                            getColumnIndex(CallLog.Calls.CACHED_NAME));
            bean.number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            long time = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            // One timestamp gives two texts, e.g. a call at 14:05:09 yields strDate "yyyy-MM-dd
            // 14:05:09" for its day and time "14:05".
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
            String strTime = new SimpleDateFormat("HH:mm").format(new Date(time));
            bean.date = time;

            bean.strDate = date;
            bean.time = strTime;
            // DURATION in the call log is in seconds.
            bean.duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
            bean.type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            String nowDate = new SimpleDateFormat("dd").format(new Date(System.currentTimeMillis()));
            String nowDataTime = new SimpleDateFormat("dd").format(new Date(time));

            list.add(bean);
            Log.e("calllog", bean.toString());
        }
        cursor.close();

        return list;
    }

    /**
     * Only date and num are bound into the query, so a call log entry counts as existing when both
     * its timestamp and number match; address takes no part.
     */
    public static boolean getCallLogByDateAndNameOrNumber(long date, String address, String num) {
        Context context = PboxApplication.instance();
        String[] columball = {CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE};
        Cursor cursor;
        String where = CallLog.Calls.DATE + "=? AND " + CallLog.Calls.NUMBER + "=?";
        // The timestamp is bound as its decimal string, e.g. 1700000000000 becomes
        // "1700000000000".
        String[] select = {date + "", num};
        cursor = context.getContentResolver().query(
                CallLog.Calls.CONTENT_URI, columball, where, select, CallLog.Calls.DATE + " DESC");


        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;


    }

    /**
     * Collects one insert per call not already present and applies them all in a single batch
     * against the call log authority. If applyBatch throws, the exception is printed and the
     * method returns normally.
     */
    public static void wirteCallLog(List<CallLogBean> list) {

        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        Uri uri2 = CallLog.Calls.CONTENT_URI;
        for (CallLogBean bean : list) {
            if (getCallLogByDateAndNameOrNumber(bean.date, bean.cacheName, bean.number)) {
                continue;
            }
            ContentProviderOperation build_log = ContentProviderOperation.newInsert(uri2)
                    .withValue(CallLog.Calls.CACHED_NAME, bean.cacheName)
                    .withValue(CallLog.Calls.NUMBER, bean.number)
                    .withValue(CallLog.Calls.DATE, bean.date)
                    .withValue(CallLog.Calls.DURATION, bean.duration != 0 ? bean.duration : 10)
                    .withValue(CallLog.Calls.TYPE, bean.type)
                    .withYieldAllowed(true)
                    .build();


            operationList.add(build_log);


        }

        try {
            ContentResolver resolver = PboxApplication.instance().getContentResolver();
            // An empty operation list is still passed to applyBatch when every call was already
            // present.
            resolver.applyBatch(CallLog.AUTHORITY, operationList);
        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Reports whether at least one aggregated contact exists; a null cursor counts as no data.
     */
    public static boolean isContactHasData() {
        Cursor cursor = PboxApplication.instance().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID}, null
                , null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * The data kinds copied per contact; getData1 joins them into a MIMETYPE IN (...) filter so
     * other kinds, such as group membership rows, are not read.
     */
    static String[] MIMETYPES =
            {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,

                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
            };

    /**
     * The projection for getData1. The typed column names used there, such as
     * StructuredName.DISPLAY_NAME or Phone.NUMBER, are aliases of these generic DATA columns, so
     * reading by typed name finds them. Photo bytes live in DATA15, which is not listed, so
     * getPhoto fetches them separately.
     */
    static String[] PARAMS =
            {
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Contacts.Data.DATA4,
                    ContactsContract.Contacts.Data.DATA1,
                    ContactsContract.Contacts.Data.DATA2,
                    ContactsContract.Contacts.Data.DATA3,
                    ContactsContract.Contacts.Data.DATA4,
                    ContactsContract.Contacts.Data.DATA5,
                    ContactsContract.Contacts.Data.DATA6,
                    ContactsContract.Contacts.Data.DATA7,
                    ContactsContract.Contacts.Data.DATA8,
                    ContactsContract.Contacts.Data.DATA9,
                    ContactsContract.Contacts.Data.DATA10
            };
    /**
     * Accumulator keyed by contact ID that getData1 fills. It is replaced by getContact and
     * getPersonsByName at the start of each call, so writeContact's duplicate check also discards
     * whatever getContact last built.
     */
    static Map<String, ContactBean> map = null;

    /**
     * Returns one ContactBean per aggregated contact. It clears the map, lets getData1 merge each
     * contact's data rows into it, and then copies the values out in HashMap order, not provider
     * order.
     */
    public static List<ContactBean> getContact() {

        map = new HashMap<>();
        ContentResolver resolver = PboxApplication.instance().getContentResolver();

        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID}, null
                , null, null);
        // With no contacts the loop is skipped and the freshly cleared map yields an empty list.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                getData1(resolver, contactId);

            } while (cursor.moveToNext());
            cursor.close();
        }
        List<ContactBean> list = new ArrayList<>();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            list.add(map.get(iterator.next()));
        }
        return list;
    }


    /**
     * Returns the contact's photo as Base64 text, or "" when there is no photo row or its blob is
     * null. Base64.DEFAULT wraps lines, and writeContact decodes with the same flag, which accepts
     * that.
     */
    public static String getPhoto(String cId) {

        String photoStr = "";
        String[] columball = {ContactsContract.Contacts.Data.DATA15};
        // The literal mimetype is the value of Photo.CONTENT_ITEM_TYPE, so this selects the
        // contact's photo data row.
        String strs = "contact_id=? AND mimetype='vnd.android.cursor.item/photo'";
        String[] selecargs = {cId + ""};
        Cursor phoneCursor = PboxApplication.instance().getContentResolver()
                .query(ContactsContract.Data.CONTENT_URI, columball, strs, selecargs, null);
        if (phoneCursor != null) {
            if (phoneCursor.getCount() > 0) {
                phoneCursor.moveToFirst();
                // Photo.PHOTO is the DATA15 column requested above; only the first photo row is
                // read.
                byte[] avatar = phoneCursor.getBlob(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                if (avatar != null) {
                    photoStr = new String(Base64.encode(avatar, Base64.DEFAULT));
                }
            }
            phoneCursor.close();
        }
        return photoStr;
    }

    /**
     * Replaces the photo of the contact whose display name equals the literal in the selection,
     * using Base64 image bytes from p.
     */
    public static void writeImgHead(String p) {
        ContentResolver contentResolver = PboxApplication.instance().getContentResolver();
        //先根据名称查找对应联系人
        Uri uri = ContactsContract.Contacts.CONTENT_URI;

        Cursor cursor = contentResolver.query(uri, new String[]{ContactsContract.Contacts._ID}, "DISPLAY_NAME = 'gm'", null, null);
        //移动游标至头部，然后判断是否存在对应的联系人
        if (cursor.moveToFirst()) {
            //获取对应id
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Falls back to the contact ID when no raw contact is found, and otherwise uses the
            // first raw contact of that contact.
            String rawId = id;
            Cursor rawCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                    ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{id}, null);
            if (rawCursor != null) {
                if (rawCursor.moveToFirst())
                    rawId = rawCursor.getString(0);
                rawCursor.close();
            }

            // The input must be Base64 text in the format Base64.DEFAULT reads; decode throws
            // IllegalArgumentException on malformed input.
            byte[] photo = Base64.decode(p, Base64.DEFAULT);
            //建立ContentValues对象，和Android数据库的链接一样
            ContentValues values = new ContentValues();
            //向其中插入数据
            values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, rawId);
            // The update only changes an existing photo row of that raw contact; if the raw
            // contact has none, update matches zero rows and nothing is stored.
            values.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
            //通过ConentResolver更新data表
            contentResolver.update(ContactsContract.Data.CONTENT_URI, values,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{rawId, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE});
        }
        cursor.close();
    }

    /**
     * 根据联系人名称返回联系人信息
     *
     * @param displayName
     * @return
     */
    public static List<ContactBean> getPersonsByName(String displayName) {

        // A null or empty name returns an empty list without touching the shared map.
        if (TextUtils.isEmpty(displayName))
            return new ArrayList<>();

        // Resetting the map here means the result holds only contacts matching this name.
        map = new HashMap<>();
        String str[] = {displayName};
        ContentResolver resolver = PboxApplication.instance().getContentResolver();

        // Phone.DISPLAY_NAME resolves to the display_name column that Contacts also has, so this
        // is an exact, case-sensitive match on the contact's display name.
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?"
                , str, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                getData1(resolver, contactId);

            } while (cursor.moveToNext());
            cursor.close();
        }
        if (cursor != null)
            cursor.close();

        List<ContactBean> list = new ArrayList<>();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            list.add(map.get(iterator.next()));
        }


        return list;
    }

    /**
     * Gets or creates the bean for contactId in the map, then reads all of that contact's data
     * rows of the listed kinds and merges them in. Rows from every raw contact of the contact land
     * in the same bean: single fields such as note end with the last row read, while list fields
     * accumulate.
     */
    private static void getData1(ContentResolver resolver, String contactId) {
        ContactBean contactBean = map.get(contactId);
        if (contactBean == null) {
            contactBean = new ContactBean();
            contactBean.contactId = contactId;
            map.put(contactId, contactBean);
        }
        String selectionClause = ContactsContract.Data.MIMETYPE + " IN (";
        for (int n = 0; n < MIMETYPES.length; n++) {
            // Builds the filter by quoting each type and closing after the last, e.g. with two
            // types "mimetype IN ('a', 'b')"; with the nine listed here it names all nine.
            selectionClause += "'" + MIMETYPES[n] + "'" + (n == (MIMETYPES.length - 1) ? ")" : ", ");

        }

        // contactId is passed as a bind argument, so only that contact's rows come back.
        Cursor cursor1 = resolver.query(ContactsContract.Data.CONTENT_URI, PARAMS,
                ContactsContract.Data.CONTACT_ID + "=? AND " + selectionClause
                , new String[]{contactId + ""}, null);


        if (cursor1 != null && cursor1.getCount() > 0) {
            Item item;
            if (cursor1.moveToFirst()) {
                do {
                    String mimeType = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Data.MIMETYPE));
                    //姓名
                    if (mimeType.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                        String displayName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                        String nameSuffix = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
                        String namePrefix = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
                        String middleName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                        String familyName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                        String givenName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));

                        contactBean.displayName = displayName;
                        contactBean.nameSuffix = nameSuffix;
                        contactBean.namePrefix = namePrefix;
                        contactBean.middleName = middleName;
                        contactBean.familyName = familyName;
                        contactBean.givenName = givenName;
                    }

                    //头像 ContactBean封装了头像
                    if (mimeType.equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                        // A photo row triggers a second query through getPhoto, because the photo
                        // blob is not in the PARAMS projection.
                        contactBean.avatar = getPhoto(contactId);
                    }

                    if (mimeType.equals(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
                        //昵称
                        contactBean.nickName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                    }
                    if (mimeType.equals(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)) {
                        //生日
                        if (contactBean.birthday == null)
                            contactBean.birthday = new ArrayList<>();
                        Item birthday = new Item();

                        birthday.value = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                        birthday.type = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
                        // TYPE must be an integer string for parseInt. getTypeLabel then gives the
                        // localized label for that type, e.g. the birthday label for event type 3.
                        birthday.label = ContactsContract.CommonDataKinds.Event.getTypeLabel(PboxApplication.instance().getResources(),
                                Integer.parseInt(birthday.type), null).toString();
                        contactBean.birthday.add(birthday);
                    }
                    if (mimeType.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {

                        contactBean.organizationName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                        contactBean.departmentName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
                        contactBean.jobTitle = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION));

                    }
                    if (mimeType.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {

                        if (contactBean.postalAddresses == null)
                            contactBean.postalAddresses = new ArrayList<>();
                        Item addr = new Item();
                        addr.type = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                        // Postal addresses keep the type, its localized label and the country,
                        // street, city and formatted-address parts; getTypeLabel needs the numeric
                        // type, as for events.
                        addr.label = ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(PboxApplication.instance().getResources(),
                                Integer.parseInt(addr.type), null).toString();

                        String country = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                        String street = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        String city = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        String address = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));

                        addr.country = country;
                        addr.street = street;
                        addr.city = city;
                        addr.address = address;

                        contactBean.postalAddresses.add(addr);
                    }

                    if (mimeType.equals(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
                        String note = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        contactBean.note = note;
                    }

                    if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                        //得到邮箱

                        if (contactBean.emailAddresses == null)
                            contactBean.emailAddresses = new ArrayList<>();
                        Item emailItem = new Item();

                        // Email type is kept as the raw string and also turned into a localized
                        // label, e.g. type 1 gives the home label.
                        String emailType = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                        String email = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                        emailItem.type = emailType;
                        emailItem.value = email;
                        emailItem.label = ContactsContract.CommonDataKinds.Email.getTypeLabel(PboxApplication.instance().getResources(),
                                Integer.parseInt(emailItem.type), null).toString();

                        contactBean.emailAddresses.add(emailItem);
                    }


                    if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        //电话号码

                        if (contactBean.phoneNumbers == null)
                            contactBean.phoneNumbers = new ArrayList<>();
                        item = new Item();
                        // The variable number receives the TYPE column, and the dialled number
                        // goes into num and then into item.value.
                        String number = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        item.type = number;
                        String num = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        item.value = num;
                        // Phone type 2 is the mobile type, so a row with TYPE "2" gets the
                        // localized mobile label.
                        item.label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(PboxApplication.instance().getResources(),
                                Integer.parseInt(item.type), null).toString();
                        contactBean.phoneNumbers.add(item);
                    }


                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }


    }


    /**
     * For each bean, existing contacts with the same display name and an identical phone list are
     * queued for deletion. A new raw contact is then created and its data rows are queued.
     * Operations are flushed in batches, and at every flush the deletes are applied before the
     * inserts.
     */
    public static void writeContact(List<ContactBean> contactBeans) {

        ArrayList<ContentProviderOperation> insertOperationList = new ArrayList<>();
        ArrayList<ContentProviderOperation> deleteOperationList = new ArrayList<>();


        for (ContactBean bean : contactBeans) {

            //判断当前联系人是否重复
            try {

                // Looks up existing contacts with the same display name so that ones with an
                // identical phone list can be deleted before the new copy is added.
                List<ContactBean> list = getPersonsByName(bean.displayName);

                if (list.size() > 0) {


                    for (ContactBean contactBean : list) {
                        //遍历查询  联系人的电话号码是否一样
                        if (String.valueOf(contactBean.phoneNumbers).equals(String.valueOf(bean.phoneNumbers))) {
                            // Both deletes select by CONTACT_ID, removing the old contact's raw
                            // contacts and its data rows, and they run only at the next flush.
                            deleteOperationList.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                                    .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=" + contactBean.contactId, null)
                                    .build());
                            deleteOperationList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                                    .withSelection(ContactsContract.Data.CONTACT_ID + "=" + contactBean.contactId, null)
                                    .build());
                        }

                    }
                }
                /**
                 *      先创建一个空白的联系人然后再从返回的uri中取出id。
                 */
                ContentValues values = new ContentValues();
                // The empty raw contact is inserted right away, outside any batch, so its ID is
                // known for the data rows queued below; it exists even if the later batch fails.
                Uri rawContactUri = PboxApplication.instance().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);

                // parseId reads the last path segment, e.g. .../raw_contacts/57 gives 57. A null
                // URI from a failed insert throws here, the catch below logs it, and the loop
                // moves on to the next bean.
                long rawContactId = ContentUris.parseId(rawContactUri);
                //往data表里写入姓名数据
                //第一个添加的是名字
                insertOperationList.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)

                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(
                                ContactsContract.Contacts.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, bean.displayName)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.SUFFIX, bean.nameSuffix)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.PREFIX, bean.namePrefix)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, bean.middleName)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, bean.familyName)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, bean.givenName)
                        .withYieldAllowed(true)
                        .build());


                //第二个,头像
                if (bean.avatar != null) {
                    // The avatar text is what getPhoto produced; null skips the photo row.
                    // Nickname, note and organization rows follow and are queued even when their
                    // values are null.
                    byte[] photo = Base64.decode(bean.avatar, Base64.DEFAULT);
                    insertOperationList.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(
                                    ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
                            .withYieldAllowed(true)
                            .build());
                }

                //第3个,昵称
                insertOperationList.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(
                                ContactsContract.Contacts.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Nickname.NAME, bean.nickName)
                        .withYieldAllowed(true)
                        .build());

                //第4个，备注
                insertOperationList.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(
                                ContactsContract.Contacts.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Note.NOTE, bean.note)
                        .withYieldAllowed(true)
                        .build());

                //第5个 公司
                insertOperationList.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(
                                ContactsContract.Contacts.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, bean.organizationName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, bean.departmentName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION, bean.jobTitle)

                        .withYieldAllowed(true)
                        .build());


                //第6个 生日
                if (bean.birthday != null && bean.birthday.size() > 0) {
                    // One event row per stored item, carrying the date, type and label as read by
                    // getData1.
                    for (Item b : bean.birthday) {
                        insertOperationList.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue(ContactsContract.Contacts.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                                .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, b.value)
                                .withValue(ContactsContract.CommonDataKinds.Event.TYPE, b.type)
                                .withValue(ContactsContract.CommonDataKinds.Event.LABEL, b.label)
                                .withYieldAllowed(true)
                                .build());

                    }
                }


                //第7个email
                if (bean.emailAddresses != null && bean.emailAddresses.size() > 0) {


                    // One email row per stored item; Email.DATA is the address column.
                    for (Item b : bean.emailAddresses) {

                        insertOperationList.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue(ContactsContract.Contacts.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                                .withValue(ContactsContract.CommonDataKinds.Email.DATA, b.value)
                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, b.type)
                                .withValue(ContactsContract.CommonDataKinds.Email.LABEL, b.label)
                                .withYieldAllowed(true)
                                .build());

                    }

                }

                //第8个，电话

                if (bean.phoneNumbers != null && bean.phoneNumbers.size() > 0) {


                    // One phone row per stored item; Phone.DATA is the number column.
                    for (Item b : bean.phoneNumbers) {

                        insertOperationList.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue(ContactsContract.Contacts.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                                .withValue(ContactsContract.CommonDataKinds.Phone.DATA, b.value)
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, b.type)
                                .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, b.label)
                                .withYieldAllowed(true)
                                .build());

                    }

                }
                //第9个            邮政地址
                if (bean.postalAddresses != null && bean.postalAddresses.size() > 0) {


                    // One postal row per stored item, with the formatted address and its parts.
                    for (Item b : bean.postalAddresses) {

                        insertOperationList.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue(ContactsContract.Contacts.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, b.address)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, b.street)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, b.city)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, b.country)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, b.type)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, b.label)


                                .withYieldAllowed(true)
                                .build());

                    }

                }


                //添加希望一次导入几条数据
                if (insertOperationList.size() >= 1000 || deleteOperationList.size() >= 1000) {
                    // Flushes once either list reaches 1000 operations, e.g. 250 beans with only
                    // the four rows that are never skipped make 1000 inserts. Deletes go first so
                    // old duplicates are removed by their contact IDs before the new rows are
                    // applied.
                    if (deleteOperationList.size() > 0) {
                        PboxApplication.instance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, deleteOperationList);
                        deleteOperationList.clear();
                    }
                    if (insertOperationList.size() > 0) {
                        PboxApplication.instance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, insertOperationList);
                        insertOperationList.clear();
                    }
                }


            } catch (Exception e) {
                // A failure for one bean is printed and the loop continues with the next bean;
                // operations already queued for it stay in the lists.
                e.printStackTrace();
            }

        }
        //最后不满1000条的凑批次处理


        try {
            // Applies whatever is left below the threshold, again deletes before inserts.
            if (deleteOperationList.size() > 0) {
                PboxApplication.instance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, deleteOperationList);
                deleteOperationList.clear();
            }
            if (insertOperationList.size() > 0) {
                PboxApplication.instance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, insertOperationList);
                insertOperationList.clear();
            }
        } catch (Exception e) {

            e.printStackTrace();

        }


    }


    //读取  日历
    public static List<CalendarBean> getCalendar() {

        // Reads calendar event instances into CalendarBean objects and adds the first reminder's
        // minutes for each event.
        List<CalendarBean> list = new ArrayList<>();
        String[] columnProjection = new String[]{
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.TITLE,
                CalendarContract.Instances.DESCRIPTION,
                CalendarContract.Instances.EVENT_LOCATION,
                CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.DTSTART,
                CalendarContract.Instances.DTEND,
                CalendarContract.Instances.EVENT_TIMEZONE,
                CalendarContract.Instances.DURATION,
                CalendarContract.Instances.RRULE,
        };


        // The instances/when path takes a begin and an end time in milliseconds; MIN_VALUE to
        // MAX_VALUE covers all time. Because it returns instances, a repeating event yields one
        // row per occurrence, each with the same event ID.
        Uri.Builder eventUriBuilder = Uri.parse("content://com.android.calendar/instances/when").buildUpon();
        ContentUris.appendId(eventUriBuilder, Long.MIN_VALUE);
        ContentUris.appendId(eventUriBuilder, Long.MAX_VALUE);
        Uri uri = eventUriBuilder.build();
        // A null projection returns all columns, and the names in columnProjection are then looked
        // up by name.
        Cursor cursor = PboxApplication.instance().getContentResolver().query(uri, null, null, null, null);

        while (cursor.moveToNext()){
            try {
                CalendarBean calendar = new CalendarBean();
                if (cursor.getCount() > 0) {
                                // 得到标題
                    calendar.event_id = cursor.getLong(cursor.getColumnIndex(columnProjection[0]));
                    calendar.eventTitle = cursor.getString(cursor.getColumnIndex(columnProjection[1]));
                    // 得到描述
                    calendar.description = cursor.getString(cursor.getColumnIndex(columnProjection[2]));
                    //地点
                    calendar.location = cursor.getString(cursor.getColumnIndex(columnProjection[3]));
                    //开始时间
                    calendar.startTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(columnProjection[5])));
                    //结束时间
                    calendar.endTime = cursor.getLong(cursor.getColumnIndex(columnProjection[6]));
                    //时区
                    calendar.timeZone = cursor.getString(cursor.getColumnIndex(columnProjection[7]));
                    //发生时
                    calendar.durtion = cursor.getString(cursor.getColumnIndex(columnProjection[8]));
                    //是否全天
                    calendar.allDay = cursor.getInt(cursor.getColumnIndex(columnProjection[4]));
                    //重复
                    calendar.rrule = cursor.getString(cursor.getColumnIndex(columnProjection[9]));

                }


                // Reminders are linked through EVENT_ID; only the first reminder row's MINUTES is
                // kept.
                Cursor reminderCursor = PboxApplication.instance()
                        .getContentResolver()
                        .query(CalendarContract.Reminders.CONTENT_URI, null, CalendarContract.Reminders.EVENT_ID + "=?",
                                new String[]{calendar.event_id + ""}, null);
                                //提醒
                if (reminderCursor.getCount() > 0 && reminderCursor.moveToNext()) {
                    calendar.minutes = reminderCursor.getString(reminderCursor.getColumnIndex(CalendarContract.Reminders.MINUTES));
                }
                reminderCursor.close();
                list.add(calendar);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Inserts each bean as a new event in calendar ID 1 through CalendarConstantData.EVENT_URI,
     * writing title, location, all-day flag, start, end, description and time zone. There is no
     * duplicate check, so restoring twice adds the events twice.
     */
    public static void writeCalendar(List<CalendarBean> list) {
        for (CalendarBean bean : list) {

            ContentValues eventValues = new ContentValues();
            eventValues.put(CalendarContract.Events.CALENDAR_ID, 1);
            eventValues.put(CalendarContract.Events.TITLE, bean.eventTitle);
            eventValues.put(CalendarContract.Events.EVENT_LOCATION, bean.location);
            eventValues.put(CalendarContract.Events.ALL_DAY, bean.allDay);
            eventValues.put(CalendarContract.Events.DTSTART, bean.startTime);
            eventValues.put(CalendarContract.Events.DTEND, bean.endTime);
            eventValues.put(CalendarContract.Events.DESCRIPTION, bean.description);
            eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, bean.timeZone);
            //写入新事件并获取事件ID
            Uri eventUri = PboxApplication.instance().getContentResolver().insert(CalendarConstantData.EVENT_URI, eventValues);
            // A null insert result gives an event ID of -1.
            long eventId = eventUri == null ? -1 : ContentUris.parseId(eventUri);
            //事件提醒参数
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminderValues.put(CalendarContract.Reminders.MINUTES, 0);
        }

    }

    /**
     * 构建创建一个日历时间的基本值信息
     *
     * @param id
     * @param title
     * @param eventLocation
     * @param allDay
     * @param description
     * @return
     */
    private static ContentValues buildCommonEventContentValues(long id, String title, String eventLocation, int allDay, String description) {

        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.CALENDAR_ID, id);
        eventValues.put(CalendarContract.Events.TITLE, title);
        eventValues.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);
        eventValues.put(CalendarContract.Events.ALL_DAY, allDay);
        eventValues.put(CalendarContract.Events.DESCRIPTION, description);
        // The time zone is the device default zone's ID, not a fixed offset.
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return eventValues;
    }


    /**
     * Reads every contact in full through getContact only to collect their IDs for
     * deleteContactBeans.
     */
    public static void deleteAllContact() {
        deleteContactBeans(getContact());
    }

    public static void deleteAllSms() {

        try {
            // Row IDs are non-negative, so "_id!=-1" matches every message and deletes them all.
            PboxApplication.instance().getContentResolver().delete(Telephony.Sms.CONTENT_URI, Telephony.Sms._ID + "!=-1", null);


        } catch (Exception e) {
            // A failed delete is logged and the method returns normally.
            LogCat.e(e);
        }
    }


    public static void deleteAllCallLog() {

        try {
            // Telephony.Sms._ID and CallLog.Calls._ID are both the column name "_id", so this
            // selection matches and deletes every call log row.
            PboxApplication.instance().getContentResolver().delete(CallLog.Calls.CONTENT_URI, Telephony.Sms._ID + "!=-1", null);
        } catch (Exception e) {
            LogCat.e(e);
        }

    }


    /**
     * Deletes all local data of one category by name; the calendar case and unknown names do
     * nothing.
     */
    public static void deleteAllByPreName(String preName) {
        //台账名称：通讯录，通话记录，短信，音乐，日历，图片，视频

        switch (preName) {
            case "通讯录":

                deleteAllContact();

                break;
            case "通话记录":

                deleteAllCallLog();

                break;
            case "短信":
                deleteAllSms();

                break;
            // The picture case falls through into the music and video case, so all three read
            // their media list and delete each item.
            case "图片":

            case "音乐":
            case "视频":
                // The raw list from getDataByPreName is cast to AblumImageBean items, which
                // requires that reader to return such items for these three names.
                List<AblumImageBean> list = (List<AblumImageBean>) getDataByPreName(preName);
                deleteAllMediase(list);

                break;
            case "日历":


                break;
            default:
                break;
        }
    }

    /**
     * Deletes the items one by one, so each costs one provider call.
     */
    public static void deleteAllMediase(List<AblumImageBean> list) {
        for (AblumImageBean bean : list) {
            deleteMediasBe(bean);
        }
    }

    /**
     * Deletes one media item by its media-store ID. file_type must be "image", "video", "doc" or
     * "music", since it selects the collection the ID belongs to.
     */
    public static void deleteMediasBe(AblumImageBean bean) {

        Uri uri = null;
        if (bean.getFile_type().equals("image"))
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (bean.getFile_type().equals("video"))
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (bean.getFile_type().equals("doc"))
            uri = MediaStore.Files.getContentUri("external");
        if (bean.getFile_type().equals("music"))
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Appends the ID to the collection URI, e.g. local_id 42 in the video collection gives
        // .../video/media/42.
        Uri itemUri = ContentUris.withAppendedId(uri, bean.local_id);
        int n = PboxApplication.instance().getContentResolver().delete(itemUri, null, null);
        // Only a delete of exactly one row is logged.
        if (n == 1) {
            Logger.e("remove success:" + bean.getTitle());
        }
    }

    /**
     * Builds the backup file path for a category, creating the backup folder first, e.g. "短信"
     * gives USER_EXT_CACHE_DIR + "/backup/短信.txt".
     */
    public static String getBackUpPath(String preName) {
        File file = new File(Constant.USER_EXT_CACHE_DIR + "/backup");
        if (!file.exists()) {
            file.mkdirs();
        }
        return Constant.USER_EXT_CACHE_DIR + "/backup" + File.separator + preName + ".txt";
    }

    /**
     * Removes in place each category that has no local data and returns true if any category has
     * data; an empty list returns false.
     */
    public static boolean removeNoDatalist(List<PreBean> list) {
        boolean isSync = false;
        Iterator<PreBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            PreBean bean = iterator.next();

            if (isHaveDataByPreName(bean.name)) {
                isSync = true; //有同步的数据
            } else {
                // Removing through the iterator keeps iteration valid while the list shrinks.
                iterator.remove();
            }
        }
        return isSync;
    }

    /**
     * Reports whether the external video collection has any row; a null cursor counts as empty.
     */
    public static boolean isHasVideo() {

        String[] columball = {MediaStore.Video.Media._ID};
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cs = PboxApplication.instance().getContentResolver().query(uri, columball, null, null, null);
        if (cs == null || cs.getCount() <= 0) {
            if (cs != null)
                cs.close();
            return false;
        } else {
            cs.close();
            return true;
        }

    }
    /**
     * True as soon as one audio path does not contain ".rm"; a path such as "/music/a.rmvb" also
     * contains ".rm" and is skipped, and if every path is skipped the result is false.
     */
    public static boolean isHasMusic() {

        String[] colubmall = {MediaStore.Audio.Media.DATA};
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = PboxApplication.instance().getContentResolver().query(uri, colubmall, null
                , null, MediaStore.Audio.Media.DATE_MODIFIED + " desc ");

        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null)
                cursor.close();
            return false;
        }
        while (cursor.moveToNext()) {
            String str = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            if (str.lastIndexOf(".rm") >= 0)
                continue;
            else {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Reports whether the external image collection has any row; all columns are queried, but only
     * the count is used.
     */
    public static boolean isHasImg() {

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cs = PboxApplication.instance().getContentResolver().query(uri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        if (cs == null || cs.getCount() <= 0) {
            if (cs != null)
                cs.close();
            return false;
        } else {
            cs.close();
            return true;
        }
    }

    /**
     * Maps a category name to its has-data check; the calendar case and unknown names report
     * false.
     */
    public static boolean isHaveDataByPreName(String preName) {
        boolean isHasData = false;
        switch (preName) {
            case "通讯录":
                isHasData = LocalFileDataUtils.isContactHasData();
                break;
            case "通话记录":
                isHasData = LocalFileDataUtils.isHasCallLog();
                break;
            case "短信":
                isHasData = LocalFileDataUtils.isSmsHasData();
                break;
            case "图片":
                isHasData = LocalFileDataUtils.isHasImg();
                break;
            case "音乐":
                isHasData = LocalFileDataUtils.isHasMusic();

                break;
            case "视频":
                isHasData = LocalFileDataUtils.isHasVideo();
                break;
            case "日历":

                break;
            default:
                break;
        }
        return isHasData;
    }


    /**
     * 根据类型   读数据
     *
     * @param preName
     * @return
     */
    public static List getDataByPreName(String preName) {
//台账名称：通讯录，通话记录，短信，音乐，日历，图片，视频
        List list = new ArrayList<>();
        // Reads all local items of one category, dispatching on the same names as the other
        // switches; the element type depends on the category, so the list is raw, and an unknown
        // name gives an empty list.
        switch (preName) {
            case "通讯录":
                list = getContact();
                break;
            case "通话记录":
                list = getContentCallLog();
                break;
            case "短信":
                list = getSms();
                break;
            case "日历":
                list = getCalendar();
                break;
            case "图片":
                list = FileDataUtils.getAblumImgeList();
                break;
            case "音乐":
                list = FileDataUtils.getLocalMusic(PboxApplication.instance());
                break;
            case "视频":
                list = getAllLocalVideos(PboxApplication.instance());
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Restores one category from its JSON array text by decoding it with Gson into the matching
     * bean list and passing it to that category's writer; picture, music and video restore
     * nothing.
     */
    public static void wirteDataByPreName(String json, String preName) {
//台账名称：通讯录，通话记录，短信，音乐，日历，图片，视频
        switch (preName) {
            case "通讯录":
                // The anonymous TypeToken subclass keeps the generic type List<ContactBean> so
                // Gson builds ContactBean elements instead of maps.
                FileUtils.writeContact(new Gson().fromJson(json, new TypeToken<List<ContactBean>>() {
                }.getType()));
                break;
            case "短信":
                wirteSms(new Gson().fromJson(json, new TypeToken<List<SmsBean>>() {
                }.getType()));
                break;
            case "通话记录":

                try {
                    JSONArray array = new JSONArray(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                wirteCallLog(new Gson().fromJson(json, new TypeToken<List<CallLogBean>>() {
                }.getType()));

                break;
            case "日历":
                writeCalendar(new Gson().fromJson(json, new TypeToken<List<CalendarBean>>() {
                }.getType()));
                break;
            case "图片":
                break;
            case "音乐":
                break;
            case "视频":
                break;
            default:
                break;
        }

    }

    /**
     * Deletes the raw contacts of the given contacts in groups, building an IN list of contact IDs
     * for each delete call.
     */
    public static void deleteContactBeans(List<ContactBean> list) {

        long[] ids = new long[list.size()];

        for (int n = 0; n < ids.length; n++) {
            // IDs are parsed with Integer.parseInt, so each contactId must be an integer string
            // within int range.
            ids[n] = Integer.parseInt(list.get(n).contactId);
        }

        // 按联系人数量分批删除
        int con_number = 500;
        // Chooses the group size from the total, e.g. 400 IDs give 100 per delete, 750 give 200,
        // 1200 give 300 and 1500 or more give 500.
        if (ids.length < 1500) {
            if (ids.length > 1000) {
                con_number = 300;
            } else if (ids.length > 500) {
                con_number = 200;
            } else {
                con_number = 100;
            }
        }
        String str = "";
        int temp_con = 0;
        int divide_con = con_number;


        int i = 0;
        // Each ID is appended followed by a comma; when a group is full, its last ID is appended
        // once more to end the list without a trailing comma, e.g. "100,101,101". The repeat does
        // not change which rows IN matches.
        for (; i < ids.length; i++) {
            str += ids[i] + ",";
            temp_con++;
            if (temp_con == divide_con) {
                str += ids[i];
                PboxApplication.instance().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID
                        + " in (" + str + ")", null);

                PNUtils.msg("deleteContactBeans----divide_con:" + divide_con);
                str = "";
                temp_con = 0;
            }
        }
        // Any leftover partial group is closed the same way with its last ID and deleted, e.g. 750
        // IDs with groups of 200 end with a final group of 150.
        if (temp_con != 0) {
            str += ids[i - 1];
            PboxApplication.instance().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID
                    + " in (" + str + ")", null);
            PNUtils.msg("deleteContactBeans ---temp_con:" + temp_con);
        }
    }



}
