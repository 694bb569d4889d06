/*
 * Loads the image messages for a user name around a given message through
 * LoadImageMessagesRequestor and forwards each callback stage to the IPhotoPreview view:
 * onLogining becomes onLoading, success becomes onLoaded with the PreviewMessages, and errors go
 * to onError.
 */
package cn.velnelix.ouyu.activity.photo;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.LoadImageMessagesRequestor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

public class PhotoPreviewPresenter{

    private IPhotoPreview mView;

    public PhotoPreviewPresenter(IPhotoPreview iPhotoPreview){

        // The view is held for the presenter's whole lifetime.
        this.mView = iPhotoPreview;

    }

    public void loadImageMessages(String number,Message message){

        new LoadImageMessagesRequestor(number,message).sendReq(new HttpCallback<IPhotoPreview.PreviewMessages>() {
            @Override
            public void onLogining() {
                mView.onLoading();
            }

            @Override
            public void onSuccess(IPhotoPreview.PreviewMessages trancfer) {

                mView.onLoaded(trancfer);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });

    }

}
