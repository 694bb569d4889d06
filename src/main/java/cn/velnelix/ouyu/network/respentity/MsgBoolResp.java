/*
 * Base reply with a boolean outcome and a message; CheckOuYuExistResp extends it.
 */
package cn.velnelix.ouyu.network.respentity;

public class MsgBoolResp {

    public boolean res;
    public String msg;

}
