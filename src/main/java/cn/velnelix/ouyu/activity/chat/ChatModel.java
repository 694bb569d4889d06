/*
 * Wraps each chat data operation in its own requestor object built from the caller's arguments and
 * starts it with sendReq, handing over the caller's HttpCallback. The requestors report results
 * through that callback, or report nothing when null is passed. Upload is the one operation not
 * sent through a requestor: it goes to a shared upload manager instance. The class holds no state
 * of its own, so any instance can be used for any chat.
 */
package cn.velnelix.ouyu.activity.chat;

import cn.velnelix.ouyu.business.uploader.OFileUploadManager;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.DecodeFileRequestor;
import cn.velnelix.ouyu.dbrequestor.DeleteMessageRequestor;
import cn.velnelix.ouyu.dbrequestor.DeleteSendedBurnMessageRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadChatTitleRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadGroupDetailRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadMessagesAfterTimeRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadMessagesRequestor;
import cn.velnelix.ouyu.dbrequestor.SaveMessageRequestor;
import cn.velnelix.ouyu.dbrequestor.UpdateMessageHasReadRequestor;
import cn.velnelix.ouyu.dbrequestor.UpdateMessageReadedRequestor;
import cn.velnelix.ouyu.dbrequestor.UpdateMessageStatusRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ChatModel {
    public void getUserName(String username, boolean isGroupChat, HttpCallback httpCallback) {
        LoadChatTitleRequestor request = new LoadChatTitleRequestor(username, isGroupChat);
        request.sendReq(httpCallback);
    }

    public void loadGroupInfo(String groupName, boolean filterMember, HttpCallback httpCallback) {
        LoadGroupDetailRequestor request = new LoadGroupDetailRequestor(groupName, filterMember);
        request.sendReq(httpCallback);
    }

    /**
     * The offset is passed to LoadMessagesRequestor unchanged; paging or any limit on batch size
     * is decided by that requestor, not here.
     */
    public void loadAllChatMessage(String username, long offset, HttpCallback httpCallback) {
        LoadMessagesRequestor request = new LoadMessagesRequestor(username, offset);
        request.sendReq(httpCallback);
    }

    /**
     * Same arguments as loadAllChatMessage, but they go to LoadMessagesAfterTimeRequestor, so the
     * offset is handled by that requestor's rules instead.
     */
    public void loadAllChatMessageById(String username, long offset, HttpCallback httpCallback) {
        LoadMessagesAfterTimeRequestor request = new LoadMessagesAfterTimeRequestor(username, offset);
        request.sendReq(httpCallback);
    }

    public void deleteSendSuccessBurnMessage(String chatName) {
        DeleteSendedBurnMessageRequestor deleteSendedBurnMessageRequestor = new DeleteSendedBurnMessageRequestor(chatName);
        // A null callback makes this fire-and-forget: the caller gets no success or failure
        // report.
        deleteSendedBurnMessageRequestor.sendReq(null);
    }

    public void markReaded(String username) {
        UpdateMessageReadedRequestor updateMessageReadedRequestor = new UpdateMessageReadedRequestor(username);
        // Also sent with a null callback, so nothing is told when the update finishes or fails.
        updateMessageReadedRequestor.sendReq(null);
    }

    public void deleteChatMessage(String username, Message message, HttpCallback httpCallback) {
        DeleteMessageRequestor deleteMessageRequestor = new DeleteMessageRequestor(username, message);
        deleteMessageRequestor.sendReq(httpCallback);
    }

    public void saveMessage(Message message, HttpCallback httpCallback) {
        SaveMessageRequestor request = new SaveMessageRequestor(message);
        request.sendReq(httpCallback);
    }

    public void updateMessage(Message message, HttpCallback httpCallback) {
        UpdateMessageStatusRequestor updateMessageStatusRequestor = new UpdateMessageStatusRequestor(message);
        updateMessageStatusRequestor.sendReq(httpCallback);
    }

    public void decodeFile(Message message, HttpCallback httpCallback) {
        DecodeFileRequestor decodeFileRequestor = new DecodeFileRequestor(message);
        decodeFileRequestor.sendReq(httpCallback);
    }

    public void markMessageReaded(Message message, HttpCallback httpCallback) {
        UpdateMessageHasReadRequestor hasReadRequestor = new UpdateMessageHasReadRequestor(message);
        hasReadRequestor.sendReq(httpCallback);
    }

    public void uploadResource(Message message, boolean isGroupChat, HttpCallback httpCallback) {
        // Unlike the other methods, this builds no requestor; the message, group flag and callback
        // go straight to the shared OFileUploadManager.HOLDER instance.
        OFileUploadManager.HOLDER.submit(message, isGroupChat, httpCallback);
    }
}
