/*
 * Callbacks that report a call's error, its end, or a successful connection.
 */
package cn.velnelix.webrct;

public interface IWebRtc {
    void onCallError(String error);

    void callEnd();

    void connectionSuccess();
}
