package com.tc.pbox.moudel.health.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener the Bluetooth state: the adapter's new state (BluetoothAdapter.STATE_ON,
 * STATE_OFF ...) or, for a device link, STATE_CONNECTED / STATE_DISCONNECTED.
 */
public class BluetoothStateChangeReceiver extends BroadcastReceiver {

    public interface BluetoothStateChangeListener {
        void onBluetoothStateChange(int bleState);
    }

    private final BluetoothStateChangeListener mListener;

    public BluetoothStateChangeReceiver(BluetoothStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                mListener.onBluetoothStateChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                mListener.onBluetoothStateChange(BluetoothAdapter.STATE_CONNECTED);
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                mListener.onBluetoothStateChange(BluetoothAdapter.STATE_DISCONNECTED);
                break;
            default:
                break;
        }
    }
}
