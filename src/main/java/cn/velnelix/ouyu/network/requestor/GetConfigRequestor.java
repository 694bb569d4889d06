/*
 * Synchronously posts the uuid and chip data to the client config endpoint and keeps the body text
 * for getResult.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.config.ConstServer;
import cn.velnelix.ouyu.network.OkHttpRequestUtl;
import cn.velnelix.ouyu.network.reqentity.OkHttpKeyValue;

import java.io.IOException;

import okhttp3.Response;

public class GetConfigRequestor implements SyncRequestor {

    private String uuid;
    private String chip_data;
    private String mResult;

    public GetConfigRequestor(String uuid, String chip_data) {
        this.uuid = uuid;
        this.chip_data = chip_data;
    }

    @Override
    public void call() {
        String url = ConstServer.getBaseServer() + "backend/get_client_config";
        Response response = OkHttpRequestUtl.getInstance().post(url, new OkHttpKeyValue("uuid", uuid), new OkHttpKeyValue("chip_data", chip_data));
        try {
            // The body is read to a string once; if reading fails, mResult stays null.
            mResult = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until call has read a body.
     */
    public String getResult(){
        return mResult;
    }

}
