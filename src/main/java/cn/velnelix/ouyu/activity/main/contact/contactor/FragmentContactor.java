/*
 * Shows a contact directory in an IndexableLayout, with a placeholder view when there is nothing
 * to list. Setup creates the adapter and presenter and then calls the subclass's loadContactor.
 * The result comes back through onLoaded, which appends a ContactorCount summary entry, installs
 * the data and switches between the placeholder and the list. Bus events either trigger a full
 * reload or remove one entry locally, and tapping a contact opens its detail page. One dialog at a
 * time is held in mDialog, and it is dismissed before a new one is shown and when the fragment is
 * destroyed.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.contactor.IDataSourceNotifyListener;
import cn.velnelix.ouyu.activity.contactor.add.ContactorAddActivity;
import cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity;
import cn.velnelix.ouyu.activity.zbar.CaptureActivity;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dialog.DialogInfo;
import cn.velnelix.ouyu.dialog.DialogTitleMode;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.dialog.manager.InfoDialogManager;
import cn.velnelix.ouyu.dialog.manager.TitleMoreDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.ReceiveUpdateCompanyEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.LinearLayoutManager;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import skin.support.content.res.SkinCompatResources;

/**
 * 描述: 公司通讯录 & 朋友通讯录 页面
 */
public abstract class FragmentContactor extends OuYuBaseFragment
        implements TitleMoreDialogManager, InfoDialogManager,
        IContactorView, IBusRegister, IndexableAdapter.OnItemContentClickListener<Contactor>, IDataSourceNotifyListener {

    @Nullable
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    @Nullable
    @BindView(R.id.flHolder)
    View flHolder;

    private ContactorPresenter mPresenter;
    private ContentAdapter contentAdapter;

    /**
     * Registering here means bus events can arrive before initilize has created the presenter,
     * which is why the update handlers check mPresenter for null. dispose unregisters.
     */
    public FragmentContactor() {
        super(true);
        EventManager.registEvent(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_contactor;
    }

    @Override
    protected void initilize() {
        super.initilize();
        initListView();
    }

    /**
     * The adapter and its notify listener must be set before loadContactor runs, because the
     * result goes to onLoaded, which uses contentAdapter and then reads both views in
     * onNotifyDataSetChanged.
     */
    void initListView() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentAdapter = new ContentAdapter(getActivity());
        contentAdapter.setDataSourceNotifyListener(this);
        indexableLayout.setAdapter(contentAdapter);
        indexableLayout.setOverlayStyle_Center();
        indexableLayout.setCompareMode(1);
        mPresenter = new ContactorPresenter(this);
        contentAdapter.setOnItemContentClickListener(this);
        loadContactor(mPresenter);
    }

    @Subscribe(tags = {
            @Tag("recrive_update_company"),
    }, thread = EventThread.MAIN_THREAD)
    public void onRecevieUpdateCompany(ReceiveUpdateCompanyEvent event) {
        if (mPresenter == null) {
            return;
        }
        loadContactor(mPresenter);
    }

    @Subscribe(tags = {
            @Tag("on_contactor_updated"),
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveContactorUpdated(ContactorUpdatedEvent event) {
        if (mPresenter == null) {
            return;
        }
        loadContactor(mPresenter);
    }

    @Subscribe(tags = {
            @Tag("DeleteContactor"),
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveContactorDeleted(DeleteContactorEvent event) {
        // Removal relies on Contactor equality with the event's object, and nothing changes if
        // that object is not in the list. notifyDataSetChanged also reaches onNotifyDataSetChanged
        // through the listener, so removing the last contact shows the placeholder.
        List<Contactor> data = contentAdapter.getItems();
        if (Utils.isListEmpty(data)) {
            return;
        }
        if (!data.contains(event.getData())) {
            return;
        }
        contentAdapter.getItems().remove(event.getData());
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog so it does not outlive the fragment.
        onDismiss();
    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void dispose() {
        super.dispose();
        EventManager.unRegistEvent(this);
    }

    @Override
    public void showTitleModeDialog() {
        onDismiss();
        mDialog = new DialogTitleMode(getActivity(), new IConfirmListener<PopListAdapter.PopAction>() {
            @Override
            public void onConfirm(PopListAdapter.PopAction data) {
                // Action 1 opens the add-contact screen. Action 2 starts scanning unless a call is
                // in progress, in which case only a toast is shown.
                switch (data.action) {
                    case 1:
                        IntentUtil.startActivityIntent(getActivity(), ContactorAddActivity.class);
                        break;
                    case 2:
                        if (SeekerServiceManager.isInCall()) {
                            ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_call_and_not_use_func));
                            return;
                        }
                        // The scanner class is chosen by comparing ConstCode.Client_Android with
                        // "ThreeDefense", and the launch uses request code 10000.
                        IntentUtil.startActivityForResult(getActivity(),
                                "ThreeDefense".equals(ConstCode.Client_Android)
                                        ? CaptureActivity.class
                                        : cn.velnelix.ouyu.activity.zxing.CaptureActivity.class,
                                10000);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel(PopListAdapter.PopAction data) {

            }
        });
        List<PopListAdapter.PopAction> actions = Arrays.asList(
                new PopListAdapter.PopAction(1, R.drawable.ic_contactor_add,
                        StringUtil.getInstance().getString(R.string.main_add_friend)),
                new PopListAdapter.PopAction(2, R.drawable.ic_scan,
                        StringUtil.getInstance().getString(R.string.main_scan))
        );
        ((DialogTitleMode) mDialog).show(actions);
    }

    @Override
    public void showInfoDialog(String title, String info) {
        onDismiss();
        mDialog = new DialogInfo(getActivity());
        ((DialogInfo) mDialog).show(title, info);
    }

    @Override
    public void onDismiss() {
        // Works when no dialog exists, and mDialog is cleared either way, so a second call does
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public void onLoaded(List<Contactor> data) {
        // Changes the caller's list: when it has entries, a ContactorCount holding the size before
        // the append is added at the end. For example, 4 contacts become 5 entries, and the
        // adapter then reports 4.
        if (!Utils.isListEmpty(data)) {
            data.add(new ContentAdapter.ContactorCount(data == null ? 0 : data.size()));
        }
        if (contentAdapter != null) {
            contentAdapter.setDatas(data);
        }
        // Updates the placeholder versus list state for the new data, including empty data to
        // which no count entry was added.
        onNotifyDataSetChanged();
        if (!Utils.isListEmpty(data) && data.size() > 0 && indexableLayout != null) {
            // Passes the first entry's index to the layout as its default selection.
            indexableLayout.defaultSelectedIndex(data.get(0).getIndex());
        }
    }

    @Override
    public void onNotifyDataSetChanged() {
        // getItemCount leaves out the count entry, so a list holding only that entry counts as
        // empty and shows the placeholder.
        boolean isLoadEmpty = contentAdapter.getItemCount() == 0;
        flHolder.setVisibility(isLoadEmpty ? View.VISIBLE : View.GONE);
        indexableLayout.setVisibility(isLoadEmpty ? View.GONE : View.VISIBLE);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume so the index bar and overlay pick up the current skin's colors.
        setBarbgColor();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setBarbgColor() {
        if (indexableLayout != null) {
            indexableLayout.setBarBgColor(SkinCompatResources.getInstance().getColor(R.color.skin_index_normal_textcolor),
                    SkinCompatResources.getInstance().getColor(R.color.skin_index_pressed_textcolor));
            indexableLayout.setOverlayBg(SkinCompatResources.getInstance().getDrawable(R.drawable.indexable_bg_center_overlay),
                    SkinCompatResources.getInstance().getColor(R.color.skin_index_pressed_textcolor));
        }
    }

    @OnClick(R.id.flHolder)
    public void onClick(View v) {
        if (v.getId() == R.id.flHolder) {
            loadContactor(mPresenter);
        }
    }

    @Override
    public void onContentItemClick(View v, int padapterition, int currentPostion, Contactor entity) {
        // The summary row is not a contact, so it opens nothing.
        if (entity instanceof ContentAdapter.ContactorCount) {
            return;
        }
        Contactor contactor = contentAdapter.getItems().get(padapterition);
        // The chosen contact is passed as an object extra to ContactorDetailActivity.
        IntentUtil.startActivityIntent(getActivity(),
                new IntentUtil.IntentBuilder()
                        .addObjectExtra(contactor)
                        .build(getActivity(), ContactorDetailActivity.class));
    }

    /**
     * Subclasses choose which presenter load to start. It is called on setup, on update events and
     * on placeholder taps.
     */
    abstract void loadContactor(ContactorPresenter presenter);

}
