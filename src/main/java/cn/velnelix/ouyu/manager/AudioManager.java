/*
 * Keeps one shared handle on the platform audio service and applies the app's call-audio policy
 * through it: ring and call stream volumes, audio focus, speakerphone and Bluetooth routing while
 * ringing, and ringer-mode and headset checks. The single instance in HOLDER is built when the
 * class loads, and its constructor fetches the service from the application object, so the
 * application must exist before this class is first touched. The other methods read the static
 * audioManager field, several of them through HOLDER.getAudioManager(). Only requestAudioFocus
 * keeps state of its own, the audioFocused flag.
 */
package cn.velnelix.ouyu.manager;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.os.Build;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.util.TouchPhoneUtil;

import com.orhanobut.logger.Logger;

public class AudioManager {

    /**
     * Eager singleton; building it also puts the audio mode back to MODE_NORMAL.
     */
    public static final AudioManager HOLDER = new AudioManager();
    /**
     * Static, so every reader sees the handle set by the HOLDER constructor.
     */
    private static android.media.AudioManager audioManager ;
    /**
     * True only after a focus request was granted; it stops a second request while focus is held
     * and a second abandon when it is not.
     */
    private boolean audioFocused;


    private AudioManager(){
        audioManager = (android.media.AudioManager) BaseApplication.getBaseApplication().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(android.media.AudioManager.MODE_NORMAL);
    }

    /**
     * 获取铃声音量比例
     * @return
     */
    public float getValume(){
        // Ratio of current to maximum ring volume, in floating point, so a level of 3 on a maximum
        // of 7 gives about 0.43.
        android.media.AudioManager audioManager= AudioManager.audioManager;
        float maxVolume = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_RING);
        float currentVolume = audioManager.getStreamVolume(android.media.AudioManager.STREAM_RING);
        return currentVolume / maxVolume;
    }
    public android.media.AudioManager getAudioManager(){
        return audioManager;
    }
    /**
     * 请求音频焦点
     * @param focus
     */
    public  void  requestAudioFocus(boolean focus){
        android.media.AudioManager am = AudioManager.HOLDER.getAudioManager();
        if (focus) {
            if (!audioFocused) {
                // Focus is requested with no change listener, so any later loss of focus goes
                // unnoticed and the flag stays true.
                int res = am.requestAudioFocus(null, android.media.AudioManager.STREAM_VOICE_CALL,
                        android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // A refused request leaves the flag false, so the next call with true asks again.
                if (res == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                    audioFocused = true;
            }
        } else {
            if (audioFocused) {
                // Abandoning with null matches the null listener used when requesting.
                am.abandonAudioFocus(null);
                audioFocused = false;
            }
        }
    }

    /**
     * 切换 音量
     */
    public void changeRingVolume(){
        android.media.AudioManager audioManager = AudioManager.HOLDER.getAudioManager();
        int maxVolumeForRing = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_RING);// 获取来电音量最大值
        int maxVolumeForCall = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_VOICE_CALL);// 获取通话音量最大值
        // The ring volume is set to half the maximum, truncated toward zero: a maximum of 7 gives
        // 3. Flag 0 means no volume UI is shown.
        audioManager.setStreamVolume(android.media.AudioManager.STREAM_RING, (int) (maxVolumeForRing * 0.5), 0);
        double call_volume_rate = 0.7;
        // The call stream gets 70% of its maximum, or 90% when the touch phone reports down. With
        // a maximum of 5 that is (int) 3.5 = 3 or (int) 4.5 = 4.
        if (TouchPhoneUtil.getTouchPhoneIsDown()) {
            call_volume_rate = 0.9; // 增大其音量
        }
        // In silent ringer mode the call volume is left as it is; only the ring volume has been
        // changed.
        if(getAudioManager().getRingerMode() != android.media.AudioManager.RINGER_MODE_SILENT){
            audioManager.setStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL, (int) (maxVolumeForCall * call_volume_rate), 0);
        }
    }

    /**
     * 切换音量
     */
    public void changeCallVolume(double call_volume_rate){
        android.media.AudioManager audioManager = AudioManager.HOLDER.getAudioManager();
        int maxVolumeForCall = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_VOICE_CALL);// 获取通话音量最大值
        // The rate is multiplied by the stream maximum and truncated, so 0.5 on a maximum of 5
        // sets level 2.
        audioManager.setStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL, (int) (maxVolumeForCall * call_volume_rate), 0);
    }

    /**
     * 开始响铃
     */
    public void startRinging() {
        // The mode is switched before the try block, so it stays MODE_RINGTONE even when the
        // service lookup below throws.
        audioManager.setMode(android.media.AudioManager.MODE_RINGTONE);
        try {
            final BluetoothManager bm = SeekerServiceManager.getInstance().getService().bluetoothManager;
            // In vibrate or normal mode, the speakerphone follows the system stream: any non-zero
            // system volume turns it on, zero turns it off.
            if (audioManager.getRingerMode() == android.media.AudioManager.RINGER_MODE_VIBRATE
                    || audioManager.getRingerMode() == android.media.AudioManager.RINGER_MODE_NORMAL) {
                if (audioManager.getStreamVolume(android.media.AudioManager.STREAM_SYSTEM) != 0) {
                    audioManager.setSpeakerphoneOn(true);
                } else {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            // Silent mode forces the speakerphone on as well.
            if (getAudioManager().getRingerMode() == android.media.AudioManager.RINGER_MODE_SILENT) {
                audioManager.setSpeakerphoneOn(true);
            }
            // Focus is taken before Bluetooth routing, so when a headset is present the route
            // change happens while focus is already held.
            requestAudioFocus(true);

        /* use bluetooth device */
            //是否连接了蓝牙耳机
            if(bm.isBluetoothHeadsetAvailable()) {
                //此方法判断是否连接了蓝牙设备，如果连接了则会将音频输出设置成蓝牙设备
                bm.routeAudioToBluetooth();
            }

        } catch (Exception e) {
            // Any exception, from the service lookup onward, is only logged, and the steps after
            // the failing one are skipped.
            Logger.e(e.toString()+"cannot handle incoming call");
        }
    }

    /**
     * Like startRinging, but in vibrate or normal mode the speakerphone depends on whether a
     * Bluetooth headset is available, not on the system volume. Silent mode leaves the
     * speakerphone untouched.
     */
    public void startRingingNew() {
        audioManager.setMode(android.media.AudioManager.MODE_RINGTONE);
        try {
            final BluetoothManager bm = SeekerServiceManager.getInstance().getService().bluetoothManager;
            if (audioManager.getRingerMode() == android.media.AudioManager.RINGER_MODE_VIBRATE
                    || audioManager.getRingerMode() == android.media.AudioManager.RINGER_MODE_NORMAL) {
                audioManager.getStreamVolume(android.media.AudioManager.STREAM_SYSTEM);
                if(bm.isBluetoothHeadsetAvailable()) {//如果蓝牙耳机开启了，则关闭扬声器
                    audioManager.setSpeakerphoneOn(false);
                }else {
                    audioManager.setSpeakerphoneOn(true);
                }
            }
            requestAudioFocus(true);
            if(bm.isBluetoothHeadsetAvailable()) {
                bm.routeAudioToBluetooth();
            }

        } catch (Exception e) {
            Logger.e(e.toString()+"cannot handle incoming call");
        }
    }

    /**
     * 是否 静音
     * @return
     */
    public boolean isMute(){
        android.media.AudioManager audioManager = AudioManager.HOLDER.getAudioManager();
        int ringerMode = audioManager.getRingerMode();

        // Vibrate mode also counts as muted here, since anything other than RINGER_MODE_NORMAL
        // returns true.
        return  ringerMode != android.media.AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * 是否 震动
     * @return
     */
    public boolean isVibrate(){
        android.media.AudioManager audioManager = AudioManager.HOLDER.getAudioManager();
        int ringerMode = audioManager.getRingerMode();

        return  ringerMode == android.media.AudioManager.RINGER_MODE_VIBRATE;
    }



    /**
     * 判断是否插入耳机
     * @return
     */
    public  boolean  isHeadWired(){
        // On API 23 and later the output device list is scanned. A wired headphone, a wired
        // headset or a Bluetooth SCO device all set the result. Older systems fall back to
        // isWiredHeadsetOn.
        boolean isWiredOn = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = HOLDER.getAudioManager().getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo deviceInfo : audioDevices) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    isWiredOn = true;

                }
            }
        } else {
            isWiredOn = HOLDER.getAudioManager().isWiredHeadsetOn();
        }
        return  isWiredOn;
    }
}
