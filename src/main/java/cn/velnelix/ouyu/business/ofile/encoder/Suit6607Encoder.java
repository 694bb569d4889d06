/*
 * Turns a message's source file into a container in place at its target path. It optionally writes
 * a 32-byte A header, appends the source bytes, then reopens the result with RandomAccessFile.
 * Past the A+ area it reads the A++ length field and the 64-byte B block, passes B through
 * getContentOfB and Encryptor with the storage key, and writes the encrypted length and B back
 * over the same bytes. consume lets Suit6607Identifyer decide whether a path belongs to this
 * encoder. Subclasses change B before encryption by overriding getContentOfB.
 */
package cn.velnelix.ouyu.business.ofile.encoder;

import cn.velnelix.ouyu.business.cryptor.Suit6607Identifyer;
import cn.velnelix.ouyu.business.ofile.sections.AFileSection;
import cn.velnelix.ouyu.business.ofile.sections.APlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.APlusPlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.BFileSection;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.ByteUtils;
import cn.velnelix.ouyu.util.CloseUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.linphone.core.Encryptor;

public class Suit6607Encoder extends AbstractEncoder {
    /**
     * Chooses whether the 32-byte A header is written first, and so where A++ and B sit; the
     * no-argument constructor sets it to true.
     */
    private boolean mWithASection = true;

    public Suit6607Encoder() {
        this(true);
    }

    public Suit6607Encoder(boolean withA) {
        super(new DefaultEncoder());
        this.mWithASection = withA;
    }

    @Override
    void convertActual(Message msg) {
        // Both paths come from AbstractEncoder helpers for this message; the target is written and
        // later read back, and the source is deleted only on success.
        String from = getFromFile(msg);
        String to = getToFile(msg);
        FileOutputStream fos = null;
        RandomAccessFile raf = null;
        boolean done = false;
        try {
            // Opening the stream creates or truncates the target, so the output starts empty even
            // when no A header is written.
            fos = new FileOutputStream(to);
            if (mWithASection) {
                new AFileSection().write(fos, "");
                // The stream is closed here so the A bytes are on disk before the source is
                // appended after them; the second close in finally is harmless for a
                // FileOutputStream.
                CloseUtil.closeIO(fos);
            }
            FileInputStream fis = new FileInputStream(from);
            FileUtil.writeFileFromIS(new File(to), fis, true);
            raf = new RandomAccessFile(to, "rw");
            // With A, 32 + 16 = 48 is the offset of the A++ field and B follows at 52; without A, 16.
            long seekPos = (mWithASection ? new AFileSection().length() : 0) + new APlusFileSection().length();
            raf.seek(seekPos);
            // Reading A++ also moves the file pointer to the start of B, so B must be read
            // straight after it.
            int effectLength = new APlusPlusFileSection().read(raf);
            byte[] dataB = new BFileSection().read(raf);
            // Only the first effectLength bytes of B go on to the hook and encryption; for
            // example, if A++ holds 20, a 20-byte slice is encrypted.
            dataB = ByteUtils.shift(dataB, effectLength);
            // The message's msg_id is passed so a subclass can tie B's content to this message.
            dataB = getContentOfB(dataB, msg.msg_id);
            dataB = Encryptor.instance().encode(dataB, Encryptor.getByteArrayStorageKey());
            // The length is taken before B is fitted to 64 bytes, so A++ holds the encrypted size,
            // not the section size.
            int encryptDataLength = dataB.length;
            // Back at the A++ offset, A++ gets the encrypted length and B is rewritten as 64 bytes.
            raf.seek(seekPos);
            raf.write(OuyuUtil.intToByteArray(encryptDataLength));
            raf.write(ByteUtils.shift(dataB, (int) new BFileSection().length()));
            // Set only after both writes succeed, so any exception leaves it false and the finally
            // block removes the target.
            done = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeIO(fos, raf);
            // The source is removed only after a successful conversion; after a failed one the
            // output is removed, so callers do not take it for a container.
            if (done) {
                FileUtil.deleteFile(from);
            } else {
                FileUtil.deleteFile(to);
            }
        }

    }

    @Override
    boolean consume(String from) {
        // Returns true when the identifier recognises the path, meaning this encoder claims the
        // file.
        return new Suit6607Identifyer().identify(from);
    }

    /**
     * B 段内容加密之前的二次加工，默认原样返回，子类可以重写该方法自行进行处理
     */
    protected byte[] getContentOfB(byte[] fileBytes, String exchangeId) {
        return fileBytes;
    }
}
