/*
 * Narrower view of a call that records local and global state, direction, reason, call bean and
 * WebRTC mode, starts the call, and sends the end action by message. Disposing publishes the
 * state.
 */
package cn.velnelix.webrct.interfaces;

import cn.velnelix.ouyu.database.entity.WebRtcCallBean;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;
import org.linphone.core.Reason;

public interface ICallStateBridege  extends IDisposable{

    void setCallState(LinphoneCall.State currentState);

    LinphoneCall.State getCallState();

    LinphoneCall.State getGlobCallState();

    void setIsWebRtc(boolean b);

    /**
     * 消息接口给对方发送END ACTION
     */
    void sendCallEnd();

    void startCall();

    String getMsgId();

    void setDirection(CallDirection outgoing);

    void setReason(Reason busy);

    CallDirection getDirection();

    void setWebRtcCallBean(WebRtcCallBean callBean);
}
