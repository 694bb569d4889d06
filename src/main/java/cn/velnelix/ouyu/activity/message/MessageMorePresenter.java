/*
 * Deletes a message through a DeleteMessageRequestor built from the message's user_name, and
 * reports only success to the given listener.
 */
package cn.velnelix.ouyu.activity.message;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.DeleteMessageRequestor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

public class MessageMorePresenter {

    public MessageMorePresenter() {

    }

    public void deleteMessage(final Message message, final IMessageDeletedListener listener) {
        // Error and login callbacks are empty, so the listener is never called when deletion
        // fails.
        new DeleteMessageRequestor(message.user_name, message).sendReq(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                listener.onMessageDeleted(message);
            }

            @Override
            public void onError(OuYuException error) {

            }

            @Override
            public void onLogining() {

            }
        });
    }

}
