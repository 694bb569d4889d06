/*
 * Adds selection to the contactor list adapter. mSelectors holds the chosen Contactor items and
 * matches them with List.contains, so Contactor equality decides whether an item counts as
 * selected. Each bind sets the selector icon from that membership. Toggling, selecting all and
 * unselecting all change the list and then refresh the view. getSelectedContactors returns the
 * same list object, so callers and subclasses read and change the one selection state.
 */
package cn.velnelix.ouyu.activity.contactor.choose;

import android.app.Activity;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.util.ObjectHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseContactorAdapter extends ContactorsAdapter<Contactor> {
    /**
     * Affects only whether the selector icon is visible; selection works the same either way.
     */
    private boolean mMutipleChoose = true;
    private List<Contactor> mSelectors = new ArrayList<>();

    public ChooseContactorAdapter(Activity activity, boolean mMutipleChoose) {
        super(activity);
        this.mMutipleChoose = mMutipleChoose;
    }

    public ChooseContactorAdapter(Activity activity) {
        this(activity, true);
    }

    @Override
    public void onBindView(OuYuBaseRecyclerViewAdapter.ViewModel viewModel, Contactor c, int position) {
        super.onBindView(viewModel, c, position);

        viewModel.getViewForResIv(R.id.ivSelector).setVisibility(mMutipleChoose ? View.VISIBLE : View.INVISIBLE);
        viewModel.getViewForResIv(R.id.ivSelector).setSelected(mSelectors.contains(c));

        // The avatar and number text come from ContactorDisplayLoader, keyed by user_name, and
        // replace whatever the superclass bound.
        ContactorDisplayLoader.getInstance().loadContactor(c.user_name,
                viewModel.getViewForResIv(R.id.ivHead),
                viewModel.getViewForResTv(R.id.tvNumber));
    }

    @Override
    public long getItemId(int position) {
        // The id is built from the last six characters of user_name. "13800138000" becomes
        // "138000", giving 138000, and "12345" stays 12345. Two numbers ending in the same six
        // digits get the same id. Text that is not numeric makes Long.valueOf throw
        // NumberFormatException.
        String number = ObjectHelper.requireNotNullString(getItem(position).user_name);
        if (number.length() > 6) {
            number = number.substring(number.length() - 6);
        }
        return Long.valueOf(number);
    }

    public List<Contactor> getSelectedContactors() {
        return mSelectors;
    }

    public int getSelectedSize() {
        return mSelectors == null ? 0 : mSelectors.size();
    }

    public boolean isSelected(Contactor c) {
        return mSelectors.contains(c);
    }

    public boolean toggleSelector(Contactor c) {
        return toggleSelector(c, true);
    }

    public boolean toggleSelector(Contactor c, boolean notify) {
        if (mSelectors.contains(c)) {
            mSelectors.remove(c);
        } else {
            mSelectors.add(c);
        }
        if (notify) {
            notifyDataSetChanged();
        }

        // Always true here; the audio-meeting subclass returns false when it refuses a pick.
        return true;
    }

    public boolean isFullSelected() {
        // An empty list is never fully selected. Otherwise the result is true only if every
        // displayed item is in mSelectors; extra selections from outside the list do not change
        // it.
        if (getItemCount() == 0) {
            return false;
        }
        boolean status = false;
        for (Contactor d : getDatas()) {
            if (mSelectors.contains(d)) {
                status = true;
            } else {
                status = false;
                break;
            }
        }

        return status;
    }

    public void selectAll() {
        // Clearing first drops any selections that are not in the displayed list.
        mSelectors.clear();
        for (Contactor c : getDatas()) {
            mSelectors.add(c);
        }
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        // When some selections are not among the displayed items, only the displayed ones are
        // removed and selections from outside this list are kept. Otherwise everything is cleared.
        if (hasOutsideSelection()) {
            for (Contactor c : getDatas()) {
                mSelectors.remove(c);
            }
        } else {
            mSelectors.clear();
        }
        notifyDataSetChanged();
    }

    private boolean hasOutsideSelection() {
        // True when at least one selected item is not among the displayed items; an empty
        // selection gives false.
        return !getDatas().containsAll(mSelectors);
    }


}
