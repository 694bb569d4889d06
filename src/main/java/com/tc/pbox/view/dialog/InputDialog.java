/*
 * Shows a dialog with a text field and a confirm button; confirm hands the typed text to
 * OnClickListener, hides the soft keyboard and closes the dialog. initView looks up its views in
 * the base class's mContentView, and setContentView supplies that layout's id.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tc.pbox.R;
import com.tc.pbox.utils.KeyBoardUtil;

public class InputDialog extends BaseDialog{

    TextView tvConfirm;
    EditText etInput;
    OnClickListener onClickListener;

    public InputDialog(@NonNull Activity activity) {
        super(activity);
        initView(activity);
    }

    public interface OnClickListener{
        void onClick(View v,String returnValue);
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    private void initView(Activity activity){
        tvConfirm = mContentView.findViewById(R.id.tv_confirm);
        etInput = mContentView.findViewById(R.id.et_dialog_input);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read as a String at click time, so an empty field gives an empty
                // string, not null.
                onClickListener.onClick(view,etInput.getText().toString());
                KeyBoardUtil.hideKeyboard(view);
                dismiss();
            }
        });
    }

    @Override
    int setContentView() {
        return R.layout.dialog_input;
    }

}
