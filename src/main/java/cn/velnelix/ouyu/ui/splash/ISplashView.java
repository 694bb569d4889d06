/*
 * Callbacks the splash presenter uses to report the registration code, the upgrade outcome, an
 * invalid QR code, and the login result.
 */
package cn.velnelix.ouyu.ui.splash;

public interface ISplashView {
    void onGetReqCode(String reqCode);

    void onUpgradSuccess();

    void onUpgradError();

    void onInValideQrCode();

    void onIntentJump();

    void onLoginError();
}
