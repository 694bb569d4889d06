/*
 * Contract shared by the file encryptor and decryptor; process returns the path of the file it
 * produced.
 */
package cn.velnelix.ouyu.resource;

import java.io.IOException;

/**
 * <p></p>
 * File Crypt
 */
public interface ICryptor {
    String process(String inPutPath, String outPutPath, String key) throws IOException;
}
