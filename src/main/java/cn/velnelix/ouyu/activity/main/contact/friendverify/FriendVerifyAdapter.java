/*
 * Binds friend request rows and forwards taps on each row's accept and delete buttons to a confirm
 * listener, finding the row through a position tag.
 */
package cn.velnelix.ouyu.activity.main.contact.friendverify;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.util.StringUtil;

public class FriendVerifyAdapter extends OuYuBaseRecyclerViewAdapter<Contactor> implements View.OnClickListener, Disposable {
    private IConfirmListener mListener;

    public FriendVerifyAdapter(Activity context, IConfirmListener confirmListener) {
        super(context);
        this.mListener = confirmListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_friend_req;
    }

    @Override
    public void onBindView(OuYuBaseRecyclerViewAdapter.ViewModel mViewModel, Contactor data, int position) {
        mViewModel.getViewForResTv(R.id.tvNumber).setText(data.user_name);
        // A null content or an empty remark hides the memo line instead of showing a blank one.
        String content = data.getContent() == null ? "" : data.getContent().remark;
        mViewModel.getViewForResTv(R.id.tvMemo).setVisibility( TextUtils.isEmpty(  content ) ? View.GONE : View.VISIBLE );
        mViewModel.getViewForResTv(R.id.tvMemo).setText(  content );
        // Only status 0 leaves the accept button enabled with the agree label. Any other status,
        // such as the 1 set on acceptance, disables it and shows the agreed label.
        mViewModel.getViewForResTv(R.id.tvAccept).setEnabled(data.status == 0);
        mViewModel.getViewForResTv(R.id.tvAccept).setText(data.status == 0 ? StringUtil.getInstance().getString(R.string.main_agree) : StringUtil.getInstance().getString(R.string.main_has_agree));

        // Positions are stored as view tags so the single shared onClick can tell which row and
        // button was tapped; without a listener no click handler is attached.
        if (mListener != null) {
            mViewModel.getViewForResTv(R.id.tvAccept).setTag(R.id.tag_index, position);
            mViewModel.getViewForResTv(R.id.tvDelete).setTag(R.id.tag_index, position);
            mViewModel.getViewForResTv(R.id.tvAccept).setOnClickListener(FriendVerifyAdapter.this);
            mViewModel.getViewForResTv(R.id.tvDelete).setOnClickListener(FriendVerifyAdapter.this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the last bind, so getItem returns the row that was bound
        // there.
        int position = (Integer) v.getTag(R.id.tag_index);

        int id = v.getId();
        if (id == R.id.tvAccept) {
            mListener.onConfirm(getItem(position));

        } else if (id == R.id.tvDelete) {
            mListener.onCancel(getItem(position));

        }
    }

    @Override
    public void dispose() {
        this.mListener = null;
    }
}
