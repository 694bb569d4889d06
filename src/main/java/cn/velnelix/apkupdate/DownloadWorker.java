/*
 * Downloads an update package into the target file through the app's resource downloader, and
 * reports progress to the update framework while the stream is written. The OSS downloader is used
 * when UserInfoManager.isAliOSS() is true, and the generic ResourceDownloader otherwise.
 * shouldConsume returns the same flag. Errors seen by the listener are stored in a one-element
 * array, which is checked once after downloader.download returns and then rethrown.
 */
package cn.velnelix.apkupdate;

import cn.velnelix.ouyu.callback.SkinProgressCallback;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.proguard.KeepClassAll;
import cn.velnelix.ouyu.resource.downloader.IDownloader;
import cn.velnelix.ouyu.resource.downloader.IResourceDownloadListener;
import cn.velnelix.ouyu.resource.downloader.OSSDownloader;
import cn.velnelix.ouyu.resource.downloader.ResourceDownloader;
import cn.velnelix.ouyu.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.lzh.framework.updatepluginlib.util.UpdatePreference;

@KeepClassAll
public class DownloadWorker extends org.lzh.framework.updatepluginlib.business.DownloadWorker {

    @Override
    protected void download(String url, final File target) throws Exception {
        // Removes any earlier file at the target path before the new download begins.
        if (target != null && FileUtil.isFileExists(target)) {
            FileUtil.deleteFile(target);
        }

        String fileName = FileUtil.getFileName(url);
        Message item = new Message();
        // The file name taken from the url acts as the resource id the downloader looks up.
        item.msg_resourceuuid = fileName;
        // Sets the OSS-download flag for this url to true, whichever downloader is chosen next.
        UpdatePreference.markDownloadByOSS(url, true);


        IDownloader downloader = UserInfoManager.isAliOSS() ? new OSSDownloader() : new ResourceDownloader();
        // The listener is an anonymous class and cannot assign a local variable, so this array
        // slot carries its error out to download.
        final Exception[] failure = new Exception[1];
        downloader.download(item, new IResourceDownloadListener() {
            @Override
            public void downloadError(Message msgItem, String state) {
                failure[0] = new IOException("Download failed: " + state);
                if (target != null) {
                    target.deleteOnExit();
                }
            }

            @Override public void downloadStart(Message msgItem) {}

            @Override
            public String downloadSuccess(InputStream inputStream, long length) {
                try {
                    FileUtil.saveStreamToFileProgress(inputStream, target.getAbsolutePath(), length, new SkinProgressCallback() {

                        @Override public void progress(int percent) {
                            // Turns a percentage into bytes in long arithmetic, so a large length
                            // does not overflow. For example, length 2,000,000 at 25 percent gives
                            // 500,000.
                            long progress = length * percent / 100;
                            sendUpdateProgress(progress, length);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    failure[0] = e;
                }
                // The path is returned even when saving failed; the failure is reported through
                // failure[0] instead.
                return target.getAbsolutePath();
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @Override public boolean shouldConsume() {
        return UserInfoManager.isAliOSS();
    }
}
