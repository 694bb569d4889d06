package cn.velnelix.ouyu.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.InputStream;

/**
 * 选择的文件 Uri 转成本地路径：能直接得到路径就用它，否则把内容复制到缓存目录
 */
public class ContentProviderUtil {

    public static String getPath(Context context, Uri uri) {
        String path = UriToPathUtil.getRealFilePath(context, uri);
        if (FileUtil.isFile(path)) {
            return path;
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                name = index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name != null) {
            name = new File(name).getName();
            if (".".equals(name) || "..".equals(name)) {
                name = null;
            }
        }
        File target = new File(new File(context.getCacheDir(), "picked"),
                android.text.TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name);
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            if (is == null) {
                return null;
            }
            FileUtil.saveStreamToFile(is, target.getAbsolutePath());
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
