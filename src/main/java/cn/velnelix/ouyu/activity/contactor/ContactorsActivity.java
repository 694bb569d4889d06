/*
 * Shared searchable, indexed list screen for choosing entries of any IIndextor type. onCreate
 * reads the entries to exclude from the "datas" extra, then sets up the title, the search bar and
 * the list. initListView ends by calling the subclass's loadDatas, and the results arrive in
 * onLoaded. onLoaded drops the excluded entries and keeps mOriginList as the full set, which
 * inputFilter narrows with the subclass's checkFilterKey. Item taps go to onSelectedData and, in
 * multiple mode, are mirrored in the search bar, while the side index bar and list scrolling
 * follow each other.
 */
package cn.velnelix.ouyu.activity.contactor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.IIndextor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.SoftUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.ContactorSearchBar;
import cn.velnelix.ouyu.view.LinearLayoutManager;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.indexbar.IndexBar;
import cn.velnelix.ouyu.view.listener.ISearchBarListener;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactorsActivity<T extends IIndextor> extends OuYuBaseActivity implements IContactorsView<T>, IBusRegister {
    ContactorsAdapter<T> mAdapter;

    @BindView(R.id.rvList)
    @Nullable
    RecyclerView rvList;

    @BindView(R.id.tvHint)
    @Nullable
    TextView tvHint;

    @BindView(R.id.tvIndexHintToast)
    @Nullable
    TextView tvIndexHintToast;

    @BindView(R.id.mIndexBar)
    @Nullable
    IndexBar mIndexBar;
    @BindView(R.id.tbTitle)
    @Nullable
    public TitleBar  tbTitle;

    @BindView(R.id.tvChooseConfirm)
    @Nullable
    public TextView tvConfirm;

    /*
     * 搜索
     */
    @BindView(R.id.sbSearch)
    @Nullable
    public ContactorSearchBar  sbSearch;

    /**
     * Entries to leave out of the list; null when the caller passed none.
     */
    private List<T> mContactorFilter; // 需要过滤掉的联系人
    /**
     * Full list after exclusion; an empty search restores it.
     */
    private List<T> mOriginList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Pan mode moves the window instead of resizing it when the keyboard opens over the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        EventManager.registEvent(this);
        // Unchecked cast. An absent extra leaves the filter null, and both onLoaded and
        // getFilterItemSize accept null.
        mContactorFilter = (List<T>)getIntent().getSerializableExtra("datas");
        // The confirm button starts hidden for every subclass.
        tvConfirm.setVisibility(View.GONE);
        initTitle(tbTitle);
        initSearchbar();
        initListView();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_contactors;
    }

    public void initTitle(final TitleBar titleBar) {
        titleBar.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    public void initSearchbar() {
        sbSearch.setSearchResultListener(new ISearchBarListener.IContactorSearchBarResultListener<T>() {
            @Override
            public void onRemoveItem(T data) {
                onSelectedData(data);
            }

            @Override
            public void onSearch(String input) {
                inputFilter(input);
            }

            @Override
            public void onActionPerformed() {
                finish();
            }
            @Override
            public void back() {
                finish();
            }
        });
    }

    @SuppressLint("NewApi")
    void initListView() {
        // The subclass supplies the adapter here, so ChooseGroupMemberActivity must already have
        // mGroupId set.
        mAdapter = getAdapter();
        // Stable ids let the RecyclerView match item views across setData calls, so the adapter's
        // ids must stay consistent for each entry.
        mAdapter.setHasStableIds(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                IIndextor contactor = mAdapter.getItem(position);
                // The search bar is updated only when multiple mode is on and onSelectedData
                // returns true; the search text is cleared on every tap either way.
                boolean flag = onSelectedData((T)contactor);
                if(isMutipleMode() && flag) {
                    sbSearch.updateSelect(contactor);
                    SoftUtil.closedSoftInput(ContactorsActivity.this);
                }
                sbSearch.clearSearch();
            }
        });
        mIndexBar.setOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                showIndexToast(text);
                int position = mAdapter.findTagIndex(text);
                // findTagIndex gives -1 when no entry has that index letter; the list then stays
                // where it is.
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
            @Override
            public void onMotionEventEnd() {
                showIndexToast("");
            }
        });
        rvList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Keeps the index bar on the letter of the first visible entry; the null checks
                // skip scrolls with no adapter or no item at that position.
                int firstPosition = ((LinearLayoutManager) rvList.getLayoutManager()).findFirstVisibleItemPosition();
                if (rvList.getAdapter() != null && ((OuYuBaseRecyclerViewAdapter) rvList.getAdapter()).getItem(firstPosition) != null) {
                    IIndextor item = ((OuYuBaseRecyclerViewAdapter<IIndextor>) rvList.getAdapter()).getItem(firstPosition);
                    mIndexBar.scrollIndex(item.getIndex());
                }
            }
        });
        loadDatas();
    }

    private void showIndexToast(String index) {
        if(tvIndexHintToast != null) {
            tvIndexHintToast.setVisibility(TextUtils.isEmpty(index) ? View.GONE : View.VISIBLE);
            tvIndexHintToast.setText(index);
        }
    }

    public void inputFilter(String input) {
        // An empty query shows the full list. Otherwise each entry of mOriginList is kept when
        // checkFilterKey accepts it; for example, the query "li" keeps only the entries whose
        // checked fields contain "li".
        if (TextUtils.isEmpty(input)) {
            mAdapter.setData(mOriginList, true);
        } else {
            List<T> filterList = new ArrayList<>();
            for (T contactor : mOriginList) {
                if (checkFilterKey(contactor, input)) {
                    filterList.add(contactor);
                }
            }
            mAdapter.setData(filterList, true);
        }
        // The empty-state hint shows whenever the shown list is empty, including when nothing was
        // loaded.
        tvHint.setVisibility(Utils.isListEmpty(mAdapter.getDatas())? View.VISIBLE : View.GONE);
    }

    public int getFilterItemSize() {
        return mContactorFilter == null ? 0 : mContactorFilter.size();
    }
    /**
     * Rebuilds the search bar's selection from a raw list; a null or empty list clears the
     * selection.
     */
    public void onSelectedDataChanged(List data) {
        List<IIndextor> selected = new ArrayList<>();
        if(!Utils.isListEmpty(data)) {
            for(Object o : data) {
                selected.add((T)o);
            }
        }
        sbSearch.updateSelected(selected);
    }
    public abstract boolean onSelectedData(T contactor);

    public abstract boolean checkFilterKey(T contactor, String key);

    public abstract ContactorsAdapter getAdapter();

    protected boolean isMutipleMode() {
        return true;
    }

    public abstract void loadDatas();

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<T> datas) {
        // Excluded entries are removed with List.remove, which compares with equals and drops only
        // the first match of each.
        if(!Utils.isListEmpty(mContactorFilter)) {
            for(T contactor : mContactorFilter) {
                datas.remove(contactor);
            }
        }
        // A fresh copy of the remaining entries becomes the full list, so the caller's list is not
        // handed to the adapter.
        mOriginList = new ArrayList<>();
        for(T contactor : datas) {
            mOriginList.add(contactor);
        }
        mAdapter.setData(mOriginList, true);
        // The index bar starts at the first entry's letter; an empty list leaves it unchanged.
        if(!Utils.isListEmpty(mOriginList) && mOriginList.size() > 0 && mIndexBar != null) {
            mIndexBar.defaultIndex(mOriginList.get(0).getIndex());
        }
    }

    @Override
    public void onContactorExist(Contactor datas) {

    }

    @Override
    public void onContactorNotExist() {

    }

    @Override
    public void onError(OuYuException exception) {

    }

    @Subscribe(tags = {@Tag("on_contactor_updated")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveContactorUpdated(ContactorUpdatedEvent e) {
        // Events can arrive as soon as onCreate registers; the null check covers the time before
        // initListView sets the adapter.
        ContactorsAdapter adapter = mAdapter;
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventManager.unRegistEvent(this);
    }
}
