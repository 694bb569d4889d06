/*
 * Shows the ringing screen for an incoming or an outgoing call; the flag given to newInstance
 * picks which. Button taps become presenter calls on the call engine. For an outgoing call it asks
 * the presenter for the callee's client type and version, then either sends an audio-confirm
 * command or posts an immediate OK event. Bus events for accept, hang-up and speaker state reuse
 * the tap handling. Registration on the event bus happens in initilize and is undone in
 * onDestroyView.
 */
package cn.velnelix.ouyu.activity.call.ring;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.network.respentity.AccountInfoResp;
import cn.velnelix.ouyu.notifyer.AcceptCallClickEvent;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneStateEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.view.WaitingTextView;

public class FragmentRing extends OuYuBaseFragment implements ICallRingView, IBusRegister {

    @BindView(R.id.ivHungUp)
    @Nullable
    ImageView ivHungUp;
    @BindView(R.id.ivAccept)
    @Nullable
    ImageView ivAccept;
    @BindView(R.id.tvSpeaker)
    @Nullable
    TextView  tvSpeaker;
    @BindView(R.id.tvSilence)
    @Nullable
    TextView  tvSilence;
    @BindView(R.id.ivHead)
    @Nullable
    ImageView ivHead;
    @BindView(R.id.tvMemo)
    @Nullable
    TextView  tvMemo;
    @BindView(R.id.tvNumber)
    @Nullable
    TextView  tvNumber;
    @BindView(R.id.tvDialing)
    @Nullable
    WaitingTextView tvDialing;
    @BindView(R.id.llIncomping)
    @Nullable
    View    llIncomping;
    @BindView(R.id.llOutgoing)
    @Nullable
    View    llOutgoing;
    @BindView(R.id.ivAbandon)
    @Nullable
    ImageView ivAbandon;

    private CallRingPresenter mPresenter;
    /**
     * Number of the other party, read from the "data" argument. It stays empty when no arguments
     * are set.
     */
    String mNumber = "";
    /**
     * True for an incoming call. It stays true when arguments are absent.
     */
    boolean mIsInComing = true;

    /**
     * Stores the number under "data" and the direction under "yes_no"; onCreateView reads back the
     * same two keys.
     */
    public static OuYuBaseFragment newInstance(String numbers, boolean isComing) {
        FragmentRing fragment = new FragmentRing();
        Bundle bundle = new Bundle();
        bundle.putString("data", numbers);
        bundle.putBoolean("yes_no", isComing);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read before delegating to the base class, so both fields are set
        // before any view work starts.
        if (getArguments() != null) {
            mNumber = getArguments().getString("data");
            mIsInComing = getArguments().getBoolean("yes_no");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initilize() {
        super.initilize();
        EventManager.registEvent(this);
        // The presenter must exist before initView, because an outgoing call requests account info
        // from it there.
        mPresenter = new CallRingPresenter(this);
        // From API 27 the activity method shows the screen over the lock screen; older releases
        // set the equivalent window flag instead.
        if (Build.VERSION.SDK_INT >= 27) {
            getActivity().setShowWhenLocked(true);
        }
        else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        initView();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_call;
    }

    void initView() {
        tvMemo.setText(mNumber);
        tvNumber.setText(mNumber);

        // Incoming shows the accept/decline row and hides the dialing text and abandon button;
        // outgoing is the reverse.
        tvDialing.setVisibility(mIsInComing ? View.GONE : View.VISIBLE);
        llIncomping.setVisibility(mIsInComing ? View.VISIBLE : View.GONE);
        llOutgoing.setVisibility(mIsInComing ? View.GONE : View.VISIBLE);
        ivAbandon.setVisibility(mIsInComing ? View.GONE : View.VISIBLE);
        if (!mIsInComing) {
            // Only outgoing calls start the account lookup; its result drives the confirm decision
            // in onGetAccountInfo.
            mPresenter.getAccountInfo(mNumber);
        }
        if (TouchPhoneUtil.isTouchPhone()) {
            // On touch phones the speaker state kept by the activity is reapplied, so it survives
            // a new instance of this fragment.
            changeSpeakerState(((CallActivity) getActivity()).getSpeakEnable());
        }
        ContactorDisplayLoader.getInstance().loadContactor(mNumber, ivHead, tvNumber);
    }

    @SuppressLint("InvalidR2Usage")
    @OnClick({R.id.ivHungUp, R.id.ivAccept, R.id.ivAbandon, R.id.tvSpeaker, R.id.tvSilence})
    protected void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivHungUp:
                // The self-hang-up flag is set only when declining an incoming call; cancelling an
                // outgoing one leaves it untouched.
                if (mIsInComing) {
                    AppConfig.myselfHangUp = true;
                }
                mPresenter.hungupCall(mNumber);
                // After the hang-up request, a record update is broadcast and the activity is
                // closed. The abandon case below does the same.
                EventManager.sendDelRecordUpdate();
                getActivity().finish();
                break;
            case R.id.ivAccept:
                // Accept leaves the screen open; the presenter only answers the call and stops the
                // ringing.
                mPresenter.acceptCall(mNumber);
                break;
            case R.id.ivAbandon:
                if (mIsInComing) {
                    AppConfig.myselfHangUp = true;
                }
                mPresenter.hungupCall(mNumber);
                EventManager.sendDelRecordUpdate();
                getActivity().finish();
                break;
            case R.id.tvSilence:
                // The view's selected state holds the toggle. The inverse of the current state is
                // sent to the service first, then the view is flipped to match.
                SeekerServiceManager.getInstance().silenceControll(!view.isSelected());
                view.setSelected(!view.isSelected());
                break;
            case R.id.tvSpeaker: {
                // The new speaker value is also stored on the activity so initView can restore it
                // on touch phones.
                SeekerServiceManager.getInstance().speakerControll(!view.isSelected());
                ((CallActivity) getActivity()).setSpeakEnable(!view.isSelected());
                view.setSelected(!view.isSelected());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        tvDialing.finish();
        if (EventManager.isRegistEvent(this)) {
            EventManager.unRegistEvent(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onGetAccountInfo(AccountInfoResp accountInfoResp) {
        // A null response is ignored, so no confirm message and no OK event are sent.
        if (accountInfoResp == null) {
            return;
        }

        // An empty version counts as 0. Any other value must parse as an int, or Integer.valueOf
        // throws NumberFormatException.
        int apkVersion = TextUtils.isEmpty(accountInfoResp.apk_version) ? 0 : Integer.valueOf(accountInfoResp.apk_version);
        String type = accountInfoResp.client_type;
        // Upper-cases only the first letter, e.g. "android" becomes "Android". The comparisons
        // below ignore case either way.
        String clientType = TextUtils.isEmpty(type)
                ?
                "" : type.substring(0, 1).toUpperCase() + type.substring(1);

        // A peer gets the confirm command only above a version threshold: Android and ThreeDefense
        // need more than 230, TouchPhone more than 105, and IOS always gets it. For example, an
        // Android peer at "231" is sent the command, while one at "230" gets the OK event at once.
        // Any other or empty type is treated as already confirmed.
        if ("Android".equalsIgnoreCase(clientType)) {
            if (apkVersion > 230) {
                mPresenter.sendAudioConfirmMessage(mNumber);
            }
            else {
                EventManager.sendAudioConfirmResonseOKEvent(mNumber);
            }
        }
        else if ("TouchPhone".equalsIgnoreCase(clientType)) {
            if (apkVersion > 105) {
                mPresenter.sendAudioConfirmMessage(mNumber);
            }
            else {
                EventManager.sendAudioConfirmResonseOKEvent(mNumber);
            }
        }
        else if ("ThreeDefense".equalsIgnoreCase(clientType)) {
            if (apkVersion > 230) {
                mPresenter.sendAudioConfirmMessage(mNumber);
            }
            else {
                EventManager.sendAudioConfirmResonseOKEvent(mNumber);
            }
        }
        else if ("IOS".equalsIgnoreCase(clientType)) {
            mPresenter.sendAudioConfirmMessage(mNumber);
        }
        else {
            EventManager.sendAudioConfirmResonseOKEvent(mNumber);
        }
    }

    public void settvDialingText(String text){
        tvDialing.setText(text,true);
    }

    @Override
    public void onGetAccountInfoError(OuYuException e) {
        // A failed lookup is handled like an old or unknown client: the call proceeds as if
        // confirmed.
        EventManager.sendAudioConfirmResonseOKEvent(mNumber);
    }

    @Subscribe(
            tags = { @Tag("accept_call_click") },
            thread = EventThread.MAIN_THREAD
    )
    public void onVideoReject(AcceptCallClickEvent event){
        // Simulates a tap on the accept button, so the bus event runs the same onClick path as a
        // user tap.
        ivAccept.performClick();
    }

    @Subscribe(
            tags = { @Tag("huang_up_call_click") },
            thread = EventThread.MAIN_THREAD
    )
    public void onHungUpClick(HungUpClickEvent event){
        // Simulates a tap on the hang-up button, so the bus event also sets the flag, sends the
        // record update and closes the activity.
        ivHungUp.performClick();
    }

    @Subscribe(
            tags = { @Tag("touch_phone_state_change") },
            thread = EventThread.MAIN_THREAD
    )
    public void onTouchPhoneState(TouchPhoneStateEvent event){
        changeSpeakerState(event.getData());
    }

    private void changeSpeakerState(boolean enable){
        // The speaker button can be clicked only when the touch-phone state equals 1. Its selected
        // state is read back from the service rather than copied from enable.
        tvSpeaker.setClickable(TouchPhoneUtil.getTouchPhoneState() == 1);
        SeekerServiceManager.getInstance().speakerControll(enable);
        tvSpeaker.setSelected(SeekerServiceManager.getInstance().speakerEnable());
    }
}
