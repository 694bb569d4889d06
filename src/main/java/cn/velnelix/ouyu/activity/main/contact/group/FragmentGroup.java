/*
 * Shows the user's groups in a list and lets them open a group chat, refresh the groups or create
 * a new group. initilize builds the adapter and a GroupChatPresenter and loads the groups; the
 * presenter answers through onLoaded, which keeps the full list in mGroups and renders it through
 * performSearch. The first onLoaded also starts a service check for groups, and the
 * refresh_group_result bus event stops that spinner. Group info, quit and disband events reload
 * the list from the presenter. The fragment registers with EventManager in its constructor and
 * unregisters in dispose.
 */
package cn.velnelix.ouyu.activity.main.contact.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.activity.contactor.IDataSourceNotifyListener;
import cn.velnelix.ouyu.activity.contactor.choose.createGroup.ChooseContactorWhenCreateGroupActivity;
import cn.velnelix.ouyu.activity.group.chat.GroupAdapter;
import cn.velnelix.ouyu.activity.group.chat.GroupChatPresenter;
import cn.velnelix.ouyu.activity.group.chat.IGroupChatView;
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

public class FragmentGroup extends OuYuBaseFragment implements IGroupChatView, IBusRegister, IDataSourceNotifyListener {

    @BindView(R.id.rvGroups)
    @Nullable
    RecyclerView rvGroups;
    @BindView(R.id.srLayout)
    @Nullable
    SwipeRefreshLayout srLayout;
    @BindView(R.id.flHolder)
    @Nullable
    View flHolder;

    private OuYuBaseRecyclerViewAdapter mAdapter;
    private GroupChatPresenter mPresenter;
    /**
     * Full list from the last onLoaded; performSearch filters from this list, never from the
     * adapter's rows.
     */
    List<Group> mGroups;

    /**
     * Lets only the first onLoaded start the service check, so later reloads, such as those from
     * bus events, don't start it again.
     */
    private boolean hasLoadInitGroupFromNet = false;

    /**
     * Registering here means bus events can arrive before initilize creates the presenter, which
     * is why refreshList checks for null.
     */
    public FragmentGroup() {
        super(true);
        EventManager.registEvent(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_group_chat;
    }

    @Override
    protected void initilize() {
        super.initilize();
        initList();
        initSwipeLayout();
    }

    /**
     * Builds the rows from mGroups. A null or empty query keeps every group; otherwise a group
     * stays if its title or chat_group_id, each passed through requireNotNullString, contains the
     * query (case-sensitive). Example: of 5 groups, 2 match "ab", giving 2 group rows and a count
     * row of 2, so 3 items.
     */
    private void performSearch(String str) {
        List<Group> resultList = new ArrayList<>();
        boolean showAll = TextUtils.isEmpty(str);
        if (!Utils.isListEmpty(mGroups)) {
            for (Group group : mGroups) {
                if (showAll)
                    resultList.add(group);
                else {
                    if (ObjectHelper.requireNotNullString(group.getTitle()).contains(str)
                            || ObjectHelper.requireNotNullString(group.chat_group_id).contains(str)
                    )
                        resultList.add(group);
                }
            }
        }
        // The count is taken before the count row is added, so it counts groups only; with no
        // matches no row is added, the adapter stays empty and the holder is shown.
        if (!Utils.isListEmpty(resultList))
            resultList.add(new GroupAdapter.GroupResultCount(resultList.size()));
        mAdapter.setData(resultList, true);
    }

    private void initList() {
        rvGroups.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GroupAdapter(getActivity());
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                Group group = (Group) mAdapter.getItem(position);
                // The count row is also a Group, so this check stops it from opening a chat.
                if (group instanceof GroupAdapter.GroupResultCount)
                    return;
                onChoosedGroup(group);
            }
        });
        rvGroups.setAdapter(mAdapter);
        mPresenter = new GroupChatPresenter(this);
        // Runs last because loading needs both the adapter and the presenter.
        refreshList();
    }

    /**
     * mPresenter is null until initList runs, so early bus events do nothing.
     */
    private void refreshList() {
        if (mPresenter != null)
            mPresenter.loadAllGroups();
    }

    /**
     * A pull starts the service check rather than reloading locally; the spinner stays on until
     * refresh_group_result arrives.
     */
    void initSwipeLayout() {
        srLayout.setOnRefreshListener(mRefreshListener);
    }

    /**
     * Opens a chat as a Contactor built from chat_group_id and title, with true as the boolean
     * extra; onCreateChatSuccess passes false.
     */
    protected void onChoosedGroup(Group group) {
        Contactor contactor = new Contactor(group.chat_group_id, group.getTitle());
        IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                .addObjectExtra(contactor)
                .addBooleanExtra(true)
                .build(getActivity(), ChatActivity.class));
    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public void onLoading() {

    }

    /**
     * Renders first, then the one-time service check, then the holder toggle, which reads the
     * adapter's new item count.
     */
    @Override
    public void onLoaded(List<Group> groups) {
        mGroups = groups;
        performSearch("");
        if (srLayout != null && !hasLoadInitGroupFromNet) {
            hasLoadInitGroupFromNet = true;
            srLayout.setRefreshing(true);
            // setRefreshing(true) does not call the listener, so the check is started directly.
            mRefreshListener.onRefresh();
        }
        onNotifyDataSetChanged();
    }

    /**
     * Reached after createChat, started from onActivityResult, succeeds.
     */
    @Override
    public void onCreateChatSuccess(Contactor contactor, ChatList chatList) {
        IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                .addObjectExtra(contactor)
                .addBooleanExtra(false)
                .build(getActivity(), ChatActivity.class));
    }

    /**
     * This handler and the next two reload groups from the presenter on the main thread.
     */
    @Subscribe(
            tags = {@Tag("on_get_group_info"),},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveGroupInfo(GroupInfoEvent event) {
        refreshList();
    }

    @Subscribe(
            tags = {@Tag("quit_group"),},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveQuitGropuEvent(QuitGroupEvent event) {
        refreshList();
    }

    @Subscribe(
            tags = {@Tag("disband_group"),},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveDisBandGroupEvent(DisBandGroupEvent event) {
        refreshList();
    }

    /**
     * Ends the spinner shown by a pull or by the first onLoaded.
     */
    @Subscribe(
            tags = {@Tag("refresh_group_result"),},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveRefreshGroupResult(RefreshGroupResultEvent event) {
        srLayout.setRefreshing(false);
    }

    @Override
    public void dispose() {
        super.dispose();

        EventManager.unRegistEvent(this);
    }

    /**
     * Asks OuYuCheckService to check groups, using the string extra "check_groups"; it needs the
     * fragment attached, since getActivity() is called.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Intent intent = new IntentUtil.IntentBuilder()
                    .addStringExtra("check_groups")
                    .build(getActivity(), OuYuCheckService.class);
            getActivity().startService(intent);
        }
    };

    /**
     * Tapping the holder retries the load; create-group opens the contact chooser with request
     * code 10019, which onActivityResult matches.
     */
    @OnClick({R.id.flHolder, R.id.llCreateGroup})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.flHolder) {
            refreshList();
        } else if (id == R.id.llCreateGroup) {
            IntentUtil.startActivityForResult(getActivity(),
                    ChooseContactorWhenCreateGroupActivity.class, 10019);
        }
    }

    /**
     * Only RESULT_OK with code 10019 counts: the chosen contacts come back as the serializable
     * "datas" list and go to createChat. Other codes and cancels are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10019:
                    List<Contactor> contactors = (List<Contactor>) data.getSerializableExtra("datas");
                    mPresenter.createChat(contactors);
                    break;
            }
        }
    }

    /**
     * The count row makes any non-empty result nonzero; with zero items the holder replaces the
     * refresh layout, so a tap on it can reload.
     */
    @Override
    public void onNotifyDataSetChanged() {
        boolean isEmpty = mAdapter.getItemCount() == 0;
        flHolder.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        srLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
