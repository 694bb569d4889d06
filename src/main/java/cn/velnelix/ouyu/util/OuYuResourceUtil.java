/*
 * Builds file system paths for chat message resources and finds which copy of a resource exists on
 * disk. Encrypted copies live under the app files directory, split by the current account number
 * and then by contact; decrypted, temporary, upload and download copies live under the cache
 * directory. Lookup methods such as getRewardResourcePath, getEncrypPath and getAvaliableFilePath
 * try candidate paths in a fixed order and fall back when a file is missing. Most path builders
 * also create the target directory as a side effect. Per-account folders use
 * UserInfoManager.getNumber() at call time, so the same message maps to different paths after that
 * value changes.
 */
package cn.velnelix.ouyu.util;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;

import java.io.File;
import java.io.Serializable;

public class OuYuResourceUtil implements Serializable {
    /**
     * The suffix checks use case-sensitive endsWith, so each casing variant is listed on its own;
     * OUDOC_SUBFIX is instead compared without a dot and ignoring case against a bare extension.
     */
    private static final String OUDOC_SUBFIX = "OUDOC";
    private static final String OUYU_FILE_SUFFIX_LOWERCASE = ".oudoc";
    private static final String OUYU_FILE_SUFFIC_UPPERCASE = ".OUDOC";
    private static final String OUYU_FILE_ENCRYPT_SUFFIX_LOWERCASE = ".oudoc.enc";
    private static final String OUYU_FILE_ENCRYPT_SUFFIX_LOWERCASE_UPPERCASE = ".oudoc.ENC";
    private static final String OUYU_FILE_ENCRYPT_SUFFIX_UPPERCASE = ".OUDOC.ENC";
    private static final String OUYU_FILE_ENCRYPT_SUFFIX_UPPERCASE_LOWERCASE = ".OUDOC.enc";

    /**
     * 清空解密文件夹
     */
    public static void clearDecrypDir() {
        FileUtil.deleteDir(new File(getDecrypDir()));
        // The public decrypt folder is cleared under the same Utils.isBellowN condition that
        // getDecodePath uses to send document files there.
        if(Utils.isBellowN()) {
            FileUtil.deleteDir(new File(getPublicDecrypDir()));
        }
    }

    /**
     * The raw message content path is tried first, then the encrypted location, then a decrypted
     * copy; the result can be "" when getAvaliableFilePath finds nothing.
     */
    public static String getRewardResourcePath(Message message) {
        String path = message.msg_content;
        if (!FileUtil.isFileExists(path)) {
            path = getEncrypPath(message);
        }
        if (!FileUtil.isFileExists(path)) {
            path = getAvaliableFilePath(message);
        }
        return path;
    }


    public static boolean isOudoc(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        // A mixed-case name such as "x.Oudoc" matches none of these suffixes and returns false.
        return filename.endsWith(OUYU_FILE_SUFFIX_LOWERCASE) || filename.endsWith(OUYU_FILE_SUFFIC_UPPERCASE)
                || filename.endsWith(OUYU_FILE_ENCRYPT_SUFFIX_LOWERCASE)
                || filename.endsWith(OUYU_FILE_ENCRYPT_SUFFIX_UPPERCASE)
                || filename.endsWith(OUYU_FILE_ENCRYPT_SUFFIX_LOWERCASE_UPPERCASE)
                || filename.endsWith(OUYU_FILE_ENCRYPT_SUFFIX_UPPERCASE_LOWERCASE);
    }

    private static String getFileRootDir() {
        return OuYuBaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 获取总的私有cache目录，包含不用加密的文件（根目录）
     */
    public static String getDiskCachePath() {
        // This concatenates the File's toString(), while getPrivateDiskCachePath uses
        // getAbsolutePath().
        return OuYuBaseApplication.getInstance().getCacheDir() + File.separator;
    }

    /**
     * 获取总的私有cache目录，包含不用加密的文件（根目录）
     */
    public static String getPrivateDiskCachePath() {
        return OuYuBaseApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator;
    }

    public static String getPrivateFilePath() {
        return OuYuBaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    }

    public static String getPublicDiskCachePath() {
        // The "public" base is the private files directory, so getPublicDecrypDir resolves under
        // getFilesDir rather than the cache.
        return getPrivateFilePath();
    }

    public static String getCameraDir() {
        return getPrivateDiskCachePath() + "camera/";
    }

    public static String getVoiceDir() {
        return getPrivateDiskCachePath() + "voice/";
    }

    public static String getPhotoTakePath(String ext) {
        String dir = getCameraDir();
        FileUtil.createOrExistsDir(dir);
        // ext is expected without a dot, e.g. "jpg" gives camera/<adjustTime>.jpg.
        return dir + DateUtil.adjustTime() + "." + ext;
    }

    /**
     * 批量下载自动下载的资源目录
     */
    private static String getDownloadDir() {
        // Layout is <cache>/<number>/download/.
        return getPrivateDiskCachePath() + UserInfoManager.getNumber() + File.separator + "download/";
    }

    /**
     * 解密文件缓存目录
     */
    public static String getDecrypDir() {
        return getPrivateDiskCachePath() + UserInfoManager.getNumber() + File.separator + "decryp/";
    }

    public static String getPublicDecrypDir() {
        return getPublicDiskCachePath() + UserInfoManager.getNumber() + File.separator + "decryp/";
    }

    /**
     * 解密文件缓存目录
     */
    public static String getTempDecrypDir() {
        return getPrivateDiskCachePath() + UserInfoManager.getNumber() + File.separator + "temp_decryp/";
    }

    /**
     * 解密文件缓存目录
     */
    public static String getTempEncodeDir() {
        // Returns the same folder as getTempDecrypDir, so getTempEncodePath and getTempDecodePath
        // with the same name give the same file.
        return getPrivateDiskCachePath() + UserInfoManager.getNumber() + File.separator + "temp_decryp/";
    }


    /**
     * 加密文件缓存目录
     */
    public static String getEncrypDir() {
        // Encrypted files sit under the files directory, which Android does not clear the way it
        // can clear the cache directory.
        return getFileRootDir() + UserInfoManager.getNumber() + File.separator;
    }

    public static String getPrivateEncrypDir() {
        return getEncrypDir();
    }

    public static String getThemeDir() {
        return getFileRootDir() + "theme/";
    }


    private static String getEncrypDirByMessage(Message message) {
        return getEncrypDirByMessage(message, false);
    }

    /**
     * 根据消息内容获取获取加密文件的目录
     */
    private static String getEncrypDirByMessage(Message message, boolean isCurrentUserEncryptDir) {
        // Types 1, 3, 4, 7 and 10 use chat/in/enc/ and every other type uses enc/; e.g. number
        // 123, user_name "bob", type 3 gives files/123/bob/chat/in/enc/. An empty user_name
        // becomes "0".
        String contactorPath = getEncrypDir();
        String childPath = "enc/";
        switch (message.msg_type) {
            case 1:
            case 7:
            case 10:
            case 3:
            case 4:
                childPath = "chat/in/enc/";
                break;
            default:
                break;
        }
        return contactorPath + (TextUtils.isEmpty(message.user_name) ? "0" : message.user_name) + File.separator + childPath;
    }

    public static String getThemePath(Message message) {
        String dir = getThemeDir();
        FileUtil.createOrExistsDir(dir);
        return dir + FileUtil.getFileName(message.msg_content);
    }

    public static String getEncrypDownloadPath(Message message) {
        // Same name as getDownloadPath with ".enc" appended, so both share the download folder.
        return getDownloadPath(message) + ".enc";
    }

    public static String getDownloadPath(Message message) {
        String dir = getDownloadDir();
        FileUtil.createOrExistsDir(dir);
        // The download file is named by the file-name part of msg_resourceuuid, not msg_content.
        return dir + FileUtil.getFileName(message.msg_resourceuuid);
    }

    public static String getTempUploadDir() {
        String dir = getPrivateDiskCachePath() + UserInfoManager.getNumber() + File.separator + "temp_upload/";
        FileUtil.createOrExistsDir(dir);
        return dir;
    }

    public static String getBackFileUploadDir() {
        String dir = getPrivateDiskCachePath() + UserInfoManager.getNumber() + File.separator + "temp_back_upload/";
        FileUtil.createOrExistsDir(dir);
        return dir;
    }

    public static String getDecodePath(String srcPath) {
        // ".enc" is removed only for paths inside the current encrypted root; the remaining
        // extension then chooses the folder.
        srcPath = getFileNameByNoEncSubfix(srcPath);
        String subfix = FileUtil.getFileExtension(srcPath);
        String dir = getDecrypDir();
        // Document types other than oudoc go to the public decrypt folder when Utils.isBellowN
        // holds; e.g. "report-5.pdf" goes to files/<number>/decryp/report-5.pdf if
        // FileUtil.isDocFile accepts "pdf".
        if(FileUtil.isDocFile(subfix) && !OUDOC_SUBFIX.equalsIgnoreCase(subfix) && Utils.isBellowN()) {
            dir = getPublicDecrypDir();
        }
        FileUtil.createOrExistsDir(dir);
        return dir + ObjectHelper.requireNotNullString(FileUtil.getFileName(srcPath));
    }

    public static String getDecodePath(Message message) {
        // The extension comes from msg_content after dropping ".enc" and any UUID tail, while the
        // name comes from msg_resourceuuid; e.g. uuid "r1" and content "photo.jpg.enc" give
        // "r1.jpg".
        String imgPath = getFileNameWithoutUUID$ENCSubfix(message.msg_content, true);
        return getDecodePath(message.msg_resourceuuid + "." + FileUtil.getExterntionName(imgPath));
    }

    public static String getTempDecodePath(String imgName) {
        String dir = getTempDecrypDir();
        FileUtil.createOrExistsDir(dir);
        return dir + imgName;
    }

    public static String getTempEncodePath(String imgName) {
        String dir = getTempEncodeDir();
        FileUtil.createOrExistsDir(dir);
        return dir + imgName;
    }

    public static String getEncrypPath(Message message) {
        String encrypPath = message.msg_content;
        // Order: raw content path, then the msg_id-based path, then the resource-id path; the last
        // one is returned only if it exists, otherwise the msg_id-based path is returned even if
        // missing.
        if (!FileUtil.isFileExists(encrypPath)) {
            encrypPath = getEncrypPath(message, false);
        }
        if(!FileUtil.isFileExists(encrypPath)) {
            String resourceIdPath = getEncrypPathByResourceId(message);
            if(FileUtil.isFileExists(resourceIdPath)) {
                return resourceIdPath;
            }
        }
        return encrypPath;
    }

    public static String getEncrypPath(Message message, boolean isCurEncyptDir) {
        String dir = getEncrypDirByMessage(message);
        FileUtil.createOrExistsDir(dir);
        String fileNameWithUuid = getFileNameWithoutUUID$ENCSubfix(ObjectHelper.requireNotNullString(FileUtil.getFileName(message.msg_content)));
        String fileNameWithoutTfiderName = FileUtil.getFileNameNoExtension(fileNameWithUuid);
        String extension = "." + FileUtil.getFileExtension(fileNameWithUuid);
        // E.g. content ".../photo.jpg" with msg_id 42 gives <dir>photo-42.jpg.enc.
        return dir + fileNameWithoutTfiderName + "-" + message.msg_id + extension + ".enc";
    }

    public static String getEncrypPathByResourceId(Message message) {
        String dir = getEncrypDirByMessage(message, true);
        FileUtil.createOrExistsDir(dir);
        String fileNameWithUuid = getFileNameWithoutUUID$ENCSubfix(FileUtil.getFileName(message.msg_content), true);
        String sName = FileUtil.getExterntionName(fileNameWithUuid);
        // When getExterntionName yields the whole name, no extension is added; uuid "r1" with
        // "notes" gives "r1.enc", with "a.png" gives "r1.png.enc".
        sName = ObjectHelper.requireNotNullString(sName).equals(fileNameWithUuid) ? "" : ("." + sName) ;
        String fileName = message.msg_resourceuuid + sName + ".enc";
        return dir + fileName;
    }

    public static String getTempUploadPath(Message message) {
        return getTempUploadPath();
    }

    public static String getTempUploadPath() {
        // The path has no extension and a fresh unique message id each call; the Message overload
        // ignores its argument.
        String dir = getTempUploadDir() + EMMessageUtil.getUniqueMessageId();
        return dir;

    }

    public static boolean isEncrypFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Both prefixes are the same current-account root, so an ".enc" file under another account
        // number returns false.
        return (path.startsWith(getEncrypDir()) || path.startsWith(getPrivateEncrypDir()))
                && path.endsWith(".enc");
    }

    public static String getAvaliableFilePath(Message message) {
        // An encrypted content path is treated as absent so that only a decrypted or plain file
        // can be returned.
        String path = isEncrypFile(message.msg_content) ? "" : message.msg_content;
        if (TextUtils.isEmpty(path) || !FileUtil.isFileExists(path)) {
            path = getDecodePath(message.msg_content);
        }
        // isFile rather than isFileExists, so a directory at the first decode path also falls
        // through to the message-based decode path.
        if(!FileUtil.isFile(path)) {
            path = getDecodePath(message);
        }
        if (!FileUtil.isFileExists(path)) {
            path = "";
        }
        return path;
    }

    public static String getFileNameByNoEncSubfix(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return "";
        }
        // Paths ending in ".enc" outside the current encrypted root are returned unchanged.
        return isEncrypFile(filePath) ? filePath.substring(0, filePath.lastIndexOf(".enc")) : filePath;

    }

    public static String getTempEncryptPartCPathOfOudoc(String fileName) {
        String dir = getDiskCachePath() + UserInfoManager.getNumber() + File.separator +
                "temp-encrypt-oudoc-c/";
        FileUtil.createOrExistsDir(dir);
        return dir + fileName;
    }

    public static String getTempDecryptPartCPathOfOudoc(String fileName) {
        String dir = getPrivateDiskCachePath() + UserInfoManager.getNumber() + File.separator + "temp-decrypt-oudoc-c/";
        FileUtil.createOrExistsDir(dir);
        return dir + fileName;
    }

    public static String getOudocPreviewDir() {
        String dir = getPrivateDiskCachePath() +  "oudoc/";
        FileUtil.createOrExistsDir(dir);
        return dir;
    }

    public static String getOudocPreviewPath() {
        return getOudocPreviewDir() + "oudoc.html";
    }

    public static String getFileNameWithoutUUID$ENCSubfix(String filePath) {
        return getFileNameWithoutUUID$ENCSubfix(filePath, false);
    }

    public static String getFileNameWithoutUUID$ENCSubfix(String filePath, boolean removeEncSubfix) {
        String imgPath = ObjectHelper.requireNotNullString(filePath);
        // Only one trailing ".enc" and then one trailing dot are removed before the UUID check.
        if (!TextUtils.isEmpty(imgPath) && imgPath.endsWith(".enc")) {
            imgPath = imgPath.substring(0, imgPath.lastIndexOf(".enc"));
        }
        if (imgPath.endsWith(".")) {
            imgPath = imgPath.substring(0, imgPath.length() - 1);
        }

        if (EMMessageUtil.endWithUUid(imgPath)) {
            String imgPathPrefix = EMMessageUtil.replaceUuId(imgPath, "");
            String exterName = FileUtil.getFileExtension(imgPathPrefix);
            exterName = TextUtils.isEmpty(exterName) ? "" : ("." + exterName);
            // The name is cut at the last "-" of the UUID-free text and the extension is re-added;
            // with removeEncSubfix the result goes through one more pass without the flag to drop
            // an ".enc" exposed by the cut.
            String fName = imgPathPrefix.substring(0, imgPathPrefix.lastIndexOf("-")) + exterName;
            return removeEncSubfix ? getFileNameWithoutUUID$ENCSubfix(fName): fName;
        } else {
            return imgPath;
        }
    }

    public static String getUUidByPath(String fpath) {
        String imgPath = ObjectHelper.requireNotNullString(fpath);
        // The ".enc" suffix and then the extension are dropped before taking the tail, so
        // "x-<id>.jpg.enc" keeps at most the last 42 characters of "x-<id>"; shorter names are
        // returned whole.
        imgPath = ObjectHelper.requireNotNullString(FileUtil.getFileNameNoExtension(
                !TextUtils.isEmpty(imgPath) && imgPath.endsWith(".enc") ? imgPath.substring(0, imgPath.lastIndexOf(".enc")) : imgPath
        ));
        // keep only the trailing uuid part of the name
        if (imgPath.length() > 42) {
            imgPath = imgPath.substring(imgPath.length() - 42);
        }
        return imgPath;
    }

    public static boolean isFileNameWithUUID(String fileName) {
        // One trailing ".enc" is removed before the UUID test.
        fileName = !TextUtils.isEmpty(fileName) && fileName.endsWith(".enc") ? fileName.substring(0, fileName.lastIndexOf(".enc")) : fileName;
        return EMMessageUtil.endWithUUid(fileName);
    }


    /**
     * 指定联系人的加密文件缓存目录
     */
    public static String getToContactorEncrypDir(String toContactor) {
        // Uses the same "0" fallback as getEncrypDirByMessage, so this is the per-contact prefix
        // of that method's folders.
        return getEncrypDir() + (TextUtils.isEmpty(toContactor) ? "0" : toContactor) + File.separator;
    }

    public static String getPatchPath() {
        return getPrivateDiskCachePath() + "patch/apk.patch";
    }


    public static boolean isResourceExist(Message message) {
        // True if any of the plain or decrypted copy, the msg_id-based encrypted copy or the
        // resource-id encrypted copy exists; the last two calls create their directories as a side
        // effect.
        return FileUtil.isFileExists(getAvaliableFilePath(message))
                || FileUtil.isFileExists(getEncrypPath(message))
                || FileUtil.isFileExists( getEncrypPathByResourceId(message));
    }
}
