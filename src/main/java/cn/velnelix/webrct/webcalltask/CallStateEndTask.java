package cn.velnelix.webrct.webcalltask;

import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.WelvaniaCall;

/**
 * Moves the call to CallEnd; it holds no timer, so releaseResource has nothing to free.
 */
public class CallStateEndTask  extends AbstractCallTask{
    public CallStateEndTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public WelvaniaCall.State createSuccessState() {
        return WelvaniaCall.State.CallEnd;
    }

    @Override
    public void releaseResource() {

    }
}
