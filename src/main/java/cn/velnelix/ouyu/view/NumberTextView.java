/*
 * Draws a small badge over the normal text: a count in a filled circle, an oval holding "99+"
 * above 99, or in red-point mode a bare dot. Badge size, colors and offsets come from the
 * RbtCorner styled attributes in the constructor. setNumber and setRedPoint store state and
 * invalidate. onDraw then lets the TextView draw first, and drawAttach paints on top, asking
 * getCenterX for the horizontal center. Background, text-color, appearance and compound-drawable
 * setters pass their changes to the skin helpers and end in applySkin.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velnelix.ouyu.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class NumberTextView extends AppCompatTextView implements SkinCompatSupportable {

    /**
     * Badge radius in pixels; the vertical center is this plus the top padding, and the oval used
     * above 99 is one diameter tall.
     */
    protected int mCornerRadius = 20;
    private float mCornerTextSize = 26;
    private int mCornerBgColor = Color.RED;
    private int mCornerTextColor = Color.WHITE;
    /**
     * Count shown in the badge; zero or negative draws nothing unless red-point mode is on.
     */
    protected int mCornerNumber = 0;
    /**
     * Pixels the badge is pushed down from the top edge; in right-aligned mode it also pulls a
     * clamped center further left.
     */
    private int mTopPadding = 0;
    private boolean mIsAlignTextRight = false;
    private boolean mIsRedPoint = false;
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    private SkinCompatTextHelper mTextHelper;

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        mTextHelper = SkinCompatTextHelper.create(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RbtCorner);

        // Defaults when an attribute is absent: radius from dp7 and text size from sp7, both
        // already in pixels; colors, padding and alignment fall back to the field initializers.
        int defRadius = getResources().getDimensionPixelSize(R.dimen.dp7);
        float defSize = getResources().getDimensionPixelSize(R.dimen.sp7);
        mCornerRadius = (int) ta.getDimension(R.styleable.RbtCorner_rbtRadius, defRadius);
        mCornerTextSize = ta.getDimension(R.styleable.RbtCorner_rbtTextSize, defSize);
        mCornerTextColor = ta.getInt(R.styleable.RbtCorner_rbtTextColor, mCornerTextColor);
        mCornerBgColor = ta.getInt(R.styleable.RbtCorner_rbtBgColor, mCornerBgColor);
        mTopPadding = (int) ta.getDimension(R.styleable.RbtCorner_rbtTopPadding, mTopPadding);
        mIsAlignTextRight = ta.getBoolean(R.styleable.RbtCorner_alignTextRight, mIsAlignTextRight);
        mIsRedPoint = ta.getBoolean(R.styleable.RbtCorner_isRedPoint, false);

        // The TypedArray is recycled only after the last attribute read.
        ta.recycle();
        setClickable(true);
    }


    /**
     * Stores the count and redraws; values above 99 are displayed as "99+".
     */
    public void setNumber(int number) {
        mCornerNumber = number;
        invalidate();
    }

    /**
     * While set, drawAttach draws only the dot, whatever the count is.
     */
    public void setRedPoint(boolean isRedPoint) {
        mIsRedPoint = isRedPoint;
        invalidate();
    }

    /**
     * Right-aligned: "- textWidth >> 1" parses as (width - textWidth) >> 1. With width 200,
     * textWidth 20, a 60 px label and radius 14, nx = 90 + 60 + 28 = 178, and 178 + 14 fits in
     * 200, so it stays. An 80 px label gives 198 + 14 > 200, so nx is clamped to 200 - 14 - top
     * padding. Otherwise nx = 100 + 28 = 128.
     */
    private int getCenterX( int textWidth) { //mIsAlignTextRight: 是否靠正文的右侧
        int nx;
        if (mIsAlignTextRight) {
            // The measuring paint copies only the view's text size, so typeface and letter spacing
            // do not enter textLen.
            Paint paint = new Paint();
            paint.setTextSize(getTextSize());
            int textLen = (int) paint.measureText("" + getText());

            nx = (getMeasuredWidth() - textWidth >> 1) + textLen + (mCornerRadius << 1);
            if (nx + mCornerRadius > getMeasuredWidth())
                nx = getMeasuredWidth() - mCornerRadius - mTopPadding;
        } else {
            nx = (getMeasuredWidth() >> 1) + (mCornerRadius << 1); //参考左侧
        }
        return nx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so the badge paints over it.
        super.onDraw(canvas);
        drawAttach(canvas);
    }

    protected void drawAttach(Canvas canvas) {
        // The paint keeps its default text size here. Half the width of the count, or of "..."
        // above 99, shifts the dot left of center. A radius-10 red_txt circle is drawn there and
        // the method returns before any count drawing.
        if(mIsRedPoint) {
            Paint txtPaint = new Paint();
            int n = 0;
            int wText = (int) txtPaint.measureText("0");
            //attach pos
            int nx = getCenterX(wText);
            int ny = mCornerRadius + mTopPadding;

            n = (int) txtPaint.measureText("" + (mCornerNumber > 99 ? "..." : mCornerNumber));
            //text pos
            int hText = (int) txtPaint.measureText("0");
            int tx = nx - (n / 2);
            int ty = ny + (hText / 2) + 1;

            txtPaint.setAntiAlias(true);
            txtPaint.setColor(getResources().getColor(R.color.red_txt));
            canvas.drawCircle(tx, ty, 10, txtPaint);
            return;
        }

        // No badge for a zero or negative count.
        if (mCornerNumber <= 0)
            return;

        String txtNumber = "";
        // Counts above 99 become the three-character "99+", which also switches the background
        // from a circle to an oval.
        if (mCornerNumber > 99) {
            txtNumber = "99+";
        } else
            txtNumber = "" + mCornerNumber;

        Paint txtPaint = new Paint();
        txtPaint.setTextSize(mCornerTextSize);
        int wText = (int) txtPaint.measureText(txtNumber);
        // The width of "0" stands in as the text height for vertical centering.
        int hText = (int) txtPaint.measureText("0");

        //attach pos
        int nx = getCenterX(wText);
        int ny = mCornerRadius + mTopPadding;

        // attach border and background
        txtPaint.setColor(mCornerBgColor);
        if (mCornerNumber > 99) {
            float wBorder = 5;
            // The oval spans the label width plus 5 px on each side, and one diameter down from
            // the top padding. With radius 14 and no padding it runs from y 0 to 28, centered like
            // the circle.
            RectF rectF = new RectF(nx - (wText >> 1) - wBorder, mTopPadding, nx - (wText >> 1) + wText + wBorder, mTopPadding + (mCornerRadius << 1));
            canvas.drawOval(rectF, txtPaint);
        } else
            canvas.drawCircle(nx, ny, mCornerRadius, txtPaint);

        // attach text
        txtPaint.setColor(mCornerTextColor);
        txtPaint.setAntiAlias(true);
        //text pos
        int tx = nx - (wText / 2);
        int ty = ny + (hText / 2) + 1;
        canvas.drawText(txtNumber, tx, ty, txtPaint);

    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        // If the superclass constructor calls these overrides, they run before the helper fields
        // are assigned, hence the null checks.
        if (mTextHelper != null) {
            mTextHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        }
        applySkin();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (mTextHelper != null) {
            mTextHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
        applySkin();
    }

    /**
     * Sets the text appearance from the specified style resource.
     *
     * @param resId The resource identifier of the style to apply
     */
    @Override
    public void setTextAppearance(int resId) {
        // Delegates so the two-argument override, which reapplies the skin, handles both forms.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        applySkin();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        applySkin();
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
        applySkin();
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        if (mTextHelper != null) {
            mTextHelper.applySkin();
        }
    }

}
