/*
 * Lists meeting records from call history and starts voice or video meeting setup. initilize
 * disables the swipe gesture and builds the adapter and a DialPresenter; loadMeetingOnly answers
 * through onLoaded, which fills the list and toggles the empty holder. onResume reloads and, when
 * the meeting tab is selected, sends a clear-meeting event. Its handler runs off the main thread
 * and cancels notifications, marks meetings read and updates the badge. Call history bus events
 * reload the list, and the two create buttons go through a contact chooser before
 * VoiceMeetingPrepareActivity opens.
 */
package cn.velnelix.ouyu.activity.main.contact.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.contactor.choose.createAudioMeeting.ChooseContactorWhenCreateAudioMeetingActivity;
import cn.velnelix.ouyu.activity.dialRecord.DialRecordActivity;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.activity.main.contact.FragmentContactorGroup;
import cn.velnelix.ouyu.activity.main.dial.CallHistoryAdapter;
import cn.velnelix.ouyu.activity.main.dial.DialPresenter;
import cn.velnelix.ouyu.activity.main.dial.IDialView;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingPrepareActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.notifyer.CallHistoryUpdataEvent;
import cn.velnelix.ouyu.notifyer.ClearMeetingNotify;
import cn.velnelix.ouyu.notifyer.DialUpdateEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class FragmentMeeting extends OuYuBaseFragment implements IDialView, IBusRegister {

    @BindView(R.id.rvList)
    @Nullable
    RecyclerView rvList;
    @BindView(R.id.srLayout)
    @Nullable
    SwipeRefreshLayout slLayout;
    @BindView(R.id.flHolder)
    @Nullable
    View flHolder;

    private OuYuBaseRecyclerViewAdapter mAdapter;
    private DialPresenter mPresenter;

    /**
     * Registered at construction and unregistered in dispose, so events can arrive before
     * initilize.
     */
    public FragmentMeeting() {
        super(true);
        EventManager.registEvent(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_meeting;
    }

    @Override
    protected void initilize() {
        super.initilize();
        // The pull gesture is off here; the layout only holds the list.
        slLayout.setEnabled(false);
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadList();
        // The check uses static tab indices, so resuming while another tab is selected leaves
        // unread meeting notifications in place.
        if (OuYuMainActivity.TAB_INDEX == 0 && FragmentContactorGroup.TAB_INDEX == 3) {
            EventManager.sendClearMeetingNotifycation();
        }
    }

    /**
     * Both buttons share the chooser and request code 10008; the boolean extra is true only for
     * the video button.
     */
    @OnClick({R.id.llCreateVoiceMeeting, R.id.llCreateVideoMeeting})
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llCreateVoiceMeeting || id == R.id.llCreateVideoMeeting) {
            IntentUtil.startActivityForResult(getActivity(), new IntentUtil.IntentBuilder()
                            .addBooleanExtra(view.getId() == R.id.llCreateVideoMeeting)
                            .build(getActivity(), ChooseContactorWhenCreateAudioMeetingActivity.class),
                    10008);
        }
    }

    /**
     * A tap opens VoiceMeetingPrepareActivity with the record's user_name and display_name joined
     * by a comma (user_name "a" and display_name "B" give "a,B") plus its _id. A long press
     * ignores the position and opens DialRecordActivity with the int extra 2.
     */
    void initListView() {
        mAdapter = new CallHistoryAdapter(getActivity(), true);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                CallHistory item = (CallHistory) mAdapter.getItem(position);
                String targetUserName = item.user_name;

                IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                        .addStringExtra(targetUserName + "," + item.display_name)
                        .addIntExtra(item._id)
                        .build(getActivity(), VoiceMeetingPrepareActivity.class));
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                        .addIntExtra(2)
                        .build(getActivity(), DialRecordActivity.class));
                return true;
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);

        mPresenter = new DialPresenter(this);
        loadList();
    }

    /**
     * Loads are skipped while stopped; onResume reloads, so records changed during the stop show
     * on return.
     */
    private void loadList() {
        if (!isStoped())
            mPresenter.loadMeetingOnly();
    }

    @Override
    public void onError(OuYuException e) {
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<CallHistory> callHistories) {
        mAdapter.setData(callHistories, true);
        onNotifyDataSetChanged();
    }

    /**
     * Clears the click listener and the adapter before unregistering and calling super.
     */
    @Override
    public void dispose() {
        if (mAdapter != null)
            mAdapter.setOnItemClickListener(null);
        if (rvList != null) {
            rvList.setAdapter(null);
            rvList.setOnTouchListener(null);
        }

        EventManager.unRegistEvent(this);
        super.dispose();
    }

    @Override
    public void onDail(String number, boolean isMeeting) {

    }

    @Override
    public void checkContactorExistResult(Contactor contactor, boolean needDail) {
    }

    @Override
    public void onPermissionError(int requestCode) {

    }


    /**
     * Only the holder toggles; unlike the group list, the refresh layout stays visible.
     */
    public void onNotifyDataSetChanged() {
        boolean isEmpty = mAdapter.getItemCount() == 0;
        flHolder.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the computation thread so the DAO calls stay off the main thread. An exception is
     * printed and swallowed, so a failed query also skips marking meetings read.
     */
    @Subscribe(
            tags = {@Tag("clear_meeting_notifycation"),},
            thread = EventThread.COMPUTATION
    )
    public void onReceiveClearNotifycation(ClearMeetingNotify notify) {
        try {
            List<CallHistory> unReadMeetings = DaoFactory.getCallHistoryDao().getUnReadMeetings();
            if (!Utils.isListEmpty(unReadMeetings)) {
                for (CallHistory callHistory : unReadMeetings) {
                    // Video meeting records keep their notifications here; the rest are cancelled
                    // by user name.
                    if (!"VIDEO_MEETING".equals(callHistory.extra)) {
                        String user_name = callHistory.user_name;
                        // The first 12 characters are dropped. A 15-character name leaves its last
                        // 3. A name shorter than 12 is kept whole.
                        if (user_name.startsWith("10001") && user_name.length() >= 12)
                            user_name = user_name.substring(12);
                        NotifyManager.HOLDER.cancelCallNotify(user_name);
                    }
                }
            }

            // Runs even when nothing was unread, so the badge is refreshed each time.
            DaoFactory.getCallHistoryDao().markMeetingReaded();
            EventManager.sendUpdateBageEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler and the next reload on the main thread when call records change or are deleted.
     */
    @Subscribe(
            tags = {@Tag("updata_call_history_dia"),},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveUpdataCallHistory(CallHistoryUpdataEvent event) {
        loadList();
    }

    @Subscribe(
            tags = {@Tag("dial_update_del_record_event"),},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveUpdateDelRecord(DialUpdateEvent event) {
        loadList();
    }

    /**
     * Only RESULT_OK with code 10008 counts: the chooser's "datas" extra goes to
     * VoiceMeetingPrepareActivity as a list extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10008:
                    IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                                    .addListExtra(data.getSerializableExtra("datas"))
                                    .build(getActivity(), VoiceMeetingPrepareActivity.class));
                    break;
            }
        }
    }
}
