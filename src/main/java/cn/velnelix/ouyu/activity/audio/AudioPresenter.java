/*
 * Runs the decode request for an encrypted file and forwards its result to the IAudioView passed
 * to the constructor.
 */
package cn.velnelix.ouyu.activity.audio;

import cn.velnelix.ouyu.dbrequestor.DecodeFilePathRequestor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

public class AudioPresenter {
    private IAudioView mView;
    public AudioPresenter(IAudioView view){
        mView = view;
    }

    public void decode(String originPath){
        // Each callback maps one-to-one: onLogining to onLoading, onSuccess with the path to
        // onLoaded, and onError to onError.
        new DecodeFilePathRequestor(originPath).sendReq(new HttpCallback<String>() {

            @Override
            public void onLogining() {
                mView.onLoading();
            }

            @Override
            public void onSuccess(String path) {
                mView.onLoaded(path);
            }

            @Override
            public void onError(OuYuException exp) {
                mView.onError(exp);
            }
        });
    }
}
