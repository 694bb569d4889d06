/*
 * Reports this device's push identity to the server: the JPush registration id is bundled with the
 * user number, the platform string "Android", the lower-cased device manufacturer and the server
 * mark into a PushEntity, which SubmitPushTokenRequestor sends.
 */
package cn.velnelix.ouyu.service;

import android.content.Context;
import android.os.Build;

import cn.velnelix.ouyu.entity.ServerInfo;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.SubmitPushTokenRequestor;
import cn.velnelix.ouyu.network.respentity.PushEntity;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.jpush.android.api.JPushInterface;

import timber.log.Timber;

/**
 * Seeker控制器
 */

public class SeekerPresenter {

    public void submitOuYuPushId(Context context){
        String registrationId = JPushInterface.getRegistrationID(context);

        Timber.d("registrationId -> %s", registrationId);

        PushEntity pushEntity = new PushEntity(
                registrationId,
                UserInfoManager.getNumber(),
                "Android",
                OuyuUtil.corvertManufacturerToLowerCase(Build.MANUFACTURER),
                ServerInfo.getServerMark()
                );

        // Each callback only logs; an error is written as a warning and the submission is not
        // retried here.
        new SubmitPushTokenRequestor(pushEntity).sendReq(new HttpCallback() {
            @Override
            public void onLogining() {
                Timber.d("onLogining");
            }

            @Override
            public void onSuccess(Object result) {
                Timber.d("onSuccess -> %s", result);
            }

            @Override
            public void onError(OuYuException e) {
                Timber.w(e);
            }
        }, false);
    }

}
