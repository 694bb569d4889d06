/*
 * Encrypts the file into a per-message temporary upload path keyed by the message id and returns
 * that path; recycle deletes the temporary copy, then recycles the chain.
 */
package cn.velnelix.ouyu.network.requestor.upload.identifyer;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.resource.FileEncryptor;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

public class EncrypIdentifyer extends FileIdentifyer {

    private String filePath;

    @Override
    public String getPath(Message message, String path) {
        this.filePath = OuYuResourceUtil.getTempUploadPath(message);
        FileEncryptor encryptor = new FileEncryptor();
        encryptor.process(path, filePath, message.msg_id);
        // getPath does not call mIdentifyer.getPath, though recycle still reaches it.
        return filePath;
    }

    @Override
    public void recycle(boolean copy) {
        FileUtil.deleteFile(filePath);
        if (mIdentifyer != null) {
            mIdentifyer.recycle(copy);
        }
    }
}
