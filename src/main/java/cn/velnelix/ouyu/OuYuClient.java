package cn.velnelix.ouyu;

import cn.android.volley.RequestQueue;
import cn.android.volley.toolbox.Volley;
import cn.velnelix.ouyu.listeners.LoadIdleNumberCallback;

/**
 * 欧玉client
 */
public class OuYuClient {

    private static RequestQueue sRequestQueue;

    /**
     * 请求使用的HTTPLook
     * @return RequestQueue
     */
    public static RequestQueue getVolley() {
        // Throws OuYuNotInitException before OuYuSDK.init; the request queue is built once and shared.
        OuYuSDK.checkInitilize();
        synchronized (OuYuClient.class) {
            if (sRequestQueue == null) {
                sRequestQueue = Volley.newRequestQueue(OuYuSDK.getContext());
            }
            return sRequestQueue;
        }
    }

    /**
     * 加载空闲欧玉ID
     * @param hash hash
     * @param callback callback
     */
    public static void loadOuYuNumbers(String hash, LoadIdleNumberCallback callback) {
        OuYuHttpLoader.HOLDER.loadIdleMembers(hash, callback);
    }

    /**
     * Only static helpers, so no instances.
     */
    private OuYuClient() {
    }

}
