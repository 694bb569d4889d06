/*
 * Wraps the Android proximity sensor in a process-wide singleton that forwards readings to one
 * IProxinmity callback as near() or far(). start stores the callback and registers a listener on
 * the default proximity sensor; stop unregisters it and clears the started flag. A start while
 * already started is ignored, so the first callback stays in place until stop is called.
 */
package cn.velnelix.ouyu.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import cn.velnelix.ouyu.interfaces.IProxinmity;

/**
 *  接近光的传感器
 */
public class ProxinmitySensorManager {

    private static final String TAG = "LightSensor";

    private static final boolean DEBUG = true;

    private static ProxinmitySensorManager instance;

    private SensorManager mSensorManager;

    private LightSensorListener mLightSensorListener;

    private IProxinmity iPxy;

    /**
     * Guards start against double registration; only stop clears it.
     */
    private boolean mHasStarted = false;


    private ProxinmitySensorManager() {

    }

    public static ProxinmitySensorManager getInstance() {
        if (instance == null) {
            instance = new ProxinmitySensorManager();
        }
        return instance;
    }

    public void start(Context context, IProxinmity iProxinmity) {
        // 避免重复打开
        if (mHasStarted) {
            return;
        }
        this.iPxy = iProxinmity;
        mHasStarted = true;
        // The application context is used, so the SensorManager kept in this singleton is not
        // obtained through the caller's context.
        mSensorManager = (SensorManager) context
                .getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // On a device without a proximity sensor no listener is registered, so neither callback
        // ever fires.
        if (mSensor != null) {
            mLightSensorListener = new LightSensorListener();
            mSensorManager.registerListener(mLightSensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (mHasStarted && mSensorManager != null) {
            mHasStarted = false;
            mSensorManager.unregisterListener(mLightSensorListener);
        }
    }


    private class LightSensorListener implements SensorEventListener {
        private float lux;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            if (values == null) {
                return;
            }
            if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
                return;
            }

            Log.i("onSensorChanged ", " " + values[0]);

            // Only an exact reading of 0 counts as near: a reading of 5.0, for example, calls
            // far().
            if (values[0] == 0.0) {
                iPxy.near();
            } else {
                iPxy.far();
            }
        }
    }
}
