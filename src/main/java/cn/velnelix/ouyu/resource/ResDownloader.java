/*
 * Base downloader that runs on a worker thread for one message. It reuses a decoded or encrypted
 * local copy when one exists; otherwise it fetches the resource through the OSS or plain
 * downloader, passing itself as listener. A fetched file is decrypted with the message id and
 * re-encrypted with the local secret key into the resource directory. When decoding was requested,
 * a plain decoded copy is also kept. Subclasses override the callbacks to add persistence or
 * progress reporting.
 */
package cn.velnelix.ouyu.resource;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.resource.downloader.IResourceDownloadListener;
import cn.velnelix.ouyu.resource.downloader.OSSDownloader;
import cn.velnelix.ouyu.resource.downloader.ResourceDownloader;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p></p>
 * Called when Downloading the Resources
 */

public class ResDownloader implements Runnable, IResourceDownloadListener {

    protected Message msg;
    private boolean withDecode;

    public ResDownloader(Message message, boolean isNeedDecode) {
        msg = message;
        withDecode = isNeedDecode;
    }

    @Override
    public void downloadStart(Message message) {
    }

    /**
     * True when an encrypted copy exists or a resource UUID is available to download from.
     */
    public boolean checkDownloadParamValidate() {
        String encrypPath = OuYuResourceUtil.getEncrypPath(msg);
        if (!FileUtil.isFileExists(encrypPath))
            encrypPath = OuYuResourceUtil.getEncrypPath(msg);
        return FileUtil.isFileExists(encrypPath) || !TextUtils.isEmpty(msg.msg_resourceuuid);
    }

    @Override
    public void run() {
        String decodePath = OuYuResourceUtil.getDecodePath(msg.msg_content);
        String encrypPath = OuYuResourceUtil.getEncrypPath(msg);
        // Locks on the interned path string. Downloaders for the same encrypted path therefore run
        // this block one at a time, and the later one sees the files the earlier one left.
        synchronized (ObjectHelper.requireNotNullString(encrypPath).intern()) {
            if (withDecode && FileUtil.isFileExists(decodePath)) {
                downAndDecodeSuccess(msg);
            } else if (FileUtil.isFileExists(encrypPath)) {
                encrypFileIsExist();
            } else {
                String filePath = (UserInfoManager.isAliOSS() ? new OSSDownloader() : new ResourceDownloader())
                        .download(msg, this);
                // Only a non-empty returned path triggers the success event.
                if (!TextUtils.isEmpty(filePath)) {
                    downAndDecodeSuccess(msg);
                }
            }
        }

        // file message
        if (msg.msg_type == 10) {
            OuYuFile file = new OuYuFile(msg.msg_content, OuYuResourceUtil.getEncrypPath(msg), msg.msg_id);
            boolean result = DaoFactory.getFileDao().saveIfNotExist(file);
            LogUtil.d("save To Encryp:" + result);
        }
    }

    public void encrypFileIsExist() {
        // Without decoding, an existing encrypted copy already satisfies the request, and nothing
        // is reported.
        if (withDecode) {
            FileDecryptor fileDecryptor = new FileDecryptor();
            String decodedPath = fileDecryptor.process(OuYuResourceUtil.getEncrypPath(msg),
                    OuYuResourceUtil.getDecodePath(msg.msg_content),
                    SqlChiperUtil.getSecretKey());
            if (FileUtil.isFileExists(decodedPath)) {
                downAndDecodeSuccess(msg);
            } else {
                downloadError(msg, "");
            }
        }
    }

    public void downAndDecodeSuccess(Message message) {
        EventManager.sendResDownload$DecodeSuccessEvent(message);
    }

    @Override
    public void downloadError(Message message, String erroCode) {
        // download failed
        message.file_status = 2;
        EventManager.sendResDownload$DecodeError(message);
    }

    @Override
    public String downloadSuccess(InputStream inputStream, long contentLength) {
        // The stream is written to a download path and accepted only when the saved size equals
        // contentLength; otherwise the partial file is deleted. The path is returned in both
        // cases.
        String downloadPath = OuYuResourceUtil.getDownloadPath(msg);
        boolean downloadSuccess = false;
        try {
            FileUtil.saveStreamToFile(inputStream, downloadPath);
            long downloadCount = FileUtil.getFileOrFilesSize(downloadPath, 1);

            if (downloadCount == contentLength) {
                downloadSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (downloadSuccess) {
            encrypCopyToResourceDir(downloadPath, withDecode);
        } else {
            FileUtil.deleteFile(downloadPath);
        }
        return downloadPath;
    }

    /**
     * Copy File Into Resource Dir
     */
    protected void encrypCopyToResourceDir(String downloadPath, boolean isNeedDecode) {
        if (FileUtil.isFileExists(downloadPath)) {
            // Need to decrypt the resources.
            FileDecryptor fileDecryptor = new FileDecryptor();
            String msgResId = msg.msg_id;
            // The downloaded file is decrypted with the message id as key; FileDecryptor maps the
            // file name through getDecodePath to pick the output.
            String fileEncryArchivePath = fileDecryptor.process(downloadPath, FileUtil.getFileName(msg.msg_content),
                    msgResId);

            if (FileUtil.isFileExists(fileEncryArchivePath)) {
                FileEncryptor fileEncryptor = new FileEncryptor();
                // Re-encrypts the plain file with the local secret key into the message's
                // encrypted path, which later runs and checks look for.
                fileEncryptor.process(fileEncryArchivePath,
                        OuYuResourceUtil.getEncrypPath(msg),
                        SqlChiperUtil.getSecretKey());
                // The plain copy is renamed to the decoded path when decoding was requested and
                // deleted otherwise; the downloaded file is deleted in both cases.
                if (isNeedDecode) {
                    File mFile = new File(fileEncryArchivePath);
                    if (mFile.exists()) {
                        mFile.renameTo(new File(OuYuResourceUtil.getDecodePath(msg.msg_content)));
                    }
                } else {
                    FileUtil.deleteFile(fileEncryArchivePath);
                }
            }
            FileUtil.deleteFile(downloadPath);
        }
    }
}
