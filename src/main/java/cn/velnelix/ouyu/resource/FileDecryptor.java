/*
 * Decrypts an existing file with the Encryptor library into a location derived from the given
 * output path. Returns that location on success and an empty string when the input is missing or
 * decryption fails.
 */
package cn.velnelix.ouyu.resource;

import androidx.annotation.NonNull;

import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.FileNotFoundException;

import org.linphone.core.Encryptor;

/**
 * <p></p>
 * Decryption Operation
 */
public class FileDecryptor implements ICryptor {

    @Override
    public String process(@NonNull String inPutPath, String outPutPath, String key) {
        if (FileUtil.isFileExists(inPutPath)) {
            // The caller's output path is not used as is: it is mapped through getDecodePath, and
            // that result is where the file is written and what is returned.
            String distPath = OuYuResourceUtil.getDecodePath(outPutPath);
            return Encryptor.instance().decryptFile(inPutPath, distPath, key.getBytes()) ? distPath : "";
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
