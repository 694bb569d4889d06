package cn.velnelix.ouyu.database.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import cn.velnelix.ouyu.util.FileUtil;

import java.io.File;

/**
 * Builds decrypted-resource file names and directories under external storage
 * /Android/data/<package>/.
 */
public class ResourceLocalPathUtil {

    public static final String RESOURCE_LOCAL_DECRYP_DIR = "decryp/";

    /**
     * Renames with msgId, then places the file in the decrypt dir. The rename keeps a trailing
     * ".enc", and getDecodePath then drops it.
     */
    public static String getLocalDecryptPath(Application application, String id, String path, String msgId) {
        return getDecodePath(application, id, getDecryptFileNameWithMsgID(path, msgId));
    }

    /**
     * Puts msg into the file name and keeps a trailing ".enc" at the end. Without a UUID tail,
     * name "photo", extension "jpg" and msg "m1" give "photo-m1.jpg". With no extension the result
     * is "photo-m1".
     */
    public static String getDecryptFileNameWithMsgID(String path, String msg) {
        String newName = path;
        int isEnc = 0;
        // 将扩展名.enc取出
        if (!TextUtils.isEmpty(path) && path.endsWith(".enc")) {
            isEnc = 1;
            // Only the last ".enc" is cut here. It is added back before returning.
            path = path.substring(0, path.lastIndexOf(".enc"));
            newName = path;
        }
        // 将uuid后面的扩展名取出
        if (endWithUUid(path)) {
            newName = replaceUuId(path, msg);
            String end = FileUtil.getFileExtension(newName);
            newName = newName.substring(0, newName.lastIndexOf(".")) + "." + end;
        } else {
            // 重新把文件名加上msgID
            String fileName = FileUtil.getFileNameNoExtension(path);
            String extension = FileUtil.getFileExtension(path);
            // 检查是否有扩展名
            if (TextUtils.isEmpty(extension)) {
                newName = fileName + "-" + msg;
            } else {
                newName = fileName + "-" + msg + "." + extension;
            }
        }
        if (isEnc == 1) {
            newName = newName + ".enc";
        }
        return newName;
    }

    /**
     * 判断文件名(扩展名之前)是否以 UUID 结尾
     */
    public static boolean endWithUUid(String fileName) {
        try {
            // The tail must be 8-4-4-4-12-5 word characters joined by '-', followed by the suffix.
            // If there is no usable dot, the suffix is a single space, so names without an
            // extension never match. Null input or any exception gives false.
            return fileName.matches(".*(-\\w{8}(-\\w{4}){3}-\\w{12}-\\w{5}" + getSuffix(fileName, '.') + ")");
        } catch (Exception e) {
            return false;
        }
    }

    private static String getSuffix(String str, char c) {

        // Returns the text from the last c to the end, e.g. ".jpg" for "a.jpg". If c is absent,
        // first or last, the result is a single space.
        int i = str.lastIndexOf(c);
        int l = str.length();

        if (i > 0 && i + 1 != l) {
            return str.substring(i, str.length());
        } else {
            return " ";
        }
    }

    public static String replaceUuId(String fileName, String msgid) {
        String suffix = getSuffix(fileName, '.');
        if (endWithUUid(fileName)) {
            // The suffix appears in both the pattern and the replacement so the extension survives
            // the swap.
            return fileName.replaceAll("(-\\w{8}(-\\w{4}){3}-\\w{12}-\\w{5}" + suffix + ")", "-" + msgid + suffix);
        }
        return fileName.replaceAll(suffix, "-" + msgid) + suffix;
    }

    /**
     * 设置的缓存路径 /Android/data/PackageName/
     */
    public static String getDiskCachePath(Application context) {
        // The result always ends with a separator, so an id can be appended directly.
        File f = Environment.getExternalStorageDirectory();
        String packageName = getPackageName(context);
        File file = new File(f, "/Android/data/" + packageName + "/");
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays empty if the lookup fails, which leaves an empty package segment in the cache
        // path.
        String command = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            command = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return command;
    }

    // 解密后,保存在本地的路径
    private static String getDecrypDir(Application application, String id) {
        // Layout is <cache>/<id>/decryp/ with a trailing separator.
        return getDiskCachePath(application) + id + File.separator + RESOURCE_LOCAL_DECRYP_DIR;
    }

    /**
     * 将下载后的加密文件路径转换为解密后的文件路径
     */
    public static String getDecodePath(Application application, String id, String originpath) {
        String dir = getDecrypDir(application, id);
        // Makes sure the directory exists before the path is handed out.
        FileUtil.createOrExistsDir(dir);

        if (!TextUtils.isEmpty(originpath) && originpath.endsWith(".enc")) {
            originpath = originpath.substring(0, originpath.lastIndexOf(".enc"));
        }
        return dir + originpath;
    }
}
