/*
 * Call task that reports CallEnd as its success state. It keeps the base no-op command handling
 * and has nothing to release.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.LinphoneCall;

public class CallStateEndTask  extends AbstractCallTask{
    public CallStateEndTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.CallEnd;
    }

    @Override
    public void releaseResource() {

    }
}
