/*
 * Builds an encrypted settings request. A channel value read from the shared Encryptor becomes the
 * uuid argument. The hardware id and app version code are serialized to JSON, encoded by the same
 * Encryptor and Base64-wrapped. Both values are sent on the IO scheduler, and the reply is passed
 * through EncrypMap as a SettingResp.
 */
package cn.velnelix.ouyu.network.requestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.SettingReq;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.network.respentity.SettingResp;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.linphone.core.Encryptor;

/**
 * 设置项请求
 */

public class GetSettingRequestor extends AbstractRequestor<SettingResp>
{
    @Override
    protected Observable<SettingResp> getObservable()
    {
        String uuid = "";
        Encryptor encryptor = SeekerServiceManager.getInstance().getEncryptor();
        if (encryptor != null) {
            byte[] _uuid = encryptor.getChannelInfomation(0, 25);
            if (_uuid != null) {
                uuid = new String(_uuid);
            }
        }
        // Throws before any request when the encryptor is null or returns no channel value. This
        // also guarantees that encryptor is non-null for the encode call below.
        if (TextUtils.isEmpty(uuid)) {
            throw new OuYuException("get setting uuid is null");
        }
        SettingReq.Chiper settingReq = new SettingReq.Chiper(UserInfoManager.getHWID(),
                AppUtil.getVersionCode(OuYuBaseApplication.getInstance()) + "");
        final String chiperData = Utils.setBase64Encryption(
                encryptor.encode(Utils.toJson(settingReq).getBytes()));
        return HttpRequestUtil.getUserService().getSetting(uuid, chiperData)
                .subscribeOn(Schedulers.io()).flatMap(new EncrypMap<>(SettingResp.class));
    }
}
