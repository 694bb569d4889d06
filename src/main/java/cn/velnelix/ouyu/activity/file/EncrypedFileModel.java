/*
 * Thin model layer in which each method starts one background request or upload and hands it the
 * caller's callback, so each result reaches the presenter only through that callback.
 */
package cn.velnelix.ouyu.activity.file;

import android.net.Uri;

import cn.velnelix.ouyu.business.uploader.OFileUploadManager;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.dbrequestor.DecodeFileRequestor;
import cn.velnelix.ouyu.dbrequestor.DeleteFileRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadFileByUriRequestor;
import cn.velnelix.ouyu.dbrequestor.SaveMessageRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class EncrypedFileModel {
    public void decodeFile(String local_path, HttpCallback callback) {
        new DecodeFileRequestor(local_path).sendReq(callback);
    }

    public void deleteFile(OuYuFile file, HttpCallback callback) {
        new DeleteFileRequestor(file).sendReq(callback);
    }

    public void saveMessage(Message message, HttpCallback callback) {
        new SaveMessageRequestor(message).sendReq(callback);
    }

    public void uploadResource(Message message, boolean isCombine, HttpCallback callback) {
        // Passes the message to the shared upload manager instance, which reports the uploaded
        // database message to the callback.
        OFileUploadManager.HOLDER.submit(message, false, callback);
    }

    public void loadFile(Uri source, HttpCallback callback) {
        new LoadFileByUriRequestor(source).sendReq(callback);
    }
}
