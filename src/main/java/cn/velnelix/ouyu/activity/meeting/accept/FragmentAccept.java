/*
 * Runs the screen for an ongoing voice meeting. It reads the VoiceGroup from the fragment
 * arguments, titles the page, and shows the members in a three-column grid with an add tile. It
 * also runs the call timer and drives the speaker, mute and hang-up through SeekerServiceManager.
 * VoiceAcceptPresenter handles hang-up, member invites and pushing the member list to the service.
 * Bus subscriptions keep the member list and speaker display in step with outside events from
 * onCreate until onDestroy. Leaving the page by any route goes through finish(), which hangs up
 * the matching call before closing the activity.
 */
package cn.velnelix.ouyu.activity.meeting.accept;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.contactor.choose.addAudioMeetingMember.ChooseContactorWhenAddAudioMeetingMemberActivity;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.bluetooth.BlueToothEvent;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.HeadsetStateEvent;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneStateEvent;
import cn.velnelix.ouyu.notifyer.VoiceMeetingMemberChangedEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.view.TimerTextView;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.linphone.mediastream.Version;

public class FragmentAccept extends OuYuBaseFragment implements IVoiceAcceptView, IBusRegister {
    /**
     * The generated binding fills these fields. ivHungUp and tvSpeaker are required lookups, while
     * tbTitle, rvContactors and tv_timer are optional and stay null if the layout lacks them.
     */
    @BindView(R.id.ivHungUp)
    @Nullable
    ImageView ivHungUp;
    @BindView(R.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R.id.rvContactors)
    @Nullable
    RecyclerView rvContactors;
    @BindView(R.id.tv_timer)
    @Nullable
    TimerTextView tv_timer;
    @BindView(R.id.tvSpeaker)
    @Nullable
    TextView tvSpeaker;

    private VoiceAcceptMemberAdapter mAdapter;
    private VoiceGroup mVoiceGroup;
    private VoiceAcceptPresenter mPresenter;

    /**
     * Starts true. On touch phones it is replaced by the service's actual speaker state. Elsewhere
     * it is turned off when a Bluetooth headset is available.
     */
    private boolean speakEnable = true;//默认开启声音

    /**
     * The group travels as a Serializable under the "data" key, which onCreateView reads back.
     */
    public static OuYuBaseFragment newInstance(VoiceGroup group) {
        OuYuBaseFragment fragment = new FragmentAccept();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", group);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until initListView has created the adapter.
     */
    public void notifyData() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegistEvent in onDestroy, so the @Subscribe handlers below receive events
        // for the whole fragment lifetime.
        EventManager.registEvent(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        km.inKeyguardRestrictedInputMode();
        // setShowWhenLocked exists only from API 27, so older devices skip the call; the same
        // guard is used in onDestroy.
        if (Build.VERSION.SDK_INT >= 27) {
            getActivity().setShowWhenLocked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unRegistEvent(this);
        if (Build.VERSION.SDK_INT >= 27) {
            getActivity().setShowWhenLocked(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mVoiceGroup = (VoiceGroup) getArguments().getSerializable("data");
            // Publishes the group id in the global AppConfig. Without arguments, mVoiceGroup stays
            // null.
            AppConfig.group_ID = mVoiceGroup.chat_group_id;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_voice_meeting_accept;
    }


    @Override
    protected void initilize() {
        // The presenter is created first because finish() and the member-change handler call it.
        // The current members are then pushed to the service before the views are set up.
        super.initilize();
        mPresenter = new VoiceAcceptPresenter(this);
        mPresenter.setMeetingGroupNumber(mVoiceGroup.members);
        initTitle();
        initListView();
        // The timer uses the group's startTime as its base, or the current elapsedRealtime when
        // there is no group.
        tv_timer.start(mVoiceGroup == null ? SystemClock.elapsedRealtime() : mVoiceGroup.startTime);
        //touch_phone需要改变扬声器的状态
        if (TouchPhoneUtil.isTouchPhone()) {
            SeekerServiceManager.getInstance().speakerControll(TouchPhoneUtil.getTouchPhoneIsDown());
            speakEnable = SeekerServiceManager.getInstance().speakerEnable();
            changeSpeakerState(speakEnable);
        } else {
            //默认开启扬声器，蓝牙耳机可用时关闭
            if (Version.sdkAboveOrEqual(11)) {
                SeekerService service = null;
                try {
                    service = SeekerServiceManager.getInstance().getService();
                } catch (InizilaizeException e) {
                    e.printStackTrace();
                }
                if (service != null && service.bluetoothManager != null && service.bluetoothManager.isBluetoothHeadsetAvailable()) {
                    speakEnable = false;
                }
            }
            tvSpeaker.setSelected(speakEnable);
            SeekerServiceManager.getInstance().speakerControll(speakEnable);//默认开启
        }

    }


    private void initTitle() {
        tbTitle.setTitleBarButton(0);
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                // Back uses finish() so the meeting call is hung up as well as the activity
                // closed.
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
        if (mVoiceGroup != null) {
            tbTitle.setTitleTxt(TextUtils.isEmpty(mVoiceGroup.title) ? VoiceMeetingActivity.VOICE_MEETING_TITLE : mVoiceGroup.title);
        }
    }

    void initListView() {
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvContactors.setLayoutManager(manager);
        mAdapter = new VoiceAcceptMemberAdapter(getActivity(), mVoiceGroup.members);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                GroupMember item = mAdapter.getItem(position);
                // Only the trailing add tile reacts to taps; tapping a member tile does nothing.
                if (item instanceof VoiceAcceptMemberAdapter.GroupMemberAddButton) {
                    List<Contactor> list = new ArrayList<>();
                    // Current members become Contactors with the area prefix removed and go to the
                    // chooser as a list extra.
                    for (GroupMember member : mVoiceGroup.members) {
                        list.add(new Contactor(UserInfoManager.getNumberWithOutArea(member.member_num), member.nickname));
                    }
                    // Request code 10008 is matched again in onActivityResult.
                    IntentUtil.startActivityForResult(getActivity(),
                            new IntentUtil.IntentBuilder()
                                    .addListExtra((Serializable) list).build(getActivity(), ChooseContactorWhenAddAudioMeetingMemberActivity.class),
                            10008);
                }
            }
        });
        rvContactors.setAdapter(mAdapter);
    }


    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(Object obj) {

    }

    @Override
    public void onError(OuYuException e) {

    }

    @OnClick({R.id.tvSpeaker, R.id.tvSilence, R.id.ivHungUp})
    public void onClick(View view) {
        final int i = view.getId();
        if (i == R.id.tvSpeaker) {
            // The selected state means speaker on. The new value is the inverse of the current
            // selection, and the current call-stream state is passed along with it.
            final boolean speakerOn = !view.isSelected();
            SeekerServiceManager.getInstance().setWebRtcSpeakerControll(speakerOn, SeekerServiceManager.isCallStreamRunning());
            view.setSelected(speakerOn);
        } else if (i == R.id.tvSilence) {
            // The value passed to silenceControll is the inverse of the current selection; the
            // view is then flipped so its selection mirrors that value.
            SeekerServiceManager.getInstance().silenceControll(!view.isSelected());
            view.setSelected(!view.isSelected());
        } else if (i == R.id.ivHungUp) {
            finish();
        }
    }

    /**
     * hungupCall ends the call only when the current call's remote user equals this group's
     * chat_room_id. The activity is finished either way.
     */
    private void finish() {
        //退出时需要挂断当前这个会议的电话
        mPresenter.hungupCall(mVoiceGroup.chat_room_id);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer together with the view it draws into.
        tv_timer.stop();
    }

    @Subscribe(
            tags = {@Tag("voice_meeting_member_changed")},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveVoiceMeetingMemberChange(VoiceMeetingMemberChangedEvent event) {
        LogUtil.d("---MemberChangeEventForFragmentAccept---");
        VoiceGroupMessage data = event.getData();
        // Events for other groups are ignored by comparing chat_group_id.
        if (data != null && data.message.chat_group_id.equals(mVoiceGroup.chat_group_id)) {
            //更新本地数据
            mVoiceGroup.members = data.message.members;
            mPresenter.setMeetingGroupNumber(mVoiceGroup.members);
            //更新adapter
            mAdapter.setData(data.message.members, true);
            //只剩一人时退出
            if (data.message.members.size() == 1) {
                finish();
            }
        }
    }

    @Subscribe(
            tags = {@Tag("huang_up_call_click")},
            thread = EventThread.MAIN_THREAD
    )
    public void onHungUpClick(HungUpClickEvent event) {
        // Routes an outside hang-up request through the real button, so it runs the same debounced
        // click path as a tap.
        ivHungUp.performClick();
    }

    @Subscribe(
            tags = {@Tag("touch_phone_state_change")},
            thread = EventThread.MAIN_THREAD
    )
    public void onTouchPhoneState(TouchPhoneStateEvent event) {
        changeSpeakerState(event.getData());
    }

    @Subscribe(
            tags = {@Tag("blue_tooth_change")},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveBlueChange(BlueToothEvent event) {
        // On connect, the button shows speaker off at once and the speaker itself is switched off
        // after 1000 ms. A disconnect changes nothing here.
        boolean connect = event.getData();
        if (connect) {
            tvSpeaker.setSelected(false);
            tvSpeaker.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SeekerServiceManager
                            .getInstance()
                            .speakerControllNotChangeMode(false);
                }
            }, 1000);
        }
    }

    @Subscribe(
            tags = {@Tag("headset_state_change")},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveHeadsetChanged(HeadsetStateEvent event) {
        //判断扬声器是否打开
        tvSpeaker.setSelected(AudioManager.HOLDER.getAudioManager().isSpeakerphoneOn());
    }

    /**
     * The button is clickable only when getTouchPhoneState() returns 1. The requested state is
     * applied without changing mode, and the button then shows the state read back from the
     * service, not the requested one.
     */
    private void changeSpeakerState(boolean speakEnable) {
        //1.是否可以点击
        tvSpeaker.setClickable(TouchPhoneUtil.getTouchPhoneState() == 1);
        //2.状态控制
        SeekerServiceManager
                .getInstance()
                .speakerControllNotChangeMode(speakEnable);
        //3.显示改变
        tvSpeaker.setSelected(SeekerServiceManager
                .getInstance()
                .speakerEnable());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. The contactors picked after the add tile (request 10008)
        // arrive under the "datas" extra and are sent as a member-add request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10008:
                    List<Contactor> datas = (List<Contactor>) data.getSerializableExtra("datas");
                    mPresenter.addMeetingMember(mVoiceGroup, datas);
                    break;
            }

        }
    }
}
