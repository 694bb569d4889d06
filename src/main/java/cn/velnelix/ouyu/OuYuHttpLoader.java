/*
 * HOLDER is the single instance. loadIdleMembers wraps the hash in a JSON string under the "data"
 * key and sends it to the number-selection endpoint. The response, parsed as VirtualNumber, is
 * delivered asynchronously to the callback.
 */
package cn.velnelix.ouyu;

import cn.velnelix.ouyu.base.Servers;
import cn.velnelix.ouyu.entity.VirtualNumber;
import cn.velnelix.ouyu.http.HttpRequestUtils;
import cn.velnelix.ouyu.http.RequestOption;
import cn.velnelix.ouyu.listeners.LoadIdleNumberCallback;

import java.util.HashMap;

/**
 * 加载网络
 */
public class OuYuHttpLoader {

    private OuYuHttpLoader() {
    }

    protected static OuYuHttpLoader HOLDER = new OuYuHttpLoader();

    public void loadIdleMembers(String hash, LoadIdleNumberCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        String template = "{\"hash\":\"{hash}\"}";
        // For example, hash "ab12" yields {"hash":"ab12"}. A null hash becomes the text null
        // because of the "" + hash concatenation.
        String requestString = template.replace("{hash}",
                "" + hash );
        map.put("data", requestString);

        RequestOption option = new RequestOption.Builder(Servers.getChoseNumberRequest())
                .setResponseType(VirtualNumber.class)
                .setMethod(1)
                .setDatas(map).build();

        HttpRequestUtils.getInstance().requestAsync(option, callback);
    }
}
