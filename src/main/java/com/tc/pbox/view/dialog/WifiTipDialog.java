/*
 * Fixed-text dialog 186dp wide, whose cancel and confirm buttons come from the dialog_wifi layout;
 * it only reports which button was pressed. It starts non-cancelable, and each button calls its
 * OnClickListener method when one is set, then dismisses.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.flyco.dialog.widget.base.BaseDialog;
import com.tc.pbox.R;
import com.tc.pbox.utils.DisplayUtil;

public class WifiTipDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvCancel, tvConfirm;
    private OnClickListener clickListener;


    public WifiTipDialog(@NonNull Activity activity) {
        super(activity);
        // Touches outside and the cancel path cannot close it, so the user must press one of the
        // two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setcancelable(boolean can) {
        setCancelable(can);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_wifi, null);
        // 186dp is converted to pixels, and the view is centered inside the dialog's container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 186), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Needs tvCancel and tvConfirm, which are only set by onCreateView.
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public WifiTipDialog setListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss; with no listener set, either button just closes
        // the dialog.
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
