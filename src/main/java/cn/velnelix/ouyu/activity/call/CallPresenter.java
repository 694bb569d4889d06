/*
 * Carries out call actions for the call screen. It sends accept or refuse commands for video and
 * audio switches, places the real call through the linphone-backed service, hangs it up, and runs
 * a once-a-second countdown. The countdown counter is the only shared state. Start, stop and every
 * tick run under the presenter's lock, and when the count runs out the countdown-end event goes
 * out on the bus.
 */
package cn.velnelix.ouyu.activity.call;

import android.text.TextUtils;

import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.chat.msg.send.AcceptAudioMsg;
import cn.velnelix.ouyu.chat.msg.send.AcceptVideoMsg;
import cn.velnelix.ouyu.chat.msg.send.RefuseVideoMsg;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class CallPresenter {
    private int timeTag;
    boolean isTimerStarted = false;
    /**
     * Ticks allowed before giving up. Because the check is timeTag > waitTime, the end event fires
     * on the 47th tick, about 47 seconds after startTimer.
     */
    private int waitTime = 45;
    private Timer timer = new Timer();
    private ICallView mView;

    public CallPresenter(ICallView mView) {
        this.mView = mView;
    }

    public void refuseVideoPhone(String number) {
        SendMessageTask.sendCMD(new RefuseVideoMsg(number));
    }

    public void acceptVideoPhone(String number) {
        SendMessageTask.sendCMD(new AcceptVideoMsg(number));
    }

    public void acceptAudioPhone(String number) {
        SendMessageTask.sendCMD(new AcceptAudioMsg(number));
    }

    public void realCall(String number, boolean isVideo) {
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        if (service != null) {
            try {
                BluetoothManager bluetoothManager = service.bluetoothManager;

                // A connected Bluetooth headset gets the audio before dialling. Any exception from
                // routing or dialling is logged and the call is not placed.
                if (bluetoothManager.isBluetoothHeadsetAvailable()) {
                    bluetoothManager.routeAudioToBluetooth();
                }
                service.makeCall(number, isVideo);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public void hungupCall(String number) {
        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        if (core != null) {
            LinphoneCall currentCall = core.getCurrentCall();
            LinphoneAddress address = currentCall == null ? null : currentCall.getRemoteAddress();
            // With no current call or no remote address the name is empty and nothing is
            // terminated. Otherwise the call ends only if its remote user name equals the number:
            // remote 1001 with number 1001 hangs up, with number 1002 it does not.
            String addressN = address == null ? "" : address.getUserName() + "";
            if (!TextUtils.isEmpty(addressN) && addressN.equals(number)) {
                core.terminateCall(currentCall);
            }
        }
    }

    /**
     * The task is scheduled only once, with the first tick after one second. A second call only
     * resets the count to zero.
     */
    public synchronized void startTimer() {
        if (!isTimerStarted) {
            isTimerStarted = true;
            timer.schedule(task, 1000, 1000);
        }
        timeTag = 0;
    }

    public synchronized void stopTimer() {
        timeTag = 0;
        if (timer != null && isTimerStarted) {
            timer.cancel();
            isTimerStarted = false;
        }
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Holds the presenter's lock so a tick never interleaves with start or stop resetting
            // timeTag.
            synchronized (CallPresenter.this) {
                if (timeTag > waitTime) {
                    stopTimer();
                    EventManager.sendCountDownEnd();
                } else {
                    timeTag++;
                }
            }
        }
    };
}
