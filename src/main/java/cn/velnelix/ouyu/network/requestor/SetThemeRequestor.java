/*
 * Sends the stored skin id and the hardware id to the set-theme service. A channel value from the
 * shared Encryptor becomes the uuid. The JSON body is encoded by that Encryptor and
 * Base64-wrapped. Both are sent on the IO scheduler, with the reply mapped through EncrypMap into
 * a SetThemeResult.
 */
package cn.velnelix.ouyu.network.requestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.SetThemeReq;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.network.respentity.SetThemeResult;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.linphone.core.Encryptor;

public class SetThemeRequestor extends AbstractRequestor<SetThemeResult>
{
    @Override
    protected Observable<SetThemeResult> getObservable()
    {
        String uuid = "";
        Encryptor encryptor = SeekerServiceManager.getInstance().getEncryptor();
        if (encryptor != null) {
            byte[] _uuid = encryptor.getChannelInfomation(0, 25);
            if (_uuid != null) {
                uuid = new String(_uuid);
            }
        }
        // A null encryptor or an empty channel value throws before anything is sent, which keeps
        // encryptor non-null for encode below.
        if (TextUtils.isEmpty(uuid)) {
            throw new OuYuException("get setting uuid is null");
        }

        SetThemeReq setThemeReq = new SetThemeReq(UserInfoManager.getHWID(),
                SpUtil.readString("skin_id", "0"));

        String inputJson = Utils.toJson(setThemeReq);

        byte[] encrypData = encryptor.encode(inputJson.getBytes());

        final String chiperData = Utils.setBase64Encryption(encrypData);

        return HttpRequestUtil.getSetThemeService().getSetTheme(uuid, chiperData).subscribeOn(Schedulers.io()).flatMap(new EncrypMap<>(SetThemeResult.class));
    }
}
