/*
 * Centered 280dp message dialog built on BaseDialog, with a title, a message, a confirm button and
 * an optional cancel button, plus an option to make the title bold. The constructors store the
 * texts and make the dialog non-cancelable. onCreateView inflates dialog_text, applies the texts
 * and bolding, and keeps the views that setUiBeforShow and the chained setters use. A press on
 * either button calls the matching OnClickListener method when one is set, then dismisses the
 * dialog.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.graphics.Typeface;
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

public class TextDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvDialogTitle, tvDialogContent, tvCancel, tvConfirm;
    private View vButtonDivider;
    private OnClickListener clickListener;

    String titleText, contentText, confrimBtnText, cancelText;

    public TextDialog(@NonNull Activity activity, String confrimBtnText, String titleText, String contentText) {
        super(activity);
        this.confrimBtnText = confrimBtnText;
        this.titleText = titleText;
        this.contentText = contentText;
        // With both flags off, only the two buttons can close the dialog; setcancelable changes
        // only the cancel flag.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Adds a cancel label; when it is non-empty, onCreateView shows the cancel button and the
     * divider between the buttons.
     */
    public TextDialog(@NonNull Activity activity, String confrimBtnText, String cancelText, String titleText, String contentText) {
        super(activity);
        this.confrimBtnText = confrimBtnText;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Although declared after the constructors, its false initializer runs before their bodies;
     * the six-argument constructor sets it after this(...), so onCreateView reads the final value.
     */
    private boolean isblod = false;

    public TextDialog(@NonNull Activity activity, String confrimBtnText, String cancelText, String titleText, String contentText, boolean isblod) {
        this(activity, confrimBtnText, cancelText, titleText, contentText);
        this.isblod = isblod;
    }

    public void setcancelable(boolean can) {
        setCancelable(can);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_text, null);
        // Width is 280dp converted to pixels; height follows the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);

        tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        tvDialogContent = view.findViewById(R.id.tv_dialog_content);
        tvCancel = view.findViewById(R.id.tv_cancel);
        vButtonDivider = view.findViewById(R.id.v_button_divider);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        // Null or empty texts are skipped, leaving the layout's own confirm label and title.
        if (!TextUtils.isEmpty(confrimBtnText)) {
            tvConfirm.setText(confrimBtnText);
        }
        // Applied before the title text, so it also bolds the layout's default title when
        // titleText is empty.
        if (isblod) {
            tvDialogTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (!TextUtils.isEmpty(titleText)) {
            tvDialogTitle.setVisibility(View.VISIBLE);
            tvDialogTitle.setText(titleText);
        }
        // With empty content nothing is changed here, so the message view keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(contentText)) {
            tvDialogContent.setVisibility(View.VISIBLE);
            tvDialogContent.setText(contentText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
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
     * Forces the title visible; the view exists only after onCreateView, so this must be called
     * after the dialog has created it.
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

    /**
     * Shows the cancel button and divider with the layout's label, for the constructors that take
     * no cancelText.
     */
    public TextDialog setCancelBtn() {
        tvCancel.setVisibility(View.VISIBLE);
        vButtonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Overrides the confirm label after creation, whatever confrimBtnText was.
     */
    public TextDialog setConfrimBtn(String btnName) {
        tvConfirm.setText(btnName);
        return this;
    }

    public TextDialog setListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both branches call the listener first and dismiss second, so callback code runs while
        // the dialog is still showing.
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
