/*
 * Request shape made of a uuid plus a cipher_data object carrying the number and the message id.
 */
package cn.velnelix.ouyu.network.reqentity;

public class GetAccountInfoReq {
    public String uuid;
    public Chiper cipher_data;

    public static class Chiper {
        public String number;
        public String msg_id;

        public Chiper(String number, String msg_id) {
            this.number = number;
            this.msg_id = msg_id;
        }
    }
}
