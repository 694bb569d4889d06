/*
 * Shows a list of pop actions in a dialog and reports the tapped one to a listener. It also offers
 * two static builders that work out the action list for a chat list entry or for a single message.
 * A caller builds a list with getPopActionByChatList or getPopActionByMessage and passes it to
 * show, which loads the adapter before the dialog appears. A tap hands the adapter item to
 * IConfirmListener.onConfirm and then closes the dialog. The two builders give ids 1 and 2
 * different meanings, so a listener has to know which builder produced the list it received.
 */
package cn.velnelix.ouyu.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dialog.adapter.ChatMoreAdapter;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogChatMore<T> extends BaseDialog {
    @BindView(R.id.lvDatas)
    @Nullable
    ListView lvDatas;

    private Activity context;
    private IConfirmListener<T> mListener;
    private ChatMoreAdapter mAdapter;

    public DialogChatMore(Activity context, IConfirmListener mListener) {
        super(context);

        this.context = context;
        this.mListener = mListener;

        // Called right after super(context), so lvDatas must already be bound when the base
        // constructor returns; otherwise setAdapter throws NullPointerException.
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_list;
    }

    void initViews() {
        mAdapter = new ChatMoreAdapter(context);
        lvDatas.setAdapter(mAdapter);
        lvDatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This cast is unchecked. T has to match what the adapter's getItem returns, or
                // the listener fails with ClassCastException when it uses the item.
                T item = (T) mAdapter.getItem(position);
                mListener.onConfirm(item);
                // The listener runs first, then the dialog closes, after every selection.
                dismiss();
            }
        });
    }

    public void show(List<PopListAdapter.PopAction> actions) {
        // The adapter is filled before super.show, so the list is already populated when the
        // dialog appears.
        mAdapter.setData(actions, true);

        super.show();
    }

    /**
     * Builds the actions for one chat list entry. For user names other than 10003 and 10006 it
     * adds three: id 1, whose label depends on unread_num; id 2, whose label depends on whether
     * z_index is 99; and a red id -1 that deletes the chat. For example, unread_num 3 and z_index
     * 99 give [1 other_reset_has_read, 2 other_cancel_stick, -1 other_del_chat].
     */
    public static List<PopListAdapter.PopAction> getPopActionByChatList(ChatList chatList) {
        List<PopListAdapter.PopAction> actions = new ArrayList<>();

        if (!"10003".equals(chatList.user_name) && !"10006".equals(chatList.user_name)) {
            actions.add(new PopListAdapter.PopAction(1, R.color.skin_dialog_function_text_color, chatList.unread_num == 0 ? StringUtil.getInstance().getString(R.string.other_reset_unread) : StringUtil.getInstance().getString(R.string.other_reset_has_read)));
            actions.add(new PopListAdapter.PopAction(2, R.color.skin_dialog_function_text_color, chatList.z_index == 99 ? StringUtil.getInstance().getString(R.string.other_cancel_stick) : StringUtil.getInstance().getString(R.string.other_stick)));
            actions.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.other_del_chat)));
        } else {
            // The two listed user names get only a single red id -1 action that clears messages.
            actions.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.other_clear_msg)));
        }
        return actions;
    }

    /**
     * Builds the actions for one message; isCancel gates both forward (id 1) and repeal (id 2).
     * Burn messages get only delete from this block. Other messages are sorted by msg_type, and a
     * msg_type not listed adds nothing, so the result can be empty. Example: msg_type 0 with
     * isCancel true, outgoing, status 2 and inside the window gives [0 copy, 1 forward, -1 delete,
     * 2 repeal].
     */
    public static List<PopListAdapter.PopAction> getPopActionByMessage(Message message, boolean isCancel) {
        List<PopListAdapter.PopAction> actions = new ArrayList<>();

        if (message.isBurn()) {
            actions.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.chat_contact_del)));
        } else {
            switch (message.msg_type) {
                case 0:
                    actions.add(new PopListAdapter.PopAction(0, R.color.skin_dialog_function_text_color, StringUtil.getInstance().getString(R.string.other_copy)));
                    if (isCancel) {
                        actions.add(new PopListAdapter.PopAction(1, R.color.skin_dialog_function_text_color, StringUtil.getInstance().getString(R.string.message_dialog_forward)));
                    }
                    actions.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.chat_contact_del)));
                    break;
                case 1:
                case 4:
                    if (isCancel) {
                        actions.add(new PopListAdapter.PopAction(1, R.color.skin_dialog_function_text_color, StringUtil.getInstance().getString(R.string.message_dialog_forward)));
                    }
                    actions.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.chat_contact_del)));
                    break;
                case 3:
                    actions.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.other_del_voice)));
                    break;
                case 20:
                case 21:
                    actions.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.chat_contact_del)));
                    break;
                case 7:
                    if (isCancel) {
                        actions.add(new PopListAdapter.PopAction(1, R.color.skin_dialog_function_text_color, StringUtil.getInstance().getString(R.string.message_dialog_forward)));
                    }
                    actions.add(new PopListAdapter.PopAction(-1, R.color.red_txt, StringUtil.getInstance().getString(R.string.chat_contact_del)));
                    break;
            }
        }
        // outgoing message in status 2 that is still inside the revoke time window
        if (message.direction == 1 && DateUtil.isInMessageCancelTime(message.create_time.getTime(), DateUtil.adjustTime()) && message.status == 2 && isCancel) {
            actions.add(new PopListAdapter.PopAction(2, R.color.skin_dialog_function_text_color, StringUtil.getInstance().getString(R.string.other_repeal)));
        }

        return actions;
    }
}
