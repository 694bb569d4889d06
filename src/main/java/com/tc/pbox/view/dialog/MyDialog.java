/*
 * Shows a centered two-button message dialog with an optional title, content and confirm label.
 * The constructor applies a borderless, dimmed window style and stores the texts. onCreate builds
 * a 280dp-wide view in initView, showing each text view only when its text is non-empty. initEvent
 * then routes both buttons to onClick, which notifies the listener and dismisses. The chained
 * setters setTitle, setContent and setCancelBtn change views that exist only after onCreate has
 * run.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.tc.pbox.R;
import com.tc.pbox.utils.DisplayUtil;

public class MyDialog extends AppCompatDialog implements View.OnClickListener {
    private TextDialog.OnClickListener clickListener;
    private TextView tvDialogTitle;
    private TextView tvDialogContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private Context mcontext;
    protected View mContentView;
    private View vButtonDivider;
    String confrimBtnText;
    String titleText;
    String contentText;
    String cancelText;

    /**
     * The back key is disabled here and onCreate also blocks outside touches, so the dialog closes
     * only through its buttons or dismiss().
     */
    public MyDialog(@NonNull Context context, String confrimBtnText, String titleText, String contentText) {
        super(context);
        // setDialogTheme has to run before any content is set, because requestWindowFeature is
        // rejected once content has been added to the window.
        setDialogTheme();
        setCancelable(false);
        this.confrimBtnText = confrimBtnText;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.mcontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        mContentView = View.inflate(mcontext, R.layout.dialog_text, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mcontext, 280), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mContentView.setLayoutParams(layoutParams);
        tvDialogTitle = mContentView.findViewById(R.id.tv_dialog_title);
        tvDialogContent = mContentView.findViewById(R.id.tv_dialog_content);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        vButtonDivider = mContentView.findViewById(R.id.v_button_divider);
        tvConfirm = mContentView.findViewById(R.id.tv_confirm);
        // Null or empty texts keep the layout defaults: the confirm label stays as laid out, and
        // the title, content and cancel views keep their layout visibility.
        if (!TextUtils.isEmpty(confrimBtnText)) {
            tvConfirm.setText(confrimBtnText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            tvDialogTitle.setVisibility(View.VISIBLE);
            tvDialogTitle.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            tvDialogContent.setVisibility(View.VISIBLE);
            tvDialogContent.setText(contentText);
        }
        // No constructor parameter supplies cancelText; while it is null or empty, the cancel
        // button and divider appear only after setCancelBtn.
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
            tvCancel.setVisibility(View.VISIBLE);
            vButtonDivider.setVisibility(View.VISIBLE);
        }

        setContentView(mContentView);
    }

    /**
     * Call only after show() has created the dialog, because tvDialogTitle is assigned in initView
     * during onCreate.
     */
    public MyDialog setTitle(String text) {
        tvDialogTitle.setVisibility(View.VISIBLE);
        tvDialogTitle.setText(text);
        return this;
    }

    public MyDialog setContent(String text) {
        tvDialogContent.setVisibility(View.VISIBLE);
        tvDialogContent.setText(text);
        return this;
    }

    /**
     * Adds the cancel button and its divider beside confirm, and the cancel label keeps its layout
     * text.
     */
    public MyDialog setCancelBtn() {
        tvCancel.setVisibility(View.VISIBLE);
        vButtonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    private void initEvent() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public MyDialog setListener(TextDialog.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each button first calls the matching listener method, if one is set, and then dismisses.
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

    /**
     * Centers the window with zero x and y offsets, then shows it.
     */
    public void showAtLocation() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        show();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public interface OnClickListener {

        void onClickCancel();

        void onClickConfirm();
    }
}
