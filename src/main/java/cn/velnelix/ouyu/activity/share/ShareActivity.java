/*
 * Lets the user pick a recipient for shared content and forwards that content to ChatActivity. On
 * creation it registers for bus events, builds a SharePresenter, fills the list of existing chats
 * and asks the presenter to parse the launching intent. The parsed result arrives in
 * onAnalysisedShareIntent and is kept in mShareItem. A recipient comes from one of two paths:
 * tapping a chat row opens a confirm dialog answered in dialogConfirm, or the contact picker
 * started by onClick is answered in onActivityResult. Both paths end in share.
 */
package cn.velnelix.ouyu.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.activity.contactor.choose.share.ChooseShareContactorActivity;
import cn.velnelix.ouyu.activity.password.check.PasswordCheckActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.ShareItem;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.List;

public class ShareActivity extends OuYuBaseActivity implements IShareView, IBusRegister {

    @Nullable
    @BindView(2899)
    TitleBar tbTitle;

    @Nullable
    @BindView(2813)
    RecyclerView rvList;

    private OuYuBaseRecyclerViewAdapter<ChatList> mAdapter;

    private SharePresenter mPresenter;

    /**
     * Stays null until the presenter reports a parsed share item; share treats null as an
     * unsupported share and closes the screen.
     */
    private ShareItem mShareItem = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so contactor-update events can reach onReceiveContactorUpdated; this is
        // undone in onDestroy.
        EventManager.registEvent(this);
        // Must exist before initList runs, because initList calls into the presenter.
        mPresenter = new SharePresenter(this);
        initTitle();
        initList();
        // Runs after setup, so this activity's state is already in place when the password check
        // opens over it.
        if(SpUtil.shouldCheckPassword()){
            PasswordCheckActivity.start(this);
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_share;
    }

    private void initTitle(){
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    private void initList(){
        // The adapter is attached before the presenter is asked for data, because onLoaded writes
        // into mAdapter.
        mAdapter = new ShareAdapter(this);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // The tapped ChatList is passed as the dialog payload and comes back in
                // dialogConfirm when the user confirms.
                showConfirmDialog(mAdapter.getItem(position), "", StringUtil.getInstance().getString(R.string.share_share_meeting));
            }
        });
        mPresenter.getAllChatList();

        // The parsed result is delivered back through onAnalysisedShareIntent.
        mPresenter.analysisedShareIntent(getIntent());
    }

    /**
     * Opens ChatActivity with the chosen contact as an object extra, a flag telling whether its
     * user_name starts with 100009, and the share item under serializable2. It then closes this
     * screen so back navigation skips it.
     */
    private void share(Contactor contactor){
        if(mShareItem == null){
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.share_not_support));
            finish();
            return;
        }
        Intent shareIntent = new IntentUtil.IntentBuilder().addObjectExtra(contactor).addBooleanExtra(contactor.user_name.startsWith("100009")).build(ShareActivity.this, ChatActivity.class);
        shareIntent.putExtra("serializable2", mShareItem);
        IntentUtil.startActivityIntent(ShareActivity.this, shareIntent);
        finish();
    }

    @OnClick(2943)
    protected void onClick(View view){
        // Request code 10008 is the value onActivityResult checks to recognise the picker's
        // answer.
        IntentUtil.startActivityForResult(ShareActivity.this, new IntentUtil.IntentBuilder().build(ShareActivity.this, ChooseShareContactorActivity.class), 10008);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 10008){
                // The picker returns the chosen Contactor under the serializable extra; only
                // RESULT_OK reaches here, so a cancelled pick does nothing.
                Contactor contactor = (Contactor)data.getSerializableExtra("serializable");
                share(contactor);
            }
        }
    }

    @Override
    public void onAnalysisedShareIntent(ShareItem shareItem) {
        mShareItem = shareItem;
    }

    @Override
    public void onLoaded(List<ChatList> data) {
        // Drops one entry each for user names 10003 and 10007 before display, matching through
        // ChatList equality against a probe object that carries only the user name.
        ChatList chatList = new ChatList();
        chatList.user_name = "10003";
        if(data.contains(chatList)){
            data.remove(chatList);
        }
        ChatList chatList1 = new ChatList();
        chatList1.user_name = "10007";
        if(data.contains(chatList1)){
            data.remove(chatList1);
        }

        mAdapter.setData(data, true);
    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public boolean setDialogCancelable() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so the bus stops delivering to this activity as it is torn
        // down.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("on_contactor_updated")})
    public void onReceiveContactorUpdated(ContactorUpdatedEvent event){
        // The bus is registered in onCreate before initList creates the adapter, so an event can
        // find mAdapter still null.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dialogConfirm(Object obj) {
        // Only ChatList payloads, as passed from a row click, are handled; the chat's user and
        // display names are wrapped into a Contactor for share.
        if(obj instanceof ChatList){
            ChatList chatList = (ChatList)obj;
            share(new Contactor(chatList.user_name, chatList.display_name));
        }
    }
}
