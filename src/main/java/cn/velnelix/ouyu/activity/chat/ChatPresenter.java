/*
 * Presenter between a chat screen's IChatView and ChatModel: it builds, uploads, sends and stores
 * outgoing text, image, voice, video, file and rich-text messages, and it loads, deletes, cancels,
 * decodes, plays and opens existing ones. Every send path has the same shape: checkChatValidate
 * against the open chat number, build a P2P message, reuse a given msg_id when resending, then
 * either send at once or upload first through uploadResource and send from its success callback,
 * and finally saveMessageToDb. The open chat number from setChatContactor and the flags from
 * updateChatValidate decide whether a send to that chat goes ahead. uploadResource's callbacks
 * write status -1 through updateMessageStateToDb, and checkResend only acts on messages in that
 * status. onDestory cancels any pending file decode started by playFile.
 */
package cn.velnelix.ouyu.activity.chat;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.edit.EditOudocActivity;
import cn.velnelix.ouyu.activity.photo.PhotoBurnPreviewActivity;
import cn.velnelix.ouyu.activity.photo.PhotoPreviewActivity;
import cn.velnelix.ouyu.activity.photo.SimplePhotoPreviewActivity;
import cn.velnelix.ouyu.activity.video.IjkVideoPlayerAcitivity;
import cn.velnelix.ouyu.burn.BurnMessage;
import cn.velnelix.ouyu.business.downloader.OFileDownloadManager;
import cn.velnelix.ouyu.business.ofile.decoder.OFileDecoderManager;
import cn.velnelix.ouyu.chat.msg.send.P2PFileMessage;
import cn.velnelix.ouyu.chat.msg.send.P2PImageMessage;
import cn.velnelix.ouyu.chat.msg.send.P2PResourceMessage;
import cn.velnelix.ouyu.chat.msg.send.P2PRichTxtMessage;
import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.chat.msg.send.P2PVideoMessage;
import cn.velnelix.ouyu.chat.msg.send.P2PVoiceMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.CMDBurnMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.CMDCancelMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.CMDGroupCancelMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.GetGroupInfoMessage;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.entity.ShareItem;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.manager.VoiceManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.util.AquireWakeLockUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.FileOpenUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.UIUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class ChatPresenter {

    /**
     * Receives loaded, sent, decoded and deleted messages plus playback and file-open results; it
     * is also the target of every error callback that isn't ignored.
     */
    private IChatView mView;
    private ChatModel mModel;
    /**
     * Number of the chat that is open; checkChatValidate only blocks sends addressed to this
     * number, and uploadResource compares against it once the upload returns.
     */
    private String mNumber;
    /**
     * Pending decode from playFile; it is cancelled before a new decode starts and in onDestory,
     * so at most one decode is tracked at a time.
     */
    private Future mDecodeFuture;
    /**
     * Set by playVoice and cleared by onVoicePlayEnd, which runs both on natural completion and on
     * stopVoice.
     */
    private boolean isPlayingVoice = false;
    /**
     * Whether the open chat may still receive messages; read by checkChatValidate, uploadResource,
     * checkResend and copied onto messages handed to preview screens.
     */
    private boolean mIsChatValidate = false;
    /**
     * Chooses which refusal toast checkChatValidate shows, and is the group flag checkShareDelay
     * uses when sending shared items.
     */
    private boolean mIsGroup = false;

    public ChatPresenter(IChatView view) {
        mView = view;
        mModel = new ChatModel();
    }

    public void setChatContactor(String number) {
        mNumber = number;
    }

    /**
     * Both flags are replaced together, so the caller must pass the group flag every time the
     * validity changes.
     */
    public void updateChatValidate(boolean is_chat_validate, boolean isGroup) {
        mIsChatValidate = is_chat_validate;
        mIsGroup = isGroup;
    }

    public boolean isChatValidate() {
        return mIsChatValidate;
    }

    /**
     * 检查是否能发消息; true才可以加别的判断
     */
    private boolean checkChatValidate(String chatNumber) {
        // A send to any number other than the open chat is let through without checking the flag,
        // because the flag only describes the open chat.
        if (!ObjectHelper.requireNotNullString(mNumber).equals(chatNumber)) {
            return true;
        }

        // When the open chat is blocked the user sees a group-removal or not-a-friend toast,
        // chosen by mIsGroup, and the caller stops sending.
        if (!mIsChatValidate) {
            ToastUtil.toast(mIsGroup ? StringUtil.getInstance().
                    getString(R.string.chat_you_has_removed_form_group_chat) : StringUtil
                    .getInstance().
                            getString(R.string
                                    .chat_add_friend_first_may_other_side_del_you));
        }
        return mIsChatValidate;
    }

    /**
     * The result reaches the view only on success; login and error callbacks are left empty, so a
     * failed lookup shows nothing.
     */
    public void getUserName(String number, boolean search) {
        mModel.getUserName(number, search, new HttpCallback<String>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(String result) {
                mView.onGetContactor(result);
            }

            @Override
            public void onError(OuYuException exception) {

            }
        });
    }

    /**
     * The false flag is passed unchanged to ChatModel; as with getUserName, only a successful
     * result reaches the view.
     */
    public void loadGroupInfo(String groupId) {
        mModel.loadGroupInfo(groupId, false, new HttpCallback<Group>() {

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Group result) {
                mView.onGetGroup(result);
            }

            @Override
            public void onError(OuYuException exception) {

            }
        });
    }

    /**
     * Pages older messages using the timespan of the oldest message shown. A last message whose
     * msg_timespan is zero or negative stops paging with no callback; with no last message the
     * model gets -1 instead.
     */
    public void loadAllChatMessage(String number, Message lastMsg) {
        if (lastMsg != null && lastMsg.msg_timespan <= 0) {
            return;
        }
        mModel.loadAllChatMessage(number, lastMsg == null ? -1 : lastMsg.msg_timespan, new
                HttpCallback<List<Message>>() {
                    @Override
                    public void onLogining() {
                        mView.onLoading();
                    }

                    @Override
                    public void onSuccess(List<Message> result) {
                        mView.onLoaded(result);
                    }

                    @Override
                    public void onError(OuYuException exception) {
                        mView.onError(exception);
                    }
                });
    }

    /**
     * Loads by message id instead of timespan, and reports through the same onLoading, onLoaded
     * and onError callbacks as loadAllChatMessage.
     */
    public void loadAllMessageAfterTime(String number, long lastId) {
        mModel.loadAllChatMessageById(number, lastId, new HttpCallback<List<Message>>() {
            @Override
            public void onLogining() {
                mView.onLoading();
            }

            @Override
            public void onSuccess(List<Message> result) {
                mView.onLoaded(result);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onError(exception);
            }
        });
    }

    /**
     * A null number becomes a string first so the checks below can't throw on it; the user's own
     * number, numbers starting with the two listed prefixes, and the single listed number are
     * skipped.
     */
    public void deleteSendSuccessBurnMessage(String number) {
        number = ObjectHelper.requireNotNullString(number);
        if (UserInfoManager.getNumber().equals(number)
                || number.startsWith("10003")
                || number.startsWith("10006")
                || number.equals("10007")) {
            return;
        }

        mModel.deleteSendSuccessBurnMessage(number);
    }

    public void markReaded(String number) {
        mModel.markReaded(number);
    }

    /**
     * Only sends a command; any group data that comes back is not handled here.
     */
    public void requestGroupInfo(String group_id) {
        SendMessageTask.sendCMD(new GetGroupInfoMessage(UserInfoManager.getNumberWithArea(),
                group_id));
    }

    /**
     * Deletes and tells the view; the three-argument form lets callers skip the view notification.
     */
    public void deleteMessage(String number, Message message) {
        deleteMessage(number, message, true);
    }

    public void cancelMessage(String userName, Message message, boolean isGroup) {
        // A message older than the allowed cancel window, measured from its create_time to the
        // adjusted current time, is silently not recalled.
        if (!DateUtil.isInMessageCancelTime(message.create_time.getTime(), DateUtil
                .adjustTime())) {
            return;
        }

        // Group recalls go through the group message path with a group cancel command; one-to-one
        // recalls go as a plain command.
        if (isGroup) {
            SendMessageTask.sendGroupMessage(new CMDGroupCancelMessage(userName, message.msg_id));
        } else {
            SendMessageTask.sendCMD(new CMDCancelMessage(userName, message.msg_id));
        }
    }

    /**
     * Tells the sender that this burn message was read by sending a burn command carrying its
     * msg_id.
     */
    public void hasReadBurnMessage(String userName, Message msg) {
        SendMessageTask.sendCMD(new CMDBurnMessage(userName, msg.msg_id));
    }

    public void deleteMessage(final String number, final Message msg, final boolean
            withNotifyChange) {
        // The view is told only when deletion succeeds and withNotifyChange is true; errors are
        // ignored, so the message stays shown on failure.
        mModel.deleteChatMessage(number, msg, new HttpCallback() {

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Object result) {
                if (withNotifyChange) mView.onDeleteSuccess(msg);
            }

            @Override
            public void onError(OuYuException exception) {

            }
        });
    }

    /**
     * An empty msg_id makes the full form keep the id the new P2PTxtMessage generated.
     */
    private void sendTextMsg(String number, String input, boolean isToGruop, List<GroupMember>
            atList, int burnTime) {
        sendTextMsg("", number, input, isToGruop, atList, burnTime);
    }

    /**
     * Core text send, also used by checkResend with the original msg_id so a resent message keeps
     * its identity.
     */
    private void sendTextMsg(String msg_id, String number, String input,
                             boolean isToGroup, List<GroupMember> atlist, int burnTime) {

        if (!checkChatValidate(number)) {
            return;
        }

        // Checked after validity, so an empty or null text toasts nothing when the chat is valid
        // but also sends nothing.
        if (TextUtils.isEmpty(input)) {
            return;
        }

        P2PTxtMessage msg = new P2PTxtMessage(number, input);
        msg.msg_id = TextUtils.isEmpty(msg_id) ? msg.msg_id : msg_id;
        // A burn time of 0 or less leaves the message as a normal one; checkResend passes the
        // stored burn time through here.
        if (burnTime > 0) {
            msg.msg_properties.updateToBurn(burnTime);
        }

        // Mentions are only attached to group messages; a one-to-one send ignores atlist.
        if (isToGroup) {
            if (!Utils.isListEmpty(atlist)) {
                msg.msg_properties.updateAt(atlist);
            }
            SendMessageTask.sendGroupMessage(msg);
        } else {
            SendMessageTask.send(msg, 0);
        }

        // The local record is saved after the send is queued, using the same message so msg_id
        // matches on both sides.
        saveMessageToDb(msg.convertToDbMessage());
    }

    public void sendImageMsg(String number, String img_path, boolean isToGroup, int burnTime) {
        sendImageMsg("", number, img_path, isToGroup, burnTime);
    }

    public void sendImageMsg(String msg_id, String number, String img_path,
                             boolean isToGroup, int burnTime) {

        if (!checkChatValidate(number)) {
            return;
        }

        // A missing file is reported with the picture-deleted toast before any message is built,
        // so no record is saved.
        if (!FileUtil.isFileExists(img_path)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_pic_has_del));
            return;
        }

        P2PImageMessage msg = new P2PImageMessage(number, img_path);
        msg.msg_id = TextUtils.isEmpty(msg_id) ? msg.msg_id : msg_id;
        if (burnTime > 0) {
            msg.msg_properties.updateToBurn(burnTime);
        }

        // Upload runs first and the actual send happens from its success callback; the record
        // saved next holds the local path as content.
        uploadResource(msg, img_path, true, isToGroup);
        saveMessageToDb(msg.convertToDbMessage());
    }

    public void sendTextMsg(String number, String input, boolean isToGruop, List<GroupMember>
            atList) {
        // Length is checked on the raw input before mentions are rewritten, so 1000 characters
        // pass and 1001 are refused with a toast that names the limit.
        if (!TextUtils.isEmpty(input) && input.length() > 1000) {
            ToastUtil.toast(StringUtil.getInstance().
                    getString(R.string.chat_send_word_not_allow_exceed) + "1000" + StringUtil
                    .getInstance().getString(R.string.chat_word));
            return;
        }

        // Stays null when no mentions were picked, which the private send treats as no mentions.
        List<GroupMember> atMembers = null;
        if (!Utils.isListEmpty(atList)) {
            input = ObjectHelper.requireNotNullString(input);
            atMembers = new ArrayList<>();
            // placeholder member that stands for "@all members"
            GroupMember atM = new GroupMember("100009");
            // If the user deleted the all-members mention from the text, the placeholder is
            // dropped so only individual mentions are kept.
            if (!input.contains("@\u5168\u4f53\u6210\u5458") && atList.contains(atM)) {
                atList.remove(atM);
            }

            // With the placeholder present, the members to notify come from its atAll field, split
            // on commas into one GroupMember per number, and the text is left as typed.
            if (atList.contains(atM)) {
                GroupMember atA = atList.get(atList.indexOf(atM));
                String[] ats = atA.atAll.split(",");
                for (String atNumber : ats) {
                    atMembers.add(new GroupMember(atNumber));
                }
            } else {
                for (GroupMember m : atList) {
                    // Display names in the text are swapped for numbers without area code; for
                    // example a member shown as Ann turns "hi @Ann" into "hi @" plus that member's
                    // number. Members whose name no longer appears are dropped.
                    String old = "@" + m.getDisplayName(UserInfoManager.getAreaCode());
                    if (input.contains(old)) {
                        atMembers.add(m);
                        input = input.replace(old, "@" + UserInfoManager.getNumberWithOutArea(m
                                .member_num));
                    }
                }

                // Clears the caller's list only in this branch, so the screen starts the next
                // message with no pending mentions; the all-members branch leaves the list as it
                // was.
                atList.clear();
            }
        }

        sendTextMsg(number, input, isToGruop, atMembers, 0);
    }

    /**
     * Burn text never carries mentions.
     */
    public void sendBurnTextMsg(String number, String input, boolean isToGruop, int
            burnTime) {
        sendTextMsg(number, input, isToGruop, null, burnTime);
    }

    public void sendVoiceMsg(String number, String savePath, long length, boolean isToGroup) {
        sendVoiceMsg("", number, savePath, length, isToGroup);
    }

    /**
     * Full voice send; the recorded file path becomes the content and is uploaded like other
     * resources.
     */
    public void sendVoiceMsg(String msg_id, String number, String savePath, long length, boolean
            isToGroup) {
        // Unlike the other send paths this one also returns on an empty number before the validity
        // check.
        if (TextUtils.isEmpty(number)) {
            return;
        }

        if (!checkChatValidate(number)) {
            return;
        }

        // A recording shorter than 1 length unit is refused with a too-short toast and nothing is
        // saved.
        if (length < 1) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_record_time_too_short));
            return;
        }

        P2PVoiceMessage msg = new P2PVoiceMessage(number, length);
        msg.msg_id = TextUtils.isEmpty(msg_id) ? msg.msg_id : msg_id;
        msg.msg_content = savePath;
        uploadResource(msg, savePath, false, isToGroup);
        saveMessageToDb(msg.convertToDbMessage());
    }

    public void sendImageMsg(String number, String img_path, boolean toGruop) {
        sendImageMsg(number, img_path, toGruop, 0);
    }

    public void sendFileMsg(String number, String file_path, String file_name, boolean isToGroup) {
        sendFileMsg("", number, file_path, file_name, isToGroup);
    }

    /**
     * Full file send; file_name is the name shown to the other side, and checkResend passes an
     * empty one.
     */
    public void sendFileMsg(String msg_id, String number, String file_path, String file_name,
                            boolean isToGroup) {
        if (!checkChatValidate(number)) {
            return;
        }

        if (!FileUtil.isFileExists(file_path)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string
                    .chat_the_file_your_send_not_exit));
            return;
        }

        // Files over 50 * 1024 * 1024 bytes are refused, the same limit that uploadResource caps
        // msg_fileSize to.
        if (FileUtil.getFileOrFilesSize(file_path, 1) > 50 * 1024 * 1024) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string
                    .chat_file_size_not_exceed_50_m));
            return;
        }

        P2PFileMessage msg = new P2PFileMessage(number, file_path);
        msg.msg_id = TextUtils.isEmpty(msg_id) ? msg.msg_id : msg_id;
        msg.file_name = file_name;
        uploadResource(msg, file_path, false, isToGroup);
        saveMessageToDb(msg.convertToDbMessage());
    }

    public void sendBurnImageMsg(String number, String filePath, boolean isToGroup, int burnTime) {
        sendImageMsg(number, filePath, isToGroup, burnTime);
    }

    /**
     * Each path becomes its own non-burn image message, so one bad path only skips that image
     * after its toast.
     */
    public void sendImagesMsg(String number, List<String> pathes, boolean isToGroup) {
        if (!Utils.isListEmpty(pathes)) {
            for (String image : pathes) {
                sendImageMsg(number, image, isToGroup);
            }
        }
    }

    /**
     * Same as sendImagesMsg but every image gets the same burn time.
     */
    public void sendBurnImagesMsg(String number, List<String> pathes, boolean isToGroup, int
            burnTime) {
        if (!Utils.isListEmpty(pathes)) {
            for (String image : pathes) {
                sendImageMsg(number, image, isToGroup, burnTime);
            }
        }
    }

    public void sendVideoMsg(String number, String file_path, boolean isToGroup) {
        sendVideoMsg("", number, file_path, isToGroup);
    }

    public void sendVideoMsg(String number, String file_path, long duration, boolean isToGroup) {
        sendVideoMsg("", number, file_path, duration, isToGroup);
    }

    /**
     * Passes duration 0, so the message keeps whatever duration P2PVideoMessage found for the
     * file.
     */
    public void sendVideoMsg(String msg_id, String number, String file_path, boolean isToGroup) {
        sendVideoMsg(msg_id, number, file_path, 0, isToGroup);
    }

    public void sendVideoMsg(String msg_id, String number, String file_path, long duration, boolean
            isToGroup) {
        if (!checkChatValidate(number)) {
            return;
        }

        if (!FileUtil.isFileExists(file_path)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_video_had_del));
            return;
        }

        if (FileUtil.getFileOrFilesSize(file_path, 1) > 50 * 1024 * 1024) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string
                    .chat_file_size_not_exceed_50_m));
            return;
        }
        P2PVideoMessage msg = new P2PVideoMessage(number, file_path);
        msg.msg_id = TextUtils.isEmpty(msg_id) ? msg.msg_id : msg_id;
        // The duration the message computed wins; the passed duration is only used when that is 0
        // or less, so a reward forward can supply the original length.
        msg.duration = msg.duration > 0 ? msg.duration : duration;
        uploadResource(msg, file_path, false, isToGroup);
        saveMessageToDb(msg.convertToDbMessage());
    }

    /**
     * No size check here, unlike file and video sends.
     */
    public void sendRichMsg(String number, String text, String path, boolean isToGruop) {
        if (!checkChatValidate(number)) {
            return;
        }

        P2PRichTxtMessage msg = new P2PRichTxtMessage(number, text, path);
        // Without an attached file the message is sent straight away; with one, sending waits for
        // the upload callback.
        if (!FileUtil.isFileExists(path)) {
            if (isToGruop) {
                SendMessageTask.sendGroupMessage(msg);
            } else {
                SendMessageTask.send(msg, 0);
            }
        } else {
            uploadResource(msg, path, false, isToGruop);
        }
        saveMessageToDb(msg.convertToDbMessage());
    }

    /**
     * The send event is posted before the model saves; the view gets the stored message only once
     * saving succeeds, and save errors are ignored.
     */
    private void saveMessageToDb(Message message) {
        EventManager.sendSendMessageEvent(message);
        mModel.saveMessage(message, new HttpCallback<Message>() {

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Message result) {
                mView.onSendMessage(result);
            }

            @Override
            public void onError(OuYuException exception) {

            }
        });
    }

    /**
     * Writes status -1 and updates the row without a callback; checkResend only resends messages
     * in this status.
     */
    private void updateMessageStateToDb(Message message, boolean needSendEvent) {
        message.status = -1;
        mModel.updateMessage(message, null);
        if (needSendEvent) {
            EventManager.sendSendMessageEvent(message);
        }
    }

    /**
     * msg_content must hold the local path when convertToDbMessage runs, because the model uploads
     * from that message.
     */
    private void uploadResource(final P2PResourceMessage msg, String resourcePath, boolean
            isImage, final boolean isToGroup) {
        msg.msg_content = resourcePath;
        Message message = msg.convertToDbMessage();
        mModel.uploadResource(message, isImage, new HttpCallback<Message>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Message result) {
                // Keeps the local path so it can be put back if the message ends up unsent.
                String msg_content = msg.msg_content;
                msg.msg_resourceuuid = result.msg_resourceuuid;
                msg.msg_newresourceuuid = result.msg_newresourceuuid;
                msg.msg_newresourceuuid2 = result.msg_resourceuuid;
                // The reported size is capped at 52428800 bytes, which is 50 * 1024 * 1024,
                // matching the send-side limit.
                msg.msg_fileSize = result.msg_fileSize > 52428800L
                        ? 52428800L : result.msg_fileSize;

                // The sent name comes from result.file_name, or from the result's content when
                // that is empty, with the uuid and suffix stripped and then made distinct from
                // existing files.
                String fileName = TextUtils.isEmpty(result.file_name) ? result.msg_content : result
                        .file_name;
                msg.msg_content = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(fileName);
                msg.msg_content = FileUtil.getUnDuplicateFileName(msg.msg_content);

                // If the open chat became invalid while uploading, the message is not sent; its
                // local path is restored so a resend can upload it again, and the event tells
                // listeners about the change.
                if (!isChatValidate() && mNumber.equals(msg.user_name)) {
                    msg.msg_content = msg_content;
                    updateMessageStateToDb(msg.convertToDbMessage(), true);
                } else {
                    // 发送到服务器
                    if (isToGroup) {
                        SendMessageTask.sendGroupMessage(msg);
                    } else {
                        SendMessageTask.send(msg, 0);
                    }

                    // After sending, the row is updated with the new uuids and sent name, without
                    // a second send event.
                    updateMessageStateToDb(msg.convertToDbMessage(), false);
                }
            }

            @Override
            public void onError(OuYuException exception) {
                // On upload failure the row keeps the local path from msg_content and gets status
                // -1, so checkResend uploads it again.
                updateMessageStateToDb(msg.convertToDbMessage(), true);
            }
        });
    }

    /**
     * The already-decoded file is returned at once without marking the message read; only a fresh
     * decode marks it read.
     */
    public void decodeMessage(final Message msg) {
        String filePath = OuYuResourceUtil.getDecodePath(msg);
        if (FileUtil.isFileExists(filePath)) {
            mView.onDecodeResult(msg, filePath);
            return;
        }

        String sourceFile = OuYuResourceUtil.getEncrypPath(msg);
        // If the encrypted download isn't there yet, the user is told it is still downloading and
        // no decode is started.
        if (!FileUtil.isFileExists(sourceFile)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_downloading));
            return;
        }

        mModel.decodeFile(msg, new HttpCallback<String>() {

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(String result) {
                mView.onDecodeResult(msg, result);
                // mark message is readed
                mModel.markMessageReaded(msg, null);
            }

            @Override
            public void onError(OuYuException exception) {
                // The stack trace is logged and the same exception is passed to the view.
                exception.printStackTrace();
                mView.onError(exception);
            }
        });
    }

    public boolean isVoiceRunning() {
        return isPlayingVoice;
    }

    /**
     * Playback starts before the audio mode is set; the speaker is turned on each time, so
     * voiceSpeakerOn is needed to switch to the earpiece.
     */
    public void playVoice(String path) {
        VoiceManager.HOLDER.play(path, playComplateListener);
        AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
        AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(true);
        isPlayingVoice = true;
    }

    /**
     * Returns at once if the speaker is already in the wanted state, so the replay and wake-lock
     * steps only run on a real change.
     */
    public void voiceSpeakerOn(boolean isSpeakerOn) {
        if (AudioManager.HOLDER.getAudioManager().isSpeakerphoneOn() == isSpeakerOn) {
            return;
        }
        AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
        AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(isSpeakerOn);

        // Switching to the earpiece replays the current voice from VoiceManager and turns the
        // screen off with the named wake-lock tag; switching back turns the screen on.
        if (!isSpeakerOn) {
            VoiceManager.HOLDER.replay();
        }

        if (isSpeakerOn) {
            AquireWakeLockUtil.screenOn();
        } else {
            AquireWakeLockUtil.screenOff("OuYu:Chat");
        }
    }

    /**
     * Passed to VoiceManager by playVoice so the end-of-playback reset also runs when a voice
     * finishes by itself.
     */
    MediaPlayer.OnCompletionListener playComplateListener = new MediaPlayer
            .OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            onVoicePlayEnd();
        }
    };

    public void stopVoice() {
        VoiceManager.HOLDER.stop();
        onVoicePlayEnd();
    }

    /**
     * Deletes the encrypted and decoded local files of the message and, for file messages,
     * its file record.
     */
    public void deleteDownLoadFile(final Message msg) {
        if (msg == null) {
            return;
        }

        // The deletion is handed to DelayedTaskUtil with a delay of 0 rather than run in the
        // calling code.
        DelayedTaskUtil.delayRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
            @Override
            public void run() {
                if (FileUtil.isFileExists(OuYuResourceUtil.getEncrypPath(msg))) { // encry file
                    FileUtil.deleteFile(OuYuResourceUtil.getEncrypPath(msg));
                }

                // The decoded path is derived from msg_content here, while the encrypted path uses
                // the whole message.
                if (FileUtil.isFileExists(OuYuResourceUtil.getDecodePath(msg.msg_content))) {
                    // decode file
                    FileUtil.deleteFile(OuYuResourceUtil.getDecodePath(msg.msg_content));
                }

                // Only type 10 messages also drop their file record, built from content, encrypted
                // path and msg_id; the delete result is logged.
                if (msg.msg_type == 10) {
                    OuYuFile ouyufile = new OuYuFile(msg.msg_content, OuYuResourceUtil
                            .getEncrypPath(msg), msg.msg_id);
                    LogUtil.d("deletefile:" + DaoFactory.getFileDao().delete(ouyufile));
                }
            }
        }, 0);
    }

    /**
     * Resets audio to normal mode with the speaker on, so the next playback starts from the same
     * state.
     */
    private void onVoicePlayEnd() {
        isPlayingVoice = false;
        AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_NORMAL);
        AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(true);
        mView.onPlayVoiceComplate(true);
    }

    public void playImage(final Activity act, final List<Message> allImageMessages, final
    Message image) {
        // A message whose file_status is 2 opens nothing.
        if (image != null && image.file_status == 2) {
            return;
        }
        // The preview screen gets the current validity on the message itself; the list of all
        // images is not passed on.
        image.isChatAvaliable = mIsChatValidate; //update the chat is validate
        PhotoPreviewActivity.start(act, mNumber, image);
    }

    public void playBurnImage(Activity act, final Message image) {
        if (image.file_status == 2) {
            return;
        }

        Message msg = image;
        // A BurnMessage is converted to a plain Message before being put in the intent.
        if (image instanceof BurnMessage) {
            msg = ((BurnMessage) image).toMessage();
        }

        // Started for a result with request code 10015, so the calling activity can react when the
        // burn preview closes.
        IntentUtil.startActivityForResult(act, new IntentUtil.IntentBuilder().addObjectExtra(msg)
                        .build(act,
                                PhotoBurnPreviewActivity.class),
                10015);
    }

    public void playVideo(Activity act, Message video) {
        // Video can't be opened during a call; the user gets a toast instead.
        if (SeekerServiceManager.isInCall()) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string
                    .chat_voice_chat_not_use_this_fun));
            return;
        }
        if (video.file_status == 2) {
            return;
        }

        // Forces the speaker on so video sound doesn't go to the earpiece after a voice message
        // switched it.
        if (!AudioManager.HOLDER.getAudioManager().isSpeakerphoneOn()) {
            AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(true);
        }

        String decodePath = OuYuResourceUtil.getAvaliableFilePath(video);
        // Without a decoded file available the user is asked to retry later; no download or decode
        // is started here.
        if (!FileUtil.isFileExists(decodePath)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string
                    .chat_downloading_repeat_again_later));
            return;
        }

        // The displayed name falls back to the content's file name with uuid and suffix stripped
        // when file_name is empty.
        String fileName = TextUtils.isEmpty(video.file_name) ? OuYuResourceUtil
                .getFileNameWithoutUUID$ENCSubfix(FileUtil.getFileName(video.msg_content), true)
                : video.file_name;

        video.isChatAvaliable = mIsChatValidate;
        IntentUtil.startActivityIntent(act, new IntentUtil.IntentBuilder()
                .addStringExtra(decodePath)
                .addObjectExtra(fileName)
                .addObjectExtra1(video)
                .addBooleanExtra(true)
                .build(act, IjkVideoPlayerAcitivity.class));

    }

    /**
     * Marks file_status 1 before handing the message to the download manager, so the view shows it
     * as downloading right away.
     */
    public void downloadFile(Message message) {
        message.file_status = 1;
        OFileDownloadManager.HOLDER.submit(message);
        mView.onDownloading(message);
    }

    public void playFile(Activity act, final Message msg) {
        playFile(act, msg, true);
    }

    /**
     * With toDecode true a missing file starts a decode whose success calls back here with false,
     * so a second miss shows the decode-fail toast instead of decoding again.
     */
    private void playFile(final Activity act, final Message msg, boolean toDecode) {
        msg.isChatAvaliable = mIsChatValidate;
        // Only one decode is kept; opening another file cancels the previous one.
        if (mDecodeFuture != null) {
            mDecodeFuture.cancel(true);
        }

        String decodePath = OuYuResourceUtil.getAvaliableFilePath(msg);
        if (!FileUtil.isFileExists(decodePath)) {
            if (toDecode) {
                mDecodeFuture = OFileDecoderManager.HOLDER.submit(msg, new HttpCallback<String>() {

                    @Override
                    public void onLogining() {
                        mView.onFileDecoding();
                    }

                    @Override
                    public void onSuccess(String result) {
                        mView.onFileDecoded(true);
                        playFile(act, msg, false);
                    }

                    @Override
                    public void onError(OuYuException exception) {
                        mView.onFileDecoded(false);
                    }
                });
            } else {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string
                        .chat_file_decode_fail));
            }

        } else {
            String extention = OuYuResourceUtil.getDecodePath(msg.msg_content);
            // The decoded name's extension chooses the viewer: images open the simple photo
            // preview, oudoc content opens the editor, anything else goes to the system file
            // opener.
            if (FileUtil.isImageFile(FileUtil.getFileExtension(extention))) {
                IntentUtil.startActivityIntent(act, new IntentUtil.IntentBuilder()
                        .addStringExtra(OuYuResourceUtil.getAvaliableFilePath(msg))
                        .addObjectExtra(msg)
                        .addObjectExtra1(msg)
                        .build(act, SimplePhotoPreviewActivity.class));

            } else if (OuYuResourceUtil.isOudoc(msg.msg_content)) {
                // The editor needs the encrypted file found by resource id; if it is gone the user
                // is told the file was deleted.
                if (!FileUtil.isFileExists(OuYuResourceUtil.getEncrypPathByResourceId(msg))) {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_file_has_del));
                    return;
                }

                // The -1 int extra is passed to the editor together with the message as both
                // object extras.
                IntentUtil.startActivityIntent(act,
                        new IntentUtil.IntentBuilder()
                                .addIntExtra(-1)
                                .addObjectExtra(msg)
                                .addObjectExtra1(msg)
                                .build(act, EditOudocActivity.class));

            } else {
                String fileName = TextUtils.isEmpty(msg.file_name) ? OuYuResourceUtil
                        .getFileNameWithoutUUID$ENCSubfix(FileUtil.getFileName(msg.msg_content),
                                true)
                        : msg.file_name;
                openFile(act, decodePath, fileName, msg);
            }
        }
    }

    /**
     * Asks FileOpenUtil to open the decoded file; if it returns false the view is told.
     */
    private void openFile(Activity aty, String selectFilePath, String fileName, Message msg) {
        if (!FileOpenUtil.getInstance().openFile(aty, selectFilePath, fileName, msg)) {
            mView.onFileOpenFailed();
        }
    }

    /**
     * The toast only shows when copying reports success.
     */
    public void copy(Message msg) {
        if (Utils.copyToClipboard(msg.msg_content)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_has_copy_to_shear_plate));
        }
    }

    /**
     * A resource id that starts or ends with a pipe makes checkResend upload the local file again
     * instead of resending by uuid.
     */
    private boolean checkResendUploadResource(String resourceId) {
        resourceId = ObjectHelper.requireNotNullString(resourceId);
        return resourceId.startsWith("|") || resourceId.endsWith("|");
    }

    /**
     * Returns false when the message isn't in status -1 so the caller can handle the tap another
     * way; otherwise returns true, even when the chat is invalid and only an error toast shows, or
     * when the type has no case.
     */
    public boolean checkResend(String number, Message msg, boolean isGroup) {
        if (msg.status != -1) {
            return false;
        }

        if (!isChatValidate()) {
            ToastUtil.toast(UIUtil.getString(R.string.send_error));
            return true;
        }
        // Text resends keep msg_id, mentions and burn time; resource types resend by stored uuid
        // when msg_resourceuuid is set and extra1 doesn't start or end with a pipe, otherwise they
        // re-upload from the local path in msg_content.
        switch (msg.msg_type) {
            case 0:
                // use content
                sendTextMsg(msg.msg_id, number, msg.msg_content, isGroup, msg.getProperty().getAt
                        (), msg.getProperty().msg_properties_burn_time);
                break;
            case 1:
                // use resource uuid
                if (!TextUtils.isEmpty(msg.msg_resourceuuid) && !checkResendUploadResource(msg
                        .extra1)) {
                    sendResourceMessageDirect(msg, isGroup);
                } else {
                    // use localPath
                    sendImageMsg(msg.msg_id, number, msg.msg_content, isGroup, msg.getProperty()
                            .msg_properties_burn_time);
                }
                break;
            case 3:
                // use resource uuid
                if (!TextUtils.isEmpty(msg.msg_resourceuuid) && !checkResendUploadResource(msg
                        .extra1)) {
                    sendResourceMessageDirect(msg, isGroup);
                } else {
                    // use localPath
                    sendVoiceMsg(msg.msg_id, number, msg.msg_content, msg.duration, isGroup);
                }
                break;
            // Video re-uploads pass no duration, so the duration from the local file is used.
            case 4:
                // use resource uuid
                if (!TextUtils.isEmpty(msg.msg_resourceuuid) && !checkResendUploadResource(msg
                        .extra1)) {
                    sendResourceMessageDirect(msg, isGroup);
                } else {
                    // use localPath
                    sendVideoMsg(msg.msg_id, number, msg.msg_content, isGroup);
                }
                break;
            // For rich text, file_name is passed as the text and msg_content as the attachment
            // path; this branch doesn't keep the original msg_id.
            case 7:
                // use resource uuid
                if (!TextUtils.isEmpty(msg.msg_resourceuuid) && !checkResendUploadResource(msg
                        .extra1)) {
                    sendResourceMessageDirect(msg, isGroup);
                } else {
                    // use localPath
                    sendRichMsg(number, msg.file_name, msg.msg_content, isGroup);
                }
                break;
            // File re-uploads pass an empty display name.
            case 10:
                // use resource uuid
                if (!TextUtils.isEmpty(msg.msg_resourceuuid) && !checkResendUploadResource(msg
                        .extra1)) {
                    sendResourceMessageDirect(msg, isGroup);
                } else {
                    // use localPath
                    sendFileMsg(msg.msg_id, number, msg.msg_content, "", isGroup);
                }
                break;
        }

        return true;
    }

    // used to resend message, and is just send the message to the other side
    private void sendResourceMessageDirect(Message msg, boolean isToGroup) {
        // Rebuilds the outgoing message from the stored row; for images the burn time is put back
        // so a burn image stays a burn image.
        P2PResourceMessage resourceMessage = null;
        switch (msg.msg_type) {
            case 1:
                resourceMessage = new P2PImageMessage(msg.user_name, msg.msg_content);
                if (msg.getProperty().msg_properties_burn_time > 0) {
                    ((P2PImageMessage) resourceMessage).msg_properties.updateToBurn(msg
                            .getProperty().msg_properties_burn_time);
                }
                break;
            case 3:
                resourceMessage = new P2PVoiceMessage(msg.user_name, msg.duration);
                break;
            case 4:
                resourceMessage = new P2PVideoMessage(msg.user_name, msg.msg_content);
                break;
            case 7:
                resourceMessage = new P2PRichTxtMessage(msg.user_name, msg.file_name,
                        msg.msg_content);
                break;
            case 10:
                resourceMessage = new P2PFileMessage(msg.user_name, msg.msg_content);
                break;
        }

        // The stored row's content is replaced with the uuid-stripped, de-duplicated name, the
        // same treatment uploadResource gives a fresh upload.
        msg.msg_content = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(msg.msg_content);
        msg.msg_content = FileUtil.getUnDuplicateFileName(msg.msg_content);
        resourceMessage.msg_content = msg.msg_content;
        resourceMessage.msg_resourceuuid = msg.msg_resourceuuid;
        resourceMessage.msg_newresourceuuid2 = msg.msg_newresourceuuid2;
        // extra1 holds the value sent as msg_newresourceuuid, which is why checkResend inspects
        // extra1 before choosing this path.
        resourceMessage.msg_newresourceuuid = msg.extra1;

        // The original msg_id is reused when present, so the resend replaces the failed message
        // rather than adding a new one.
        resourceMessage.msg_id = TextUtils.isEmpty(msg.msg_id) ? resourceMessage.msg_id : msg
                .msg_id;
        // 发送到服务器
        if (isToGroup) {
            SendMessageTask.sendGroupMessage(resourceMessage);
        } else {
            SendMessageTask.send(resourceMessage, 0);
        }

        // Saved again, which posts a send event and gives the view the updated row.
        saveMessageToDb(resourceMessage.convertToDbMessage());
    }

    /**
     * Runs the share on the main thread after a delay of 1, and skips it if the view is already
     * gone.
     */
    public void checkShare(final String number, final ShareItem item) {
        TimerTask.submitMainThreadTask(new ITimerTask() {
            @Override
            protected void process() {
                if (mView == null) {
                    return;
                }
                checkShareDelay(number, item);
            }
        }, 1);
    }

    /**
     * Checks run in order image, video, rich text, then text, so an item flagged as both image and
     * video is sent as an image.
     */
    private void checkShareDelay(String number, ShareItem item) {
        if (item == null) {
            return;
        }

        if (item.isImage) {
            sendImageMsg(number, item.path, mIsGroup, 0);
        } else if (item.isVideo) {
            sendVideoMsg(number, item.path, mIsGroup);
        } else if (item.isRichText) {
            // The item's title becomes the rich text and item.text is used as the attachment path.
            sendRichMsg(number, item.richTextTitle, item.text, mIsGroup);
        } else {
            sendTextMsg(number, item.text, mIsGroup, null);
        }

        if (item != null) {
            mView.onShareSuccess();
        }
    }

    /**
     * Forwards the message to another contact by re-sending its local resource; a null contact is
     * treated as no longer a friend.
     */
    public void reward(Message msg, Contactor contactor) {
        if (contactor == null) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string
                    .chat_add_friend_first_may_other_side_del_you));
            return;
        }

        // The group flag comes from the contact number's prefix, the same literal used for the
        // all-members placeholder.
        boolean isChatToGroup = contactor.user_name.startsWith("100009");
        if (msg.msg_type == 1) {
            sendImageMsg(contactor.user_name, OuYuResourceUtil.getRewardResourcePath(msg),
                    isChatToGroup);
        } else if (msg.msg_type == 4) {
            sendVideoMsg(contactor.user_name, OuYuResourceUtil.getRewardResourcePath(msg), msg
                    .duration, isChatToGroup);
        } else if (msg.msg_type == 7) {
            sendRichMsg(contactor.user_name, msg.extra1, OuYuResourceUtil.getRewardResourcePath
                    (msg), isChatToGroup);
        } else if (msg.msg_type == 10) {
            sendFileMsg(contactor.user_name, OuYuResourceUtil.getRewardResourcePath(msg), msg
                    .file_name, isChatToGroup);
        } else {
            sendTextMsg(contactor.user_name, msg.msg_content, isChatToGroup, null);
        }

        // The forwarded toast shows after dispatch even if a send above was refused by its own
        // checks.
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_has_forward));
    }

    /**
     * Cancels an unfinished playFile decode so its callback doesn't reach a closed screen.
     */
    public void onDestory() {
        if (mDecodeFuture != null) {
            mDecodeFuture.cancel(true);
        }
    }
}
