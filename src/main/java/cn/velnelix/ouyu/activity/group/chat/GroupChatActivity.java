/*
 * Shows the user's groups in a swipe-refreshable list and opens a chat when one is tapped.
 * onCreate registers on the event bus, builds the adapter and presenter, and asks the presenter
 * for all groups. The result arrives in onLoaded, which keeps the list and shows every group
 * through performSearch. On the first load only, it also starts the group check service with the
 * spinner on. Group info, quit and disband events reload the list from the presenter, and a
 * refresh-result event stops the spinner.
 */
package cn.velnelix.ouyu.activity.group.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.DisBandGroupEvent;
import cn.velnelix.ouyu.notifyer.GroupInfoEvent;
import cn.velnelix.ouyu.notifyer.QuitGroupEvent;
import cn.velnelix.ouyu.notifyer.RefreshGroupResultEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.service.OuYuCheckService;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends OuYuBaseActivity implements IGroupChatView, IBusRegister {

    @BindView(R.id.rvGroups)
    @Nullable
    RecyclerView rvGroups;

    @BindView(R.id.srLayout)
    @Nullable
    SwipeRefreshLayout srLayout;

    @BindView(R.id.llCreateGroup)
    @Nullable
    protected View llCreateGroup;

    @BindView(R.id.vSpitGroup)
    @Nullable
    protected View vSpitGroup;


    /**
     * Raw adapter type: getItem returns Object, hence the cast in the click listener.
     */
    private OuYuBaseRecyclerViewAdapter mAdapter;
    private GroupChatPresenter mPresenter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_group_chat;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This makes the @Subscribe methods below receive bus events. onDestroy undoes it.
        EventManager.registEvent(this);
        initTitle();
        initList();
        initSwipeLayout();
    }

    /**
     * The last full list from the presenter. performSearch reads it but never changes it.
     */
    List<Group> mGroups;
    /**
     * With no loaded groups the adapter is cleared. An empty key lists every group;
     * otherwise the key is a case-sensitive substring of the title or chat_group_id.
     */
    private void performSearch(String key) {
        if (Utils.isListEmpty(mGroups)) {
            mAdapter.setData(new ArrayList<Group>(), true);
            return;
        }
        List<Group> result = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike, so both list every group.
        boolean isKeyNull = TextUtils.isEmpty(key);
        for (Group group : mGroups) {
            if (isKeyNull) {
                result.add(group);
            } else if (ObjectHelper.requireNotNullString(group.getTitle()).contains(key) || ObjectHelper.requireNotNullString(group.chat_group_id).contains(key)) {
                result.add(group);
            }
        }
        mAdapter.setData(result,true);
    }

    /**
     * Empty hook; subclasses can override it to set up a title.
     */
    protected void initTitle(){
    }

    private void initList() {
        rvGroups.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupAdapter(this);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClicked(int position) {
                Group group = (Group) mAdapter.getItem(position);
                // The summary row is not a real group, so tapping it does nothing.
                if (group instanceof GroupAdapter.GroupResultCount) {
                    return;
                }
                onChoosedGroup(group);
            }

        });

        rvGroups.setAdapter(mAdapter);
        mPresenter = new GroupChatPresenter(this);
        // Loading starts as soon as the adapter exists. The groups reach the list through
        // onLoaded.
        refreshList();
    }

    private void refreshList(){
        mPresenter.loadAllGroups();
    }

    /**
     * Set on the first onLoaded so the network check runs once per activity instance. Later
     * reloads from bus events do not start it again.
     */
    private boolean hasLoadInitGroupFromNet = false;

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Starts OuYuCheckService with a "check_groups" extra. The spinner stays on until a
            // refresh_group_result event arrives.
            startService(new IntentUtil.IntentBuilder()
                    .addStringExtra("check_groups")
                    .build(GroupChatActivity.this, OuYuCheckService.class));
        }
    };

    void initSwipeLayout() {
        srLayout.setOnRefreshListener(mRefreshListener);
    }

    protected void onChoosedGroup(Group group) {
        // The chat is keyed by the group's chat_group_id and titled with its title. The true extra
        // goes to ChatActivity along with it.
        Contactor contactor = new Contactor(group.chat_group_id, group.getTitle());
        IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                .addObjectExtra(contactor)
                .addBooleanExtra(true)
                .build(GroupChatActivity.this, ChatActivity.class));
    }



    @Override
    public void onLoading() {

    }

    /**
     * Replaces the stored list on every load and redraws it unfiltered.
     */
    @Override
    public void onLoaded(List<Group> data) {
        mGroups = data;
        performSearch("");
        // srLayout is an optional binding and may be null.
        if (srLayout != null && !hasLoadInitGroupFromNet) {
            hasLoadInitGroupFromNet = true;
            srLayout.setRefreshing(true);
            // setRefreshing(true) only shows the spinner and does not fire onRefresh, so the
            // listener is called directly to start the check.
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public void onCreateChatSuccess(Contactor contactor, ChatList chatList) {

    }

    /**
     * A failed load leaves the current list and spinner as they are.
     */
    @Override
    public void onError(OuYuException e) {

    }

    /**
     * This handler, and the quit and disband handlers below, only reload from the presenter.
     * hasLoadInitGroupFromNet is already true by then, so no new check starts.
     */
    @Subscribe(tags = {@Tag("on_get_group_info")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupInfo(GroupInfoEvent event) {
        refreshList();
    }

    @Subscribe(tags = {@Tag("quit_group")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(QuitGroupEvent event) {
        refreshList();
    }

    @Subscribe(tags = {@Tag("disband_group")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveDisBandGroupEvent(DisBandGroupEvent event) {
        refreshList();
    }

    @Subscribe(tags = {@Tag("refresh_group_result")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveRefreshGroupResult(RefreshGroupResultEvent event) {
        srLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no bus event reaches the activity while it is
        // torn down.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }
}
