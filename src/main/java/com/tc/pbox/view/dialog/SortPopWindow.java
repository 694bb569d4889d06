/*
 * Small popup offering two sort choices, name and time, with time preselected. Each choice marks
 * its own TextView selected and the other unselected, dismisses the popup and passes the tapped
 * view to OnClickListener. The selected state stays on the views, so showing the same window again
 * displays the last choice.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tc.pbox.R;

public class SortPopWindow extends BasePopupWindow {

    TextView name, time;
    SortPopWindow.OnClickListener onClickListener;

    public SortPopWindow(Context context) {
        super(context);
        setUiBeforShow();
    }

    @Override
    int setContentView() {
        return R.layout.popup_cloud_sort;
    }

    public void setUiBeforShow() {
        setBackgroundDrawable(new ColorDrawable(0));
        // Casts mContext to Activity, so this window needs an Activity context.
        setBackgroundAlpha((Activity) mContext, 1f);
        time = mContentView.findViewById(R.id.time);
        name = mContentView.findViewById(R.id.name);
        name.setSelected(false);
        time.setSelected(true);
        name.setOnClickListener(view -> {
            this.name.setSelected(true);
            time.setSelected(false);
            // The name handler dismisses after updating selection and the time handler dismisses
            // first; both set the selection before the listener runs.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClickName(this.name);
            }
        });
        time.setOnClickListener(view -> {
            dismiss();
            name.setSelected(false);
            time.setSelected(true);
            if (onClickListener != null) {
                onClickListener.onClickTime(time);
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden name option takes no space and time is left as the
     * only choice.
     */
    public void setNameVisiable(boolean visiable) {
        name.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the popup only as wide as its content.
     */
    @Override
    public int getW() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected boolean setOutsideTouchable() {
        return false;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickName(TextView name);

        void onClickTime(TextView time);
    }


}
