/*
 * Asks for a memo name and a company before a friend request is accepted. Confirming writes both
 * values into the given Contactor and hands it to the listener. Use show(String), because it sets
 * the title and the 15-unit length filters before showing the dialog.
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

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.view.NameLengthFilter;

public class DialogAcceptFriendReq extends BaseDialog {


    @BindView(R2.id.tvTitle)
    @Nullable TextView tvTitle;
    @BindView(R2.id.etMemo)
    @Nullable
    EditText etMemo;
    @BindView(R2.id.etCompany)
    @Nullable
    EditText etCompany;

    private IConfirmListener<Contactor> mListener;
    private Contactor mContactor;

    /**
     * The listener is a raw type, so any IConfirmListener is accepted and is treated as one taking
     * a Contactor.
     */
    public DialogAcceptFriendReq(Context context, Contactor contactor, IConfirmListener listener) {
        super(context);
        mListener = listener;
        mContactor = contactor;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_accept_friend_req;
    }

    public void show(String title) {
        // tvTitle, etMemo and etCompany are optional bindings and are null if the layout lacks
        // them, so this method needs all three views to exist.
        tvTitle.setText(title);
        etMemo.setFilters(new InputFilter[]{new NameLengthFilter(15)});
        etCompany.setFilters(new InputFilter[]{new NameLengthFilter(15)});
        super.show();
    }

    @OnClick({R2.id.tvConfirm})
    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the confirm action runs.
        super.onClick(view);
        if (mListener != null) {
            int id = view.getId();
            if (id == R.id.tvConfirm) {
                // Concatenating with "" turns the Editable text into a String snapshot that is
                // stored on the contactor.
                mContactor.display_name = "" + etMemo.getText();
                mContactor.company_name = "" + etCompany.getText();
                mListener.onConfirm(mContactor);
            }
        }
    }
}
