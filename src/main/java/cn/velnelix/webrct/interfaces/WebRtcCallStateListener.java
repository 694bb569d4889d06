/*
 * Receives published state changes together with the call object and its current bean.
 */
package cn.velnelix.webrct.interfaces;

import cn.velnelix.ouyu.database.entity.WebRtcCallBean;

import org.linphone.core.LinphoneCall;

public interface WebRtcCallStateListener {

    void webRtcCallState(IWebRtcCall iWebRtcCall, LinphoneCall.State callState, WebRtcCallBean callBean);

}
