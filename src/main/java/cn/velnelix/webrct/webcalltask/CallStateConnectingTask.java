/*
 * Outgoing connecting phase. A command starts a countdown of AppConfig.COUNT_DOWN_CALL_TIME and
 * immediately reports OutgoingEarlyMedia. If the countdown fires before releaseResource cancels
 * it, run records the reason Declined and moves the call to CallEnd.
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

/***
 * 拨打Outgoing call等待被叫回复中，在这个状态计算时间
 */
public class CallStateConnectingTask extends AbstractCallTask implements ICallStartTimer , DelayedTaskUtil.IDelayTaskInterface {
    private Future mFuture;

    public CallStateConnectingTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public void acceptCmd(CMD cmd) {
        super.acceptCmd(cmd);
        startTimer();
        checkConsume();
    }


    @Override
    public void releaseResource() {
        if(mFuture != null){
            // A null future means no command has arrived yet, so no timer exists. cancel(true) may
            // interrupt run if it is already executing.
            mFuture.cancel(true);
        }
    }

    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.OutgoingEarlyMedia;
    }

    /***
     * 等待被叫回复时间结束
     *
     * 1.对端没有回复判断为拒绝。
     */

    @Override
    public void run() {
        mCallStateBridege.setReason(Reason.Declined);
        checkConsume(createEndState(),null);
    }

    @Override
    public void startTimer() {
        mFuture = DelayedTaskUtil.delayRunTask(this,AppConfig.COUNT_DOWN_CALL_TIME);

    }
}
