/*
 * Starts restore requests through RecoveryRequestor and cancels the most recent one.
 */
package cn.velnelix.ouyu.activity.recover;

import cn.velnelix.ouyu.database.entity.RecoverMessage;
import cn.velnelix.ouyu.dbrequestor.RecoveryRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class RecoverModel {

    private RecoveryRequestor mRequestor;

    public void recover(RecoverMessage message, final HttpCallback<Boolean> callback) {
        // A new requestor is built from each call's message.
        mRequestor = new RecoveryRequestor(message);
        mRequestor.sendReq(callback);
    }

    /**
     * Does nothing before the first recover call and affects only the latest requestor.
     */
    public void cancel() {
        if (mRequestor != null) {
            mRequestor.cancel();
        }
    }
}
