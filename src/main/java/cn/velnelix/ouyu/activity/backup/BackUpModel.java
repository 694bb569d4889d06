package cn.velnelix.ouyu.activity.backup;

import cn.velnelix.ouyu.dbrequestor.BackPackToFileRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class BackUpModel {

    private BackPackToFileRequestor mRequestor = null;

    public void backUp(int idleSecond, HttpCallback httpCallback) {
        // The requestor is built once. Later calls reuse it, so a different idleSecond is ignored
        // after the first call.
        mRequestor = mRequestor == null ? new BackPackToFileRequestor(idleSecond) : mRequestor;
        mRequestor.sendReq(httpCallback);
    }

    /**
     * Does nothing if backUp was never called.
     */
    public void cancel() {
        if (mRequestor != null) {
            mRequestor.cancel();
        }
    }

}
