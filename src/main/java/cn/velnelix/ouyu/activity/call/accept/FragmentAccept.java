/*
 * Shows an answered call: a running timer, the contact's picture and memo, and buttons for
 * speaker, mute, hang-up and video. newInstance stores a CallActivity.CallParam in the arguments,
 * and onCreateView reads it back into mParam, which initView and every click handler dereference.
 * initilize registers for bus events, builds the presenter and fills the views. Bus events either
 * update button selection or reuse the button click path through performClick. The selected state
 * of each button mirrors the speaker, mute or video state kept by SeekerServiceManager.
 */
package cn.velnelix.ouyu.activity.call.accept;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.bluetooth.BlueToothEvent;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.HeadsetStateEvent;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneStateEvent;
import cn.velnelix.ouyu.notifyer.VideoRejectEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.view.TimerTextView;

import org.linphone.core.LinphoneCore;

public class FragmentAccept extends OuYuBaseFragment implements ICallAcceptView, IBusRegister {

    private CallAcceptPresenter mPresenter;
    /**
     * Call data read from the arguments in onCreateView. It stays null until then, and initView
     * and onClick use it without a null check.
     */
    CallActivity.CallParam mParam = null;

    /**
     * The parameter travels in the arguments bundle under "data", so CallParam must be
     * Serializable. The bundle is kept when the system re-creates the fragment.
     */
    public static FragmentAccept newInstance(CallActivity.CallParam param) {

        FragmentAccept fragment = new FragmentAccept();
        Bundle args = new Bundle();
        args.putSerializable("data", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mParam = (CallActivity.CallParam) getArguments().getSerializable("data");
            // The cast assumes the host activity is a CallActivity. The same assumption is made in
            // initView and onClick.
            if(((CallActivity)getActivity()).callInBackstage){
                //通话处于后台时，显示通话中的通知
                NotifyManager.HOLDER.notifyCalling(getActivity(),mParam.number,mParam.isIncoming,true,false);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Bus registration made here is undone in onDestroyView. The presenter must exist before
     * initView, because an auto switch to video clicks tvVideo and reaches mPresenter.
     */
    @Override
    protected void initilize() {
        super.initilize();
        EventManager.registEvent(this);
        mPresenter = new CallAcceptPresenter(this);
        initView();
    }


    /**
     * FragmentAccept_ViewBinding fills these fields. ivHead, tvMemo and tvTimer are looked up as
     * optional and may be null, while the hang-up, speaker, silence and video views are required.
     */
    @BindView(R.id.ivHead)
    @Nullable
    ImageView ivHead;
    @BindView(R.id.tvMemo)
    @Nullable
    TextView tvMemo;
    @BindView(R.id.tvTimer)
    @Nullable
    TimerTextView tvTimer;
    @BindView(R.id.tvSpeaker)
    @Nullable
    TextView tvSpeaker;
    @BindView(R.id.tvSilence)
    @Nullable
    TextView tvSilence;
    @BindView(R.id.ivHungUp)
    @Nullable
    ImageView ivHungUp;
    @BindView(R.id.tvVideo)
    @Nullable
    TextView tvVideo;


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_accept_call;
    }


    /**
     * The video button is shown only when the core reports video enabled, and stays hidden when
     * there is no core. For an outgoing video call with auto switch, the button is clicked at
     * once, so the switch request goes out through onClick.
     */
    void initView() {
        tvTimer.start(mParam.startTime);
        LinphoneCore lc = SeekerServiceManager.getInstance().getCore();
        boolean videoEnable = false;
        if(lc != null) {
            videoEnable = lc.isVideoEnabled();
        }
        tvVideo.setVisibility(videoEnable ? View.VISIBLE : View.GONE);
        if(mParam.isVideo) {
            if(videoEnable && !mParam.isIncoming && mParam.isAutoSwitchVideo) {  //如果是主动拨打视频，那么直接切换到视频
                tvVideo.performClick();
            }
        }
        ContactorDisplayLoader.getInstance().loadContactor(mParam.number, ivHead,tvMemo);
        // Mute and speaker buttons start from the service's current state. On a touch phone, the
        // speaker state saved in CallActivity is then applied over it.
        tvSilence.setSelected(SeekerServiceManager.getInstance().isMuted());
        tvSpeaker.setSelected(SeekerServiceManager.getInstance().speakerEnable());
        if(TouchPhoneUtil.isTouchPhone()) {
            this.changeSpeakerState(((CallActivity)getActivity()).getSpeakEnable());
        }
    }

    /**
     * For mute and speaker, the selected flag is read before it is flipped, so the service gets
     * the new value. Example: a selected speaker button sends false to speakerControll, then
     * becomes unselected.
     */
    @OnClick({R.id.tvSpeaker, R.id.tvSilence, R.id.ivHungUp, R.id.tvVideo})
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivHungUp) {
            // The flag is set before the call is terminated and the activity finished.
            AppConfig.myselfHangUp = true;
            mPresenter.hungupCall(mParam.number);
            getActivity().finish();
        } else if(id == R.id.tvSilence) {
            SeekerServiceManager.getInstance().silenceControll(!view.isSelected());
            view.setSelected(!view.isSelected());
        } else if(id == R.id.tvVideo) {
            mPresenter.switchToVideo(mParam.number);
            // The button stays selected until onVideoReject clears it.
            tvVideo.setSelected(true);
        } else if(id == R.id.tvSpeaker) {
            SeekerServiceManager.getInstance().speakerControll(!view.isSelected());
            ((CallActivity)getActivity()).setSpeakEnable(!view.isSelected());
            view.setSelected(!view.isSelected());
        }
    }


    /**
     * Stops the timer and drops the bus registration made in initilize, so these handlers stop
     * being called for this fragment.
     */
    @Override
    public void onDestroyView() {
        tvTimer.stop();
        EventManager.unRegistEvent(this);
        super.onDestroyView();
    }

    /**
     * Only a connect event acts. The button is unselected at once, while the service is told to
     * turn the speaker off after the delay. A disconnect changes nothing.
     */
    @Subscribe(tags = {@Tag("blue_tooth_change")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveBlueChange(BlueToothEvent event) {
        boolean isConnect = (boolean) event.getData();
        if (isConnect) {
            tvSpeaker.setSelected(false);
            // Forces the speaker off one second later, without holding the main thread.
            tvSpeaker.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SeekerServiceManager.getInstance().speakerControll(false);
                }
            }, 1000);
        }
    }


    @Subscribe(tags = {@Tag("reject_video")}, thread = EventThread.MAIN_THREAD)
    public void onVideoReject(VideoRejectEvent event) {
        tvVideo.setSelected(false);
    }

    /**
     * An outside hang-up request goes through the same tap path: set the flag, terminate the call,
     * finish the activity.
     */
    @Subscribe(tags = {@Tag("huang_up_call_click")}, thread = EventThread.MAIN_THREAD)
    public void onHungUpClick(HungUpClickEvent event) {
        ivHungUp.performClick();
    }


    /**
     * Re-reads the platform speakerphone flag rather than using the event's data.
     */
    @Subscribe(tags = {@Tag("headset_state_change")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveHeadsetChanged(HeadsetStateEvent event) {
        tvSpeaker.setSelected(AudioManager.HOLDER.getAudioManager().isSpeakerphoneOn());
    }

    @Subscribe(tags = {@Tag("touch_phone_state_change")}, thread = EventThread.MAIN_THREAD)
    public void onTouchPhoneState(TouchPhoneStateEvent event) {
        this.changeSpeakerState(event.getData());
    }

    /**
     * Sends enabled to the service, then selects the button from what the service reports. If the
     * change did not take, the button shows the real state.
     */
    private void changeSpeakerState(boolean enabled) {
        //仅当触摸手机状态为1时允许手动切换扬声器
        tvSpeaker.setClickable(TouchPhoneUtil.getTouchPhoneState() == 1);
        SeekerServiceManager.getInstance().speakerControll(enabled);
        tvSpeaker.setSelected(SeekerServiceManager.getInstance().speakerEnable());
    }

}
