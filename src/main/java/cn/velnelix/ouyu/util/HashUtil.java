/*
 * Streams a file in 1 KB chunks into a MessageDigest and renders the result as lowercase hex. Both
 * public methods share this loop and return null on any failure, including a missing file.
 */
package cn.velnelix.ouyu.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 计算文件的一些Hash值
 */
public class HashUtil {

    /**
     * 计算文件的MD5值
     * @param path
     * @return
     */
    public static String fileToMD5(String path) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // Ends when read returns -1; only positive counts reach the digest.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            byte[] b = digest.digest();
            return convertHashToString(b);
        } catch (Exception e) {
            return null;
        } finally {
            // Close errors are swallowed so an already computed hash is still returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 计算文件的SHA-256值
     * @param path
     * @return
     */
    public static String fileToSHA1(String path) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            // The algorithm here is SHA-256, so the result has 64 hex characters.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            int numRead = 0;
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            byte[] b = digest.digest();
            return convertHashToString(b);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static String convertHashToString(byte[] md5Bytes) {
        String returnVal = "";
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff maps negative bytes to 128..255, and adding 0x100 forces three hex
            // digits so substring(1) keeps two with a leading zero: 0x0a becomes 10a, then 0a.
            returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16)
                    .substring(1);
        }
        return returnVal.toLowerCase();
    }
}
