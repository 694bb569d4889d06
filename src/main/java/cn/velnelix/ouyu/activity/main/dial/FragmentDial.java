/*
 * Shows the call history next to a numeric keypad, filters the list by the typed digits, and
 * starts voice or video calls through DialPresenter. Keypad input goes through the listener set in
 * initKeyboard to the title bar, the touch-phone tone and onFilter. The dial keys go to the
 * presenter, which answers through checkContactorExistResult, onPermissionError or onDail. Each
 * loaded history list is cached in mHistorys and filtered again after every change. The fragment
 * joins the event bus in its constructor and must call dispose to leave it; several bus tags
 * reload the list, and one clears unread call notifications.
 */
package cn.velnelix.ouyu.activity.main.dial;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.PermissionActivity;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity;
import cn.velnelix.ouyu.activity.dialRecord.DialRecordActivity;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingPrepareActivity;
import cn.velnelix.ouyu.activity.password.check.PasswordCheckActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallHelper;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TouchPhoneDuDuManager;
import cn.velnelix.ouyu.notifyer.CallHistoryUpdataEvent;
import cn.velnelix.ouyu.notifyer.ClearCallNotify;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.DialUpdateEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneClickEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.LinearLayoutManager;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.enums.KeyboardType;
import cn.velnelix.ouyu.view.keyboard.KeyboardView;
import cn.velnelix.ouyu.view.listener.IKeyboadListener;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentDial extends OuYuBaseFragment implements IDialView, IPermissionRequestResult, IBusRegister {

    @BindView(R2.id.ivKeyboard)
    @Nullable
    ImageView ivKeyboard;
    @BindView(R2.id.rvList)
    @Nullable
    RecyclerView rvList;
    @BindView(R2.id.kvNumber)
    @Nullable
    KeyboardView kvNumber;
    @BindView(R2.id.llRoot)
    @Nullable
    View llRoot;
    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R2.id.srLayout)
    @Nullable
    SwipeRefreshLayout srLayout;

    /**
     * Holds either the full history or the filtered subset that onFilter builds.
     */
    private OuYuBaseRecyclerViewAdapter mAdapter;

    /**
     * Created in initListView, so loadList does nothing until initilize has run.
     */
    private DialPresenter mPresenter;

    /**
     * Title font sizes: NORMAL while the keypad is empty, NUMBER while the title shows the typed
     * digits.
     */
    private int DIAL_TITLE_NORMAL = 0;
    private int DIAL_TITLE_NUMBER = 30;

    /**
     * Latest list from the presenter, and the source for everything onFilter shows; it stays null
     * until the first onLoaded.
     */
    private List<CallHistory> mHistorys;
    /**
     * Time of the last accepted dial press, read by checkLastClickTime; a rejected press does not
     * update it.
     */
    private long lastClickTime = 0;
    /**
     * Type of the pending record-audio request; set in onPermissionError and reset to 0 when the
     * request is denied.
     */
    private int mInvokePermissionType = 0;
    /**
     * Set when onDail places a call and cleared in onResume, so the idle touch-phone tone does not
     * start again after a call until the page resumes.
     */
    private boolean isClickedCall;

    /**
     * Joins the event bus at construction, before any view is bound. Handlers that reach views or
     * the presenter therefore check first (loadList checks mPresenter), and dispose must leave the
     * bus again.
     */
    public FragmentDial() {
        super(true);
        EventManager.registEvent(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_dial;
    }

    @Override
    protected void initilize() {
        super.initilize();
        // Pull-to-refresh is off; the list is reloaded only through loadList.
        srLayout.setEnabled(false);
        llRoot.setBackgroundColor(Color.TRANSPARENT);

        // The order matters: initListView creates mPresenter and calls switchKeyboard, which
        // already writes to tbTitle, so the title must be set up first.
        initTitle();
        initListView();
        initKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This preference is true from onResume until onPause.
        SpUtil.saveBoolean("is_fragmentDia_cur", true);
        // Call history is reloaded every time the page comes back to the foreground.
        loadList();
        if (kvNumber != null) {
            // Clearing the flag lets the idle tone play again after a call placed from this page.
            isClickedCall = false;
            touchPhonePlayDuDu(kvNumber.getNumber());
        }
        EventManager.sendClearCallNotifycation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any touch-phone tone once the page leaves the foreground.
        touchPhonePlayOrEndDuDu(false);
        SpUtil.saveBoolean("is_fragmentDia_cur", false);
    }

    private void initTitle() {
        tbTitle.setTitleTxt(StringUtil.getInstance().getString(R.string.main_dial));
        tbTitle.setTitleBarButton(1);
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                getActivity().finish();
            }

            @Override
            public void onConfirm() {
            }
        });
        tbTitle.setRecycleInDispose(true);
    }

    void initListView() {
        mAdapter = new CallHistoryAdapter(getActivity());
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                CallHistory content = (CallHistory) mAdapter.getItem(position);
                String toId = content.user_name;
                // Names that start with 10001 open the meeting screen with a
                // "user_name,display_name" string and the record id. Every other entry opens the
                // contact detail page, with a flag set when extra equals OUYU_SERVICE_NUMBER.
                if (toId.startsWith("10001")) {
                    IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                            .addStringExtra(toId + "," + content.display_name)
                            .addIntExtra(content._id)
                            .build(getActivity(), VoiceMeetingPrepareActivity.class));
                } else {
                    IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                            .addStringExtra(content.user_name)
                            .addBooleanExtra("OUYU_SERVICE_NUMBER".equals(content.extra))
                            .build(getActivity(), ContactorDetailActivity.class));
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any row opens the call record screen; returning true consumes
                // the event.
                IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                        .addIntExtra(1)
                        .build(getActivity(), DialRecordActivity.class));
                return true;
            }
        });

        LinearLayoutManager manager = new cn.velnelix.ouyu.view.LinearLayoutManager((getActivity()));
        rvList.setLayoutManager(manager);
        rvList.setAdapter(mAdapter);
        // Any touch on the list folds the keypad; returning false lets the list still scroll and
        // get item clicks.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switchKeyboard(false);
                return false;
            }
        });
        mPresenter = new DialPresenter(this);

        // Restores the keypad state that switchKeyboard saved. The stored flag is true when the
        // keypad is folded, so on a first run the keypad is shown.
        boolean isDiaKeyboardFold = SpUtil.readBoolean("isDiaKeyboardFold", false);
        switchKeyboard(!isDiaKeyboardFold);
    }

    /**
     * Throttles dial presses. A press is accepted only when more than 3000 DateUtil.adjustTime
     * units have passed since the last accepted press, and the new time is then recorded. Example:
     * after a press accepted at 10000, a press at 12000 gives 2000, so a toast is shown and the
     * mark stays. A press at 13500 gives 3500 and passes. Because of Math.abs, a clock that moved
     * backwards by more than 3000 also passes.
     */
    private boolean checkLastClickTime() {
        long at = Math.abs(DateUtil.adjustTime() - lastClickTime);
        if (at > 3000) {
            lastClickTime = DateUtil.adjustTime();
            return true;
        } else {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_relax_operate_too_much));
            return false;
        }
    }


    private void initKeyboard() {
        kvNumber.setKeyboardListener(new IKeyboadListener() {
            @Override
            public void onReceiveNumber(boolean hasNumber, String number, int ringType) {
                if (!TextUtils.isEmpty(number)) {
                    tbTitle.centerTitle(true);
                    tbTitle.setCenterTitleTxt(number);
                } else {
                    tbTitle.centerTitle(false);
                    tbTitle.setCenterTitleTxt(number);
                }
                tbTitle.setTitleTxt(TextUtils.isEmpty(number) ? StringUtil.getInstance().getString(R.string.main_dial) : number);
                tbTitle.setTitleFontSize(TextUtils.isEmpty(number) ? DIAL_TITLE_NORMAL : DIAL_TITLE_NUMBER);
                touchPhonePlayDuDu(number);
                if (ringType != -1) {
                    RingtonManager.HOLDER.playNumberRing(ringType);
                }
                onFilter();
            }

            @Override
            public void onKeyboardAction(KeyboardType type) {
                // Both dial keys send the current number through the press throttle before the
                // presenter looks up the contact; VIDEO differs only in the withVideo flag.
                if (KeyboardType.DIAL == type) {
                    if (checkLastClickTime()) {
                        mPresenter.checkContactorExistBeforeDial(kvNumber.getNumber(), false);
                    }
                } else if (KeyboardType.VIDEO == type) {
                    if (checkLastClickTime()) {
                        mPresenter.checkContactorExistBeforeDial(kvNumber.getNumber(), true);
                    }
                } else if (KeyboardType.HIDE == type) {
                    // HIDE folds the keypad.
                    switchKeyboard(false);
                }
            }
        });
    }

    /**
     * On a touch phone, plays the idle tone only while nothing is typed, the keypad is unfolded
     * and no password check is pending, meaning none is required or it was already passed. Every
     * other case stops the tone. On other phones this does nothing.
     */
    private void touchPhonePlayDuDu(String number) {
        if (TouchPhoneUtil.isNotTouchPhone()) {
            return;
        }

        if (StringUtils.isEmpty(number)) {
            if (!SpUtil.readBoolean("isDiaKeyboardFold", false)) {
                if (!SpUtil.shouldCheckPassword() || PasswordCheckActivity.HASH_CHECKED_PASSWORD) {
                    touchPhonePlayOrEndDuDu(true);
                    return;
                }
            }
        }

        touchPhonePlayOrEndDuDu(false);
    }

    /**
     * Starting the tone is also skipped during a call or after this page has placed one; on touch
     * phones, stopping always happens.
     */
    private void touchPhonePlayOrEndDuDu(boolean play) {
        if (TouchPhoneUtil.isNotTouchPhone()) {
            return;
        }
        if (play) {
            if (!SeekerServiceManager.isInCall() && !isClickedCall) {
                TouchPhoneDuDuManager.HOLDER.initTone();
            }
        } else {
            TouchPhoneDuDuManager.HOLDER.stopTone();
        }
    }

    /**
     * Keeps the histories whose user_name contains the typed digits anywhere: "12" keeps 8123 but
     * drops 8213. An empty filter or an empty history passes mHistorys through as it is.
     */
    private void onFilter() {
        List<CallHistory> datas = new ArrayList<>();
        String match = kvNumber.getNumber();
        if (!Utils.isListEmpty(mHistorys) && !TextUtils.isEmpty(match)) {
            for (CallHistory call : mHistorys) {
                if (!TextUtils.isEmpty(call.user_name) && call.user_name.contains(match)) {
                    datas.add(call);
                }
            }
        } else {
            datas = mHistorys;
        }

        mAdapter.setData(datas, true);
    }

    /**
     * Skipped while the fragment is stopped or before initListView has created the presenter; the
     * result comes back later through onLoaded.
     */
    private void loadList() {
        if (isStoped() || mPresenter == null) {
            return;
        }

        mPresenter.loadCallOnly();
    }

    /**
     * Saves the fold state first, so touchPhonePlayDuDu below reads the new value. Showing swaps
     * the keyboard icon for the keypad and refreshes the title from the typed number. Hiding sets
     * only the title font size and stops the tone.
     */
    private void switchKeyboard(boolean show) {
        SpUtil.saveBoolean("isDiaKeyboardFold", !show);
        ivKeyboard.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            kvNumber.show();
            tbTitle.centerTitle(!TextUtils.isEmpty(kvNumber.getNumber()));
            tbTitle.setCenterTitleTxt(kvNumber.getNumber());
            tbTitle.setTitleTxt(TextUtils.isEmpty(kvNumber.getNumber()) ? StringUtil.getInstance().getString(R.string.main_dial) : kvNumber.getNumber());
        } else {
            kvNumber.hide();
        }
        if (!show) {
            tbTitle.setTitleFontSize(TextUtils.isEmpty(kvNumber.getNumber()) ? DIAL_TITLE_NORMAL : DIAL_TITLE_NUMBER);
        }
        if (!show) {
            touchPhonePlayOrEndDuDu(false);
        } else {
            touchPhonePlayDuDu(kvNumber.getNumber());
        }
    }

    @OnClick({R2.id.ivKeyboard})
    protected void onClick(View view) {
        int vid = view.getId();
        // The keyboard icon is the only bound click, and it unfolds the keypad.
        if (vid == R.id.ivKeyboard) {
            switchKeyboard(true);
        }
    }

    /**
     * Runs on a computation thread. It cancels the notification of each unread call, marks all
     * calls read and requests a badge update. Any exception is printed and swallowed, so a failure
     * before markCallReaded leaves the calls unread.
     */
    @Subscribe(tags = {
            @Tag("clear_call_notifycation")
    }, thread = EventThread.COMPUTATION)
    public void onReceiveClearNotifycation(ClearCallNotify notify) {
        try {
            List<CallHistory> calls = DaoFactory.getCallHistoryDao().getUnReadCalls();
            if (!Utils.isListEmpty(calls)) {
                for (CallHistory call : calls) {
                    String user_name = call.user_name;
                    // For "10001" user names, the notification is cancelled under the name without
                    // its first 12 characters. A name shorter than 12 is kept whole.
                    if (user_name.startsWith("10001") && user_name.length() >= 12) {
                        user_name = user_name.substring(12);
                    }
                    NotifyManager.HOLDER.cancelCallNotify(user_name);
                }
            }
            DaoFactory.getCallHistoryDao().markCallReaded();
            EventManager.sendUpdateBageEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler and the three below it reload the history on the main thread whenever a call
     * record, a deleted record or a contact changes.
     */
    @Subscribe(tags = {
            @Tag("updata_call_history_dia")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveUpdataCallHistory(CallHistoryUpdataEvent event) {
        loadList();
    }

    @Subscribe(tags = {
            @Tag("dial_update_del_record_event")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveUpdateDelRecord(DialUpdateEvent event) {
        loadList();
    }

    @Subscribe(tags = {
            @Tag("DeleteContactor")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveDeletedContactor(DeleteContactorEvent event) {
        loadList();
    }

    @Subscribe(tags = {
            @Tag("on_contactor_updated")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveContactorUpdated(ContactorUpdatedEvent event) {
        loadList();
    }

    /**
     * Data 0x01 unfolds the keypad, but only once all three views are bound; any other value stops
     * the tone.
     */
    @Subscribe(tags = {
            @Tag("touch_phone_click")
    }, thread = EventThread.MAIN_THREAD)
    public void onTouchPhoneClickEvent(TouchPhoneClickEvent event) {
        if (event.getData() == 0x01) {
            if (kvNumber != null && ivKeyboard != null && tbTitle != null) {
                switchKeyboard(true);
            }
        } else {
            touchPhonePlayOrEndDuDu(false);
        }
    }

    /**
     * Stores the type, then asks the host for microphone access, using the type as the request
     * code. A host that is not a PermissionActivity gets no request.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onPermissionError(int permissionType) {
        mInvokePermissionType = permissionType;
        FragmentActivity activity = getActivity();
        if (activity instanceof PermissionActivity) {
            ((PermissionActivity) activity).requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, permissionType);
        }
    }

    /**
     * Bit 0 of the permission type chooses video: type 1 or 3 dials with video, type 0 or 2 dials
     * by voice. The number is read again from the keypad.
     */
    @Override
    public void onPermissionGranted(int permissionType) {
        mPresenter.performDial(kvNumber.getNumber(), (permissionType & 1) == 1);
    }

    /**
     * Forgets the pending type and asks the user to allow recording.
     */
    @Override
    public void onPermissionDenied(int permissionType) {
        mInvokePermissionType = 0;
        ToastUtil.toast("请先同意录音权限");
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<CallHistory> datas) {
        mHistorys = datas;
        onFilter();
    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public void onDail(String number, boolean withVideo) {
        WebRtcCallHelper.checkVersionNumber(getActivity(), CallActivity.CallParam.from(number, false, withVideo, withVideo));
        isClickedCall = true;
        kvNumber.resetNumber();
        SeekerServiceManager.getInstance().markAsCallingOuYuService(false);
    }

    @Override
    public void checkContactorExistResult(Contactor contactor, boolean withVideo) {
        mPresenter.performDial(contactor.user_name, withVideo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10008 returning OK is handled; its "datas" list is passed on to the
        // meeting screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 10008) {
            IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                    .addListExtra(data.getSerializableExtra("datas"))
                    .build(getActivity(), VoiceMeetingPrepareActivity.class));
        }
    }

    @Override
    public void dispose() {
        if (kvNumber != null) {
            kvNumber.setKeyboardListener(null);
        }

        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(null);
        }

        if (rvList != null) {
            rvList.setAdapter(null);
            rvList.setOnTouchListener(null);
        }

        EventManager.unRegistEvent(this);
        super.dispose();
    }
}
