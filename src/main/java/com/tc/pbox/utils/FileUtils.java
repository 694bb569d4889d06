/*
 * Local-file, path and media helpers for a storage app, all exposed as static methods. They hash,
 * read, write, append and delete local files, and build one-key backup batches from saved
 * documents, photo albums, videos, music and installed packages. Each batch item gets a
 * destination on the first disk in storageBeans with enough free room. Contacts are inserted into
 * the system contacts provider in batches of at most 200. Path helpers convert between disk roots,
 * the per-device and per-user Download tree, and relative database paths, and derive local
 * download names that must stay inside their folder. Uploads first encrypt the file and fill a
 * SqlFileBean request; thumbnails load through Glide; downloaded files open in VlcVideoActivity or
 * X5WebViewActivity. upRecordMediaFile and encodeFile block the calling thread on a CountDownLatch
 * until their asynchronous work reports back.
 */
package com.tc.pbox.utils;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.velnelix.ouyu.OuYuSDK;
import com.tc.bmaplib.util.LogCat;
import cn.velnelix.ouyu.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.account.bean.StorageBean;
import com.tc.pbox.moudel.cloud.view.activity.X5WebViewActivity;
import com.tc.pbox.moudel.prefile.bean.ContactBean;
import com.tc.pbox.moudel.prefile.bean.PreBean;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.filemanager.DownLoadFileHelp;
import com.tc.pbox.upload.filemanager.FileCallBack;
import com.tc.pbox.upload.filemanager.RecordMediaBean;
import com.tc.videoplay.VlcVideoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
    /**
     * Separator written after every JSON record in a record-media file; getAblumBeanByRecordMedia
     * drops the last one and splits the rest on it, so it must not appear inside a record.
     */
    public static final String regSplit = "&--&";
    /**
     * Fixed segment between a disk root and the device id and user name folders; several methods
     * below repeat the same literal instead of using this constant.
     */
    public static final String boxPath = "/Android/data/com.tianchen.cloud_disk/files/Download/";
    private static final String TAG = "LocalFileDataUtils";
    /**
     * Disk path the user currently has selected; removePreData and the one-argument
     * getNamePathByStoragePath read it, and while it is null string concatenation yields a literal
     * "null" prefix, so no directory matches.
     */
    public static String selectedCurDiskpath;
    /**
     * Candidate disks in priority order; the setAvaiableStorage methods take the first one with
     * enough space, and getNameByStoragePath maps a disk path to its display name. Null means no
     * disk list has been loaded.
     */
    public static List<StorageBean> storageBeans;
    public static List<StorageBean> storageBeans_error;
    /**
     * Destination folders indexed by position: 0 for file backup and doc/image/video/music items,
     * 2 for APKs; removePreData checks all three, so the order matters.
     */
    public static String[] dirs = {"/文件备份", "/一键备份", "/apk"};
    /**
     * Volatile so a cancel set on another thread is seen by writeContact, which checks it once per
     * contact before building that contact's operations.
     */
    public static volatile boolean iscancel = false;

    /**
     * Returns the file's MD5 as 32 lowercase hex characters, reading it in 1024-byte chunks;
     * returns null when the path is not a regular file or when opening, reading or getting the
     * digest throws.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] byteArray = digest.digest();
        StringBuilder hexString = new StringBuilder();

        // 遍历摘要字节数组并将每个字节转换为十六进制表示
        for (int i = 0; i < byteArray.length; i++) {
            // A Java byte is signed, so masking maps it to 0..255; for example byte -1 becomes 255
            // and prints as "ff" instead of "ffffffff".
            int hex = byteArray[i] & 0xFF;
            // Values below 16 print as one hex digit, so a leading zero keeps every byte two
            // characters wide; 0x0a becomes "0a" and the digest stays 32 characters.
            if (hex < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(hex));
        }
        return hexString.toString();
    }

    /**
     * Collects only the direct subdirectories of rootPath, skipping plain files and not recursing;
     * the list is empty when the path is not a directory or cannot be listed.
     */
    public static List<File> getFiles(String rootPath) {
        List<File> list = new ArrayList<>(0);
        File file = new File(rootPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        list.add(file2);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Replaces the whole file content with the string's bytes in the platform default charset,
     * which is UTF-8 on Android. A missing file is created, but missing parent folders are not,
     * and any exception yields false.
     */
    public static boolean writeFileData(String filedName, String fileData) {
        try {
            File file = new File(filedName);

            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);    //获得FileOutputStream
            //将要写入的字符串转换为byte数组
            byte[] bytes = fileData.getBytes();
            fos.write(bytes);               //将byte数组写入文件
            fos.close();                    //关闭文件输出流
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the whole file as UTF-8 text; the context parameter plays no part, and any failure
     * returns the empty string. The buffer is sized from available(), which for a local file
     * stream is the bytes left to read.
     */
    public static String readFileData(Context context, String fileName) {
        //context表示上下文对象
        //fileName表示文件名
        String result = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);

            //获取文件长度
            int length = fin.available();

            //创建byte数组用于存放读取的字符
            byte[] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @desc 计算map<List>两层结构的size
     */
    public static int getMapValuesSize(Map<String, List<AblumImageBean>> map) {
        // Adds up the sizes of every list in the map, for example {"image": 3 items, "video": 2
        // items} gives 5; a key mapped to null would throw when size() is called.
        int total = 0;
        Iterator<String> it = map.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            List<AblumImageBean> list = map.get(key);
            total += list.size();
        }
        return total;
    }

    /**
     * @desc 一键备份预备数据组合
     */
    public static Map<String, List<AblumImageBean>> getPreData(List<PreBean> mList) {
        // Builds the one-key backup batch keyed by "doc", "image", "video", "music" and "apk". A
        // type that appears again appends to the same list, any other type is ignored, and a null
        // input gives an empty map.
        Map<String, List<AblumImageBean>> map = new HashMap<>();
        if (mList != null) {
            for (PreBean mPreBean : mList) {
                if (mPreBean.getType().equals("doc")) {

                    // The current milliseconds are appended so two doc backups of the same name
                    // get distinct titles and backup files.
                    String title = mPreBean.getName() + System.currentTimeMillis();

                    String path = LocalFileDataUtils.getBackUpPath(title);

                    // The doc entry is the data of this named entry serialized to JSON in a local
                    // text file; num keeps the record count so the receiver knows how many entries
                    // the file holds.
                    List list = LocalFileDataUtils.getDataByPreName(mPreBean.getName());


                    int num = list.size();

                    Gson gson = new Gson();
                    String strJson = gson.toJson(list);

                    // The item is added only when the JSON file was written; on a write failure
                    // this doc type is silently left out of the batch.
                    boolean success = FileUtils.writeFileData(path, strJson);
                    if (success) {
                        AblumImageBean mAblumImageBean = new AblumImageBean();
                        mAblumImageBean.setSuffix("txt");
                        mAblumImageBean.setFile_type("doc");
                        // mime_type carries the PreBean name here, not a MIME type.
                        mAblumImageBean.setMime_type(mPreBean.getName());
                        mAblumImageBean.set_data(path);
                        mAblumImageBean.num = num;
                        // dest_dir is set to the relative folder first because
                        // setAvaiableStorageByData prefixes it with the chosen disk path; when no
                        // disk has room the path stays relative.
                        mAblumImageBean.setDest_dir(FileUtils.dirs[0]);
                        FileUtils.setAvaiableStorageByData(mAblumImageBean);
                        mAblumImageBean.setTitle(title);
                        if (map.get("doc") == null) {
                            map.put("doc", new ArrayList<AblumImageBean>());
                        }
                        map.get("doc").add(mAblumImageBean);
                    }
                }
                // One timestamp per PreBean so every image, video or music item from this pass
                // lands in the same new folder, for example "/文件备份/image<time>/<album key>".
                long time = System.currentTimeMillis();

                if (mPreBean.getType().equals("image")) {
                    if (map.get("image") == null) {
                        map.put("image", new ArrayList<AblumImageBean>());
                    }
                    // This call fills the static FileDataUtils.map, so it must run before that map
                    // is iterated; each map key becomes a subfolder under the image folder.
                    FileDataUtils.getAblumList(PboxApplication.instance(), 1);
                    Iterator<String> it = FileDataUtils.map.keySet().iterator();

                    String key;
                    while (it.hasNext()) {
                        key = it.next();
                        List<AblumImageBean> list = FileDataUtils.map.get(key);
                        for (AblumImageBean a : list) {
                            a.setDest_dir(FileUtils.dirs[0] + "/" + "image" + time + "/" + key);
                            FileUtils.setAvaiableStorageByData(a);
                        }
                        // Lists from all albums are flattened into the single "image" list, each
                        // item still carrying its own album subfolder in dest_dir.
                        map.get("image").addAll(list);
                    }
                }
                if (mPreBean.getType().equals("video")) {
                    if (map.get("video") == null) {
                        map.put("video", new ArrayList<AblumImageBean>());
                    }

                    // All videos share one flat folder "/文件备份/video<time>", unlike images, which
                    // keep one subfolder per map key.
                    List<AblumImageBean> list = FileDataUtils.getAllVideoInfos(PboxApplication.instance());
                    for (AblumImageBean a : list) {
                        a.setDest_dir(FileUtils.dirs[0] + "/" + "video" + time);
                        FileUtils.setAvaiableStorageByData(a);
                    }
                    map.get("video").addAll(list);
                }
                if (mPreBean.getType().equals("music")) {
                    if (map.get("music") == null) {
                        map.put("music", new ArrayList<AblumImageBean>());
                    }

                    // Music follows the same pattern as video, one flat folder per pass named with
                    // the shared timestamp.
                    List<AblumImageBean> list = FileDataUtils.getLocalMusic(PboxApplication.instance());
                    for (AblumImageBean a : list) {
                        a.setDest_dir(FileUtils.dirs[0] + "/" + "music" + time);
                        FileUtils.setAvaiableStorageByData(a);
                    }
                    map.get("music").addAll(list);
                }
                if (mPreBean.getType().equals("apk")) {
                    if (map.get("apk") == null) {
                        map.put("apk", new ArrayList<AblumImageBean>());
                    }
                    // One APK entry per selected package, pointing at its publicSourceDir and
                    // headed for dirs[2]; the title is the app name, "&", the current milliseconds
                    // and ".apk".
                    AblumImageBean mAblumImageBean = new AblumImageBean();
                    mAblumImageBean.setSuffix("apk");
                    mAblumImageBean.setFile_type("apk");
                    mAblumImageBean.set_data(mPreBean.getPublicSourceDir());
                    mAblumImageBean.setDest_dir(FileUtils.dirs[2]);
                    FileUtils.setAvaiableStorageByData(mAblumImageBean);
                    mAblumImageBean.icon = mPreBean.icon;
                    mAblumImageBean.packageName = mPreBean.packageName;
                    mAblumImageBean.setTitle(mPreBean.name + "&" + System.currentTimeMillis() + ".apk");
                    map.get("apk").add(mAblumImageBean);
                }
            }
        }
        return map;
    }

    /**
     * @desc 去除位于一键备份相关目录下的数据
     */
    public static void removePreData(List<SqlFileBean> mList2) {
        // Removes in place every entry whose dir equals the selected disk path plus one of the
        // three backup folders; equality is exact, so files in deeper subfolders stay.
        // Iterator.remove is used because removing through the list during a for-each would throw
        // ConcurrentModificationException.
        Iterator<SqlFileBean> iterable = mList2.iterator();
        while (iterable.hasNext()) {
            SqlFileBean a = iterable.next();
            if (a.dir.equals(FileUtils.selectedCurDiskpath + FileUtils.dirs[0]) || a.dir.equals(FileUtils.selectedCurDiskpath + FileUtils.dirs[1]) || a.dir.equals(FileUtils.selectedCurDiskpath + FileUtils.dirs[2]))
                iterable.remove();
        }
    }

    /**
     * @desc 批量写入联系人，跳过同名且号码重复的联系人
     */
    public static void writeContact(List<ContactBean> list) {
        //CONTACT_BATCH_SIZE(200)为每次提交的联系人数
        int CONTACT_BATCH_SIZE = 200;
        // Contacts are committed in batches; the batch size is the smaller of 200 and what is
        // left, so 450 contacts give batches of 200, 200 and 50.
        int contactCount = list.size();
        int contactSynced = 0;
        while (contactSynced < contactCount) {
            int contactBatchSize = contactCount - contactSynced >= CONTACT_BATCH_SIZE ? CONTACT_BATCH_SIZE : (contactCount - contactSynced);
            ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
            int n = contactSynced;
            int count = 0;
            // The loop runs from the first unsynced contact and stops once count reaches the batch
            // size; it is not bounded by the batch size itself.
            for (int i = n; i < list.size(); i++) {
                ContactBean contactInfo = list.get(i);
                // Each incoming contact triggers a lookup of existing contacts with the same
                // display name; no match means it is always inserted.
                List<ContactBean> list2 = LocalFileDataUtils.getPersonsByName(contactInfo.displayName);
                if (list2.size() > 0) {//有人名相同
                    boolean needMerge = false;
                    for (ContactBean mContactInfoBean2 : list2) {
                        if (contactInfo.phoneNumbers.size() > 0 && mContactInfoBean2.phoneNumbers.size() > 0) {
                            // A same-name contact counts as a duplicate when it already has more
                            // numbers than the incoming one, or the same count with an equal list
                            // string.
                            if (mContactInfoBean2.phoneNumbers.size() > contactInfo.phoneNumbers.size()) {
                                needMerge = true;
                            }
                            if (mContactInfoBean2.phoneNumbers.size() == contactInfo.phoneNumbers.size()) {
                                // Number lists are compared through List.toString, so the same
                                // numbers in a different order, or items whose toString differs,
                                // are not treated as equal.
                                String number2 = mContactInfoBean2.phoneNumbers.toString();
                                String number = contactInfo.phoneNumbers.toString();
                                if (number2.equals(number)) {
                                    needMerge = true;
                                }
                            }
                        }
                    }
                    // A skipped duplicate still counts toward the batch, so the batch boundary
                    // advances even when it adds no operations.
                    if (needMerge) {
                        count++;
                        if (count == contactBatchSize) {
                            contactSynced += count;
                            break;
                        }
                        continue;
                    }
                }

                // Returning here drops the operations built for this batch so far; nothing of the
                // current batch is applied.
                if (iscancel) {
                    return;
                }

                // The index of the RawContacts insert within this batch; every data row below
                // back-references it, because the new raw contact id exists only once applyBatch
                // runs. A null account type and name create a local, device-only contact.
                int rawContactInsertIndex = operationList.size();
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).withYieldAllowed(true)
                        .build());

                //添加联系人姓名字段
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactInfo.displayName)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.SUFFIX, contactInfo.nameSuffix)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.PREFIX, contactInfo.namePrefix)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, contactInfo.middleName)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, contactInfo.familyName)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contactInfo.givenName)
                        .withYieldAllowed(true).build());

                //添加头像
                if (contactInfo.avatar != null) {
                    // The avatar arrives as Base64 text and is decoded to the raw photo bytes the
                    // Photo row stores.
                    byte[] bytes = Base64.decode(contactInfo.avatar, Base64.DEFAULT);
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, bytes).withYieldAllowed(true).build());
                }

                //添加昵称字段
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Nickname.NAME, contactInfo.nickName)
                        .withYieldAllowed(true).build());

                //添加NOTE字段
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Note.NOTE, contactInfo.note).withYieldAllowed(true)
                        .build());

                //添加公司相关信息
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contactInfo.organizationName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                                contactInfo.departmentName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION, contactInfo.jobTitle)
                        .withYieldAllowed(true).build());

                //添加birthday
                if (contactInfo.birthday != null && contactInfo.birthday.size() > 0) {
                    // Each birthday item becomes a separate Event row with its own value, type and
                    // label.
                    for (ContactBean.Item item : contactInfo.birthday) {
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Event.RAW_CONTACT_ID,
                                        rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, item.value)
                                .withValue(ContactsContract.CommonDataKinds.Event.TYPE, item.type)
                                .withValue(ContactsContract.CommonDataKinds.Event.LABEL, item.label)
                                .withYieldAllowed(true).build());
                    }

                }

                //添加email
                if (contactInfo.emailAddresses != null && contactInfo.emailAddresses.size() > 0) {
                    // One Email row per address item, keeping the item's type and label.
                    for (ContactBean.Item item : contactInfo.emailAddresses) {
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                                        rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, item.value)
                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, item.type)
                                .withValue(ContactsContract.CommonDataKinds.Email.LABEL, item.label)
                                .withYieldAllowed(true).build());
                    }
                }

                //添加联系电话
                if (contactInfo.phoneNumbers != null && contactInfo.phoneNumbers.size() > 0) {
                    // One Phone row per number item.
                    for (ContactBean.Item item : contactInfo.phoneNumbers) {
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                        rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, item.value)
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, item.type)
                                .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, item.label)
                                .withYieldAllowed(true).build());
                    }
                }

                //添加联系地址
                if (contactInfo.postalAddresses != null && contactInfo.postalAddresses.size() > 0) {
                    // One StructuredPostal row per address, storing the formatted address plus
                    // street, city and country.
                    for (ContactBean.Item item : contactInfo.postalAddresses) {
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
                                        rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                                        item.address)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, item.street)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, item.city)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, item.country)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, item.type)
                                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, item.label)
                                .withYieldAllowed(true).build());
                    }
                }
                // Reaching the batch size records the batch as synced and leaves the loop so the
                // batch can be committed.
                count++;
                if (count == contactBatchSize) {
                    contactSynced += count;
                    break;
                }
            }

            // A pass that visited no contacts means the start index is already past the end of the
            // list, so the outer loop stops here.
            if (count == 0) {
                break;
            }

            try {
                // applyBatch commits the whole batch in one provider call; a failure is only
                // logged, the batch is not retried, and the loop moves on.
                PboxApplication.instance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
                operationList.clear();
            } catch (TransactionTooLargeException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                Log.e(TAG, "RemoteException in commit");
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                Log.e(TAG, "OperationApplicationException in commit");
                e.printStackTrace();
            }

            Log.d(TAG, contactSynced + "contacts has been synced to contacts provider");
        }

    }

    /**
     * @desc 上传媒体记录文件，失败时返回null
     */
    public static AblumImageBean upRecordMediaFile(CountDownLatch mCountDownLatch, String fileName, DownLoadFileHelp.UpBackUpFileCallBack callBack) {
        // Uploads the record-media text file and blocks until the upload reports back; it returns
        // the upload bean on success and null after a failure, which is also forwarded to
        // callBack. The mCountDownLatch parameter plays no part.
        CountDownLatch mCountDownLatch2 = new CountDownLatch(1);

        // A one-element array lets the anonymous callback replace the result with null, since a
        // captured local must stay effectively final.
        final AblumImageBean[] mAblumImageBean2 = {new AblumImageBean()};
        mAblumImageBean2[0].setSuffix("txt");
        mAblumImageBean2[0].setFile_type("doc");
        mAblumImageBean2[0].setMime_type("text/plain");
        mAblumImageBean2[0].set_data(FileUtils.getRecordMediaFile(fileName).getPath());

        // The title is the file name without its last extension, "rec.txt" becomes "rec"; a name
        // with no dot makes lastIndexOf return -1 and substring throw.
        mAblumImageBean2[0].setTitle(fileName.substring(0, fileName.lastIndexOf(".")));
        DownLoadFileHelp.upLoad(mAblumImageBean2[0], new FileCallBack() {

            @Override
            public void onSuccess(String path) {
                mCountDownLatch2.countDown();
            }

            @Override
            public void onProgress(double total, double current) {
            }

            @Override
            public void onFail(String s) {
                mAblumImageBean2[0] = null;
                callBack.onFail(s);
                mCountDownLatch2.countDown();
            }
        });
        try {
            // The caller waits here until onSuccess or onFail counts down; if the wait is
            // interrupted, the current result is returned at once.
            mCountDownLatch2.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mAblumImageBean2[0];
    }

    /*
    安装APK，8.0及以上未授予安装权限时先打开授权设置
     */
    public static void pareApk(String path) {
        // From Android 8.0 the app needs the install-unknown-apps permission; without it the
        // settings page for this package is opened and the install intent is still started right
        // after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 大于或等于8.0
            boolean b = PboxApplication.instance().getPackageManager().canRequestPackageInstalls();

            // 没授予安装应用权限
            if (!b) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + PboxApplication.instance().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both branches start activities from the first entry of BaseActivity.activities,
                // so at least one activity must be registered.
                BaseActivity.activities.get(0).startActivity(intent);
                installApk(new File(path));
                return;
            }
            installApk(new File(path));
        } else {
            // 小于8.0
            installApk(new File(path));
        }
    }


    /**
     * 应用卸载
     */
    public static void uninstallApk(String packagename) {
        // Null or empty package names are ignored; the uninstall intent is started from the
        // application context, which is why it needs FLAG_ACTIVITY_NEW_TASK.
        if (packagename == null || packagename.length() == 0) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_DELETE);
        i.setData(Uri.parse("package:" + packagename));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PboxApplication.instance().startActivity(i);
    }

    /**
     * Does nothing when the file is missing; otherwise hands the APK to the system installer
     * through an ACTION_VIEW intent with the package-archive MIME type.
     */
    public static void installApk(File file) {
        if (!file.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri data;
        String type = "application/vnd.android.package-archive";

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri，进行封装
            data = FileProvider.getUriForFile(PboxApplication.instance(), "com.tc.pbox.fileprovider", file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        i.setDataAndType(data, type);
        BaseActivity.activities.get(0).startActivity(i);
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", "a." gives "", and a name
     * without a dot gives "dir".
     */
    public static String getSuffixByName(String name) {
        int where = name.lastIndexOf(".");
        String suffix;
        if (where < 0) {
            suffix = "dir";
        } else {
            suffix = (name.substring(where + 1));
        }
        return suffix;
    }

    /**
     * Folder for encrypted output under the user cache path; it is not created here, although
     * getUserExternalPath creates its parent.
     */
    public static String getEncodePath() {
        return getUserExternalPath() + "/" + "encode";
    }

    /**
     * 按设备id和用户名拼出的用户外部缓存目录
     *
     * @return
     */
    public static String getUserExternalPath() {
        // Without a current device the path falls back to a fixed folder name under the cache root
        // and nothing is created; otherwise device id and user name become two nested folders,
        // made on first use.
        if (UserUtils.getCurrentDevice() == null) {
            return Constant.USER_EXT_CACHE_DIR + File.separator + "0123456789";
        }
        String deviceid = UserUtils.getCurrentDevice().getDevice_id();
        String username = UserUtils.getCurrentUser().getUser_name();

        File f = new File(Constant.USER_EXT_CACHE_DIR + File.separator + deviceid + File.separator + username);
        if (!f.exists()) {
            f.mkdirs();
        }

        return Constant.USER_EXT_CACHE_DIR + File.separator + deviceid + File.separator + username;
    }

    /**
     * Same layout under the indoor cache root, but with no null check, so a current device and
     * user are required.
     */
    public static String getUserIndoorPath() {
        String deviceid = UserUtils.getCurrentDevice().getDevice_id();
        String username = UserUtils.getCurrentUser().getUser_name();

        File f = new File(Constant.USER_INDOOR_CACHE_DIR + File.separator + deviceid + File.separator + username);
        if (!f.exists()) {
            f.mkdirs();
        }

        return Constant.USER_INDOOR_CACHE_DIR + File.separator + deviceid + File.separator + username;
    }

    /**
     * Clears backMedia/temp on a new thread. deleteDirWihtFile removes files at every depth but
     * not the folders, so temp itself is deleted only when it held no subfolders.
     */
    public static void removeBackTempFile() {
        PNUtils.newThread(() -> {
            File file = new File(getBackMediaPath(), "temp");
            if (file.exists()) {
                deleteDirWihtFile(file);
                file.delete();
            }
        });
    }

    /**
     * @desc 把下载之后的文件存到图库
     */
    public static void saveAblum(String path) {
        // Moves the file into DCIM/Camera by rename and then asks the media scanner to index it;
        // if the rename fails, for example across file systems or onto an existing name, nothing
        // else happens.
        File source = new File(path);
        File dest = new File(
                (Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + source.getName()));
        PNUtils.msg("saveAblum renamefile " + dest);
        if (source.renameTo(dest)) {
            Uri uri = Uri.fromFile(dest);
            PboxApplication.instance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    /**
     * @desc 获取当前下载文件的路径
     */
    public static String getDownLoadName(SqlFileBean sqlFileBean) {
        // Derives where a file is, or will be, downloaded, returning "" when the key is null or
        // the resulting path falls outside its folder.
        String downLoadName;
        if (sqlFileBean.key == null) {
            return "";
        }
        // Type 6 items, the entries built from record-media data, go to backMedia/temp as
        // "<name>.temp".
        if (sqlFileBean.type == 6) {
            File file = new File(Environment.getExternalStorageDirectory(), "backMedia");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, "temp");
            if (!file2.exists()) {
                file2.mkdirs();
            }
            String tempName = file2.getPath() + "/" + sqlFileBean.getName() + ".temp";
            // A name such as "../../x" resolves outside temp, so the path is rejected instead of
            // being written elsewhere.
            if (!isInsideDir(file2, tempName)) {
                return "";
            }
            return tempName;
        }
        File mFile = new File(getUserExternalPath() + File.separator + "download");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        if (sqlFileBean.upload_type == 1) {
            // With upload_type 1 the local name is md5 plus the name's suffix, so the same content
            // maps to one file; otherwise it is fd, "--" and the last key segment, for example fd
            // 12 with key "a/b/c.jpg" gives "12--c.jpg".
            downLoadName = getUserExternalPath() + File.separator + "download" + File.separator + sqlFileBean.md5 + "." + FileUtils.getSuffixByName(sqlFileBean.name);
        } else {
            downLoadName = getUserExternalPath() + File.separator + "download" + File.separator + sqlFileBean.fd + "--" + sqlFileBean.key.substring(sqlFileBean.key.lastIndexOf("/") + 1);
        }
        if (!isInsideDir(mFile, downLoadName)) {
            return "";
        }
        PNUtils.msgD("downLoadName " + downLoadName);
        return downLoadName;
    }

    /**
     * Compares canonical paths, with "." and ".." resolved, against the folder path plus a
     * trailing separator, so a sibling like "download2" does not pass as inside "download"; an
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String path) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns backMedia on external storage, creating it when missing.
     */
    public static String getBackMediaPath() {
        File file = new File(Environment.getExternalStorageDirectory(), "backMedia");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * @desc 获取缩略图路径
     */
    public static String getComprePath(String title) {
        // Path of a compressed thumbnail named after the title; its folder is not created here.
        return Constant.USER_EXT_CACHE_DIR + "/" + "compress" + File.separator + title + ".jpg";
    }

    /**
     * Joins a parent folder and a name without doubling the slash at the root: "/" and "a" give
     * "/a", "/x" and "a" give "/x/a". The two overloads below follow the same rule.
     */
    public static String getDir(SqlDirBean dir) {
        String absolutePath = null;
        if (dir.getDir().equals("/")) {
            absolutePath = "" + "/" + dir.getName();
        } else {
            absolutePath = dir.getDir() + "/" + dir.getName();
        }
        return absolutePath;
    }

    public static String getDir(SqlFileBean dir) {
        String absolutePath = null;
        if (dir.getDir().equals("/")) {
            absolutePath = "" + "/" + dir.getName();
        } else {
            absolutePath = dir.getDir() + "/" + dir.getName();
        }
        return absolutePath;
    }

    public static String getDir(String dir, String name) {
        String absolutePath = null;
        if (dir.equals("/")) {
            absolutePath = "" + "/" + name;
        } else {
            absolutePath = dir + "/" + name;
        }
        return absolutePath;
    }


    /**
     * 记录条数据
     */
    public static void wirteRecordMedia(AblumImageBean mAblumImageBean, String path) {
        // Appends one JSON record followed by regSplit to the record-media file. key is the part
        // of fkey before "|", which getSqlFileBeanParms sets as md5 plus "|" plus the destination
        // folder.
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", mAblumImageBean.fkey.split("\\|")[0]);
            obj.put("size", mAblumImageBean.fsize);
            obj.put("name", mAblumImageBean.getTitle());
            obj.put("suffix", mAblumImageBean.getSuffix());
            obj.put("ablumName", mAblumImageBean.getBucket_display_name());
            obj.put("md5", mAblumImageBean.md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString() + regSplit;

        // writeToFile appends, so records build up across calls and are never overwritten.
        FileUtils.writeToFile(FileUtils.getRecordMediaFile(path).getPath(), data.getBytes());

    }

    /**
     * 解析媒体记录数据
     */
    public static List<SqlFileBean> getAblumBeanByRecordMedia(String data) {
        // Parses text written by wirteRecordMedia: "{a}&--&{b}&--&" yields two records. The text
        // must contain the separator, since otherwise lastIndexOf is -1 and substring throws.
        List<SqlFileBean> mList = new ArrayList<>();

        int lastIndexOf = data.lastIndexOf(regSplit);
        data = data.substring(0, lastIndexOf);

        String es[] = data.split(regSplit);

        Gson mGson = new Gson();
        for (String a : es) {
            RecordMediaBean mRecordMediaBean = mGson.fromJson(a, RecordMediaBean.class);
            SqlFileBean mSqlFileBean = new SqlFileBean();
            // The suffix is first taken from the name, then replaced by the record's own suffix
            // field three lines down.
            mSqlFileBean.setSuffix(mRecordMediaBean.name.substring(mRecordMediaBean.name.lastIndexOf(".") + 1));
            mSqlFileBean.setMd5(mRecordMediaBean.md5);
            mSqlFileBean.key = mRecordMediaBean.key;
            mSqlFileBean.suffix = mRecordMediaBean.suffix;
            mSqlFileBean.size = mRecordMediaBean.size;
            mSqlFileBean.name = mRecordMediaBean.name;
            // Type 6 makes getDownLoadName place these files in backMedia/temp.
            mSqlFileBean.type = 6;
            mList.add(mSqlFileBean);
        }
        return mList;
    }

    /**
     * @desc 判断是否根目录
     */
    public static boolean isRootDir(String dir) {
        // Strips the first character, splits on the Download segment plus device id and "/", and
        // reports true when the piece after it equals the current user name. For "/mnt/sda1" +
        // segment + "dev/alice" the pieces are "mnt/sda1" and "alice". split takes a regular
        // expression, so the dots in the segment match any character.
        if (TextUtils.isEmpty(dir) || dir.length() < 2) {
            return false;
        } else {
            String[] split = dir.substring(1).split("/Android/data/com.tianchen.cloud_disk/files/Download/" + UserUtils.getCurrentDevice().getDevice_id() + "/");
            if (split == null || split.length <= 1) {
                return false;
            } else {
                return split[1].equals(UserUtils.getCurrentUser().getUser_name());
            }

        }
    }

    /**
     * @desc 根据硬盘路径获取硬盘名称
     */
    public static String getNameByStoragePath(String path) {
        // Returns a fixed no-disk label while the disk list is null, the matching disk's name on
        // an exact path match, and a fixed unknown label otherwise.
        if (storageBeans == null) {
            return "无硬盘";
        }
        for (StorageBean a : storageBeans) {
            if (path.equals(a.diskPath)) {
                return a.name;
            }
        }
        return "未知";
    }

    /**
     * @desc 展示 硬盘历史路径
     */
    public static String getNamePathByStoragePath(String dir) {
        // Shows a path with every occurrence of the selected disk path replaced by that disk's
        // display name.
        String storagePath = selectedCurDiskpath;
        return dir.replace(storagePath, getNameByStoragePath(storagePath));
    }

    /**
     * @desc 展示 硬盘历史路径
     */
    public static String getNamePathByStoragePath(String storagePath, String dir) {
        // Same replacement with an explicit disk path instead of the selected one.
        return dir.replace(storagePath, getNameByStoragePath(storagePath));
    }


    /**
     * Keeps only the first two path segments: "/mnt/sda1/x/y" gives "/mnt/sda1" and "/mnt" gives
     * "/mnt"; an empty input or any exception gives "/".
     */
    public static String getStoragePathByDir(String dir) {
        try {
            if (StringUtils.isEmpty(dir)) {
                return "/";
            } else {
                String[] split2 = dir.substring(1).split("/");
                if (split2 == null) {
                    return "/";
                } else {
                    if (split2.length > 1) {
                        return "/" + split2[0] + "/" + split2[1];
                    } else {
                        return "/" + split2[0];
                    }
                }
            }
        } catch (Exception e) {
            return "/";
        }
    }

    /**
     * @desc 判断是否在自动备份目录中
     */
    public static boolean isInAutoPreDir(String dir, String mDeskNote) {
        // True only when splitting on the Download segment with device and user gives exactly one
        // piece and the note equals the fixed marker. Since split drops trailing empty strings,
        // one piece means the segment either does not occur or occurs only at the very end.
        if (TextUtils.isEmpty(dir) || dir.length() < 2) {
            return false;
        } else {
            String[] split = dir.substring(1).split("/Android/data/com.tianchen.cloud_disk/files/Download/" + UserUtils.getCurrentDevice().getDevice_id() + "/" + UserUtils.getCurrentUser().getUser_name() + "/");
            if (split == null || split.length != 1 || !mDeskNote.equals("#lorvelix@20190731#")) {
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Rebuilds the path up to the segment, adds the next two folders and "small": "/mnt/sda1" +
     * segment + "dev/alice/p/a.jpg" gives "/mnt/sda1" + segment + "dev/alice/small". Fewer than
     * two folders after the segment throws.
     */
    public static String getSmallImgAbsolutePath(String rootPath) {
        return rootPath.split("/Android/data/com.tianchen.cloud_disk/files/Download/")[0] + "/Android/data/com.tianchen.cloud_disk/files/Download/"
                + rootPath.split("/Android/data/com.tianchen.cloud_disk/files/Download/")[1].split("/")[0] + "/" + rootPath.split("/Android/data/com.tianchen.cloud_disk/files/Download/")[1].split("/")[1] + "/" + "small";
    }


    /**
     * @desc 硬盘目录 + Download/设备id/用户名
     */
    public static String getAbsoluteStoragePath(String rootPath) {
        // Disk root followed by the Download segment, device id and user name; a current device
        // and user are required.
        return rootPath + "/Android/data/com.tianchen.cloud_disk/files/Download/" + UserUtils.getCurrentDevice().getDevice_id() + "/" + UserUtils.getCurrentUser().getUser_name();
    }

    /**
     * Joins disk root, the per-user folder and a relative path, or returns "" when there is no
     * current user or device.
     */
    public static String getAbsolutePathByRelatePath(String storage, String relatePath) {
        if (UserUtils.getCurrentUser() != null && UserUtils.getCurrentDevice() != null) {
            return storage + "/Android/data/com.tianchen.cloud_disk/files/Download/" + UserUtils.getCurrentDevice().getDevice_id() + "/" + UserUtils.getCurrentUser().getUser_name() + "/" + relatePath;
        } else {
            return "";
        }
    }


    /**
     * Returns the part of dir after the per-device base, the user folder for type 0 and "public"
     * otherwise: for base + "/docs/a.txt" it gives "/docs/a.txt". "" means the base was not found
     * or nothing follows it.
     */
    public static String getRelatePathByDir(int storageType, String dir) {
        //返回一个字符串：文件绝对路径-->数据库相对路径
        String absoluteStoragePath;
        if (storageType == 0) {
            absoluteStoragePath = "/Android/data/com.tianchen.cloud_disk/files/Download/" + UserUtils.getCurrentDevice().getDevice_id() + "/" + UserUtils.getCurrentUser().getUser_name();
        } else {
            absoluteStoragePath = "/Android/data/com.tianchen.cloud_disk/files/Download/" + UserUtils.getCurrentDevice().getDevice_id() + "/" + "public";
        }
        String[] split = dir.split(absoluteStoragePath);
        if (split.length == 1) {
            return "";
        }
        return split[1];
    }

    /**
     * 选择第一个空间足够的硬盘
     *
     * @return
     */
    public static boolean setAvaiableStorageByTask(DownOrUploadTask task) {
        // Picks the first disk whose free space exceeds the file length and swaps the second
        // segment of dest_dir for the disk uuid; String.replace changes every occurrence of that
        // text. A null disk list throws here.
        for (StorageBean bean : FileUtils.storageBeans) {
            if ((bean.availableSize - task.imageBean.file.length()) > 0) {
                String[] split = task.imageBean.getDest_dir().substring(1).split("/");
                task.imageBean.setDest_dir(task.imageBean.getDest_dir().replace(split[1], bean.uuid));
                return true;
            }
        }
        return false;
    }

    /**
     * Prefixes dest_dir with the first disk whose free space exceeds the file's length, which is 0
     * for a missing file; false when no list is loaded or no disk fits. A second call on the same
     * bean would prefix the disk path again.
     */
    public static boolean setAvaiableStorageByData(AblumImageBean mAblumImageBean) {
        if (storageBeans == null) {
            return false;
        }

        for (StorageBean bean : FileUtils.storageBeans) {

            File file = new File(mAblumImageBean.get_data());

            long availableSize = bean.availableSize;

            long realSize = file.length();

            if ((availableSize - realSize) > 0) {
                if (mAblumImageBean.getIsShare() == 1) {
                    //那么将路径转为public，后面跟上/文备，/一键，/apk
                    String[] split = bean.diskPath.substring(1).split("/");
                    // Shared items swap the last segment of the disk path for "public", so
                    // ".../dev/alice" + dest_dir becomes ".../dev/public" + dest_dir; replace also
                    // hits any earlier segment with the same text.
                    mAblumImageBean.setDest_dir(bean.diskPath.replace(split[split.length - 1], "public") + mAblumImageBean.getDest_dir());
                } else {
                    mAblumImageBean.setDest_dir(bean.diskPath + mAblumImageBean.getDest_dir());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the path and inserts the Download segment, device id and user name after the second
     * segment: "/mnt/sda1/x" gives "/mnt/sda1" + segment + "dev/alice/x".
     */
    public static String getAbsolutePathByStoragePath(String storagePath2) {
        String s = "";
        String[] split = storagePath2.substring(1).split("/");
        for (int i = 0; i < split.length; i++) {
            if (i == 1) {
                s += "/" + split[i] + "/Android/data/com.tianchen.cloud_disk/files/Download/" + UserUtils.getCurrentDevice().getDevice_id() + "/" + UserUtils.getCurrentUser().getUser_name();
            } else {
                s += "/" + split[i];
            }
        }
        return s;
    }

    public static void getAllMedias(List<SqlFileBean> mList, final Handler.Callback callback, DownLoadFileHelp.ResumeBackUpFileCallBack mResumeBackUpFileCallBack) {
        // The callbacks come on separate threads, so the shared counter is atomic.
        final AtomicInteger success = new AtomicInteger();
        // Starts one download per item. Message 1 goes out once the success count equals the list
        // size, and each failure sends message 2 with its text, so one failure means 1 never
        // arrives. An empty list sends nothing. handleMessage is called directly on the callback's
        // thread, not through a Handler; the counter is atomic for the reason given above.
        for (SqlFileBean a : mList) {
            DownLoadFileHelp.downloadBackFile(a, new FileCallBack() {

                @Override
                public void onSuccess(String path) {
                    Log.e("resum", a.getName() + ":ok");
                    if (success.incrementAndGet() == mList.size()) {
                        Message message = new Message();
                        message.what = 1;//全部下载完成
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void onProgress(double total, double current) {
                }

                @Override
                public void onFail(String s) {
                    Message message = new Message();
                    message.what = 2;//下载失败
                    message.obj = s;
                    callback.handleMessage(message);
                }
            }, mResumeBackUpFileCallBack);

        }
    }

    /**
     * Returns a file under the app's external "pbox/recordMedia" folder, making that last folder
     * if needed; it returns null when it cannot be made, since mkdir does not create missing
     * parents.
     */
    public static File getRecordMediaFile(String path) {

        File appDir = new File(PboxApplication.instance().getExternalFilesDir("pbox") + "/recordMedia");

        if (!appDir.exists()) {
            boolean mkdir = appDir.mkdir();
            if (!mkdir) {
                return null;
            }
        }

        File downloads = new File(appDir, path);

        return downloads;

    }

    /**
     * Appends bytes by seeking to the current end; "rw" mode creates a missing file. IO errors are
     * logged and not passed to the caller.
     */
    public static void writeToFile(String s, byte[] bytes) {
        RandomAccessFile raf = null;
        File file = new File(s);
        try {
            // 打开一个随机访问文件流，按读写方式
            raf = new RandomAccessFile(file, "rw");
            // 文件长度，字节数
            long fileLength = raf.length();
            //将写文件指针移到文件尾。
            raf.seek(fileLength);
            raf.write(bytes);
            LogCat.d("写入" + bytes.length + "字节");
        } catch (IOException e) {
            LogCat.e("=====io异常！=====");
            LogCat.e(e);
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                    LogCat.d("关闭");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a thumbnail. With upload_type 0 it uses the local copy when one is present, and
     * otherwise downloads it and loads it on the UI thread. With upload_type 1 it loads
     * thumbnail_url directly with 30-pixel rounded corners.
     */
    public static void getSmallImg(SqlFileBean sqlFileBean, ImageView imageView) {
        List<SqlFileBean> mList = new ArrayList<>();
        mList.add(sqlFileBean);
        if (sqlFileBean.upload_type == 0) {
            // The request bean takes the thumbnail's key, size and md5 when thumbnail_key is set
            // and the full file's otherwise, so it names a different local file than the original.
            SqlFileBean bean = new SqlFileBean();
            bean.size = TextUtils.isEmpty(sqlFileBean.thumbnail_key) ? sqlFileBean.size : sqlFileBean.thumbnail_size;
            bean.key = TextUtils.isEmpty(sqlFileBean.thumbnail_key) ? sqlFileBean.key : sqlFileBean.thumbnail_key;
            bean.upload_type = sqlFileBean.upload_type;
            bean.isPlayVideo = true;
            bean.name = sqlFileBean.getName();
            bean.file_type = "image";
            bean.md5 = TextUtils.isEmpty(sqlFileBean.thumbnail_key) ? sqlFileBean.md5 : sqlFileBean.thumbnail_md5;
            final String downLoadName = FileUtils.getDownLoadName(bean);
            // isDownLoadFileExist treats a file as present only when it is 1 to 550 bytes shorter
            // than the expected size.
            boolean downLoadFileExist = FileUtils.isDownLoadFileExist(downLoadName, bean.size);

            if (downLoadFileExist) {
                // The image is loaded only while the view's tag_first still equals this file's fd,
                // so a view reassigned to another file keeps that file's image.
                if (imageView.getTag(R.id.tag_first) != null && imageView.getTag(R.id.tag_first).equals("" + sqlFileBean.fd)) {

                    Glide.with(LifecycleHelper.getInstance().getCurrentActivity()).load(downLoadName).placeholder(R.mipmap.zanwutupian).error(R.mipmap.zanwutupian).into(imageView);
                }
            } else {
                DownLoadFileHelp.downLoad1(bean, new FileCallBack() {

                    @Override
                    public void onSuccess(String path) {
                        // Glide needs the main thread, so the downloaded thumbnail is posted to
                        // the UI thread before loading.
                        PNUtils.runOnUI(0, () -> {
                            if (imageView.getTag(R.id.tag_first).equals("" + sqlFileBean.fd)) {
                                Glide.with(LifecycleHelper.getInstance().getCurrentActivity()).load(path).error(R.mipmap.zanwutupian).placeholder(R.mipmap.zanwutupian).into(imageView);
                            }
                        });
                    }

                    @Override
                    public void onProgress(double total, double current) {
                    }

                    @Override
                    public void onFail(String s) {
                    }
                });
            }
        }
        if (sqlFileBean.upload_type == 1) {
            if (imageView.getTag(R.id.tag_first) != null && imageView.getTag(R.id.tag_first).equals("" + sqlFileBean.fd)) {

                RequestOptions errorOptions = new RequestOptions().error(R.mipmap.zanwutupian);
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30));

                Glide.with(PboxApplication.instance()).load(sqlFileBean.thumbnail_url).apply(options).into(imageView);

            }
        }
    }

    /**
     * Same flow as the overload above but uses the given context for Glide, returns at once on a
     * null context, and shows the failure text as a toast.
     */
    public static void getSmallImg(Context c, SqlFileBean sqlFileBean, ImageView imageView) {
        if (c == null) {
            return;
        }
        List<SqlFileBean> mList = new ArrayList<>();
        mList.add(sqlFileBean);
        if (sqlFileBean.upload_type == 0) {
            SqlFileBean bean = new SqlFileBean();
            bean.size = TextUtils.isEmpty(sqlFileBean.thumbnail_key) ? sqlFileBean.size : sqlFileBean.thumbnail_size;
            bean.key = TextUtils.isEmpty(sqlFileBean.thumbnail_key) ? sqlFileBean.key : sqlFileBean.thumbnail_key;
            bean.upload_type = sqlFileBean.upload_type;
            bean.isPlayVideo = true;
            bean.name = sqlFileBean.getName();
            bean.file_type = "image";
            bean.md5 = TextUtils.isEmpty(sqlFileBean.thumbnail_key) ? sqlFileBean.md5 : sqlFileBean.thumbnail_md5;
            final String downLoadName = FileUtils.getDownLoadName(bean);
            boolean downLoadFileExist = FileUtils.isDownLoadFileExist(downLoadName, bean.size);

            if (downLoadFileExist) {
                if (imageView.getTag(R.id.tag_first) != null && imageView.getTag(R.id.tag_first).equals("" + sqlFileBean.fd)) {
                    Glide.with(c).load(downLoadName).placeholder(R.mipmap.zanwutupian).error(R.mipmap.zanwutupian).into(imageView);
                }
            } else {
                DownLoadFileHelp.downLoad1(bean, new FileCallBack() {

                    @Override
                    public void onSuccess(String path) {
                        PNUtils.runOnUI(0, () -> {
                            if (imageView.getTag(R.id.tag_first).equals("" + sqlFileBean.fd)) {
                                // Exceptions from Glide here, for example a context that is no
                                // longer valid, are swallowed so the UI callback cannot crash.
                                try {
                                    Glide.with(c).load(path).error(R.mipmap.zanwutupian).placeholder(R.mipmap.zanwutupian).into(imageView);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(double total, double current) {
                    }

                    @Override
                    public void onFail(String s) {
                        ToastUtils.showToast(s);
                    }
                });
            }
        }
        if (sqlFileBean.upload_type == 1) {//这种加载不需要隐私加密
            if (imageView.getTag(R.id.tag_first) != null && imageView.getTag(R.id.tag_first).equals("" + sqlFileBean.fd)) {

                RequestOptions errorOptions = new RequestOptions().error(R.mipmap.zanwutupian);
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30));

                Glide.with(PboxApplication.instance()).load(sqlFileBean.thumbnail_url).apply(options).into(imageView);
            }
        }
    }

    /**
     * Variant for a PhotoView with no tag check; the request md5 is always thumbnail_md5, even
     * when there is no thumbnail key. A null bean shows a toast and stops.
     */
    public static void getSmallImg1(SqlFileBean sqlFileBean, PhotoView imageView) {
        List<SqlFileBean> mList = new ArrayList<>();
        mList.add(sqlFileBean);
        if (sqlFileBean == null) {
            ToastUtils.showToast("无文件信息");
            return;
        }
        if (sqlFileBean.upload_type == 0) {
            SqlFileBean bean = new SqlFileBean();
            bean.size = TextUtils.isEmpty(sqlFileBean.thumbnail_key) ? sqlFileBean.size : sqlFileBean.thumbnail_size;
            bean.key = TextUtils.isEmpty(sqlFileBean.thumbnail_key) ? sqlFileBean.key : sqlFileBean.thumbnail_key;
            bean.upload_type = sqlFileBean.upload_type;
            bean.isPlayVideo = true;
            bean.name = sqlFileBean.getName();
            bean.file_type = "image";
            bean.md5 = sqlFileBean.thumbnail_md5;
            final String downLoadName = FileUtils.getDownLoadName(bean);
            boolean downLoadFileExist = FileUtils.isDownLoadFileExist(downLoadName, bean.size);
            if (downLoadFileExist) {
                Glide.with(PboxApplication.instance()).load(downLoadName).placeholder(R.mipmap.zanwutupian).error(R.mipmap.zanwutupian).into(imageView);
            } else {
                DownLoadFileHelp.downLoad1(bean, new FileCallBack() {

                    @Override
                    public void onSuccess(String path) {
                        PNUtils.runOnUI(0, () -> {
                            Glide.with(PboxApplication.instance()).load(path).placeholder(R.mipmap.zanwutupian).error(R.mipmap.zanwutupian).into(imageView);
                        });
                    }

                    @Override
                    public void onProgress(double total, double current) {
                    }

                    @Override
                    public void onFail(String s) {
                    }
                });
            }
        }
        if (sqlFileBean.upload_type == 1) {
            // GlideUtils.loadPhotoView loads the thumbnail URL for upload_type 1.
            GlideUtils.loadPhotoView(imageView, sqlFileBean.thumbnail_url);
        }
    }

    /**
     * app外部File地址
     *
     * @param mAblumImageBean
     * @return
     */
    public static File getEncodeFile(AblumImageBean mAblumImageBean) {
        // Names the encrypted copy "Encode--<title>-<local_id>" under the app's external
        // "pbox/encode" folder; nothing is created.
        String sourceTitle = mAblumImageBean.getTitle() + "-" + mAblumImageBean.local_id;
        File appDir = new File(OuYuSDK.getContext().getExternalFilesDir(null) + "/pbox/encode");
        File downloads = new File(appDir, "Encode--" + sourceTitle);

        return downloads;

    }

    /**
     * 文件加密是否有效
     *
     * @param mAblumImageBean
     * @return
     */
    public static boolean isFileEncodeOk(AblumImageBean mAblumImageBean) {
        // An encrypted file counts as valid when it is 1 to 550 bytes larger than the original:
        // 10,000 to 10,300 passes, while an equal size, a missing file (length 0) or 10,600 fails.
        if (TextUtils.isEmpty(mAblumImageBean.getEnCodeFilePath())) {
            return false;
        } else {
            File oldFile = new File(mAblumImageBean.get_data());
            File file = new File(mAblumImageBean.getEnCodeFilePath());
            long l = file.length() - oldFile.length();
            if (l <= 550 && l > 0) {
                Log.e("isFileEncodeOk", mAblumImageBean.getEnCodeFilePath() + "---true");
                return true;
            } else {
                Log.e("isFileEncodeOk", mAblumImageBean.getEnCodeFilePath() + "---false");
                return false;
            }
        }
    }


    /**
     * @desc 文件加密
     */
    public static void encodeFile(DownOrUploadTask task, CountDownLatch mCountDownLatch) {
        // Encrypts the task's file on a single background thread and blocks the caller until it
        // ends. Without a current device it returns before waiting. The latch is counted down
        // once, so its count must be 1.
        if (UserUtils.getCurrentDevice() == null) {
            return;
        }
        PNUtils.singleThread(() -> {
            try {
                if (!isFileEncodeOk(task.imageBean)) {
                    //已有有效的加密文件时不重复加密，加密结果另存，不覆盖原始文件路径
                    PNUtils.msg("开始加密----" + task.imageBean.getTitle());
                    // State 4 marks encryption in progress and state 5 failure; the listener gets
                    // each change.
                    task.state = 4;
                    if (task.taskStateListener != null) {
                        task.taskStateListener.onState(task.state);
                    }
                    File file2 = new File(task.imageBean.get_data());
                    System.currentTimeMillis();
                    // The output name joins the current milliseconds, title and local_id, and the
                    // encoder writes into getEncodePath; the returned path becomes the task file.
                    task.imageBean.file = new File(EncryptorPbox.instance().encodeFile(task.imageBean.get_data(), System.currentTimeMillis() + "--" + task.imageBean.getTitle() + "---" + task.imageBean.local_id, FileUtils.getEncodePath()));
                    System.currentTimeMillis();
                    // An empty output is a failure; a missing or empty source changes the error
                    // text to say the file is absent.
                    if (task.imageBean.file.length() == 0) {
                        task.erro = "加密失败";
                        if (!file2.exists() || file2.length() == 0) {
                            task.erro = "文件不存在";
                        }
                        task.state = 5;
                        DbHelp.getFilesDao().updateTask(task);
                        if (task.taskStateListener != null) {
                            task.taskStateListener.onState(5);
                        }
                    } else {
                        // On success the task size becomes the encrypted length and the encrypted
                        // path is stored so isFileEncodeOk can reuse it next time.
                        task.size = task.imageBean.file.length();
                        task.initIsNeedPart();
                        task.imageBean.setEnCodeFilePath(task.imageBean.file.getPath());
                        task.size = new File(task.imageBean.file.getPath()).length();
                        DbHelp.getFilesDao().updateTask(task);
                    }
                } else {
                    // An existing valid encrypted file is reused and the file is not encrypted
                    // again.
                    task.imageBean.file = new File(task.imageBean.getEnCodeFilePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception path sets the error and state 5 but neither saves the task nor
                // notifies the listener.
                task.erro = e.getMessage();
                task.state = 5;
            } finally {
                // Counted down in finally, so the waiting thread is also released when encoding
                // throws.
                mCountDownLatch.countDown();
            }
        });
        try {
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 填充接口请求参数
     */
    public static SqlFileBean getSqlFileBeanParms(DownOrUploadTask downOrUploadTask, int type) {
        //得到最终的备份名
        AblumImageBean mAblumImageBean = downOrUploadTask.imageBean;
        // Fills the upload request from the task's bean; a current device is required, while the
        // token is set only when there is a current user.
        String title = getName(mAblumImageBean);

        SqlFileBean bean = new SqlFileBean();
        if (UserUtils.getCurrentUser() != null) {
            bean.token = UserUtils.getCurrentUser().getToken();
        }
        bean.box_device_id = UserUtils.getCurrentDevice().getDevice_id();
        bean.upload_type = type;
        bean.is_share = mAblumImageBean.getIsShare();
        bean.name = title;
        bean.dir = mAblumImageBean.getDest_dir();
        //加密后文件大小
        long length = new File(mAblumImageBean.getEnCodeFilePath()).length();
        // The encrypted length is cast to int, so a file over 2,147,483,647 bytes wraps to a
        // negative size.
        bean.size = (int) length;
        //分类
        bean.file_type = mAblumImageBean.getFile_type();

        //分片or秒传
        bean.downOrUploadTask = downOrUploadTask;

        if (bean.file_type.equals("video")) {
            bean.duration = mAblumImageBean.getDuration();
        }
        String md5 = null;
        // MD5 comes from the original unencrypted file when the bean lacks one, and is stored back
        // on the bean.
        if (TextUtils.isEmpty(mAblumImageBean.md5)) {
            md5 = PNUtils.getFileMD5(new File(mAblumImageBean.get_data()));
            bean.md5 = md5;
        } else {
            bean.md5 = mAblumImageBean.md5;
        }
        mAblumImageBean.setMd5(bean.md5);

        // fkey is "md5|dest_dir"; wirteRecordMedia keeps only the md5 part. fsize uses the task
        // file, which after encodeFile is the encrypted copy.
        mAblumImageBean.fkey = (bean.md5 + "|" + mAblumImageBean.getDest_dir());
        mAblumImageBean.fsize = mAblumImageBean.file.length();
        mAblumImageBean.boxDeviceId = (UserUtils.getCurrentDevice().getDevice_id());
        return bean;
    }

    public static String getKey(AblumImageBean a) {
        // Device id directly followed by the destination folder joined with the title, for example
        // "dev" and "/backup/a.jpg" give "dev/backup/a.jpg".
        String key = UserUtils.getCurrentDevice().getDevice_id() + getDir(a.getDest_dir(), FileUtils.getName(a));
        return key;
    }

    /**
     * @desc 获取文件名字
     */
    public static String getName(AblumImageBean a) {
        // The backup name is simply the title.
        return a.getTitle();
    }

    /**
     * @desc 判断文件是否已下载
     */
    public static boolean isDownLoadFileExist(String downLoadName, long fsize) {
        // A download counts as done only when the local file is 1 to 550 bytes shorter than fsize:
        // fsize 10,300 with 10,000 on disk passes, while equal sizes or a larger file fail.
        File file = new File(downLoadName);
        if (!file.exists()) {
            return false;
        } else {
            long l = fsize - file.length();
            return l <= 550 && l > 0;
        }
    }

    /**
     * Whether a file is at this local path ("" is none).
     */
    public static boolean isExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Reads the saved upload type; "1" gives 1, and anything else, including no saved value, gives
     * 0.
     */
    public static int getUploadType() {
        int upload_type = 0;
        if (!TextUtils.isEmpty(AppSpUtils.getInstance().getSP("upload_type"))) {
            if (AppSpUtils.getInstance().getSP("upload_type").equals("0")) {
                upload_type = 0;
            }
            if (AppSpUtils.getInstance().getSP("upload_type").equals("1")) {
                upload_type = 1;
            }
        }
        return upload_type;
    }

    /**
     * @desc 调用vlc还是x5 web
     */
    public static void openFile(BaseActivity b, SqlFileBean sqlFileBean) {
        // Opens a file locally when its download is at most 512 KiB short of the expected size;
        // music and video go to VlcVideoActivity and everything else to X5WebViewActivity with the
        // suffix. Otherwise it downloads first. A local file larger than expected also opens at
        // once, since the difference is then negative.
        if(sqlFileBean==null){
            return;
        }
        // An empty name from getDownLoadName gives a file that does not exist, so the method falls
        // through to downloading.
        File file = new File(getDownLoadName(sqlFileBean));
        if (file.exists() && (sqlFileBean.getSize() - file.length()) < 512 * 1024) {
            if (sqlFileBean.getFile_type().equals("music") || sqlFileBean.getFile_type().equals("video")) {
                Intent intent = new Intent(b, VlcVideoActivity.class);
                intent.putExtra("videoPath", file.getPath());
                intent.putExtra("fileType", sqlFileBean.getFile_type());
                intent.putExtra("title", sqlFileBean.getName());
                b.startActivity(intent);
            } else {
                //使用X5打开
                Intent intent = new Intent(b, X5WebViewActivity.class);
                intent.putExtra("FileUrl", file.getPath());
                intent.putExtra("FileName", FileUtils.getSuffixByName(sqlFileBean.name));
                intent.putExtra("title", sqlFileBean.getName());
                b.startActivity(intent);
            }
        } else {
            //先下载再打开
            b.showProgressBar();
            // The download starts from position 0 with fresh start and end flags.
            sqlFileBean.isStart = true;
            sqlFileBean.isEnd = false;
            sqlFileBean.position = 0;
            sqlFileBean.isPlayVideo = true;
            AtomicBoolean isCancel = new AtomicBoolean(false);
            // One-element arrays let the callbacks and the observer share and clear the task and
            // observer references.
            DownOrUploadTask[] downOrUploadTask = {null};
            DefaultLifecycleObserver[] observers = new DefaultLifecycleObserver[1];
            downOrUploadTask[0] = DownLoadFileHelp.downLoad(sqlFileBean, new FileCallBack() {

                @Override
                public void onSuccess(String path) {
                    // After the activity is destroyed the flag is set, so a late success does not
                    // open anything.
                    if (isCancel.get()) {
                        return;
                    }
                    // Lifecycle observers must be added and removed on the main thread, so removal
                    // is posted there.
                    PNUtils.runOnUI(0, () -> b.getLifecycle().removeObserver(observers[0]));
                    File file = new File(path);
                    if (file.exists()) {
                        b.hideProgressBar();
                        if (sqlFileBean.getFile_type().equals("music") || sqlFileBean.getFile_type().equals("video")) {
                            Intent intent = new Intent(b, VlcVideoActivity.class);
                            intent.putExtra("fileType", sqlFileBean.getFile_type());
                            intent.putExtra("videoPath", file.getPath());
                            intent.putExtra("title", sqlFileBean.getName());
                            b.startActivity(intent);
                        } else {
                            //使用X5打开
                            Intent intent = new Intent(b, X5WebViewActivity.class);
                            intent.putExtra("FileUrl", file.getPath());
                            intent.putExtra("FileName", FileUtils.getSuffixByName(sqlFileBean.name));
                            intent.putExtra("title", sqlFileBean.getName());
                            b.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onProgress(double total, double current) {
                }

                @Override
                public void onFail(String s) {
                    PNUtils.runOnUI(0, () -> b.getLifecycle().removeObserver(observers[0]));
                    b.hideProgressBar();
                    ToastUtils.showShortToast(PboxApplication.instance(), s);
                }
            });
            // When the activity is destroyed the download is paused and the flag blocks the
            // success handler.
            observers[0] = new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    isCancel.set(true);
                    downOrUploadTask[0].pause(false);
                    downOrUploadTask[0] = null;
                    PNUtils.msg("downOrUploadTask:cancel");
                }
            };
            b.getLifecycle().addObserver(observers[0]);
        }
    }

    /**
     * @desc 播放本地媒体
     */
    public static void openVideoOrMusic(Context context, String fileType, String videoPath, String title, int position) {
        // The position extra is sent as a string and only when greater than zero.
        Intent intent = new Intent(context, VlcVideoActivity.class);
        intent.putExtra("fileType", fileType);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("title", title);
        if (position > 0) {
            intent.putExtra("position", position + "");
        }
        context.startActivity(intent);
    }

    /**
     * @desc 删除目录下的所有文件
     */
    public static int deleteDir(String path) {
        // Returns 1 when the path is an existing directory whose files were processed, 0
        // otherwise; failed deletions are not reported.
        File dir = new File(path);
        if (deleteDirWihtFile(dir) == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Deletes every file at any depth but leaves the folder tree itself; returns 0 for null,
     * missing or non-directory input.
     */
    public static int deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return 0;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        return 1;
    }

    public static void speed() {
    }

    /**
     * @param dirPath
     * @return
     * @desc 获取目录所占总存储大小
     */
    public static long getDirSizeByDir(String dirPath) {
        // Adds up file lengths at every depth; a missing path or a plain file gives 0.
        long size = 0;
        File dir = new File(dirPath);
        // 目录是否存在且是否是一个目录？
        if (dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    // 累加文件的长度
                    size += file.length();
                else if (file.isDirectory())
                    // 递规的方式计算目录的长度
                    size += getDirSizeByDir(file.getPath());
            }
        }
        return size;
    }

    /**
     * @desc 获取目录中文件的数量
     */
    public static int getCountByDirs(List<SqlDirBean> mList) {
        // Adds up, for each folder, the file count from getFilesByDir, so files in nested folders
        // are counted too.
        int total = 0;
        for (SqlDirBean a : mList) {
            List<SqlFileBean> mList2 = FileUtils.getFilesByDir(a);
            total += mList2.size();
        }
        return total;
    }


    /**
     * @desc 递归查找目录下所有文件
     */
    public static List<SqlFileBean> getFilesByDir(SqlDirBean a) {
        // Loads the folder's files from the database for the current customer, then recurses into
        // each subfolder, so the whole subtree is held in memory and a current user is required.
        List<SqlFileBean> list = new ArrayList<>();//消耗内存，慎用
        List<SqlFileBean> mList3 = DbHelp.getFilesDao().queryFilesByDir(UserUtils.getCurrentUser().getCustomer_id() + "", FileUtils.getDir(a));
        list.addAll(mList3);
        List<SqlDirBean> mList2 = DbHelp.getFilesDao().queryDirListByDirName(UserUtils.getCurrentUser().getCustomer_id() + "", FileUtils.getDir(a));//子目录
        for (SqlDirBean a_ : mList2) {
            list.addAll(getFilesByDir(a_));
        }
        return list;
    }


}
