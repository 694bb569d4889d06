/*
 * Handles an incoming call offer. acceptCmd parses the command message as JSON into a WebRtcBean,
 * base64-decodes its sdp, copies the fields into a new WebRtcCallBean and hands it to the bridge
 * with direction Incoming before starting the call. It then sets the call key on Encryptor, starts
 * an AppConfig.CALL_WAIT_TIME timer and reports IncomingReceived. If the timer fires before
 * releaseResource cancels it, run sends a call end to the peer and moves to CallEnd.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.database.entity.WebRtcBean;
import cn.velnelix.ouyu.database.entity.WebRtcCallBean;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.webrct.interfaces.ICallStartTimer;
import cn.velnelix.webrct.interfaces.ICallStateBridege;

import com.tc.libpublicpboxouyu.TestSettings;

import java.util.concurrent.Future;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;
import org.linphone.core.Encryptor;

/**
 * 在Incoming call阶段计算最大等待时间。最大等待时间到了还没有选择接听，则判定为挂断，并向对端发送消息。
 */
public class CallStateIncomingRingTask extends AbstractCallTask implements ICallStartTimer
        , DelayedTaskUtil.IDelayTaskInterface{
    private Future mFuture;

    public CallStateIncomingRingTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public void acceptCmd(CMD cmd) {
        super.acceptCmd(cmd);
        WebRtcBean webRtcInfo = Utils.parseJson(cmd.message, WebRtcBean.class);
        // The decoded text overwrites webRtcInfo.sdp in place, so later reads of the bean see the
        // decoded form.
        webRtcInfo.sdp= Utils.base64Decode(webRtcInfo.sdp);
        WebRtcCallBean call=new WebRtcCallBean();
        call.setAccept(true);
        call.setVideo(webRtcInfo.isVideo);
        call.setUserName(cmd.user_name);
        call.setSdp(webRtcInfo.sdp);
        call.setVersionType(webRtcInfo.versionType);
        call.setVersionCode(webRtcInfo.versionCode);
        call.callkey=webRtcInfo.callKey;
        // Direction, call bean and the WebRTC flag are all set before startCall runs.
        mCallStateBridege.setDirection(CallDirection.Incoming);
        mCallStateBridege.setWebRtcCallBean(call);
        mCallStateBridege.setIsWebRtc(true);
        mCallStateBridege.startCall();

        // When TestSettings.isWebrtcEncrypted is false, null is passed whatever callKey holds. The
        // returned status is only logged.
        int s=TestSettings.isWebrtcEncrypted? Encryptor.setCallNKey(webRtcInfo.callKey):Encryptor.setCallNKey(null);
        LogUtil.i("setCallNKey state="+s);

        // Logs only whether a key was present, never the key itself.
        LogUtil.i("setCallNKey present="+(webRtcInfo.callKey != null));
            startTimer();
        checkConsume();
    }


    @Override
    public void releaseResource() {
        if(mFuture != null){
            mFuture.cancel(true);
        }
    }

    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.IncomingReceived;
    }

    /***
     * 没有接听电话
     *
     */

    @Override
    public void run() {
        //向对端发送电话挂断
        mCallStateBridege.sendCallEnd();
            checkConsume(createEndState(),null);
    }

    @Override
    public void startTimer() {
        mFuture = DelayedTaskUtil.delayRunTask(this,AppConfig.CALL_WAIT_TIME);

    }
}
