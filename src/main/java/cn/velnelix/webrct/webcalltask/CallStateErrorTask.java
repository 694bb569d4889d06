/*
 * Call task that reports Error as its success state, so checkConsume and checkConsumeError both
 * set Error. It has nothing to release.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.LinphoneCall;

public class CallStateErrorTask extends AbstractCallTask {
    public CallStateErrorTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.Error;
    }

    @Override
    public void releaseResource() {

    }
}
