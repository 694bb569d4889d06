package cn.velnelix.ouyu.view.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;

/**
 * minValue 到 maxValue 的整数，每项后面加单位 label
 */
public class NumericWheelAdapter {

    private final int mMinValue;
    private final int mMaxValue;
    private String mLabel = "";
    private int mTextColor = Color.BLACK;
    private int mTextSize = 16;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** 字号，sp */
    public void setTextSize(int size) {
        mTextSize = size;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    public String getItemText(int index) {
        return (mMinValue + index) + mLabel;
    }
}
