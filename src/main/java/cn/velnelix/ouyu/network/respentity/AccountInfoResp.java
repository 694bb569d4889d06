/*
 * Holds three public string fields of an account-info reply, with no logic.
 */
package cn.velnelix.ouyu.network.respentity;

public class AccountInfoResp {

    public String apk_version,client_type,msg_id;

}
