/*
 * Logs each event's action and posts the event on RxBus keyed by that action string. The one
 * public sender raises the storage-password-error event for a user name.
 */
package cn.velnelix.ouyu.database.notify;

import cn.velnelix.ouyu.notifyer.AbstractEvent;
import cn.velnelix.ouyu.rxbus.RxBus;
import cn.velnelix.ouyu.util.LogUtil;

public class EventManager {
    private static void sendEvent(AbstractEvent event){
        LogUtil.d("send event:" + event.getAction());
        RxBus.get().post(event.getAction(),event);
    }
    public static void sendStoragePassErrorEvent(String userName){
        sendEvent(new StoragePassErrorEvent(userName));
    }
}
