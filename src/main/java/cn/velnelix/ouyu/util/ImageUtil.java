package cn.velnelix.ouyu.util;

import android.graphics.BitmapFactory;

/**
 * 图片尺寸：读取文件的像素尺寸，或按屏幕限制后的显示尺寸
 */
public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** 文件的像素尺寸；读不到时为屏幕尺寸 */
    public static ImageSize getImageSizeByFilePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (FileUtil.isFile(path)) {
            BitmapFactory.decodeFile(path, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new ImageSize(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        }
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /** 等比缩到不超过屏幕的显示尺寸 */
    public static ImageSize getDisplayImageSizeByFilePath(String path) {
        ImageSize size = getImageSizeByFilePath(path);
        float scale = Math.min(1f, Math.min((float) DensityUtil.getScreenWidth() / size.width,
                (float) DensityUtil.getScreenHeight() / size.height));
        return new ImageSize(Math.max(1, (int) (size.width * scale)), Math.max(1, (int) (size.height * scale)));
    }

    /** 是否为小图（长宽都不超过屏宽的 1/4） */
    public static boolean isMiniImagePreview(String path) {
        ImageSize size = getImageSizeByFilePath(path);
        int limit = DensityUtil.getScreenWidth() / 4;
        return size.width <= limit && size.height <= limit;
    }

    public static boolean isGif(String path) {
        return FileUtil.isGif(path);
    }
}
