/*
 * Text-entry dialog on dialog_input_regiscode whose entry field is typed as a TextView. It returns
 * the field's text to IConfirmListener<String> on confirm and an empty string on cancel. Unlike
 * DialogInput, setText leaves the cursor where the widget places it.
 */
package cn.velnelix.ouyu.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.interfaces.IConfirmListener;

public class DialogInputRegisCode extends BaseDialog {
    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;
    @BindView(R.id.etContent)
    @Nullable
    TextView etContent;
    @BindView(R.id.tvConfirm)
    @Nullable
    TextView tvConfirm;
    @BindView(R.id.tvCancel)
    @Nullable
    TextView tvCancel;

    private IConfirmListener<String> mListener;

    public DialogInputRegisCode(Context context, IConfirmListener mListener) {
        super(context);
        this.mListener = mListener;
    }

    public DialogInputRegisCode(Context context, String hint, IConfirmListener mListener) {
        super(context);
        // etContent is used right after super(context), so it must be bound by then or setHint
        // throws.
        etContent.setHint(hint);
        this.mListener = mListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_input_regiscode;
    }

    public void setConfirmTxt(String txt, int color) {
        // color is a color resource id resolved through the application's resources.
        tvConfirm.setTextColor(OuYuBaseApplication.getInstance().getResources().getColor(color));
        tvConfirm.setText(txt);
    }

    public void setLines(int lines) {
        etContent.setLines(lines);
        etContent.setMaxLines(lines);
        if (lines == 1) {
            etContent.setSingleLine();
        }
    }

    public void setText(String msg) {
        etContent.setText(msg);
    }

    public void setMaxLength(int length) {
        // Replaces any existing filters on the field with this single length limit.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void show(String title) {
        tvTitle.setText(title);
        super.show();
    }

    @Override
    @OnClick({R.id.tvTitle, R.id.tvConfirm, R.id.tvCancel})
    public void onClick(View v) {
        // The base handler runs first; this method never calls dismiss itself.
        super.onClick(v);

        if (mListener != null) {
            int id = v.getId();
            if (id == R.id.tvConfirm) {
                // getText returns a CharSequence, and appending "" turns it into a String.
                mListener.onConfirm(etContent.getText() + "");
            } else if (id == R.id.tvCancel) {
                mListener.onCancel("");
            }
        }
    }
}
