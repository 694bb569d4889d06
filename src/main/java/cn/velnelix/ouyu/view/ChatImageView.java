/*
 * Shows a chat picture scaled to fit a square bound while keeping its aspect ratio, and clips it
 * to a rounded rectangle. setImageDrawable works out the target width and height, and onMeasure
 * reports them. onLayout stores the view bounds in roundRect, which draw uses for two offscreen
 * layers so the image only shows inside the rounded shape.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.DensityUtil;

public class ChatImageView extends AppCompatImageView {

    private final RectF roundRect = new RectF();
    /**
     * This starting value is replaced in init by the dp2 dimension, and setRectAdius can change it
     * later.
     */
    private float rect_adius = 90f;
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();
    /**
     * Read once when the class loads. MAX_HEIGHT copies it, so the bound is always square.
     */
    private static int MAX_WIDTH = DensityUtil.getChatImageMaxWidth();
    private static int MAX_HEIGHT = MAX_WIDTH;
    /**
     * Target size taken from the last non-null drawable. Both stay 0 until one is set, and
     * onMeasure treats that as "use the full bound".
     */
    private int width, height;

    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null drawable keeps the previous width and height.
        if (null != drawable) {
            int srcWidth = drawable.getIntrinsicWidth();
            int srcHeight = drawable.getIntrinsicHeight();
            int realWidth = srcWidth;
            int realHeight = srcHeight;
            // The width is capped first, then the height, with integer division. Example with a
            // bound of 300: a 600x1200 source becomes 300x600, then 150x300.
            if (srcWidth > MAX_WIDTH) {
                realWidth = MAX_WIDTH;
                realHeight = srcHeight * realWidth / srcWidth;
            }
            if (realHeight > MAX_HEIGHT) {
                realWidth = realWidth * MAX_HEIGHT / realHeight;
                realHeight = MAX_HEIGHT;
            }
            this.width = realWidth;
            this.height = realHeight;
        }
    }
    public void resetSize(){
        getLayoutParams().width = MAX_WIDTH;
        getLayoutParams().height = MAX_HEIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's constraints never change the reported
        // size.
        if (width == 0 && height == 0) {
            setMeasuredDimension(MAX_WIDTH, MAX_HEIGHT);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    private void init() {
        rect_adius = getResources().getDimension(R.dimen.dp2);
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps pixels of the layer composited with this paint only where the layer below
        // is already opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
        setBackgroundColor(Color.WHITE);
    }

    public void setRectAdius(float rect_adius) {
        this.rect_adius = rect_adius;
        this.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = this.getWidth();
        int h = this.getHeight();
        // roundRect stays empty until the first layout, so draw's layers have no area before then.
        roundRect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The first layer holds the white rounded rectangle. The second is composited onto it with
        // maskPaint, so super.draw's background and image survive only inside the rounded corners.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
