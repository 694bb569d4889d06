/*
 * Shows an incoming voice-meeting call over the lock screen, lists the meeting's members in a
 * three-column grid, and lets the user accept or hang up. The VoiceGroup passed through
 * newInstance drives everything: its chat_group_id keys member loading and event filtering, and
 * its chat_room_id is the number handed to the presenter for accept and hang-up. New member lists,
 * whether from the presenter's load or from bus events, replace both mVoiceGroup.members and the
 * adapter contents. Bus registration in initilize is paired with unregistration in onDestroyView,
 * and accept or hang-up requests from the bus are turned into taps on the matching buttons.
 */
package cn.velnelix.ouyu.activity.meeting.ring;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.PermissionActivity;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.activity.meeting.VoiceMemberAdapter;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.AcceptCallClickEvent;
import cn.velnelix.ouyu.notifyer.CreateVoiceMeetingSuccessEvent;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.VoiceMeetingMemberChangedEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.List;

public class FragmentRing extends OuYuBaseFragment implements ICallRingView, IBusRegister, IPermissionRequestResult {

    protected VoiceGroup mVoiceGroup;

    @BindView(R.id.tvHungUp)
    @Nullable
    TextView tvHungUp;
    @BindView(R.id.tvAccept)
    @Nullable
    TextView tvAccept;
    @BindView(R.id.tbTitle)
    @Nullable
    protected TitleBar tbTitle;
    @BindView(R.id.rvContactors)
    @Nullable
    RecyclerView rvContactors;

    protected VoiceMemberAdapter mAdapter;

    private CallRingPresenter mPresenter;

    private int mInvokePermissionType = 0;

    /**
     * Stores the group under the "data" key that onCreateView reads back.
     */
    public static OuYuBaseFragment newInstance(VoiceGroup group) {
        FragmentRing fragmentRing = new FragmentRing();
        Bundle args = new Bundle();
        args.putSerializable("data", group);
        fragmentRing.setArguments(args);
        return fragmentRing;
    }

    public void notifyData(){
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists from API 27; older versions get the same effect from the window
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            getActivity().setShowWhenLocked(true);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundler = getArguments();
        if (bundler != null){
            mVoiceGroup = (VoiceGroup) bundler.getSerializable("data");
            // The group ID is also copied into the global AppConfig.group_ID for other code to
            // read.
            AppConfig.group_ID = mVoiceGroup.chat_group_id;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_voice_meeting_ring;
    }

    @Override
    protected void initilize() {
        super.initilize();

        mPresenter = new CallRingPresenter(this);

        // Undone in onDestroyView; until this runs, no bus events reach the handlers below.
        EventManager.registEvent(this);

        initTitle();
        initListView();

        // Results come back through onLoaded or onError, and an empty list or an error falls back
        // to asking the server for meeting info.
        mPresenter.loadVoiceMeetingMembers(mVoiceGroup.chat_group_id);
    }

    protected void initTitle() {

        //设置标题
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
        // Uses the shared default meeting title when the group has none.
        tbTitle.setTitleTxt(TextUtils.isEmpty(mVoiceGroup.title) ? VoiceMeetingActivity.VOICE_MEETING_TITLE : mVoiceGroup.title);
    }

    void initListView(){
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvContactors.setLayoutManager(layoutManager);

        mAdapter = new VoiceMemberAdapter(getActivity(), mVoiceGroup.members);
        rvContactors.setAdapter(mAdapter);
    }

    @OnClick({R.id.tvHungUp, R.id.tvAccept})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvAccept) {
            // A false result means a permission request has started instead; acceptance is retried
            // in onPermissionGranted.
            boolean isSuccess = mPresenter.acceptCall(mVoiceGroup.chat_room_id);
            if(isSuccess) {
                EventManager.sendAcceptVoiceMeetingEvent(mVoiceGroup);
            }

        } else if (id == R.id.tvHungUp) {
            finish();
        }
    }

    /**
     * Hangs up only if the current call belongs to this room, then closes the whole hosting
     * activity, not just this fragment.
     */
    private void finish() {
        mPresenter.hungupCall(mVoiceGroup.chat_room_id);
        getActivity().finish();
    }

    @Subscribe(tags = {
            @Tag("voice_meeting_member_changed")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveVoiceMeetingMemberChange(VoiceMeetingMemberChangedEvent event) {

        VoiceGroupMessage voiceGroupMessage = event.getData();
        if (voiceGroupMessage != null) {
            // Events for other meetings are ignored.
            if (voiceGroupMessage.message.chat_group_id.equals(mVoiceGroup.chat_group_id)) {
                mVoiceGroup.members = voiceGroupMessage.message.members;
                mVoiceGroup.chat_group_id = voiceGroupMessage.message.chat_group_id;
                // The service receives the new member list before the grid is refreshed.
                mPresenter.setMeetingGroupNumber(mVoiceGroup.members);
                mAdapter.setData(voiceGroupMessage.message.members, true);
                // When the list shrinks to one member, the ring screen hangs up and closes.
                if (voiceGroupMessage.message.members.size() == 1) {
                    finish();
                }
            }
        }
    }
    
    @Subscribe(tags = {
            @Tag("huang_up_call_click")},thread = EventThread.MAIN_THREAD)
    public void onHungUpClick(HungUpClickEvent event) {
        
        // Simulates a tap so hanging up follows the same onClick path as the button, including its
        // click debouncing.
        tvHungUp.performClick();
    }

    @Subscribe(tags = {
            @Tag("accept_call_click")},thread = EventThread.MAIN_THREAD)
    public void onVideoReject(AcceptCallClickEvent event) {
        
        // Accepts the call by tapping the accept button programmatically, reusing onClick and its
        // permission check.
        tvAccept.performClick();
    }

    @Subscribe(tags = {
            @Tag("create_voice_meeting_success")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveCreateVoiceMeetingSuccess(CreateVoiceMeetingSuccessEvent event) {
        VoiceGroupMessage voiceGroupMessage = event.getData();

        // Replaces the whole group, including its room ID, so later accept and hang-up act on the
        // new meeting.
        mVoiceGroup = voiceGroupMessage.message;
        tbTitle.setTitleTxt(mVoiceGroup.title);

        mPresenter.loadVoiceMeetingMembers(mVoiceGroup.chat_group_id);
    }

    @Override
    public void onLoaded(List<GroupMember> members) {
        mVoiceGroup.members = members;
        mAdapter.setData(members, true);
        // An empty member list is handled like a failed load.
        if (members.isEmpty()){
            loadVoiceMeetingInfo();
        }
    }

    @Override
    public void onError(OuYuException e) {
        loadVoiceMeetingInfo();
    }

    @Override
    public void onLoading() {

    }

    protected void loadVoiceMeetingInfo(){
        mPresenter.getVoiceMeetingInfo(mVoiceGroup.chat_group_id);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onPermissionError(int type) {
        mInvokePermissionType = type;
        FragmentActivity activity = getActivity();
        // Only a PermissionActivity host can show the request; the type is passed along as the
        // request's code.
        if (activity instanceof PermissionActivity){
            ((PermissionActivity) activity).requestPermission(new String[]{
                    Manifest.permission.RECORD_AUDIO

            }, type);
        }
    }

    @Override
    public void onPermissionGranted(int type) {
        // Retries the accept that was blocked by the missing permission.
        boolean isSuccess = mPresenter.acceptCall(mVoiceGroup.chat_room_id);
        if(isSuccess) {
            EventManager.sendAcceptVoiceMeetingEvent(mVoiceGroup);
        }
    }

    @Override
    public void onPermissionDenied(int type) {
        mInvokePermissionType = 0;
        // Without audio permission the call cannot go on, so it is hung up, the activity closed
        // and a toast shown.
        mPresenter.hungupCall(mVoiceGroup.chat_room_id);
        getActivity().finish();
        ToastUtil.toast("请先同意录音权限");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initilize so the bus stops calling into a fragment whose
        // views are gone.
        EventManager.unRegistEvent(this);
    }
}
