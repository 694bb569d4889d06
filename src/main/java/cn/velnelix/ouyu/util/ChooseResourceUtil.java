package cn.velnelix.ouyu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import cn.velnelix.ouyu.config.ConstReq;

/**
 * 用系统相机拍照，照片存到相机目录（OuYuResourceUtil.getPhotoTakePath）
 */
public class ChooseResourceUtil {

    private static String sLastPhotoPath;

    /** 拍照发送，结果以请求码 10002 返回 */
    public static void startPhotoCamera(Activity activity) {
        start(activity, ConstReq.START_CAMERQ_REQ);
    }

    /** 拍阅后即焚照片，结果以请求码 10006 返回 */
    public static void startPhotoCameraForBurn(Activity activity) {
        start(activity, ConstReq.START_CAMERA_REQ_FOR_BURN);
    }

    /** 最近一次拍照的文件路径 */
    public static String getLastPhotoPath() {
        return sLastPhotoPath;
    }

    private static void start(Activity activity, int requestCode) {
        sLastPhotoPath = OuYuResourceUtil.getPhotoTakePath("jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                new File(sLastPhotoPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ToastUtil.toast(e.getMessage());
        }
    }
}
