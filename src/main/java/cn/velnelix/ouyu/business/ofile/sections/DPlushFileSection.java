/*
 * Four-byte integer field, encoded and decoded with OuyuUtil like A++.
 */
package cn.velnelix.ouyu.business.ofile.sections;

import cn.velnelix.ouyu.business.ofile.IFileSection;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class DPlushFileSection implements IFileSection<Integer, Integer> {
    /**
     * 读取D段内容
     */
    @Override
    public Integer read(RandomAccessFile raf) throws IOException {
        byte[] b = new byte[(int) length()];
        raf.read(b);
        return OuyuUtil.byteArrayToInt(b);
    }

    @Override
    public void write(OutputStream os, Integer src) throws IOException {
        // Unboxing a null src throws NullPointerException before anything is written.
        byte[] b = OuyuUtil.intToByteArray(src.intValue());
        os.write(b);
    }

    @Override
    public long length() {
        return 4;
    }
}
