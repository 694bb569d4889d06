/*
 * Pairs a uuid with an already-formed cipher_data string, which can be set only through the
 * constructor.
 */
package cn.velnelix.ouyu.network.reqentity;

public class SocketChiperJson {
    public String uuid;
    private String cipher_data;

    public SocketChiperJson(String uuid, String cipher_data) {
        this.uuid = uuid;
        this.cipher_data = cipher_data;
    }
}
