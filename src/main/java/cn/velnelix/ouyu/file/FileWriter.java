/*
 * Writes text to one file path in a session. startWrite deletes any existing file and creates its
 * parent directory, then each write call opens the file, appends one string and closes it again.
 * endWrite does nothing, and I/O errors are printed rather than thrown.
 */
package cn.velnelix.ouyu.file;

import cn.velnelix.ouyu.util.FileUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileWriter implements IWriter{
    private String mFilePath;

    public FileWriter(String filePath) {
        this.mFilePath = filePath;
    }

    @Override
    public void startWrite() {
        if(FileUtil.isFileExists(mFilePath)) {
            FileUtil.deleteFile(mFilePath);
        }
        // Takes the path before the last occurrence of the name returned by FileUtil.getFileName,
        // so the directory exists before the first append.
        String dirPath = mFilePath.substring(0, mFilePath.lastIndexOf(FileUtil.getFileName(mFilePath)));
        FileUtil.createOrExistsDir(dirPath);
    }

    @Override
    public void write(String content) {
        FileOutputStream fos = null;
        try {
            // Opens in append mode, so each call adds to the content written earlier in the session.
            // Bytes use the platform default charset.
            fos = new FileOutputStream(mFilePath, true);
            fos.write(content.getBytes());
        } catch (FileNotFoundException e) {
            // Failures are only printed, so a caller cannot tell that a write was lost.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void endWrite() {

    }
}
