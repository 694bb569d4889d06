/*
 * Broadcasts a bare refresh signal on LiveEventBus: postEvent sends a LiveEventAction carrying its
 * own tag on the channel named by that same tag.
 */
package com.mvvm.util;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.LiveEvent;

public class LiveEventBusUtils {

    //监听设备管理数据更新
    public static final String HealthDevicesManager_Refresh  = "HealthDevicesManager_Refresh";

    /**
     * Observers must subscribe with the same tag and LiveEventAction.class, or they do not receive
     * the event.
     */
    public static void postEvent(String tag){
        LiveEventBus.get(tag, LiveEventAction.class).post(new LiveEventAction(tag));
    }

    /**
     * Holds only the tag, so receivers can tell which event fired.
     */
    public static class LiveEventAction implements LiveEvent {
        public String tag;

        public LiveEventAction(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "LiveEventAction{" +
                    "tag='" + tag + '\'' +
                    '}';
        }
    }
}
