/*
 * Decodes one message's file on a worker thread and reports the outcome. It makes sure an
 * encrypted copy exists, converting a downloaded protocol file to the 6607 layout when needed. It
 * then tries DecodeFileRequestor and falls back to Encryptor, writing to a temp file that is moved
 * into place. Work for one resource id runs one thread at a time. Results go to the listener on
 * the given scheduler, or out as events when there is no listener.
 */
package cn.velnelix.ouyu.business.ofile.decoder;

import android.text.TextUtils;

import cn.velnelix.ouyu.business.ofile.encoder.Suit6607Encoder;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.DecodeFileRequestor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import org.linphone.core.Encryptor;

public class DecoderThread implements Runnable {

    private Message mMessage;
    private HttpCallback mCallback;
    private Scheduler mScheduler;

    public DecoderThread(Message message, HttpCallback listener) {
        this(message, AndroidSchedulers.mainThread(), listener);
    }

    public DecoderThread(Message message, Scheduler scheduler,HttpCallback listener) {
        mMessage = message;
        mScheduler = scheduler;
        mCallback = listener;
    }

    public void run() {
        // Tells the listener that work has started, before any file is touched.
        if (mCallback != null) {
            mScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    mCallback.onLogining();
                }
            });
        }
        String resourceId = TextUtils.isEmpty(mMessage.msg_resourceuuid) ? mMessage.msg_content : mMessage.msg_resourceuuid;
        // Interned strings with equal content are one object, so two threads decoding the same
        // resource wait for each other instead of sharing the temp file.
        synchronized (resourceId.intern()) {
            int decodeResult = 0;
            // 文件已解密，则跳过
            String decodePath = OuYuResourceUtil.getDecodePath(mMessage);
            String decodeTmpPath = OuYuResourceUtil.getTempDecodePath(FileUtil.getFileName(decodePath));

            // When the decoded file already exists, all decoding is skipped and the result stays
            // 0, so success is reported.
            if (!FileUtil.isFileExists(decodePath)) {// 解密文件不存在
                String encrypPathByResourceId = OuYuResourceUtil.getEncrypPathByResourceId(mMessage);
                if (!FileUtil.isFileExists(encrypPathByResourceId)) {// 是否A文件 存在这里 encrypPathByResourceId（以A文件命名）
                    String encrypPath = OuYuResourceUtil.getEncrypPath(mMessage);
                    if (FileUtil.isFileExists(encrypPath)) {// 下载下来的文件是安全根协议
                        // Decrypts the downloaded file with the storage key, using its path as
                        // both source and target; an existing returned path is treated as success.
                        String processByLinphone = new FileDecryptor().process(encrypPath, encrypPath, Encryptor.getStorageKey());
                        if (FileUtil.isFileExists(processByLinphone)) {//Encryptor是解密成功的
                            // 转成6607格式的文件到encrypPathByResourceId
                            Suit6607Encoder suit6607Encoder = new Suit6607Encoder(false);
                            suit6607Encoder.setFromTo(processByLinphone, null).convert(mMessage);
                        }
                        // Recomputed so that the Encryptor fallback reads from the resource-id
                        // path after any conversion.
                        encrypPathByResourceId = OuYuResourceUtil.getEncrypPathByResourceId(mMessage);
                    } else {
                        encrypPathByResourceId = mMessage.msg_content;// 一开始就没有文件
                    }
                }
                // Clears leftover temp output so that a stale file is not taken as this run's
                // result.
                FileUtil.deleteFile(decodeTmpPath);
                Message msg = new Message();
                msg.file_name = FileUtil.getFileName(mMessage.msg_content);
                msg.msg_content = OuYuResourceUtil.getEncrypPath(mMessage);// 安全根协议的路径
                // A fresh message carrying only the file name and the protocol-file path goes to
                // DecodeFileRequestor, whose returned path replaces the temp path.
                decodeTmpPath = new DecodeFileRequestor(msg).decodeDirect(decodeTmpPath);
                if (FileUtil.getFileSize(decodeTmpPath) == 0) {
                    decodeResult = -1;// 此方法失败
                    FileUtil.deleteFile(decodeTmpPath);
                }
                if (decodeResult != 0) {// 失败了再用一种方法
                    // The second attempt reads from the resource-id path or the content path
                    // chosen above, and its return code replaces decodeResult.
                    decodeResult = Encryptor.decodeFileWidthCheckHash(encrypPathByResourceId , decodeTmpPath );// 根据源文件和解密后的
                    LogUtil.d("----decode in Encryptor");
                }
                LogUtil.d(msg.create_time == null ? "" : "------message time:" + msg.create_time.getTime());
                LogUtil.d("decode result:" + decodeResult);
                // For example, Encryptor returns -1 but the temp file holds 2048 bytes:
                // decodeResult becomes 0.
                if (decodeResult != 0 && FileUtil.getFileSize(decodeTmpPath) != 0) {// 解密文件非空则视为成功
                    decodeResult = 0;
                }
            }
            if (decodeResult != 0) {// 最终解密失败
                // Status 4 makes OFileDecoderManager.submit refuse this message later.
                mMessage.file_status = 4;
            } else if (!FileUtil.rename(decodeTmpPath, decodePath)) {// 重命名解密文件
                FileUtil.copyFile(new File(decodeTmpPath), new File(decodePath));// 重命名失败复制
                FileUtil.deleteFile(decodeTmpPath);// 删除缓存
            }
            final int result = decodeResult;
            // The outcome is posted to the scheduler; on success the listener gets the final
            // decoded path.
            mScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        if (result == 0) {
                            mCallback.onSuccess(OuYuResourceUtil.getDecodePath(mMessage));
                        } else {
                            mCallback.onError(new OuYuException("Decode Failed"));
                        }
                    }
                }
            });
            // Without a listener, the outcome is broadcast through EventManager directly from this
            // worker thread.
            if (mCallback == null) {
                if (result == 0) {
                    EventManager.sendResDownload$DecodeSuccessEvent(mMessage);
                }
                else {
                    EventManager.sendResDownload$DecodeError(mMessage);
                }
            }
            LogUtil.d("decode result:" + (result == 0));
        }
    }

}
