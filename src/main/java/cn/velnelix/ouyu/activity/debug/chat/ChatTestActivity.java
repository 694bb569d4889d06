/*
 * Debug screen that lists every chat list entry and opens a confirm dialog for an entry when it is
 * tapped. onCreate sets up the RecyclerView with a ChatTestListAdapter and then builds
 * ChatTestListPresenter. The result of the presenter's loadAllChatList arrives in onLoaded and
 * replaces the adapter data. Views are bound through ChatTestActivity_ViewBinding, and of the
 * list-view callbacks only onLoaded does any work.
 */
package cn.velnelix.ouyu.activity.debug.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.view.LinearLayoutManager;
import cn.velnelix.ouyu.view.TitleBar;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ChatTestActivity extends OuYuBaseActivity implements  IChatTestListView {

    /**
     * The activity itself, kept as the Context for the layout manager, adapter, divider and
     * dialog.
     */
    private Activity mContext;

    /**
     * Both views are bound as optional, so each is null if the layout lacks it, and onCreate
     * relies on both being present.
     */
    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar titleBar;
    @BindView(R2.id.rvList)
    @Nullable
    RecyclerView rvList;
    ChatTestListPresenter mPresenter;
    OuYuBaseRecyclerViewAdapter mAdapter;
    private DividerItemDecoration rvListDivider;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat_test;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        titleBar.setMenuText("发送");
        initListView();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, ChatTestActivity.class);
        IntentUtil.startActivityIntent(context, intent);
    }


    private void initListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);

        // The adapter is set before the presenter starts loading, so onLoaded always has an
        // adapter to fill.
        mAdapter = new ChatTestListAdapter(mContext);
        mAdapter.setHasStableIds(true);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                ChatList chatList = (ChatList) mAdapter.getItem(position);
                // An entry whose user_name is "10003" and whose msg_content is empty ignores taps.
                // Every other entry opens the dialog, marked as a group chat when chat_type is 1.
                if ("10003".equals(chatList.user_name)
                        && TextUtils.isEmpty(chatList.msg_content)) {
                    return;
                }else {
                   showConfirmDialog(chatList.user_name,
                            chatList.chat_type == 1);
                }
            }
        });

        rvListDivider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The divider drawable comes from SkinCompatResources, so it follows the active skin.
        rvListDivider.setDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.divider));
        rvList.addItemDecoration(rvListDivider);
         mPresenter = new ChatTestListPresenter(this);
        mPresenter.loadAllChatList();
    }
    @OnClick(R2.id.tvConfirm)
    protected void onClick(View view) {
        view.getId();
    }
    public void showConfirmDialog(final String userName , boolean isGroup) {
        onDismiss();
        // The dialog is built only while mDialog is null; otherwise the existing dialog is shown
        // again.
        if (mDialog == null) {
            mDialog = new DialogSendTestConfirm(mContext ,userName , isGroup);
        }
        mDialog.setCancelable(setDialogCancelable());
        // Cancel on outside touch is turned off after show, which leaves only what
        // setDialogCancelable allows.
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
    }
    @Override
    public void onMarkUnReadSuccess() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onClearSuccess() {

    }

    @Override
    public void onTopSuccess(ChatList chatList) {

    }

    @Override
    public void onCreateChatSuccess(Contactor contactor, ChatList chatList) {

    }

    @Override
    public void onLoading() {

    }

    /**
     * Fills the list with every loaded chat entry, passing true to setData.
     */
    @Override
    public void onLoaded(List<ChatList> result) {
        mAdapter.setData(result, true);
    }

    @Override
    public void onError(OuYuException error) {

    }
}
