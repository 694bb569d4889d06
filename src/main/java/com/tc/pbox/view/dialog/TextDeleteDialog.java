/*
 * Centered 280dp confirm dialog built on BaseDialog, with a title, a message, a confirm button and
 * an optional cancel button. The constructors only store the texts and make the dialog
 * non-cancelable. onCreateView inflates dialog_delete_text and applies the stored texts, and
 * setUiBeforShow makes this class the click handler for both buttons it found. Either button calls
 * the matching OnClickListener method, if one is set, and then dismisses. The chained setters
 * write straight to those views, so they only work after onCreateView has created them.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.flyco.dialog.widget.base.BaseDialog;
import com.tc.pbox.R;
import com.tc.pbox.utils.DisplayUtil;

public class TextDeleteDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvDialogTitle, tvDialogContent, tvCancel, tvConfirm;
    private View vButtonDivider;
    private OnClickListener clickListener;

    String titleText, contentText, confrimBtnText, cancelText;

    public TextDeleteDialog(@NonNull Activity activity, String confrimBtnText, String titleText, String contentText) {
        super(activity);
        this.confrimBtnText = confrimBtnText;
        this.titleText = titleText;
        this.contentText = contentText;
        // Neither a touch outside nor the cancel path closes the dialog, so it stays up until a
        // button is pressed; setcancelable can turn the cancel path back on.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    /**
     * Same as the four-argument constructor, except that a non-empty cancelText later shows the
     * cancel button and its divider with that label.
     */
    public TextDeleteDialog(@NonNull Activity activity, String confrimBtnText,String cancelText, String titleText, String contentText) {
        super(activity);
        this.confrimBtnText = confrimBtnText;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    public void setcancelable(boolean can) {
        setCancelable(can);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_delete_text, null);
        // 280dp is converted to pixels so the card has the same physical width at every screen
        // density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);

        tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        tvDialogContent = view.findViewById(R.id.tv_dialog_content);
        tvCancel = view.findViewById(R.id.tv_cancel);
        vButtonDivider = view.findViewById(R.id.v_button_divider);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        // A null or empty text leaves the layout's own label on the confirm button and the title
        // as the layout defines it.
        if(!TextUtils.isEmpty(confrimBtnText)){
            tvConfirm.setText(confrimBtnText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            tvDialogTitle.setVisibility(View.VISIBLE);
            tvDialogTitle.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            tvDialogContent.setVisibility(View.VISIBLE);
            tvDialogContent.setText(contentText);
        }else {
            tvDialogContent.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(cancelText)){
            tvCancel.setText(cancelText);
            tvCancel.setVisibility(View.VISIBLE);
            vButtonDivider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    /**
     * Shows the title even when given an empty string; it needs tvDialogTitle from onCreateView,
     * so it cannot be called before the view exists.
     */
    public TextDeleteDialog setTitle(String title) {
        tvDialogTitle.setVisibility(View.VISIBLE);
        tvDialogTitle.setText(title);
        return this;
    }

    public TextDeleteDialog setContent(String content) {
        tvDialogContent.setVisibility(View.VISIBLE);
        tvDialogContent.setText(content);
        return this;
    }

    /**
     * Shows the cancel button with the layout's default label, for dialogs built without a
     * cancelText.
     */
    public TextDeleteDialog setCancelBtn() {
        tvCancel.setVisibility(View.VISIBLE);
        vButtonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public TextDeleteDialog setConfrimBtn(String btnName) {
        tvConfirm.setText(btnName);
        return this;
    }

    public TextDeleteDialog setListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so its callback sees the dialog still showing; with no
        // listener the button only dismisses.
        if (v.getId() == R.id.tv_cancel) {
            if (clickListener != null) {
                clickListener.onClickCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (clickListener != null) {
                clickListener.onClickConfirm();
            }
            dismiss();
        }
    }

    public interface OnClickListener {
        void onClickConfirm();

        void onClickCancel();
    }

}
