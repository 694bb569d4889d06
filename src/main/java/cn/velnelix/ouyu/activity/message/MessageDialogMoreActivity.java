/*
 * Base screen for a single message that offers a bottom menu to forward or delete it. The message
 * arrives as a serializable intent extra in onCreate, and the menu builders read it and hand
 * action lists to showBottomMoreDialog. Choosing forward starts contact selection under request
 * code 10010, and choosing delete asks for confirmation and passes the message to
 * MessageMorePresenter. A successful deletion comes back through onMessageDeleted, which
 * broadcasts an event and closes the screen. The chosen forwarding contact comes back in
 * onActivityResult and is handed to a lazily created ChatPresenter.
 */
package cn.velnelix.ouyu.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.chat.ChatPresenter;
import cn.velnelix.ouyu.activity.contactor.choose.forward.ChooseContactorWhenForwardActivity;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dialog.DialogBottomMore;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.dialog.manager.BottomDialogManager;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 该类已经加入多语言
 */
public abstract class MessageDialogMoreActivity extends OuYuBaseActivity implements BottomDialogManager<Message>, IMessageDeletedListener {

    /**
     * Created in onCreate and used only after the user confirms a deletion.
     */
    private MessageMorePresenter mMessageMorePresenter;
    /**
     * Null when the intent carried no such extra, in which case both menu builders show nothing.
     */
    private Message mMessage;
    /**
     * Created on the first successful forward result and reused for any later ones.
     */
    private ChatPresenter mChatPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMessage = (Message) getIntent().getSerializableExtra("serializable1");
        mMessageMorePresenter = new MessageMorePresenter();
    }

    /**
     * 显示聊天消息菜单
     */
    public void showMenuMoreDialog() {
        //只有被送达或被接收的消息才能删除
        if (mMessage != null && !TextUtils.isEmpty(mMessage.msg_id)) {
            // Action codes are 1 for forward, -1 for delete and 2 for cancel. Forward is offered
            // only when isChatAvaliable is set, so other messages get only delete and cancel.
            List<PopListAdapter.PopAction> popActionList = new ArrayList<>();
            if (mMessage.isChatAvaliable) {
                popActionList.add(new PopListAdapter.PopAction(1, R.color.skin_dialog_function_text_color, StringUtil.getInstance().getString(R.string.message_dialog_forward)));
            }
            popActionList.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.chat_contact_del)));
            popActionList.add(new PopListAdapter.PopAction(2, R.color.skin_dialog_function_text_color, StringUtil.getInstance().getString(R.string.chat_contact_cancel)));
            showBottomMoreDialog(mMessage, popActionList);
        }
    }

    /**
     * 显示聊天消息更多菜单,只有转发功能
     */
    public void showMenuMoreDialogOnlyForward() {
        if (mMessage != null && !TextUtils.isEmpty(mMessage.msg_id) && mMessage.isChatAvaliable) {
            // Arrays.asList gives a fixed-size one-item list, so nothing can be added to it later.
            List<PopListAdapter.PopAction> popActionList = Arrays.asList(
                    new PopListAdapter.PopAction(1, R.color.skin_dialog_function_text_color, StringUtil.getInstance().getString(R.string.message_dialog_forward))
            );
            showBottomMoreDialog(mMessage, popActionList);
        }
    }

    @Override
    public void showBottomMoreDialog(final Message data, final List<PopListAdapter.PopAction> actionList) {

        onDismiss();
        mDialog = new DialogBottomMore<>(this, new IConfirmListener<PopListAdapter.PopAction>() {
            @Override
            public void onConfirm(PopListAdapter.PopAction action) {
                // Code 2 (cancel) reaches the default branch and triggers nothing here.
                switch (action.action) {
                    case 1:
                        // The message travels as an object extra, and the result returns to
                        // onActivityResult under request code 10010.
                        IntentUtil.startActivityForResult(MessageDialogMoreActivity.this, new IntentUtil.IntentBuilder()
                                .addObjectExtra(data)
                                .build(MessageDialogMoreActivity.this, ChooseContactorWhenForwardActivity.class), 10010);
                        break;
                    case -1:
                        // Deletion needs a second confirmation, and the confirm callback casts the
                        // value it receives back to Message.
                        showConfirmDialogNew(data,
                                StringUtil.getInstance().getString(R.string.chat_del_confirm),
                                StringUtil.getInstance().getString(R.string.chat_if_confirm_del_this_message)
                                , true, new IConfirmListener<Object>() {
                                    @Override
                                    public void onConfirm(Object value) {
                                        // This activity is the listener, so success lands in
                                        // onMessageDeleted. A failed request calls nothing and
                                        // leaves the screen open.
                                        mMessageMorePresenter.deleteMessage((Message) value, MessageDialogMoreActivity.this);
                                    }

                                    @Override
                                    public void onCancel(Object value) {

                                    }
                                });
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel(PopListAdapter.PopAction value) {

            }
        });
        ((DialogBottomMore) mDialog).show(actionList);
    }

    @Override
    public void onMessageDeleted(Message message) {
        // The event tells other screens about the removal before this one closes.
        EventManager.sendDeleteMessageEvent(message);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, and only request code 10010 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10010:
                    // The returned intent is expected to carry the chosen contact under "data" and
                    // the original message under "serializable".
                    Contactor contactor = (Contactor) data.getSerializableExtra("data");
                    if (mChatPresenter == null) {
                        mChatPresenter = new ChatPresenter(null);
                    }
                    // The presenter is pointed at the chosen contact and its chat state is updated
                    // before reward is called with the message and contact.
                    mChatPresenter.setChatContactor(contactor.user_name);
                    mChatPresenter.updateChatValidate(true, false);
                    mChatPresenter.reward((Message) data.getSerializableExtra("serializable"), contactor);
                    break;
                default:
                    break;
            }
        }
    }
}
