/*
 * Decides whether an outgoing call goes through the WebRtc core or falls back to CallActivity.
 * checkVersionNumber checks the network, then in a delayed task reads the contact's stored client
 * type and version, or fetches them with getAccountInfo when they are missing, and passes the
 * verdict to isWebRtcClient. getAccountInfo keeps at most one pending callback in the static
 * table, keyed by number and matched by message id, so a newer lookup replaces an older one and
 * late replies are dropped. isWebRtcClient either starts CallActivity or calls makeCall on the
 * core when it is idle.
 */
package cn.velnelix.ouyu.activity.webrtc;

import android.app.Activity;
import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.AccountInfoCallback;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.GetAccountInfoRequestor;
import cn.velnelix.ouyu.network.respentity.AccountInfoResp;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.UIUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import java.util.Hashtable;

import org.linphone.core.LinphoneCall;

public class WebRtcCallHelper {

    /**
     * Holds at most one entry, because setCallback and cancel both clear the whole table before
     * anything else.
     */
    private static Hashtable<String, AccountInfoCallback> mCallBack = new Hashtable<>();

    /**
     * 是否使用CreativeToGether版本正确的判断
     *
     * @param clientType    发布类型
     * @param clientVersion 发布版本
     */
    private static boolean checkWebRtcClientVersion(String clientType, String clientVersion) {
        // An empty or non-numeric version leaves versionCode at 0, which fails every threshold
        // below.
        int versionCode = 0;
        try {
            if (!TextUtils.isEmpty(clientVersion)) {
                versionCode = Integer.parseInt(clientVersion);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The type is matched case-insensitively and the version must be strictly above that
        // type's threshold, so Android 237 passes while 236 does not; an unknown type always
        // returns false.
        if ("Android".equalsIgnoreCase(clientType)) {
            if (versionCode > 236) {
                return true;
            }
        } else if ("ThreeDefense".equalsIgnoreCase(clientType)) {
            if (versionCode > 231) {
                return true;
            }
        } else if ("IOS".equalsIgnoreCase(clientType)) {
            if (versionCode > 101) {
                return true;
            }
        } else if ("TouchPhone".equalsIgnoreCase(clientType)) {
            if (versionCode > 108) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查客户端版本号是否支持WebRtc通话
     *
     * @param activity
     */
    public static void checkVersionNumber(final Activity activity, final CallActivity.CallParam param) {
        // Without a network it only shows a toast and returns, and does not fall back to
        // CallActivity.
        if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
            ToastUtil.toast(UIUtil.getString(R.string.please_check_network_availability));
            return;
        }
        LogUtil.i("isH265EncoderSupport=" + AppUtil.isH265EncoderSupport());
        LogUtil.i("isH265DecoderSupport=" + AppUtil.isH265DecoderSupport());
        // The lookup runs through DelayedTaskUtil with a delay of 0; the busy toast in
        // isWebRtcClient is posted separately through UIUtil.post.
        DelayedTaskUtil.delayRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
            @Override
            public void run() {
                Contactor contactor = DaoFactory.getContactorDao().getByUserName(param.number);
                // Cached client info on the contact avoids a network request; the version fields
                // are copied into param only when WebRtc is chosen.
                if (contactor != null && !contactor.clintInfoIsEmpty()) {
                    boolean useWebRtc = checkWebRtcClientVersion(contactor.getClintType(), contactor.getClintVesion());
                    if (useWebRtc) {
                        param.versionCode = contactor.getClintVesion();
                        param.versionType = contactor.getClintType();
                        isWebRtcClient(true, activity, param);
                    } else {
                        isWebRtcClient(false, activity, param);
                    }
                } else {
                    getAccountInfo(param.number,  new HttpCallback<AccountInfoResp>() {
                        @Override
                        public void onLogining() {
                        }

                        @Override
                        public void onSuccess(AccountInfoResp response) {
                            if(param != null){
                                param.versionCode = response.apk_version;
                                param.versionType = response.client_type;
                                // When both fields are empty the lookup counts as failed, and
                                // onError then still chooses WebRtc; when only one is empty, the
                                // version check decides.
                                if(TextUtils.isEmpty(param.versionCode) && TextUtils.isEmpty(param.versionType)){
                                    onError(new OuYuException("param error"));
                                    return;
                                }
                            }
                            boolean useWebRtc = checkWebRtcClientVersion(response.client_type, response.apk_version);
                            isWebRtcClient(useWebRtc, activity, param);
                        }

                        @Override
                        public void onError(OuYuException e) {
                            //出错时默认使用WebRtc呼叫
                            isWebRtcClient(true, activity, param);
                        }
                    });
                }
            }
        }, 0);
    }


    /**
     * 获取指定账号的客户端版本信息
     *
     * @param number
     * @param callback
     */
    public static void getAccountInfo(String number,  HttpCallback<AccountInfoResp> callback) {
        // Each request gets a fresh message id, and a reply must carry the matching id for the
        // caller's callback to run.
        final String msgId = EMMessageUtil.getUniqueMessageId();
        // Replaces any pending lookup, for this number or any other, because setCallback clears
        // the table first.
        setCallback(number, new AccountInfoCallback(msgId, callback));
        new GetAccountInfoRequestor(number, msgId).sendReq(new HttpCallback<AccountInfoResp>() {
            @Override
            public void onLogining() {
                // Progress is matched by the local msgId and leaves the entry in place.
                AccountInfoCallback accountInfoCallback = getCallback(number);
                if (accountInfoCallback != null && accountInfoCallback.getCallBack(msgId) != null)
                    accountInfoCallback.getCallBack(msgId).onLogining();
            }

            @Override
            public void onSuccess(AccountInfoResp response) {
                AccountInfoCallback accountInfoCallback = getCallback(number);
                // Success is matched by the id echoed in response.msg_id, while errors use the
                // local msgId; a reply for a superseded request finds no callback and is only
                // logged.
                if (accountInfoCallback != null && accountInfoCallback.getCallBack(response.msg_id) != null) {
                    accountInfoCallback.getCallBack(response.msg_id).onSuccess(response);
                    // Clearing after delivery means a duplicate reply for the same id is ignored.
                    WebRtcCallHelper.cancel(number);
                    LogUtil.d("-----------onCallback success");
                } else {
                    LogUtil.d("-----------onCallback success ignore");
                }
            }

            @Override
            public void onError(OuYuException error) {
                AccountInfoCallback accountInfoCallback = getCallback(number);
                if (accountInfoCallback != null && accountInfoCallback.getCallBack(msgId) != null) {
                    accountInfoCallback.getCallBack(msgId).onError(error);
                    WebRtcCallHelper.cancel(number);
                    LogUtil.d("-----------onCallback error");
                } else {
                    LogUtil.d("-----------onCallback error ignore");
                }
            }
        },false);
    }

    /**
     * 是否是Webrtc客户端，不是的开启CallActivity走老的SIP协议
     *
     * @param useWebRtc
     */
    private static void isWebRtcClient(final boolean useWebRtc, final Activity activity, final CallActivity.CallParam param) {
        // Even when useWebRtc is true, an audio call goes to CallActivity if the WebRtc setting
        // from UserInfoManager is off; video calls always try the core.
        if (useWebRtc) {
            //是CreativeTogether且音频直接走老的SIP协议
            if (!param.isVideo && !UserInfoManager.getWebRtcIsOpen()) {
                CallActivity.start(activity, param);
            } else {
                SeekerService seekerService = null;
                try {
                    seekerService = SeekerServiceManager.getInstance().getService();
                } catch (InizilaizeException e) {
                    e.printStackTrace();
                    // A failed service lookup falls back to the older call screen.
                    CallActivity.start(activity, param);
                    return;
                }
                if (seekerService != null) {
                    IWebRtcCall iWebRtcCall = seekerService.getWebRtcCore();
                    if (iWebRtcCall != null) {
                        // Only an Idle core starts a new call; any other state means a call is
                        // already in progress, so the user only gets a toast posted to the UI
                        // thread.
                        if (iWebRtcCall.getGlobCallState() == LinphoneCall.State.Idle) {
                            iWebRtcCall.makeCall(param.number, param.isVideo, param.versionCode, param.versionType);
                        } else {
                            UIUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toast(UIUtil.getString(R.string.you_are_already_in_a_call_you_cannot_dial_again));
                                }
                            });
                        }
                    }
                }
            }
        } else {
            CallActivity.start(activity, param);
        }
    }

    private static void setCallback(String id, AccountInfoCallback callback) {
        // Clearing before the put keeps only the newest lookup.
        mCallBack.clear();
        mCallBack.put(id, callback);
    }

    private static AccountInfoCallback getCallback(String id) {
        // A miss returns null, which the reply handlers treat as a stale reply and only log.
        if (mCallBack != null && mCallBack.containsKey(id)) {
            return mCallBack.get(id);
        }
        return null;
    }

    public static void cancel(String id) {
        // Clears every entry whatever id is passed.
        mCallBack.clear();
    }
}
