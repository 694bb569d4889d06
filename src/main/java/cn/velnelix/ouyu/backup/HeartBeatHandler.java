/*
 * Runs two self-rescheduling 5-second loops on a SoftReferenceHandler. One sends a "heart_beat"
 * command; the other checks whether 30 seconds have passed since the last received heartbeat and,
 * if so, tells the listener. onReceiveHeartBeat records each arrival for the check loop, and
 * stopHeartBeat removes both pending messages, which ends the loops.
 */
package cn.velnelix.ouyu.backup;

import android.os.Message;

import cn.velnelix.ouyu.chat.msg.send.BackupRecoverCMDMessage;
import cn.velnelix.ouyu.handler.HandlerMessage;
import cn.velnelix.ouyu.handler.SoftReferenceHandler;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;

public class HeartBeatHandler implements HandlerMessage {

    private static final int LOOP_HEART_BEAT_KEY = 1;
    private static final int CHECK_HEART_BEAT_KEY = 2;
    private SoftReferenceHandler mHandler = new SoftReferenceHandler(this);

    private IHeartBeatListener mListener;
    private static final long HEART_BEAT_TIME = 5 * 1000;
    private static final long HEART_BEAT_TIME_OUT = 30 * 1000;
    private long mLastHeartBeatTime = 0;

    public HeartBeatHandler(IHeartBeatListener listener) {
        mListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LOOP_HEART_BEAT_KEY:
                loopHeartBeat();
                break;
            case CHECK_HEART_BEAT_KEY:
                // Fires on every check once the gap reaches the timeout. For example, a last
                // heartbeat at 100000 and a check at 130000 give 30000, so the listener is told,
                // and it is told again every 5 seconds until a heartbeat resets the time.
                if (DateUtil.adjustTime() - mLastHeartBeatTime >= HEART_BEAT_TIME_OUT) {
                    if (mListener != null) {
                        mListener.onHeatBeatDisconnected();
                    }
                }
                loopCheckRecevieHeatBeat();
                break;
        }
    }

    private void loopHeartBeat() {
        mHandler.sendEmptyMessageDelayed(LOOP_HEART_BEAT_KEY, HEART_BEAT_TIME);
        SendMessageTask.send(new BackupRecoverCMDMessage("heart_beat"), 33);
        LogUtil.d("send heart beat");
    }

    private void loopCheckRecevieHeatBeat() {
        mHandler.sendEmptyMessageDelayed(CHECK_HEART_BEAT_KEY, HEART_BEAT_TIME);
    }

    public void startHeartBeat() {
        loopHeartBeat();
        loopCheckRecevieHeatBeat();
        // Recorded after scheduling, and the first check runs 5 seconds later, so the timeout
        // counts from the start instead of from the initial 0.
        mLastHeartBeatTime = DateUtil.adjustTime();
    }

    public void stopHeartBeat() {
        mHandler.removeMessages(LOOP_HEART_BEAT_KEY);
        mHandler.removeMessages(CHECK_HEART_BEAT_KEY);
    }

    public void onReceiveHeartBeat() {
        mLastHeartBeatTime = DateUtil.adjustTime();
        LogUtil.d("receive heart beat");
    }
}
