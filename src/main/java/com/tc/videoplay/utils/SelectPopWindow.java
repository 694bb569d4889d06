/*
 * Full-screen transparent popup offering pass and save choices. Each choice dismisses the popup
 * first, which restores the host window alpha, and then reports pass as 0 and save as 1 to the
 * listener. A tap on the outside view only dismisses.
 */
package com.tc.videoplay.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tc.videoplay.R;

/**
 * 选择保存通过弹窗
 */

public class SelectPopWindow extends BasePopupWindow {

    public SelectPopWindow(Context context) {
        super(context);
        init();
    }

    TextView tv_save;
    TextView tv_pass;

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
        tv_pass = (TextView) mContentView.findViewById(R.id.tv_pass);
        tv_save = (TextView) mContentView.findViewById(R.id.tv_save);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A clear background lets the dimmed host window show around the layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // dismiss() runs before the callback, so the listener sees the host window already
        // restored to full alpha.
        tv_pass.setOnClickListener(view -> {
            dismiss();
            if (null != listener) {
                listener.callBack(0);
            }
        });
        tv_save.setOnClickListener(view -> {
            dismiss();
            if (null != listener) {
                listener.callBack(1);
            }
        });
        outSide.setOnClickListener(view -> dismiss());
    }

    @Override
    int setContentView() {
        return R.layout.popup_select;
    }
}
