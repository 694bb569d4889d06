// Stand-in for BottomBarLayout (com.chaychan.library), not served by any registry here:
// one tab of the bottom bar: an icon over a text, each with a normal and a selected look, taken
// from the attributes in res/values/bottombarlayout_attrs.xml.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tc.pbox.R;

public class BottomBarItem extends LinearLayout {
    private final ImageView icon;
    private final TextView text;
    private Drawable iconNormal;
    private Drawable iconSelected;
    private int textColorNormal = 0xff999999;
    private int textColorSelected = 0xff46c01b;
    private boolean selected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int iconWidth = LayoutParams.WRAP_CONTENT;
        int iconHeight = LayoutParams.WRAP_CONTENT;
        int marginTop = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        try {
            iconNormal = ta.getDrawable(R.styleable.BottomBarItem_iconNormal);
            iconSelected = ta.getDrawable(R.styleable.BottomBarItem_iconSelected);
            text.setText(ta.getText(R.styleable.BottomBarItem_itemText));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ta.getDimension(R.styleable.BottomBarItem_itemTextSize, 12 * density));
            textColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, textColorNormal);
            textColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, textColorSelected);
            iconWidth = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconWidth, iconWidth);
            iconHeight = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconHeight, iconHeight);
            marginTop = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemMarginTop, marginTop);
        } finally {
            ta.recycle();
        }
        addView(icon, new LayoutParams(iconWidth, iconHeight));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = marginTop;
        addView(text, textParams);
        setStatus(false);
    }

    public void setStatus(boolean isSelected) {
        selected = isSelected;
        icon.setImageDrawable(isSelected && iconSelected != null ? iconSelected : iconNormal);
        text.setTextColor(isSelected ? textColorSelected : textColorNormal);
        setSelected(isSelected);
    }

    public boolean isItemSelected() {
        return selected;
    }

    public ImageView getImageView() {
        return icon;
    }

    public TextView getTextView() {
        return text;
    }
}
