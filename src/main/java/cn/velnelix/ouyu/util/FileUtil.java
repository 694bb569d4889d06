package cn.velnelix.ouyu.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.velnelix.ouyu.callback.SkinProgressCallback;
import cn.velnelix.ouyu.database.DaoFactory;

/**
 * 文件操作工具。扩展名都不带点，比较时不分大小写。
 */
public class FileUtil {

    private static final List<String> DOC = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "oudoc");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg", "flac");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb");

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /** 文件不存在也算删除成功 */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /** 删除目录及其中所有文件 */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean createOrExistsDir(String dirPath) {
        return !TextUtils.isEmpty(dirPath) && createOrExistsDir(new File(dirPath));
    }

    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 外部存储上应用自己的目录，[0] 为主存储上的 */
    public static File[] createExtDir(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            createOrExistsDir(dir);
        }
        return dirs;
    }

    /** 路径中最后一个分隔符之后的部分 */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /** 路径中最后一个分隔符及之前的部分 */
    public static String getDirName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(0, path.lastIndexOf(File.separatorChar) + 1);
    }

    public static String getFileNameNoExtension(String path) {
        String name = getFileName(path);
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** 扩展名，不带点；没有扩展名时为空串 */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        return file == null ? "" : getFileExtension(file.getPath());
    }

    /** 最后一个点之后的部分；没有点时返回整个名称 */
    public static String getExterntionName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    /** 同名文件已有 size 个时的新名称，如 a.txt → a(2).txt */
    public static String getDuplicateFileName(String fileName, long size) {
        String ext = getFileExtension(fileName);
        String name = fileName.substring(0, fileName.length() - (ext.isEmpty() ? 0 : ext.length() + 1));
        return name + "(" + size + ")" + (ext.isEmpty() ? "" : "." + ext);
    }

    /** 与已收发的文件重名时换成不重复的名称 */
    public static String getUnDuplicateFileName(String fileName) {
        long size = DaoFactory.getFileDao().countOfSameName(fileName);
        return size > 0 ? getDuplicateFileName(fileName, size) : fileName;
    }

    public static String getFilePath(Context context, Uri uri) {
        return UriToPathUtil.getRealFilePath(context, uri);
    }

    public static long getFileSize(String path) {
        return isFileExists(path) ? new File(path).length() : 0;
    }

    /** 文件或整个目录的字节数 */
    public static long getFileSizes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /**
     * 文件或目录的大小，sizeType 1 为 B，2 为 KB，3 为 MB，4 为 GB
     */
    public static long getFileOrFilesSize(String path, int sizeType) {
        long size = TextUtils.isEmpty(path) ? 0 : getFileSizes(new File(path));
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    public static String getAutoFileOrFilesSize(String path) {
        return FormetFileSize(TextUtils.isEmpty(path) ? 0 : getFileSizes(new File(path)));
    }

    public static String getSize(long size) {
        return FormetFileSize(size);
    }

    /** 字节数转成 B、KB、MB、GB 表示 */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean rename(String from, String to) {
        return isFileExists(from) && !TextUtils.isEmpty(to) && new File(from).renameTo(new File(to));
    }

    public static boolean copyFile(File src, File dest) {
        if (src == null || !src.isFile() || dest == null || !createOrExistsDir(dest.getParentFile())) {
            return false;
        }
        try {
            return writeFileFromIS(dest, new FileInputStream(src), false);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeFileFromIS(File file, InputStream is, boolean append) {
        return FileIOUtils.writeFileFromIS(file, is, append);
    }

    /** 把 src 文件的内容写进 os；closeOutput 为 false 时 os 保持打开，可继续写 */
    public static void writeFileFromIS(OutputStream os, File src, boolean closeOutput) throws IOException {
        try (InputStream is = new FileInputStream(src)) {
            copy(is, os, 0, null);
        } finally {
            if (closeOutput) {
                CloseUtil.closeIO(os);
            }
        }
    }

    public static String readFile2String(File file, String charsetName) {
        return FileIOUtils.readFile2String(file, charsetName);
    }

    public static void saveStreamToFile(InputStream is, String path) throws IOException {
        saveStreamToFileProgress(is, path, 0, null);
    }

    /** 保存流到文件，length 大于 0 时按百分比回调进度 */
    public static void saveStreamToFileProgress(InputStream is, String path, long length,
                                                SkinProgressCallback callback) throws IOException {
        File file = new File(path);
        createOrExistsDir(file.getParentFile());
        try (OutputStream os = new FileOutputStream(file)) {
            copy(is, os, length, callback);
        } finally {
            CloseUtil.closeIO(is);
        }
    }

    private static void copy(InputStream is, OutputStream os, long length, SkinProgressCallback callback)
            throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
            done += len;
            if (callback != null && length > 0) {
                callback.progress((int) (done * 100 / length));
            }
        }
        os.flush();
    }

    /** 视频时长，毫秒；读不到为 0 */
    public static long getMp4Duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** 按文件头判断是否 gif */
    public static boolean isGif(String path) {
        if (!isFile(path)) {
            return false;
        }
        byte[] head = new byte[3];
        try (InputStream is = new FileInputStream(path)) {
            return is.read(head) == 3 && "GIF".equals(new String(head, "US-ASCII"));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isDocFile(String extension) {
        return is(DOC, extension);
    }

    public static boolean isImageFile(String extension) {
        return is(IMAGE, extension);
    }

    public static boolean isAudio(String extension) {
        return is(AUDIO, extension);
    }

    public static boolean isVideo(String extension) {
        return is(VIDEO, extension);
    }

    private static boolean is(List<String> types, String extension) {
        return !TextUtils.isEmpty(extension) && types.contains(extension.toLowerCase(Locale.ROOT));
    }
}
