/*
 * Registration request body built from a mobile number, a hash and a verification code.
 */
package cn.velnelix.ouyu.network.respentity;

public class Regist {

    /**
     * Fixed at "1"; the constructor leaves it unchanged.
     */
    public String number_type = "1";
    public String number;
    public String hash;
    public String ver_code;

    public Regist(String mobile,String hash,String ver_code){
        this.number = mobile;
        this.hash = hash;
        this.ver_code = ver_code;
    }

}
