/*
 * Shows a skinned popup list of chat actions at a given point and passes the tapped item to an
 * IConfirmListener. The constructor builds the content view, binds lvDatas to it and installs a
 * ChatMoreAdapter. show fills that adapter and places the window, and dismiss also unbinds the
 * views. The two static builders produce the action lists that callers pass to show: one for a
 * chat entry and one for a message.
 */
package cn.velnelix.ouyu.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dialog.adapter.ChatMoreAdapter;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * T is the type the listener receives. Each tapped adapter item is cast to it without a check, so
 * T must match what the adapter holds.
 */
public class PopWindowChatMore<T> extends PopupWindow
        implements IButterKnifeInvoker {
    @BindView(R.id.lvDatas) @Nullable
    ListView lvDatas;

    View                        mRootView;
    private Activity 			context;
    private Unbinder            mUnbinder;
    private ChatMoreAdapter     mAdapter;
    private IConfirmListener<T> mListener;

    public PopWindowChatMore(Activity activity, IConfirmListener listener) {
        super(activity);
        this.context = activity;
        this.mListener = listener;
        mRootView = LayoutInflater.from(context).inflate(R.layout.popwindow_list, null);
        mRootView.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_dial_dialog_bg));
        setContentView(this.mRootView);
        setWidth((int) (activity.getResources().getDimension(R.dimen.dp120)));
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // Together with the background drawable set above, this lets a touch outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        // Binding must come after setContentView and before initViews, because initViews
        // dereferences lvDatas.
        mUnbinder = butterKnifeInvoke();
        initViews();
    }

    @Override
    public View getContentView() {
        return mRootView;
    }

    void initViews() {
        mAdapter = new ChatMoreAdapter(context);
        lvDatas.setAdapter(mAdapter);
        lvDatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first does not break the lookup below: dismiss unbinds lvDatas, but
                // mAdapter is kept, so getItem still works.
                dismiss();
                T obj = (T)(mAdapter.getItem(position));
                mListener.onConfirm(obj);
            }

        });
    }

    public void show(View parent, List<PopListAdapter.PopAction> list, int[] position) {
        // position needs at least two entries, x then y, and they are applied with top-start
        // gravity.
        mAdapter.setData(list, true);
        super.showAtLocation(parent, Gravity.TOP | Gravity.START, position[0], position[1]);
    }

    public static List<PopListAdapter.PopAction> getPopActionByChatList(ChatList chatList) {
        // The ids, in order, are 1 for reset unread, 2 for the pin toggle and -1 for delete.
        List<PopListAdapter.PopAction> actionList = new ArrayList<>();
        actionList.add(new PopListAdapter.PopAction(
                1, R.color.skin_dialog_function_text_color,
                StringUtil.getInstance().getString(R.string.other_reset_unread)));
        // A z_index of 99 yields the cancel-pin label, and any other value yields the pin label.
        // The id is 2 in both cases.
        actionList.add(new PopListAdapter.PopAction(
                2, R.color.skin_dialog_function_text_color,
                StringUtil.getInstance().getString(chatList.z_index == 99 ? R.string.other_cancel_stick : R.string.other_stick)));
        actionList.add(new PopListAdapter.PopAction(
                -1, R.color.red_txt,
                StringUtil.getInstance().getString(R.string.other_del_chat)));
        return actionList;
    }

    public static List<PopListAdapter.PopAction> getPopActionByMessage(Message message) {
        List<PopListAdapter.PopAction> actionList = new ArrayList<>();
        // A burn message offers only delete, with id -1.
        if(message.isBurn()) {
            actionList.add(new PopListAdapter.PopAction(
                    -1, R.color.red_txt,
                    StringUtil.getInstance().getString(R.string.chat_contact_del)));
        } else {
            // copying is only offered for text messages
            if (message.msg_type == 0) {
                actionList.add(new PopListAdapter.PopAction(
                        0, R.color.skin_dialog_function_text_color,
                        StringUtil.getInstance().getString(R.string.other_copy)));
            }
            // For other messages the order is copy (0) when present, then delete (-1), then
            // forward (1). A msg_type of 0 gives three actions, and any other type gives two. Here
            // id 1 means forward, while in the chat-list builder it means reset unread.
            actionList.add(new PopListAdapter.PopAction(
                    -1, R.color.red_txt,
                    StringUtil.getInstance().getString(R.string.chat_contact_del)));
            actionList.add(new PopListAdapter.PopAction(
                    1, R.color.skin_dialog_function_text_color,
                    StringUtil.getInstance().getString(R.string.message_dialog_forward)));
        }
        return actionList;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinding nulls lvDatas, while mAdapter and mRootView stay set.
        butterKnifeUnInvoke(mUnbinder);
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        // The popup itself is the target and mRootView is the root, which selects the two-argument
        // PopWindowChatMore_ViewBinding constructor.
        return ButterKnife.bind(this, mRootView);
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        unbinder.unbind();
    }

}
