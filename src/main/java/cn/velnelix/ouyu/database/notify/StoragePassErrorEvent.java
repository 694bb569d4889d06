package cn.velnelix.ouyu.database.notify;

public class StoragePassErrorEvent extends AbstractEvent {
    public StoragePassErrorEvent(String data) {
        super("storage_password_error", data);
    }
}
