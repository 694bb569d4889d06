package com.tc.pbox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.tc.pbox.common.Constant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Thumbnails the box sent, by key (a file's md5 or name): kept in memory and as
 * "<key>.jpeg" in the users' compress cache, where the lists load them from.
 */
public class ImgLruCacheUtils {
    private static final ImgLruCacheUtils instance = new ImgLruCacheUtils();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImgLruCacheUtils getInstance() {
        return instance;
    }

    /**
     * True when the key's thumbnail is stored.
     */
    public boolean isEx(String key) {
        return cache.get(key) != null || file(key).exists();
    }

    /**
     * Shows the thumbnail bytes and stores them under the key.
     */
    public void loadImg(Context context, String key, ImageView imageView, byte[] bytes) {
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return;
            }
            cache.put(key, bitmap);
            File file = file(key);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imageView.setImageBitmap(bitmap);
    }

    private static File file(String key) {
        return new File(Constant.USER_EXT_CACHE_DIR + "/compress", key + ".jpeg");
    }
}
