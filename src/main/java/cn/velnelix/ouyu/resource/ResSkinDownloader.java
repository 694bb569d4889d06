/*
 * Skin downloader that saves the fetched theme straight to its theme path, without re-encryption.
 * It reports through skin progress events: 1 on construction, the callback's values while saving,
 * 100 when an encrypted copy already exists, and -1 on error.
 */
package cn.velnelix.ouyu.resource;

import cn.velnelix.ouyu.callback.SkinProgressCallback;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p></p>
 * Downloader for Skin Resource
 */

public class ResSkinDownloader extends ResDownloader {

    public ResSkinDownloader(Message message, boolean isNeedDecode) {
        super(message, isNeedDecode);
        // Posted as soon as the downloader is created, before the manager checks whether it will
        // be submitted.
        EventManager.sendskinProressEvent(1);
    }

    @Override
    public String downloadSuccess(InputStream inputStream, long contentLength) {

        String targetFileName = OuYuResourceUtil.getThemePath(msg);
        LogUtil.d("saveStreamToFile=========");
        try {
            FileUtil.saveStreamToFileProgress(inputStream, targetFileName, contentLength, new SkinProgressCallback() {
                private int preProgress = 0;

                @Override
                public void progress(int progress) {
                    // Only changes are forwarded, so repeated callback values post one event.
                    if (preProgress != progress) {
                        LogUtil.d("saveStreamToFile=========" + progress);
                        EventManager.sendskinProressEvent(progress);
                        preProgress = progress;
                    }
                }
            });
        } catch (IOException exception) {
            exception.printStackTrace();
            downloadError(msg, exception.getMessage());
            // The caller treats null as empty, so no success event follows.
            return null;
        }
        return targetFileName;
    }

    @Override
    public void encrypFileIsExist() {
        LogUtil.d("saveStreamToFile=========filehasExit");
        EventManager.sendskinProressEvent(100);
    }

    @Override
    public void downloadError(Message message, String erroCode) {
        LogUtil.d("saveStreamToFile=========downError" + erroCode);
        EventManager.sendskinProressEvent(-1);
    }

}
