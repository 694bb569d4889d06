/*
 * Registration request body; toString renders it as JSON through Utils.toJson.
 */
package cn.velnelix.ouyu.network.reqentity;

import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.util.Utils;

public class RegistReq {
    public String number;
    public String hash;
    public String number_type;
    public String client_type;
    public String ver_code;


    /**
     * Sets number, hash, number_type "2" and the Android client type, and leaves ver_code null.
     */
    public static RegistReq getVirtualNumberReq(String number, String hash) {
        RegistReq req = new RegistReq();
        req.number = number;
        req.hash = hash;
        req.number_type = "2";
        req.client_type = ConstCode.Client_Android;
        return req;
    }

    @Override
    public String toString() {
        return Utils.toJson(this);
    }
}
