/*
 * Lets the user start a voice meeting with a list of contacts, or call again an existing voice
 * group. It can also redial that group as soon as it opens. Tapping the call button hands the
 * member list and the typed name to VoiceMeetingPresenter, which sends a create-meeting command
 * and returns at once. The server's reply arrives later as a "create_voice_meeting_success" bus
 * event, whose VoiceGroup is passed back to performDial. performDial either dials and calls
 * onDail, reports an error that finishes the activity, or asks for the record-audio permission; a
 * grant retries the dial with the stored message.
 */
package cn.velnelix.ouyu.activity.meeting.call;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.PermissionActivity;
import cn.velnelix.ouyu.activity.meeting.VoiceContactorAdapter;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.CreateVoiceMeetingSuccessEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.OuYuContactorUtil;
import cn.velnelix.ouyu.util.SoftUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentCall extends OuYuBaseFragment implements IVoiceMeetingView, IBusRegister,
        IPermissionRequestResult {

    @BindView(R2.id.tbTitle)
    @Nullable
    protected TitleBar tbTitle;
    @BindView(R2.id.etContent)
    @Nullable
    protected TextView etContent;
    @BindView(R2.id.rvContactors)
    @Nullable
    RecyclerView rvContactors;
    @BindView(R2.id.tvCall)
    @Nullable
    protected TextView tvCall;

    // 联系人集合
    protected List<Contactor> mContactors;
    // 语音组
    private VoiceGroup mVoiceGroup;
    private OuYuBaseRecyclerViewAdapter mAdapter;
    private VoiceMeetingPresenter mPresenter;
    /**
     * Time of the last accepted call tap, in SystemClock.elapsedRealtime milliseconds; taps
     * rejected by the debounce do not update it.
     */
    private long mLastClickTime = 0;
    private static final long TIME_INTERVAL = 1000;

    /**
     * Request type of the last permission request, cleared to 0 when the user denies it.
     */
    private int mInvokePermissionType = 0;
    /**
     * When true, initilize redials mVoiceGroup without waiting for a tap.
     */
    private boolean mWithStart;
    /**
     * Last create-success message received; onPermissionGranted redials from it, so it must be set
     * before a permission grant arrives.
     */
    private VoiceGroupMessage mMessage;

    /**
     * Stores the contacts under "datas"; the cast throws ClassCastException if the list
     * implementation is not Serializable.
     */
    public static OuYuBaseFragment newInstance(List<Contactor> contactors) {
        OuYuBaseFragment ouYuBaseFragment = new FragmentCall();
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", (Serializable) contactors);
        ouYuBaseFragment.setArguments(bundle);
        return ouYuBaseFragment;
    }

    public static OuYuBaseFragment newInstance(VoiceGroup voiceGroup) {
        return newInstance(voiceGroup, false);
    }

    /**
     * Passing true for yes_no makes the fragment redial the group as soon as it is initialised.
     */
    public static OuYuBaseFragment newInstance(VoiceGroup voiceGroup, boolean yes_no) {
        OuYuBaseFragment ouYuBaseFragment = new FragmentCall();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", voiceGroup);
        bundle.putBoolean("yes_no", yes_no);
        ouYuBaseFragment.setArguments(bundle);
        return ouYuBaseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the @Subscribe handler live for
        // the fragment's whole life, not just while its view exists.
        EventManager.registEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unRegistEvent(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each factory sets only one of "datas" or "serializable", so the other field reads back
        // as null and mWithStart as false unless yes_no was passed.
        if (getArguments() != null) {
            mContactors = (List<Contactor>) getArguments().getSerializable("datas");
            mVoiceGroup = (VoiceGroup) getArguments().getSerializable("serializable");
            mWithStart = getArguments().getBoolean("yes_no");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initilize() {
        super.initilize();

        mPresenter = new VoiceMeetingPresenter(this);

        initTitle();
        initListView();

        // Auto-redial uses the group's stored title as the meeting name, since the text field is
        // still empty at this point.
        if (mWithStart && mVoiceGroup != null) {
            mVoiceGroup.members = OuYuContactorUtil.resetSelfToCollectionFirstForGroupMember(mVoiceGroup.members);
            mPresenter.reCall(getContext(), mVoiceGroup, mVoiceGroup.title);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_voice_meeting_call;
    }

    protected void initTitle() {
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

    protected void resetContactors(List<Contactor> datas) {
        mContactors = datas;
    }

    protected void initListView() {
        // Contacts are shown in a grid three columns wide.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvContactors.setLayoutManager(gridLayoutManager);
        mAdapter = new VoiceContactorAdapter(getActivity(), OuYuContactorUtil.resetSelfToCollectionFirstForContactor(mContactors));
        rvContactors.setAdapter(mAdapter);

        // For a group, the adapter's contents are replaced with Contactors built from the members,
        // carrying over number, nickname and user type.
        if (null != mVoiceGroup) {
            List<Contactor> list = new ArrayList<>();
            for (GroupMember member : mVoiceGroup.members) {
                Contactor contactor = new Contactor(member.member_num, member.nickname);
                contactor.type = member.user_type;
                list.add(contactor);
            }
            mAdapter.setData(OuYuContactorUtil.resetSelfToCollectionFirstForContactor(list), true);
        }

    }

    @OnClick({R2.id.tvCall})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCall) {
            long now = SystemClock.elapsedRealtime();
            // Debounce with a 1000 ms window: an accepted tap at 5000 ms rejects another at 5800
            // (gap 800) but accepts one at 6100 (gap 1100).
            if (Math.abs(now - mLastClickTime) <= TIME_INTERVAL) {
                return;
            }

            // With no group, a new meeting is created from the contacts; otherwise the existing
            // group is called again, both named with the current text field contents.
            if (null == mVoiceGroup) {
                // 电话号码集合
                mContactors = OuYuContactorUtil.resetSelfToCollectionFirstForContactor(mContactors);
                mPresenter.createVoiceMeeting(getContext(), mContactors, "" + etContent.getText());
            } else {
                mVoiceGroup.members = OuYuContactorUtil.resetSelfToCollectionFirstForGroupMember(mVoiceGroup.members);
                mPresenter.reCall(getContext(), mVoiceGroup, "" + etContent.getText());
            }
            SoftUtil.closedSoftInput(getActivity());
            mLastClickTime = now;
        }
    }

    /**
     * 创建成功
     */
    @Override
    public void onDail(final VoiceGroup voiceGroup) {
        AppConfig.group_ID = voiceGroup.chat_group_id;

        if (voiceGroup != null) {
            voiceGroup.members = OuYuContactorUtil.resetSelfToCollectionFirstForGroupMember(voiceGroup.members);
        }
        EventManager.sendAcceptVoiceMeetingEvent(voiceGroup);
    }

    @Override
    public void onCreateChatRoomError() {
        getActivity().finish();
    }

    /**
     * 语音会议创建消息发送到服务器成功
     *
     * @param event
     */
    @Subscribe(tags = {@Tag("create_voice_meeting_success")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveCreateVoiceMeetingSuccess(CreateVoiceMeetingSuccessEvent event) {
        mMessage = event.getData();
        mPresenter.performDial(mMessage.message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(Object data) {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onPermissionError(int type) {
        mInvokePermissionType = type;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof PermissionActivity) {
            PermissionActivity permissionActivity = (PermissionActivity) fragmentActivity;
            permissionActivity.requestPermission(new String[]{"android.permission.RECORD_AUDIO"}, type);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        mPresenter.performDial(mMessage.message);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        mInvokePermissionType = 0;
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_agree_record_permission));
    }

}
