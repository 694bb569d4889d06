/*
 * Full-screen transparent popup with two tappable text options and a cancel action. Tapping the
 * title reports 0 and tapping the middle text reports 1 to the listener, and neither dismisses the
 * popup. Cancel and the outside view only dismiss. The text and colour setters work any time after
 * construction, because init() has already bound the views.
 */
package com.tc.videoplay.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tc.videoplay.R;

public class CancelSelectPopWindow extends BasePopupWindow {

    public CancelSelectPopWindow(Context context) {
        super(context);
        init();
    }

    TextView tv_cancel;

    TextView tvMidel;

    TextView tvTitle;

    public void steTextTitle(String text) {
        tvTitle.setText(text);
    }

    public void steTextTvMidel(String text) {
        tvMidel.setText(text);
    }

    public void steTextTitleColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example one lacking the leading #.
        tvTitle.setTextColor(Color.parseColor(color));
    }

    public void steTextMidelColor(String color) {
        tvMidel.setTextColor(Color.parseColor(color));
    }

    private View outSide;

    public void setListener(SelectDateListener listener) {
        this.listener = listener;
    }

    SelectDateListener listener;

    public interface SelectDateListener {
        void callBack(int position);
    }

    private void init() {
        outSide = mContentView.findViewById(R.id.view_outside);
        tvTitle = mContentView.findViewById(R.id.tv_title);
        tvMidel = mContentView.findViewById(R.id.tv_midel);
        tv_cancel = mContentView.findViewById(R.id.tv_cancel);

        // Overrides the base width, the WRAP_CONTENT height and the white background, so
        // view_outside can fill the rest of the screen and catch taps that dismiss.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvTitle.setOnClickListener(view -> {
            // With no listener set, taps on the options do nothing.
            if (null != listener) {
                listener.callBack(0);
            }
        });
        tvMidel.setOnClickListener(view -> {
            if (null != listener) {
                listener.callBack(1);
            }
        });
        tv_cancel.setOnClickListener(view -> dismiss());
        outSide.setOnClickListener(view -> dismiss());
    }

    @Override
    int setContentView() {
        return R.layout.popup_cancel_select;
    }
}
