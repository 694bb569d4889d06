/*
 * Event named "ClearFriendReqBag" carrying the given RequestNote string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ClearFriendRequestBagEvent extends AbstractEvent<String>{
    public ClearFriendRequestBagEvent(String RequestNote) {
        super("ClearFriendReqBag", RequestNote);
    }
}
