/*
 * Submits feedback text. The content is wrapped in FeedbackContent, and ChiperReq supplies the
 * uuid and encoded data. These are sent to the feedback service on the IO scheduler, and the reply
 * is mapped through EncrypMap to a String.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.ChiperReq;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.network.respentity.FeedbackContent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SubmitFeedbackRequestor extends AbstractRequestor<String>
{
    private String mContent;
    public SubmitFeedbackRequestor(String content)
    {
        mContent = content;
    }

    @Override
    protected Observable<String> getObservable()
    {
        FeedbackContent feedbackContent = new FeedbackContent(mContent);
        ChiperReq<FeedbackContent> input = new ChiperReq<>(feedbackContent);
        return HttpRequestUtil.getFadebackService().submit(input.uuid, input.getChiperData()).subscribeOn(Schedulers.io()).flatMap(new EncrypMap<>(String.class));
    }
}
