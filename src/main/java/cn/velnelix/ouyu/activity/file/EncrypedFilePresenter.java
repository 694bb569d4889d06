/*
 * Presenter that sits between the file-manager view and EncrypedFileModel. It opens files (oudoc
 * documents in the editor, everything else after decoding), deletes files, sends a file as a
 * message and loads a picked Uri. Results and failures are passed back through IEncrypedFileView
 * callbacks and toasts. Sending a file starts an upload and a database save one after the other,
 * and on a successful upload it rewrites the message content and sends the message as a direct or
 * group message.
 */
package cn.velnelix.ouyu.activity.file;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.edit.EditOudocActivity;
import cn.velnelix.ouyu.activity.photo.SimplePhotoPreviewActivity;
import cn.velnelix.ouyu.chat.msg.send.P2PFileMessage;
import cn.velnelix.ouyu.chat.msg.send.P2PResourceMessage;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.FileOpenUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

public class EncrypedFilePresenter {
    private EncrypedFileModel mModel;
    private IEncrypedFileView mView;

    public EncrypedFilePresenter(IEncrypedFileView view) {
        mView = view;
        mModel = new EncrypedFileModel();
    }

    public void playFile(final Activity act, final OuYuFile file) {
        // Type 2 is routed to the photo preview once the file is decoded.
        final boolean isImgFile = file.type == 2;

        // Oudoc files open straight in the editor without decoding. The path travels in
        // msg_content of a temporary Message, along with an int extra of -1.
        if (OuYuResourceUtil.isOudoc(file.local_path)) {
            Message message = new Message();
            message.file_name = file.filename;
            message.type = file.type;
            message.msg_content = file.local_path;
            IntentUtil.startActivityIntent(act,
                    new IntentUtil.IntentBuilder()
                            .addIntExtra(-1)
                            .addObjectExtra(message)
                            .build(act, EditOudocActivity.class));
        } else {
            // Any other file is decoded first, and the callback receives the path of the decoded
            // copy.
            mModel.decodeFile(file.local_path, new HttpCallback<String>() {
                @Override
                public void onLogining() {

                }

                @Override
                public void onSuccess(String local_decoded_path) {
                    if (isImgFile) {
                        IntentUtil.startActivityIntent(act,
                                new IntentUtil.IntentBuilder()
                                        .addStringExtra(local_decoded_path)
                                        .build(act, SimplePhotoPreviewActivity.class)
                        );

                    } else {
                        // When no app can open the decoded file, the view shows its cannot-open
                        // dialog.
                        if (!FileOpenUtil.getInstance().openFile(act, local_decoded_path,
                                file.filename, file.convertToMessage())) {
                            mView.onFileOpenFailed();
                        }
                    }
                }

                @Override
                public void onError(OuYuException e) {
                    mView.onError(e);
                    // Decoding failures are reported to the view and also shown as a toast.
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_file_decode_fail));
                }
            });
        }
    }

    public void deleteFile(final OuYuFile file) {
        mModel.deleteFile(file, new HttpCallback<Boolean>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // The delete result is forwarded as onLoaded, which makes the activity refresh its
                // pages.
                mView.onLoaded(aBoolean);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }

    public void sendFileMsg(String to_user_id, String file_path, String file_name, boolean toTeam) {
        // A missing file stops the send with no message and no callback.
        if (!FileUtil.isFileExists(file_path)) {
            return;
        }
        P2PFileMessage msg = new P2PFileMessage(to_user_id, file_path);
        msg.file_name = file_name;

        // uploadResource sets msg_content to the file path before the message is converted, so the
        // copy saved to the database here also carries the path. Both calls are asynchronous, and
        // nothing here fixes which one finishes first.
        uploadResource(msg, file_path, false, toTeam);
        saveMessageToDb(msg.convertToDbMessage());
    }

    private void uploadResource(final P2PResourceMessage msg, String msg_content, boolean isCombine, final boolean toTeam) {
        msg.msg_content = msg_content;

        mModel.uploadResource(msg.convertToDbMessage(), isCombine, new HttpCallback<Message>() {

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Message dbMessage) {
                // After a successful upload, the content becomes a display name: file_name, or the
                // path if that is empty, passed through getFileNameWithoutUUID$ENCSubfix and then
                // getUnDuplicateFileName. The resource ids come from the uploaded record, and the
                // message then goes to a group or a single user.
                String fileName = TextUtils.isEmpty(msg.file_name) ? msg.msg_content : msg.file_name;
                msg.msg_content = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(fileName);
                msg.msg_content = FileUtil.getUnDuplicateFileName(msg.msg_content);
                msg.msg_resourceuuid = dbMessage.msg_resourceuuid;
                msg.msg_newresourceuuid = dbMessage.msg_newresourceuuid;
                if (toTeam) {
                    SendMessageTask.sendGroupMessage(msg);
                } else {
                    SendMessageTask.send(msg,0);
                }
            }

            @Override
            public void onError(OuYuException e) {
            }
        });
    }

    private void saveMessageToDb(final Message message) {
        // The send event is posted before the save starts, so listeners see the message without
        // waiting for the database.
        EventManager.sendSendMessageEvent(message);

        mModel.saveMessage(message, new HttpCallback<Message>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Message obj) {
                // Once saved, the view shows its forwarded toast.
                mView.onSendMessage(obj);
            }

            @Override
            public void onError(OuYuException e) {

            }
        });
    }

    public void loadFile(Uri source) {
        mModel.loadFile(source, new HttpCallback<String>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(String file_path) {
                // The loaded path goes to the view, which builds an OuYuFile from it and asks
                // whether to send it.
                mView.onGetFile(file_path);
            }

            @Override
            public void onError(OuYuException e) {
                // The view closes its progress dialog first, and then the failure toast is shown.
                mView.onGetFileError();
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.encryped_file_manager_receive_file_fail));
            }
        });
    }
}
