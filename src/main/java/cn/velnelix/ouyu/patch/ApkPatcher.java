/*
 * Downloads hot-fix patches and applies them through Tinker. checkPatch either takes a patch
 * handed to it or asks the server for one. downloadPatch fetches the file, verifies its MD5,
 * passes it to TinkerInstaller and then blocks on mLocker. The "patch_merge_result" handler
 * records the applied MD5 and releases that lock. Progress is kept in the stored values
 * patch_version, need_patch, patch_md5 and patch_count; the constructor registers with
 * EventManager and dispose undoes it.
 */
package cn.velnelix.ouyu.patch;

import android.text.TextUtils;

import cn.velnelix.locker.Locker;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.network.requestor.GetPatchRequestor;
import cn.velnelix.ouyu.network.respentity.PatchResp;
import cn.velnelix.ouyu.notifyer.PatchResultEvent;
import cn.velnelix.ouyu.resource.ResDownloader;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtils;

import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkPatcher implements Disposable, IBusRegister {
    /**
     * Holds downloadPatch's thread until onReceivePatchResultEvent unlocks it.
     */
    private Locker mLocker;

    /**
     * True only when the given MD5 is non-empty and differs from the one stored after the last
     * successful merge, so a patch already applied is not fetched again.
     */
    public static boolean checkPatch(String fileMd5) {
        return !ObjectHelper.requireNotNullString(SpUtil.readString("patch_md5", "")).equals(fileMd5)
                && !TextUtils.isEmpty(fileMd5);
    }

    /**
     * Patch currently being applied; on success its MD5 is what onReceivePatchResultEvent stores.
     */
    private PatchResp.Data mPatch;

    public ApkPatcher() {
        mLocker = new Locker();
        // Without this registration the merge-result subscriber below would not be called.
        EventManager.registEvent(this);
    }

    public void checkPatch(PatchResp.Data patch) {

        LogUtil.d("check patch");

        // A supplied patch skips the MD5 comparison against the stored value and goes straight to
        // download.
        if (patch != null) {
            //if post msg from online
            downloadPatch(patch);
        } else {
            //if real check
            GetPatchRequestor requestor = new GetPatchRequestor();
            // The server is called from this thread; if it yields no patch, no stored value
            // changes.
            requestor.call();
            patch = requestor.getPatch();
            if (patch != null) {
                // light check
                if (checkPatch(patch.getFileMd5())) {
                    downloadPatch(patch);
                } else {
                    // The MD5 matches the last applied patch, so no patch is pending.
                    SpUtil.saveBoolean("need_patch", false);
                }
            }
        }
    }

    private void downloadPatch(PatchResp.Data patch) {
        LogUtil.i("downloadPatch   patch=" + patch.patch_version);
        // A missing or non-numeric version becomes 0.
        int newPatchVersion = StringUtils.toInt(patch.patch_version, 0);
        int dbPatchVersion = SpUtil.readInt("patch_version", 0);
        // Only versions older than the recorded one are dropped, so an equal version can be
        // retried after a failed download or check. For example, with 3 stored, a new "2" returns
        // here, while "3" or "5" continues.
        if (newPatchVersion < dbPatchVersion) {
            return;
        }
        SpUtil.saveInt("patch_version", newPatchVersion);
        dbPatchVersion = SpUtil.readInt("patch_version", 0);
        // Reads the value back and continues only if the save is visible.
        if (newPatchVersion == dbPatchVersion) {

            LogUtil.i("downloadPatch   loading=");

            // Stays true if any later step returns early; only a successful merge clears it.
            SpUtil.saveBoolean("need_patch", true);

            String patchPath = OuYuResourceUtil.getPatchPath();
            if (FileUtil.isFileExists(patchPath)) {
                // Removes an earlier file so that the existence check after the download sees only
                // this run's file.
                FileUtil.deleteFile(patchPath);
            }
            mPatch = patch;
            // download
            // 创建一个仅用于下载补丁的Message
            final Message message = new Message();
            message.msg_resourceuuid = patch.getCdnFile();
            message.msg_id = EMMessageUtil.getUniqueMessageId();
            message.msg_content = "apk.patch"; //设置后缀.patch

            LogUtil.d("start download patch");
            // run() is invoked directly here rather than handed to another thread.
            new ResDownloader(message, true) {
                @Override
                public String downloadSuccess(InputStream is, long size) {
                    //创建存储补丁的文件夹
                    FileUtil.createOrExistsDir(FileUtil.getDirName(OuYuResourceUtil.getPatchPath()));

                    //将资源存储到指定的地方
                    try {
                        FileUtil.saveStreamToFile(is, OuYuResourceUtil.getPatchPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The path is returned even when saving failed; the existence and MD5 checks
                    // below catch that case.
                    return OuYuResourceUtil.getPatchPath();
                }
            }.run();
            if (FileUtil.isFileExists(OuYuResourceUtil.getPatchPath())) {
                patchPath = OuYuResourceUtil.getPatchPath();
            } else {
                return;
            }
            File patchFile = new File(patchPath);
            if (!patchFile.exists()) {
                return;
            }
            String expectedMd5 = patch.getFileMd5();
            // The comparison ignores case, matching the lowercase hex from fileMd5; a null digest
            // or an empty expected MD5 rejects the file and deletes it.
            if (TextUtils.isEmpty(expectedMd5) || !expectedMd5.equalsIgnoreCase(fileMd5(patchFile))) {
                LogUtil.d("patch md5 mismatch");
                FileUtil.deleteFile(patchPath);
                return;
            }
            // kill patch service
            TinkerServiceInternals.killTinkerPatchServiceProcess(OuYuBaseApplication.getInstance());
            // Hands the verified file to Tinker for merging; the lock below then waits for the
            // merge-result event.
            TinkerInstaller.onReceiveUpgradePatch(OuYuBaseApplication.getInstance(), patchPath);
            //block until the merge result arrives or the timeout passes
            mLocker.lock(60000);
        }
    }

    /**
     * Streams the file in 8192-byte chunks and returns its MD5 as 32 lowercase hex characters; the
     * & 0xff mask turns a byte of -1 into "ff". Returns null on read or digest errors, which the
     * caller treats as a mismatch.
     */
    private static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on the main thread for "patch_merge_result" events, whose data is the merge outcome.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("patch_merge_result")})
    public void onReceivePatchResultEvent(PatchResultEvent patchResultEvent) {
        if (patchResultEvent.getData()) {
            // Recording this MD5 makes checkPatch(String) return false for the same patch from now
            // on.
            SpUtil.saveString("patch_md5", mPatch.getFileMd5());
            SpUtil.saveBoolean("need_patch", false);
            // Counts successful merges.
            SpUtil.saveInt("patch_count", SpUtil.readInt("patch_count", 0) + 1);
        }
        LogUtil.d("-------------------------patch result:" + patchResultEvent.getData());
        // Unlocks on success and failure alike, so downloadPatch stops waiting as soon as any
        // result arrives.
        if (mLocker.isLocked()) {
            mLocker.unlock();
        }
    }

    @Override
    public void dispose() {
        EventManager.unRegistEvent(this);
    }
}
