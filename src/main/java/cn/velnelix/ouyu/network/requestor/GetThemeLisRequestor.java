/*
 * Requests the theme list. A ChiperReq wraps a default ThemeReq, and its uuid and encoded data go
 * to the theme service on the IO scheduler. The reply is mapped through EncrypMap into a SkinList.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.ChiperReq;
import cn.velnelix.ouyu.network.reqentity.ThemeReq;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.network.respentity.SkinList;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class GetThemeLisRequestor extends AbstractRequestor<SkinList>
{
    @Override
    protected Observable<SkinList> getObservable()
    {
        ChiperReq<ThemeReq> info = new ChiperReq<>(new ThemeReq());

        return HttpRequestUtil.getThemeService().getThemeListData(info.uuid, info.getChiperData())
                .subscribeOn(Schedulers.io()).flatMap(new EncrypMap<>(SkinList.class));
    }
}
