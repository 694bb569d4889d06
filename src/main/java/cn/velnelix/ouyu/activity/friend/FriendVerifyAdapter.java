/*
 * Renders friend requests as rows and tracks which rows are chosen in multi-select mode. Each row
 * shows the name, an optional memo and an accept button; in multi-select mode the accept button is
 * hidden and a selector is shown instead. Accept taps reach the IConfirmListener passed in by the
 * activity. Selection is toggled through updateSelected and read back through
 * getSelectedContactors.
 */
package cn.velnelix.ouyu.activity.friend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FriendVerifyAdapter extends OuYuBaseRecyclerViewAdapter<Contactor> implements View.OnClickListener, Disposable {

    /**
     * Receives accept taps. dispose sets it to null, after which rows bind without a click
     * listener.
     */
    private IConfirmListener mListener;
    private boolean mIsMutipleSelectable;
    /**
     * Holds the chosen requests. Membership uses List.contains, so matching relies on Contactor
     * equality.
     */
    private List<Contactor> mSelected;

    public FriendVerifyAdapter(Activity context, IConfirmListener listener) {
        super(context);
        mIsMutipleSelectable = false;
        mSelected = new ArrayList<>();
        mListener = listener;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_friend_req;
    }

    @Override
    public void onBindView(ViewModel viewModel, Contactor contactor, int position) {
        viewModel.getViewForResTv(R.id.tvNumber).setText(contactor.user_name);
        // A request with no content shows no memo line, and neither does one with an empty remark.
        String memo = contactor.getContent() == null ? "" : contactor.getContent().remark;
        viewModel.getViewForResTv(R.id.tvMemo).setVisibility(TextUtils.isEmpty(memo) ? View.GONE : View.VISIBLE);
        viewModel.getViewForResTv(R.id.tvMemo).setText(memo);

        // Only status 0 leaves the accept button enabled with the accept label; any other status
        // disables it and shows the accepted label.
        viewModel.getViewForResTv(R.id.tvAccept).setEnabled(contactor.status == 0);
        viewModel.getViewForResTv(R.id.tvAccept).setText(contactor.status == 0 ? R.string.other_accept : R.string.accpted);
        viewModel.getViewForResTv(R.id.tvAccept).setVisibility(mIsMutipleSelectable ? View.GONE : View.VISIBLE);

        viewModel.getViewForResIv(R.id.ivSelector).setVisibility(mIsMutipleSelectable ? View.VISIBLE : View.GONE);
        if (mIsMutipleSelectable) {
            viewModel.getViewForResIv(R.id.ivSelector).setSelected(mSelected.contains(contactor));
        }

        if (mListener != null) {
            // The row position is stored as a tag so the shared onClick can look the item up.
            viewModel.getViewForResTv(R.id.tvAccept).setTag(R.id.tag_index, position);
            viewModel.getViewForResTv(R.id.tvAccept).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_index);
        int id = v.getId();
        if (id == R.id.tvAccept) {
            mListener.onConfirm(getItem(position));
        } else if (id == R.id.tvDelete) {
            mListener.onCancel(getItem(position));
        }

    }

    public void updateMutipleSelectMode(boolean mutipleSelectable) {
        mIsMutipleSelectable = mutipleSelectable;
        // Selection is cleared only when switching the mode on, so leaving the mode keeps the
        // previous choices until the next entry.
        if (mIsMutipleSelectable) {
            mSelected.clear();
        }

        notifyDataSetChanged();
    }

    public boolean isMutipleSelectMode() {
        return mIsMutipleSelectable;
    }

    /**
     * Returns the internal list itself, so later toggles or clears change what callers hold.
     */
    public List<Contactor> getSelectedContactors() {
        return mSelected;
    }

    public boolean isSelectedContactorEmpty() {
        return Utils.isListEmpty(mSelected);
    }

    /**
     * Toggles the item at the position: a present item is removed and an absent one is added, then
     * all rows rebind to refresh their selectors.
     */
    public void updateSelected(int position) {
        Contactor contactor = getItem(position);
        if (mSelected.contains(contactor)) {
            mSelected.remove(contactor);

        } else {
            mSelected.add(contactor);
        }

        notifyDataSetChanged();
    }

    @Override
    public void dispose() {
        mListener = null;
    }

}
