/*
 * Posts JSON data to the encryption service and keeps the FlatMap-converted reply as raw bytes,
 * recording whether a failure was a connection error.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.respentity.BaseResp;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetEncrypInfoRequestor implements SyncRequestor {

    private String data;
    private byte[] resp;
    /**
     * Set only by the error consumer; it stays false when the call succeeds.
     */
    private boolean isNetError = false;

    public GetEncrypInfoRequestor(String data) {
        this.data = data;
    }

    public byte[] getResult() {
        return resp;
    }

    public boolean isNetError() {
        return isNetError;
    }

    @Override
    public void call() {
        // The data string is sent as an application/json request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new String(data));
        HttpRequestUtil.getEncrypService().getEncrypInfo(requestBody)
                .flatMap(new FlatMap(String.class)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String info) throws Exception {
                // resp gets the reply's bytes whether or not the parsed code equals 00000, so
                // callers must inspect the content themselves.
                BaseResp respXml = Utils.parseJson(info, BaseResp.class);
                if (respXml != null && "00000".equals(respXml.code)) {
                    resp = info.getBytes();
                } else {
                    resp = info.getBytes();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Matches on the simple class name, so only a class named exactly ConnectException
                // counts; resp stays null on any error.
                String errCode = throwable.getClass().getSimpleName();
                isNetError = "ConnectException".equals(errCode);
                LogUtil.d(throwable.getMessage());
            }
        });
    }

}
