/*
 * Reuses the whole chat screen and changes only the first load and scrolling, so the conversation
 * can open around a given timestamp. onCreate reads the timestamp and keyword from the intent
 * before the parent sets up. refreshList sends an empty list with a nonzero timestamp to the
 * presenter's after-time load. A flag suppresses scrolling until the first batch arrives in
 * onLoaded. Every bus handler only forwards to ChatActivity.
 */
package cn.velnelix.ouyu.activity.chat;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.notifyer.ClearMessageHistoryEvent;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.DeleteMessageEvent;
import cn.velnelix.ouyu.notifyer.GroupInfoEvent;
import cn.velnelix.ouyu.notifyer.MessageDeliverResultEvent;
import cn.velnelix.ouyu.notifyer.QuitGroupEvent;
import cn.velnelix.ouyu.notifyer.ReceiveCancelMessageEvent;
import cn.velnelix.ouyu.notifyer.ReceiveMessageEvent;
import cn.velnelix.ouyu.notifyer.ResDownLoad$DecodeErrorEvent;
import cn.velnelix.ouyu.notifyer.ResDownload$DecodeSuccessEvent;
import cn.velnelix.ouyu.notifyer.ScreenStateChangeEvent;
import cn.velnelix.ouyu.notifyer.SendMessageEvent;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;

import java.util.List;

public class ChatSearchActivity extends ChatActivity {
    /**
     * Holds -1 until onCreate replaces it with the "long" extra; a missing extra gives 0, which
     * means no timestamp.
     */
    private long mMsgTimespan = -1;
    private String mKeyword = "";
    /**
     * Starts true when there is no timestamp, so ordinary scrolling runs from the start; with a
     * timestamp it stays false until onLoaded.
     */
    private boolean hasLoadedFlagForScroll = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the overrides below already see them if
        // the parent's setup calls them.
        mMsgTimespan = getIntent().getLongExtra("long", 0);
        mKeyword = getIntent().getStringExtra("data");
        hasLoadedFlagForScroll = mMsgTimespan == 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    void refreshList() {
        // Example: no items and a timestamp of 1500 loads messages after 1500. Once the adapter
        // holds any item, or the timestamp is 0, the parent's normal refresh runs.
        if (mAdapter.getItemCount() <= 0 && mMsgTimespan != 0) {
            mPresenter.loadAllMessageAfterTime(mNumber, mMsgTimespan);
        } else
            super.refreshList();
    }

    @Override
    public void onLoaded(List<Message> messages) {
        super.onLoaded(messages);
        // The flag is raised only after the parent's handling returns, so any scroll the parent
        // starts for this batch still sees the old value; later batches scroll normally.
        hasLoadedFlagForScroll = true;
    }

    @Override
    protected void scrollAfterLoaded(boolean byPage) {
        // While the flag is false, every request to scroll after a load is dropped rather than
        // queued.
        if (hasLoadedFlagForScroll)
            super.scrollAfterLoaded(byPage);
    }

    /**
     * This handler and all that follow only call the ChatActivity version; each override carries
     * the same tag and main-thread delivery on this subclass.
     */
    @Override
    @Subscribe(tags = @Tag("receive_message"), thread = EventThread.MAIN_THREAD)
    public void onReceiveMessage(ReceiveMessageEvent event) {
        super.onReceiveMessage(event);
    }

    @Override
    @Subscribe(tags = @Tag("cancel_message"), thread = EventThread.MAIN_THREAD)
    public void onReceiveCancelMessage(ReceiveCancelMessageEvent event) {
        super.onReceiveCancelMessage(event);
    }


    @Override
    @Subscribe(tags = @Tag("delete_message"), thread = EventThread.MAIN_THREAD)
    public void onDeleteMessage(DeleteMessageEvent event) {
        super.onDeleteMessage(event);
    }

    @Override
    @Subscribe(tags = @Tag("message_send"), thread = EventThread.MAIN_THREAD)
    public void onSendMessage(SendMessageEvent event) {
        super.onSendMessage(event);
    }

    @Override
    @Subscribe(tags = @Tag("clear_message_history"), thread = EventThread.MAIN_THREAD)
    public void onReceiveClearMessage(ClearMessageHistoryEvent event) {
        super.onReceiveClearMessage(event);
    }

    @Override
    @Subscribe(tags = @Tag("message_deliver_result"), thread = EventThread.MAIN_THREAD)
    public void onReceiveMessageDeliverResult(MessageDeliverResultEvent event) {
        super.onReceiveMessageDeliverResult(event);
    }

    @Override
    @Subscribe(tags = @Tag("res_download_decode_success"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDownload$DecodeSuccessResult(ResDownload$DecodeSuccessEvent event) {
        super.onReceiveDownload$DecodeSuccessResult(event);
    }

    @Override
    @Subscribe(tags = @Tag("res_download_error"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDownLoad$DecodeErrorResule(ResDownLoad$DecodeErrorEvent event) {
        super.onReceiveDownLoad$DecodeErrorResule(event);
    }

    @Override
    @Subscribe(tags = @Tag("on_get_group_info"), thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupInfo(GroupInfoEvent event) {
        super.onReceiveGroupInfo(event);
    }

    @Override
    @Subscribe(tags = @Tag("quit_group"), thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(QuitGroupEvent event) {
        super.onReceiveQuitGropuEvent(event);
    }

    @Override
    @Subscribe(tags = @Tag("DeleteContactor"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDeletedContactor(DeleteContactorEvent event) {
        super.onReceiveDeletedContactor(event);
    }

    @Override
    @Subscribe(tags = @Tag("on_contactor_updated"), thread = EventThread.MAIN_THREAD)
    public void onReceiveOnContactorUpdated(ContactorUpdatedEvent event) {
        super.onReceiveOnContactorUpdated(event);
    }

    @Override
    @Subscribe(tags = @Tag("screen_change_state"), thread = EventThread.MAIN_THREAD)
    public void onReceiveScreenState(ScreenStateChangeEvent event) {
        super.onReceiveScreenState(event);
    }
}
