package cn.velnelix.ouyu.business.ofile.encoder;

import cn.velnelix.ouyu.business.ofile.sections.APlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.APlusPlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.BFileSection;
import cn.velnelix.ouyu.util.ByteUtils;
import cn.velnelix.ouyu.util.CloseUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.linphone.core.Encryptor;

/**
 * Copies mFrom into mTo without its first 32 bytes (the A section), then decrypts B of the copy in
 * place. mFrom is left as it is.
 */
public class Suit6607EncoderFliper {
    private String mFrom;
    private String mTo;

    public Suit6607EncoderFliper(String from, String to) {
        this.mFrom = from;
        this.mTo = to;
    }

    public void convert() {
        FileInputStream fis = null;
        RandomAccessFile raf = null;
        try {
            fis = new FileInputStream(mFrom);
            byte[] commu = new byte[32];
            fis.read(commu);
            FileUtil.writeFileFromIS(new File(mTo), fis, false);
            raf = new RandomAccessFile(mTo, "rw");
            // Without A, the A++ field sits at offset 16 and B starts at 20.
            long seekPos = (int) new APlusFileSection().length();
            raf.seek(seekPos);
            int effectLength = new APlusPlusFileSection().read(raf);
            BFileSection bSection = new BFileSection();
            byte[] dataB = bSection.read(raf);
            // B is sized to the A++ value before it is decrypted, so its padding is not decrypted.
            dataB = ByteUtils.shift(dataB, effectLength);
            dataB = Encryptor.instance().decode(dataB, Encryptor.getByteArrayStorageKey());
            dataB = getContentOfB(dataB);
            int encryptDataLength = dataB.length;
            dataB = ByteUtils.shift(dataB, (int) bSection.length());
            // The length field gets B's length before B is sized to 64, as Suit6607Encoder writes it.
            raf.seek(seekPos);
            raf.write(OuyuUtil.intToByteArray(encryptDataLength));
            raf.write(dataB);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is removed, so it is not uploaded as if it were whole.
            FileUtil.deleteFile(mTo);
        } finally {
            CloseUtil.closeIO(fis, raf);
        }
    }

    /**
     * B 段内容解密之后的二次加工，默认原样返回，子类可以重写该方法自行进行处理
     */
    protected byte[] getContentOfB(byte[] fileBytes) {
        return fileBytes;
    }
}
