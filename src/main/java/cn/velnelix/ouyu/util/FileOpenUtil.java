package cn.velnelix.ouyu.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.activity.audio.AudioPlayerActivity;
import cn.velnelix.ouyu.activity.doc.DocPreviewActivity;
import cn.velnelix.ouyu.activity.video.IjkVideoPlayerAcitivity;
import cn.velnelix.ouyu.database.entity.Message;

/**
 * 打开解密后的文件：文档、音频、视频用应用内的预览界面，其他类型交给系统中能打开的应用
 */
public class FileOpenUtil {

    private static final FileOpenUtil INSTANCE = new FileOpenUtil();

    public static FileOpenUtil getInstance() {
        return INSTANCE;
    }

    /** 没有能打开该文件的界面时返回 false */
    public boolean openFile(Activity activity, String path, String fileName, Message message) {
        if (!FileUtil.isFileExists(path)) {
            return false;
        }
        String ext = FileUtil.getFileExtension(fileName == null ? path : fileName);
        Class<?> preview = FileUtil.isDocFile(ext) ? DocPreviewActivity.class
                : FileUtil.isAudio(ext) ? AudioPlayerActivity.class
                : FileUtil.isVideo(ext) ? IjkVideoPlayerAcitivity.class : null;
        if (preview != null) {
            activity.startActivity(new IntentUtil.IntentBuilder().addStringExtra(path).addObjectExtra(fileName)
                    .addObjectExtra1(message).build(activity, preview));
            return true;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            return false;
        }
    }

    /** 用系统浏览器打开链接 */
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getBaseApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("\u65e0\u76f8\u5bf9\u5e94\u7a0b\u5e8f\uff0c\u65e0\u6cd5\u8bbf\u95ee\u8be5\u94fe\u63a5");
        }
    }
}
