package cn.velnelix.webrct.webcalltask;

import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.WelvaniaCall;

/**
 * Moves the call back to Idle; it holds no timer, so releaseResource has nothing to free.
 */
public class CallStateIdleTask extends AbstractCallTask {


    public CallStateIdleTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public WelvaniaCall.State createSuccessState() {
        return WelvaniaCall.State.Idle;
    }

    @Override
    public void releaseResource() {

    }
}
