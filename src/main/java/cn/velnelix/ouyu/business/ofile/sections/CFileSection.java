/*
 * Variable-length section holding encrypted file content. read streams mLength bytes from the
 * RandomAccessFile into a temporary ".enc" file. It then decrypts that file with FileDecryptor and
 * mCryptorKey into the decode path for mFileName and returns the processor's result. write copies
 * the file at path src into the stream unchanged, so the caller supplies content that is already
 * encrypted.
 */
package cn.velnelix.ouyu.business.ofile.sections;

import cn.velnelix.ouyu.business.ofile.IFileSection;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 此段读取直接存入到文件，拿到文件的路径即可
 */
public class CFileSection implements IFileSection<String, String> {
    /**
     * Used to name both the temporary ".enc" file and the decrypted output.
     */
    private String mFileName;
    /**
     * Number of bytes this section spans in the container; read copies exactly this many.
     */
    private long mLength;
    private String mCryptorKey;

    public CFileSection(String fileName, String cryptorKey, long len) {
        mFileName = fileName;
        mLength = len;
        mCryptorKey = cryptorKey;
    }

    @Override
    public String read(RandomAccessFile raf) throws IOException {
        String tempDecodePath = OuYuResourceUtil.getTempDecodePath(mFileName + ".enc");
        // The buffer holds at most 4096 bytes, and less when the section is shorter (one byte when it is empty).
        int size = (int)(mLength == 0 ? 1 : (mLength <= 4096 ? mLength : 4096));
        byte[] b = new byte[size];
        FileOutputStream fos = new FileOutputStream(tempDecodePath);
        try {
            // 循环读取，直到读取完为止
            int count = (int) (mLength / b.length);
            // With 10000 bytes this is 2 full chunks and 1808 left over; with 100 it is 1 chunk
            // and 0 left; with 0 nothing is copied and the temporary file is empty.
            int left = (int) (mLength % b.length);
            for (int i = 0; i < count; i++) {
                raf.read(b);
                fos.write(b);
            }
            if (left > 0) {
                b = new byte[left];
                raf.read(b);
                fos.write(b);
            }
        } finally {
            // Closing in finally releases the temporary file even if a read fails, and it flushes
            // the file before decryption reads it.
            fos.close();
        }
        // 路径获取到了, 开始解密存储到指定文件内
        String toFile = OuYuResourceUtil.getDecodePath(mFileName);
        return new FileDecryptor().process(tempDecodePath, toFile, mCryptorKey);
    }

    @Override
    public void write(OutputStream os, String src) throws IOException {
        // 将加密文件内容写入
        FileUtil.writeFileFromIS(os, new File(src), false);
    }

    @Override
    public long length() {
        // Returns the length given to the constructor, so readers can skip past the section.
        return mLength;
    }
}
