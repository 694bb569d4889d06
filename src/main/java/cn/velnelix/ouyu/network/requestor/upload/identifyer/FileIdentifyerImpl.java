/*
 * Records the message and original path, delegates to the next identifyer, and returns the chain's
 * result when that file exists, otherwise the original path. On recycle with copy true, a source
 * file in the camera or voice directory is encrypted to the message's encrypted path and then
 * moved to its decode path, before the rest of the chain is recycled.
 */
package cn.velnelix.ouyu.network.requestor.upload.identifyer;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.resource.FileEncryptor;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;

public class FileIdentifyerImpl extends FileIdentifyer {


    private Message mMessage;
    private String mPath;

    @Override
    public String getPath(Message message, String path) {
        this.mMessage = message;
        mPath = path;
        String tmpPath = mIdentifyer == null ? path : mIdentifyer.getPath(message, path);
        return !FileUtil.isFileExists(tmpPath) ? path : tmpPath;
    }

    @Override
    public void recycle(boolean copy) {

        // mPath and mMessage are set by getPath, so recycle must follow it; copy false skips the
        // encrypt and move entirely.
        if (copy && (isCameraDirFile(mPath) || isVoiceDirFile(mPath))) {
            FileEncryptor encryptor = new FileEncryptor();
            encryptor.process(mPath, OuYuResourceUtil.getEncrypPath(mMessage), SqlChiperUtil.getSecretKey());

            File file = new File(mPath);
            File destination = new File(OuYuResourceUtil.getDecodePath(mMessage.msg_content));
            // The move comes after encryption so the encryptor can still read the file at mPath.
            file.renameTo(destination);
        }

        if (mIdentifyer != null) {
            mIdentifyer.recycle(copy);
        }
    }

    /**
     * Recycles only the rest of the chain, skipping this level's encrypt and move whatever copy
     * is.
     */
    public void recycleWithOutCopy(boolean copy) {

        if (mIdentifyer != null) {
            mIdentifyer.recycle(copy);
        }
    }

    private boolean isCameraDirFile(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        return path.startsWith(OuYuResourceUtil.getCameraDir());
    }

    private boolean isVoiceDirFile(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        return path.startsWith(OuYuResourceUtil.getVoiceDir());
    }
}
