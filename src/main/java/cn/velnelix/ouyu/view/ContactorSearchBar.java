/*
 * Combines a text field with a horizontal strip of selected contacts. Each text change is passed
 * to the listener's onSearch, and tapping a selected item removes it and reports onRemoveItem.
 * updateSelect toggles one item and updateSelected replaces the whole set. After either call, the
 * search icon shows only when nothing is selected and the strip scrolls to its last item.
 */
package cn.velnelix.ouyu.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.IIndextor;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.recyclerview.RecyclerItemDecoration;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.listener.ISearchBarListener;

import com.example.d_base_log.CommonBaseData;

import java.util.List;

public class ContactorSearchBar extends LinearLayout implements IButterKnifeInvoker {

    private ISearchBarListener.IContactorSearchBarResultListener mSearchBarResultListener;
    private Unbinder mUnbinder;
    private OuYuBaseRecyclerViewAdapter<IIndextor> mAdapter = null;
    @Nullable
    @BindView(R.id.rvContactors)
    RecyclerView rvContactors;
    @Nullable
    @BindView(R.id.etContent)
    EditText etContent;

    public ContactorSearchBar(Context context) {
        this(context, null);
    }

    public ContactorSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactorSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated and bound before initAttribute and initViews, because both
        // dereference etContent and rvContactors.
        this.mUnbinder = butterKnifeInvoke();
        initAttribute(context, attrs);
        initViews();
    }

    void initAttribute(Context context, AttributeSet attrs) {
        // The hint comes from the TitleBar styleable; a missing hint becomes an empty string, and
        // the TypedArray is recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String sHint = typedArray.getString(R.styleable.TitleBar_Hint);
        if (sHint == null) {
            sHint = "";
        }
        etContent.setHint(sHint);
        typedArray.recycle();
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        // Inflates the layout into this view, then binds fields through
        // ContactorSearchBar_ViewBinding.
        ViewUtil.loadViewByResId(getContext(), R.layout.component_contactor_searchbar, this);
        return ButterKnife.bind(this);
    }

    public void setSearchResultListener(ISearchBarListener.IContactorSearchBarResultListener listener) {
        this.mSearchBarResultListener = listener;
    }

    void initViews() {
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != mSearchBarResultListener) {
                    // Fires on every change, including clearSearch and any programmatic setText.
                    // The s + "" turns the CharSequence into a String.
                    mSearchBarResultListener.onSearch(s + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initList();
    }

    public void clearSearch(){
        etContent.setText("");
    }

    private void initList() {
        // Requires the layout to have already given the RecyclerView a LinearLayoutManager; the
        // list is then switched to horizontal.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvContactors.getLayoutManager();
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The cast requires the view's context to be an Activity.
        mAdapter = new IndextorAdapter((Activity) getContext());
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // The item is removed from the adapter before the listener hears about it.
                IIndextor bean = mAdapter.getItem(position);
                mAdapter.remove(bean);
                if (mSearchBarResultListener != null) {
                    mSearchBarResultListener.onRemoveItem(bean);
                }
            }
        });
        rvContactors.setAdapter(mAdapter);
        rvContactors.addItemDecoration(new RecyclerItemDecoration((int) getResources().getDimension(R.dimen.dp5), 4));
    }

    /**
     * 确定列表中的某人：在搜索框中是否存在。
     * 存在删他
     * 不存在，添加它
     */
    public void updateSelect(IIndextor bean) {
        // Toggles by adapter membership. Example: passing the same contact twice leaves it
        // unselected.
        boolean is = mAdapter.contains(bean);
        if (is) {
            mAdapter.remove(bean);
        } else {
            mAdapter.addItem(bean);
        }

        // With no selection the search icon sits at the left of the text; otherwise all compound
        // drawables are cleared.
        if (mAdapter.isEmpty()) {
            etContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skin_common_title_search_icon, 0, 0, 0);
        } else {
            etContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mAdapter.notifyDataSetChanged();
        scrollToLast();
    }

    public void updateSelected(List<IIndextor> data) {
        mAdapter.setData(data, true);
        if (mAdapter.isEmpty()) {
            etContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skin_common_title_search_icon, 0, 0, 0);
        } else {
            etContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        scrollToLast();
    }

    private void scrollToLast() {
        // Posting delays the scroll until the RecyclerView has handled the data change.
        rvContactors.post(new Runnable() {
            @Override
            public void run() {
                // The guard stops an empty list from scrolling to position -1.
                if (mAdapter.getItemCount() > 0) {
                    rvContactors.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                }
            }
        });
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        // Unbinds the binder stored by the constructor; the parameter is not used.
        mUnbinder.unbind();
    }

    /**
     * A static nested class, so it keeps no reference to the search bar.
     */
    private static final class IndextorAdapter extends OuYuBaseRecyclerViewAdapter<IIndextor> {

        public IndextorAdapter(Activity context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_search_contactor;
        }

        @Override
        public void onBindView(ViewModel holder, IIndextor bean, int position) {
            // The tag goes through ObjectHelper.requireNotNullString before CommonBaseData formats
            // it. The cast requires holder.getView() to be a TextView.
            String tag = ObjectHelper.requireNotNullString(bean.getTag());
            ((TextView) holder.getView()).setText(CommonBaseData.getShowYLByDisplerName(tag));
        }
    }
}
