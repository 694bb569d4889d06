/*
 * Four-byte integer field with the same OuyuUtil conversion as A++. It accepts a Long on write and
 * returns an Integer on read.
 */
package cn.velnelix.ouyu.business.ofile.sections;

import cn.velnelix.ouyu.business.ofile.IFileSection;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class BPlusFileSection implements IFileSection<Integer, Long> {
    private long length = 4;

    @Override
    public Integer read(RandomAccessFile raf) throws IOException {
        byte[] b = new byte[(int) length];
        raf.read(b);
        return OuyuUtil.byteArrayToInt(b);
    }

    @Override
    public void write(OutputStream os, Long src) throws IOException {
        // intValue keeps only the low 32 bits, so 4294967301L is written as 5; a null src throws
        // NullPointerException.
        byte[] b = OuyuUtil.intToByteArray(src.intValue());
        os.write(b);
    }

    @Override
    public long length() {
        return length;
    }
}
