/*
 * Fixed 64-byte raw block. read returns exactly 64 bytes from the current position.
 */
package cn.velnelix.ouyu.business.ofile.sections;

import cn.velnelix.ouyu.business.ofile.IFileSection;
import cn.velnelix.ouyu.util.ByteUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class BFileSection implements IFileSection<byte[], byte[]> {
    @Override
    public byte[] read(RandomAccessFile raf) throws IOException {
        long length = length();
        byte[] b = new byte[(int) length];
        raf.read(b);
        return b;
    }

    @Override
    public void write(OutputStream os, byte[] src) throws IOException {
        // src is fitted to 64 bytes before writing, so the section keeps its size whatever src's
        // length.
        byte[] temp = ByteUtils.shift(src, (int) length());
        os.write(temp);
    }

    @Override
    public long length() {
        return 64;
    }
}
