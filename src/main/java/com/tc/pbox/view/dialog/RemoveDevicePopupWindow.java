/*
 * Full-screen confirmation popup using the popup_device_remove layout and a trans_black background
 * color. After the base constructor, init finds its views in mContentView. Cancel and taps on the
 * outside view dismiss the popup, while confirm calls onConfirmClick on the listener and then
 * dismisses.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tc.pbox.R;

public class RemoveDevicePopupWindow extends BasePopupWindow {

    protected Context mContext;
    private TextView btnCancel;
    private TextView btnSure;
    OnSelectListener listener;
    private View outSide;
    private TextView tv_popup_title;

    public RemoveDevicePopupWindow(Context context) {
        super(context);
        this.init();
    }

    /**
     * Returns this so the listener can be chained after construction.
     */
    public RemoveDevicePopupWindow setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    private void init() {
        this.btnCancel = this.mContentView.findViewById(R.id.tv_cancel);
        this.btnSure = this.mContentView.findViewById(R.id.tv_confirm);
        this.outSide = this.mContentView.findViewById(R.id.view_outside);
        this.tv_popup_title = this.mContentView.findViewById(R.id.tv_popup_title);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.outSide.setOnClickListener(view -> this.dismiss());
        this.btnCancel.setOnClickListener(view -> this.dismiss());
        this.btnSure.setOnClickListener(view -> {
            // If no listener is set, confirm does nothing and leaves the popup open.
            if (this.listener != null) {
                this.listener.onConfirmClick();
                // The listener runs before dismiss, so it is called while the popup is still
                // showing.
                this.dismiss();
            }
        });
    }

    @Override
    int setContentView() {
        return R.layout.popup_device_remove;
    }

    public interface OnSelectListener {
        void onConfirmClick();
    }

    @Override
    protected int setColorDrawable() {
        return R.color.trans_black;
    }
}
