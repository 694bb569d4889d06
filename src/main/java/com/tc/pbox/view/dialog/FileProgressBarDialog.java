/*
 * Shows a progress dialog for file operations. Its title, progress bar and text views are public
 * so the caller can update them while the work runs. Tapping the cancel area dismisses the dialog
 * and then tells OnClickListener, so the caller can stop the operation.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tc.pbox.R;
import com.tc.pbox.utils.DisplayUtil;

public class FileProgressBarDialog extends com.flyco.dialog.widget.base.BaseDialog implements View.OnClickListener {
    public TextView title;
    public ProgressBar progressBar;
    public TextView tvPro;
    public TextView tvType;
    private int total;
    public TextView tvCancel;
    public LinearLayout lrCancel;

    /**
     * Both the back key and a tap outside can close this one.
     */
    public FileProgressBarDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    /**
     * Neither the back key nor an outside tap closes this one; only the cancel area does.
     */
    public FileProgressBarDialog(Context context, int total) {
        super(context);
        this.total = total;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * The back key can close this one but an outside tap can't.
     */
    public FileProgressBarDialog(Context context, int total, boolean isOuterCancel) {
        super(context);
        this.total = total;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_file_progressbar, null);
        lrCancel = view.findViewById(R.id.lrCancel);
        progressBar = view.findViewById(R.id.progress_bar);
        tvPro = view.findViewById(R.id.tvProgress);
        tvType = view.findViewById(R.id.tvType);
        title = view.findViewById(R.id.title);
        // The click listener is attached at creation, so the cancel area works even though
        // setUiBeforShow is empty.
        lrCancel.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 280), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }


    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void cancel();
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the dialog is already closing when the callback runs. This
        // handler is registered only on lrCancel.
        dismiss();
        if (onClickListener != null)
            onClickListener.cancel();
    }
}
