/*
 * Turns a downloaded oudoc resource into the app's locally encrypted copy. The decoded download is
 * decrypted with a key taken from the file name in the message content, parsed into an
 * OudocFileModel and checked against its verify code. A failed check deletes the decrypted result
 * and the part-C file and stops. On success the model gets the encoded UUID and the user's MD5, a
 * local oudoc is generated, and the decrypted result is encrypted with the database secret key
 * into the message's resource path. Intermediate files are then deleted, except the decrypted
 * result when isReply is true.
 */
package cn.velnelix.ouyu.resource.file;

import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.entity.OudocFileModel;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.resource.ResDownloader;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.io.File;
import java.io.IOException;

import org.linphone.core.Encryptor;

public class OuDocFileDownloader extends ResDownloader {

    public OuDocFileDownloader(Message message, boolean isReply) {
        super(message, isReply);
    }

    @Override
    protected void encrypCopyToResourceDir(String decodePath, boolean isReply) {
        if (!FileUtil.isFileExists(decodePath)) return;
        String key = FileUtil.getFileName(msg.msg_content);
        FileDecryptor fileDecryptor = new FileDecryptor();
        String result = fileDecryptor.process(decodePath, key, msg.msg_id);
        OudocFileModel fileModel = OuyuUtil.getOudocContent(result);
        if (!OuyuUtil.fileCheck(Encryptor.instance(), fileModel.verifyCode, fileModel.uuid, fileModel.partCFileEncryptPath)) {//文件校验不通过
            FileUtil.deleteFile(result);
            FileUtil.deleteFile(fileModel.partCFileEncryptPath);
            return;
        }
        byte[] encryptUuid = Encryptor.instance().encode(fileModel.uuid.getBytes(), SqlChiperUtil.getSecretKey().getBytes());
        fileModel.encryptUuid = encryptUuid;
        fileModel.userMd5 = UserInfoManager.getUserMD5(ConstCode.Client_Android);
        boolean success = OuyuUtil.generateLocalOudoc(fileModel);
        // If generating the local oudoc fails, nothing is written to the destination and the
        // decoded and intermediate files stay in place.
        if (!success) return;
        String dest = OuYuResourceUtil.getEncrypPath(msg);
        File fout = new File(dest);
        try {
            // An existing file at the destination is removed before encryption writes it;
            // otherwise an empty file is created there first.
            if (fout.exists()) {
                fout.delete();
            } else {
                fout.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Encryptor.instance().encryptFile(result, dest, SqlChiperUtil.getSecretKey().getBytes());         // 加密源文件
        if (!isReply)
            FileUtil.deleteFile(result);
        FileUtil.deleteFile(decodePath);
        FileUtil.deleteFile(fileModel.partCFileEncryptPath);
    }
}
