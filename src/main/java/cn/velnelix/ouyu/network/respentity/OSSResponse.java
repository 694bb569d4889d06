/*
 * Credential reply holding key id, key secret, expiration text and security token, all as strings.
 */
package cn.velnelix.ouyu.network.respentity;

public class OSSResponse {


    public String AccessKeyId;
    public String AccessKeySecret;
    public String Expiration;
    public String SecurityToken;
}
