/*
 * Four-byte integer field, converted with OuyuUtil in both directions. The Suit6607 encoders store
 * B's meaningful length in it.
 */
package cn.velnelix.ouyu.business.ofile.sections;

import cn.velnelix.ouyu.business.ofile.IFileSection;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class APlusPlusFileSection implements IFileSection<Integer, Integer> {
    @Override
    public Integer read(RandomAccessFile raf) throws IOException {
        long length = length();
        byte[] b = new byte[(int) length];
        raf.read(b);
        // Whatever OuyuUtil decodes is returned unchanged; callers use it directly as a byte
        // count.
        return OuyuUtil.byteArrayToInt(b);
    }

    @Override
    public void write(OutputStream os, Integer src) throws IOException {
        byte[] b = OuyuUtil.intToByteArray(src);
        os.write(b);
    }

    /**
     * 长度为 4 的字段，记录 B 段的有效内容长度
     */
    @Override
    public long length() {
        return 4;
    }
}
