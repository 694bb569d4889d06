/*
 * Auth request whose number is read from UserInfoManager at construction and whose token is the
 * given code; action starts out null.
 */
package cn.velnelix.ouyu.network.reqentity;

import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.manager.UserInfoManager;

public class PCAuthReq {
    public String version = ConstCode.Client_Android;
    public String number;
    public String token;
    public String action;


    public PCAuthReq(String code) {
        number = UserInfoManager.getNumber();
        token = code;
    }
}
