package cn.velnelix.webrct.webcalltask;

import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.WelvaniaCall;

/**
 * One task per call state; checkConsume moves the bridge to a state, by default this task's
 * success state.
 */
public abstract  class AbstractCallTask {

    public ICallStateBridege mCallStateBridege;

    public AbstractCallTask(ICallStateBridege callStateBridege) {
        mCallStateBridege = callStateBridege;
    }
    public abstract WelvaniaCall.State createSuccessState();
    /**
     * Sets the given state instead of the success state; it is used for timeouts and refusals that
     * end the call.
     */
    public void checkConsume(WelvaniaCall.State nextState,CMD cmd){
       mCallStateBridege.setCallState(nextState);
    }

    public void checkConsume(){
        mCallStateBridege.setCallState(createSuccessState());
    }

    public void checkConsumeError(){
        mCallStateBridege.setCallState(createErrorState());
    }

    public void acceptCmd(CMD cmd){}

    public abstract  void releaseResource();


    WelvaniaCall.State createEndState(){
        return WelvaniaCall.State.CallEnd;
    }
    WelvaniaCall.State createErrorState(){
        return WelvaniaCall.State.Error;
    }

}
