/*
 * Dialog that only inflates dialog_file_not_open_alarm and adds no behaviour of its own; its three
 * text views are bound, but this class never sets them.
 */
package cn.velnelix.ouyu.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;

public class DialogFileNotCanOpen extends BaseDialog {

    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;
    @BindView(R.id.tvContent)
    @Nullable
    TextView tvContent;
    @BindView(R.id.tvConfirm)
    @Nullable
    TextView tvConfirm;

    public DialogFileNotCanOpen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_file_not_open_alarm;
    }
}
