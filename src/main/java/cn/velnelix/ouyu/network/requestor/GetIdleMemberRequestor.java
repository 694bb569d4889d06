/*
 * Requests idle members for a hash code, sending plain JSON and converting the reply into
 * RegistMember through FlatMap.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.respentity.RegistMember;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class GetIdleMemberRequestor extends AbstractRequestor<RegistMember> {

    private String mReqCode;

    public GetIdleMemberRequestor(String reqCode) {
        mReqCode = reqCode;
    }

    @Override
    protected Observable<RegistMember> getObservable() {
        // The code is placed verbatim; for example, code abc gives {"hash":"abc"}, and a null code
        // gives the text null.
        String content = "{\"hash\":\"{hash}\"}".replace("{hash}",""+mReqCode);
        return HttpRequestUtil.getUserService()
                .getIdleMembers(content).subscribeOn(Schedulers.io()).flatMap(new FlatMap(RegistMember.class));
    }

}
