/*
 * Fixed 32-byte A header. write ignores src and writes the Encryptor hash of "<user
 * number>-<Android client code>-248", fitted to 32 bytes. read returns the next 32 bytes decoded
 * as UTF-8.
 */
package cn.velnelix.ouyu.business.ofile.sections;

import cn.velnelix.ouyu.business.ofile.IFileSection;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.ByteUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.linphone.core.Encryptor;

public class AFileSection implements IFileSection<String, String> {
    //读取A段内容(32个字节)
    @Override
    public String read(RandomAccessFile raf) throws IOException {
        long length = length();
        byte[] b = new byte[(int) length];
        raf.read(b);
        return new String(b, "UTF-8");
    }

    //写入A段
    @Override
    public void write(OutputStream os, String src) throws IOException {
        // The content depends only on the current user's number and constants, so every file
        // written for one user gets the same A header.
        String mid = UserInfoManager.getNumber() + "-" + ConstCode.Client_Android + "-248";
        byte[] before = Encryptor.instance().hash(mid.getBytes("UTF-8"));
        before = ByteUtils.shift(before, (int) length());
        os.write(before);
        os.flush();
    }

    //A段长度
    @Override
    public long length() {
        return 32;
    }
}
