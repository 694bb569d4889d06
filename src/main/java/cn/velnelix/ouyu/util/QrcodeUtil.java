/*
 * Renders text as a QR code Bitmap with ZXing, one pixel per matrix module, and can draw a logo
 * over its centre. The logo overload uses the highest error-correction level so the code stays
 * readable under the covered modules, and addLogo scales the logo to one fifth of the code's
 * width.
 */
package cn.velnelix.ouyu.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrcodeUtil {

    /**
     * Opaque black in ARGB; pixels left at 0 are fully transparent.
     */
    private static final int BLACK = 0xff000000;

    /**
     * 生成二维码
     */
    public static Bitmap createQRCode(String url, int size) throws WriterException {

        // The matrix is requested at size x size. ZXing returns a larger matrix when the content needs
        // more modules, so the real size is read back from the matrix.
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 图像数据转换，使用了矩阵转换
        // 要转换的地址或字符串
        BitMatrix bitMatrix = null;
        bitMatrix = new QRCodeWriter().encode(url,
                BarcodeFormat.QR_CODE, size, size, hints);
        int width = bitMatrix.getWidth();// 矩阵宽度
        int height = bitMatrix.getHeight();// 矩阵高度
        // Only dark modules are written, so light modules keep the array's default 0 and show as
        // transparent in the ARGB_8888 bitmap.
        int[] pixels = new int[width * height];// 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
        // 从行开始迭代矩阵
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {// 记录黑块信息
                    pixels[y * width + x] = BLACK;// 记录黑块的像素点信息
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);// 将像素信息保存到bitmap
        return bitmap;
    }

    public static Bitmap createQRCode(String url, int width, int height, Bitmap logoBitmap) {
        try {
            // Returns null for null or empty text and for encoding failures instead of throwing,
            // unlike the first overload.
            if (url == null || "".equals(url)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // The array follows the requested size, so only the top-left width by height area of
            // the matrix is copied, and light modules are painted opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                return addLogo(bitmap, logoBitmap);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the QR bitmap is missing, has zero size or drawing fails, and returns the
     * QR unchanged when the logo is missing or empty.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        Bitmap backBitmap = null;
        if (qrBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrBitmap;
        }
        int srcWidth = qrBitmap.getWidth();
        int srcHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        backBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(backBitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre and then drawing the logo centred at its own size keeps it
            // centred after scaling. In the example the logo is placed at 150 to 350 and ends up
            // spanning 200 to 300, one fifth of the width.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logoBitmap, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            backBitmap = null;
            e.getStackTrace();
        }
        return backBitmap;
    }
}
