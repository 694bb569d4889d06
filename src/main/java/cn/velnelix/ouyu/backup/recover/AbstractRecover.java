/*
 * Opens the zip at the given path with ZipReader, passing itself as the listener so that
 * subclasses handle each entry in onReadFile. A missing archive is skipped silently, and read
 * errors are only printed.
 */
package cn.velnelix.ouyu.backup.recover;

import cn.velnelix.ouyu.file.ZipReader;
import cn.velnelix.ouyu.util.FileUtil;

import java.io.IOException;

public abstract class AbstractRecover implements ZipReader.IZipReadListener {
    private String mZipPath;

    protected AbstractRecover(String zipPath) {
        mZipPath = zipPath;
    }

    public abstract void cancel();

    public void startRecovery() {
        if (!FileUtil.isFileExists(mZipPath)) {
            return;
        }
        ZipReader reader = new ZipReader(mZipPath);
        try {
            reader.startRead(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
