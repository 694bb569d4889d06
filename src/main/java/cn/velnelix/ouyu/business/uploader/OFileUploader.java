/*
 * Prepares one message's file, uploads it, and records the resulting resource ids on the stored
 * message. run checks the network and reloads the message from its per-user DAO. It then finds the
 * file at msg_content or at the encrypted path, and file2Suit6607 converts or copies it into the
 * resource-id location and saves the new msg_resourceuuid. uploadActual sends one or two temp
 * copies in parallel, reusing ids kept in extra1 as "resourceuuid|newresourceuuid". The outcome
 * goes to onResult, which posts the callback to the scheduler.
 */
package cn.velnelix.ouyu.business.uploader;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.business.cryptor.Suit6607Identifyer;
import cn.velnelix.ouyu.business.ofile.encoder.DefaultEncoder;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607EncodeLengthFliper;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607Encoder;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607EncoderFliper;
import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.requestor.upload.identifyer.CompressIdentifyer;
import cn.velnelix.ouyu.network.requestor.upload.identifyer.FileIdentifyerImpl;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.StringUtil;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.linphone.core.Encryptor;

public class OFileUploader implements Runnable {

    /**
     * May be replaced in run or file2Suit6607 by the row loaded from the DAO, and its id fields
     * are rewritten step by step, so the callback can receive a different instance than the
     * constructor got.
     */
    private Message mMessage;

    /**
     * 是否压缩
     */
    private boolean mWithCompress;

    /**
     * 回调接口
     */
    private IUploadResult mResult;

    /**
     * Thread for the callback; the two shorter constructors default it to the Android main thread.
     */
    private Scheduler mScheduler = null;

    /**
     * Created anew in each uploadActual call, with one thread per file to upload, and shut down
     * there once results are read.
     */
    private Executor mExecutors = null;

    /**
     * 构造器
     *
     * @param message      持久化消息
     * @param withCompress 是否压缩
     * @param result       回调接口
     * @param scheduler    线程
     */
    public OFileUploader(Message message, boolean withCompress, IUploadResult result, Scheduler scheduler) {
        mMessage = message;
        mWithCompress = withCompress;
        mResult = result;
        mScheduler = scheduler;
    }

    /**
     * Without a callback, onResult still schedules a task, but it delivers nothing.
     */
    public OFileUploader(Message message, boolean withCompress) {
        this(message, withCompress, null);
    }

    public OFileUploader(Message message, boolean withCompress, IUploadResult result) {
        this(message, withCompress, result, AndroidSchedulers.mainThread());
    }

    /**
     * Returns the new resource id after placing the file at the resource-id path and writing the
     * id to the stored row. An encrypted path that passes the Suit6607 check is copied from the
     * message's encrypted path to a new id. One that fails is first decrypted in place, then
     * copied if it now passes, or re-encoded. A plain file goes through the identifier chain and
     * DefaultEncoder.
     */
    private String file2Suit6607(String path) {
        if (OuYuResourceUtil.isEncrypFile(path)) {
            Suit6607Identifyer identifyer = new Suit6607Identifyer();
            if (!identifyer.identify(path)) {
                // 如果是 .enc destination file 是原路径，原文件
                FileDecryptor decryptor = new FileDecryptor();
                // Source and destination are the same path, so the decrypted content replaces the
                // file, and the returned path is checked next.
                String decryptedPath = decryptor.process(path, path, Encryptor.getStorageKey());
                identifyer = new Suit6607Identifyer();
                if (identifyer.identify(decryptedPath)) {
                    // The id is set first so that getEncrypPathByResourceId sees the new value
                    // when computing the copy target.
                    mMessage.msg_resourceuuid = EMMessageUtil.getUniqueMessageId();
                    FileUtil.copyFile(new File(decryptedPath), new File(OuYuResourceUtil.getEncrypPathByResourceId(mMessage)));
                } else if (FileUtil.isFileExists(decryptedPath)){ // guess that is originpath file

                    // Reloading the stored row keeps a resource id saved earlier; a fresh id is
                    // created only when none exists.
                    if (!TextUtils.isEmpty(mMessage.user_name) && !TextUtils.isEmpty(mMessage.msg_id)) {
                        Message message = DaoFactory.getMessageDao(mMessage.user_name). getById(mMessage);
                        mMessage = message == null ? mMessage : message;
                    }
                    if (TextUtils.isEmpty(mMessage.msg_resourceuuid)) {
                        mMessage.msg_resourceuuid = EMMessageUtil.getUniqueMessageId();
                    }

                    new Suit6607Encoder().setFromTo(decryptedPath, null).convert(mMessage);
                }
            } else {
                String destination = OuYuResourceUtil.getEncrypPath(mMessage);
                mMessage.msg_resourceuuid = EMMessageUtil.getUniqueMessageId();
                FileUtil.copyFile(new File(destination), new File(OuYuResourceUtil.getEncrypPathByResourceId(mMessage)));
            }
        } else {
            FileIdentifyerImpl identifyerImpl = new FileIdentifyerImpl();
            // The identifiers may give back another path, for example a compressed copy when
            // compression was requested. DefaultEncoder then converts it and keeps the source
            // because withDeleteSrc is false.
            if (mWithCompress) {
                identifyerImpl.addIdentifyer(new CompressIdentifyer());
            }
            path = identifyerImpl.getPath(mMessage, path);
            mMessage.msg_resourceuuid = EMMessageUtil.getUniqueMessageId();
            new DefaultEncoder()
                    .withDeleteSrc(false)
                    .setFromTo(path, null).convert(mMessage);
            identifyerImpl.recycleWithOutCopy(true);
        }
        // Whichever branch ran, a non-empty id is written to the stored row.
        if (!TextUtils.isEmpty(mMessage.msg_resourceuuid)) {
            updateMsgResourceId(mMessage.msg_resourceuuid, true);
        }
        return mMessage.msg_resourceuuid;
    }

    /**
     * 这里需要处理的是，已经加密好了的文件，一律直接复制到目录/a/b/c/mUUID
     *    对于未加密的文件，按照正常流程走，需要处理的是   更新 message 表；
     *
     *    对于已经加密好了的文件，直接根据 message 表的 msg_resourceuuid 找到存放的路径，然后对那个文件进行拷贝
     */

    private void updateMsgResourceId(String newResourceuuid, boolean reUpdate) {
        // If the row is not found yet, the method waits 2 seconds and tries once more. Passing
        // false stops any further retry, so the id may then live only in mMessage.
        if (!TextUtils.isEmpty(mMessage.user_name)) {
            if (!TextUtils.isEmpty(mMessage.user_name) && !TextUtils.isEmpty(mMessage.msg_id)) {
                Message message = DaoFactory.getMessageDao(mMessage.user_name).isExist(mMessage.msg_id);
                if (message != null) {
                    message.msg_resourceuuid = newResourceuuid;
                    DaoFactory.getMessageDao(mMessage.user_name).update(message);
                } else if (reUpdate) {
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    updateMsgResourceId(newResourceuuid, false);
                }
            }
        }
    }

    /**
     * Uses msg_content directly only when the resource-id file is missing and msg_content passes
     * the Suit6607 check. Otherwise the destination path is returned even if it does not exist.
     */
    private String getSuit6607FilePath() {
        String destination = OuYuResourceUtil.getEncrypPathByResourceId(mMessage);
        if (!FileUtil.isFileExists(destination)) {
            if (new Suit6607Identifyer().identify(mMessage.msg_content)) {
                return mMessage.msg_content;
            }
        }
        return destination;
    }

    /**
     * Blocks its executor thread for the whole preparation and while waiting on the uploads.
     */
    @Override
    public void run() {
        try {
            // With no network, the task waits 2 seconds and reports failure without touching the
            // file.
            if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                onResult(StringUtil.getInstance().getString(R.string.voice_meeting_net_not_avail), false);
                return;
            }

            // Using the stored row lets uploadActual see the extra1 and resource ids saved by an
            // earlier attempt.
            if (!TextUtils.isEmpty(mMessage.user_name) && !TextUtils.isEmpty(mMessage.msg_id)) {
                Message message = DaoFactory.getMessageDao(mMessage.user_name).isExist(mMessage.msg_id);
                mMessage = message == null ? mMessage : message;
            }
            // msg_content is tried first, with the message's encrypted path as the fallback.
            String originPath = mMessage.msg_content;
            if (!FileUtil.isFileExists(originPath)) {
                originPath = OuYuResourceUtil.getEncrypPath(mMessage);
            }
            if (!FileUtil.isFileExists(originPath)) {
                onResult("请检查文件是否存在", false);
                return;
            }
            file2Suit6607(originPath);

            // When true, a second storage-key encoded copy at ininputPath is uploaded too;
            // otherwise ininputPath stays empty and only inputPath is sent.
            boolean needsStorageEncode = UserInfoManager.shouldUploadStorageKeyEncrypedFile();
            String inuuid = TextUtils.isEmpty(mMessage.msg_resourceuuid) ? EMMessageUtil.getUniqueMessageId() : mMessage.msg_resourceuuid;
            // The temp file is named by the resource id, so a successful upload sets
            // msg_resourceuuid to that file name.
            String inputPath = OuYuResourceUtil.getTempUploadDir() + inuuid;
            String ininputPath = needsStorageEncode ? OuYuResourceUtil.getTempUploadPath() : "";

            // Recomputed because file2Suit6607 may have written a new resource-id file.
            originPath = getSuit6607FilePath();

            if (needsStorageEncode) {
                new Suit6607EncoderFliper(originPath, ininputPath).convert();
            }
            new Suit6607EncodeLengthFliper(originPath, inputPath, mMessage.msg_id).convert();

            // The size is taken from the source file, not from the temp copies.
            mMessage.msg_fileSize = FileUtil.getFileSize(originPath);

            boolean result = uploadActual(needsStorageEncode, inputPath, ininputPath);

            // A temp copy is deleted only when an id is recorded for it, so copies whose upload
            // failed stay on disk.
            if (!TextUtils.isEmpty(mMessage.msg_newresourceuuid)) {
                FileUtil.deleteFile(ininputPath);
            }
            if (!TextUtils.isEmpty(mMessage.msg_resourceuuid)) {
                FileUtil.deleteFile(inputPath);
            }
            if (!TextUtils.isEmpty(mMessage.user_name) && !TextUtils.isEmpty(mMessage.msg_id)) {
                Message message = DaoFactory.getMessageDao(mMessage.user_name).isExist(mMessage.msg_id);
                if (message != null) {
                    // After full success, extra1 holds just the resource id. Otherwise both ids
                    // are joined by "|", with failed parts empty: "A|" when only the first upload
                    // succeeded, "|B" when only the second did. The next attempt then re-sends
                    // only the empty part.
                    message.extra1 = result ? mMessage.msg_resourceuuid : (ObjectHelper.requireNotNullString(mMessage.msg_resourceuuid) + "|" + ObjectHelper.requireNotNullString(mMessage.msg_newresourceuuid));
                    DaoFactory.getMessageDao(mMessage.user_name).update(message);
                }
            }
            String outpath = OuYuResourceUtil.getEncrypPathByResourceId(mMessage);
            // The compare ignores case, and the copy is skipped when the upload source already is
            // the resource-id path.
            if (!ObjectHelper.requireNotNullString(outpath).equalsIgnoreCase(originPath)) {
                FileUtil.copyFile(new File(originPath), new File(outpath));
            }
            onResult("", result);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The pause comes before the failure report, so the callback and the next upload
                // queued on the manager's thread are delayed by 3 seconds.
                Thread.sleep(3 * 1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // 抛异常的时候，认为上传失败
            onResult("", false);
        }
    }

    /**
     * Uploads each temp file whose id is not already known from extra1, waits for the results, and
     * reports whether every required id is set. For example, "A|B" gives A and B and skips both
     * uploads. "A" gives A and an empty second id, and an empty extra1 uploads everything needed.
     */
    private boolean uploadActual(boolean needsStorageEncode, String inputPath, String ininputPath) {

        Future future = null;
        Future inFuture = null;

        String inMesage = mMessage.extra1;
        String inUuid = TextUtils.isEmpty(inMesage) ? "" : (inMesage.contains("|") ? inMesage.substring(0, inMesage.indexOf("|")) : inMesage);
        String inNewUuid = TextUtils.isEmpty(inMesage) || !inMesage.contains("|") ? "" : inMesage.substring(inMesage.indexOf("|") + 1);

        // One thread per needed upload lets the two files go up in parallel.
        mExecutors = Executors.newFixedThreadPool(needsStorageEncode ? 2 : 1);

        if (TextUtils.isEmpty(inUuid)) {
            future = ((ExecutorService) mExecutors).submit(new UploadTask(inputPath));
        } else {
            mMessage.msg_resourceuuid = inUuid;
        }

        if (TextUtils.isEmpty(inNewUuid)) {
            if (needsStorageEncode) {
                inFuture = ((ExecutorService) mExecutors).submit(new UploadTask(ininputPath));
            }
        } else {
            mMessage.msg_newresourceuuid = inNewUuid;
        }
        try {
            if (future != null) {
                // Success sets the id to the temp file's name and failure clears it. An
                // interrupted or failed get leaves whatever value the id already had.
                if ((Boolean) future.get()) {
                    mMessage.msg_resourceuuid = FileUtil.getFileName(inputPath);
                } else {
                    mMessage.msg_resourceuuid = "";
                }
            }
            if (inFuture != null) {
                if ((Boolean) inFuture.get()) {
                    mMessage.msg_newresourceuuid = FileUtil.getFileName(ininputPath);
                } else {
                    mMessage.msg_newresourceuuid = "";
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // The resource-id file is removed unless msg_content lies under the private disk cache or
        // is itself an encrypted file.
        if (!ObjectHelper.requireNotNullString(mMessage.msg_content).startsWith(OuYuResourceUtil.getPrivateDiskCachePath()) && !OuYuResourceUtil.isEncrypFile(mMessage.msg_content)) {
            FileUtil.deleteFile(OuYuResourceUtil.getEncrypPathByResourceId(mMessage));
        }
        ((ExecutorService) mExecutors).shutdown();
        // With storage encoding, both ids must be non-empty; otherwise only msg_resourceuuid
        // decides.
        return needsStorageEncode ? !TextUtils.isEmpty(mMessage.msg_resourceuuid) && !TextUtils.isEmpty(mMessage.msg_newresourceuuid) : !TextUtils.isEmpty(mMessage.msg_resourceuuid);
    }

    private void onResult(final String msg, final boolean res) {
        // The message is read when the posted task runs, so it reflects every change made before
        // then.
        mScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (mResult != null) {
                    mResult.onResult(mMessage, msg, res);
                }
            }
        });
    }
}
