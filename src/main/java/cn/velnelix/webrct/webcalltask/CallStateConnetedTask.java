/*
 * Call task for the connected phase. Its success state is Connected, commands fall through to the
 * empty base handler, and there is no timer or other resource to release.
 */
package cn.velnelix.webrct.webcalltask;

import cn.velnelix.ouyu.database.entity.CMD;
import cn.velnelix.webrct.interfaces.ICallStateBridege;

import org.linphone.core.LinphoneCall;

public class CallStateConnetedTask extends AbstractCallTask {
    public CallStateConnetedTask(ICallStateBridege callStateBridege) {
        super(callStateBridege);
    }

    @Override
    public void acceptCmd(CMD cmd) {
        super.acceptCmd(cmd);
    }

    @Override
    public LinphoneCall.State createSuccessState() {
        return LinphoneCall.State.Connected;
    }


    @Override
    public void releaseResource() {

    }
}
