/*
 * An event built with the fixed tag "storage_password_error" and a string payload.
 */
package cn.velnelix.ouyu.database.notify;

import cn.velnelix.ouyu.notifyer.AbstractEvent;

public class StoragePassErrorEvent extends AbstractEvent {
    public StoragePassErrorEvent(String data) {
        super("storage_password_error", data);
    }
}
