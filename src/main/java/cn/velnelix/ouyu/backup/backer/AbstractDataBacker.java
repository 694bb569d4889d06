/*
 * Backs data up by writing text into a temporary file, adding that file to a zip archive and
 * optionally deleting it. Subclasses call startBack, then backContent once per entry, then
 * endBack, which closes the archive and returns its path.
 */
package cn.velnelix.ouyu.backup.backer;

import android.text.TextUtils;

import cn.velnelix.ouyu.file.FileWriter;
import cn.velnelix.ouyu.file.ZipWriter;
import cn.velnelix.ouyu.util.FileUtil;

public abstract class AbstractDataBacker {
    private ZipWriter mWriter;
    private String mZipPath;
    private String mFilePath;

    public AbstractDataBacker(String filePath) {
        this("", filePath);
    }

    public AbstractDataBacker(String zipPath, String filePath) {
        mFilePath = filePath;
        // With no zip path, the extension is swapped for "zip", so ".../call.json" becomes
        // ".../call.zip" if the extension found is "json". filePath must contain that extension,
        // or lastIndexOf gives -1 and substring throws.
        mZipPath = TextUtils.isEmpty(zipPath) ?
                filePath.substring(0, filePath.lastIndexOf(FileUtil.getExterntionName(filePath))) + "zip" : zipPath;
    }

    abstract public String back();

    protected void startBack() {
        mWriter = new ZipWriter(mZipPath);
        mWriter.startWrite();
    }

    protected void backContent(String content, boolean needDel) {
        backContent(content, mFilePath, needDel);
    }

    protected void backContent(String content, String filePath, boolean needDel) {
        FileWriter writer = new FileWriter(filePath);
        writer.startWrite();
        writer.write(content);
        writer.endWrite();
        mWriter.write(filePath);
        if (needDel) {
            FileUtil.deleteFile(filePath);
        }
    }

    protected String endBack() {
        if (mWriter != null) {
            mWriter.endWrite();
        }
        return mZipPath;
    }
}
