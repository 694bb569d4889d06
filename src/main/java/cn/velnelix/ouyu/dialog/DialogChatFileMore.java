package cn.velnelix.ouyu.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.dialog.adapter.ChatMoreAdapter;
import cn.velnelix.ouyu.interfaces.IConfirmListener;

/**
 * A small action menu for a chat file. Tapping Open, Delete or Reward dismisses the dialog and
 * reports a code to the listener: 2 for Open, -1 for Delete, 1 for Reward, and 0 for any other
 * view. The code is boxed as an Integer and cast to T, so the listener should take Integer.
 */
public class DialogChatFileMore<T> extends BaseDialog {

    @BindView(R2.id.tvReward)
    @Nullable
    View tvReward;

    private ChatMoreAdapter mAdapter;
    private IConfirmListener<T> mListener;


    public DialogChatFileMore(Context context, IConfirmListener listener) {
        this(context, listener, true);
    }

    public DialogChatFileMore(Context context, IConfirmListener listener, boolean showReward) {
        super(context);
        mListener = listener;
        // tvReward is bound during the base constructor, so it can be used here. The two-argument
        // constructor always shows it.
        tvReward.setVisibility(showReward ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_chat_file_more;
    }

    @OnClick({R2.id.tvOpen, R2.id.tvDelete, R2.id.tvReward})
    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the code is computed and delivered.
        super.onClick(view);
        int what = 0;
        int id = view.getId();
        if (id == R.id.tvOpen) {
            what = 2;
        } else if (id == R.id.tvDelete) {
            what = -1;
        } else if (id == R.id.tvReward) {
            what = 1;
        }

        // The listener is called without a null check, so the constructors must receive a non-null
        // one.
        mListener.onConfirm((T) (Integer) what);
    }


}
