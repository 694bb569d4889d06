/*
 * Shows a confirmation dialog with a title and cancel and confirm buttons, on a white window with
 * no dimming. The title has to be stored through setTitle before showing, because setUiBeforShow
 * copies it into the view. Neither button closes the dialog here; both only notify
 * onFileDelListener, which is left to dismiss it.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.tc.pbox.R;

public class DeletePop extends com.flyco.dialog.widget.base.BaseDialog<DeletePop> implements View.OnClickListener {
    TextView cancel, sure,tvTitle;
    String title;

    public DeletePop(Context context) {
        super(context, true);
        dimEnabled(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_delete, null);
        cancel = view.findViewById(R.id.cancel);
        sure = view.findViewById(R.id.sure);
        tvTitle = view.findViewById(R.id.title);
        return view;
    }

    /**
     * Only stores the text; the view is filled from it in setUiBeforShow, not here.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setUiBeforShow() {
        tvTitle.setText(title);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    onFileDelListener onFileDelListener;

    public void setOnFileDelListener(DeletePop.onFileDelListener onFileDelListener) {
        this.onFileDelListener = onFileDelListener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cancel) {
            if (onFileDelListener != null)
                onFileDelListener.cancle();
        } else if (viewId == R.id.sure) {
            if (onFileDelListener != null)
                onFileDelListener.sure();
        }
    }

    public interface onFileDelListener {
        void cancle();

        void sure();
    }
}
