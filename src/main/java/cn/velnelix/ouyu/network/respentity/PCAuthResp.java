/*
 * Authorization reply: a boolean outcome plus a reason string.
 */
package cn.velnelix.ouyu.network.respentity;

public class PCAuthResp {

    public boolean res;
    public String reason;

}
