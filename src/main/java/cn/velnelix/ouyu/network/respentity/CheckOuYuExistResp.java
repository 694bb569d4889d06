/*
 * Adds a string of illegal numbers to the inherited boolean result and message.
 */
package cn.velnelix.ouyu.network.respentity;

public class CheckOuYuExistResp extends MsgBoolResp {

    public String illegal_numbers;

}
