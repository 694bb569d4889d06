/*
 * Shows one contact's details, keyed by phone number, and offers chat, voice or video call, and
 * add-to-list actions. onCreate reads the number, an optional Contactor and a service-number flag
 * from the intent, renders a placeholder, and asks ContactorDetailPresenter to load the record.
 * The presenter answers through onSuccess or onError, which switch the bottom bar, the add-friend
 * button and the title-bar button. A call first saves call history; the presenter then reports to
 * onSavedCallHistory, and performDial leads to onDail, which starts the call. Bus events about a
 * contact with the same number re-run the same view updates.
 */
package cn.velnelix.ouyu.activity.contactor.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.activity.contactor.add.ContactorAddActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallHelper;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.tc.libpublicpboxouyu.TestSettings;

public class ContactorDetailActivity extends OuYuBaseActivity implements IContactorDetailView, IPermissionRequestResult,
        IBusRegister {

    /**
     * Filled in by ContactorDetailActivity_ViewBinding. The lookups for the optional fields leave
     * them null when the layout lacks the id.
     */
    @BindView(2899) @Nullable  TitleBar tbTitle;
    @BindView(2596) @Nullable  ImageView ivHead;
    @BindView(2932) @Nullable  TextView tvAlias;
    @BindView(2928) @Nullable  TextView tvAddress;
    @BindView(3002) @Nullable  TextView tvPhone;
    @BindView(2927) @Nullable  TextView tvAddFriend;

    @BindView(2651) @Nullable View llBottom;
    @BindView(2590) @Nullable TextView ivCustomerCall;
    @BindView(2605) @Nullable ImageView ivMsg;
    @BindView(2602) @Nullable ImageView ivMediaCall;

    private Contactor mContactor;
    /**
     * The phone number that keys the whole screen: loading, the placeholder, chat, calls, event
     * filtering and the cancel in finish all use it.
     */
    private String mNumber;
    private boolean mIsServiceNumber;
    /**
     * The last permission type requested. It is set in onPermissionError and reset to 0 on denial.
     */
    private int mInvokePermissionType = 0;
    private ContactorDetailPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity for the @Subscribe handlers below; onDestroy removes the
        // registration.
        EventManager.registEvent(this);
        registPermissionRequest(this);

        // The "data" extra takes priority. The Contactor's user_name is used only when that extra
        // is empty, so data "" with user_name "1001" gives mNumber "1001".
        mNumber = getIntent().getStringExtra("data");
        mContactor = (Contactor) getIntent().getSerializableExtra("serializable");
        mIsServiceNumber = getIntent().getBooleanExtra("yes_no",false);
        if (null != mContactor && TextUtils.isEmpty(mNumber))
            mNumber = mContactor.user_name;

        // The title bar is set up first because initData's rendering and the presenter callbacks
        // both touch tbTitle.
        initTitleBar();
        initData();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cotnactor_detail;
    }

    private void initTitleBar() {
        tbTitle.setMenuIcon(R.drawable.skin_contact_details_edit);
        tbTitle.setTitleBarButton(1);

        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onConfirm() {
                // The edit menu opens ContactorAddActivity in EDIT mode for the current number.
                ContactorAddActivity.start(ContactorDetailActivity.this, ContactorAddActivity.Type.EDIT, mNumber);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    private void initData() {
        mPresenter = new ContactorDetailPresenter(this);
        // The placeholder carries only the number, so the screen shows the number and the loader's
        // head and alias until onSuccess replaces it with the loaded record.
        mPresenter.loadContactorByPhone(mNumber);
        //设置当前缓存的
        setContactorInfoToView(new Contactor(mNumber, ""));
    }

    private void setContactorInfoToView(Contactor contactor) {

        // The head image and alias always come from ContactorDisplayLoader by mNumber, not from
        // the argument. Only the address and phone texts use the given Contactor.
        ContactorDisplayLoader.getInstance().loadContactor(
                mNumber, ivHead, tvAlias, mIsServiceNumber);
        tvPhone.setVisibility(mIsServiceNumber ? View.GONE : View.VISIBLE);
        // The company name is shown only for a Contactor whose isValidate is true; otherwise the
        // address is blank.
        tvAddress.setText(contactor.isValidate() ? contactor.company_name : "");
        tvPhone.setText(contactor.user_name);
    }

    private long lastClickTime = 0L;
    private boolean checkLastClickTime() {
        // Throttles call taps. A tap is allowed only when more than 3000 ms have passed since the
        // last allowed one. With the last tap at 10000, a tap at 12500 (a 2500 ms gap) is rejected
        // with a toast and leaves lastClickTime unchanged, while a tap at 13001 passes. Math.abs
        // also treats a time earlier than lastClickTime by its distance.
        if (Math.abs(DateUtil.adjustTime() - lastClickTime) > 3000L) {
            lastClickTime = DateUtil.adjustTime();
            return true;
        }
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_relax_operate_too_much));
        return false;
    }

    /**
     * One handler serves the message, phone, media, customer-call and add-friend views, and the
     * view id picks the branch.
     */
    @OnClick(value = {2605, 2608, 2602, 2927, 2590})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivMsg) {

            // Chat opens with a new Contactor whose number and name are both mNumber.
            Contactor contactor = new Contactor(mNumber, mNumber);
            IntentUtil.IntentBuilder builder = new IntentUtil.IntentBuilder().addObjectExtra(contactor);
            IntentUtil.startActivityIntent(this, builder.build(this, ChatActivity.class));
        } else if (id == R.id.ivPhoneCall || id == R.id.ivMediaCall || id == R.id.ivCustomerCall) {

            // With no number, only a toast is shown: no history is saved and no call is placed.
            if (StringUtils.isEmpty(mNumber)) {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.no_customer));
                return;
            }

            if (checkLastClickTime()) {
                // The call does not start here. The presenter saves history and reports to
                // onSavedCallHistory, which dials. Only ivMediaCall counts as video; the phone and
                // customer-call views place voice calls.
                mPresenter.saveCallHistory(mNumber,
                        v.getId() == R.id.ivMediaCall,
                        mIsServiceNumber);
            }
        }else if(id == R.id.tvAddFriend){
            // Passes the number both as a string extra and inside a placeholder Contactor.
            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                    .addStringExtra(mNumber)
                    .addObjectExtra(new Contactor(mNumber, "")).
                    build(this, ContactorAddActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10001 carries the updated Contactor under "data", and the view
        // is re-rendered from it.
        if(resultCode == Activity.RESULT_OK && requestCode == 10001){
            mContactor = (Contactor) data.getSerializableExtra("data");
            setContactorInfoToView(mContactor);
        }
    }

    @Override
    public void onSuccess(Contactor contactor) {
        //设置底部控件 全部不显示
        if(mIsServiceNumber){
            onError(new OuYuException("No Exception Just Hotline"));
            return;
        }

        mContactor = contactor;
        setContactorInfoToView(contactor);
        llBottom.setVisibility(View.VISIBLE);
        // A validated contact gets title-bar button 3 and a hidden add-friend button; INVISIBLE
        // keeps its space in the layout. Other contacts get button 1 and the add-to-list label.
        tbTitle.setTitleBarButton(contactor.isValidate() ? 3 : 1);
        tvAddFriend.setVisibility(contactor.isValidate() ? View.INVISIBLE : View.VISIBLE);
        if(!contactor.isValidate()) tvAddFriend.setText(StringUtil.getInstance().getString(R.string.chat_contact_add_to_enterprise_chat_list));

        //Tailor屏蔽掉语音通话功能
        ivMediaCall.setVisibility(TestSettings.isOpenTailor ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(OuYuException e) {
        // The bottom bar is hidden. The customer-call button shows only for service numbers, the
        // add-friend button only for other numbers, and the head and alias are reloaded.
        llBottom.setVisibility(View.INVISIBLE);
        ivCustomerCall.setVisibility(mIsServiceNumber ? View.VISIBLE : View.GONE);
        tvAddFriend.setVisibility(mIsServiceNumber ? View.GONE : View.VISIBLE);
        ContactorDisplayLoader.getInstance().loadContactor(mNumber,ivHead,tvAlias,mIsServiceNumber);
        //左上角的图标切换
        tbTitle.setTitleBarButton(1);
    }

    @Override
    public void onLogining() {
    }

    @Override
    public void onSavedCallHistory(Contactor customer,boolean isVideo) {
        // Dials the number from the saved history record, not mNumber.
        mPresenter.performDial(customer.user_name, isVideo);
    }

    @Override
    public void onDail(String number, boolean isVideo) {
        WebRtcCallHelper.checkVersionNumber(this,
                CallActivity.CallParam.from(number, false, isVideo, isVideo));
        // Records whether this call goes to a service number, taken from the intent flag.
        SeekerServiceManager.getInstance().markAsCallingOuYuService(mIsServiceNumber);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onPermissionError(int type) {
        // The permission type doubles as the request code, so onPermissionGranted receives the
        // same value back.
        mInvokePermissionType = type;
        requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, type);
    }

    @Override
    public void onPermissionGranted(int type) {
        // Bit 0 of type decides video: types 1 or 3 dial video, and types 0 or 2 dial voice.
        mPresenter.performDial(mNumber, ((type & 1) == 1));
    }

    @Override
    public void onPermissionDenied(int type) {
        mInvokePermissionType = 0;
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_agree_record_permission));
    }

    @Subscribe(
            tags = {@Tag("on_contactor_updated")},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveOnContactorUpdated(ContactorUpdatedEvent event){
        Contactor contactor = event.getData();
        // Events about other numbers are ignored. A matching update goes through onSuccess, so a
        // service number still ends on the error layout.
        if(!mNumber.equals(event.getData().user_name)){
            return;
        }

        //当前的联系人信息发生了跟新事件
        onSuccess(contactor);
    }

    @Subscribe(
            tags = {@Tag("DeleteContactor")},
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveDeletedContactor(DeleteContactorEvent event){
        Contactor contactor = event.getData();
        if(!mNumber.equals(event.getData().user_name)){
            return;
        }

        //当前的联系人信息发生了跟新事件
        if(contactor.type == 1) {
            onSuccess(contactor);
        }else {
            onError(new OuYuException(""));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the WebRtcCallHelper work tied to this number after the activity finishes,
        // whichever path closed it.
        WebRtcCallHelper.cancel(mNumber);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no bus event reaches a destroyed activity.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }
}
