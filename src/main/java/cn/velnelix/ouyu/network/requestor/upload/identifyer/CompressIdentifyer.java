/*
 * Substitutes a compressed copy for large camera images before upload, then passes the chosen path
 * down the identifyer chain. Files with an empty path, GIFs, files under 2 MB, and files outside
 * the camera directory go through unchanged. recycle deletes the compressed copy and then recycles
 * the rest of the chain.
 */
package cn.velnelix.ouyu.network.requestor.upload.identifyer;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.ImageUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;

import luban.Luban;

public class CompressIdentifyer extends FileIdentifyer {

    String filePath;

    @Override
    public String getPath(Message message, String path) {
        File file = null;
        if (checkCompressable(path)) {
            try {
                // An OutOfMemoryError during compression is caught so the upload falls back to the
                // original path.
                file = Luban.with(OuYuBaseApplication.getInstance()).load(new File(path)).launchReturnFile();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        if (FileUtil.isFileExists(file)) {
            filePath = file.getAbsolutePath();
        }
        // filePath persists across calls on this instance, so it stays set from an earlier
        // compression even if this call produced nothing.
        if (!TextUtils.isEmpty(filePath)) {
            path = filePath;
        }

        String tmpPath = mIdentifyer == null ? path : mIdentifyer.getPath(message, path);
        // If the chain's result does not exist on disk, this level's path is returned instead.
        return !FileUtil.isFileExists(tmpPath) ? path : tmpPath;
    }

    /**
     * 是否支持压缩
     */
    private boolean checkCompressable(String path) {
        if (TextUtils.isEmpty(path)
            || ImageUtil.isGif(path)) {
            return false;
        }
        // 1024 * 1024 * 2 is 2,097,152, so a file of exactly that size is compressed and one a
        // byte smaller is not.
        if (FileUtil.getFileSize(path) < 1024 * 1024 * 2) {
            return false;
        }
        return path.startsWith(OuYuResourceUtil.getCameraDir());
    }

    @Override
    public void recycle(boolean copy) {
        FileUtil.deleteFile(filePath);
        if (mIdentifyer != null) {
            mIdentifyer.recycle(copy);
        }
    }
}
