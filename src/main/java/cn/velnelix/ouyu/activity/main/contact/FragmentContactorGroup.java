/*
 * Hosts the contacts tab: a title search bar, a four-page ViewPager (company contacts, friends,
 * groups, meetings) kept in step with a radio-tab row, badge counts, a PC status strip and an
 * add/scan menu. It plays the view role for ContactorGroupPresenter, which it creates in initView
 * and which calls back into the IContactorGroupView methods. It registers on the event bus in its
 * constructor and unregisters in dispose; the bus handlers refresh badges, switch pages or report
 * group errors. Scan results come back through onActivityResult with request code 10000 and are
 * handed to the presenter.
 */
package cn.velnelix.ouyu.activity.main.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.contactor.add.ContactorAddActivity;
import cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity;
import cn.velnelix.ouyu.activity.main.contact.contactor.FragmentCompanyContactor;
import cn.velnelix.ouyu.activity.main.contact.contactor.FragmentFriendContactor;
import cn.velnelix.ouyu.activity.main.contact.group.FragmentGroup;
import cn.velnelix.ouyu.activity.main.contact.meeting.FragmentMeeting;
import cn.velnelix.ouyu.activity.pc.PcLoginAuthActivity;
import cn.velnelix.ouyu.activity.pc.state.PcStateActivity;
import cn.velnelix.ouyu.activity.search.SearchActivity;
import cn.velnelix.ouyu.activity.zbar.CaptureActivity;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.dialog.DialogInfo;
import cn.velnelix.ouyu.dialog.DialogTitleMode;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.dialog.manager.InfoDialogManager;
import cn.velnelix.ouyu.dialog.manager.TitleMoreDialogManager;
import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.entity.QrCodeContactor;
import cn.velnelix.ouyu.entity.QrCodeGroup;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.ClearFriendRequestBagEvent;
import cn.velnelix.ouyu.notifyer.EnterFriendVerifyEvent;
import cn.velnelix.ouyu.notifyer.EnterMeetingEvent;
import cn.velnelix.ouyu.notifyer.GroupErrorEvent;
import cn.velnelix.ouyu.notifyer.PcStateEvent;
import cn.velnelix.ouyu.notifyer.ReceiveFriendReqEvent;
import cn.velnelix.ouyu.notifyer.UpdateBadgeEvent;
import cn.velnelix.ouyu.notifyer.UpdateCallLogBadgeEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.LRadioGroup;
import cn.velnelix.ouyu.view.NumberTextView;
import cn.velnelix.ouyu.view.PCStatusView;
import cn.velnelix.ouyu.view.PointTextView;
import cn.velnelix.ouyu.view.SearchBarReady;
import cn.velnelix.ouyu.view.listener.ILRadioButtonOnCheckedChangeListener;
import cn.velnelix.ouyu.view.listener.ISearchBarListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 *
 * 如果数据无需更新就不要在OnResume中调用刷新数据了
 *
 */
public class FragmentContactorGroup extends OuYuBaseFragment implements IContactorGroupView,
        TitleMoreDialogManager, InfoDialogManager, IBusRegister {

    /**
     * Last selected page index. It is static, so every instance shares it. Index 3 is the meeting
     * page, which onResume and onPageSelected use to clear meeting notifications.
     */
    public static int TAB_INDEX = 0;
    /**
     * Bindings are optional lookups except ilPcState, yet the code below dereferences them without
     * null checks, so the layout must provide them.
     */
    @BindView(R.id.sbTitle) @Nullable
    SearchBarReady sbTitle;
    @BindView(R.id.lrgTitle) @Nullable
    LRadioGroup lrgTitle;
    @BindView(R.id.tvCompanyContactor) @Nullable
    NumberTextView tvCompanyContactor;
    @BindView(R.id.tvFriendContactor) @Nullable
    PointTextView tvFriendContactor;
    @BindView(R.id.tvGroup) @Nullable
    NumberTextView tvGroup;
    @BindView(R.id.tvMeeting) @Nullable
    PointTextView tvMeeting;
    @BindView(R.id.ilPcState) @Nullable
    PCStatusView ilPcState;
    @BindView(R.id.vpContactor) @Nullable
    ViewPager vpContactor;

    /**
     * Created in initView, so it is null until initilize runs; bus handlers that may fire earlier
     * check for null.
     */
    private ContactorGroupPresenter mPresenter;

    /**
     * Registration with the bus happens at construction, before any view exists, and is undone in
     * dispose.
     */
    public FragmentContactorGroup() {
        super(true);
        EventManager.registEvent(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_contactor_group;
    }

    @Override
    protected void initilize() {
        // Order matters: initView creates mPresenter and the pager, which initEvents then wires to
        // the radio tabs.
        super.initilize();
        initTitlebar();
        initView();
        initEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming on the meeting page clears its notifications again. Badges reload on every
        // resume, and mPresenter is used without a null check, so initView must already have run.
        if (TAB_INDEX == 3) {
            EventManager.sendClearMeetingNotifycation();
        }
        mPresenter.loadBadge();
    }

    //use this to make sure all of the pagers in this fragment is singleton
    private Map<String, OuYuBaseFragment> mFragmentPagers = new HashMap<>();

    /**
     * Returns the single cached instance for a class name, creating it by reflection on first use,
     * so the class needs an accessible no-argument constructor. If creation fails, the stack trace
     * is printed, null is returned and nothing is cached, so the next call tries again.
     */
    private OuYuBaseFragment loadFragment(String fragment) {
        OuYuBaseFragment mFragment;
        if (mFragmentPagers.containsKey(fragment)) {
            mFragment = mFragmentPagers.get(fragment);
        } else {
            mFragment = null;
        }

        if (mFragment == null) {
            try {
                mFragment = (OuYuBaseFragment) Class.forName(fragment).newInstance();
                mFragmentPagers.put(fragment, mFragment);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (java.lang.InstantiationException ex) {
                ex.printStackTrace();
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return mFragment;
    }

    /**
     * List order fixes page positions: 0 company contacts, 1 friends, 2 groups, 3 meetings. The
     * radio tags, the TAB_INDEX checks and the setCurrentItem calls elsewhere rely on these
     * indexes.
     */
    private List<Class> mFragmentClasses = Arrays.asList(
            FragmentCompanyContactor.class,
            FragmentFriendContactor.class,
            FragmentGroup.class,
            FragmentMeeting.class);

    private void initView() {

        // The state adapter may destroy pages and ask for them again later. Because getItem goes
        // through loadFragment, the same instance is handed back each time for a given position.
        vpContactor.setAdapter(new FragmentStatePagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions outside 0..3 return null, which a getCount of 4 keeps from being
                // requested.
                switch (position) {
                    case 0:
                        return loadFragment(mFragmentClasses.get(0).getName());
                    case 1:
                        return loadFragment(mFragmentClasses.get(1).getName());
                    case 2:
                        return loadFragment(mFragmentClasses.get(2).getName());
                    case 3:
                        return loadFragment(mFragmentClasses.get(3).getName());
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return mFragmentClasses.size();
            }
        });
        // The presenter is created only after the adapter is set, and badges load once here;
        // onResume loads them again.
        mPresenter = new ContactorGroupPresenter(this);
        mPresenter.loadBadge();
    }

    void initTitlebar() {
        // The search bar opens SearchActivity, its action button opens the add/scan menu, and back
        // finishes the host activity, throwing if the fragment is detached.
        sbTitle.setOnSearchBarListener(new ISearchBarListener.ISearchBarReadyListener() {
            @Override
            public void onReadyForSearch() {
                IntentUtil.startActivityIntent(getActivity(), SearchActivity.class);
            }

            @Override
            public void onActionPerformed() {
                showTitleModeDialog();
            }

            @Override
            public void back() {
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        sbTitle.setRecycleInDispose(true);
        sbTitle.setTitleTxt("哒灵哒灵");
    }

    private void initEvents() {
        // Selects the first tab before the listener is attached.
        lrgTitle.defaultTab(0);
        lrgTitle.setOnCheckedChangeListener(new ILRadioButtonOnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view) {
                // Each radio button's tag must be a numeric string holding its page index, since
                // it is parsed straight into setCurrentItem.
                vpContactor.setCurrentItem(Integer.parseInt(view.getTag() + ""));
            }
        });

        vpContactor.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the radio row, TAB_INDEX and the PC status in step with swipes. The PC
                // strip is shown only on pages 0 and 1, and its state is re-requested on every
                // page change.
                lrgTitle.defaultTab(position);
                TAB_INDEX = position;
                if (TAB_INDEX == 3) {
                    EventManager.sendClearMeetingNotifycation();
                }
                ilPcState.requestPcState();
                ilPcState.setVisibleByTab(position < 2);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void showTitleModeDialog() {
        // Any dialog already open is dismissed first, so mDialog refers to at most one dialog at a
        // time.
        onDismiss();
        mDialog = new DialogTitleMode(getActivity(), new IConfirmListener<PopListAdapter.PopAction>() {
            @Override
            public void onConfirm(PopListAdapter.PopAction action) {
                // Action ids match the PopAction list below: 1 opens add-contact, and 2 starts the
                // scanner unless a call is in progress. The scanner class depends on the client
                // build constant, and request code 10000 is what onActivityResult matches to route
                // the scan text.
                switch (action.action) {
                    case 1:
                        IntentUtil.startActivityIntent(getActivity(), ContactorAddActivity.class);
                        break;
                    case 2:
                        if (SeekerServiceManager.isInCall()) {
                            ToastUtil.toast(StringUtil.getInstance().getString(
                                    R.string.chat_voice_is_connect_can_not_use_this_func));
                        } else {
                            IntentUtil.startActivityForResult(getActivity(),
                                    "ThreeDefense".equals(ConstCode.Client_Android) ? CaptureActivity.class :
                                            cn.velnelix.ouyu.activity.zxing.CaptureActivity.class,
                                    10000);
                        }

                        break;
                }
            }

            @Override
            public void onCancel(PopListAdapter.PopAction action) {

            }
        });
        List<PopListAdapter.PopAction> dataList = Arrays.asList(
                new PopListAdapter.PopAction(1, R.drawable.ic_contactor_add,
                        StringUtil.getInstance().getString(R.string.main_add_friend)),
                new PopListAdapter.PopAction(2, R.drawable.ic_scan,
                        StringUtil.getInstance().getString(R.string.main_scan)));
        ((DialogTitleMode) mDialog).show(dataList);
    }

    @Override
    public void showInfoDialog(String title, String info) {
        onDismiss();
        mDialog = new DialogInfo(getActivity());
        ((DialogInfo) mDialog).show(title, info);
    }

    @Override
    public void onDismiss() {
        // mDialog is cleared even when the dialog was already hidden, so later calls start fresh.
        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    //RXBUS CONTROLLER START

    @Subscribe(tags = {@Tag(value = "pc_state_event")}, thread = EventThread.MAIN_THREAD)
    public void onReceivePcState(PcStateEvent pcStateEvent) {
        // Passes the bus payload straight to the PC status strip.
        ilPcState.onReceivePCState(pcStateEvent.getData());
    }

    @Subscribe(tags = {@Tag(value = "update_call_log")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveUpdateBadge(UpdateCallLogBadgeEvent des) {
        // The null check is needed because bus events can arrive between construction and
        // initView.
        if (mPresenter != null) {
            mPresenter.loadBadge();
        }
    }


    /**
     * Any general badge update re-queries both counts instead of applying a change.
     */
    @Subscribe(tags = {@Tag(value = "update_badge")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveUpdateBadge(UpdateBadgeEvent des) {
        if (mPresenter != null) {
            mPresenter.loadBadge();
        }
    }

    @Subscribe(tags = {@Tag(value = "EnterFriendVerify")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveEnterFriendVerify(EnterFriendVerifyEvent des) {
        // Page 1 is the friend contacts page.
        vpContactor.setCurrentItem(1);
    }

    @Subscribe(tags = {@Tag(value = "EnterMeetingFragment")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveEnterMeeting(EnterMeetingEvent des) {
        // Page 3 is the meeting page.
        vpContactor.setCurrentItem(3);
    }

    @Subscribe(tags = {@Tag(value = "on_group_error")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupError(GroupErrorEvent des) {
        Group data = des.getData();
        if (data != null) {
            // Only errors from the add-by-QR-code join are reported. The server's message is shown
            // and the group's info is requested again.
            if ("response_add_chat_member_by_qr_code".equals(data.method)) {
                showInfoDialog(StringUtil.getInstance().getString(R.string.main_group_message_tip),
                        data.error_message);
                mPresenter.requestGroupInfo(data.chat_group_id);
            }
        }
    }

    @Subscribe(tags = {@Tag(value = "ReceiveFriendReq")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveFriendReq(ReceiveFriendReqEvent des) {
        if (mPresenter != null) {
            mPresenter.loadBadge();
        }
    }

    @Subscribe(tags = {@Tag(value = "ClearFriendReqBag")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveClearFriendBadge(ClearFriendRequestBagEvent des) {
        if (mPresenter != null) {
            mPresenter.loadBadge();
        }
    }

    //RXBUS CONTROLLER END

    @Override
    public void onGetBadge(Badge badge) {
        // Only the meeting and friend tabs show counts from the badge.
        tvMeeting.setNumber(badge.meetingBadge);
        tvFriendContactor.setNumber(badge.friendBadge);
    }

    @Override
    public void onContactorExist(Contactor contactor) {
        // The contact's user_name is the only extra the detail screen receives.
        IntentUtil.startActivityIntent(getActivity(),
                new IntentUtil.IntentBuilder()
                        .addStringExtra(contactor.user_name)
                        .build(getActivity(), ContactorDetailActivity.class)
        );
    }

    @Override
    public void onQrCodeResultContactor(QrCodeContactor contactor) {
        // The scanned card is converted to a Contactor and passed as an object extra to the add
        // screen.
        IntentUtil.startActivityIntent(getActivity(),
                new IntentUtil.IntentBuilder()
                        .addObjectExtra(contactor.toContactor())
                        .build(getActivity(), ContactorAddActivity.class)
        );
    }


    @Override
    public void onQrCodeResultGroup(QrCodeGroup group) {
        // Group invites are joined at once, with no confirmation step in this fragment.
        mPresenter.enterGroup(group);
    }

    @Override
    public void onQrCodePcAuthLogin(String content) {
        IntentUtil.startActivityIntent(getActivity(),
                new IntentUtil.IntentBuilder()
                        .addStringExtra(content)
                        .build(getActivity(), PcLoginAuthActivity.class));
    }

    @OnClick(R.id.ilPcState)
    protected void onClick(View view) {
        // Opens the PC state screen when the status strip is tapped.
        if (view.getId() == R.id.ilPcState) {
            startActivity(new Intent(getActivity(), PcStateActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 10000 carries the scan text under the
        // "data" extra. Code 10019 is forwarded to the group page, but only if that page has
        // already been created and cached.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                String resultStr = data.getStringExtra("data");
                LogUtil.d("qrcode result:" + resultStr);
                mPresenter.handlerQrCodeResult(resultStr);
                return;
            } else if (requestCode == 10019) {
                String key = FragmentGroup.class.getName();
                if (mFragmentPagers.containsKey(key)) {
                    mFragmentPagers.get(key).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Unregistering here balances the registration in the constructor; without it the bus
        // would keep delivering events to a disposed fragment.
        super.dispose();
        EventManager.unRegistEvent(this);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String data) {

    }

    @Override
    public void onError(OuYuException error) {

    }
}
