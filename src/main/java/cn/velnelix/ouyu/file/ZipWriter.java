/*
 * Packs files from disk into one zip archive at mPath. startWrite deletes any old archive and
 * opens a buffered ZipOutputStream in mZipStream. Each write copies one source file, named by the
 * content string, into a new entry, and endWrite flushes and closes the stream. If startWrite was
 * not called or failed to open the stream, write does nothing.
 */
package cn.velnelix.ouyu.file;

import cn.velnelix.ouyu.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipWriter implements IWriter {
    /**
     * 64 KB is used both as the output buffer and as the copy chunk and input buffer in zipFile.
     */
    private static final int BUFF_SIZE = 64 * 1024;

    private String mPath;
    private ZipOutputStream mZipStream;

    public ZipWriter(String path) {
        this.mPath = path;
    }

    @Override
    public void startWrite() {
        if(FileUtil.isFileExists(mPath)) {
            FileUtil.deleteFile(mPath);
        }
        try {
            FileUtil.createOrExistsFile(new File(mPath));
            mZipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(mPath), BUFF_SIZE));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(String content) {
        // Here the content is a path to a source file, and the entry name is the name
        // FileUtil.getFileName gives for that path.
        write(content, FileUtil.getFileName(content));
    }

    public void write(String content, String destName) {
        // This stays null until startWrite succeeds.
        if(mZipStream == null) {
            return;
        }
        try {
            zipFile(mZipStream, new File(content), destName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endWrite() {
        if (mZipStream != null) {
            try {
                mZipStream.flush();
                mZipStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void zipFile(ZipOutputStream zos, File sourceFile, String destName)
            throws IOException {
        byte[] buff = new byte[BUFF_SIZE];
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFile), BUFF_SIZE);
            // If an entry name is already in the archive, putNextEntry throws a ZipException,
            // which is an IOException, so write prints it and skips the file.
            ZipEntry entry = new ZipEntry(destName);
            zos.putNextEntry(entry);
            int read;
            while ((read = bis.read(buff)) != -1) {
                zos.write(buff, 0, read);
            }
            bis.close();
            zos.flush();
            // Each entry is closed after its bytes are written, so the next write can start a new
            // entry on the same stream.
            zos.closeEntry();
        } finally {
            if (bis != null)
                bis.close();
        }
    }
}
