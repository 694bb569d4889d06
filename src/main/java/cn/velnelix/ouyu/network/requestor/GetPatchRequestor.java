/*
 * Fetches patch information for the stored phone number and keeps the returned data for later
 * reads. call() hashes the number, waits 1.5 seconds, then sends the request. The response data is
 * stored in mPatch only when the result code equals "00000". Any other code throws inside the
 * success consumer, so RxJava hands it to the error consumer, which only logs it. getPatch()
 * returns whatever was last stored.
 */
package cn.velnelix.ouyu.network.requestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.PatchVersionType;
import cn.velnelix.ouyu.network.respentity.PatchResp;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.functions.Consumer;

/**
 * 同步-获取补丁信息
 */
public class GetPatchRequestor implements SyncRequestor
{
    /**
     * Stays null until a successful response is handled; a later failed request leaves the earlier
     * value in place.
     */
    private PatchResp.Data mPatch;


    @Override
    public void call()
    {
        String phone = UserInfoManager.getNumber();
        // With no stored number the call returns at once, and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // The request key is the MD5 of the SHA-256 of the phone number, so the body carries a
        // hash rather than the number itself.
        String patchNo = Utils.MD5(Utils.SHA256(phone));

        try {
            // Blocks the calling thread for 1500 ms. An interrupt is only printed, and the request
            // still goes out.
            Thread.sleep(1000 + 500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        LogUtil.i("GetPatchRequestor start");
        HttpRequestUtil.getUserService().getPatch(Utils.toJson(new PatchVersionType(patchNo)))
                .flatMap(new FlatMap<PatchResp>(PatchResp.class))
                .subscribe(new Consumer<PatchResp>()
                {
                    @Override
                    public void accept(PatchResp result) throws Exception
                    {
                        if ("00000".equals(result.code)) {
                            mPatch = result.data;

                            LogUtil.i("GetPatchRequestor success");
                        }
                        else {
                            LogUtil.i("GetPatchRequestor error");

                            throw new OuYuException(result.msg);
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        throwable.printStackTrace();

                        LogUtil.d(throwable.getMessage());
                    }
                });
    }

    public PatchResp.Data getPatch()
    {
        return mPatch;
    }
}
