/*
 * Push-token registration body holding five strings: token, number, client type, token type and
 * server mark.
 */
package cn.velnelix.ouyu.network.respentity;

public class PushEntity {

    public String token;
    public String number;
    public String client_type;
    public String token_type;
    public String serve_mark;

    /**
     * Argument order matches field order; all five are stored unchanged.
     */
    public PushEntity(String token, String number, String client_type,String token_type,String serve_mark) {
        this.token = token;
        this.number = number;
        this.client_type = client_type;
        this.token_type = token_type;
        this.serve_mark = serve_mark;
    }


}
