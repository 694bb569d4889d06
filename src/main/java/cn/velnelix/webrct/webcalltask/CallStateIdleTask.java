/*
 * Call task that reports Idle as its success state. It keeps the base no-op command handling and
 * has nothing to release.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.LinphoneCall;

public class CallStateIdleTask extends AbstractCallTask {


    public CallStateIdleTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.Idle;
    }

    @Override
    public void releaseResource() {

    }
}
