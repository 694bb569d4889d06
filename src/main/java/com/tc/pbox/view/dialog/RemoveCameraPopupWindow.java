/*
 * Full-screen confirmation popup built from popup_camera_remove. Cancel or a tap on the outside
 * view dismisses it, while confirm calls onConfirmClick on the listener and then dismisses. init
 * runs after the base constructor and reads its views from mContentView.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tc.pbox.R;

public class RemoveCameraPopupWindow extends BasePopupWindow {

    protected Context mContext;
    private TextView btnCancel;
    private TextView btnSure;
    OnSelectListener listener;
    private View outSide;


    public RemoveCameraPopupWindow(Context context) {
        super(context);
        this.init();
    }

    public RemoveCameraPopupWindow setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    private void init() {
        this.btnCancel = this.mContentView.findViewById(R.id.tv_cancel);
        this.btnSure = this.mContentView.findViewById(R.id.tv_confirm);
        this.outSide = this.mContentView.findViewById(R.id.view_outside);
        // Both dimensions match parent, so view_outside spans the area around the content and
        // catches dismiss taps.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.outSide.setOnClickListener(view -> this.dismiss());
        this.btnCancel.setOnClickListener(view -> this.dismiss());
        this.btnSure.setOnClickListener(view -> {
            // Without a listener, confirm is a no-op and the popup stays open.
            if (this.listener != null) {
                this.listener.onConfirmClick();
                this.dismiss();
            }
        });
    }

    @Override
    int setContentView() {
        return R.layout.popup_camera_remove;
    }

    public interface OnSelectListener {
        void onConfirmClick();
    }

    @Override
    protected int setColorDrawable() {
        return R.color.trans_black;
    }
}
