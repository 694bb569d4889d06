package com.tc.lib_com.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An event bus over LiveData. An event's key is the event key alone when the tag is empty, else
 * key + tag ("user" + "login" -> "userlogin"). Each key holds one LiveBusData; posting to a key
 * nobody has subscribed yet keeps the value for the first subscriber.
 */
public class LiveBus {
    private static volatile LiveBus mInstance;
    private final Map<String, LiveBusData<Object>> mLiveBus = new ConcurrentHashMap<>();

    private LiveBus() {
    }

    public static LiveBus getDefault() {
        if (mInstance == null) {
            synchronized (LiveBus.class) {
                if (mInstance == null) {
                    mInstance = new LiveBus();
                }
            }
        }
        return mInstance;
    }

    public static void postData(Object eventKey, Object value) {
        getDefault().postEvent(eventKey, value);
    }

    public <T> MutableLiveData<T> subscribe(@NonNull Object eventKey, String tag, @NonNull Class<T> tClass) {
        return (MutableLiveData<T>) (MutableLiveData<?>) bus(key(eventKey, tag));
    }

    public void postEvent(Object eventKey, Object value) {
        postEvent(eventKey, null, value);
    }

    /**
     * Safe from any thread: observers get the value on the main thread.
     */
    public void postEvent(Object eventKey, String tag, Object value) {
        bus(key(eventKey, tag)).postValue(value);
    }

    public Map<String, LiveBusData<Object>> getEvents() {
        return mLiveBus;
    }

    public Map<String, LiveBusData<Object>> getmLiveBus() {
        return mLiveBus;
    }

    /**
     * Drops the key's LiveData with its last value; a later subscriber starts empty.
     */
    public void clear(String eventKey) {
        mLiveBus.remove(eventKey);
    }

    public void clear() {
        mLiveBus.clear();
    }

    private LiveBusData<Object> bus(String key) {
        LiveBusData<Object> data = mLiveBus.get(key);
        if (data == null) {
            data = new LiveBusData<>();
            LiveBusData<Object> old = ((ConcurrentHashMap<String, LiveBusData<Object>>) mLiveBus).putIfAbsent(key, data);
            if (old != null) {
                data = old;
            }
        }
        return data;
    }

    private static String key(Object eventKey, String tag) {
        return TextUtils.isEmpty(tag) ? String.valueOf(eventKey) : eventKey + tag;
    }

    public static class LiveBusData<T> extends MutableLiveData<T> {
        /**
         * One observer object may serve two screens at once (a lambda that captures nothing is one
         * object, e.g. in a second MainActivity): the second screen gets its own registration.
         */
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            try {
                super.observe(owner, observer);
            } catch (IllegalArgumentException sameObserverOtherScreen) {
                super.observe(owner, observer::onChanged);
            }
        }
    }
}
