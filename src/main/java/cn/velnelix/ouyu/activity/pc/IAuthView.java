/*
 * Callbacks the presenter uses to report QR checks and authorization outcomes. onLoaded, onLoading
 * and onError come from OuYuBaseView, typed to PCAuthResp.
 */
package cn.velnelix.ouyu.activity.pc;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.network.respentity.PCAuthResp;

public interface IAuthView extends OuYuBaseView<PCAuthResp> {

    /**
     * 扫描的二维码类型为3，二维码有效
     */
    void onQrCodeValidate(String qrCode);

    /**
     * 二维码解析失败，toast提示
     */
    void onQrCodeInvalidate();

    /**
     * 扫码有效，但是token过期
     */
    void onQrCodeExpired();

}
