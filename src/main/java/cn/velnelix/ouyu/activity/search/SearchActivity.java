/*
 * Runs a combined search screen: each query typed into the search bar goes through
 * SearchPresenter, and the results come back to onLoaded and fill a SearchResultAdapter list.
 * Result types are bit flags: bit 1 set marks a single entry, and otherwise the row is a header.
 * onSearchResultClicked decodes these flags to open a contact detail, chat, chat-search or
 * SearchMoreActivity screen. Bus events about deleted or updated contacts redraw the list, and
 * subclasses change behaviour through showIndexHeader, performSearch and onSearchResultClicked.
 */
package cn.velnelix.ouyu.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.activity.chat.ChatSearchActivity;
import cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.entity.SearchResult;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.LinearLayoutManager;
import cn.velnelix.ouyu.view.SearchBar;
import cn.velnelix.ouyu.view.listener.ISearchBarListener;

import com.tc.libpublicpboxouyu.TestSettings;

import java.util.Iterator;
import java.util.List;

public class SearchActivity extends OuYuBaseActivity implements ISearchView, IBusRegister {
    @BindView(R2.id.sbTitle)
    @Nullable
    SearchBar sbTitle;

    @BindView(R2.id.rlList)
    @Nullable
    RecyclerView rvList;

    @BindView(R2.id.tvHint)
    @Nullable
    TextView inputHintTv;

    /**
     * Built in initListView, and protected so SearchMoreActivity can look up tag positions in it.
     */
    protected SearchResultAdapter mAdapter;
    /**
     * The last submitted keyword, which the screens opened from a result receive as their search
     * key.
     */
    private String mSearchKey;

     /**
      * Created at the end of onCreate; SearchMoreActivity also calls its chat-search overload
      * directly.
      */
     SearchPresenter mPresenter;

    /**
     * This hook is read once, in initListView while onCreate runs, so an override must not depend
     * on state set after super.onCreate.
     */
    protected boolean showIndexHeader() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the @Subscribe handlers below; onDestroy undoes this.
        EventManager.registEvent(this);

        initTitle();
        initListView();
        mPresenter = new SearchPresenter(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_search;
    }

    void initTitle() {
        // These views are bound as optional but are used here without checks, so the layout must
        // contain them.
        inputHintTv.setVisibility(View.VISIBLE);
        sbTitle.setEtContentHint(getString(R.string.search_input_content));
        sbTitle.setMenuVisible(true);
        sbTitle.setSearchResultListener(new ISearchBarListener.ISearchBarResultListener() {
            // Fires with the typed query and searches every type at once, since 252 leaves bits 1
            // and 2 clear. The key is stored first so that click handlers and the adapter see the
            // query that produced the list. SearchMoreActivity overrides performSearch and
            // replaces 252 with its own type.
            @Override
            public void onSearch(String result) {
                mSearchKey = result;
                mAdapter.updateSearchKey(result);

                // 所有搜索类型的组合 (4 | 8 | 16 | 32 | 64 | 128)
                performSearch(result, 252);
            }

            // Both the menu action and back close the screen.
            @Override
            public void onActionPerformed() {
                finish();
            }

            @Override
            public void back() {
                finish();
            }


        });
        sbTitle.requestForcus();
    }

    /**
     * Overridable step between the search bar and the presenter.
     */
    protected void performSearch(String key, int type) {
        mPresenter.performSearch(key, type);
    }

    void initListView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // showIndexHeader is evaluated here only once, when the adapter is built.
        mAdapter = new SearchResultAdapter(this, showIndexHeader());
        rvList.setAdapter(mAdapter);

        // set item click
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // A click position is turned back into its SearchResult through the adapter.
                SearchResult result = mAdapter.getItem(position);

                onSearchResultClicked(result);
            }
        });
    }

    /**
     * Decodes the flags and routes the click. For an entry of type 5 (4|1), moreType = 5^1 = 4, so
     * the contact detail screen opens. For a header of type 6 (4|2), moreType = 6^2 = 4, so
     * SearchMoreActivity opens with only type 4. A single entry whose type matches none of the
     * cases below opens nothing.
     */
    protected void onSearchResultClicked(SearchResult result) {
        // 类型带有 1 的是具体条目，否则是标题，点击进入更多
        boolean isSingleItem = (result.type & 1) == 1;
        // 去掉条目/标题标记后的搜索类型
        int moreType = isSingleItem ? (result.type ^ 1) : (result.type ^ 2);

        if (isSingleItem) {
            switch (moreType) {
                // Contact entry: opens the detail screen keyed by the contact's user_name.
                case 4:
                    IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                            .addStringExtra(((Contactor) result.from).user_name)
                            .build(this, ContactorDetailActivity.class));
                    break;
                // Builds the chat Contactor from the result's own userName and display_name
                // instead of result.from.
                case 128:
                    IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                            .addObjectExtra(new Contactor(result.userName, result.display_name))
                            .addBooleanExtra(false)
                            .build(this, ChatActivity.class));
                    break;
                case 32:
                    // A Contactor is built from the group's chat_group_id and title, and true goes
                    // in as the boolean extra.
                    Group group = (Group) result.from;
                    Contactor contactor = new Contactor(group.chat_group_id, group.getTitle());
                    IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                            .addBooleanExtra(true)
                            .addObjectExtra(contactor)
                            .build(this, ChatActivity.class));
                    break;
                case 8:
                    // Call-history entry: opens the detail screen by user_name, together with the
                    // result's isOuYuService flag.
                    IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                            .addStringExtra(((CallHistory) result.from).user_name)
                            .addBooleanExtra(result.isOuYuService)
                            .build(this, ContactorDetailActivity.class));
                    break;
                case 16:
                    // With several matches in one chat, the type becomes 64 and the ChatList is
                    // passed on, so SearchMoreActivity searches inside that chat. Its
                    // performSearch and onSearchResultClicked both test for 64.
                    if (result.count > 1) { // 这里进入多条搜索
                        moreType = 64;
                        IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                                .addStringExtra(mSearchKey)
                                .addIntExtra(moreType)
                                .addObjectExtra((ChatList) result.from)
                                .build(this, SearchMoreActivity.class));
                    } else { // 这里进入单条搜索，此时不需要传递检索类型
                        // With a single match, this jumps straight to that message in
                        // ChatSearchActivity using the result's timespan; the boolean is true when
                        // chat_type is 1.
                        ChatList chatList = (ChatList) result.from;
                        Contactor from = new Contactor(chatList.user_name, chatList.display_name);
                        IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                                .addObjectExtra(from)
                                .addLongExtra(result.timespan)
                                .addStringExtra(mSearchKey)
                                .addBooleanExtra(chatList.chat_type == 1)
                                .build(this, ChatSearchActivity.class));
                    }
                    break;
            }
        } else {
            // Header row: lists every hit of moreType in SearchMoreActivity under the current key.
            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                    .addStringExtra(mSearchKey)
                    .addIntExtra(moreType)
                    .build(this, SearchMoreActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }

    /**
     * Contact deletions and updates only redraw the existing rows; no new search runs.
     */
    @Subscribe(tags = @Tag("DeleteContactor"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDeletedContactor(DeleteContactorEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(tags = @Tag("on_contactor_updated"), thread = EventThread.MAIN_THREAD)
    public void onReceiveOnContactorUpdated(ContactorUpdatedEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * No loading indicator is shown.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<SearchResult> result) {
        // The hint shows the input prompt when the search bar is empty, or the no-result message
        // otherwise, and it is visible only when the list is empty. The hint is computed before
        // the filtering below.
        inputHintTv.setText(TextUtils.isEmpty(sbTitle.getSearchTxt()) ?
                StringUtil.getInstance().getString(R.string.search_input_content)
                : StringUtil.getInstance().getString(R.string.search_no_result));
        inputHintTv.setVisibility(Utils.isListEmpty(result)? View.VISIBLE : View.GONE);

        // 去掉自己的号码
        if(TestSettings.isOpenTailor){
            // Iterator.remove deletes matches while looping without a
            // ConcurrentModificationException, before the list reaches the adapter.
            Iterator<SearchResult> iterator = result.iterator();
            while (iterator.hasNext()){
                SearchResult next = iterator.next();
                if(UserInfoManager.getNumber().equals(next.userName)){
                    iterator.remove();
                }
            }
        }
        mAdapter.setData(result, true);
    }

    /**
     * Errors are ignored, and the list keeps its previous contents.
     */
    @Override
    public void onError(OuYuException exception) {

    }
}
