/*
 * Decoder link for files that Suit6607Identifyer recognizes; other files fall through to
 * DefaultDecoder. It walks the section layout in order with a running byte offset: each section is
 * read at the offset, then its length is added before the next seek. Earlier sections set up later
 * ones: A++ gives the shift for B, B gives the id passed to C, B+ gives C's length and D+ gives
 * E's length.
 */
package cn.velnelix.ouyu.business.ofile.decoder;

import cn.velnelix.ouyu.business.cryptor.Suit6607Identifyer;
import cn.velnelix.ouyu.business.ofile.IFileSection;
import cn.velnelix.ouyu.business.ofile.sections.AFileSection;
import cn.velnelix.ouyu.business.ofile.sections.APlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.APlusPlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.BFileSection;
import cn.velnelix.ouyu.business.ofile.sections.BPlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.CFileSection;
import cn.velnelix.ouyu.business.ofile.sections.DPlushFileSection;
import cn.velnelix.ouyu.business.ofile.sections.EFileSection;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.ByteUtils;
import cn.velnelix.ouyu.util.FileUtil;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.linphone.core.Encryptor;

public class Suit6607Decoder extends AbstractDecoder {

    /**
     * Whether files begin with an A section that must be skipped.
     */
    private boolean mASection;

    public Suit6607Decoder(boolean aSection) {
        super(new DefaultDecoder());
        this.mASection = aSection;
    }

    @Override
    String convertActual(Message message) {
        String result = "";

        String encryptedFile = getFromFile(message);
        try (RandomAccessFile reader = new RandomAccessFile(encryptedFile, "rw")) {

            // 跳过A和A+段
            long offset = 0;
            // For example, with the A section present, A++ starts at A.length() + A+.length().
            if (mASection) {
                offset += new AFileSection().length();
            }
            offset += new APlusFileSection().length();

            reader.seek(offset);
            IFileSection<Integer, Integer> aPlusPlus = new APlusPlusFileSection();
            int shift = aPlusPlus.read(reader);
            offset += aPlusPlus.length();

            reader.seek(offset);

            BFileSection bSection = new BFileSection();
            byte[] encyptedB = bSection.read(reader);
            // B holds the id bytes, shifted by the A++ value and encrypted with the storage key; a
            // failed decode gives an empty id instead of null.
            byte[] idByte = Encryptor.instance().decode(ByteUtils.shift(encyptedB, shift), Encryptor.getByteArrayStorageKey());
            String linphoneId = idByte == null ? "" : new String(idByte);
            offset += bSection.length();
            reader.seek(offset);

            IFileSection<Integer, Long> bPlusSection = new BPlusFileSection();
            int cLength = bPlusSection.read(reader);
            offset += bPlusSection.length();
            reader.seek(offset);

            IFileSection<String, String> cSection = new CFileSection(FileUtil.getFileName(encryptedFile), linphoneId, cLength);
            // C gets the encrypted file's name, the decoded id and the B+ length; its string
            // result is what this method returns.
            result = cSection.read(reader);
            offset += cSection.length();
            reader.seek(offset);

            IFileSection<Integer, Integer> dPlusSection = new DPlushFileSection();
            int eLentgh = dPlusSection.read(reader);
            offset += dPlusSection.length();
            reader.seek(offset);


            // E holds the stored hash, with the length that D+ gave.
            byte[] sum1 = (byte[]) new EFileSection(eLentgh).read(reader);
            byte[] sum2 = Encryptor.instance().hash(result);

            // 校验结果不影响返回值
            sum1.equals(sum2);

        } catch (IOException e) {
            // I/O errors are only logged: the method returns the empty string, or C's result if
            // the error came after C was read.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected boolean consume(String filePath) {
        return new Suit6607Identifyer().identify(filePath);
    }

}
