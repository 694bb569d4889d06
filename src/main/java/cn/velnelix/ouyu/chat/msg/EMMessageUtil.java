/*
 * Builds message ids and rewrites file names that carry such an id. The id is a UUID plus a
 * five-character tail, and the methods use the same regex to detect it, strip it or swap it for
 * another id.
 */
package cn.velnelix.ouyu.chat.msg;

import android.text.TextUtils;

import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;

import java.util.UUID;

public class EMMessageUtil {

    private static final String TAG="EMMessageUtil";
    /**
     * 随机uuid + "-" + 当前时间十六进制串的末尾部分
     */
    public static String getUniqueMessageId() {
        // Example: a hex time of "18b2c3d4e5f" loses its first six characters and leaves "d4e5f",
        // the five characters that the \w{5} part of the file-name regex expects.
        String timeHexString = Long.toHexString(DateUtil.adjustTime()).substring(6);
        return UUID.randomUUID().toString() + "-" + timeHexString;
    }

    /**
     * 判断一个文件名是否以"-UUID"结尾了
     */
    public static boolean endWithUUid(String fileName) {
        try {
            String ex = FileUtil.getFileExtension(fileName);

            // The id must sit at the very end, followed only by the extension, as in
            // "a-<uuid>-d4e5f.png". Any exception is reported as false.
            String keyStr = "(-\\w{8}(-\\w{4}){3}-\\w{12}-\\w{5}" + (TextUtils.isEmpty(ex) ? "" : "." + ex) + ")";
            if (fileName.matches(".*" + keyStr)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String replaceUuId(String fileName, String uId) {
        String ex = FileUtil.getFileExtension(fileName);
        String ext = (TextUtils.isEmpty(ex) ? "" : "." + ex);
        String keyStr = "(-\\w{8}(-\\w{4}){3}-\\w{12}-\\w{5}" + ext + ")";
        if (endWithUUid(fileName)) {
            return fileName.replaceAll(keyStr, "-" + uId + ext);
        } else {
            // Without an id, the new id is inserted before the extension, so "photo.png" becomes
            // "photo-<uId>.png". A name with no extension just gets "-<uId>" appended.
            if (TextUtils.isEmpty(ext)) {
                return fileName + "-" + uId;
            }
            return fileName.replaceAll(ext, "-" + uId) + ext;
        }
    }

    private static String getSuffix(String fileName, char key) {
        int startPos = fileName.lastIndexOf(key);
        String msgPrefix = " ";
        int length = fileName.length();
        // Returns the text from the last key to the end, e.g. ".txt" for "a.txt". It returns a
        // single space when the key is absent, at index 0 or the last character.
        if (startPos > 0 && (startPos + 1) != length) {
            msgPrefix = fileName.substring(startPos, fileName.length());
        }
        return msgPrefix;
    }

    public static String getSourceName(String fileName) {
        String msgPrefix = getSuffix(fileName, '.');
        String keyStr = "(-\\w{8}(-\\w{4}){3}-\\w{12}-\\w{5}" + msgPrefix + ")";
        //如果是uuid的格式,就直接替换消息名
        return fileName.replaceAll(keyStr, msgPrefix);
    }

    /**
     * 去除文件名中的uuid，.enc结尾的再去掉扩展名
     */
    public static String getNameByShieldUUID(String fileName) {
        String keyStr = "(-\\w{8}(-\\w{4}){3}-\\w{12}-\\w{5})";
        // Removes every id segment anywhere in the name, so "doc-<id>.pdf.enc" becomes
        // "doc.pdf.enc" and then "doc.pdf".
        String realName = fileName.replaceAll(keyStr, "");
        if (!TextUtils.isEmpty(realName) && realName.endsWith(".enc")) {
            realName = getFileNameNoEx(realName);
        }
        return realName;
    }

    /**
     * 去除文件名的后缀
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Cuts at the last dot, so "a.b.c" gives "a.b". A name with no dot, as well as null or
            // empty input, is returned unchanged.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }
}
