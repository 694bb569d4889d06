/*
 * Shows a modal password prompt on top of an Activity. onCreateView builds the 240dp-wide content
 * and looks up its views. setUiBeforShow then wires the clicks, makes the window focusable for the
 * keyboard and applies an optional title. Taps come back to onClick, which routes the cancel,
 * confirm and clear-text actions. Confirm passes only a non-empty password to the caller's
 * OnClickListener before dismissing, and cancel notifies the listener before dismissing.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tc.pbox.R;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;

public class InputPassWordDialog extends com.flyco.dialog.widget.base.BaseDialog implements View.OnClickListener {
    private TextView tvCancel;
    private TextView tvConfirm;
    private InputPassWordDialog.OnClickListener clickListener;
    private EditText edPassword;
    private ImageButton delText;
    private String title;
    private TextView tv_dialog_title;

    /**
     * Both constructors make the dialog ignore outside touches and the back key; setcancelable can
     * turn the back key on again afterwards.
     */
    public InputPassWordDialog(@NonNull Activity context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public InputPassWordDialog(@NonNull Activity context, String title) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.title = title;
    }

    public void setcancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    @Override
    public View onCreateView() {
        View contentView = View.inflate(mContext, R.layout.dialog_input_password, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 240), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.setLayoutParams(layoutParams);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        edPassword = contentView.findViewById(R.id.edPassword);
        MatcherUtils.setEditPasswordRule(edPassword);
        delText = contentView.findViewById(R.id.delText);
        tv_dialog_title = contentView.findViewById(R.id.tv_dialog_title);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        delText.setOnClickListener(this);
        // Clearing both flags lets the dialog window take focus and work with the soft keyboard,
        // so the requestFocus on edPassword below can bring up input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        edPassword.requestFocus();
        // A null or empty title, as with the one-argument constructor, leaves the layout's own
        // title text in place.
        if (!TextUtils.isEmpty(title))
            tv_dialog_title.setText(title);
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public InputPassWordDialog setListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (clickListener != null) {
                clickListener.onClickCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            String password = edPassword.getText().toString();
            // An empty entry shows a toast and returns early, leaving the dialog open and the
            // listener uncalled.
            if (com.xuhao.didi.socket.common.interfaces.utils.TextUtils.isEmpty(password)) {
                ToastUtils.showShortToast(mContext, "请输入密码");
                return;
            }
            // The listener is optional; with none set, confirm still dismisses after a non-empty
            // entry.
            if (clickListener != null) {
                clickListener.onClickConfirm(password);
            }
            dismiss();
        } else if (v.getId() == R.id.delText) {
            // Clearing the text and moving the caret to 0 leaves the field ready for typing again.
            edPassword.setText("");
            edPassword.setSelection(0);
        }
    }

    public interface OnClickListener {
        void onClickCancel();

        void onClickConfirm(String password);
    }
}
