/*
 * Hosts the app's five main pages in a pager without swiping, linked to a bottom tab bar, and
 * connects app-wide events to them. initViews builds the pager, then subscribes to the LiveBus
 * keys "BINDING_BOX_SUCCESS", "reLogin" and "heart" with observeForever. It also subscribes to
 * RxBus network-change and box-disconnect events, registers a connectivity receiver, and sets the
 * client's notice callback. onDestroy removes those LiveBus observers, the receiver and the client
 * callbacks. Server push messages go through handNotice, which switches on the JSON "type" to
 * update UserUtils device state, local tables and transfer tasks, post "switchBox" and login
 * events, and show blocking dialogs through showDialog.
 */
package com.tc.pbox;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;

import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.sdk.ICallState;
import cn.velnelix.ouyu.sdk.PhoneStateManager;

import com.bumptech.glide.Glide;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.demon.rxbus.RxBus;
import com.example.d_base_log.DPNUtils;
import com.mvvm.base.BaseActivity;
import com.mvvm.util.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.BoxDisconnectEvent;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.view.activity.RegisterOneActivity;
import com.tc.pbox.moudel.account.view.fragment.PersonalFragment;
import com.tc.pbox.moudel.cloud.view.fragment.MainCloudFragment;
import com.tc.pbox.moudel.cloud.view.fragment.NewMainCloudFragment;
import com.tc.pbox.moudel.home.view.HomeFragment;
import com.tc.pbox.moudel.live.view.fragment.SurveillanceCameraFragment;
import com.tc.pbox.moudel.location.view.fragment.LocationFragment;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.network.NetworkChangeEvent;
import com.tc.pbox.network.NetworkConnectChangedReceiver;
import com.tc.pbox.update.DownLoadManager;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UpdateUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.NoScrollViewPager;
import com.tc.pbox.view.dialog.ConnectedDevicePopupWindow;
import com.tc.pbox.view.dialog.TextDialog;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

//主页Activity
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    public BottomBarLayout bottomBarLayout;
    public NoScrollViewPager viewPager;
    MainAdapter myAdapter;
    /**
     * The order of this list fixes the tab positions: 0 home, 1 cloud, 2 surveillance, 3 location,
     * 4 personal. The tab listener (2), onNewIntent and setFileTypeFragment (1), startMainActivity
     * (0) and onKeyDown all depend on this order.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * The window in milliseconds within which a second back press closes the activity instead of
     * showing the toast again.
     */
    private static final int QUIT_INTERVAL = 2000;
    private long lastBackPressed;

    private static final int num = 123;

    HomeFragment homeFragment;
    LocationFragment locationFragment;
    SurveillanceCameraFragment surveillanceCameraFragment;
    NewMainCloudFragment mainCloudFragment;
    PersonalFragment personalFragment;

    /**
     * Reassigned on every key press in onKeyDown to the fragment at the pager's current position.
     */
    Fragment current_fr;

    /**
     * Stops a second network dialog from stacking on the first. The dialog callback sets it to
     * true for message 3 and back to false for messages 1 and 2.
     */
    boolean isWifiDialogShow = false;

    ConnectedDevicePopupWindow devicePopup;

    /**
     * Registered only while null, so it is never added twice. onDestroy sets it back to null after
     * removing it.
     */
    Observer heartOb = null;

    Observer<Boolean> bindingBoxOb = null;

    Observer<String> reLoginOb = null;

    /**
     * Created when the activity object is built, which is on the main thread, so startMainActivity
     * can post tab changes to it from any thread.
     */
    public Handler handler = new Handler();

    @Override
    protected void onCreate() {
        // Finishes and logs when the application's splash flag was not set.
        if (!PboxApplication.isSplashOk) {
            DPNUtils.msg("isSplashOk false 异常进入");
            finish();
        }
    }

    public static int id = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Makes onRestart skip its update check the first time it runs. After that, every restart
     * checks.
     */
    boolean isFirst = true;


    /**
     * Null means the receiver has not been registered yet. initNetWorkRecevier registers it only
     * in that case.
     */
    public NetworkConnectChangedReceiver networkChang = null;

    @Override
    public void initViews(Bundle savedInstanceState) {
        View decorView = getWindow().getDecorView();
        // Lets the content draw under the status bar while keeping the layout stable. On API 21
        // and above the status bar is then made transparent so the page shows through it.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        MainActivity activity = this;
        // Glide's clearDiskCache must not run on the main thread, so it is handed to the
        // background runner.
        PNUtils.cacheThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MainActivity.this).clearDiskCache();
            }
        });

        StatusBarUtils.StatusBarLightMode(this);
        bottomBarLayout = findViewById(R.id.bbl);
        viewPager = findViewById(R.id.vp_content);
        homeFragment = new HomeFragment();
        locationFragment = new LocationFragment();
        surveillanceCameraFragment = new SurveillanceCameraFragment();
        mainCloudFragment = new NewMainCloudFragment();
        personalFragment = new PersonalFragment();
        fragments.add(homeFragment);///首页
        fragments.add(mainCloudFragment);//云盘
        fragments.add(surveillanceCameraFragment);//监控页面
        fragments.add(locationFragment);
        fragments.add(personalFragment);
        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current mode: only the visible
        // page reaches RESUMED, and the others stop at STARTED.
        myAdapter = new MainActivity.MainAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(myAdapter);
        // The limit equals the page count (5), so every page stays attached and the adapter never
        // has to rebuild one.
        viewPager.setOffscreenPageLimit(fragments.size());
        bottomBarLayout.setViewPager(viewPager);

        bottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // Selecting the surveillance tab at position 2 posts DATA_FRESH as both key and
                // value so that page reloads. The other tabs post nothing.
                if (currentPosition == 2) {
                    MainActivity.this.postData(Constant.DATA_FRESH, Constant.DATA_FRESH);
                }
            }
        });
        PhoneStateManager.getInstance().setPhoneStateListener(new ICallState() {

            @Override
            public void onConnected() {
                // While a phone call is connected, the TaskManager tasks are paused. They restart
                // when the call disconnects.
                TaskManager.getInstance().pauseTask();
            }

            @Override
            public void onDisConnected() {
                TaskManager.getInstance().startTask();
            }
        });

        //检测更新
        UpdateUtils.checkVersionUpdate(this);
        //收到新消息
        ClientPersonUtils.getInstance().getClientPerson().setNoticeCallBack(bean -> {
            // The client may call this from any thread. handNotice moves its own work onto the UI
            // thread.
            handNotice(bean);
        });

        //绑定盒子成功
        bindingBoxOb = aBoolean -> {
            // Whichever tab is showing, a successful binding closes the device popup if one is
            // open.
            if (devicePopup != null) {
                devicePopup.dismiss();
            }
            // The home fragment is told about the binding only when it is not the current tab,
            // that is, when the pager's current item is not 0.
            if (viewPager.getCurrentItem() != 0) {
                homeFragment.bindingBoxSuccess();
                PNUtils.msg("MainActivity:BINDING_BOX_SUCCESS");
            }
        };
        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer by
        // hand, or it would keep this activity alive.
        registerSubscriber("BINDING_BOX_SUCCESS", Boolean.class).observeForever(bindingBoxOb);
        requireSomePermission();

        RxBus.getInstance().toObservable(MainActivity.this, NetworkChangeEvent.class).subscribe(networkChangeEvent -> {
            // Only the "net" action is handled. When a network dialog is already showing, the
            // event is dropped.
            if (networkChangeEvent.action.equals("net")) {
                if (isWifiDialogShow) {
                    return;
                }
                NetWorkUtils.isShowNetDialog(msg -> {
                    // Message 1 clears the flag and tells TaskManager to re-read the Wi-Fi state.
                    // Message 3 marks the dialog as showing. Message 2 only clears the flag.
                    // Returning false leaves the message unconsumed.
                    if (msg.what == 1) {
                        isWifiDialogShow = false;
                        TaskManager.getInstance().setWifiState();
                    }
                    if (msg.what == 3) {
                        isWifiDialogShow = true;
                    }
                    if (msg.what == 2) {
                        isWifiDialogShow = false;
                    }
                    return false;
                });
                // The saved network type is refreshed right after the dialog is requested,
                // whatever the user later picks.
                NetWorkUtils.netWorkType = NetWorkUtils.getNetWorkStatus();
            }
        });



        //盒子断开事件
        RxBus.getInstance().toObservable(MainActivity.this, BoxDisconnectEvent.class).subscribe(boxDisconnectEvent -> {
            // Marks the current device with state 3 and writes the device list back so the change
            // is saved, then posts "switchBox". Nothing happens when no device is current.
            if(UserUtils.getCurrentDevice() !=null) {
                UserUtils.getCurrentDevice().setState(3);
                UserUtils.setDeviceList(UserUtils.getDeviceList());
                PNUtils.msg("rtc:boxConnectFail");
                LiveBus.postData("switchBox","MainActivity");
            }
        });


        // Any "reLogin" value, whatever its content, rebuilds the client.
        reLoginOb = aBoolean -> {
            Log.e("login", "relogin");
            ClientPersonUtils.getInstance().reInit();
        };
        registerSubscriber("reLogin", String.class).observeForever(reLoginOb);

        //注册心跳
        if (heartOb == null) {
            heartOb = new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // Every "heart" value stops the application's heartbeat. Only a current device
                    // in state 1 is then moved to state 3 and saved, followed by a "switchBox"
                    // post, the same change the box-disconnect event makes.
                    PboxApplication.instance().stopHeart();
                    if (UserUtils.getCurrentDevice() != null) {
                        if (UserUtils.getCurrentDevice().getState() == 1) {
                            UserUtils.getCurrentDevice().setState(3);
                            UserUtils.setDeviceList(UserUtils.getDeviceList());
                            Log.e("BOX_SUCEESS", "ClientPersonUtils--214");
                            LiveBus.postData("switchBox", "11111");
                        }
                    }
                }
            };
            registerSubscriber("heart", String.class).observeForever(heartOb);
        }
        // The receiver is registered against this activity, which is why onDestroy unregisters it
        // with the same context.
        initNetWorkRecevier(this);
        // In test mode, after 500 ms the user is logged out, every tracked activity is finished,
        // and the registration screen is opened.
        if (BaseActivity.isTest) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserUtils.loginOut( false);
                    for (Activity ac : BaseActivity.activities) {
                        ac.finish();
                    }
                    startActivity(new Intent(activity, RegisterOneActivity.class));
                    finish();
                }

            }, 500);
        }

        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                PNUtils.msg("postDelayed----------");
            }
        },10000);


    }


    /**
     * 创建通知渠道
     */
    private String createNotificationChannel(String channelID, String channelNAME, int level) {

        // Channels exist only from API 26. Below that, this returns null, and NotificationCompat
        // ignores the channel id on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
            manager.createNotificationChannel(channel);
            return channelID;
        } else {
            return null;
        }
    }


    /**
     * 启动系统通知
     */
    public void showNotification(Activity activity) {
        PNUtils.msg("showNotification------------------------------");
        Intent intent = new Intent(this, MainActivity.class);
        // Tapping the notification starts MainActivity in a new, cleared task, so any screens
        // stacked above it are dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        //只在Android O之上需要渠道
        String notificationChannelId = createNotificationChannel("my_channel_ID", "my_channel_NAME",
                NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannelId);

        Notification notification = builder.setContentTitle("通知")
                //消息内容
                .setContentText("收到一条消息")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true).build();
        // The id is fixed at 100, and showTest uses the same id. Each call therefore replaces the
        // previous notification instead of adding another one.
        NotificationManagerCompat.from(this).notify(100, notification);


        // Turns the screen on briefly so the new notification can be seen.
        wakeUpAndUnlock(this);


    }


    /**
     * Works like showNotification, but uses a fixed channel id and picks the icon by API level and
     * client flag. For example, API 22 gets ic_aphla_logo in the blue tint. API 28 with a client
     * other than "ThreeDefense" gets ic_launcher in the same tint.
     */
    public void showTest() {
        PNUtils.msg("showTest");
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent activity = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);

        createNotificationChannel(
                "cn.velnelix.ouyu.application.notification_call",
                "my_channel_NAME",
                NotificationManager.IMPORTANCE_HIGH);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "cn.velnelix.ouyu.application.notification_call");
        // From API 21 the logo and tint are set first. From API 24 the icon is then chosen again
        // by client flag, so API 21 to 23 always keep ic_aphla_logo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_aphla_logo);
            builder.setColor(Color.parseColor("#2266BF"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if ("ThreeDefense".equals(ConstCode.Client_Android)) {
                    builder.setSmallIcon(R.drawable.ic_aphla_logo);
                } else {
                    builder.setSmallIcon(R.drawable.ic_launcher);
                }
            }
        } else {
            if ("ThreeDefense".equals(ConstCode.Client_Android)) {
                builder.setSmallIcon(R.drawable.ic_aphla_logo);
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher);
            }
        }
        Notification notification = builder.setContentTitle("通知")
                //消息内容
                .setContentText("收到一条消息")
                .setContentIntent(activity)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true).build();
        NotificationManagerCompat.from(MainActivity.this).notify(100, notification);

        wakeUpAndUnlock(MainActivity.this);


    }


    /**
     * 亮屏
     *
     * @param context
     */
    public void wakeUpAndUnlock(Context context) {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //后面的参数|表示同时传入两个值，最后的是调试用的Tag
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means connectivity broadcasts stop before the observers below are
        // removed.
        unRegisterNetWork(this);

        // Each lookup casts the LiveBus map entry. A missing key throws, and the exception is
        // caught and printed so the rest of the teardown still runs.
        try {
            ((LiveBus.LiveBusData) LiveBus.getDefault().getmLiveBus().get("BINDING_BOX_SUCCESS")).removeObserver(bindingBoxOb);
            ((LiveBus.LiveBusData) LiveBus.getDefault().getmLiveBus().get("reLogin")).removeObserver(reLoginOb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The "heart" observer is removed and the field reset, so a new activity can register
            // a fresh one. Then the key's data is cleared from LiveBus.
            LiveBus.LiveBusData ld = (LiveBus.LiveBusData) LiveBus.getDefault().getmLiveBus().get("heart");
            ld.removeObserver(heartOb);
            heartOb = null;
            LiveBus.getDefault().clear("heart");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing both client callbacks stops the client from calling into this destroyed
        // activity.
        ClientPersonUtils.getInstance().getClientPerson().setBoxConnectCallBack(null);
        ClientPersonUtils.getInstance().getClientPerson().setNoticeCallBack(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The static cloud flag is set before the tab switch, so it is already set when tab 1 is
        // selected. An intent without "isToPre" changes nothing.
        if (intent.getBooleanExtra("isToPre", false)) {
            NewMainCloudFragment.isToPre = true;
            bottomBarLayout.setCurrentItem(1);
        }
    }

    public void setFileTypeFragment(String type) {
        // Stores the requested file type in a static field first, then selects the cloud tab at
        // position 1.
        NewMainCloudFragment.isClickFileType = type;
        bottomBarLayout.setCurrentItem(1);
    }

    /**
     * Can be called from anywhere. The loop keeps the last MainActivity in the tracked list. If
     * one exists, both its pager and its tab bar are reset to position 0 on its own handler. The
     * activity is then started with NEW_TASK from the first tracked activity. With an empty list,
     * nothing happens.
     */
    public static void startMainActivity() {
        Activity mainActivity = null;
        for (Activity activity : activities) {
            if (activity instanceof MainActivity) {
                mainActivity = activity;
            }
        }
        if (activities.size() > 0) {

            if (mainActivity != null) {
                PNUtils.msg("扫码---1111111111111");
                Activity finalMainActivity = mainActivity;
                ((MainActivity) mainActivity).handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) finalMainActivity).viewPager.setCurrentItem(0);
                        PNUtils.msg("扫码---2222222222222");
                        ((MainActivity) finalMainActivity).bottomBarLayout.setCurrentItem(0);
                        PNUtils.msg("扫码---33333333333333");
                    }
                });

            }

            PNUtils.msg("扫码---444444444444444444444");
            Intent intent = new Intent();
            // The first tracked activity serves only as the context for the start request.
            intent.setClass(activities.get(0), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PNUtils.msg("扫码---5555555555555555555555");
            activities.get(0).startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The first restart only clears the flag and returns.
        if (isFirst) {
            isFirst = false;
            return;
        }
        // Re-runs the update check only when an update is known and marked for showing. For
        // example, version_code 12 against installed version 10, with isPop true, runs
        // checkVersionUpdate again.
        if (UpdateUtils.versionBean != null) {
            if (UpdateUtils.versionBean.version_code > DownLoadManager.getVersionCode(this)) {
                if (UpdateUtils.isPop)
                    UpdateUtils.checkVersionUpdate(MainActivity.this);
            }
        }
    }

    //申请权限
    @AfterPermissionGranted(num)
    private void requireSomePermission() {
        // Permission is requested only when at least one of the three is missing. When all are
        // already granted, nothing is shown.
        String[] perms = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "APP的正常使用需要这些权限，确定获取？",
                    num, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Runs when any of the requested permissions is refused, and shows a short toast.
        ToastUtils.showShortToast(this, "权限获取失败,将不能正常使用云盘");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 is handled, and its result code is not checked. The APK download
        // starts whenever the update pop flag is set.
        if (requestCode == 10086) {
            if (UpdateUtils.isPop)
                UpdateUtils.goDownloadApk(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //物理键的返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the current page's onBack first when that page is the cloud page; a
        // key it used ends here. lastBackPressed starts at 0, so the first press always shows the
        // toast.
        current_fr = fragments.get(viewPager.getCurrentItem());
        if (current_fr instanceof NewMainCloudFragment) {
            NewMainCloudFragment fr1 = (NewMainCloudFragment) current_fr;
            if (fr1.onBack(keyCode, event)) return true;
        }
        // Only the down action of the back key gets here. Other keys that the cloud page did not
        // use return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            //System.currentTimeMillis毫秒
            if ((currentTime - lastBackPressed) > (QUIT_INTERVAL)) {
                lastBackPressed = currentTime;
                ToastUtils.showToast("再按一次退出");
                return false;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the fragment instances already built in initViews, not new ones, so the page objects
     * stay the same across adapter calls.
     */
    class MainAdapter extends FragmentStatePagerAdapter {

        public MainAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch in the activity reaches the cloud fragment before normal dispatch, whichever
        // tab is showing. It gets the touch even when other views consume it.
        mainCloudFragment.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    public void initNetWorkRecevier(Context context) {
        // Registers at most once per activity. A registration failure is printed, and the field
        // still holds the receiver.
        if (networkChang == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkChang = new NetworkConnectChangedReceiver();
            try {
                context.registerReceiver(networkChang, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void unRegisterNetWork(Context context) {
        // The field is not reset after unregistering, so a second call tries again, and the
        // exception it throws is caught and printed.
        if (this.networkChang != null) {
            try {
                context.unregisterReceiver(this.networkChang);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理服务器推送消息
     *
     * @param data
     */
    @SuppressLint("ResourceType")
    public void handNotice(SendBean data) {
        // Returns early when getActivity() gives null, so no parsing or UI work is queued.
        if (getActivity() == null) {
            return;
        }
        Logger.d("推送消息:" + data.msgBean.json);
        MainActivity activity = this;
        runOnUiThread(() -> {
            // Every message must carry "type", "customer_id" and "box_device_id". A missing key or
            // bad JSON throws, and the catch below drops the rest of that message.
            try {
                JSONObject json = new JSONObject(data.msgBean.json);
                int type = json.getInt("type");
                int customer_id = json.getInt("customer_id");
                String boxDeviceId = json.getString("box_device_id");
                // Null when no device is current, so each equals comparison against it below is
                // false.
                String currentDeviceId = UserUtils.getCurrentDevice() == null ? null : UserUtils.getCurrentDevice().getDevice_id();

                // Acts only when the box id matches the current device. The client is freed, the
                // cache cleared, the user logged out, and tasks shut down before the dialog
                // appears. An empty device_name gives the unknown-device text.
                if (type == 103) {//被挤
                    ToastUtils.showToast("调试信息:收到被挤通知：" + json.toString());
                    String deviceName = json.getString("device_name");
                    if (boxDeviceId.equals(UserUtils.getCurrentDevice().getDevice_id())) {
                        ClientPersonUtils.getInstance().getClientPerson().free();
                        UserUtils.clearCache();
                        UserUtils.loginOut( false);
                        TaskManager.getInstance().shutdown();
                        EventManager.sendAccountOutEvent();
                        Log.e("currentActivity", PboxApplication.instance().getCurrentActivity().getClass().getSimpleName());

                        showDialog("好的",
                                "账号已下线",
                                TextUtils.isEmpty(deviceName) ? "您的账号已在未知设备登录" : "您的账号已在" + deviceName + "登录",
                                new TextDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        UserUtils.loginOut( false);

                                        // On confirm, every tracked activity except the one on top
                                        // is finished, and the top one is handed to handleIntent.
                                        Activity topAvtivity = PboxApplication.instance().getCurrentActivity();
                                        for (Activity activity : activities) {
                                            if (activity != topAvtivity) {
                                                activity.finish();
                                            }
                                        }
                                        UserUtils.handleIntent(activity, false);

                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });

                    }

                }
                // A type 100 message for a box other than the current one only shows a debug
                // toast.
                if (type == 100 && !boxDeviceId.equals(currentDeviceId)) {//非当前盒子解绑通知
                    ToastUtils.showToast("调试信息:收到解绑通知:非当前盒子:" + json.toString());
                }
                // Needs both the current customer and the current box to match. Bindings and tasks
                // are dropped on the UI thread, while task data and this box's upload and file
                // rows are cleared on the background runner.
                if (type == 100 && customer_id == UserUtils.getCurrentUser().customer_id && boxDeviceId.equals(currentDeviceId)) {//解绑通知
                    ToastUtils.showToast("调试信息:收到解绑通知:是当前盒子:" + json.toString());
                    String box_device_id = json.getString("box_device_id");
                    UserUtils.removeBidingBox(box_device_id);
                    TaskManager.getInstance().stop();//暂停
                    //显示解绑提示
                    PNUtils.cacheThread(() -> {
                        TaskManager.getInstance().clearData();
                        UserUtils.removeCurrentUserBoxByBoxId(UserUtils.getCurrentDevice().getDevice_id());
                        DbHelp.getFilesDao().deleteUploadByDevice(box_device_id);
                        DbHelp.getFilesDao().deleteList(box_device_id);

                        activity.runOnUiThread(() -> {
                            // The box is checked again after the background work, since the
                            // current device can change meanwhile. If it still matches, the
                            // connection is closed, the device removed, the user logged out and
                            // the dialog shown. Otherwise only the device entry is removed and
                            // saved.
                            if (box_device_id.equals(UserUtils.getCurrentDevice().getDevice_id())) {
                                if (ClientPersonUtils.getInstance().getClientPerson() != null) {
                                    ClientPersonUtils.getInstance().closeBoxConnect();
                                }
                                // The current device is set to null and "switchBox" is posted only
                                // when removeDevice reports success.
                                if (UserUtils.removeDevice(UserUtils.getCurrentDevice())) {
                                    UserUtils.setCurrentDevice(null);
                                    PNUtils.msg("zh-888888888888888888888888888");
                                    activity.postData("switchBox", "111111");
                                }
                                UserUtils.loginOut( true);
                                activity.showDialog("知道了", "设备被解绑", "您当前的设备已被管理员解绑", new TextDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        UserUtils.handleIntent(activity, false);
                                    }
                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                            } else {
                                UserUtils.removeDeviceByDeviceId(box_device_id);
                                UserUtils.setDeviceList(UserUtils.getDeviceList());
                                activity.postData("switchBox", "111111");
                            }
                        });
                    });
                }

                if (type == 102) {//通知盒子离线
                    String box_device_id = json.getString("box_device_id");
                    // The value is discarded, but a missing "desc" key throws and skips the state
                    // change below.
                    json.getString("desc");
                    // For the current box, the logout event is posted. For any other box, every
                    // matching list entry is set to 0 and the list is saved.
                    if (box_device_id.equals(currentDeviceId)) {
                        UserUtils.getCurrentDevice().setLoginState(0);
                        activity.postData("LOGIN_OUT_BOX_SUCCESS", true);
                    } else {
                        for (MyDeviceBean bb : UserUtils.getDeviceList()) {
                            if (bb.getDevice_id().equals(box_device_id)) {
                                bb.setLoginState(0);
                            }
                        }
                        UserUtils.setDeviceList(UserUtils.getDeviceList());

                    }
                }
                // Sets login state 1 on the first matching entry only, then stops. Unlike type
                // 102, this list change is not written back through setDeviceList.
                if (type == 107) {//通知盒子上线
                    ToastUtils.showToast("调试信息:收到指纹登录：" + json.toString());
                    String box_device_id = json.getString("box_device_id");

                    for (MyDeviceBean bb : UserUtils.getDeviceList()) {
                        if (bb.getDevice_id().equals(box_device_id)) {
                            bb.setLoginState(1);
                            break;
                        }
                    }
                    // "LOGIN_BOX_SUCCESS" is posted only when the box that came online is the
                    // current device.
                    if (UserUtils.getCurrentDevice().getDevice_id().equals(box_device_id)) {
                        activity.postData("LOGIN_BOX_SUCCESS", true);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * @param title       确认按钮文字
     * @param titleText   主标题
     * @param contentText 副标题
     * @param callback    回调
     */
    public void showDialog(String title, String titleText, String contentText, TextDialog.OnClickListener callback) {
        // Built on the application's current top activity, not on this one, so the dialog appears
        // over whatever screen is showing. setCancelable(false) stops the back key and outside
        // taps from closing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(PboxApplication.instance().getCurrentActivity());
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_text_normal, null, false);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        View cri = view.findViewById(R.id.v_button_divider);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        // Cancel closes the dialog before calling the callback. Confirm does not close it, so the
        // confirm callback has to move on by itself.
        cancel.setOnClickListener(v -> {
            dialog.cancel();
            if (callback != null)
                callback.onClickCancel();
        });
        confirm.setOnClickListener(v -> {
            if (callback != null)
                callback.onClickConfirm();
        });
        // A null or empty argument keeps the layout's default text. The title and content views
        // are made visible only when they get text.
        if (!TextUtils.isEmpty(title)) {
            confirm.setText(title);
        }
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(contentText);
        }
        dialog.show();
        // Width is fixed at 280 dp converted to pixels, and height wraps the content. This is
        // applied after show(), once the dialog window is set up.
        int w = DisplayUtil.dp2px(MainActivity.this, 280);
        dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
