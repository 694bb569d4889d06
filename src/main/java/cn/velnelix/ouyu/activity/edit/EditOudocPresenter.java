/*
 * Runs DecodeFileRequestor for a message and passes its callbacks to the view, checking the
 * returned file first.
 */
package cn.velnelix.ouyu.activity.edit;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.DecodeFileRequestor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.util.FileUtil;

public class EditOudocPresenter {
    private IEditOudocView mView;

    public EditOudocPresenter(IEditOudocView baseView) {
        this.mView = baseView;
    }

    public void decode(Message msg) {
        //文档解密
        new DecodeFileRequestor(msg).sendReq(new HttpCallback<String>() {
            @Override
            public void onLogining() {
                // The requestor's onLogining start callback is passed on as onLoading.
                mView.onLoading();
            }

            @Override
            public void onSuccess(String filePath) {
                // A missing or zero-byte file counts as a failure and goes through this callback's
                // own onError, so the view gets onError instead of onLoaded.
                if(FileUtil.isFileExists(filePath) && FileUtil.getFileSize(filePath) > 0) {
                    mView.onLoaded(filePath);
                }else {
                    onError(new OuYuException("file not exist"));
                }
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }
}
