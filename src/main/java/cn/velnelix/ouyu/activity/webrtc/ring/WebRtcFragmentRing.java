/*
 * Shows the ringing screen of a WebRTC call for one number, either incoming or outgoing.
 * newInstance stores the number and direction as arguments, and onCreateView reads them back.
 * initilize then builds the presenter from the OnCallEvents host captured in onAttach, registers
 * for bus events and lays out the views. Taps and bus events feed into onClick, which hands
 * accept, hang-up and speaker actions to the presenter and sends silence straight to
 * SeekerServiceManager. Touch-phone state changes go through changeSpeakerState.
 */
package cn.velnelix.ouyu.activity.webrtc.ring;

import android.content.Context;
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
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.AcceptCallClickEvent;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.OutGoningRingEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneStateEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.view.WaitingTextView;

import com.example.webrtclibrary.interfaces.OnCallEvents;

import skin.support.content.res.SkinCompatResources;

public class WebRtcFragmentRing extends OuYuBaseFragment implements IBusRegister {

    @BindView(R2.id.tvMemo) @Nullable
    TextView tvMemo;
    @BindView(R2.id.tvNumber)
    @Nullable
    TextView tvNumber;
    @BindView(R2.id.tvDialing)
    @Nullable
    WaitingTextView tvDialing;
    @BindView(R2.id.ivAbandon)
    @Nullable
    ImageView ivAbandon;
    @BindView(R2.id.ivAccept) @Nullable
    ImageView ivAccept;
    @BindView(R2.id.ivHungUp) @Nullable
    ImageView ivHungUp;
    @BindView(R2.id.tvSilence) @Nullable
    TextView tvSilence;
    @BindView(R2.id.ivHead) @Nullable
    ImageView ivHead;
    @BindView(R2.id.tvSpeaker) @Nullable
    TextView tvSpeaker;
    @BindView(R2.id.llOutgoing) @Nullable
    View llOutgoing;
    @BindView(R2.id.llIncomping) @Nullable
    View llIncomping;

    /**
     * Shown in the memo and number views. It is replaced from the "data" argument, which becomes
     * null if the key is missing from a non-null bundle.
     */
    String mNumber = "";
    /**
     * True selects the incoming layout with the accept and hang-up row. False selects the outgoing
     * layout with the dialing text and the abandon button.
     */
    boolean mIsInComing = true;
    private boolean mIsOuYuService;
    private WebRtcCallRingPresenter mPresenter;
    private OnCallEvents onCallEvents;

    /**
     * The keys "data" and "yes_no" must match the ones onCreateView reads. Without arguments, the
     * defaults stay: an empty number and an incoming call.
     */
    public static OuYuBaseFragment newInstance(String number, boolean isInComing) {
        WebRtcFragmentRing callFragment = new WebRtcFragmentRing();
        Bundle args = new Bundle();
        args.putString("data", number);
        args.putBoolean("yes_no", isInComing);
        callFragment.setArguments(args);
        return callFragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement OnCallEvents, or this cast throws ClassCastException.
        onCallEvents = (OnCallEvents)activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mNumber = getArguments().getString("data");
            mIsInComing = getArguments().getBoolean("yes_no");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initilize() {
        super.initilize();
        mIsOuYuService = SeekerServiceManager.getInstance().isCallingService();
        EventManager.registEvent(this);
        // The presenter receives the handler captured in onAttach, so every presenter action goes
        // to the host activity.
        mPresenter = new WebRtcCallRingPresenter(onCallEvents);
        initView();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_call;
    }

    /**
     * For an incoming call, tvDialing, llOutgoing and ivAbandon are hidden and llIncomping is
     * shown. An outgoing call reverses this and greys out the speaker button, which stays
     * unclickable until changeSpeakerState or the outgoing ring event enables it.
     */
    void initView() {
        tvMemo.setText(mNumber);
        tvNumber.setText(mNumber);
        tvDialing.setVisibility(mIsInComing ? View.GONE : View.VISIBLE);
        llIncomping.setVisibility(mIsInComing ? View.VISIBLE : View.GONE);
        llOutgoing.setVisibility(mIsInComing ? View.GONE : View.VISIBLE);
        ivAbandon.setVisibility(mIsInComing ? View.GONE : View.VISIBLE);
        if (!mIsInComing) {
            tvSpeaker.setClickable(false);
            tvSpeaker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skin_speaker_disable, 0, 0);
            tvSpeaker.setTextColor(SkinCompatResources.getInstance().getColor(R.color.skin_incall_function_text_color));
        }
        // On a touch phone, the initial speaker state comes from the host, which must be a
        // WebRtcCallActivity for this cast to succeed.
        if(TouchPhoneUtil.isTouchPhone()) {
            changeSpeakerState(((WebRtcCallActivity)getActivity()).getSpeakState());
        }

        /**显示头像内容*/
        ContactorDisplayLoader.getInstance().loadContactor(mNumber, ivHead, tvNumber, mIsOuYuService);

        //正在通话中，设置为不显示备注，只显示号码
        tvMemo.setVisibility(mIsOuYuService ? View.GONE : View.VISIBLE);
    }

    /**
     * Hang-up and abandon both end the call and close the activity. Speaker and silence flip the
     * view's selected flag after acting, so that flag tracks on and off. Silence passes the new
     * state, the inverse of the current flag, before flipping it.
     */
    protected @OnClick({R2.id.ivHungUp, R2.id.ivAccept, R2.id.ivAbandon, R2.id.tvSpeaker, R2.id.tvSilence})
    void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivHungUp || viewId == R.id.ivAbandon) {
            //挂断电话
            mPresenter.hungupCall(mNumber);
            getActivity().finish();
        } else if (viewId == R.id.ivAccept) {
            //接听电话
            mPresenter.acceptCall(mNumber);
        } else if(viewId == R.id.tvSpeaker) {
            mPresenter.setSpeaker(view);
            view.setSelected(!view.isSelected());
        } else if(viewId == R.id.tvSilence) {
            SeekerServiceManager.getInstance().silenceControll(!view.isSelected());
            view.setSelected(!view.isSelected());
        }
    }

    public void settvDialingText(String name){
        tvDialing.setText(name,true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvDialing.finish();
        EventManager.unRegistEvent(this);
    }


    /**
     * Restores the normal speaker icon only when the button is clickable, so a disabled button
     * keeps its greyed icon.
     */
    private void resetSpeakerDisaperence() {
        if(tvSpeaker.isClickable()) {
            tvSpeaker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.skin_speaker, 0, 0);
            tvSpeaker.setTextColor(SkinCompatResources.getInstance().getColor(R.color.skin_incall_function_text_color));
        }
    }

    /**
     * The button is clickable only when TouchPhoneUtil reports state 1. The selected flag is read
     * back from SeekerServiceManager rather than copied from isOpen.
     */
    private void changeSpeakerState(boolean isOpen) {
        tvSpeaker.setClickable(TouchPhoneUtil.getTouchPhoneState() == 1);
        SeekerServiceManager.getInstance().speakerControllNotChangeMode(isOpen);
        tvSpeaker.setSelected(SeekerServiceManager.getInstance().speakerEnable());
        resetSpeakerDisaperence();
    }

    /**
     * On a phone that is not a touch phone, this event is what re-enables the speaker button that
     * initView disabled for outgoing calls.
     */
    @Subscribe(tags = {@Tag("out_going_event")}, thread = EventThread.MAIN_THREAD)
    public void onOutuGoingEvent(OutGoningRingEvent event){
        if(!TouchPhoneUtil.isTouchPhone()) {
            tvSpeaker.setClickable(true);
            resetSpeakerDisaperence();
        }
    }

    /**
     * Turns the host's speaker off, then simulates an accept tap so the normal onClick path runs.
     */
    @Subscribe(tags = {@Tag("accept_call_click")}, thread = EventThread.MAIN_THREAD)
    public void onVideoReject(AcceptCallClickEvent event){
        ((WebRtcCallActivity)getActivity()).setSpeakEnable(false);
        ivAccept.performClick();
    }

    /**
     * Simulates a hang-up tap, which ends the call through the presenter and finishes the
     * activity.
     */
    @Subscribe(tags = {@Tag("huang_up_call_click")}, thread = EventThread.MAIN_THREAD)
    public void onHungUpClick(HungUpClickEvent event){
        ivHungUp.performClick();
    }

    /**
     * Applies the new speaker state and mirrors it to the host activity. Both calls unbox the
     * Boolean data, so a null value would throw NullPointerException.
     */
    @Subscribe(tags = {@Tag("touch_phone_state_change")}, thread = EventThread.MAIN_THREAD)
    public void onTouchPhoneState(TouchPhoneStateEvent event) {
        changeSpeakerState(event.getData());
        ((WebRtcCallActivity)getActivity()).setSpeakEnable(event.getData().booleanValue());
    }

}
