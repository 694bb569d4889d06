/*
 * Downloads a user's theme image into a private disk cache, or reuses the cached copy, and reports
 * the result on the main thread. run() executes on a worker thread and holds a lock keyed by the
 * cache path, so two downloaders for the same id run one after the other and the second finds the
 * file already cached. On a cache miss it picks a download backend, and downloadSuccess streams
 * the bytes to the cache path. resultCallback then checks whether the file exists and calls the
 * listener's onSuccess or onFailed.
 */
package cn.velnelix.ouyu.activity.theme.displayer;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.resource.downloader.IResourceDownloadListener;
import cn.velnelix.ouyu.resource.downloader.OSSDownloader;
import cn.velnelix.ouyu.resource.downloader.ResourceDownloader;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.util.CloseUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载用户主题资源并展示，或者使用本地已经下载好的图片进行展示
 */
public class ThemeDownloader extends Thread implements IResourceDownloadListener {

    /**
     * Theme resource id; it is the last segment of the cache path and the uuid put on the download
     * message.
     */
    private String mResId;
    /**
     * Cache file path, built once in the constructor; used as the lock key, the cache-hit check
     * and the save target.
     */
    private String mDisplayPath;
    /**
     * Receives exactly one callback per run(), always on the main thread via resultCallback.
     */
    private ThemeImgDisplayer.IThemeDisplayListener mListener;

    public ThemeDownloader(String mResId, ThemeImgDisplayer.IThemeDisplayListener mListener) {
        this.mResId = mResId;
        this.mDisplayPath = OuYuResourceUtil.getPrivateDiskCachePath() + "theme/preview/" + mResId;
        this.mListener = mListener;
    }

    @Override
    public void run() {

        // intern() returns one shared String object for equal contents, so downloaders for the
        // same resId lock on the same object even though each built its own path string.
        synchronized (mDisplayPath.intern()) {
            if (FileUtil.isFileExists(mDisplayPath)) {
                resultCallback(mDisplayPath);
                return;
            }
            // Whatever happens, the parent directory must exist before downloadSuccess writes into
            // it.
            String parentDir = new File(mDisplayPath).getParent();

            FileUtil.createOrExistsDir(new File(parentDir));

            // Only the resource uuid is filled in; the downloader needs nothing else from this
            // message here.
            Message message = new Message();
            message.msg_resourceuuid = mResId;

            // The backend follows the user's storage setting; the string it returns is taken as
            // the path to check.
            String result = (UserInfoManager.isAliOSS() ? new OSSDownloader() : new ResourceDownloader())
                    .download(message, this);
            // Reported while still holding the lock, but the listener itself runs later on the
            // main thread.
            resultCallback(result);
        }
    }

    /**
     * Posts to the main thread with no delay; success is judged only by whether a file exists at
     * ret, so a failed save or a bad path yields onFailed.
     */
    private void resultCallback(final String ret) {

        TimerTask.submitMainThreadTask(new ITimerTask() {
            @Override
            protected void process() {
                if (FileUtil.isFileExists(ret)) {
                    mListener.onSuccess(ret);
                } else {
                    mListener.onFailed();
                }
            }
        }, 0);
    }

    @Override
    public String downloadSuccess(InputStream inputStream, long totalLength) {

        try {
            // An IOException is only printed; the path is still returned and the file check in
            // resultCallback decides the outcome.
            FileUtil.saveStreamToFile(inputStream, mDisplayPath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeIO(inputStream);
        }

        return mDisplayPath;
    }

    /**
     * No-op: failures surface only through resultCallback's file-existence check.
     */
    @Override
    public void downloadError(final Message message, String error) {

    }

    @Override
    public void downloadStart(final Message message) {

    }
}
