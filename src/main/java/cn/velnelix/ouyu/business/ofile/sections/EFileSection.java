/*
 * Raw section whose size is fixed when it is constructed. read returns that many bytes; write
 * writes src as it is.
 */
package cn.velnelix.ouyu.business.ofile.sections;

import cn.velnelix.ouyu.business.ofile.IFileSection;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class EFileSection implements IFileSection<byte[], byte[]> {
    private int mLength = 0;

    public EFileSection(int len) {
        mLength = len;
    }

    @Override
    public byte[] read(RandomAccessFile raf) throws IOException {
        // A negative length makes this allocation throw NegativeArraySizeException.
        byte[] b = new byte[mLength];
        raf.read(b);
        return b;
    }

    @Override
    public void write(OutputStream os, byte[] src) throws IOException {
        // src is not fitted to mLength, so the caller must pass exactly mLength bytes to keep the
        // layout.
        os.write(src);
    }

    @Override
    public long length() {
        return mLength;
    }
}
