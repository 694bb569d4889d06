/*
 * Resolves the local file to show for a message or a path and decrypts it when needed, returning
 * the path of the readable file. A message whose msg_content is already an existing file is turned
 * into a plain path at construction. Otherwise the message's encrypted resource is decrypted
 * directly into its decode path. For a path, a file recognised as encrypted is checked for the
 * Suit6607 format, and otherwise decrypted with the storage key, whose output may itself need a
 * Suit6607 decode. An unencrypted path is returned unchanged.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.business.cryptor.Suit6607Identifyer;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import org.linphone.core.Encryptor;

public class DecodeFileRequestor extends LoadDbRequestor<String> {
    private String mPath;
    private Message message;

    public DecodeFileRequestor(Message msg) {
        this.message = msg;
        // When the content already points at an existing file, message is set to null so
        // decodeInternal takes the plain-path route and skips the resource-id lookups.
        if(FileUtil.isFileExists(msg.msg_content)){
            mPath=msg.msg_content;
            message=null;
        }

    }

    public DecodeFileRequestor(String path) {
        this.mPath = path;
    }

    @Override
    protected String getObservableT() {
        return decodeInternal("");
    }

    private String decodeInternal(String decodedPath) {
        // If the encrypted file named by the resource id is missing, the alternative encrypted
        // path from the message is kept in mPath for the path-based branch below.
        if(message!=null&&!FileUtil.isFileExists(OuYuResourceUtil.getEncrypPathByResourceId(message))){
            mPath=OuYuResourceUtil.getEncrypPath(message);
        }
        if(message!=null&&FileUtil.isFileExists(OuYuResourceUtil.getEncrypPathByResourceId(message))){
            // In this branch the decodedPath argument is ignored and the output always goes to the
            // message's own decode path.
            return decodeSuit6607(OuYuResourceUtil.getEncrypPathByResourceId(message),OuYuResourceUtil.getDecodePath(message));
        }

        // An empty decodedPath, as passed by getObservableT, means the output location is derived
        // from mPath.
        String decodePath = TextUtils.isEmpty(decodedPath) ? OuYuResourceUtil.getDecodePath(mPath) : decodedPath;
        LogUtil.d("---------------encode path:" + mPath);
        if (OuYuResourceUtil.isEncrypFile(mPath)) {
            if (new Suit6607Identifyer().identify(mPath)) {
                return decodeSuit6607(mPath, decodePath);
            }
            String decrypFileFullNanme = new FileDecryptor().process(mPath, decodePath, Encryptor.getStorageKey());
            // The storage-key decryption can yield a file that is still in Suit6607 format, so the
            // result is checked and decoded a second time.
            if (new Suit6607Identifyer().identify(decrypFileFullNanme)) {
                return decodeSuit6607(decrypFileFullNanme, decodePath);
            } else {
                return decrypFileFullNanme;
            }
        }
        return mPath;
    }


    public String decodeDirect(String decodePath) {
        return decodeInternal(decodePath);
    }


    private String decodeSuit6607(String encodePath, String pathName) {
        String tempName = pathName;
        // Source and target must differ, so when they match, the output name is rebuilt from the
        // directory name, a time value and the extension.
        if (ObjectHelper.requireNotNullString(encodePath).equalsIgnoreCase(pathName)) {
            String extName = FileUtil.getExterntionName(pathName);
            tempName = FileUtil.getDirName(pathName) + "." + DateUtil.adjustTime() + extName;
        }
        // A non-zero result from the hash-checked decode makes this return an empty string rather
        // than a path.
        if (Encryptor.decodeFileWidthCheckHash(encodePath, tempName) == 0) {
            return tempName;
        }
        return "";
    }
}
