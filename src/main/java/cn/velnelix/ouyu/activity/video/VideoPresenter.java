/*
 * Requests the decoding of a file path through DecodeFilePathRequestor and passes each callback
 * stage to the IVideoView: the start as onLoading, the decoded string as onLoaded, and failures as
 * onError.
 */
package cn.velnelix.ouyu.activity.video;

import cn.velnelix.ouyu.dbrequestor.DecodeFilePathRequestor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

public class VideoPresenter {

    private IVideoView mView;

    public VideoPresenter(IVideoView view) {
        mView = view;
    }

    public void decode(String path) {
        new DecodeFilePathRequestor(path).sendReq(new HttpCallback<String>() {
            @Override
            public void onLogining() {
                mView.onLoading();
            }

            @Override
            public void onSuccess(String response) {
                mView.onLoaded(response);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }
}
