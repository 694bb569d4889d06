package cn.velnelix.ouyu.activity.recover;

import cn.velnelix.ouyu.database.entity.RecoverMessage;
import cn.velnelix.ouyu.dbrequestor.RecoveryRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class RecoverModel {

    private RecoveryRequestor mRequestor;

    public void recover(RecoverMessage message, final HttpCallback<Boolean> callback) {
        // The requestor is built from the first message only; later calls reuse it and ignore
        // their message.
        mRequestor = mRequestor == null ? new RecoveryRequestor(message) : mRequestor;
        mRequestor.sendReq(callback);
    }

    public void cancel() {
        // Does nothing if recover was never called.
        if (mRequestor != null) {
            mRequestor.cancel();
        }
    }
}
