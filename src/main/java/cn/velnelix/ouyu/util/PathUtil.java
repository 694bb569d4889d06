/*
 * Builds per-user, per-conversation directories under one storage root, creates them on disk,
 * keeps the resulting File objects in one shared instance, and converts file paths between the
 * plain and the encrypted layout. Callers first run initDirs (with isNormal true for the plain
 * fields and false for the enc* fields) and initChatFileDir; the getters and transformFormatGoenc
 * only read what those calls stored, so before them they return null. Every generator joins
 * ROOT_PATH_SECURE, the user id, a category folder and the conversation id onto the root chosen by
 * getStorageDir, which prefers external storage over the app's internal files directory.
 */
package cn.velnelix.ouyu.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class PathUtil {

    /**
     * Set by initDirs with isNormal true or by initChatFileDir, whichever ran last; the enc, nenc
     * and receive variants come from the same conversation id with its "/normal" segment swapped
     * for another name.
     */
    private File encPath = null;
    private File nencPath = null;
    private File chatPath = null;
    private File xmlPath = null;
    private File voicePath = null;

    private File imagePath = null;

    private File videoPath = null;

    private File headPath = null;

    /**
     * Set only by the false branch of initDirs, through the same generators as xmlPath to
     * headPath, so they differ from those fields only by the fileNamePath that call received.
     */
    private File encXmlPath = null;

    private File encVoicePath = null;

    private File encImagePath = null;

    private File encVideoPath = null;

    private File encHeadPath = null;

    private File receivePath = null;

    private File receiveTempPath = null;

    private String romateContactPath = null;


    public static final String FileXmlPath = "contact.xml";

    public static final String ROOT_PATH_SECURE="/Android/data/cn.velnelix.ouyu/";

    /**
     * 存储文件根路径
     */
    private static File storageDir = null;

    /**
     * Created on the first getInstance call and then reused, so every init call and getter works
     * on this one object's fields.
     */
    private static PathUtil instance = null;


    public static PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * 初始化目录
     */
    public void initDirs(String userId, String fileNamePath, Context context, boolean isNormal) {
        // Each directory is created only when missing; mkdirs also creates the missing parents, so
        // the first call builds the whole user tree.
        if(isNormal){
            xmlPath = generateXmlFilePath(userId, fileNamePath, context);
            if (!xmlPath.exists()) {
                xmlPath.mkdirs();
            }

            chatPath = generateChatFilePath(userId, fileNamePath, context);
            if (!chatPath.exists()) {
                chatPath.mkdirs();
            }

            encPath = generateEncFilePath(userId, fileNamePath, context);
            if (!encPath.exists()) {
                encPath.mkdirs();
            }

            nencPath = generateNencFilePath(userId, fileNamePath, context);
            if (!nencPath.exists()) {
                nencPath.mkdirs();
            }

            receivePath = generateReceiveFilePath(userId, fileNamePath, context);
            if (!receivePath.exists()) {
                receivePath.mkdirs();
            }

            receiveTempPath = generateTempReceiveFilePath(userId, fileNamePath, context);
            if (!receiveTempPath.exists()) {
                receiveTempPath.mkdirs();
            }

            voicePath = generateVoicePath(userId, fileNamePath, context);
            if (!voicePath.exists()) {
                voicePath.mkdirs();
            }
            imagePath = generateImagePath(userId, fileNamePath, context);
            if (!imagePath.exists()) {
                imagePath.mkdirs();
            }
            videoPath = generateVideoPath(userId, fileNamePath, context);
            if (!videoPath.exists()) {
                videoPath.mkdirs();
            }

            headPath = generateHeadPath(userId, fileNamePath, context);
            if (!headPath.exists()) {
                headPath.mkdirs();
            }
        }else{
            // This branch fills only the five enc* fields and leaves chat, enc, nenc and receive
            // paths untouched.
            encXmlPath = generateXmlFilePath(userId, fileNamePath, context);//xml目录
            if (!encXmlPath.exists()) {
                encXmlPath.mkdirs();
            }

            encVoicePath = generateVoicePath(userId, fileNamePath, context);//语音目录
            if (!encVoicePath.exists()) {
                encVoicePath.mkdirs();
            }

            encImagePath = generateImagePath(userId, fileNamePath, context);//图片目录
            if (!encImagePath.exists()) {
                encImagePath.mkdirs();
            }

            encVideoPath = generateVideoPath(userId, fileNamePath, context);//视频目录
            if (!encVideoPath.exists()) {
                encVideoPath.mkdirs();
            }

            encHeadPath = generateHeadPath(userId, fileNamePath, context);//头像目录
            if (!encHeadPath.exists()) {
                encHeadPath.mkdirs();
            }
        }

    }

    /**
     * 初始化会话目录
     */
    public void initChatFileDir(String userId, String conversationId, Context context) {
        // Overwrites the same fields that the isNormal branch of initDirs sets, so a later call
        // for another conversation redirects every getter that reads them.
        chatPath = generateChatFilePath(userId, conversationId, context);
        if (!chatPath.exists()) {
            chatPath.mkdirs();
        }
        encPath = generateEncFilePath(userId, conversationId, context);
        if (!encPath.exists()) {
            encPath.mkdirs();
        }

        nencPath = generateNencFilePath(userId, conversationId, context);
        if (!nencPath.exists()) {
            nencPath.mkdirs();
        }

        receivePath = generateReceiveFilePath(userId, conversationId, context);
        if (!receivePath.exists()) {
            receivePath.mkdirs();
        }

        receiveTempPath = generateTempReceiveFilePath(userId, conversationId, context);
        if (!receiveTempPath.exists()) {
            receiveTempPath.mkdirs();
        }

        // This path has no storage-root prefix, unlike chatPath. With user "u1" and conversation
        // "c" it is "/Android/data/cn.velnelix.ouyu/u1/chat/c".
        romateContactPath = ROOT_PATH_SECURE + userId + "/chat/" + conversationId;

    }


    /**
     * File(parent, child) places the leading-slash child under the storage root. Root "/sdcard",
     * user "u1" and conversation "c" give "/sdcard/Android/data/cn.velnelix.ouyu/u1/image/c".
     */
    private static File generateImagePath(String userId, String conversationId, Context context) {
        String filePath = ROOT_PATH_SECURE+userId + "/image/" + conversationId + "/";
        return new File(getStorageDir(context), filePath);
    }

    private static File generateVoicePath(String userId, String conversationId, Context context) {

        String filePath = ROOT_PATH_SECURE+userId + "/voice/" + conversationId + "/";
        return new File(getStorageDir(context), filePath);
    }

    private static File generateHeadPath(String userId, String conversationId, Context context) {
        String filePath =ROOT_PATH_SECURE+userId + "/head/" + conversationId + "/";
        return new File(getStorageDir(context), filePath);
    }

    private static File generateVideoPath(String userId, String conversationId, Context context) {

        String filePath = ROOT_PATH_SECURE+userId + "/video/" + conversationId + "/";
        return new File(getStorageDir(context), filePath);
    }


    private static File generateChatFilePath(String userId, String conversationId, Context context) {

        String filePath = ROOT_PATH_SECURE + userId + "/chat/" + conversationId;
        return new File(getStorageDir(context), filePath);
    }

    private static File generateXmlFilePath(String userId, String conversationId, Context context) {

        String filePath = ROOT_PATH_SECURE + userId + "/xml/" + conversationId;
        return new File(getStorageDir(context), filePath);
    }

    private static File generateEncFilePath(String userId, String conversationId, Context context) {

        // With user "u1" and conversation "g1/normal" this gives ".../u1/chat/g1/enc". When the id
        // has no "/normal", the result is the same directory as generateChatFilePath.
        String filePath = ROOT_PATH_SECURE + userId + "/chat/" + conversationId.replace("/normal", "/enc") ;
        return new File(getStorageDir(context), filePath);
    }

    private static File generateNencFilePath(String userId, String conversationId, Context context) {

        String filePath = ROOT_PATH_SECURE + userId + "/chat/" + conversationId.replace("/normal", "/nenc") ;
        return new File(getStorageDir(context), filePath);
    }

    private static File generateReceiveFilePath(String userId, String conversationId, Context context) {

        // Same swap as the enc path: "g1/normal" becomes ".../u1/chat/g1/filemanager", and the
        // temp variant below gives "g1/filemanager_temp".
        String filePath = ROOT_PATH_SECURE + userId + "/chat/" + conversationId.replace("/normal", "/filemanager");
        return new File(getStorageDir(context), filePath);
    }

    private static File generateTempReceiveFilePath(String userId, String conversationId, Context context) {

        String filePath = ROOT_PATH_SECURE + userId + "/chat/" + conversationId.replace("/normal", "/filemanager_temp");
        return new File(getStorageDir(context), filePath);
    }

    /**
     * 存储文件根路径
     */
    private static File getStorageDir(Context context) {
        // An existing external directory is returned without being stored, so the check runs again
        // on each call; only the internal fallback is cached.
        if (storageDir == null) {
            File sdFile = Environment.getExternalStorageDirectory();
            if (sdFile.exists()) {
                return sdFile;
            }
            storageDir = context.getFilesDir();

        }

        return storageDir;
    }

    public  File getImagePath() {
        return imagePath;
    }

    public  File getVoicePath() {
        return voicePath;
    }



    public  String romateContactPath(){
       return  romateContactPath;
    }

    public File getVideoPath() {
        return videoPath;
    }

    public  File getXmlPath() {
        return xmlPath;
    }

    public  File getEncXmlPath() {

        return encXmlPath;
    }

    public  File getChatPath() {
        return chatPath;
    }

    public  File getEncVideoPath() {
        return encVideoPath;
    }

    public  File getEncVoicePath() {
        return encVoicePath;
    }

    public  File getEncImagePath() {
        return encImagePath;
    }

    public  File getReceivePath() {
        return receivePath;
    }

    public  File getNencPath() {
        return nencPath;
    }

    public  File getHeadPath() {
        return headPath;
    }

    public  File getEncHeadPath() {
        return encHeadPath;
    }

    public  File getReceiveTempPath() {
        return receiveTempPath;
    }

    public  File getEncPath() {
        return encPath;
    }

    /**
     * 格式转换 普通-》加密
     */
    public static String transformFormatGoenc(String userId, String oldPath){
        // Needs both initDirs variants to have run; otherwise one of these getters returns null
        // and toString throws NullPointerException.
        String chatPath = PathUtil.getInstance().getChatPath().toString();
        String encPath = PathUtil.getInstance().getEncPath().toString();

        String videoPath = PathUtil.getInstance().getVideoPath().toString();
        String encVideo = PathUtil.getInstance().getEncVideoPath().toString();

        String imagePath = PathUtil.getInstance().getImagePath().toString();
        String encImage = PathUtil.getInstance().getEncImagePath().toString();

        String voicePath = PathUtil.getInstance().getVoicePath().toString();
        String encVoice = PathUtil.getInstance().getEncVoicePath().toString();
        String newPath=oldPath;
        // The first directory contained in oldPath decides the mapping. With chatPath
        // ".../chat/g1/normal" and encPath ".../chat/g1/enc", ".../chat/g1/normal/a.txt" becomes
        // ".../chat/g1/enc/a.txt.enc"; a path under none of the four comes back unchanged and
        // without ".enc".
        if (oldPath.contains(chatPath)) {
            newPath = oldPath.replace(chatPath,encPath);
            newPath+=".enc";
        }else if(oldPath.contains(videoPath)){
            newPath = oldPath.replace(videoPath,encVideo);
            newPath+=".enc";
        }else if(oldPath.contains(imagePath)){
            newPath = oldPath.replace(imagePath,encImage);
            newPath+=".enc";
        }else if(oldPath.contains(voicePath)){
            newPath = oldPath.replace(voicePath,encVoice);
            newPath+=".enc";
         }

        return newPath;

    }

    /**
     * 格式转换
     */
    public static String transformENCGoenc(String englishname,String encpathOld){
        // Null or empty input is returned as given; otherwise every occurrence of englishname, not
        // just the first, becomes "enc".
        String encpath=encpathOld;
        if(!TextUtils.isEmpty(encpath)){
            encpath=   encpath.replace(englishname, "enc");
            LogUtil.d("ChatUtil encpath"+encpath);
        }

        return encpath;
    }

    /**
     * 格式转换 加密-》普通
     */
    public static String removeEnc(String path) {
        String remove=path;

        // Cuts at the last ".enc" wherever it sits, so "a.jpg.enc" gives "a.jpg" and "a.enc.tmp"
        // gives "a"; a path without it is returned unchanged.
        int index = path.lastIndexOf(".enc");
        if(index!=-1){
            remove = path.substring(0,index);
        }

        return  remove;
    }


}
