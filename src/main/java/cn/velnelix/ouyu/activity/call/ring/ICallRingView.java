/*
 * Callbacks through which the presenter delivers the peer's client info, or a lookup failure, to
 * the ring screen.
 */
package cn.velnelix.ouyu.activity.call.ring;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.respentity.AccountInfoResp;

public interface ICallRingView {

    /**
     * 获取用户信息回调
     */
    void onGetAccountInfo(AccountInfoResp accountInfoResp);

    void onGetAccountInfoError(OuYuException e);
}
