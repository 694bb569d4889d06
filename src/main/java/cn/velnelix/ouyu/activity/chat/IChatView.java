/*
 * Callbacks a chat screen implements to receive results from its presenter: deletions, decoded
 * files, voice playback, file states, contacts, group data and sent messages.
 */
package cn.velnelix.ouyu.activity.chat;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.Message;

import java.util.List;

/**
 * The base view is typed with a list of messages, so onLoaded on a chat screen receives the loaded
 * message batch.
 */
public interface IChatView extends OuYuBaseView<List<Message>> {
    void onDeleteSuccess(Message message);

    void onDecodeResult(Message message, String decodeFile);

    void onShareSuccess();

    void onPlayVoiceComplate(boolean error);

    void onFileDecoding();

    void onGetContactor(String convertContractor);

    void onFileDecoded(boolean b);

    void onFileOpenFailed();

    void onDownloading(Message mData);

    void onGetGroup(Group group);

    void onSendMessage(Message message);
}
