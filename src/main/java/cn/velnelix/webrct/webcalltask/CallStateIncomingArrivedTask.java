/*
 * Incoming phase whose countdown of AppConfig.COUNT_DOWN_CALL_TIME starts as soon as the task is
 * constructed. Commands are ignored. If releaseResource does not cancel the timer in time, run
 * tells the peer the call ended and moves the state to CallEnd. Its success state is
 * CallIncomingEarlyMedia.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.webrct.interfaces.ICallStartTimer;
import cn.velnelix.webrct.interfaces.ICallStateBridege;

import java.util.concurrent.Future;

import org.linphone.core.LinphoneCall;

public class CallStateIncomingArrivedTask extends AbstractCallTask implements ICallStartTimer, DelayedTaskUtil.IDelayTaskInterface {
    private Future mFuture;

    public CallStateIncomingArrivedTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
        // Because the timer starts here, it runs even if checkConsume is never called on this
        // task.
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
        return LinphoneCall.State.CallIncomingEarlyMedia;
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
        mFuture = DelayedTaskUtil.delayRunTask(this, AppConfig.COUNT_DOWN_CALL_TIME);

    }
}
