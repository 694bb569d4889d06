/*
 * Lists every result of one search type, or every matching message inside one chat, reusing
 * SearchActivity's search bar, presenter and adapter. The type, keyword and optional ChatList come
 * from the launching intent. Contact searches (bit 4) add an index bar that follows scrolling and
 * jumps on press. Type 64 searches within mChatList, and its results open in ChatSearchActivity.
 */
package cn.velnelix.ouyu.activity.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.chat.ChatSearchActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.IIndextor;
import cn.velnelix.ouyu.entity.SearchResult;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.LinearLayoutManager;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.indexbar.IndexBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.List;

public class SearchMoreActivity extends SearchActivity {
    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;

    @BindView(R2.id.ibIndex)
    @Nullable
    IndexBar ibIndex;

    @BindView(R2.id.tvIndexHintToast)
    @Nullable
    TextView tvIndexHintToast;

    /**
     * The keyword from the intent. It is a separate field from SearchActivity's private
     * mSearchKey, so new typing updates only the parent's copy.
     */
    private String mSearchKey;

    /**
     * The type flags from the intent; performSearch sends these instead of the type it is given.
     */
    private int mSearchType;

    //用于聊天历史的搜索
    private ChatList mChatList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These are read before super.onCreate because the base onCreate calls showIndexHeader,
        // which tests mSearchType.
        mSearchKey = getIntent().getStringExtra("data");
        mSearchType = getIntent().getIntExtra("integer", 0);

        mChatList= (ChatList) getIntent().getSerializableExtra("serializable");

        super.onCreate(savedInstanceState);
        // Shows the launching keyword in the bar; initTitlebar then hides the bar for in-chat
        // searches.
        sbTitle.setSearchTxt(mSearchKey);

        initTitlebar();

        // Only contact results get the index bar: type 4 passes this test, while 64 does not.
        if ((mSearchType & 4) == 4) {
            initIndexBar();
            initListViewScrollListener();
        }
    }

    private void initTitlebar() {

        // Without a ChatList the search bar stays, because the title bar is used only for the
        // in-chat search.
        if (mChatList ==null)
            return;

        sbTitle.setVisibility(View.GONE);
        tbTitle.setVisibility(View.VISIBLE);

        String title;
        // Two fixed user_name values get string-resource titles; any other chat shows
        // display_name, or user_name when display_name is empty.
        if ("10003".equals(mChatList.user_name)) {
            title = StringUtil.getInstance().getString(R.string.ouyu_server_number);
        } else if ("10006".equals(mChatList.user_name)) {
            title = StringUtil.getInstance().getString(R.string.chat_system_notify);
        } else {
            title = TextUtils.isEmpty(mChatList.display_name) ? mChatList.user_name : mChatList.display_name;
        }

        tbTitle.setTitleTxt(title);
        tbTitle.setMenuIcon(R.drawable.skin_title_icon_transparent);

        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            // Confirm does nothing.
            @Override
            public void onConfirm() {

            }
        });

    }

    /**
     * 给RecyclerView设置滚动监听，用于滚动IndexBar同步刷新
     */
    @SuppressLint("NewApi")
    private void initListViewScrollListener() {
        // Every scroll sends the first visible row's index to the index bar, so rows must
        // implement IIndextor for the cast. The lint suppression covers
        // View.setOnScrollChangeListener, which exists from API level 23.
        rvList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int position = ((LinearLayoutManager) rvList.getLayoutManager()).findFirstVisibleItemPosition();
                // Skips the update when there is no adapter or getItem returns null.
                if (rvList.getAdapter() != null && ((OuYuBaseRecyclerViewAdapter) rvList.getAdapter()).getItem(position) != null) {
                    IIndextor indextor = (IIndextor) ((OuYuBaseRecyclerViewAdapter) rvList.getAdapter()).getItem(position);
                    ibIndex.scrollIndex(indextor.getIndex());
                }
            }
        });
    }

    @Override
    protected boolean showIndexHeader() {
        // Uses the same bit-4 test as onCreate, so the adapter shows index headers exactly when
        // the index bar is set up.
        return (mSearchType & 4) == 4;
    }

    @Override
    public void onLoaded(List<SearchResult> result) {
        super.onLoaded(result);

        // After the base hint, filtering and display, this starts the index bar at the first
        // result's index; ibIndex is optional, hence the null check.
        if ((mSearchType & 4) == 4 && ibIndex != null
                && !Utils.isListEmpty(result) && result.size() > 0)
            ibIndex.defaultIndex(result.get(0).getIndex());
    }

    private void initIndexBar() {
        ibIndex.setVisibility(View.VISIBLE);

        ibIndex.setOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                showIndexToast(text);

                // findTagIndex gives the first row for the pressed letter, or -1 when there is
                // none, and then the list stays put. Offset 0 puts that row at the top.
                int scroll2Position = mAdapter.findTagIndex(text);
                if (scroll2Position != -1) {
                    ((LinearLayoutManager) rvList.getLayoutManager()).scrollToPositionWithOffset(scroll2Position, 0);
                }
            }

            @Override
            public void onMotionEventEnd() {
                // Empty text hides the toast.
                showIndexToast("");
            }
        });
    }

    private void showIndexToast(String index) {
        tvIndexHintToast.setVisibility(TextUtils.isEmpty(index) ? View.GONE : View.VISIBLE);
        tvIndexHintToast.setText(index);
    }

    @Override
    protected void performSearch(String keyword, int type) {
        // The type argument is ignored. Type 64 searches the messages in mChatList by its
        // user_name, and any other type uses mSearchType. For example, typing while the screen was
        // opened with 4 searches type 4 rather than 252.
        if(mSearchType == 64){
            mPresenter.performSearch(keyword,mChatList.user_name);
        }else {
            super.performSearch(keyword, mSearchType);
        }
    }

    @Override
    protected void onSearchResultClicked(SearchResult result) {

        // Results with bit 64 open that message in ChatSearchActivity for mChatList, which must be
        // non-null here. The boolean is whether the chat's user_name starts with a fixed prefix.
        if((result.type & 64) == 64){ // 这里进入单条搜索，此时不需要传递检索类型
            boolean isOnlyServer = ObjectHelper.requireNotNullString(mChatList.user_name).startsWith("100009");
            Contactor from = new Contactor(mChatList.user_name, mChatList.display_name);
            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                    .addBooleanExtra(isOnlyServer)
                    .addObjectExtra(from)
                    .addLongExtra(result.timespan)
                    .addStringExtra(mSearchKey)
                    .build(this, ChatSearchActivity.class));
        }else
            super.onSearchResultClicked(result);

    }
}
