/*
 * Callbacks through which a view receives a file location, fetch or open failures, and a message
 * to send.
 */
package cn.velnelix.ouyu.activity.file;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Message;

public interface IEncrypedFileView extends OuYuBaseView<Boolean> {

    void onGetFile(String location);

    void onGetFileError();

    void onFileOpenFailed();

    void onSendMessage(Message message);
}
