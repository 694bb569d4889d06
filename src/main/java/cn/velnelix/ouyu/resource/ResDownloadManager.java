/*
 * Singleton entry point that decides whether a message's resource still needs downloading or
 * decoding. If it does, the matching ResDownloader subclass or a ResDecoder runs on a shared
 * cached thread pool. download skips work already done locally and picks a downloader by message
 * type. The downloader is submitted only when it reports an encrypted file or a resource UUID to
 * fetch.
 */
package cn.velnelix.ouyu.resource;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.resource.file.OuDocFileDownloader;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * <p></p>
 * Manager For Resource Download
 */
public class ResDownloadManager {
    public static final ResDownloadManager HOUDER = new ResDownloadManager();
    /**
     * A cached pool runs each submitted task on an idle or new thread, so concurrent downloads are
     * not capped.
     */
    ThreadPoolExecutor executor = null;

    private ResDownloadManager() {
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    public final void downloadWithOutDecode(Message message) {
        download(message, false);
    }

    public final void downloadWithDecode(Message message) {
        download(message, true);
    }

    private void download(Message message, boolean isNeedDecode) {
        // a previous download of this message failed
        if (message.file_status == 2) return;
        // With decoding, an existing usable file ends the request. Without decoding, only the
        // encrypted copy matters, taken from msg_content when that already names an encrypted
        // file.
        if (isNeedDecode) {
            String availablePath = OuYuResourceUtil.getAvaliableFilePath(message);
            if (!TextUtils.isEmpty(availablePath) && FileUtil.isFileExists(availablePath))
                return;
        } else {
            String encryPath = OuYuResourceUtil.isEncrypFile(message.msg_content) ? message.msg_content : OuYuResourceUtil.getEncrypPath(message);
            if (FileUtil.isFileExists(encryPath)) return;
        }
        ResDownloader resDownloader;
        switch (message.msg_type) {
            // file message
            case 10:
                // Oudoc files and skins always get false for decoding, whatever the caller asked.
                if (OuYuResourceUtil.isOudoc(message.msg_content)) {
                    resDownloader = new OuDocFileDownloader(message, false);
                } else {
                    resDownloader = new ResChatFileDownloader(message, isNeedDecode);
                }
                break;
            // skin message
            case 30:
                resDownloader = new ResSkinDownloader(message, false);
                break;
            default:
                resDownloader = new ResDownloader(message, isNeedDecode);
                break;
        }
        if (resDownloader.checkDownloadParamValidate())
            executor.submit(resDownloader);
    }

    /**
     * Decodes without downloading. Does nothing when a usable file already exists, or when no
     * encrypted source is found under msg_content or the derived encrypted path.
     */
    public void decode(Message message) {
        String decodePath = OuYuResourceUtil.getAvaliableFilePath(message);
        if (FileUtil.isFileExists(decodePath)) {
            return;
        }
        String downloadPath = message.msg_content;
        if (!FileUtil.isFileExists(downloadPath)) {
            downloadPath = OuYuResourceUtil.getEncrypPath(message);
        }
        if (!FileUtil.isFileExists(downloadPath))
            return;
        ResDecoder resourceDecoder = new ResDecoder(message, downloadPath);
        executor.submit(resourceDecoder);
    }
}
