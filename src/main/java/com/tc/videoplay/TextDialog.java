/*
 * A modal confirm/cancel dialog on top of BaseDialog, with optional title, content and cancel
 * button. The constructors only store texts; onCreateView inflates the layout at 280dp wide and
 * shows each part whose text is non-empty, and setUiBeforShow then attaches the click handler. A
 * click on confirm or cancel notifies the optional listener and then dismisses, so both paths
 * close the dialog.
 */
package com.tc.videoplay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.flyco.dialog.widget.base.BaseDialog;
import com.tc.lib_com.utils.DensityUtil;

public class TextDialog extends BaseDialog implements View.OnClickListener {

    //控件
    private TextView tvDialogTitle;//标题
    private TextView tvDialogContent;//内容
    private TextView tvCancel;//取消
    private TextView tvConfirm;//确定
    private View vButtonDivider;//按钮之间的竖线

    //回调
    private OnClickListener clickListener;

    String confrimBtnText;
    String titleText;
    String contentText;
    String cancelText;

    /**
     * With no cancel text, the cancel button and divider keep the layout's own visibility. Touches
     * outside and the back key are both ignored until setcancelable changes it.
     */
    public TextDialog(@NonNull Activity context, String confrimBtnText, String titleText, String contentText) {
        super(context);
        this.confrimBtnText = confrimBtnText;
        this.titleText = titleText;
        this.contentText = contentText;
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public TextDialog(@NonNull Activity context, String confrimBtnText, String cancelText, String titleText, String contentText) {
        super(context);
        this.confrimBtnText = confrimBtnText;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setcancelable(boolean cancelable) {
        setCancelable(cancelable);
    }


    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_text, null);
        // Width is fixed at 280dp converted to pixels for the device density; height follows
        // content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 280.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        inflate.setLayoutParams(layoutParams);

        tvDialogTitle = (TextView) inflate.findViewById(R.id.tv_dialog_title);
        tvDialogContent = (TextView) inflate.findViewById(R.id.tv_dialog_content);
        tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        vButtonDivider = inflate.findViewById(R.id.v_button_divider);
        tvConfirm = (TextView) inflate.findViewById(R.id.tv_confirm);

        if (!TextUtils.isEmpty(confrimBtnText)) {
            tvConfirm.setText(confrimBtnText);
        }
        // An empty or null title leaves the view at its layout-defined visibility rather than
        // hiding it.
        if (!TextUtils.isEmpty(titleText)) {
            tvDialogTitle.setVisibility(View.VISIBLE);
            tvDialogTitle.setText(titleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            tvDialogContent.setVisibility(View.VISIBLE);
            tvDialogContent.setText(contentText);
        }

        // The divider is shown only together with the cancel button, so a lone confirm button has
        // no separator.
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
            tvCancel.setVisibility(View.VISIBLE);
            vButtonDivider.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    /**
     * Like the other chaining setters, this writes to views created in onCreateView, so it must
     * only be called after that has run; before that the fields are null.
     */
    public TextDialog setTitle(String title) {
        tvDialogTitle.setVisibility(View.VISIBLE);
        tvDialogTitle.setText(title);
        return this;
    }

    public TextDialog setContent(String content) {
        tvDialogContent.setVisibility(View.VISIBLE);
        tvDialogContent.setText(content);
        return this;
    }

    public TextDialog setCancelBtn() {
        tvCancel.setVisibility(View.VISIBLE);
        vButtonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public TextDialog setConfrimBtn(String confrimBtn) {
        tvConfirm.setText(confrimBtn);
        return this;
    }

    /**
     * A null listener is allowed; clicks then only dismiss.
     */
    public TextDialog setListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The listener runs before dismiss, so it sees the dialog still showing.
        if (id == R.id.tv_cancel) {
            if (clickListener != null) {
                clickListener.onClickCancel();
            }
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (clickListener != null) {
                clickListener.onClickConfirm();
            }
            dismiss();
        }
    }

    public interface OnClickListener {
        public void onClickCancel();

        public void onClickConfirm();
    }

}
