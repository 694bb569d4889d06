/*
 * Runs the chat screen for one conversation, which can be a single contact, a group, the user's
 * own number or one of three fixed system numbers. User actions in the input panels and on list
 * items go to a ChatPresenter, which loads, sends, decodes and deletes messages. Results come back
 * through the IChatView callbacks and the event-bus handlers, and each handler drops data whose
 * user_name differs from mNumber. Only one input panel is visible at a time, held in mPresentView,
 * and mIsBurn records whether burn mode is on. onCreate must build the presenter before reading
 * the intent and must read the intent before building the list adapter.
 */
package cn.velnelix.ouyu.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.chatinfo.ChatInfoActivity;
import cn.velnelix.ouyu.activity.chatinfo.group.ChatInfoGroupActivity;
import cn.velnelix.ouyu.activity.contactor.choose.atcontactor.ChooseContactorWhenAtActivity;
import cn.velnelix.ouyu.activity.contactor.choose.forward.ChooseContactorWhenForwardActivity;
import cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity;
import cn.velnelix.ouyu.activity.file.EncrypedFileManagerActivity;
import cn.velnelix.ouyu.activity.image.SelectImageAcitivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.burn.BurnMessage;
import cn.velnelix.ouyu.business.ofile.decoder.OFileDecoderManager;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.dialog.DialogBurnTime;
import cn.velnelix.ouyu.dialog.DialogChatFileMore;
import cn.velnelix.ouyu.dialog.DialogChatMore;
import cn.velnelix.ouyu.dialog.DialogFileNotCanOpen;
import cn.velnelix.ouyu.dialog.DialogProgress;
import cn.velnelix.ouyu.dialog.PopWindowChatMore;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.dialog.listener.IBurnTimeListener;
import cn.velnelix.ouyu.dialog.manager.BurnTimeDialogManager;
import cn.velnelix.ouyu.dialog.manager.ChatFileMoreDialogManager;
import cn.velnelix.ouyu.dialog.manager.ChatMorePopWindowManager;
import cn.velnelix.ouyu.dialog.manager.FIleNotOpenDialogManager;
import cn.velnelix.ouyu.entity.ShareItem;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.manager.VoiceManager;
import cn.velnelix.ouyu.notifyer.ClearMessageHistoryEvent;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.DeleteMessageEvent;
import cn.velnelix.ouyu.notifyer.DisBandGroupEvent;
import cn.velnelix.ouyu.notifyer.GroupInfoEvent;
import cn.velnelix.ouyu.notifyer.MessageDeliverResultEvent;
import cn.velnelix.ouyu.notifyer.QuitGroupEvent;
import cn.velnelix.ouyu.notifyer.ReceiveCancelMessageEvent;
import cn.velnelix.ouyu.notifyer.ReceiveMessageEvent;
import cn.velnelix.ouyu.notifyer.RegistrationStateEvent;
import cn.velnelix.ouyu.notifyer.ResDownLoad$DecodeErrorEvent;
import cn.velnelix.ouyu.notifyer.ResDownload$DecodeSuccessEvent;
import cn.velnelix.ouyu.notifyer.ScreenStateChangeEvent;
import cn.velnelix.ouyu.notifyer.SendMessageEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.ChooseResourceUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.SoftUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.LinearLayoutManager;
import cn.velnelix.ouyu.view.PointerView;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.IBurnCountDownListener;
import cn.velnelix.ouyu.view.listener.IChatMoreListener;
import cn.velnelix.ouyu.view.listener.IEmotionListener;
import cn.velnelix.ouyu.view.listener.IPointerListener;
import cn.velnelix.ouyu.view.listener.ISendBurnListener;
import cn.velnelix.ouyu.view.listener.ISendTextListener;
import cn.velnelix.ouyu.view.listener.ISendVoiceListener;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;
import cn.velnelix.ouyu.view.msg.ChatBurnView;
import cn.velnelix.ouyu.view.msg.ChatMoreView;
import cn.velnelix.ouyu.view.msg.ChatTextView;
import cn.velnelix.ouyu.view.msg.ChatVoiceView;
import cn.velnelix.ouyu.view.msg.emotion.Emotion;
import cn.velnelix.ouyu.view.msg.emotion.EmotionView;

import com.example.d_base_log.CommonBaseData;
import com.google.gson.reflect.TypeToken;
import com.tc.libpublicpboxouyu.TestSettings;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.LinphoneCore;

/**
 * Acts as the presenter's view, an event-bus subscriber, a permission-result receiver, the owner
 * of the burn-time, chat-more and file dialogs, and a proximity-sensor listener, so one instance
 * holds all of the dialog and panel state.
 */
@SuppressWarnings("rawtypes")
public class ChatActivity extends OuYuBaseActivity implements IChatView, IBusRegister, IPermissionRequestResult, BurnTimeDialogManager, ChatMorePopWindowManager<Message>
        , ChatFileMoreDialogManager<Message>, FIleNotOpenDialogManager, SensorEventListener {

    /**
     * onNewIntent only acts when the current DateUtil.adjustTime() is more than this value past
     * initTime. For example, with initTime 1000, an intent at 1400 is ignored and one at 1600
     * reinitialises the screen.
     */
    private static final int IGNORE_ENTER_TIME = 500;

    /**
     * ButterKnife bindings into the layout from getLayoutResourceId, all marked nullable.
     */
    @BindView(2813) @Nullable RecyclerView rvList;
    @BindView(2899) @Nullable TitleBar tbTitle;
    @BindView(2860) @Nullable SwipeRefreshLayout srLayout;
    @BindView(2475) @Nullable ChatTextView chatTextView;
    @BindView(2523) @Nullable EmotionView emotionView;
    @BindView(2479) @Nullable ChatMoreView cmView;
    @BindView(2652) @Nullable View llChatViews;
    @BindView(3082) @Nullable ChatVoiceView voiceView;
    @BindView(3068) @Nullable PointerView vWindowPointer;
    @BindView(3067) @Nullable View vVoicePlaceHolder;
    @BindView(2489) @Nullable ChatBurnView cvBurnView;

    /**
     * Created in initList, so it is still null while the first initIntentExtra call runs from
     * onCreate.
     */
    protected ChatAdapter mAdapter;

    /**
     * Key of the open conversation: the contact's user_name or the group id. Every bus handler
     * filters on it, and finish sets it to "".
     */
    protected String mNumber;
    private Contactor mContactor;
    /**
     * True while the burn panel is active. The emotion listener then edits cvBurnView's text
     * instead of chatTextView's.
     */
    private boolean mIsBurn = false;
    /**
     * Set for the three fixed numbers. For these, initViews hides the input area and no name
     * lookup is made.
     */
    private boolean mIsSystemMessage = false;
    /**
     * True when mNumber equals the signed-in user's own number. Such a chat is marked valid at
     * once and never uses burn messages.
     */
    private boolean mIsFileHelper = false;

    /**
     * Share payload from the intent. It is passed to checkShare once the chat is known to be
     * valid, isShared keeps it from going twice, and onShareSuccess clears it.
     */
    private ShareItem mShareItem;
    /**
     * The long-pressed row view, used as the anchor for the chat-more popup.
     */
    private View mAnchor;
    /**
     * Group members mentioned in the draft. They are sent with each text message and stored as
     * JSON next to the text draft.
     */
    private List<GroupMember> mAtMember = new ArrayList<>();
    /**
     * The message whose popup or file dialog is open. It is cleared on confirm or cancel, and a
     * recall event for this message dismisses the dialog.
     */
    private Message mInDialogMessage;
    private boolean mIsToGroup;

    private LinearLayoutManager mLayoutManager;
    /**
     * Used by scrollToLatest. It snaps the target item to the top of the list.
     */
    private RecyclerView.SmoothScroller mSmoothScroller;

    protected ChatPresenter mPresenter;
    private PopupWindow mPopWindow;

    /**
     * Time of the last accepted intent, used to debounce onNewIntent.
     */
    private long initTime = 0;

    /**
     * Index of the last visible row, refreshed on every scroll. It decides whether new messages
     * auto-scroll and which keyboard threshold applies.
     */
    private int lastScrollPosition = 0;

    /**
     * Becomes true once group info for this chat arrives, which stops further re-requests after a
     * successful SIP registration.
     */
    private boolean hasGetedGroupInfo = false;

    /**
     * The input panel on screen now. It is first set in initChatViews, and switchChatConponentView
     * needs it to be non-null.
     */
    private cn.velnelix.ouyu.view.msg.IChatView mPresentView;

    /**
     * Size of the last page loaded, used as the scroll target when an older page is added.
     */
    int loadLine = 0;

    /**
     * Voice message currently being played, so a recall of that message can stop playback.
     */
    private Message mListeningMessage = null;

    /**
     * Last touch point on screen as {x, y}, used to place the chat-more popup.
     */
    private int[] popupWindowShowPositions = new int[2];

    /**
     * The presenter must exist before initIntentExtra, because that method calls it at once.
     * initIntentExtra must run before initList, so the adapter is built with the final mIsToGroup
     * and mNumber.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTime = DateUtil.adjustTime();
        registPermissionRequest(this);
        EventManager.registEvent(this);
        mPresenter = new ChatPresenter(this);
        initIntentExtra(getIntent());
        initSwipeLayout();
        initList();
        initRootTouchListener();
        registSensorListener();
    }

    /**
     * Stops any voice recording and playback when the screen leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        voiceView.cancel();
        mPresenter.stopVoice();
    }

    /**
     * The pointer overlay reports every touch. Coordinates are rounded to whole pixels, so 120.6
     * is stored as 121.
     */
    void initRootTouchListener() {
        vWindowPointer.setPointerListener(new IPointerListener() {
            @Override
            public void onReceivePoint(float x, float y) {
                popupWindowShowPositions[0] = Math.round(x);
                popupWindowShowPositions[1] = Math.round(y);
            }
        });
    }

    /**
     * Reads the group flag, the contact and an optional share item. The contact extra must be
     * non-null, because user_name is read from it straight away.
     */
    private void initIntentExtra(Intent intent) {
        mIsToGroup = intent.getBooleanExtra("yes_no", false);
        mContactor = (Contactor) intent.getSerializableExtra("serializable");
        mShareItem = (ShareItem) intent.getSerializableExtra("serializable2");
        mNumber = mContactor.user_name;
        // These three numbers form the system set, which gets a read-only view.
        mIsSystemMessage = "10007".equals(mNumber) || "10003".equals(mNumber) || "10006".equals(mNumber);
        mIsFileHelper = UserInfoManager.getNumber().equals(mNumber);
        // A number starting with "100009" is treated as a group even when the extra is false. For
        // example, "1000091234" opens as a group chat.
        mIsToGroup = mIsToGroup || ObjectHelper.requireNotNullString(mNumber).startsWith("100009");
        NotifyManager.HOLDER.cancelMessageNotify(mNumber);
        BaseApplication.getInstance().setChatingUser(mNumber);

        mPresenter.setChatContactor(mNumber);
        mPresenter.markReaded(mNumber);
        mPresenter.deleteSendSuccessBurnMessage(mNumber);

        // Ordinary contacts resolve their name through the presenter, and the answer arrives in
        // onGetContactor, which also handles the share. The file helper is marked valid and shares
        // right away. System numbers do neither.
        if (!mIsSystemMessage && !mIsFileHelper) {
            mPresenter.getUserName(mNumber, mIsToGroup);
        } else if (mIsFileHelper) {
            mPresenter.updateChatValidate(true, false);
            mPresenter.checkShare(mNumber, mShareItem);
        }

        // A group starts with a grey, disabled menu and the input still shown. onReceiveGroupInfo
        // unlocks it, or hides the input if the user was removed from the group.
        if (mIsToGroup) {
            mPresenter.updateChatValidate(true, true);
            mPresenter.requestGroupInfo(mNumber);
            setChatEnabled(false);
        } else {
            setChatEnabled(true);
        }

        initTitle();
        initViews();
        // Null on the first call from onCreate. On a later onNewIntent, the existing adapter is
        // switched to the new conversation.
        if (mAdapter != null) {
            mAdapter.updateToGroupInfo(mIsToGroup, mNumber);
        }
    }

    /**
     * Activity reuse: saves the old conversation's draft before mNumber changes, drops its
     * mentions, then rebinds, empties and reloads the list. The input falls back to the text panel
     * with burn mode off.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((DateUtil.adjustTime() - initTime) > IGNORE_ENTER_TIME) {
            initTime = DateUtil.adjustTime();
            saveDraft();
            mAtMember.clear();
            initIntentExtra(intent);
            if (mAdapter != null) mAdapter.setData(new ArrayList());
            refreshList();
            if (chatTextView != null) {
                switchChatConponentView(chatTextView);
                cvBurnView.forceHide();
                mIsBurn = false;
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat;
    }

    /**
     * The title falls back from the contact's display name to the number, and is then overridden
     * for "10003", "10006" and the user's own number.
     */
    void initTitle() {
        String title = mContactor == null ? mNumber : mContactor.display_name;
        if ("10003".equals(mNumber)) {
            title = StringUtil.getInstance().getString(R.string.chat_service_number);
        } else if ("10006".equals(mNumber)) {
            title = StringUtil.getInstance().getString(R.string.chat_system_notify);
        } else if (UserInfoManager.getNumber().equals(mNumber)) { // 文件传输助手
            title = StringUtil.getInstance().getString(R.string.chat_file_trans_assist);
        }
        tbTitle.setTitleTxt(title);

        // For system numbers, initViews runs after this and resets the menu icon through
        // setChatEnabled(false, false).
        if (mIsSystemMessage || mIsFileHelper) {
            tbTitle.setTitleBarButton(1);
            tbTitle.setMenuIcon(R.drawable.skin_title_icon_transparent);
        } else {
            if (!mIsToGroup)
                tbTitle.setMenuIcon(R.drawable.skin_single_chat_icon);
            else
                tbTitle.setMenuIcon(R.drawable.skin_group_gray_chat_icon);
        }
        tbTitle.setTitleEllipsizeMiddle();
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            // Opens the group or single info screen, passing the number and the chat's current
            // validity.
            @Override
            public void onConfirm() {
                IntentUtil.startActivityIntent(ChatActivity.this, new IntentUtil.IntentBuilder()
                        .addStringExtra(mNumber).addBooleanExtra(mPresenter.isChatValidate())
                        .build(ChatActivity.this, mIsToGroup ? ChatInfoGroupActivity.class : ChatInfoActivity.class));
            }
        });
    }

    void initViews() {
        if (mIsSystemMessage) {
            setChatEnabled(false, false);
        } else {
            initChatViews();
        }
    }

    /**
     * Hides the old panel and shows the new one. The burn button is left alone when switching to
     * emotions, because that panel serves burn mode too. resetButton gets false for its first flag
     * when showing emotions and false for its second when showing the more panel.
     */
    void switchChatConponentView(cn.velnelix.ouyu.view.msg.IChatView iView) {
        mPresentView.hide();
        mPresentView = iView;
        mPresentView.show();
        boolean isEmotion = iView instanceof EmotionView;
        if (!isEmotion) cvBurnView.resetButton();
        chatTextView.resetButton(!isEmotion, !(iView instanceof ChatMoreView));
    }

    /**
     * Restores stored mentions before the text, then marks each mention again in the restored
     * text. An empty JSON string adds nothing.
     */
    @SuppressWarnings("unchecked")
    private void setDraftMessage() {
        String atMembers = SpUtil.getMessageAtDraft(mNumber);
        if (!TextUtils.isEmpty(atMembers)) {
            mAtMember.addAll((List<GroupMember>) Utils.parseJson(atMembers,
                    new TypeToken<List<GroupMember>>() {
                    }.getType()));
        }
        chatTextView.setText(SpUtil.getMessageDraft(mNumber));
        if (!Utils.isListEmpty(mAtMember)) {
            for (GroupMember member : mAtMember) {
                chatTextView.resetAtContactor(member);
            }
        }
    }

    /**
     * Leaves every panel hidden except the text input, restores the draft, and wires the listeners
     * of the text, emotion, more, voice and burn panels to the presenter and to the panel
     * switches.
     */
    void initChatViews() {
        if (UserInfoManager.getNumber().equals(mNumber)) chatTextView.setVoiceCan(false); // 自己给自己发消息的时候禁用语音
        else chatTextView.setVoiceCan(true);

        // With TestSettings.isOpenTailor set, burn and file sending are disabled. Otherwise burn
        // is offered only in one-to-one chats that are not the file helper.
        if (TestSettings.isOpenTailor) {
            cmView.enableBurn(false);
            cmView.enableFile(false);
        } else {
            cmView.enableBurn(!mIsToGroup && !mIsFileHelper);
            cmView.enableFile(true);
        }

        cmView.enableVideo(true);
        emotionView.hide();
        cmView.hide();
        voiceView.hide();
        cvBurnView.forceHide();

        mPresentView = chatTextView;

        setDraftMessage();
        chatTextView.setSendTextListener(new ISendTextListener() {
            @Override
            public void onVoice(boolean needVoice) {
                voiceView.reset();
                switchChatConponentView(needVoice ? voiceView : chatTextView);
                chatTextView.forceHide();
                SoftUtil.closedSoftInput(ChatActivity.this);
            }

            @Override
            public void onEmotion(boolean needEmotion) {
                emotionView.reset();
                switchChatConponentView(needEmotion ? emotionView : chatTextView);
                if (needEmotion) SoftUtil.closedSoftInput(ChatActivity.this);
            }

            @Override
            public void onMore(boolean needCM) {
                switchChatConponentView(needCM ? cmView : chatTextView);
                SoftUtil.closedSoftInput(ChatActivity.this);
            }

            @Override
            public void onSend(String content) {
                // Mentions are sent along with the text. The list is not cleared here.
                mPresenter.sendTextMsg(mNumber, content, mIsToGroup, mAtMember);
            }

            // Only groups can mention members. The pick comes back as request code 10007 in
            // onActivityResult.
            @Override
            public void onAt() {
                if (mIsToGroup)
                    IntentUtil.startActivityForResult(ChatActivity.this, new IntentUtil.IntentBuilder()
                                    .addStringExtra(mContactor.user_name)
                                    .build(ChatActivity.this, ChooseContactorWhenAtActivity.class),
                            10007);
            }

            @Override
            public void onText() {
                emotionView.hide();
                chatTextView.resetButton(true, true);
                switchChatConponentView(chatTextView);
            }
        });

        emotionView.setOnEmotionListener(new IEmotionListener() {
            // mIsBurn decides which input the emotion panel edits.
            @Override
            public void onDel() {
                if (mIsBurn) cvBurnView.delEmotion();
                else chatTextView.delEmotion();
            }

            @Override
            public void onSelected(Emotion emotion) {
                if (mIsBurn) cvBurnView.addEmotion(emotion);
                else chatTextView.addEmotion(emotion);
            }
        });

        cmView.setChatMoreListener(new IChatMoreListener() {
            // Picked images return under code 10004 and files under 10011, and onActivityResult
            // dispatches both.
            @Override
            public void onChoosePicture() {
                IntentUtil.startActivityForResult(ChatActivity.this, SelectImageAcitivity.class,
                        10004);
            }

            @Override
            public void onChooseCamera$Video() {
                // The camera is refused during a call. If permissions are missing,
                // checkCameraPermission requests them and onPermissionGranted starts the camera
                // later.
                if (SeekerServiceManager.isInCall()) {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_voice_is_connect_can_not_use_this_func));
                    return;
                }
                if (checkCameraPermission(true)) {
                    ChooseResourceUtil.startPhotoCamera(ChatActivity.this);
                }
            }

            // Switches to the burn panel and sets mIsBurn, which routes emotions and later sends
            // through the burn path.
            @Override
            public void onChooseBurn() {
                cmView.reset();
                switchChatConponentView(cvBurnView);
                chatTextView.forceHide();
                mIsBurn = true;
            }

            @Override
            public void onChooseFile() {
                IntentUtil.startActivityForResult(ChatActivity.this, EncrypedFileManagerActivity.class,
                        10011);
            }
        });
        voiceView.setPlaceHolder(vVoicePlaceHolder);
        voiceView.setSendVoiceListener(new ISendVoiceListener() {
            // Returns whether recording may start. It stops any playback first, and returns false
            // when audio permission is missing or a call is active.
            @Override
            public boolean onPreSuccess() {
                if (mPresenter.isVoiceRunning()) mPresenter.stopVoice();
                return checkVoicePermission();
            }

            @Override
            public void onGo(String path, long duration) {
                mPresenter.sendVoiceMsg(mNumber, path, duration, mIsToGroup);
            }

            @Override
            public void onKeyboard() {
                switchChatConponentView(chatTextView);
            }

            @Override
            public void onMore() {
                // Shows the text input again before switching to the more panel.
                chatTextView.show();
                switchChatConponentView(cmView);
            }
        });

        cvBurnView.setSendBurnListener(new ISendBurnListener() {
            @Override
            public void onEmotion(boolean needEmotion) {
                emotionView.reset();
                switchChatConponentView(needEmotion ? emotionView : cvBurnView);
                if (needEmotion) SoftUtil.closedSoftInput(ChatActivity.this);
            }

            @Override
            public void onCancel() {
                switchChatConponentView(chatTextView);
                cvBurnView.forceHide();
                mIsBurn = false;
            }

            @Override
            public void onSend(String content) {
                // The burn time chosen on cvBurnView is sent with the text.
                mPresenter.sendBurnTextMsg(mNumber, content, mIsToGroup, cvBurnView.getBurnTime());
            }

            @Override
            public void onChoosePhoto() {
                IntentUtil.startActivityForResult(ChatActivity.this, SelectImageAcitivity.class,
                        10005);
            }

            @Override
            public void onCamera() {
                if (SeekerServiceManager.isInCall()) {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_voice_is_connect_can_not_use_this_func));
                    return;
                }
                ChooseResourceUtil.startPhotoCameraForBurn(ChatActivity.this);
            }

            @Override
            public void onSetTime() {
                showBurnTimeDialog();
            }

            @Override
            public void onText() {
                emotionView.hide();
                cvBurnView.resetButton();
                switchChatConponentView(cvBurnView);
            }
        });
    }

    /**
     * Returns true when no check is needed or all permissions are held. Otherwise it requests the
     * missing ones and returns false. isPhoto true asks for storage plus camera with code 1. False
     * also asks for RECORD_AUDIO, with code 16.
     */
    private boolean checkCameraPermission(boolean isPhoto) {
        if (PermissionUtil.shouldCheckPermission()) {
            String[] permissions = isPhoto
                    ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}
                    : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            String[] ungrantedPermisions = PermissionUtil.getNotGainedPermissions(this, permissions);
            if (ungrantedPermisions != null) {
                requestPermission(ungrantedPermisions, isPhoto ? 1 : 16);
                return false;
            }
        }
        return true;
    }

    /**
     * Pulling down loads the page older than the first loaded message.
     */
    void initSwipeLayout() {
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    /**
     * View.setOnScrollChangeListener, used below, exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void initList() {
        mSmoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);

        mAdapter = new ChatAdapter(this, mIsToGroup, mNumber);

        // First gives the presenter a chance to resend a failed message, and drops the old row if
        // it does. Otherwise it acts by msg_type: 0 text, 1 image, 3 voice, 4 video, 10 file.
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                SoftUtil.closedSoftInput(ChatActivity.this);
                Message message = mAdapter.getItem(position);
                if (message == null) return;
                if (mPresenter.checkResend(mNumber, message, mIsToGroup)) {
                    mAdapter.remove(message);
                    return;
                }

                switch (message.msg_type) {
                    case 0:
                        // Tapping an incoming burn text deletes it locally and reports it as read.
                        if (message.isInComingBurn()) {
                            mPresenter.deleteMessage(mNumber, message, false);
                            mPresenter.hasReadBurnMessage(mNumber, message);
                        }
                        mAdapter.updateReadStatu(position);
                        break;

                    case 1:
                        if (message.isInComingBurn()) {
                            mPresenter.playBurnImage(ChatActivity.this, message);
                        } else {
                            // Normal images open in a viewer over every loaded message, so the
                            // user can swipe through them.
                            mPresenter.playImage(ChatActivity.this, mAdapter.getDatas(), message);
                        }
                        break;

                    case 3:
                        if (SeekerServiceManager.isInCall()) {
                            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_voice_is_connect_can_not_use_this_func));
                            return;
                        }
                        // Tapping the voice that is playing stops it. Tapping another selects it
                        // and starts a decode, and onDecodeResult then plays it.
                        if (mAdapter.isSelfSelected(position)) {
                            mPresenter.stopVoice();
                        } else {
                            mAdapter.updateSelection(position);
                            mPresenter.decodeMessage(message);
                        }
                        break;

                    case 4:
                        mPresenter.playVideo(ChatActivity.this, message);
                        break;

                    case 10:
                        // Looks for the file in three places in turn: the available path, then the
                        // encrypted path, then the encrypted path by resource id. The first that
                        // exists is used.
                        String filePath = OuYuResourceUtil.getAvaliableFilePath(message);
                        if (!FileUtil.isFileExists(filePath)) {
                            filePath = OuYuResourceUtil.getEncrypPath(message);
                        }

                        if (!FileUtil.isFileExists(filePath)) {
                            filePath = OuYuResourceUtil.getEncrypPathByResourceId(message);
                        }

                        // No local copy. An invalid chat cannot download. An expired file is shown
                        // as a burnt message. A file_status of 1 means a download is already
                        // running. Otherwise the download starts.
                        if (!FileUtil.isFileExists(filePath)) {
                            if (!mPresenter.isChatValidate()) {
                                ToastUtil.toast(getString(R.string.can_not_download_file));
                            } else {
                                if (OuyuUtil.isFileHasExipre(message)) {
                                    mAdapter.updateItem(BurnMessage.fromMessage(message), position);
                                    return;
                                }

                                if (message.file_status == 1) {
                                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_downing));
                                    return;
                                }
                                mPresenter.downloadFile(message);
                            }
                            return;
                        }
                        showChatFileMoreDialog(message);
                        break;
                }
            }
        });

        // Type 11 messages get no menu. Returning false lets the adapter carry on after the popup
        // opens.
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Message message = mAdapter.getItem(position);
                if (message == null) return false;
                if (message.msg_type != 11) {
                    mAnchor = view;
                    showChatMoreDialog(message, DialogChatMore.getPopActionByMessage(message, mPresenter.isChatValidate()));
                }
                return false;
            }
        });

        mAdapter.setChatAdapter(new IChatAdapterListener() {
            // System and file-helper chats open no profile. In groups, the sender's display_name
            // without its area code selects the profile.
            @Override
            public void onHeadClicked(int position) {
                if (mIsSystemMessage || mIsFileHelper) return;
                Message message = mAdapter.getItem(position);
                IntentUtil.startActivityIntent(ChatActivity.this, new IntentUtil.IntentBuilder()
                        .addStringExtra(mIsToGroup ? UserInfoManager.getNumberWithOutArea(message.display_name) : mNumber)
                        .build(ChatActivity.this, ContactorDetailActivity.class));
            }

            @Override
            public void onStatusClicked(int position) {
                SoftUtil.closedSoftInput(ChatActivity.this);
                Message message = mAdapter.getItem(position);
                if (message.direction == 0) {
                    message.file_status = 1;
                    mAdapter.updateItem(message);
                } else {
                    if (message.status != 2) {
                        if (mPresenter.checkResend(mNumber, message, mIsToGroup))
                            mAdapter.remove(message);
                    }
                }
            }
        });

        mAdapter.setCountDownlistener(new IBurnCountDownListener() {
            // At zero or below, the burn message leaves both the list and storage. Otherwise only
            // that row is redrawn, with the message as payload.
            @Override
            public void onCountdown(int position, Message message, int burnCountDown) {
                if (mAdapter != null) {
                    if (burnCountDown <= 0) {
                        mAdapter.remove(message);
                        mPresenter.deleteMessage(mNumber, message);
                    } else {
                        mAdapter.notifyItemChanged(mAdapter.indexOf(message), message);
                    }
                }
            }
        });

        rvList.setAdapter(mAdapter);

        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SoftUtil.closedSoftInput(ChatActivity.this);
                    if (mIsBurn) {
                        switchChatConponentView(cvBurnView);
                    }
                    if (mPresentView != null && !(mPresentView instanceof ChatVoiceView) && !mIsBurn) {
                        mPresentView.hide();
                        chatTextView.resetButton(true, true);
                        switchChatConponentView(chatTextView);
                    }
                }
                return false;
            }
        });

        rvList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only shrinking layouts count, such as a keyboard opening. The threshold is 70 px
                // on devices where TouchPhoneUtil.isThreeDefense() is true and the last row is
                // visible, and 110 px otherwise. For example, bottom going from 1800 to 1700
                // scrolls with 70 but is ignored with 110.
                if (bottom < oldBottom) {
                    int changedHeight = TouchPhoneUtil.isThreeDefense() && lastScrollPosition == mAdapter.getItemCount() - 1 ? 70 : 110;
                    if (Math.abs(bottom - oldBottom) < changedHeight) return;
                    // Posted so the scroll runs after the new layout pass.
                    rvList.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.getItemCount() > 0)
                                rvList.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    });
                }
            }
        });

        rvList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                lastScrollPosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        refreshList();
    }

    /**
     * Uses the oldest loaded message (index 0) as the paging anchor. With an empty list the anchor
     * is null and the newest page loads.
     */
    void refreshList() {
        Message lastMessage = mAdapter == null || mAdapter.getItemCount() == 0
                ? null : mAdapter.getItem(0);
        mPresenter.loadAllChatMessage(mNumber, lastMessage);
    }

    /**
     * Requests RECORD_AUDIO with code 6 when missing. Calls are checked after permissions.
     */
    private boolean checkVoicePermission() {
        String[] permissons = {"android.permission.RECORD_AUDIO"};
        if (PermissionUtil.shouldCheckPermission() && !PermissionUtil.hasPermissions(this, permissons)) {
            requestPermission(permissons, 6);
            return false;
        }
        if (SeekerServiceManager.isInCall()) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_voice_is_connect_can_not_use_this_func));
            return false;
        }
        return true;
    }

    @Override
    public void onLoading() {
    }

    /**
     * Records the page size for scrollAfterLoaded and stops the refresh spinner.
     */
    @Override
    public void onLoaded(List<Message> datas) {
        loadLine = datas.size();
        boolean isEmptyList = mAdapter == null || mAdapter.getItemCount() == 0;
        if (mAdapter != null) mAdapter.addDatas(datas);
        else mAdapter.setData(datas, true);
        srLayout.setRefreshing(false);
        scrollAfterLoaded(isEmptyList);
    }

    /**
     * First load jumps to the bottom once laid out. A later page puts the row at index loadLine at
     * the top. For example, after 20 older rows arrive, row 20 is shown first.
     */
    protected void scrollAfterLoaded(boolean isEmptyList) {
        if (isEmptyList) {
            rvList.post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter.getItemCount() > 0)
                        rvList.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            });
        } else {
            mLayoutManager.scrollToPositionWithOffset(loadLine, 0);
        }
    }

    @Override
    public void onSendMessage(Message message) {
    }

    /**
     * The system numbers keep their fixed titles. A name equal to the number gives way to the
     * contact's stored name. One-to-one chats are valid only when a name came back, and the
     * pending share goes once.
     */
    @Override
    public void onGetContactor(String displayName) {
        if (!"10006".equals(mNumber) && !"10003".equals(mNumber) && !TextUtils.isEmpty(displayName)) {
            if (mNumber.equals(displayName) && mContactor != null && !TextUtils.isEmpty(mContactor.display_name))
                displayName = mContactor.display_name;
            tbTitle.setTitleTxt(displayName);

        }
        if (TextUtils.isEmpty(displayName) && !mIsToGroup) {
            tbTitle.setTitleTxt(mNumber);
        }
        if (!mIsToGroup) {
            mPresenter.updateChatValidate(!TextUtils.isEmpty(displayName), false);
            if (mShareItem != null && !mShareItem.isShared) {
                mPresenter.checkShare(mNumber, mShareItem);
                mShareItem.isShared = true;
            }
        }
    }

    /**
     * Only voice messages are played. The message is remembered so a recall can stop it, and it is
     * marked read.
     */
    @Override
    public void onDecodeResult(Message message, String localPath) {
        if (message.msg_type == 3) {
            mListeningMessage = message;
            mPresenter.playVoice(localPath);
            message.has_read = true;
            mAdapter.updateItem(message);
        }
    }

    /**
     * Clears the playing highlight whether or not playback succeeded.
     */
    @Override
    public void onPlayVoiceComplate(boolean success) {
        mAdapter.resetSelection();
        mListeningMessage = null;
    }

    @Override
    public void onDeleteSuccess(Message message) {
        mAdapter.remove(message);
    }

    @Override
    public void onDownloading(Message message) {
        mAdapter.updateItem(message);
    }

    @Override
    public void onShareSuccess() {
        mShareItem = null;
    }

    /**
     * Box-id text in the title is replaced by the box name, and the member count is added, for
     * example "Team(5)". Groups with no title or no members keep the old title.
     */
    @Override
    public void onGetGroup(Group group) {
        if (!TextUtils.isEmpty(group.getTitle()) && group.memberSize > 0) {
            String title = group.getTitle().replace(CommonBaseData.box_id, CommonBaseData._box_name);
            tbTitle.setTitleTxt(title + "(" + group.memberSize + ")");
        }
    }

    @Override
    public void onFileOpenFailed() {
        showFIleNotOpenDialog();
    }

    @Override
    public void onFileDecoding() {
        // The progress dialog is stored in mDialog, so onFileDecoded's onDismiss closes it
        // whatever the outcome.
        mDialog = new DialogProgress(this, true);
    }

    @Override
    public void onFileDecoded(boolean success) {
        onDismiss();
    }

    @Override
    public void onError(OuYuException exception) {
        exception.printStackTrace();
        srLayout.setRefreshing(false);
    }

    /**
     * Scrolls only if forced or if the last visible row was within two of the end. For example,
     * after an add makes 20 rows, a last visible index of 18 scrolls (18 >= 18) and 17 does not.
     * The target is getItemCount(), and lastScrollPosition is moved there too.
     */
    private void scrollToLatest(boolean forcive) {
        if (forcive || lastScrollPosition >= mAdapter.getItemCount() - 2) {
            mSmoothScroller.setTargetPosition(mAdapter.getItemCount());
            mLayoutManager.startSmoothScroll(mSmoothScroller);
            lastScrollPosition = mAdapter.getItemCount();
        }
    }

    @Subscribe(tags = @Tag("receive_message"), thread = EventThread.MAIN_THREAD)
    public void onReceiveMessage(ReceiveMessageEvent message) {
        onReceive$SendMessageHandler(message.getData());
        LogUtil.d("received message.................");
    }

    @Subscribe(tags = @Tag("cancel_message"), thread = EventThread.MAIN_THREAD)
    public void onReceiveCancelMessage(ReceiveCancelMessageEvent message) {
        Message cancelMessage = message.getData();
        if (!mNumber.equals(cancelMessage.user_name)) return;
        onReceive$SendMessageHandler(cancelMessage);
        mAdapter.notifyDataSetChanged();
        checkIsListening(cancelMessage);
        checkIsMoreDialog(cancelMessage);
    }

    private void checkIsListening(Message message) {
        if (mListeningMessage != null && message != null
                && mListeningMessage.equals(message)) {
            mPresenter.stopVoice();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void checkIsMoreDialog(Message cancelMessage) {
        if (cancelMessage != null && mInDialogMessage != null
                && ObjectHelper.requireNotNullString(cancelMessage.msg_id).equals(mInDialogMessage.msg_id)) {
            onDismiss();
        }
    }

    @Subscribe(tags = @Tag("delete_message"), thread = EventThread.MAIN_THREAD)
    public void onDeleteMessage(DeleteMessageEvent deleteMessage) {
        if (mNumber.equals(deleteMessage.getData().user_name)) mAdapter.remove(deleteMessage.getData());
    }

    @Subscribe(tags = @Tag("message_send"), thread = EventThread.MAIN_THREAD)
    public void onSendMessage(SendMessageEvent message) {
        onReceive$SendMessageHandler(message.getData());
        LogUtil.d("send message.................");
    }

    /**
     * Shared by the receive, send and recall events. Messages for other conversations are ignored.
     */
    private void onReceive$SendMessageHandler(Message message) {
        if (mNumber.equals(message.user_name)) {
            mAdapter.addItem(message);
            scrollToLatest(false);
        }
    }

    @Subscribe(tags = @Tag("clear_message_history"), thread = EventThread.MAIN_THREAD)
    public void onReceiveClearMessage(ClearMessageHistoryEvent number) {
        if (number.getData().equals(mNumber)) {
            mAdapter.setData(new ArrayList(), false);
            refreshList();
        }
    }

    @Subscribe(tags = @Tag("message_deliver_result"), thread = EventThread.MAIN_THREAD)
    public void onReceiveMessageDeliverResult(MessageDeliverResultEvent message) {
        if (mNumber.equals(message.getData().user_name)) mAdapter.updateItem(message.getData());
    }

    @Subscribe(tags = @Tag("res_download_decode_success"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDownload$DecodeSuccessResult(ResDownload$DecodeSuccessEvent result) {
        if (mNumber.equals(result.getData().user_name)) {
            Message message = result.getData();

            if (!mPresenter.isChatValidate() && message.msg_type == 10) {
                mPresenter.deleteDownLoadFile(message);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            message.file_status = 0;
            mAdapter.updateItem(message);
        }
    }

    @Subscribe(tags = @Tag("res_download_error"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDownLoad$DecodeErrorResule(ResDownLoad$DecodeErrorEvent error) {
        if (mNumber.equals(error.getData().user_name)) {
            Message message = error.getData();
            mAdapter.updateItem(message);
        }
    }

    /**
     * Keeps the input visible and only switches the menu icon and its enabled state.
     */
    private void setChatEnabled(boolean isEnabled) {
        setChatEnabled(isEnabled, true);
    }

    /**
     * isEnabled chooses the coloured or grey menu icon and whether it can be tapped. enabled shows
     * or hides the input and voice areas and sets the title-bar button mode to 3 or 1.
     */
    private void setChatEnabled(boolean isEnabled, boolean enabled) {
        llChatViews.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (!enabled) voiceView.setVisibility(View.GONE);
        tbTitle.setTitleBarButton(enabled ? 3 : 1);
        tbTitle.setMenuIcon(isEnabled ? R.drawable.skin_group_chat_icon : R.drawable.skin_group_gray_chat_icon);
        tbTitle.setMenuIconEnable(isEnabled);
    }

    @Subscribe(tags = @Tag("on_get_group_info"), thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupInfo(GroupInfoEvent group) {
        if (!mIsToGroup) return;
        Group groupInfo = group.getData();
        if (mNumber.equals(groupInfo.chat_group_id)) {
            hasGetedGroupInfo = true;
            mPresenter.updateChatValidate(!groupInfo.hasKicked, true);

            if (groupInfo.hasKicked) {
                setChatEnabled(false, false);
                onDismiss();
            } else {
                mPresenter.loadGroupInfo(groupInfo.chat_group_id);
                setChatEnabled(true);
                if (mShareItem != null && !mShareItem.isShared) {
                    mPresenter.checkShare(mNumber, mShareItem);
                    mShareItem.isShared = true;
                }
            }
        }
    }

    /**
     * Leaving the group closes this screen.
     */
    @Subscribe(tags = @Tag("quit_group"), thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(QuitGroupEvent event) {
        String groupId = event.getData();
        if (mNumber.equals(groupId)) {
            finish();
        }
    }

    /**
     * A disbanded group stays open but becomes read-only and loses its dialogs.
     */
    @Subscribe(tags = @Tag("disband_group"), thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(DisBandGroupEvent event) {
        String groupId = event.getData();
        if (mNumber.equals(groupId)) {
            mPresenter.updateChatValidate(false, true);
            setChatEnabled(false, false);
            onDismiss();
        }
    }

    @Subscribe(tags = @Tag("DeleteContactor"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDeletedContactor(DeleteContactorEvent contactor) {
        if (mNumber.equals(contactor.getData().user_name)) {
            Contactor contactorOrg = contactor.getData();
            mPresenter.updateChatValidate(contactorOrg != null && contactorOrg.type != 2, mIsToGroup);
            tbTitle.setTitleTxt(mNumber);
        }
    }

    @Subscribe(tags = @Tag("on_contactor_updated"), thread = EventThread.MAIN_THREAD)
    public void onReceiveOnContactorUpdated(ContactorUpdatedEvent event) {
        Contactor contactor = event.getData();
        if (mNumber.equals(event.getData().user_name)) {
            mPresenter.updateChatValidate(true, mIsToGroup);
            tbTitle.setTitleTxt(TextUtils.isEmpty(contactor.display_name) ? contactor.user_name : contactor.display_name);
        } else if (mIsToGroup) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = @Tag("screen_change_state"), thread = EventThread.MAIN_THREAD)
    public void onReceiveScreenState(ScreenStateChangeEvent event) {
        if (Intent.ACTION_SCREEN_OFF.equals(event.getData())) mPresenter.stopVoice();
    }

    @Subscribe(tags = @Tag("RegistrationState"), thread = EventThread.MAIN_THREAD)
    public void onReceiveRegistrationStateEvent(RegistrationStateEvent event) {
        if (event.getData() == LinphoneCore.RegistrationState.RegistrationOk && mIsToGroup && !hasGetedGroupInfo)
            mPresenter.requestGroupInfo(mNumber);
    }

    @Override
    public void onPermissionGranted(int code) {
        if (code == 1 || code == 16) {
            ChooseResourceUtil.startPhotoCamera(ChatActivity.this);
        }
    }

    @Override
    public void onPermissionDenied(int code) {
        if (code == 8) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_storage_permission_refuse_then_cannot_operate_file));
        } else if (code == 1 || code == 16) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_camera_permission_refused_then_cannot_use_camera));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10002:
                    if (data.getBooleanExtra("yes_no", false))
                        mPresenter.sendVideoMsg(mNumber, data.getStringExtra("data"), mIsToGroup);
                    else mPresenter.sendImageMsg(mNumber, data.getStringExtra("data"), mIsToGroup);
                    break;
                case 10004:
                    mPresenter.sendImagesMsg(mNumber, (List) data.getSerializableExtra("datas"), mIsToGroup);
                    break;

                case 10005:
                    mPresenter.sendBurnImagesMsg(mNumber, (List) data.getSerializableExtra("datas"), mIsToGroup, cvBurnView.getBurnTime());
                    break;

                case 10007:
                    GroupMember member = (GroupMember) data.getSerializableExtra("serializable");
                    // A member already in the list, by equals, is not added twice, but is still
                    // inserted into the text.
                    if (!mAtMember.contains(member)) mAtMember.add(member);
                    onAtContactor(member);
                    break;

                case 10010:
                    mPresenter.reward((Message) data.getSerializableExtra("serializable"),
                            (Contactor) data.getSerializableExtra("data"));
                    break;

                case 10006:
                    mPresenter.sendBurnImageMsg(mNumber, data.getStringExtra("data"), mIsToGroup, cvBurnView.getBurnTime());
                    break;

                case 10011:
                    OuYuFile file = (OuYuFile) data.getSerializableExtra("serializable");
                    mPresenter.sendFileMsg(mNumber, file.local_path, file.filename, mIsToGroup);
                    break;

                case 10015:
                    if (data.getBooleanExtra("yes_no", false)) {
                        Message isCancel = (Message) data.getSerializableExtra("serializable");
                        mAdapter.remove(isCancel);
                    }
                    break;
            }
        }
    }

    void onAtContactor(GroupMember member) {
        chatTextView.addAtContactor(member);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The draft is saved on back before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) saveDraft();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After the draft is saved, mNumber becomes "", so no later bus event matches this
     * conversation.
     */
    @Override
    public void finish() {
        super.finish();
        saveDraft();
        mNumber = "";
    }

    /**
     * Text is stored as a string. An empty mention list is stored as "", which setDraftMessage
     * treats as no mentions.
     */
    private void saveDraft() {
        SpUtil.saveMessageDraft(mNumber, chatTextView.getText() + "");
        SpUtil.saveMessageAtDraft(mNumber, Utils.isListEmpty(mAtMember) ? "" : Utils.toJson(mAtMember));
    }

    @Override
    protected void onDestroy() {
        saveDraft();
        BaseApplication.getInstance().setChatingUser("");
        EventManager.unRegistEvent(this);
        onDismiss();
        chatTextView.setSendTextListener(null);
        emotionView.setOnEmotionListener(null);
        mAdapter.setData(null);
        mSmoothScroller = null;
        super.onDestroy();
        OuYuResourceUtil.clearDecrypDir();
        OFileDecoderManager.HOLDER.cancelAll();
        mPresenter.onDestory();
        VoiceManager.HOLDER.stop();

        if (sensorManager != null)
            sensorManager.unregisterListener(this);
    }

    @Override
    public void showBurnTimeDialog() {
        onDismiss();
        mDialog = new DialogBurnTime(this, new IBurnTimeListener() {
            @Override
            public void onChoosedTime(int time) {
                cvBurnView.updateBurnTime(time);
            }
        });
        mDialog.show();
    }

    /**
     * Only one dialog and one popup exist at a time. Both are closed and their fields cleared.
     */
    @Override
    public void onDismiss() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        mDialog = null;
        if (mPopWindow != null && mPopWindow.isShowing()) mPopWindow.dismiss();
        mPopWindow = null;
    }

    @Override
    public void showChatMoreDialog(final Message message, List<PopListAdapter.PopAction> actionList) {
        if (Utils.isListEmpty(actionList)) return;
        onDismiss();

        mInDialogMessage = message;

        mPopWindow = new PopWindowChatMore<>(ChatActivity.this, new IConfirmListener<PopListAdapter.PopAction>() {
            @Override
            public void onConfirm(PopListAdapter.PopAction data) {
                mInDialogMessage = null;
                switch (data.action) {
                    case -1:
                        showConfirmDialogNew(message, StringUtil.getInstance().getString(R.string.chat_del_confirm),
                                StringUtil.getInstance().getString(R.string.chat_if_confirm_del_this_message),
                                true, new IConfirmListener() {
                                    @Override
                                    public void onConfirm(Object data) {
                                        mPresenter.deleteMessage(mNumber, (Message) data);
                                    }

                                    @Override
                                    public void onCancel(Object data) {
                                    }
                                });
                        break;
                    case 0:
                        mPresenter.copy(message);
                        break;

                    case 1:
                        IntentUtil.startActivityForResult(ChatActivity.this, new IntentUtil.IntentBuilder()
                                .addObjectExtra(message).build(ChatActivity.this, ChooseContactorWhenForwardActivity.class),
                                10010);
                        break;
                    case 2:
                        mPresenter.cancelMessage(mNumber, message, mIsToGroup);
                        break;
                }
            }

            @Override
            public void onCancel(PopListAdapter.PopAction data) {
                mInDialogMessage = null;
            }
        });
        ((PopWindowChatMore) mPopWindow).show(mAnchor, actionList,
                OuyuUtil.caculatePopupwindowPosition(this, popupWindowShowPositions,
                        actionList.size(), 20, 40));
    }

    @Override
    public void showChatFileMoreDialog(final Message message) {
        onDismiss();
        mInDialogMessage = message;
        mDialog = new DialogChatFileMore<>(this, new IConfirmListener<Integer>() {
            @Override
            public void onConfirm(Integer data) {
                mInDialogMessage = null;
                switch (data) {
                    case -1:
                        showConfirmDialogNew(message, StringUtil.getInstance().getString(R.string.chat_del_confirm),
                                StringUtil.getInstance().getString(R.string.chat_if_confirm_del_this_message),
                                true, new IConfirmListener() {
                                    @Override
                                    public void onConfirm(Object data) {
                                        mPresenter.deleteMessage(mNumber, (Message) data);
                                    }

                                    @Override
                                    public void onCancel(Object data) {
                                    }
                                });
                        break;
                    case 1:
                        if (OuYuResourceUtil.isOudoc(message.msg_content) &&
                                !FileUtil.isFileExists(message.msg_content) &&
                                !FileUtil.isFileExists(OuYuResourceUtil.getEncrypPathByResourceId(message))) {
                            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_file_has_del));
                            return;
                        }

                        if (!FileUtil.isFileExists(OuYuResourceUtil.getRewardResourcePath(message))) {
                            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_file_has_del));
                            return;
                        }

                        IntentUtil.startActivityForResult(ChatActivity.this, new IntentUtil.IntentBuilder()
                                        .addObjectExtra(message).build(ChatActivity.this, ChooseContactorWhenForwardActivity.class),
                                10010);
                        break;
                    case 2:
                        mPresenter.playFile(ChatActivity.this, message);
                        break;
                }
            }

            @Override
            public void onCancel(Integer data) {
                mInDialogMessage = null;
            }
        }, mPresenter.isChatValidate());
        mDialog.show();
    }

    @Override
    public void showFIleNotOpenDialog() {
        onDismiss();
        mDialog = new DialogFileNotCanOpen(this);
        mDialog.show();
    }

    // ================= listen to sensor ==================

    private SensorManager sensorManager = null;

    /**
     * Listens to the proximity sensor at normal rate. Without a sensor service, no listener is
     * registered.
     */
    private void registSensorListener() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null)
            return;

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mPresenter.isVoiceRunning() && !AudioManager.HOLDER.isHeadWired()) { // do not switch to ear-speaker when use has jacked headset
            if (event.values[0] >= sensor.getMaximumRange()) { // far from ear
                mPresenter.voiceSpeakerOn(true);
            } else {
                mPresenter.voiceSpeakerOn(false);
            }
        }
    }

    /**
     * Proximity sensor set in registSensorListener and read in onSensorChanged.
     */
    private Sensor sensor;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
