/*
 * Encrypts an existing file with the Encryptor library straight to the given output path, keyed by
 * the key's bytes. Returns that path on success, or an empty string when the input is missing or
 * encryption fails.
 */
package cn.velnelix.ouyu.resource;

import cn.velnelix.ouyu.util.FileUtil;

import io.reactivex.annotations.NonNull;

import java.io.FileNotFoundException;

import org.linphone.core.Encryptor;

/**
 * <p></p>
 * Encryption Operation
 */
public class FileEncryptor implements ICryptor {

    @Override
    public String process(@NonNull String inPutPath, @NonNull String outPutPath, String key) {
        if (FileUtil.isFileExists(inPutPath)) {
            return Encryptor.instance().encryptFile(inPutPath, outPutPath, key.getBytes()) ? outPutPath : "";
        } else {
            try {
                throw new FileNotFoundException("Decryp File is not found");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
