/*
 * Socket message envelope holding a request code and its data string.
 */
package cn.velnelix.ouyu.network.reqentity;

public class SocketReq {
    public String Req_code;
    public String Data;

    public SocketReq(String code, String req) {
        Req_code = code;
        Data = req;
    }
}
