/*
 * Waits for the callee's reply to an outgoing call and dispatches on cmd.msg_content. Messages
 * other than the two handled strings are ignored. An OK reply reports OutgoingProgress, and a busy
 * reply sets the reason Busy and ends the call.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.LinphoneCall;
import org.linphone.core.Reason;

/***
 * 拨打Outgoing call状态，被叫用户决定接听或者拒绝，调用此状态思考如何处理。
 */

public class CallStateOutGoingProgressTask extends AbstractCallTask {

    public CallStateOutGoingProgressTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public void acceptCmd(CMD cmd) {
        super.acceptCmd(cmd);
        switch (cmd.msg_content){
            case "call_response_ok":
                processAudioResponseOK(cmd);
                break;
            case "call_response_busy":
                processAudioResponseBUSY(cmd);
                break;
        }
    }

    /***
     * 处理对端的接听回复
     * @param cmd
     */
    private void processAudioResponseOK(CMD cmd) {

        long curTime = DateUtil.adjustTime();
        //发送的call的时间戳,判断是否在一分钟内
        long timespan = Long.valueOf(cmd.msg_timespan);
        // The confirmation event is sent only while the bridge is still in OutgoingInit and the
        // reply is under 60,000 ms old by DateUtil.adjustTime. For example, a reply 45 s old
        // passes and one 75 s old does not. The state advances either way.
        if(mCallStateBridege.getCallState()== LinphoneCall.State.OutgoingInit&&curTime - timespan < 60*1000){
            EventManager.sendAudioConfirmResonseOKEvent(cmd.user_name);
        }
        checkConsume();
        releaseResource();
    }

    /***
     * 当前被叫对端已经被占时，通知对端忙
     * @param cmd
     */
    private void processAudioResponseBUSY(CMD cmd) {
        mCallStateBridege.setReason(Reason.Busy);
        checkConsume(createEndState(),cmd);
        releaseResource();
        // The busy event goes out after the state has already moved to CallEnd.
        EventManager.sendAudioConfirmResonseBusyEvent(cmd.user_name);
    }



    @Override
    public void releaseResource() {

    }

    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.OutgoingProgress;
    }
}
