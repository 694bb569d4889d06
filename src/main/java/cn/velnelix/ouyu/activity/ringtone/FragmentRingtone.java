/*
 * Base fragment for picking a ringtone from a list. initilize disables the confirm button and
 * builds the list: it creates the adapter and presenter, then asks the subclass to load. onLoaded
 * fills the adapter and preselects the row whose title equals the saved ringtone name. Selecting a
 * row updates the adapter, enables confirm and plays that item's uri through the presenter.
 * Confirm saves the uri and name to preferences and closes the activity. Playback stops on pause
 * and when the page is hidden. Subclasses supply the adapter, the loading call and each item's uri
 * and name.
 */
package cn.velnelix.ouyu.activity.ringtone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.LinearLayoutManager;

import com.tc.libpublicpboxouyu.LogCat;

import java.util.List;

/**
 * 选择铃声Fragment基类，提供统一的UI
 */
public abstract class FragmentRingtone<T> extends OuYuBaseFragment implements IRingtoneView<List<T>> {
    /**
     * False until onLoaded has filled the list, so visibility changes that arrive before data
     * exists do not touch selection or playback.
     */
    private boolean isLoadOver;

    @BindView(R2.id.rvList)
    @Nullable
    RecyclerView rvList;
    @BindView(R2.id.tvConfirm)
    @Nullable
    TextView tvConfirm;

    private RingtoneAdapter<T> mAdapter;
    private RingtonePresenter mPresenter;

    private int temp_selected = -1;

    /**
     * Set in initilize to the concrete subclass's simple name; only used to prefix log lines.
     */
    private String Tag;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_ringtone;
    }

    @Override
    protected void initilize() {
        super.initilize();
        Tag = this.getClass().getSimpleName();
        // Confirm stays disabled until updateSelectUI accepts a real position.
        tvConfirm.setEnabled(false);
        initListView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview so it does not keep playing while the fragment is paused.
        mPresenter.stopPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the current selection is re-applied with force true, so a selected
        // row plays again and -1 keeps everything cleared; on hiding, playback stops.
        if (getUserVisibleHint()) {
            if (mAdapter != null && isLoadOver) {
                updateSelectUI(mAdapter.getSelector(), true);
            }
        } else {
            if (mAdapter != null && isLoadOver) {
                mPresenter.stopPlay();
            }
        }
    }

    /**
     * Order matters: the adapter must be attached and the presenter created before load, because
     * the load results reach onLoaded and updateSelectUI, which use both.
     */
    void initListView() {
        isLoadOver = false;
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = getAdapter();
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                LogCat.e("onItemClicked " + position);
                // Clicks pass force false, so clicking the already selected row deselects it: with
                // selector 2, clicking 2 gives force false and goes to the clearing branch.
                updateSelectUI(position, false);
            }
        });
        mPresenter = new RingtonePresenter(this);
        load(mPresenter);
    }

    @OnClick(R2.id.tvConfirm)
    public void onClick(View view) {
        // With nothing selected (-1) the click does nothing. The uri goes under "custom_ringtone"
        // and the display name under "custom_ringtone_name", which updateDefaultSelectUI later
        // matches against row titles.
        int select = mAdapter.getSelector();
        if (select > -1) {
            SpUtil.saveString("custom_ringtone", getPlayUri(mAdapter.getItem(select)));
            SpUtil.saveString("custom_ringtone_name", getPlayName(mAdapter.getItem(select)));
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.ringtone_set_success));
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(OuYuException ex) {

    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(List<T> list) {
        mAdapter.setData(list, true);
        // Marked loaded before preselecting, so a later visibility change can re-apply the
        // selection.
        isLoadOver = true;
        updateDefaultSelectUI(list);
    }

    /**
     * Finds the first item whose adapter title equals the saved name. An empty saved name, a null
     * list or no match gives -1, which clears the selection and disables confirm. A match is only
     * found when getTitle returns the same text that getPlayName saved.
     */
    private void updateDefaultSelectUI(List<T> list) {
        String defaultRing = SpUtil.readString("custom_ringtone_name", "");
        int selector = -1;
        if (StringUtils.isNotEmpty(defaultRing) && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (mAdapter.getTitle(list.get(i)).equals(defaultRing)) {
                    selector = i;
                    break;
                }
            }
        }
        LogCat.d(Tag + " updateSelectUI defaultRing" + defaultRing + "  > " + selector);
        // Forced, so a matching row is selected and its preview starts playing as soon as the list
        // loads.
        updateSelectUI(selector, true);
    }

    private void updateSelectUI(int position, boolean forceUpdate) {
        // Force becomes true when the position differs from the current selector or the caller
        // forced it. Example: selector 3, click 5 gives true, so 5 is selected and played;
        // selector 3, click 3 gives false, so the selection is cleared.
        forceUpdate = mAdapter.getSelector() != position || forceUpdate;
        LogCat.d(Tag + " updateSelectUI " + position + "   " + forceUpdate + "  " + mAdapter.getSelector());
        if (forceUpdate && position > -1) {
            mAdapter.updateSelector(position);
            tvConfirm.setEnabled(true);
            tvConfirm.setSelected(true);
            // play can throw IOException. The error is only printed, and the row stays selected
            // with confirm enabled.
            try {
                mPresenter.play(getPlayUri(mAdapter.getItem(position)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mAdapter.updateSelector(-1);
            tvConfirm.setEnabled(false);
            tvConfirm.setSelected(false);
            mPresenter.stopPlay();
        }
    }

    /**
     * Called by RingtoneFragmentAdapter on every page change for each cached fragment; does
     * nothing here, and subclasses can override it.
     */
    public void onFragmentChanged() {

    }

    /**
     * Returns a raw RingtoneAdapter that is stored as RingtoneAdapter<T>, so the subclass must
     * return an adapter whose items are of type T.
     */
    protected abstract RingtoneAdapter getAdapter();

    /**
     * Receives the presenter built in initListView; its load methods report back to this
     * fragment's onLoaded or onError.
     */
    protected abstract void load(RingtonePresenter presenter);

    /**
     * The result is passed to the player and stored under "custom_ringtone" on confirm.
     */
    protected abstract String getPlayUri(T t);

    protected abstract String getPlayName(T t);
}
