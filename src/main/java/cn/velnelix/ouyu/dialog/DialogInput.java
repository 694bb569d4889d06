/*
 * Text-entry dialog that returns the typed string through IConfirmListener<String>. Confirm passes
 * the EditText's content and cancel passes an empty string. Setters for the confirm label and
 * color, line count, starting text and maximum length are meant to be called before show(title)
 * displays the dialog.
 */
package cn.velnelix.ouyu.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.util.StringUtils;

public class DialogInput extends BaseDialog {
    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;
    @BindView(R.id.etContent)
    @Nullable
    EditText etContent;
    @BindView(R.id.tvConfirm)
    @Nullable
    TextView tvConfirm;
    @BindView(R.id.tvCancel)
    @Nullable
    TextView tvCancel;

    private IConfirmListener<String> mListener;

    public DialogInput(Context context, IConfirmListener mListener) {
        super(context);
        this.mListener = mListener;
    }

    public DialogInput(Context context, String hint, IConfirmListener mListener) {
        super(context);
        // etContent is used right after super(context), so it must already be bound by then or
        // setHint throws.
        etContent.setHint(hint);
        this.mListener = mListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_input_ouyu;
    }

    public void setConfirmTxt(String txt, int color) {
        // color is a color resource id resolved through the application's resources, not an ARGB
        // value.
        tvConfirm.setTextColor(OuYuBaseApplication.getInstance().getResources().getColor(color));
        tvConfirm.setText(txt);
    }

    public void setLines(int lines) {
        etContent.setLines(lines);
        etContent.setMaxLines(lines);
        if (lines == 1) {
            // A line count of one also turns on single-line mode, which setLines alone does not.
            etContent.setSingleLine();
        }
    }

    public void setText(String msg) {
        etContent.setText(msg);
        if (!StringUtils.isEmpty(msg)) {
            // Puts the cursor after the preset text; for "abc" it lands at index 3. An empty msg
            // skips this step.
            etContent.setSelection(msg.length());
        }
    }

    public void setMaxLength(int length) {
        // Replaces any filters already on the field with this single length limit.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void show(String title) {
        tvTitle.setText(title);
        super.show();
    }

    @Override
    @OnClick({R.id.tvTitle, R.id.tvConfirm, R.id.tvCancel})
    public void onClick(View v) {
        // The base handler runs first for every bound click; this method itself never calls
        // dismiss.
        super.onClick(v);

        if (mListener != null) {
            int id = v.getId();
            if (id == R.id.tvConfirm) {
                // Appending "" turns the Editable into a String.
                mListener.onConfirm(etContent.getText() + "");
            } else if (id == R.id.tvCancel) {
                mListener.onCancel("");
            }
        }
    }
}
