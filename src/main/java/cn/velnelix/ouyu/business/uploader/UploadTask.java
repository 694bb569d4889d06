/*
 * Uploads the file at one path and hands the uploader's boolean result to the Future that
 * uploadActual waits on. It picks OSSUploader when UserInfoManager.isAliOSS() is true and Uploader
 * otherwise.
 */
package cn.velnelix.ouyu.business.uploader;

import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.requestor.upload.IUploader;
import cn.velnelix.ouyu.network.requestor.upload.OSSUploader;
import cn.velnelix.ouyu.network.requestor.upload.Uploader;

import java.io.File;
import java.util.concurrent.Callable;

public class UploadTask implements Callable<Boolean> {
    private String mPath;

    public UploadTask(String path) {
        mPath = path;
    }

    @Override
    public Boolean call() throws Exception {
        IUploader uploader = UserInfoManager.isAliOSS() ? new OSSUploader() : new Uploader();
        return uploader.run(new File(mPath));
    }
}
