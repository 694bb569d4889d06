/*
 * Shows the members of one voice meeting and lets the user rejoin it or call it again. On setup it
 * builds a three-column grid and asks RecallPresenter for the member list. onLoaded puts the
 * member count in the title, fills the grid and, when the network is up, requests the meeting's
 * info. The create_voice_meeting_success bus event then supplies the VoiceGroup, attaches the
 * loaded members and enables the call button. A click opens a confirm dialog, and dialogConfirm
 * either sends a recall event or rejoins through the presenter and sends an accept event.
 */
package cn.velnelix.ouyu.activity.meeting.recall;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.meeting.VoiceContactorAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.CreateVoiceMeetingSuccessEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.ArrayList;
import java.util.List;

import org.lzh.framework.updatepluginlib.util.ToastUtil;

public class FragmentRecall extends OuYuBaseFragment implements IBusRegister,IRecallView {
    private RecallPresenter mPresenter;
    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R2.id.tvCall)
    @Nullable
    protected TextView tvCall;
    @BindView(R2.id.rvContactors)
    @Nullable
    RecyclerView rvContactors;
    protected VoiceContactorAdapter mAdapter;
    protected List<Contactor> contacts;
    /**
     * Stays null until the create_voice_meeting_success event arrives; onClick does nothing while
     * it is null.
     */
    protected VoiceGroup mGroup;
    protected String mVoiceGroupId;
    protected String mVoiceGroupDisplayName;
    /**
     * Filled by onLoaded and assigned by reference to mGroup.members, so the group and this field
     * share one list object.
     */
    private List<GroupMember> groupMembers;
    /**
     * Read from the "integer" argument and passed to the member load as its callId.
     */
    private int mCallId;

    /**
     * Elapsed-realtime stamp, in milliseconds, of the last click that opened the dialog; it is
     * compared against TIME_INTERVAL.
     */
    private long mLastClickTime = 0;
    public final static long TIME_INTERVAL = 1000;
    /**
     * The data argument must hold the group id and the display name joined by a comma, because
     * onCreateView splits it at the first comma.
     */
    public static OuYuBaseFragment newInstance(String data,int type) {
        OuYuBaseFragment fragment = new FragmentRecall();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putInt("integer",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            String data = getArguments().getString("data");
            // For data "g42,Team A" this gives id "g42" and name "Team A". Everything after the
            // first comma, including any further commas, becomes the name, and data without a
            // comma makes substring throw.
            mVoiceGroupId = data.substring(0, data.indexOf(","));
            mVoiceGroupDisplayName = data.substring(data.indexOf(",") + 1);
            mCallId = getArguments().getInt("integer");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the @Subscribe handler receives bus events
        // between these two callbacks.
        EventManager.registEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unRegistEvent(this);
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_voice_meeting_recall;
    }


    /**
     * 初始化
     */
    @Override
    protected void initilize() {
        super.initilize();
        initTitle();
        // The adapter and groupMembers must exist before the load below, because its onLoaded
        // callback writes into both.
        initListView();
        mPresenter = new RecallPresenter(this);
        mPresenter.loadVoiceMeetingMembers(mVoiceGroupId,mCallId);
    }

    /**
     * 标题栏初始化
     */
    private void initTitle() {
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                getActivity().finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initListView() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(),3);
        rvContactors.setLayoutManager(manager);
        contacts = new ArrayList<>();
        groupMembers = new ArrayList<>();
        mAdapter = new VoiceContactorAdapter(getActivity(),contacts);
        rvContactors.setAdapter(mAdapter);
    }
    @OnClick(R2.id.tvCall)
    public void onClick(View v) {
        if (v.getId() == R.id.tvCall) {
            // 通过时间差来校验是否在短时间内连续点击
            long clickTime = SystemClock.elapsedRealtime();
            // Clicks before the group arrives are dropped, and so is any click within one second
            // of the last accepted one. If a click was accepted at 5000 ms, a click at 5600 is
            // ignored and one at 6200 opens the dialog again.
            if (mGroup != null && Math.abs(clickTime - mLastClickTime) > TIME_INTERVAL) {
                String notifyTitle = StringUtil.getInstance().getString(R.string.voice_meeting_voice_meeting_notify);
                // Status 3 selects the voice_meeting_meeting_end_if_retry prompt; every other
                // status selects the join prompt.
                String confirmTxt = mGroup.meeting_status == 3 ? StringUtil.getInstance().getString(R.string.voice_meeting_meeting_end_if_retry)
                        : StringUtil.getInstance().getString(R.string.voice_meeting_meeting_if_join);
                showConfirmDialog(mGroup, notifyTitle, confirmTxt);
                // The 15-second countdown is set only for the join prompt, not for the status 3
                // prompt.
                if (mGroup.meeting_status != 3) {
                    setConfirmCutDownTime(15);// 设置弹窗15s消失时间
                }
                // Updated only when the dialog is shown, so ignored clicks do not extend the wait.
                mLastClickTime = clickTime;
            }
        }
    }
    @Subscribe(tags = { @Tag("create_voice_meeting_success") }, thread = EventThread.MAIN_THREAD)
    public void onReceiveCreateVoiceMeetingSuccess(CreateVoiceMeetingSuccessEvent event) {
        VoiceGroupMessage voiceGroupMessage = event.getData();
        // Takes the group from the event, attaches the members already loaded and enables the call
        // button. The button reads enter_conference for status 2 and voice_meeting_recall for any
        // other status.
        mGroup = voiceGroupMessage.message;
        mGroup.members = groupMembers;
        tvCall.setEnabled(true);
        tvCall.setText(mGroup.meeting_status == 2 ? R.string.enter_conference : R.string.voice_meeting_recall);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<GroupMember> members) {
        // Shows the display name followed by the member count, for example "Team A(3)" for three
        // members, or 0 for a null or empty list.
        tbTitle.setTitleTxt(mVoiceGroupDisplayName + "(" + (Utils.isListEmpty(members) ? 0:members.size()) + ")");
        groupMembers.addAll(members);
        // Without network the members are still stored and counted in the title, but the grid is
        // not filled and the meeting info is not requested.
        if (!NetUtil.isNetworkOK(OuYuBaseApplication.getBaseApplication())) {
            ToastUtil.showToast(OuYuBaseApplication.getBaseApplication(), StringUtil.getInstance().getString(R.string.voice_meeting_net_not_avail), 2000);
            return;
        }

        List<Contactor> contactors = new ArrayList<>();
        // Each GroupMember becomes a Contactor that carries its number, nickname and user type for
        // the grid adapter.
        for (GroupMember groupMember : members) {
            Contactor contactor = new Contactor(groupMember.member_num, groupMember.nickname);
            contactor.type = groupMember.user_type;
            contactors.add(contactor);
        }
        mAdapter.setData(contactors,true);
        // Requested only after the grid is filled; the call button stays disabled until
        // create_voice_meeting_success arrives.
        loadMeetingInfo(mVoiceGroupId);
    }

    protected void loadMeetingInfo(String mVoiceGroupId) {
        mPresenter.getVoiceMeetingInfo(mVoiceGroupId);
    }

    @Override
    public void onError(OuYuException error) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void dialogConfirm(Object tag) {
        // The tag is the group passed to showConfirmDialog. Status 3 sends a recall event for
        // mGroup; any other status sends the accept event only when rejoinCall returns true.
        if (tag instanceof VoiceGroup) {
            VoiceGroup group = (VoiceGroup) tag;
            if (group.meeting_status == 3) {
                EventManager.sendReCallVoiceMeetingEvent(mGroup);//重新召集语音会议
            } else {
                if (mPresenter.rejoinCall(mGroup)) {
                    EventManager.sendAcceptVoiceMeetingEvent(mGroup);//来电接受
                }
            }
        }
    }

    @Override
    public boolean setDialogCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean setDialogCancelable() {
        return true;
    }
}
