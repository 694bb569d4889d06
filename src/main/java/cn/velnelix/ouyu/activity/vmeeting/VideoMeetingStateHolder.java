/*
 * Tracks the one current video meeting for the whole process: its id, its room, its member list
 * and the global call state kept by the WebRtc core. Starting an outgoing call or receiving one
 * sets a 45-second ringing timer; if onCallConnected does not cancel it first, the timer sets the
 * state back to Idle, ends the ring, sends a busy response and posts an end event. Once connected,
 * a ConferencePing sends a ping every 20 seconds. When no ping has arrived for over 70 seconds, it
 * calls onCallEnd. onReceivePing refreshes that window.
 */
package cn.velnelix.ouyu.activity.vmeeting;

import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.chat.msg.send.meeting.VideoMeetingPingMessage;
import cn.velnelix.ouyu.chat.msg.send.meeting.VideoMeetingResponseOnlineMessage;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.util.Utils;

import com.linphone.seeker.RingReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.linphone.core.LinphoneCall;

public class VideoMeetingStateHolder {

    /**
     * The single instance is created eagerly, and the private constructor keeps it the only one.
     */
    public static final VideoMeetingStateHolder HOLDER = new VideoMeetingStateHolder();

    /**
     * Holds the pending ringing timeout; endRingingTimeout cancels it.
     */
    private Future mStateFuture = null;
    private ConferencePing mPing = null;
    /**
     * Stays empty until a ring or an incoming call sets it, and onCallConnected fills it only
     * while it is still empty.
     */
    private String mMeetingId = "";
    private String mMeetingRoom = "";
    private List<Contactor> mConferenceContactors;//群成员列表

    private VideoMeetingStateHolder() {
    }

    public String getMeetingId() {
        return mMeetingId;
    }

    public String getmeetingRoom() {
        return mMeetingRoom;
    }

    public boolean isIdle() {
        return SeekerServiceManager.getInstance().getWebRtcCore().getGlobCallState() == LinphoneCall.State.Idle;
    }

    public void onCallInit() {
        // onCallOutgoingRing does not restart the timer, so the whole ringing phase shares the
        // 45-second window started here.
        SeekerServiceManager.getInstance().getWebRtcCore().setGlobCallState(LinphoneCall.State.OutgoingInit, true);
        timeOutRinging();
    }

    public void onCallOutgoingRing(String meetingId, String meetingRoom) {
        mMeetingId = meetingId;
        mMeetingRoom = meetingRoom;
        SeekerServiceManager.getInstance().getWebRtcCore().setGlobCallState(LinphoneCall.State.OutgoingRinging, true);
    }

    public void onCallConnected(final String meetingId) {
        // An id already set by a ring or an incoming call is kept. For example, after
        // onCallReceived("m1", r) and then onCallConnected("m2"), mMeetingId stays "m1" while the
        // pinger sends "m2".
        if (TextUtils.isEmpty(mMeetingId)) {
            mMeetingId = meetingId;
        }
        SeekerServiceManager.getInstance().getWebRtcCore().setGlobCallState(LinphoneCall.State.StreamsRunning, true);
        // Cancelling the timeout stops a connected call from being reset to Idle 45 seconds after
        // ringing began.
        endRingingTimeout();
        // The old pinger is stopped first so that only one ping loop runs at a time.
        if (mPing != null) {
            mPing.stop();
        }
        mPing = new ConferencePing();
        mPing.start(meetingId);
    }

    public void onCallReceived(String meetingId, String meetingRoom) {
        mMeetingId = meetingId;
        mMeetingRoom = meetingRoom;

        // Takes a wake lock so that the device wakes for the incoming call.
        AppUtil.AcquireWakeLock(OuYuBaseApplication.getBaseApplication());
        SeekerServiceManager.getInstance().getWebRtcCore().setGlobCallState(LinphoneCall.State.IncomingReceived, true);
        BluetoothManager bluetoothManager = SeekerServiceManager.getInstance().getBluetoothManager();
        // With a Bluetooth headset, the speaker is turned off. Without one, a touch phone gets its
        // ring volumes raised, and any other phone gets the speaker turned on.
        if (bluetoothManager != null && bluetoothManager.isBluetoothHeadsetAvailable()) {
            SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false, false);
        } else {
            if(TouchPhoneUtil.isTouchPhone()) {
                //若是触屏，修改所有音量，音乐呼叫通知音量
                AudioManager.HOLDER.changeRingVolume();
            } else {
                SeekerServiceManager.getInstance().setWebRtcSpeakerControll(true, false);
            }
        }

        RingReceiver.onReceiveRing(BaseApplication.getBaseApplication());
        timeOutRinging();
    }

    public void onCallEnd(String meetingId) {
        onCallEnd(meetingId, false, true);
    }

    public void onCallEnd(String meetingId, boolean local, boolean busy) {
    }

    public boolean onMemberChanged(String meetingId, List<Contactor> members) {
        // The ids are compared ignoring case. When they differ, false is returned and the list is
        // left unchanged.
        if (ObjectHelper.requireNotNullString(mMeetingId).equalsIgnoreCase(meetingId)) {
            if (mConferenceContactors != null) {
                // The old list object is emptied before it is replaced, so a caller still holding
                // it from getConferenceMembers sees it become empty.
                mConferenceContactors.clear();
            }
            mConferenceContactors = members;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the live list itself, which is null until the first accepted onMemberChanged.
     */
    public List<Contactor> getConferenceMembers() {
        return mConferenceContactors;
    }

    /**
     * Builds a new list on each call, mapping user name to member number with area, display name
     * to nickname and the numeric status to a string. The result is empty when the member list is
     * empty.
     */
    public List<GroupMember> getConferenceMembersForConvert() {
        List<GroupMember> groupMember = new ArrayList<>();
        if (!Utils.isListEmpty(mConferenceContactors)) {
            for (Contactor conferenceMember : mConferenceContactors) {
                GroupMember groupMember1 = new GroupMember();
                groupMember1.member_num = UserInfoManager.getNumberWithArea(conferenceMember.user_name);
                groupMember1.nickname = conferenceMember.display_name;
                groupMember1.status = String.valueOf(conferenceMember.status);
                groupMember.add(groupMember1);
            }
        }
        return groupMember;
    }

    private void timeOutRinging() {
        // Any pending timeout is cancelled before scheduling, so at most one is ever waiting.
        endRingingTimeout();
        mStateFuture = DelayedTaskUtil.delayMillisRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
            public void run() {
                SeekerServiceManager.getInstance().getWebRtcCore().setGlobCallState(LinphoneCall.State.Idle, true);
                RingReceiver.onEndRing(OuYuBaseApplication.getBaseApplication());
                // The busy response carries the meeting id that is current when the timer fires,
                // not the one current when it was scheduled.
                SendMessageTask.send(new VideoMeetingResponseOnlineMessage("response_invite_busy", mMeetingId), 11);
                EventManager.sendVideoMeetingEndEvent(1);
                LogUtil.d("video meeting time out...");
                if (mPing != null) {
                    mPing.stop();
                }
            }
        }, 45000);
    }

    private void endRingingTimeout() {
        if (mStateFuture != null) {
            mStateFuture.cancel(true);
        }
    }

    private void clearConferenceMembers() {
        if (mConferenceContactors != null) {
            mConferenceContactors.clear();
        }
    }

    /**
     * Forwards the ping only while a pinger exists, meaning after a connection.
     */
    public void onReceivePing() {
        if (mPing != null) {
            mPing.onReceivePing();
        }
    }

    private static class ConferencePing {
        /**
         * Used both as the delay before the first ping and as the sleep between pings.
         */
        private static final int INTERVAL = 20 * 1000;
        private static final int TIMEOUT = 70 * 1000;

        private Future mFuture;
        private long pingTime = 0;
        private String mMeetingId;
        private boolean mStoped = false;

        /**
         * Calling stop first cancels any earlier task. The timestamp is then reset, so the
         * 70-second window counts from now. With no pings received, pings go out at 20, 40 and 60
         * seconds, and at 80 seconds 80 > 70 leads to onCallEnd.
         */
        public void start(final String meetingId) {
            mMeetingId = meetingId;
            stop();
            pingTime = DateUtil.adjustTime();
            mStoped = false;
            mFuture = DelayedTaskUtil.delayMillisRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
                public void run() {
                    while (!mStoped) {
                        // A ping is sent only while the time since the last received ping is at
                        // most TIMEOUT.
                        if (DateUtil.adjustTime() - pingTime <= TIMEOUT) {
                            SendMessageTask.send(new VideoMeetingPingMessage(mMeetingId), 11);
                            try {
                                Thread.sleep(INTERVAL);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        } else {
                            HOLDER.onCallEnd(mMeetingId);
                            break;
                        }
                    }
                }
            }, INTERVAL);
        }

        /**
         * Interrupting the running task and setting the flag together end the loop, whether it is
         * sleeping or between checks.
         */
        public void stop() {
            if (mFuture != null) {
                mFuture.cancel(true);
            }
            mStoped = true;
        }

        /**
         * Each ping from the other side pushes the timeout back by resetting the reference time.
         */
        public void onReceivePing() {
            pingTime = DateUtil.adjustTime();
        }
    }
}
