// Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry here:
// locates through Android's LocationManager: each fix is the newest last-known location of its
// providers, which the device, a test (Robolectric's ShadowLocationManager) or the start sets.
// With no location known it delivers a fix of type TypeCriteriaException, as the SDK does.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    /** one more fix for a started client */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(this::deliver);
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void deliver() {
        BDLocation fix = locate();
        lastLocation = fix;
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(fix);
        }
    }

    private BDLocation locate() {
        BDLocation fix = new BDLocation();
        fix.setCoorType(option.coorType);
        fix.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        Location newest = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getAllProviders()) {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                        newest = l;
                    }
                }
            }
        } catch (SecurityException e) {
            fix.setLocType(BDLocation.TypeServerError);
            return fix;
        }
        if (newest == null) {
            fix.setLocType(BDLocation.TypeCriteriaException);
            return fix;
        }
        fix.setLatitude(newest.getLatitude());
        fix.setLongitude(newest.getLongitude());
        fix.setRadius(newest.getAccuracy());
        fix.setSpeed(newest.getSpeed());
        fix.setDirection(newest.hasBearing() ? newest.getBearing() : -1);
        fix.setLocType(LocationManager.GPS_PROVIDER.equals(newest.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        return fix;
    }
}
