/*
 * Adds a selection mode on top of the base RecyclerView adapter: while it is on, each row's
 * ivSelector shows whether the item is in a selection list matched by equals. Switching the mode
 * either way clears the selection, and every selection change redraws the whole list.
 */
package cn.velnelix.ouyu.adapter;

import android.app.Activity;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.interfaces.IMutipleOperator;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract  class MutipleChooseAdapter<T> extends OuYuBaseRecyclerViewAdapter<T>
        implements IMutipleOperator<T>{

    private boolean mMutipleChooseMode = false;
    private List<T> mSelecteds;

    public MutipleChooseAdapter(Activity context){
        super(context);
        mSelecteds = new ArrayList<T>();
    }


    @Override
    public void onBindView(ViewModel vm, T t, int position) {
        // INVISIBLE rather than GONE keeps the selector's space, so rows do not reflow when the
        // mode toggles.
        vm.getViewForResIv(R.id.ivSelector).setVisibility(mMutipleChooseMode? View.VISIBLE :View.INVISIBLE);
        if(mMutipleChooseMode)
            vm.getViewForResIv(R.id.ivSelector).setSelected(mSelecteds.contains(t));

    }



    @Override
    public boolean isMutipleMode() {
        return mMutipleChooseMode;
    }

    @Override
    public void setMutipleMode(boolean isMode) {
        mMutipleChooseMode = isMode;
        mSelecteds.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T t) {
        return mSelecteds.contains(t);
    }

    @Override
    public void selectItem(int pos) {
        selectItem(getItem(pos));
    }

    @Override
    public void selectItem(T t) {
        // Toggles: choosing an item that is already selected removes it.
        if(mSelecteds.contains(t))
            mSelecteds.remove(t);
        else
            mSelecteds.add(t);
        notifyDataSetChanged();
    }

    @Override
    public void lotOperator(boolean isSelectAll) {
        mSelecteds.clear();
        if(isSelectAll)
            for (T t : getDatas())
                mSelecteds.add(t);
        notifyDataSetChanged();
    }

    @Override
    public List getSelects() {
        // Returns the live selection list, so later selection changes show up in it.
        return mSelecteds;
    }

    @Override
    public boolean isSelectEmpty() {
        return Utils.isListEmpty(mSelecteds);
    }

    @Override
    public boolean isFullSelected() {
        // Compares counts only: with 3 items and 3 selected this is true, and an empty adapter
        // with nothing selected also counts as full.
        return getItemCount() == mSelecteds.size();
    }
}
