/*
 * Outgoing init phase. Construction starts an AppConfig.CALL_WAIT_TIME countdown, and acceptCmd is
 * overridden to do nothing, not even the base call. Unless releaseResource cancels the timer
 * first, run sets the reason to None, sends a call end to the peer and moves the call to CallEnd.
 * Its success state is OutgoingInit.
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

public class CallStateOutgoingInitTask extends AbstractCallTask implements ICallStartTimer,DelayedTaskUtil.IDelayTaskInterface{
    private Future mFuture;



    public CallStateOutgoingInitTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
        startTimer();
    }

    @Override
    public void releaseResource() {
        if(mFuture != null){
            mFuture.cancel(true);
        }
    }
    /***
     * 在等待时间内没有收到对方回复，则超时认定挂断
     * Did not answer
     */

    @Override
    public void run() {
        // Unlike Busy or NotAnswered in the other tasks, Reason.None marks this timeout with no
        // specific cause.
        mCallStateBridege.setReason(Reason.None);
        mCallStateBridege.sendCallEnd();
        checkConsume(createEndState(),null);
    }


    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.OutgoingInit;
    }

    /***
     * 开始计算超时
     */
    @Override
    public void startTimer() {
        mFuture = DelayedTaskUtil.delayRunTask(this, AppConfig.CALL_WAIT_TIME);
    }

    @Override
    public void acceptCmd(CMD cmd) {}

}
