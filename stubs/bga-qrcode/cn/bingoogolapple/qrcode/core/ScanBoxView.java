// Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.ScanBoxView: the scan box drawn over the
// camera picture (centred, with a border and corner marks, the rest dimmed; square in QR code style,
// wide in barcode style) and the tip text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBox = new Rect();
    private int mBorderColor = Color.WHITE;
    private String mTipText = "";
    private boolean mQRCodeStyle;

    public ScanBoxView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText == null ? "" : tipText;
        invalidate();
    }

    void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    void setQRCodeStyle(boolean qrCodeStyle) {
        mQRCodeStyle = qrCodeStyle;
        invalidate();
    }

    /** The box as fractions of the view: width and height. */
    float boxWidthRatio() {
        return mQRCodeStyle ? 2f / 3 : 0.8f;
    }

    float boxHeightRatio() {
        return mQRCodeStyle ? 2f / 3 * getWidth() / Math.max(1, getHeight()) : 0.25f;
    }

    private Rect getBox() {
        int w = (int) (getWidth() * boxWidthRatio());
        int h = (int) (getHeight() * boxHeightRatio());
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        mBox.set(left, top, left + w, top + h);
        return mBox;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect box = getBox();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), box.top, mPaint);
        canvas.drawRect(0, box.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, box.top, box.left, box.bottom, mPaint);
        canvas.drawRect(box.right, box.top, getWidth(), box.bottom, mPaint);
        mPaint.setColor(mBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        canvas.drawRect(box, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        int corner = Math.min(box.width(), box.height()) / 8, thick = 8;
        canvas.drawRect(box.left, box.top, box.left + corner, box.top + thick, mPaint);
        canvas.drawRect(box.left, box.top, box.left + thick, box.top + corner, mPaint);
        canvas.drawRect(box.right - corner, box.top, box.right, box.top + thick, mPaint);
        canvas.drawRect(box.right - thick, box.top, box.right, box.top + corner, mPaint);
        canvas.drawRect(box.left, box.bottom - thick, box.left + corner, box.bottom, mPaint);
        canvas.drawRect(box.left, box.bottom - corner, box.left + thick, box.bottom, mPaint);
        canvas.drawRect(box.right - corner, box.bottom - thick, box.right, box.bottom, mPaint);
        canvas.drawRect(box.right - thick, box.bottom - corner, box.right, box.bottom, mPaint);
        if (!TextUtils.isEmpty(mTipText)) {
            mPaint.setColor(Color.WHITE);
            canvas.drawText(mTipText, getWidth() / 2f, box.bottom + mPaint.getTextSize() * 2, mPaint);
        }
    }
}
