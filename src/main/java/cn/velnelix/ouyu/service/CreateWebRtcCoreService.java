/*
 * Abstract base for an Android Service that owns a WebRTC call core, keeps a list of meeting group
 * members, and turns hook broadcasts into call or navigation actions based on the current call
 * state. The core is created lazily by createWebRtcCore; until then, the state getters return
 * Idle, an empty id or false, so hook events follow the Idle path. registerHookBroadcast installs
 * the receiver and unregisterHookBrodcast removes it, so the two are called as a pair. Call state
 * changes arrive through webRtcCallState, which hands each change to a handler chosen by call
 * direction.
 */
package cn.velnelix.ouyu.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.WebRtcCallBean;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.util.AppFrontBackHelper;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;
import cn.velnelix.webrct.interfaces.WebRtcCallStateListener;
import cn.velnelix.webrct.interfaces.impl.WebRtcCallImpl;
import cn.velnelix.webrct.webrtcall.IWebRtcCallState;

import com.linphone.seeker.HookEventBroadcastReceiver;
import com.linphone.seeker.RingReceiver;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;

public abstract class CreateWebRtcCoreService extends Service implements WebRtcCallStateListener {
    private static final String TAG = CreateWebRtcCoreService.class.getSimpleName();
    public IWebRtcCall webRtcCore;
    /**
     * Meeting member list, held by this service and changed in place by the methods below.
     */
    private List<GroupMember> members = new ArrayList<>();

    /**
     * Replaces the contents but keeps the same list object, so references from
     * getMeetingGropNumber stay current.
     */
    public void setMeetingGroupNumber(List<GroupMember> list) {
        members.clear();
        members.addAll(list);
    }

    public void clearMeetingGroupNumber() {
        members.clear();
    }

    /**
     * Removal drops only the first element equal to number. Adding does not check for duplicates,
     * so the same member can appear twice.
     */
    public void changeMeetingGroupNumber(GroupMember number, boolean isRemove) {
        if (isRemove) {
            members.remove(number);
        } else {
            members.add(number);
        }
    }

    /**
     * Returns the live list rather than a copy, so callers' changes alter the service's state.
     */
    public List<GroupMember> getMeetingGropNumber() {
        return members;
    }

    public LinphoneCall.State getGlobCallState() {
        return webRtcCore != null ? webRtcCore.getGlobCallState() : LinphoneCall.State.Idle;
    }

    public String getWebRctCallId() {
        return webRtcCore != null ? webRtcCore.getMsgId() : "";
    }

    public boolean isWebRtcCall() {
        return webRtcCore != null ? webRtcCore.isWebRtcCall() : false;
    }

    public IWebRtcCall getWebRtcCore() {
        return webRtcCore;
    }

    /**
     * Builds the core only once and passes this service to it. If construction throws, the
     * exception is printed and webRtcCore stays null, so the getters above keep returning their
     * defaults.
     */
    public void createWebRtcCore() {
        try {
            if (webRtcCore == null) {
                webRtcCore = new WebRtcCallImpl(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private HookEventBroadcastReceiver hookEventBroadcastReceiver;

    /**
     * Each call makes a new receiver and stores it in the field. Only the receiver stored last can
     * be removed by unregisterHookBrodcast.
     */
    public void registerHookBroadcast() {
        //设置广播接收者
        hookEventBroadcastReceiver = new HookEventBroadcastReceiver(new HookEventBroadcastReceiver.HookEventListener() {
            @Override
            public void onHookEventCallback(int hookStatus, boolean bCallExist) {
                LogUtil.i("CreateWebRtcCoreServicehookStatus =" + hookStatus);
                // The raw status is saved under "keep_hook_state" before any branching, so it is
                // recorded even for statuses that no case handles.
                SpUtil.saveInt("keep_hook_state", hookStatus);
                // Only statuses 0 and 1 have cases. Any other value is logged and saved, and
                // nothing else happens.
                switch (hookStatus) {
                    case 0:
                        LinphoneCall.State state = getGlobCallState();
                        if (state == LinphoneCall.State.Idle) {
                            // In the Idle state, the touch-phone event, go-home event and audio
                            // mode change happen only when isHaveSpecifiedApp is false.
                            if (!AppUtil.isHaveSpecifiedApp()) {
                                EventManager.sendTouchPhoneClick(SpUtil.readInt("touch_phone_click_type", 1));
                                EventManager.sendGoHome();
                                AudioManager.HOLDER.getAudioManager().setMode(0);
                            }
                        } else if (state == LinphoneCall.State.IncomingReceived) {
                            RingReceiver.onEndRing(BaseApplication.getBaseApplication());
                        } else if (state == LinphoneCall.State.OutgoingProgress || state == LinphoneCall.State.OutgoingRinging || state == LinphoneCall.State.Connected || state == LinphoneCall.State.StreamsRunning) {
                            // During outgoing or active calls, the speakerEnable result decides
                            // between a touch-phone state event with true and a hang-up event.
                            if (SeekerServiceManager.getInstance().speakerEnable()) {
                                EventManager.senTouchPhoneStateEvent(true);
                            } else {
                                //挂断
                                EventManager.senHungUpClickEvent();
                            }
                        }
                        // This delayed speaker call runs 300 ms later whichever state branch was
                        // taken above.
                        DelayedTaskUtil.delayMillisRunTask(() -> {
                            SeekerServiceManager.getInstance().speakerControllNotChangeMode(true);
                        }, 300);
                        break;
                    case 1:
                        // For status 1, speaker control is set to false at once, before the call
                        // state is read.
                        SeekerServiceManager.getInstance().speakerControllNotChangeMode(false);
                        LinphoneCall.State state1 = getGlobCallState();
                        if (state1 == LinphoneCall.State.Idle) {
                            if (!AppUtil.isHaveSpecifiedApp()) {
                                // If OuYuMainActivity is already in the helper's activity record,
                                // it is reopened with extra integer=1. Otherwise the named splash
                                // component is started with ACTION_MAIN.
                                boolean str = AppFrontBackHelper.getAppFrontBackHelper().haveActivity(OuYuMainActivity.class);
                                if (str) {
                                    Intent i = new Intent(OuYuBaseApplication.getInstance(), OuYuMainActivity.class);
                                    i.putExtra("integer", 1);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } else {
                                    Intent tmpIntent = new Intent();
                                    ComponentName cn = new ComponentName(getPackageName(), "com.tc.pbox.SplashActivity");
                                    tmpIntent.setComponent(cn);
                                    tmpIntent.setAction(Intent.ACTION_MAIN);
                                    startActivity(tmpIntent);
                                }
                            }
                        } else if (state1 == LinphoneCall.State.IncomingReceived) {
                            // An incoming ringing call is answered by posting the accept event.
                            EventManager.sendAcceptCallClickEvent();
                        } else if (state1 == LinphoneCall.State.OutgoingProgress || state1 == LinphoneCall.State.OutgoingRinging || state1 == LinphoneCall.State.Connected || state1 == LinphoneCall.State.StreamsRunning) {
                            EventManager.senTouchPhoneStateEvent(false);
                        }
                        // Mode 3 is applied after a 300 ms delay, for every status 1 state,
                        // including when a call was just accepted.
                        DelayedTaskUtil.delayMillisRunTask(() -> {
                            AudioManager.HOLDER.getAudioManager().setMode(3);
                        }, 300);
                        break;
                }

            }
        });
        // The same receiver handles all three actions, so onHookEventCallback gets hookStatus from
        // whichever action arrived.
        IntentFilter filter = new IntentFilter();
        filter.addAction("zicoo.tele.HOOK_CTRL");
        filter.addAction("com.android.PhoneWinowManager.HOOK_OFF");
        filter.addAction("com.android.PhoneWinowManager.HOOK_ON");
        registerReceiver(hookEventBroadcastReceiver, filter);
    }

    /**
     * The null check and the reset make repeated calls, or calls made before registering, do
     * nothing.
     */
    public void unregisterHookBrodcast() {
        if (hookEventBroadcastReceiver != null) {
            unregisterReceiver(hookEventBroadcastReceiver);
            hookEventBroadcastReceiver = null;
        }
    }

    @Override
    public void webRtcCallState(IWebRtcCall core, LinphoneCall.State globStaste, WebRtcCallBean webRtcCall) {
        LogUtil.i("state webRtcCallState=" + globStaste);
        LogUtil.d("state webRtcCallState globstate:" + getGlobCallState());

        IWebRtcCallState iWebRtcCallState;
        if (core.getDirection() == CallDirection.Outgoing) {
            iWebRtcCallState = IWebRtcCallState.getOutCallState(globStaste, core);
        } else {
            iWebRtcCallState = IWebRtcCallState.getInComingCallState(globStaste, core);
        }
        if (iWebRtcCallState != null) {
            // The third argument is true only for incoming calls.
            iWebRtcCallState.call(core, core.getCallId(), core.getDirection() == CallDirection.Incoming);
        }
    }

}
