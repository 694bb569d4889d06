/*
 * Binds the app to SeekerService and exposes the call cores, call manager and audio routing the
 * service holds. init requests the bind once, guarded by INITILIZE_FLAG, but mService is only set
 * later in onServiceConnected, so for a while the flag is true and getService returns null. Most
 * accessors catch InizilaizeException, print it and fall back to null, false or RegistrationNone,
 * so callers must handle a missing service. getCore and getWebRtcCore submit a CheckCoreTask to
 * TimerTask with argument 60 whenever they find no core. dispose and onServiceDisconnected both
 * clear the flag so a later init binds again.
 */
package cn.velnelix.ouyu.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.timer.task.CheckCoreTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import com.tc.libpublicpboxouyu.LogCat;

import java.util.concurrent.atomic.AtomicBoolean;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.Encryptor;

public class SeekerServiceManager implements ServiceConnection, Disposable {

    private static SeekerServiceManager HOLDER = new SeekerServiceManager();
    private SeekerService mService;

    private SeekerServiceManager() {
    }

    public static SeekerServiceManager getInstance() {
        return HOLDER;
    }

    /**
     * Becomes true when bindService is requested, not when the connection arrives; compareAndSet
     * lets only one concurrent init bind.
     */
    AtomicBoolean INITILIZE_FLAG = new AtomicBoolean(false);

    public boolean init() {
        LogCat.e("seeker init");
        if (INITILIZE_FLAG.compareAndSet(false, true)) {
            Application baseApplication = OuYuBaseApplication.getInstance();
            Intent intent = new Intent(baseApplication, SeekerService.class);
            // BIND_AUTO_CREATE creates the service if needed; the binder arrives asynchronously in
            // onServiceConnected.
            baseApplication.bindService(intent, this, Context.BIND_AUTO_CREATE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Throws only when no bind was requested, after starting one, so a later call can succeed;
     * with the flag set it can still return null until connected.
     */
    public SeekerService getService() throws InizilaizeException {
        if (INITILIZE_FLAG.get()) {
            return mService;
        } else {
            init();
            throw new InizilaizeException();
        }
    }

    public Encryptor getEncryptor() {
        SeekerService mServiceTemp = null;
        try {
            mServiceTemp = getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // Null here means the bind is pending or was just started by getService.
        if (mServiceTemp != null) {
            return mServiceTemp.getEncryptor();
        } else {
            return null;
        }
    }


    public LinphoneCore getCore() {
        SeekerService mServiceTemp = null;
        try {
            mServiceTemp = getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        LinphoneCore mCore = null;
        if (mServiceTemp != null) {
            mCore = mServiceTemp.getCore();
        }
        // Every call that finds no core, from a missing service or a service without one, submits
        // another CheckCoreTask.
        if (mCore == null) {
            TimerTask.submitThreadTask(new CheckCoreTask(), 60);
        }
        return mCore;
    }

    public IWebRtcCall getWebRtcCore() {
        SeekerService mServiceTemp = null;
        try {
            mServiceTemp = getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        IWebRtcCall mCore = null;
        if (mServiceTemp != null) {
            mCore = mServiceTemp.getWebRtcCore();
        }
        // Same fallback as getCore: a missing WebRTC core submits a CheckCoreTask with argument
        // 60.
        if (mCore == null) {
            TimerTask.submitThreadTask(new CheckCoreTask(), 60);
        }
        return mCore;
    }

    public CallManager getCallManager() {
        SeekerService mServiceTemp = null;
        try {
            mServiceTemp = getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        CallManager mCallManager = null;
        if (mServiceTemp != null) {
            mCallManager = mServiceTemp.getCallManager();
        }
        return mCallManager;
    }

    public boolean speakerEnable() {
        LinphoneCore core = getCore();
        if (core != null) {
            return core.isSpeakerEnabled();
        } else {
            return false;
        }
    }

    public BluetoothManager getBluetoothManager() {
        // Requires a connected service, because mService is read without a null check.
        return mService.bluetoothManager;
    }

    public void speakerControll(boolean enable) {
        LinphoneCore core = getCore();
        // bluetoothManager is read before the core check, so mService must be set even when no
        // core exists.
        BluetoothManager bluetoothManager = mService.bluetoothManager;

        if (core != null) {
            if (enable) {
                // Speaker on: Bluetooth SCO is dropped first so audio can leave through the
                // speaker, and non-touch phones switch to normal mode.
                bluetoothManager.disableBluetoothSCO();
                if (TouchPhoneUtil.isNotTouchPhone()) {
                    AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_NORMAL);
                }
                AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(enable);
            } else {
                // Speaker off: non-touch phones switch to communication mode, then audio goes to a
                // Bluetooth headset when one is available.
                if (TouchPhoneUtil.isNotTouchPhone()) {
                    AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
                }
                AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(enable);
                if (bluetoothManager.isBluetoothHeadsetAvailable()) {
                    bluetoothManager.routeAudioToBluetooth();
                }
            }
        }
    }


    /**
     * Same routing as speakerControll, but the audio mode is left as it is.
     */
    public void speakerControllNotChangeMode(boolean enable) {
        LinphoneCore core = getCore();
        BluetoothManager bluetoothManager = mService.bluetoothManager;

        if (core != null) {
            if (enable) {
                bluetoothManager.disableBluetoothSCO();
                AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(enable);
            } else {
                AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(enable);
                if (bluetoothManager.isBluetoothHeadsetAvailable()) {
                    bluetoothManager.routeAudioToBluetooth();
                }

            }
        }
    }



    /**
     * 设置音频输出模式
     *
     * @param setCallModel 设置Call的模式
     * @param setCallState 设置Call的状态
     */
    public void setWebRtcSpeakerControll(boolean setCallState, boolean setCallModel) {
        // Nothing changes unless getCore returns a LinphoneCore.
        LinphoneCore core = getCore();
        BluetoothManager bluetoothManager = mService.bluetoothManager;

        if (core != null) {
            // setCallState true turns the speaker on; for example true, true on a touch phone
            // drops SCO, sets communication mode, sets call volume 0.7, then enables the speaker.
            if (setCallState) {
                bluetoothManager.disableBluetoothSCO();
                if (setCallModel) {
                    AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
                    if (TouchPhoneUtil.isTouchPhone()) {
                        AudioManager.HOLDER.changeCallVolume(0.7);
                    }
                } else {
                    AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_NORMAL);
                }
                AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(setCallState);
            } else {
                // Speaker off always uses communication mode; call volume 0.9 applies only on
                // touch phones with setCallModel true.
                AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
                if (TouchPhoneUtil.isTouchPhone() && setCallModel) {
                    //手机模式下切换蓝牙，音量下调
                    AudioManager.HOLDER.changeCallVolume(0.9);
                }
                AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(setCallState);
                if (bluetoothManager.isBluetoothHeadsetAvailable()) {
                    bluetoothManager.routeAudioToBluetooth();
                }
            }
        }
    }

    public boolean isMuted() {
        LinphoneCore core = getCore();
        if (core != null) {
            return core.isMicMuted();
        } else {
            return false;
        }
    }

    public void silenceControll(boolean flag) {
        LinphoneCore core = getCore();
        if (core != null) {
            core.muteMic(flag);
        }
    }

    public void hungup() {
        LinphoneCore core = getCore();
        if (core != null) {
            // Terminates whatever getCurrentCall returns.
            core.terminateCall(core.getCurrentCall());
        }
    }

    public static boolean isInCall() {
        IWebRtcCall core = getInstance().getWebRtcCore();
        // Any global state other than Idle counts as in a call; a missing WebRTC core counts as
        // not in a call.
        boolean iscall = core != null && core.getGlobCallState() != LinphoneCall.State.Idle;
        LogUtil.i("iscall=" + iscall + "....core=" + core);
        return iscall;
    }

    public static boolean isCallStreamRunning() {
        SeekerService mService = null;
        try {
            mService = getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        if (mService != null) {
            return mService.getGlobCallState() == LinphoneCall.State.StreamsRunning;
        } else {
            return false;
        }
    }

    public static boolean isCallConnected() {
        SeekerService mService = null;
        try {
            mService = getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        if (mService != null) {
            // Both Connected and StreamsRunning count, so this is true from an earlier state than
            // isCallStreamRunning.
            return mService.getGlobCallState() == LinphoneCall.State.StreamsRunning ||
                    mService.getGlobCallState() == LinphoneCall.State.Connected;
        } else {
            return false;
        }
    }

    public static boolean isWebRtcCall() {
        SeekerService mService = null;
        try {
            mService = getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        return mService != null && mService.isWebRtcCall();
    }

    public static boolean isVoiceMeeting(){
        SeekerService mService = null;
        try {
            mService = getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // True only when a service exists and its meeting name, passed through
        // requireNotNullString, starts with the fixed prefix.
        return mService != null && ObjectHelper.requireNotNullString(mService.getMeetingName()).startsWith("1000199");
    }

    public static LinphoneCore.RegistrationState getRegistrationState() {
        SeekerService mService = null;
        try {
            mService = getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        return mService != null
                ? mService.getRegistrationState()
                : LinphoneCore.RegistrationState.RegistrationNone;
    }

    @Override
    public void dispose() {
        if (mService != null) {
            // Unbinds only if a bind was requested, then clears the flag and service so init can
            // bind again; with mService null, nothing is reset.
            if (INITILIZE_FLAG.get()) {
                OuYuBaseApplication.getInstance().unbindService(this);
            }
            INITILIZE_FLAG.set(false);
            mService = null;
            LogCat.e("seeker unbind");
        }

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Binders of any other type are ignored and mService stays as it was.
        if (service instanceof SeekerService.SeekerBinder) {
            mService = ((SeekerService.SeekerBinder) service).getService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
        // Clearing the flag lets the next init or getService bind again.
        INITILIZE_FLAG.set(false);
    }

    /**
     * Stored only for callers; it is written by markAsCallingOuYuService and read by
     * isCallingService.
     */
    private boolean isCallingService = false;

    public void markAsCallingOuYuService(boolean isCallingService) {
        this.isCallingService = isCallingService;
    }

    public boolean isCallingService() {
        return isCallingService;
    }

    public void stopSelf() {
        // Requires a connected service, because mService is used without a null check.
        mService.stopSelf();
    }
}
