// Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.zbar.ZBarView (not served by Maven Central).
// ZBar is native; this stand-in decodes the camera frames with the served ZXing core.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    private final MultiFormatReader mReader = new MultiFormatReader();
    private volatile Map<DecodeHintType, Object> mHints = hints(BarcodeType.ALL, null);

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Which codes to decode; extra ZXing hints may be given, or null. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        mHints = hints(barcodeType, hintMap);
    }

    private static Map<DecodeHintType, Object> hints(BarcodeType type, Map<DecodeHintType, Object> extra) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (type == BarcodeType.ONLY_QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        if (extra != null) {
            hints.putAll(extra);
        }
        return hints;
    }

    @Override
    protected String processData(byte[] data, int width, int height, Rect box) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                box.left, box.top, box.width(), box.height(), false);
        synchronized (mReader) {
            try {
                Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)), mHints);
                return result.getText();
            } catch (ReaderException e) {
                return null;
            } finally {
                mReader.reset();
            }
        }
    }
}
