package cn.velnelix.ouyu.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.LogUtil;

/**
 * 蓝牙耳机：是否连着、通话声音走蓝牙 SCO；耳机连上或断开时发 BlueToothEvent
 */
public class BluetoothManager {

    private final Context mContext;
    private final AudioManager mAudioManager;
    private BluetoothAdapter mAdapter;
    private BluetoothHeadset mHeadset;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                EventManager.sendBlueToothChangeEvent(true);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                disableBluetoothSCO();
                EventManager.sendBlueToothChangeEvent(false);
            }
        }
    };

    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                mHeadset = (BluetoothHeadset) proxy;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                mHeadset = null;
            }
        }
    };

    public BluetoothManager(Context context) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void initBluetooth() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            LogUtil.d("no bluetooth on this device");
            return;
        }
        mAdapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.HEADSET);
        mContext.registerReceiver(mReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
    }

    @SuppressLint("MissingPermission")
    public boolean isBluetoothHeadsetAvailable() {
        try {
            return mHeadset != null && mAdapter != null && mAdapter.isEnabled()
                    && !mHeadset.getConnectedDevices().isEmpty();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void routeAudioToBluetooth() {
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
    }

    public void disableBluetoothSCO() {
        if (mAudioManager.isBluetoothScoOn()) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
    }

    public void destroy() {
        if (mAdapter == null) {
            return;
        }
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        if (mHeadset != null) {
            mAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
            mHeadset = null;
        }
    }
}
