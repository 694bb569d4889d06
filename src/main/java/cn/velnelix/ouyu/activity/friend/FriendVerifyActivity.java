/*
 * Shows the list of incoming friend requests. The user can accept one through a dialog, or
 * batch-delete several in a multi-select mode started by a long press. The activity builds an
 * adapter and a FriendVerifyPresenter. Every load, accept and delete goes through the presenter,
 * and its results come back through the IFriendVerifyView callbacks onLoaded, accept and deleted;
 * accept and deleted both reload the whole list. A ReceiveFriendReq bus event also triggers a
 * reload, so the registration in onCreate must be matched by the unregister in onDestroy.
 * Selection state lives in the adapter; the activity only mirrors it on the batch-delete button
 * and swaps the list with an empty placeholder.
 */
package cn.velnelix.ouyu.activity.friend;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.contactor.IDataSourceNotifyListener;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dialog.DialogAcceptFriendReq;
import cn.velnelix.ouyu.dialog.manager.AcceptFriendReqDialogManager;
import cn.velnelix.ouyu.disposable.DisposableUtil;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.notifyer.ReceiveFriendReqEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class FriendVerifyActivity extends OuYuBaseActivity implements IFriendVerifyView,
        AcceptFriendReqDialogManager, IBusRegister, IDataSourceNotifyListener {

    @Nullable
    @BindView(R2.id.tbTitle)
    TitleBar tbTitle;
    @Nullable
    @BindView(R2.id.srLayout)
    SwipeRefreshLayout slLayout;
    @Nullable
    @BindView(R2.id.rvList)
    RecyclerView rvList;
    @Nullable
    @BindView(R2.id.flHolder)
    View flHolder;
    @Nullable
    @BindView(R2.id.tvBatchDel)
    TextView tvBatchDel;
    /**
     * Both are created in initList: mAdapter owns the selection and multi-select state, and
     * mPresenter carries every load, accept and delete.
     */
    private FriendVerifyAdapter mAdapter;
    private FriendVerifyPresenter mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first so ReceiveFriendReq events reach onReceiveFriendReqEvent while the
        // screen lives; the matching unregister is in onDestroy.
        EventManager.registEvent(this);
        initTitle();
        initList();
        // Opening the screen dismisses the pending friend-request notification and sends the
        // clear-bag event.
        NotifyManager.HOLDER.cancelFriendReqNotify();
        EventManager.sendClearFriendBagEvent();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_friend_req;
    }

    void initTitle() {
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                // Back first leaves multi-select mode if it is on; only a back press outside that
                // mode closes the activity.
                if (mAdapter != null && mAdapter.isMutipleSelectMode()) {
                    setAdapterDeleteMode(false);
                } else {
                    finish();
                }
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);

        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = SkinCompatResources.getInstance().getDrawable(R.drawable.divider);
        ((DividerItemDecoration) decoration).setDrawable(divider);
        rvList.addItemDecoration(decoration);

        // An accept tap on a row opens the confirmation dialog for that request; the cancel path
        // is left empty.
        mAdapter = new FriendVerifyAdapter(this, new IConfirmListener<Contactor>() {

            @Override
            public void onConfirm(Contactor contactor) {
                showAcceptFriendReqDialog(contactor);
            }

            @Override
            public void onCancel(Contactor contactor) {

            }
        });
        // A long press on any row switches the list into multi-select mode and shows the
        // batch-delete button.
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                setAdapterDeleteMode(true);
                return false;
            }

        });
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClicked(int position) {
                // Toggles the row in the adapter's selection, then marks the batch-delete button
                // selected while at least one row is chosen. For example, selecting two rows and
                // then deselecting one leaves the button selected.
                mAdapter.updateSelected(position);

                tvBatchDel.setSelected(!mAdapter.isSelectedContactorEmpty());
            }

        });
        // Pull-to-refresh is disabled; the layout only serves as the list container, whose
        // visibility onNotifyDataSetChanged swaps with the empty placeholder.
        slLayout.setEnabled(false);
        rvList.setAdapter(mAdapter);

        // The presenter must exist before loadList, which calls through it; the request bag is
        // cleared before the first load.
        mPresenter = new FriendVerifyPresenter(this);
        mPresenter.clearFriendReqBag();

        loadList();
        OuyuUtil.setBadge(true);
    }

    /**
     * Entering or leaving multi-select resets the delete button to unselected, so it lights up
     * again only after a new item click.
     */
    private void setAdapterDeleteMode(boolean isMutipleSelectable) {
        if (mAdapter != null) {
            mAdapter.updateMutipleSelectMode(isMutipleSelectable);
        }

        tvBatchDel.setVisibility(isMutipleSelectable ? View.VISIBLE : View.GONE);
        tvBatchDel.setSelected(false);
    }

    void loadList() {
        mPresenter.getAllList();
    }


    @OnClick({R2.id.tvBatchDel})
    protected void onClick(View view) {
        if (view.getId() == R.id.tvBatchDel) {
            // Does nothing with an empty selection. Otherwise the adapter's own selection list is
            // handed to the confirm dialog and multi-select is switched off. Because
            // updateMutipleSelectMode clears the list only when switching on, the handed list
            // still holds the chosen rows.
            if (!mAdapter.isSelectedContactorEmpty()) {
                showConfirmDialog(mAdapter.getSelectedContactors(), "",
                        StringUtil.getResourceString(R.string.confirm_delete_friend_verify));
                setAdapterDeleteMode(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy. Disposing the adapter afterwards drops its confirm
        // listener, so rows no longer call back into this activity.
        EventManager.unRegistEvent(this);
        super.onDestroy();
        DisposableUtil.dispose(mAdapter);
    }

    @Subscribe(tags = {@Tag("ReceiveFriendReq")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveFriendReqEvent(ReceiveFriendReqEvent event) {
        // Any incoming friend request reloads the full list on the main thread.
        loadList();
    }

    @Override
    public void onLoaded(List<Contactor> list) {
        // Replaces the adapter data with the fresh result, then refreshes the empty-state views.
        mAdapter.setData(list, true);
        onNotifyDataSetChanged();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException exception) {
        exception.printStackTrace();
    }

    /**
     * Accept and delete both reload the list from the presenter rather than patching single rows,
     * so an accepted status appears only after the reload.
     */
    @Override
    public void accept() {
        loadList();

        ToastUtil.toast("已同意");
    }

    @Override
    public void deleted() {
        loadList();

        ToastUtil.toast("删除成功");
    }


    @Override
    public void dialogConfirm(Object content) {
        mPresenter.delete((List<Contactor>) content);
    }

    @Override
    public void showAcceptFriendReqDialog(Contactor contactor) {
        // Dismisses any current dialog before replacing mDialog. Confirming sends that request to
        // the presenter's accept; cancelling does nothing.
        onDismiss();
        mDialog = new DialogAcceptFriendReq(this, contactor, new IConfirmListener<Contactor>() {

            @Override
            public void onConfirm(Contactor req) {
                mPresenter.accept(req);
            }

            @Override
            public void onCancel(Contactor req) {
            }

        });
        ((DialogAcceptFriendReq) mDialog).show(contactor.user_name);
    }

    @Override
    public void onNotifyDataSetChanged() {
        // With zero items the placeholder shows and the list container hides; with one or more
        // items it is the reverse.
        boolean isListEmpty = mAdapter.getItemCount() == 0;

        flHolder.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        slLayout.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
    }

}
