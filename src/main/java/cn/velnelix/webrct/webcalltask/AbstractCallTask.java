/*
 * Base for the call-state tasks. Each subclass names a success state, and the checkConsume
 * variants push that state, an explicit state or Error into the shared ICallStateBridege.
 * acceptCmd does nothing by default, and releaseResource lets subclasses cancel timers.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.LinphoneCall;

public abstract  class AbstractCallTask {

    public ICallStateBridege mCallStateBridege;

    public AbstractCallTask(ICallStateBridege callStateBridege) {
        mCallStateBridege = callStateBridege;
    }
    public abstract LinphoneCall.State createSuccessState();
    /**
     * Only nextState reaches the bridge; the cmd argument is not used here.
     */
    public void checkConsume(LinphoneCall.State nextState,CMD cmd){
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


    LinphoneCall.State createEndState(){
        return LinphoneCall.State.CallEnd;
    }
    LinphoneCall.State createErrorState(){
        return LinphoneCall.State.Error;
    }

}
