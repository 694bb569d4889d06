/*
 * Encoder that always consumes and writes the sectioned container: an optional A, then A+ with
 * version 6607, A++ with the key block's length and B with the id bytes. B+, C, D+ and E then
 * carry the encrypted content and the source hash. The content is encrypted to a temp file keyed
 * by a fresh 32-character id and written into C. The source is deleted only after success, when
 * deletion is enabled, and the output is deleted on any failure.
 */
package cn.velnelix.ouyu.business.ofile.encoder;

import android.text.TextUtils;

import cn.velnelix.ouyu.business.ofile.sections.AFileSection;
import cn.velnelix.ouyu.business.ofile.sections.APlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.APlusPlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.BFileSection;
import cn.velnelix.ouyu.business.ofile.sections.BPlusFileSection;
import cn.velnelix.ouyu.business.ofile.sections.CFileSection;
import cn.velnelix.ouyu.business.ofile.sections.DPlushFileSection;
import cn.velnelix.ouyu.business.ofile.sections.EFileSection;
import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.resource.FileEncryptor;
import cn.velnelix.ouyu.util.CloseUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.linphone.core.Encryptor;

public class DefaultEncoder extends AbstractEncoder {

    private boolean mIsDelSrc = true;

    public DefaultEncoder() {
        super(null);
    }

    @Override
    void convertActual(Message message) {
        // 原文路径
        String srcFile = getFromFile(message);
        // 加密后的文件路径
        String outputFile = getToFile(message);
        FileOutputStream fileOutputStream = null;
        String encodeTmpFile = null;
        boolean result = true;

        try {
            // The output is created before the source is checked, so a missing source leaves an
            // output file until the cleanup at the end removes it.
            fileOutputStream = new FileOutputStream(outputFile);
            if (isWriteAFileSection()){
                //固定前缀AFileSection
                AFileSection aFileSection = new AFileSection();
                aFileSection.write(fileOutputStream, "");
            }
            //协议版本APLusFileSection
            APlusFileSection aPlusFileSection = new APlusFileSection();
            aPlusFileSection.write(fileOutputStream, "6607");

            //随机生成的密钥BFileSection
            String uniqueMessageId = EMMessageUtil.getUniqueMessageId();
            // These 32 characters serve both as B's content and as the key for encrypting the
            // content.
            uniqueMessageId = uniqueMessageId.substring(0, 32);
            byte[] idByte = uniqueMessageId.getBytes("UTF-8");
            //B加密
            if (isEncrypBFileSection()){
                // Encrypted with the storage key unless a subclass turns this off; A++ records the
                // resulting length, which may differ from 32.
                idByte = Encryptor.instance().encode(idByte, Encryptor.getByteArrayStorageKey());
            }
            APlusPlusFileSection aPlusPlusFileSection = new APlusPlusFileSection();
            aPlusPlusFileSection.write(fileOutputStream, idByte.length);
            BFileSection bFileSection = new BFileSection();
            bFileSection.write(fileOutputStream, idByte);
            // 如果源文件存在，则加密
            if (FileUtil.isFileExists(srcFile)) {
                // 使用creativetogether计算hash
                byte[] fileHash = Encryptor.instance().hash(srcFile);

                // creativetogether加密
                String tempName = TextUtils.isEmpty(message.msg_resourceuuid) ? ""+DateUtil.adjustTime() : message.msg_resourceuuid;
                // The temp name falls back to a time value when the message has no resource uuid.
                encodeTmpFile = OuYuResourceUtil.getTempEncodePath(tempName);
                FileEncryptor fe = new FileEncryptor();
                // Encrypts the source keyed by the 32-character id; failure is detected by
                // checking that the returned path exists.
                String fileEncodeSuccess = fe.process(srcFile, encodeTmpFile, uniqueMessageId);
                if (FileUtil.isFileExists(fileEncodeSuccess)) {
                    // The encrypted length goes into B+ and sizes C, which is written from that
                    // encrypted file.
                    long encryptLen = FileUtil.getFileSize(fileEncodeSuccess);
                    // BPlusFileSection
                    BPlusFileSection bPlushFileSection = new BPlusFileSection();
                    bPlushFileSection.write(fileOutputStream, encryptLen);

                    //   CFileSection
                    CFileSection cFileSection = new CFileSection(message.msg_resourceuuid, uniqueMessageId, encryptLen);
                    cFileSection.write(fileOutputStream, fileEncodeSuccess);

                    // DPlushFileSection
                    DPlushFileSection dPlushFileSection = new DPlushFileSection();
                    // D+ records the length of the hash that E then holds, so a reader can size E.
                    dPlushFileSection.write(fileOutputStream, fileHash.length);

                    //  EFileSection
                    EFileSection eFileSection = new EFileSection(fileHash.length);
                    eFileSection.write(fileOutputStream, fileHash);
                } else {
                    // 加密失败
                    result = false;
                }
                // 删除缓存文件
                FileUtil.deleteFile(fileEncodeSuccess);
            } else {
                // 源文件不存在
                result = false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            // The stream is closed on every path; the source is deleted only when enabled and
            // nothing failed.
            CloseUtil.closeIO(fileOutputStream);
            // 删除源文件
            if (mIsDelSrc && result) {
                FileUtil.deleteFile(srcFile);
            }
        }
        // 不成功删除加密后的文件
        if (!result) {
            // Any failure, including a missing source or failed encryption, leaves no partial
            // output behind.
            FileUtil.deleteFile(outputFile);
        }
    }

    public DefaultEncoder withDeleteSrc(boolean aIsDelSrc){
        mIsDelSrc = aIsDelSrc;
        return this;
    }

    /**
     * Hook that DefaultEncoderFliper overrides, together with isEncrypBFileSection, to drop the A
     * section and B's encryption.
     */
    boolean isWriteAFileSection() {
        return true;
    }

    boolean isEncrypBFileSection(){
        return true;
    }

    /**
     * Always true, so this encoder handles whatever reaches it as the last link.
     */
    @Override
    boolean consume(String srcPath) {
        return true;
    }
}
