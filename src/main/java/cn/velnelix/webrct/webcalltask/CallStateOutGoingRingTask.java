/*
 * Outgoing ringing phase. The constructor reports OutgoingRinging at once and then starts an
 * AppConfig.CALL_WAIT_TIME countdown. Commands are ignored. If releaseResource does not cancel the
 * timer, run records NotAnswered, sends a call end to the peer and moves to CallEnd.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.webrct.interfaces.ICallStartTimer;
import cn.velnelix.webrct.interfaces.ICallStateBridege;

import java.util.concurrent.Future;

import org.linphone.core.LinphoneCall;
import org.linphone.core.Reason;

public class CallStateOutGoingRingTask extends AbstractCallTask implements ICallStartTimer , DelayedTaskUtil.IDelayTaskInterface {
    private Future mFuture;

    public CallStateOutGoingRingTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
        // The state is reported from inside the constructor, so the bridge must be non-null when
        // the task is created.
        checkConsume();
        startTimer();
    }

    @Override
    public void acceptCmd(CMD cmd) {
        super.acceptCmd(cmd);
    }

    @Override
    public void releaseResource() {
        if(mFuture != null){
            mFuture.cancel(true);
        }
    }

    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.OutgoingRinging;
    }


    /***
     * 在没有得到对方回复拒绝
     * Did not answer
     */

    @Override
    public void run() {
        // Setting the reason first means it is already recorded when the end is sent and the state
        // moves to CallEnd.
        mCallStateBridege.setReason(Reason.NotAnswered);
        mCallStateBridege.sendCallEnd();
        checkConsume(createEndState(),null);
    }

    /***
     * 开始计算超时
     */
    @Override
    public void startTimer() {
        mFuture = DelayedTaskUtil.delayRunTask(this,AppConfig.CALL_WAIT_TIME);
    }
}
