/*
 * Vertical strip of the letters A–Z plus "#" for jumping through a list. onSizeChanged splits the
 * padded height into 27 equal slots, and onDraw draws each letter in its slot, colouring
 * mSelectedIndex with the pressed skin colour. Touch down and move map the Y position to a slot,
 * report it to the listener and redraw; any other action reports the gesture's end. scrollIndex
 * and defaultIndex let a scrolling list move the highlight to a given letter.
 */
package cn.velnelix.ouyu.view.indexbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.LogUtil;

import java.util.Arrays;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 *
 * 侧边滚动条
 */

public class IndexBar extends View {

	public static String[] INDEX_STRING = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private static List charactorList = Arrays.asList(INDEX_STRING);
	//画布宽
	private int mWidth;
	//画布高
	private int mHeight;
	//画笔
	private Paint mPaint;
	//选项之间的间距
	private int mGapHeight;
	//选中的索引
	private int mSelectedIndex = 0;
	//监听回调
	private onIndexPressedListener mOnIndexPressedListener;
	//字体大小
	private int mTextSize;
	//索引分类
	private String mIndexTag;

	public IndexBar(Context context) {
		this(context, null);
	}

	public IndexBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndexBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Default of 16sp in pixels, kept unless the layout sets indexBarTextSize.
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		// 获取尺寸
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IndexBar, defStyle, 0);
		int indexCount = ta.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = ta.getIndex(i);
			if (attr == R.styleable.IndexBar_indexBarTextSize) {
				mTextSize = ta.getDimensionPixelSize(attr, mTextSize);
			}
		}
		ta.recycle();

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.skin_index_normal_textcolor));
	}

	public void defaultIndex(String charactorText) {
		mSelectedIndex = charactorList.indexOf(charactorText);
		// The lookup is case-sensitive, so any text outside the list, such as "a" or "1",
		// highlights the last entry, "#".
		mSelectedIndex = (mSelectedIndex == -1) ? INDEX_STRING.length - 1 : mSelectedIndex;
		invalidate();
	}

	public void scrollIndex(String charactorText) {

		// Skips empty text and a repeat of the last tag (ignoring case), so scrolling within one
		// section doesn't redraw each time.
		if(!TextUtils.isEmpty(charactorText) && !charactorText.equalsIgnoreCase(mIndexTag)) {
			mIndexTag = charactorText;

			defaultIndex(charactorText);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// Integer division. Example: 560 px usable / 27 = 20 px per slot, and the 20 px remainder
		// stays blank at the bottom.
		mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom()) / INDEX_STRING.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int paddingTop = getPaddingTop();
		Rect r = new Rect();

		int height = mGapHeight;// 字母高度
		Paint.FontMetrics fontMetrics1 = mPaint.getFontMetrics();
		float height1 = fontMetrics1.bottom - fontMetrics1.top; // 字体高度

		// When the font is taller than a slot, the paint shrinks by 10 px. The smaller size stays
		// on mPaint for later draws.
		if (height1 > mGapHeight) {
			mPaint.setTextSize(mTextSize - 10);
		}
		LogUtil.d("font height:" + height + "----height1:" + height1);
		for (int i = 0; i < INDEX_STRING.length; i++) {
			String letter = INDEX_STRING[i];
			mPaint.getTextBounds(letter, 0, letter.length(), r);
			Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
			// FontMetrics.top is negative, so this centres the baseline in the slot. Example: slot
			// 20, top −15, bottom 4 gives (20 − 4 + 15) / 2 = 15.
			int offset = (int) ((mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2);
			mPaint.setColor(SkinCompatResources.getInstance().getColor((i == mSelectedIndex) ? R.color.skin_index_pressed_textcolor : R.color.skin_index_normal_textcolor));
			// X centres the glyph's measured bounds in the strip's width.
			canvas.drawText(letter, mWidth / 2 - r.width() / 2, mGapHeight * i + paddingTop + offset, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Example: Y 95, padding 10, slot 20 gives 85 / 20 = 4, which is "E". Clamping
				// makes drags above or below the strip pick "A" or "#".
				int tmpIndex = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
				if (tmpIndex < 0) {
					tmpIndex = 0;
				} else if (tmpIndex >= INDEX_STRING.length) {
					tmpIndex = INDEX_STRING.length - 1;
				}
				// The listener hears every down and move, even on the same slot; only a changed
				// index redraws.
				if (mOnIndexPressedListener != null) {
					mOnIndexPressedListener.onIndexPressed(tmpIndex, INDEX_STRING[tmpIndex]);
				}
				if (tmpIndex != mSelectedIndex) {
					mSelectedIndex = tmpIndex;
					invalidate();
				}
				break;
			default:
				// Covers up, cancel and any other action.
				setBackgroundResource(android.R.color.transparent);
				if (mOnIndexPressedListener != null) {
					mOnIndexPressedListener.onMotionEventEnd();
				}
				break;
		}
		// Consuming the down event keeps the move and up events coming to this view.
		return true;
	}

	/**
	 * 设置listener
	 * 
	 * @param listener
	 */
	public void setOnIndexPressedListener(onIndexPressedListener listener) {
		this.mOnIndexPressedListener = listener;
	}

	/**
	 * 自定义监听器
	 * 
	 */
	public interface onIndexPressedListener {

		void onIndexPressed(int index, String text);

		void onMotionEventEnd();
	}
}
