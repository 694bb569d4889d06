/*
 * Lists incoming friend requests and lets the user accept or delete each one. The fragment
 * registers on the event bus when constructed and unregisters in dispose. initilize builds the
 * list, clears the pending request badge and cancels the request notification.
 * FriendVerifyPresenter loads requests and performs accept or delete, reporting back through
 * onLoaded, accept, deleted or onError, and each successful change reloads the whole list. Row
 * buttons lead to a dialog first, so nothing changes until the user confirms.
 */
package cn.velnelix.ouyu.activity.main.contact.friendverify;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.contactor.IDataSourceNotifyListener;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dialog.DialogAcceptFriendReq;
import cn.velnelix.ouyu.dialog.manager.AcceptFriendReqDialogManager;
import cn.velnelix.ouyu.disposable.DisposableUtil;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.notifyer.ClearFriendRequestBagEvent;
import cn.velnelix.ouyu.notifyer.ReceiveFriendReqEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.LinearLayoutManager;

import java.util.List;

public class FragmentFriendVerify extends OuYuBaseFragment implements IFriendVerifyView, AcceptFriendReqDialogManager, IBusRegister, IDataSourceNotifyListener {

    @Nullable
    @BindView(R.id.srLayout)
    SwipeRefreshLayout slLayout;

    @Nullable
    @BindView(R.id.flHolder)
    View flHolder;

    @Nullable
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private FriendVerifyPresenter mPresenter;

    private FriendVerifyAdapter mAdapter;

    /**
     * Registering here, not in initilize, keeps the fragment subscribed from construction until
     * dispose.
     */
    public FragmentFriendVerify() {
        super(true);
        EventManager.registEvent(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_friendverify;
    }

    @Override
    protected void initilize() {
        super.initilize();

        initList();
        NotifyManager.HOLDER.cancelFriendReqNotify();
    }

    /**
     * The presenter is created before clearFriendReqBag and loadList use it. Swipe-to-refresh is
     * turned off, so reloads come only from events and successful actions.
     */
    void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        // Accept taps open the accept dialog; delete taps open a confirmation dialog whose
        // confirmed result arrives in dialogConfirm.
        mAdapter = new FriendVerifyAdapter(getActivity(), new IConfirmListener<Contactor>() {
            @Override
            public void onConfirm(Contactor obj) {
                showAcceptFriendReqDialog(obj);
            }

            @Override
            public void onCancel(Contactor obj) {
                showConfirmDialog(obj, "", StringUtil.getInstance().getString(R.string.main_if_del_friend_req));
            }
        });
        slLayout.setEnabled(false);
        rvList.setAdapter(mAdapter);
        mPresenter = new FriendVerifyPresenter(this);
        mPresenter.clearFriendReqBag();
        loadList();
        OuyuUtil.setBadge( true );
    }

    void loadList() {
        mPresenter.getAllList();
    }

    @Override
    public void dispose() {
        super.dispose();
        EventManager.unRegistEvent( this );
        // Releases the adapter, whose dispose clears its confirm listener.
        DisposableUtil.dispose(this.mAdapter);
    }

    @Subscribe(tags = {@Tag( "ReceiveFriendReq" ) }, thread = EventThread.MAIN_THREAD )
    public void onReceiveFriendReqEvent(ReceiveFriendReqEvent event) {
        loadList();
    }

    @Subscribe(tags = {@Tag( "ClearFriendReqBag" ) }, thread = EventThread.MAIN_THREAD )
    public void onReceiveClearFriendBagEvent(ClearFriendRequestBagEvent event) {
        mPresenter.clearFriendReqBag();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<Contactor> objects) {
        // After the data is replaced, visibility is recomputed so an empty result shows the
        // placeholder.
        mAdapter.setData(objects, true);
         onNotifyDataSetChanged();
    }

    @Override
    public void onError(OuYuException e) {
         e.printStackTrace();
    }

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
    public void dialogConfirm(Object obj) {
        // Only a Contactor payload triggers deletion; any other object is ignored.
        if (obj instanceof Contactor) {
            Contactor req = (Contactor) obj;
            mPresenter.delete( req );
        }
    }


    @Override
    public void showAcceptFriendReqDialog(Contactor contactor) {
        // Calls onDismiss() before mDialog is reassigned, then shows the new dialog for the
        // requester's user_name. Confirming accepts the request and cancelling does nothing.
        onDismiss();
        mDialog = new DialogAcceptFriendReq(getActivity(), contactor, new IConfirmListener<Contactor>() {
            @Override
            public void onConfirm(Contactor obj) {
                mPresenter.accept(obj);
            }

            @Override
            public void onCancel(Contactor obj) {
            }
        });
        ((DialogAcceptFriendReq)mDialog).show(contactor.user_name);
    }

    @Override
    public void onNotifyDataSetChanged() {
        // With zero items the placeholder flHolder is shown and the list container is hidden; with
        // one or more items it is the other way round.
        boolean isEmpty = mAdapter.getItemCount() == 0;
        flHolder.setVisibility( isEmpty ? View.VISIBLE : View.GONE );
        slLayout.setVisibility( isEmpty ? View.GONE : View.VISIBLE  );
    }
}
