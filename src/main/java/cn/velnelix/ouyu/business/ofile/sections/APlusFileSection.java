/*
 * Fixed 16-byte string field. write encodes src as UTF-8 and fits it to 16 bytes. read returns the
 * bytes before the first zero, decoded as UTF-8.
 */
package cn.velnelix.ouyu.business.ofile.sections;

import cn.velnelix.ouyu.business.ofile.IFileSection;
import cn.velnelix.ouyu.util.ByteUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class APlusFileSection implements IFileSection<String, String> {
    @Override
    public String read(RandomAccessFile raf) throws IOException {
        byte[] b = new byte[(int) length()];
        raf.read(b);

        // Counts bytes up to the first zero. For example, "abc" followed by zeros gives 3 and
        // returns "abc"; sixteen non-zero bytes give 16.
        int count = 0;
        for (int i = 0; i < b.length; i++) {
            if (b[i] != 0) {
                count++;
            } else {
                break;
            }
        }

        byte[] dest = new byte[count];
        for (int i = 0; i < dest.length; i++) {
            dest[i] = b[i];
        }

        return new String(dest, "UTF-8");
    }

    @Override
    public void write(OutputStream os, String src) throws IOException {
        byte[] b = src.getBytes("UTF-8");
        byte[] dest = ByteUtils.shift(b, (int) length());
        os.write(dest);

    }

    @Override
    public long length() {
        return 16;
    }
}
