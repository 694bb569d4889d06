/*
 * Runnable that decrypts a message's locally stored encrypted resource with the database secret
 * key, then posts a success event if the decrypted file exists. process can also be called
 * directly to get the result, which run discards.
 */
package cn.velnelix.ouyu.resource;

import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

/**
 * <p></p>
 * Decoder for Resources saved in locale
 */

public class ResDecoder implements Runnable {
    private Message mMessage;
    private String mLocalFilePath = "";

    public ResDecoder(Message message, String localFilePath) {
        mMessage = message;
        this.mLocalFilePath = localFilePath;
    }

    @Override
    public void run() {
        process();
    }

    public boolean process() {

        String outFilePath = OuYuResourceUtil.getDecodePath(mMessage.msg_content);

        // Any earlier decoded copy is deleted first, so the existence check after decryption
        // reflects only this run.
        if (FileUtil.isFileExists(outFilePath)) {
            FileUtil.deleteFile(outFilePath);
        }
        String encryFile;

        // A msg_content whose file name carries a UUID is already the encrypted file path;
        // otherwise the encrypted path is derived from the message.
        if (OuYuResourceUtil.isFileNameWithUUID(mMessage.msg_content)) {
            encryFile = mMessage.msg_content;
        } else {
            encryFile = OuYuResourceUtil.getEncrypPath(mMessage);
        }
        FileDecryptor fileDecryptor = new FileDecryptor();
        String decodeFilePath = OuYuResourceUtil.getDecodePath(encryFile);
        String localFilepath = fileDecryptor.process(encryFile, decodeFilePath, SqlChiperUtil.getSecretKey());
        boolean res = FileUtil.isFileExists(localFilepath);
        if (res) {
            EventManager.sendResDownload$DecodeSuccessEvent(mMessage);
        }
        return res;
    }
}
