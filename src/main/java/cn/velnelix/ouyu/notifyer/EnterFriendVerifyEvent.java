/*
 * Event named "EnterFriendVerify" carrying the given keyWord string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class EnterFriendVerifyEvent extends AbstractEvent<String> {
    public EnterFriendVerifyEvent(String keyWord) {
        super("EnterFriendVerify", keyWord);
    }
}
