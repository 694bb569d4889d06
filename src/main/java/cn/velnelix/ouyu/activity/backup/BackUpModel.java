/*
 * Holds the current backup file request. backUp replaces the stored requestor with a new one and
 * sends it; cancel acts on the latest one and does nothing before the first backUp.
 */
package cn.velnelix.ouyu.activity.backup;

import cn.velnelix.ouyu.dbrequestor.BackPackToFileRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class BackUpModel {

    private BackPackToFileRequestor mRequestor = null;

    public void backUp(int idleSecond, HttpCallback httpCallback) {
        // A new requestor is built from each call's idleSecond.
        mRequestor = new BackPackToFileRequestor(idleSecond);
        mRequestor.sendReq(httpCallback);
    }

    public void cancel() {
        if (mRequestor != null) {
            mRequestor.cancel();
        }
    }

}
