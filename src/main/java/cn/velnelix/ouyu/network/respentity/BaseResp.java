/*
 * Common reply fields: a code plus two separate text fields, msg and message.
 */
package cn.velnelix.ouyu.network.respentity;

public class BaseResp {

    public String code;
    public String msg;
    public String message;

}
