/*
 * For oudoc files, reads the document content without decrypting it, builds the outgoing version
 * with generateSendOudoc, and remembers its part C encrypted file path; other files pass straight
 * through. The original path is handed to the chain either way. recycle deletes the remembered
 * part C file, if any, then recycles the chain.
 */
package cn.velnelix.ouyu.network.requestor.upload.identifyer;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.entity.OudocFileModel;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.OuyuUtil;

import org.linphone.core.Encryptor;

public class OudocIdentifyer extends FileIdentifyer {

    private String oudocPartCFilepath;

    @Override
    public String getPath(Message message, String path) {
        if (OuYuResourceUtil.isOudoc(path)) {
            OudocFileModel oudocContent = OuyuUtil.getOudocContentWithoutDecrypt(Encryptor.instance(), path);
            // A null content result leaves oudocPartCFilepath unset, so recycle deletes nothing at
            // this level for it.
            if (oudocContent != null) {
                oudocPartCFilepath = oudocContent.partCFileEncryptPath;
                OuyuUtil.generateSendOudoc(oudocContent);
            }
        }

        String tmpPath = mIdentifyer == null ? path : mIdentifyer.getPath(message, path);
        return !FileUtil.isFileExists(tmpPath) ? path : tmpPath;
    }

    @Override
    public void recycle(boolean copy) {
        if (oudocPartCFilepath != null) {
                FileUtil.deleteFile(oudocPartCFilepath);
        }

        if (mIdentifyer != null) {
            mIdentifyer.recycle(copy);
        }
    }
}
