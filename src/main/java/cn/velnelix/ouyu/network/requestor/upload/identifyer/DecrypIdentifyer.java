/*
 * Decrypts a stored encrypted file for upload, reusing an existing decoded copy when one is
 * present, and forwards the decrypted path down the chain. recycle re-encrypts that file to the
 * message's encrypted path, deletes it only if this instance created it, then recycles the chain.
 * getPath must run first, since recycle relies on filePath and mMessage set there.
 */
package cn.velnelix.ouyu.network.requestor.upload.identifyer;

import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.resource.FileEncryptor;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

public class DecrypIdentifyer extends FileIdentifyer {


    private String filePath;

    private Message mMessage;

    /**
     * 存在解密文件
     */
    private boolean hasDecrypFileExistOriginal = false;

    @Override
    public String getPath(Message message, String path) {
        FileDecryptor decryptor = new FileDecryptor();
        // 判断解密文件是否已存在，不存在则解密
        String decodePath = OuYuResourceUtil.getDecodePath(path);
        hasDecrypFileExistOriginal = FileUtil.isFileExists(decodePath);
        if (hasDecrypFileExistOriginal) {
            filePath = decodePath;
        } else {
            // The output name comes from the message content, and decryption uses the database
            // secret key.
            filePath = decryptor.process(path, FileUtil.getFileName(message.msg_content), SqlChiperUtil.getSecretKey());
        }

        mMessage = message;
        String tmpPath = mIdentifyer == null ? filePath : mIdentifyer.getPath(message, filePath);
        return !FileUtil.isFileExists(tmpPath) ? filePath : tmpPath;
    }

    @Override
    public void recycle(boolean copy) {
        FileEncryptor encryptor = new FileEncryptor();
        encryptor.process(filePath, OuYuResourceUtil.getEncrypPath(mMessage), SqlChiperUtil.getSecretKey());

        // A decoded file that existed before getPath is kept; only one created by decryption here
        // is removed.
        if (!hasDecrypFileExistOriginal)
            FileUtil.deleteFile(filePath);

        if (mIdentifyer != null) {
            mIdentifyer.recycle(copy);
        }
    }
}
