package cn.velnelix.ouyu.dbrequestor;

import android.os.Build;

import cn.velnelix.ouyu.backup.backer.CallBacker;
import cn.velnelix.ouyu.backup.backer.ContactorBacker;
import cn.velnelix.ouyu.backup.backer.MessageBacker;
import cn.velnelix.ouyu.business.uploader.IUploadResult;
import cn.velnelix.ouyu.business.uploader.OFileUploader;
import cn.velnelix.ouyu.chat.msg.send.P2PBackUpMessage;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.file.ZipWriter;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.resource.FileEncryptor;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.HashUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import io.reactivex.schedulers.Schedulers;

/**
 * 备份到本地
 */
public class BackPackToFileRequestor extends LoadDbRequestor<Boolean> {

    /**
     * Never reset, so once cancel() is called this instance stays cancelled.
     */
    private boolean isCanceled = false;

    private int mType;

    private boolean mResult = false;

    public BackPackToFileRequestor(int type) {
        mType = type;
    }

    /**
     * mType is a bitmask: 1 contacts, 2 call log, 4 messages. For example, 5 backs up contacts and
     * messages into one all.zip.
     */
    @Override
    protected Boolean getObservableT() {

        String path = OuYuResourceUtil.getBackFileUploadDir() + "all.zip";
        ZipWriter zipWriter = new ZipWriter(path);
        zipWriter.startWrite();

        if ((mType & 1) == 1) {
            String result = new ContactorBacker().back();
            zipWriter.write(result);
            // Each backer's own file is deleted once it has been written into the zip.
            FileUtil.deleteFile(result);
        }

        if ((mType & 2) == 2) {
            String result = new CallBacker().back();
            zipWriter.write(result);
            FileUtil.deleteFile(result);
        }

        if ((mType & 4) == 4) {
            String result = new MessageBacker().back();
            zipWriter.write(result);
            FileUtil.deleteFile(result);
        }

        zipWriter.endWrite();

        // Cancel is checked only between steps and reports true, not failure.
        if (isCanceled) return true;

        // Same file as path. A missing zip after endWrite means the backup failed.
        String zipPath = OuYuResourceUtil.getBackFileUploadDir() + "all.zip";
        if (!FileUtil.isFileExists(zipPath)) {
            return false;
        }

        if (isCanceled) return true;

        // Built before upload so its msg_id can tag the upload message and the encrypted temp
        // name.
        final P2PBackUpMessage backUpmsg = new P2PBackUpMessage(UserInfoManager.getNumber(), "");

        final String zipFile = zipPath;
        Message message = new Message();
        message.msg_content = zipPath;
        message.msg_id = backUpmsg.msg_id;
        // Schedulers.trampoline() runs the scheduled work on the calling thread, which lets
        // mResult be read right after run().
        OFileUploader uploader = new OFileUploader(message, false, new IUploadResult() {
            @Override
            public void onResult(final Message msg, String notifyKeyPath, boolean show_transit) {
                // Nothing is sent when show_transit is false or the task was cancelled, so mResult
                // stays false.
                if (show_transit && !isCanceled) {

                    FileEncryptor fileEncryptor = new FileEncryptor();
                    // The encrypted copy exists only to compute its hash. It is deleted right
                    // after.
                    String newName = fileEncryptor.process(zipFile, OuYuResourceUtil.getTempUploadPath(backUpmsg.convertToDbMessage()), backUpmsg.msg_id);

                    backUpmsg.file_sm3 = HashUtil.fileToMD5(newName);

                    FileUtil.deleteFile(newName);

                    backUpmsg.msg_resourceuuid = msg.msg_resourceuuid;
                    backUpmsg.msg_newresourceuuid = msg.msg_newresourceuuid;
                    backUpmsg.msg_newresourceuuid2 = msg.msg_resourceuuid;
                    // 设备名_号码
                    backUpmsg.msg_content = Build.MODEL + "_" + UserInfoManager.getNumber();
                    SendMessageTask.sendSync(backUpmsg, 34);
                    mResult = true;
                }
            }
        }, Schedulers.trampoline());
        uploader.run();

        if (isCanceled) return true;

        // The zip is kept when the upload did not succeed.
        if(mResult) {
            FileUtil.deleteFile(path);
        }

        return mResult;
    }


    public void cancel() {
        isCanceled = true;
    }
}
