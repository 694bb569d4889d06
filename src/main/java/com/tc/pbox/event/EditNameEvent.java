package com.tc.pbox.event;

/**
 * RxBus event after a rename: text is the kind ("MODIFY_DEVICE_NAME", "MODIFY_STORAGE_NAME"),
 * msg the new name, deviceId the renamed box or storage.
 */
public class EditNameEvent {
    public String text;
    public String msg;
    public String deviceId;

    public EditNameEvent(String text, String msg, String deviceId) {
        this.text = text;
        this.msg = msg;
        this.deviceId = deviceId;
    }
}
