/*
 * RecyclerView adapter for ringtone rows that tracks a single selected row index. It marks that
 * row's selector icon and shows each item's title, which subclasses supply.
 */
package cn.velnelix.ouyu.activity.ringtone;

import android.app.Activity;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.util.LogUtil;

public abstract class RingtoneAdapter<T> extends OuYuBaseRecyclerViewAdapter<T> {

    /**
     * -1 means no selection; otherwise a row index that FragmentRingtone compares with clicked
     * positions.
     */
    private int mSelector = -1;

    public RingtoneAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.item_ringtone;
    }

    @Override
    public void onBindView(OuYuBaseRecyclerViewAdapter.ViewModel holder, T entity, int position) {
        holder.getViewForResIv(R.id.ivSelector).setSelected(mSelector == position);
        holder.getViewForResTv(R.id.tvName).setText(getTitle(entity));
    }

    public void updateSelector(int selector) {
        LogUtil.d("update selector:" + selector);
        mSelector = selector;
        // Full refresh, so the previously selected row redraws with its icon cleared as well as
        // the new one.
        this.notifyDataSetChanged();
    }

    public int getSelector() {
        return mSelector;
    }

    /**
     * Shown in each row, and also matched by FragmentRingtone against the saved ringtone name.
     */
    protected abstract String getTitle(T t);

}
