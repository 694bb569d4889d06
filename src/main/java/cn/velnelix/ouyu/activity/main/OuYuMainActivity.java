/*
 * Main tabbed screen: a radio group swaps four fragments (contacts, dial, chat, about) into one
 * container, and MainPresenter supplies update checks, settings and badge counts. Bus
 * subscriptions forward connection events to the status view, and most of them refresh the tab
 * badges through mPresenter.getBadge, whose result comes back in onGetBadge. When the app returns
 * to the foreground, any ongoing call or meeting screen is reopened, and the password check screen
 * is shown where a password is set. A theme from the settings response is downloaded with a
 * percent dialog and applied once progress reaches 100. onCreate builds the presenter before
 * registering for events, and onDestroy unregisters and clears the foreground listener.
 */
package cn.velnelix.ouyu.activity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.activity.help.bootManager.BootManagerActivity;
import cn.velnelix.ouyu.activity.main.about.FragmentAbout;
import cn.velnelix.ouyu.activity.main.chat.FragmentChat;
import cn.velnelix.ouyu.activity.main.contact.FragmentContactorGroup;
import cn.velnelix.ouyu.activity.main.dial.FragmentDial;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.activity.password.check.PasswordCheckActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.WebRtcCallBean;
import cn.velnelix.ouyu.database.notify.StoragePassErrorEvent;
import cn.velnelix.ouyu.dialog.DialogPercent;
import cn.velnelix.ouyu.dialog.manager.PercentDialogManager;
import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.exception.StoragePwdErrorCatcher;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.KeepLiveManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.network.respentity.SettingResp;
import cn.velnelix.ouyu.network.respentity.SkinBean;
import cn.velnelix.ouyu.notifyer.AccountEvent;
import cn.velnelix.ouyu.notifyer.CheckUpdateEvent;
import cn.velnelix.ouyu.notifyer.ClearFriendRequestBagEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.EnterGroupChatEvent;
import cn.velnelix.ouyu.notifyer.GoHomeEvent;
import cn.velnelix.ouyu.notifyer.MarkConversationReadedEvent;
import cn.velnelix.ouyu.notifyer.NetworkPossibleErrorEvent;
import cn.velnelix.ouyu.notifyer.NetworkUnReachableEvent;
import cn.velnelix.ouyu.notifyer.ReceiveFriendReqEvent;
import cn.velnelix.ouyu.notifyer.ReceiveMessageEvent;
import cn.velnelix.ouyu.notifyer.RegistrationStateEvent;
import cn.velnelix.ouyu.notifyer.SkinProgressEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneClickEvent;
import cn.velnelix.ouyu.notifyer.UpdateBadgeEvent;
import cn.velnelix.ouyu.notifyer.UpdateCallLogBadgeEvent;
import cn.velnelix.ouyu.resource.ResDownloadManager;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.AppFrontBackHelper;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.PropertiesHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.ConnectionStatusView;
import cn.velnelix.ouyu.view.LRadioGroup;
import cn.velnelix.ouyu.view.NumberTextView;
import cn.velnelix.ouyu.view.listener.ILRadioButtonOnCheckedChangeListener;
import cn.velnelix.webrct.interfaces.IWebRtcCall;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.Serializable;

import skin.support.SkinCompatManager;

public class OuYuMainActivity extends OuYuBaseFragmentActivity implements IBusRegister, IPermissionRequestResult, IMainView,
        PercentDialogManager {

	private static final String TAG = "MainActivity TEST";
	/**
	 * Static flag that is true from onCreate until onDestroy, so other code can tell whether this
	 * screen exists.
	 */
	public static boolean LIVE = false;
	ConnectionStatusView ilConnectionStatus;
	LRadioGroup rgTabs;
	NumberTextView tvContactor;
	NumberTextView tvDial;
	NumberTextView tvMessage;
	NumberTextView tvAbout;
	/**
	 * Static index of the selected tab, written by the tab listener: 0 contacts, 1 dial, 2 chat, 3
	 * about.
	 */
	public static int TAB_INDEX = 0;
	/**
	 * Static value read from the launching intent's "boxID" extra in onCreate only; onNewIntent
	 * does not change it.
	 */
	public static String box_id;
	/**
	 * Set only when the contacts tab is selected; onActivityResult sends request codes 10000 and
	 * 10019 straight to it.
	 */
	private OuYuBaseFragment mFragmentContactor;
	private MainPresenter mPresenter;
	/**
	 * Set together with skinMessage by onGetSetting; until both are set, skin progress events are
	 * ignored.
	 */
	private SkinBean skinBean;
	private Message skinMessage;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_ouyu);
		box_id = getIntent().getStringExtra("boxID");
		ilConnectionStatus = (ConnectionStatusView) findViewById(R.id.ilConnectionStatus);
		rgTabs = (LRadioGroup) findViewById(R.id.rgTabs);
		tvContactor = (NumberTextView) findViewById(R.id.tvContactor);
		tvDial = (NumberTextView) findViewById(R.id.tvDial);
		tvMessage = (NumberTextView) findViewById(R.id.tvMsg);
		tvAbout = (NumberTextView) findViewById(R.id.tvAbout);
		Log.i(TAG, "onCreate....");
		// The go_home handler finishes this screen only when this flag is false, so setting it
		// true here makes that handler move to the home screen instead.
		SpUtil.saveBoolean("has_restart_app", true);
		LIVE = true;
		// initViews creates mPresenter before the bus registration and before onStart, and both of
		// those can call getBadge.
		initViews();
		// Wires the tab listener, then selects the starting tab from the intent, which loads the
		// first fragment.
		initEvent();
		EventManager.registEvent(this);
		// Permission results arrive here and are passed on to the top fragment when it implements
		// the same interface.
		registPermissionRequest(this);
		//有密码时创建该页面第一步是验证密码
		if (SpUtil.shouldCheckPassword()) {
			PasswordCheckActivity.start(this);
		}
		judgeFirstHuaweiGuideSetting();
		// On devices that are not Huawei and run API 23 or later, asks to ignore battery
		// optimisation; Huawei devices get the guide screen instead.
		if (!PropertiesHelper.getInstance().isHW()) {
			if (Build.VERSION.SDK_INT >= 23) {
				AppUtil.toIgnoreBattery(this, false);
			}

		}
		//清除所有推送
		JPushInterface.clearAllNotifications(OuYuBaseApplication.getInstance());
		// Reopens an ongoing call right away and keeps doing so on every later return to the
		// foreground.
		initFrontLinster();
	}

	/**
	 * The listener is replaced with null in onDestroy, so these callbacks stop when this screen is
	 * gone.
	 */
	private void initFrontLinster() {
		createCallOrMeetingActivity();
		AppFrontBackHelper appFrontBackHelper = AppFrontBackHelper.getAppFrontBackHelper();
		appFrontBackHelper.setOnAppStatusListener(new AppFrontBackHelper.OnAppStatusListener() {
			@Override
			public void onFront() {
				LogUtil.i(TAG + " activity is onFront");
				OuYuMainActivity.this.createCallOrMeetingActivity();
			}

			@Override
			public void onBack() {

				LogUtil.i(TAG + " activity is onBack");
			}
		});
	}

	/**
	 * Chooses the call screen from the service state: an empty call user name means a WebRTC call,
	 * a name starting with "10001" opens the voice meeting screen with the service's meeting name,
	 * and any other name opens CallActivity. Each screen starts only if AppFrontBackHelper holds
	 * no instance of it, so returning to the foreground twice does not stack duplicates.
	 */
	private void createCallOrMeetingActivity() {
		if (SeekerServiceManager.isInCall()) {
			SeekerService service = null;
			try {
				service = SeekerServiceManager.getInstance().getService();
			} catch (InizilaizeException e) {
				e.printStackTrace();
			}
			String callUserName = service.getCallUserName();
			AppFrontBackHelper appFrontBackHelper = AppFrontBackHelper.getAppFrontBackHelper();
			if (StringUtils.isEmpty(callUserName)) {
				//是webRTC Call
				IWebRtcCall core = null;
				try {
					// A failure here leaves core null, and then no WebRTC screen is opened.
					core = SeekerServiceManager.getInstance().getWebRtcCore();
				} catch (Exception e) {
					e.printStackTrace();
				}
				WebRtcCallBean webRtcCallBean = null;
				if (core != null) {
					webRtcCallBean = core.getWebRtcCallBean();
				}
				if (webRtcCallBean != null) {
					// A WebRTC screen opens only when the call bean carries a non-empty user name.
					if (!StringUtils.isEmpty(webRtcCallBean.getUserName())) {
						if (!appFrontBackHelper.haveActivity(WebRtcCallActivity.class)) {
							IntentUtil.startActivity(WebRtcCallActivity.class, null);
						}
					}
				}
				// Returns so that a WebRTC call never reaches the name-prefix checks below.
				return;
			}
			if (callUserName.startsWith("10001")) {//如果是语音会议
				String meetingId = service.getMeetingName();
				VoiceMeetingActivity.MeetingParam meeting = VoiceMeetingActivity.MeetingParam.from(meetingId, false);
				if (!appFrontBackHelper.haveActivity(VoiceMeetingActivity.class)) {
					IntentUtil.startActivity(VoiceMeetingActivity.class, new IntentUtil.IntentBuilder().addObjectExtra(meeting));
				}
			} else {//如果是语音通话
				CallActivity.CallParam call = CallActivity.CallParam.from(callUserName, true, false, false);
				if (!appFrontBackHelper.haveActivity(CallActivity.class)) {
					IntentUtil.startActivity(CallActivity.class, new IntentUtil.IntentBuilder().addObjectExtra(call));
				}
			}
		}

	}

	/**
	 * 每次由后台进入前台时 都需要清除所有推送
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		JPushInterface.clearAllNotifications(OuYuBaseApplication.getInstance());
	}

	/**
	 * 判断是否需要弹出华为手机引导设置页面
	 */
	private void judgeFirstHuaweiGuideSetting() {
		// A missing key reads as 0, so the guide keeps showing until some nonzero value is stored
		// under "isManagerNum".
		int managerNum = SpUtil.readInt("isManagerNum", 0);
		if (PropertiesHelper.getInstance().isHW() && managerNum == 0) {
			popHuaweiGuideSetting();
		}
	}

	private void popHuaweiGuideSetting() {
		IntentUtil.startActivityIntent(this, IntentUtil.builder(this,
				BootManagerActivity.class).putExtra("data", 0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(TAG + " onResume....");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see its extras rather than the
		// launching ones.
		setIntent(intent);
		LogUtil.i(TAG + "onNewIntent....");
		//刷新core任务
		TaskManager.inputRefreshCoreTask(SeekerServiceManager.getInstance().getCore());
		if (intent != null) {
			// The "integer" extra picks the tab, defaulting to 0. A tab is only re-selected when
			// its fragment is not already on top; values other than 0, 1 and 2 change nothing. For
			// example, 2 while FragmentChat is on top leaves the tabs as they are.
			int tabIndex = intent.getIntExtra("integer", 0);
			switch (tabIndex) {
				case 0:
					if (!(getTopFragment() instanceof FragmentContactorGroup)) {
						rgTabs.defaultTab(0);
					}
					// Read only for tab 0 and cast to Integer: 1 sends the friend-verify event, 3
					// the meeting event, and other values are ignored.
					Serializable serializable = intent.getSerializableExtra("serializable");
					if (serializable != null) {
						Integer type = (Integer) serializable;
						if (1 == type) {
							EventManager.sendEnterFriendVerifyEvent();
							LogUtil.d("send enter friend verify event");
						} else if (3 == type) {
							//联系人列表切换至会议列表
							EventManager.sendEnterMeetingEvent();
						}
					}
					break;
				case 1:
					if (!(getTopFragment() instanceof FragmentDial)) {
						rgTabs.defaultTab(1);
					}
					break;
				case 2:
					if (!(getTopFragment() instanceof FragmentChat)) {
						rgTabs.defaultTab(2);
					}
					break;
			}
		}
		//有密码时需要重新验证密码
		if (SpUtil.shouldCheckPassword()) {
			PasswordCheckActivity.start(this);
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_main_ouyu;
	}

	void initViews() {
		// The update check reports back through check_update_event, which calls setPoint to set
		// the about tab's red point.
		mPresenter = new MainPresenter(this);
		mPresenter.checkUpdate(this);
	}

	void initEvent() {
		// Maps the checked button id to TAB_INDEX and the fragment to show in flContent. Ids other
		// than the four tabs are ignored.
		rgTabs.setOnCheckedChangeListener(new ILRadioButtonOnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(View radioButton) {
				int viewid = radioButton.getId();


				if (viewid == R.id.tvContactor) {//联系人
					TAB_INDEX = 0;
					mFragmentContactor = updateFragment(R.id.flContent, FragmentContactorGroup.class, true);
					return;
				}
				if (viewid == R.id.tvDial) {//拨号盘
					TAB_INDEX = 1;
					updateFragment(R.id.flContent, FragmentDial.class, true);
					return;
				}
				if (viewid == R.id.tvMsg) {//消息
					TAB_INDEX = 2;
					updateFragment(R.id.flContent, FragmentChat.class, true);
					return;
				}
				if (viewid == R.id.tvAbout) {//关于
					TAB_INDEX = 3;
					// Opening the about tab clears its red point even if update flags are still
					// stored.
					tvAbout.setRedPoint(false);
					updateFragment(R.id.flContent, FragmentAbout.class, true);
					return;
				}

			}

		});
		// Uses the same "integer" extra as onNewIntent, so launching with 1 opens the dial tab;
		// with no intent or extra, the contacts tab opens.
		Intent intent = getIntent();
		int tab = 0;
		if (intent != null) {
			tab = intent.getIntExtra("integer", 0);
		}
		rgTabs.defaultTab(tab);
	}

	@Subscribe(tags = {@Tag("network_unreachable")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveNoNetworkException(NetworkUnReachableEvent event) {
		// Each connection event is handed to the status view, which decides what to display.
		ilConnectionStatus.onReceiveNetworkUnReachable();
	}

	@Subscribe(tags = {@Tag("RegistrationState")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveRegistrationStateEvent(RegistrationStateEvent event) {
		ilConnectionStatus.onReceiveConnectionChanged(event.getData());
	}

	@Subscribe(tags = {@Tag("NetworkPossible")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveNetworkPossibleError(NetworkPossibleErrorEvent event) {
		ilConnectionStatus.onReceiveNetworkPossibleError();
	}

	@Subscribe(tags = {@Tag("ReceiveFriendReq")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveFriendReqEvent(ReceiveFriendReqEvent event) {
		// Friend requests, cleared requests, read conversations, explicit updates, messages and
		// deleted contacts all recount badges the same way.
		mPresenter.getBadge();
	}

	@Subscribe(tags = {@Tag("ClearFriendReqBag")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveClearFriendBagEvent(ClearFriendRequestBagEvent event) {
		mPresenter.getBadge();
	}

	@Subscribe(tags = {@Tag("mark_conversation_readed")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveMarkConversationReadedEvent(MarkConversationReadedEvent event) {
		mPresenter.getBadge();
	}

	@Subscribe(tags = {@Tag("update_badge")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveUpdateBadge(UpdateBadgeEvent event) {
		mPresenter.getBadge();
	}

	@Subscribe(tags = {@Tag("update_call_log")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveUpdateBadge(UpdateCallLogBadgeEvent event) {
		// Call log changes do not recount badges while FragmentDial is the top fragment.
		if (!(getTopFragment() instanceof FragmentDial))
			mPresenter.getBadge();
	}

	@Subscribe(tags = {@Tag("receive_message")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveMessage(ReceiveMessageEvent event) {
		mPresenter.getBadge();
	}

	@Subscribe(tags = {@Tag("touch_phone_click")}, thread = EventThread.MAIN_THREAD)
	public void onTouchPhoneClickEvent(TouchPhoneClickEvent event) {
		// Removes every other activity so this screen is on top, then selects the tab carried in
		// the event.
		AppFrontBackHelper.getAppFrontBackHelper().deleteOtherActivity(OuYuMainActivity.class);
		rgTabs.defaultTab(event.getData());
	}

	/**
	 * Public entry for switching tabs from elsewhere. When a password is set and has not yet been
	 * checked, it resets "isDiaKeyboardFold" and opens the check screen before the tab changes.
	 * The null check covers calls made before onCreate has looked up the views.
	 */
	public void changeTabes(int tabIndex) {
		AppFrontBackHelper.getAppFrontBackHelper().deleteOtherActivity(OuYuMainActivity.class);
		//有密码且尚未验证时需要验证密码
		if (SpUtil.shouldCheckPassword() && !PasswordCheckActivity.HASH_CHECKED_PASSWORD) {
			SpUtil.saveBoolean("isDiaKeyboardFold", false);
			PasswordCheckActivity.start(this);
		}
		if (rgTabs != null)
			rgTabs.defaultTab(tabIndex);
	}

	@Subscribe(tags = {@Tag("go_home")}, thread = EventThread.MAIN_THREAD)
	public void onTouchPhoneClickEvent(GoHomeEvent event) {
		//has_restart_app为false时直接finish掉这个activity，否则回到桌面
		if (!SpUtil.readBoolean("has_restart_app", true)) {
			finish();
		} else {
			AppUtil.goHome(this);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		//每次可见时重新获取徽章
		mPresenter.getBadge();
	}

	/**
	 * 账号异常时回到主页并弹出提示对话框
	 */
	@Subscribe(tags = {@Tag("account_event")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveAccountReseted(AccountEvent event) {
		//是否前台的activity
		if (!OuYuMainActivity.class.getName().equals(AppUtil.getTopActivityPackageName(this))) {
			IntentUtil.startActivityIntent(this, OuYuMainActivity.class);
		}
		// The data "disable" picks the registration-code tip, and any other value the
		// account-error tip. The data is also passed into the dialog, which ends in dialogConfirm
		// or dialogCancel.
		String mainTip = "disable".equals(event.getData()) ?
				StringUtil.getInstance().getString(R.string.main_regist_code_error_clear_data_tip) :
				StringUtil.getInstance().getString(R.string.main_account_error_clear_data_tip);
		showConfirmDialog(event.getData(), StringUtil.getInstance().getString(R.string.main_account_tip), mainTip);

	}


	@Subscribe(tags = {@Tag("check_update_event")}, thread = EventThread.MAIN_THREAD)
	public void checkUpdateOver(CheckUpdateEvent event) {
		setPoint();
	}


	/**
	 * 通过二维码进入群聊
	 */
	@Subscribe(tags = {@Tag("enter_group_chat")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveJoinGroupByQrCode(EnterGroupChatEvent event) {
		Group group = event.getData();
		// Opens a chat using the group's id and title as the contact, with a true boolean extra
		// added before the contact object.
		Contactor contactor = new Contactor(group.chat_group_id, group.getTitle());
		IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder().addBooleanExtra(true)
				.addObjectExtra(contactor).build(this, ChatActivity.class));
	}

	/**
	 * 联系人被删除后刷新角标
	 */
	@Subscribe(tags = {@Tag("DeleteContactor")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveContactorDeleted(DeleteContactorEvent event) {
		mPresenter.getBadge();
	}

	/**
	 * 接收存储密码错误的通知
	 */
	@Subscribe(tags = {@Tag("storage_password_error")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveStoragePassError(StoragePassErrorEvent event) {
		// Builds the key as username, stored password and current idrc name joined by "-", e.g.
		// "u1-p9-c2", and hands it with the download file to the catcher. The path defaults to "",
		// so file is null only if the stored value is null.
		String storePassword = (String) event.getData();
		String downloadFilePath = SpUtil.readString("downloadFilePath", "");
		File file = downloadFilePath != null ? new File(downloadFilePath) : null;
		String curIdrcName = SpUtil.readString("curIdrcName", "");
		String userName = SpUtil.readString("username", "");
		String PWD_PRE = userName + "-" + storePassword + "-" + curIdrcName;
		//去catch这个具有存储密码错误的任务
		StoragePwdErrorCatcher.getInstance().caughtStoragePwdError(file, PWD_PRE);
		//重新加入加密任务
		TaskManager.inputEncriyTask(true);
	}


	@Subscribe(tags = {@Tag("skin_progress")}, thread = EventThread.MAIN_THREAD)
	public void onReceiveSkinProgressEvent(SkinProgressEvent event) {
		// Progress events that do not belong to a skin download started by onGetSetting are
		// dropped.
		if (skinMessage == null || skinBean == null) return;
		int progress = (Integer) event.getData();
		// Only a showing DialogPercent is updated. Progress 42 moves the bar, 100 moves the bar
		// and then applies the theme, and -1 or lower dismisses the dialog.
		if (mDialog != null && mDialog.isShowing() && mDialog instanceof DialogPercent) {
			if (progress > -1)
				((DialogPercent) mDialog).updateProgress(progress);
			else
				onDismiss();
		}
		LogUtil.d("onReceiveSkinProgressEvent========onSuccess=" + event.getData());
		if (progress == 100) {
			setTheme();
		}
	}

	/**
	 * Loads the downloaded skin from the path derived from skinMessage. On success it stores the
	 * id, path, display name and current app version code; onGetSetting compares that version code
	 * later. The dialog is closed on success and on failure.
	 */
	private void setTheme() {
		final String skinFilePath = OuYuResourceUtil.getThemePath(skinMessage);
		SkinCompatManager.getInstance().loadSkin(skinFilePath, new SkinCompatManager.SkinLoaderListener() {
			@Override
			public void onStart() {
				LogUtil.d("SkinCompatManager========onStart=");
			}

			@Override
			public void onSuccess() {
				LogUtil.d("SkinCompatManager========onSuccess=");
				SpUtil.saveString("skin_id", skinBean.getId());
				SpUtil.saveString("skin_name", skinFilePath);
				SpUtil.saveString("skin_display_name", skinBean.getName());
				SpUtil.saveString("skin_version", "" + AppUtil.getVersionCode(OuYuBaseApplication.getInstance()));
				onDismiss();
			}

			@Override
			public void onFailed(String errMsg) {
				LogUtil.d("SkinCompatManager========onFailed=" + errMsg);
				onDismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cleared first so that code checking LIVE no longer treats this screen as present.
		LIVE = false;
		ilConnectionStatus.dispose();
		SpUtil.saveBoolean("is_fragmentDia_cur", false);
		super.onDestroy();
		AppFrontBackHelper.getAppFrontBackHelper().setOnAppStatusListener(null);
		EventManager.unRegistEvent(this);
		onDismiss();
		// Resets the checked flag so the next instance asks for the password again in changeTabes.
		PasswordCheckActivity.HASH_CHECKED_PASSWORD = false;
		// Starts the keep-alive service after this screen is gone.
		KeepLiveManager.startkeepLiveService(this);
	}


	@Override
	public void onPermissionGranted(int requestCode) {
		IPermissionRequestResult permissionNotifier = getPermissionNofiyer();
		if (permissionNotifier != null) {
			permissionNotifier.onPermissionGranted(requestCode);
		}
	}

	@Override
	public void onPermissionDenied(int requestCode) {
		IPermissionRequestResult permissionNotifier = getPermissionNofiyer();
		if (permissionNotifier != null) {
			permissionNotifier.onPermissionDenied(requestCode);
		}
	}


	/**
	 * 获取权限通知实现类
	 */
	private final IPermissionRequestResult getPermissionNofiyer() {
		// Returns null when there is no top fragment or it does not implement the interface, and
		// the result is then dropped.
		Fragment fragment = getTopFragment();
		if (fragment != null && fragment instanceof IPermissionRequestResult) {
			return (IPermissionRequestResult) fragment;
		}
		return null;
	}

	@Override
	public void onGetSetting(SettingResp resp) {
		// Only the first theme in the list is used. Id "0" returns without any change. Otherwise a
		// message of type 30 is built so the resource helpers can derive the theme path and
		// download it. An app version change deletes the cached file so it is fetched again. An
		// existing file returns early; if there is none, the download starts, the percent dialog
		// opens, and skin_progress events take over.
		if (!Utils.isListEmpty(resp.theme)) {
			skinBean = resp.theme.get(0);
			if ("0".equals(skinBean.getId())) return;
			skinMessage = new Message();
			skinMessage.msg_id = skinBean.getId();
			skinMessage.msg_resourceuuid = skinBean.getCdn_file_name();
			skinMessage.msg_content = skinBean.getName() + "_" + skinBean.getId();
			skinMessage.msg_type = 30;
			String filePath = OuYuResourceUtil.getThemePath(skinMessage);
			String versionCode = "" + AppUtil.getVersionCode(OuYuBaseApplication.getInstance());
			String lastVersionCode = SpUtil.readString("skin_version", "");
			if (!versionCode.equals(lastVersionCode)) {//版本更新了
				FileUtil.deleteFile(filePath);
			}
			if (FileUtil.isFileExists(filePath)) return;
			SkinCompatManager.init(OuYuBaseApplication.getInstance()).loadSkin(skinBean.getName());
			ResDownloadManager.HOUDER.downloadWithDecode(skinMessage);
			showPercentDialog(StringUtil.getInstance().getString(R.string.main_downloading_skin));
		} else {
			// With no theme in the response, the default theme is restored and the stored skin
			// fields are reset to id "0", an empty path and the default name.
			SkinCompatManager.getInstance().restoreDefaultTheme();
			SpUtil.saveString("skin_id", "0");
			SpUtil.saveString("skin_name", "");
			SpUtil.saveString("skin_display_name",
					StringUtil.getInstance().getString(R.string.setting_default_theme));
		}
	}

	@Override
	public void onGetSettingError(Exception e) {

	}

	@Override
	public void onGetBadge(Badge badge) {
		// The contacts tab shows friend plus meeting counts; 2 friend requests and 1 meeting show
		// as 3.
		tvContactor.setNumber(badge.friendBadge + badge.meetingBadge);
		tvMessage.setNumber(badge.messageBadge);
		tvDial.setNumber(badge.callBadge);
		OuyuUtil.setBadge(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Codes 10000 and 10019 go to the contacts fragment whatever is on top, and every other
		// code goes to the top fragment, if any.
		if (requestCode == 10000 || requestCode == 10019) {
			mFragmentContactor.onActivityResult(requestCode, resultCode, intent);
			return;
		}
		Fragment fragment = getTopFragment();
		if (null != fragment) {
			fragment.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void dialogCancel(Object data) {
		super.dialogCancel(data);
		KeepLiveManager.killService(this, true, 0L);
		finish();
	}

	@Override
	public void dialogConfirm(Object data) {
		// Confirming opens the app's own settings page, then shuts down the same way as cancel.
		AppUtil.toSelfSetting(BaseApplication.getBaseApplication());
		dialogCancel(data);
	}

	@Override
	public void dialogDismiss() {
		KeepLiveManager.killService(this);
	}


	/**
	 * The about tab's red point shows when any of the app, user-book or FAQ update flags is set.
	 */
	private void setPoint() {
		boolean isHasUpdate = SpUtil.readBoolean("isHaveUpdate", false);
		boolean hasUserBookUpdate = SpUtil.readBoolean("isHaveUserBookUpdate", false);
		boolean hasFaqUpdate = SpUtil.readBoolean("ishaveFaqUpdate", false);
		if (isHasUpdate || hasUserBookUpdate || hasFaqUpdate) {
			tvAbout.setRedPoint(true);
		} else {
			tvAbout.setRedPoint(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showPercentDialog(String resName) {
		// Any dialog that is not a DialogPercent is dismissed first. A new DialogPercent is
		// created when none is held, made non-cancellable, and given a maximum of 100 to match the
		// progress values.
		if (!(mDialog instanceof DialogPercent)) {
			onDismiss();
		}
		if (null == mDialog) mDialog = new DialogPercent(this, true);
		mDialog.setCancelable(false);
		((DialogPercent) mDialog).initProgress(100);
		((DialogPercent) mDialog).setTitle(resName);
		mDialog.show();
	}

}
