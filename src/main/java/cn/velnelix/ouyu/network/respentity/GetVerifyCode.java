/*
 * Request body carrying a mobile number and a code hash for verification-code requests.
 */
package cn.velnelix.ouyu.network.respentity;

public class GetVerifyCode {

    public String mobile;
    public String code_hash;

    public GetVerifyCode(String mobile,String code_hash){
        this.mobile = mobile;
        this.code_hash = code_hash;
    }
}
