/*
 * Event whose name is the caller-supplied type, with an empty-string payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ReceiveBackupRecoverCMDEvent extends AbstractEvent<String> {
    public ReceiveBackupRecoverCMDEvent(String type) {
        super(type, "");
    }
}
