/*
 * Single-button information dialog: show sets the title and content and then displays the dialog,
 * and setButton replaces the confirm text.
 */
package cn.velnelix.ouyu.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;

/**
 * 信息提示对话框
 */

public class DialogInfo extends BaseDialog {

    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;
    @BindView(R.id.tvContent)
    @Nullable
    TextView tvContent;
    @BindView(R.id.tvConfirm)
    @Nullable
    TextView tvConfirm;

    public DialogInfo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_info;
    }

    public void show(String title, String content) {
        // Both views are optional in the binding, so they must exist in dialog_info or these calls
        // throw NullPointerException.
        tvTitle.setText(title);
        tvContent.setText(content);
        super.show();
    }

    public void setButton(String confirm) {
        tvConfirm.setText(confirm);
    }

}
