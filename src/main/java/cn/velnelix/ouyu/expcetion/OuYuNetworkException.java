/*
 * Subtype of OuYuException whose no-argument constructor fills in a fixed default message.
 */
package cn.velnelix.ouyu.expcetion;

public class OuYuNetworkException extends OuYuException {
    public OuYuNetworkException() {
        this("please check is network avaliable");
    }
    public OuYuNetworkException(String message) {
        super(message);
    }
}
