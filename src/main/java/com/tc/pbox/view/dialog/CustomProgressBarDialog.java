/*
 * Shows a fixed-size progress dialog, 280 by 160 dp, with an optional message line. The three
 * constructors differ only in the message and in whether a tap outside cancels; the back key can
 * cancel in every case. onCreateView builds the view and fills in the message, so setUiBeforShow
 * has nothing to do.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tc.pbox.R;
import com.tc.pbox.utils.DisplayUtil;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

public class CustomProgressBarDialog extends com.flyco.dialog.widget.base.BaseDialog {
    private String contentVal;
    private TextView tvContent;

    public CustomProgressBarDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    public CustomProgressBarDialog(Context context, String content) {
        super(context);
        contentVal = content;
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    public CustomProgressBarDialog(Context context, String content, boolean isOuterCancel) {
        super(context);
        contentVal = content;
        this.setCanceledOnTouchOutside(isOuterCancel);
        this.setCancelable(true);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_custom_progressbar, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext,280),DisplayUtil.dp2px(mContext,160));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        tvContent = view.findViewById(R.id.tv_content);
        // The message view's text and visibility change only when contentVal has text by
        // TextUtils.isEmpty; otherwise the view keeps what the layout declares.
        if(!TextUtils.isEmpty(contentVal)) {
            tvContent.setText(contentVal);
            tvContent.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }
}
