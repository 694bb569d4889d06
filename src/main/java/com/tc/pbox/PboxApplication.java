/*
 * Sets up networking, logging, crash reporting, push, maps, database, encryption and lifecycle
 * tracking when the process starts, and then reacts to connection messages. initConfigure records
 * the singleton and configures HTTP and the load-state views from the saved server version. init
 * builds on that singleton to start the SDKs, to create the lifecycle helper behind isInBackGround
 * and getCurrentActivity, and to register a push broadcast receiver. handleMessage acts on
 * connection message codes, and the static helpers expose the instance and a process-wide exit.
 */
package com.tc.pbox;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.URLConfig;
import cn.velnelix.ouyu.base.Servers;
import com.tc.bmaplib.util.LogCat;
import cn.jpush.android.api.JPushInterface;

import com.example.d_base_log.LogInit;
import com.facebook.stetho.Stetho;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.HttpHelper;
import com.mvvm.stateview.ErrorState;
import com.mvvm.stateview.LoadingState;
import com.orhanobut.logger.Logger;
import com.tc.bmaplib.MapSDKInitializeUtil;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.base.BaseApplication;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.receiver.JpushReceiver;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileConstant;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.LifecycleHelper;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.utils.VersionSpUtils;
import com.tc.pbox.utils.news_d.ApplicationObserver;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tqzhang.stateview.core.LoadState;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

import me.jessyan.autosize.AutoSizeConfig;

import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.ReadRtcMsgBean;
import org.linphone.core.connection.utils.PNUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class PboxApplication extends BaseApplication implements ComponentCallbacks2, Handler.Callback {
    public static boolean isSplashOk = false;
    public static boolean isRecheckReportActivityLoaded = false;//报警播放暂停重新播放activity是否被加载
    public static PboxApplication mInstance;
    public boolean isFirst = true;
    public static String jpushReId;
    public String smsDefaultName = "";

    LifecycleHelper lifecycleHelper;

    /**
     * Returns true when no activity is in the foreground. It relies on lifecycleHelper, which is
     * assigned only in init, so it must be called after init.
     */
    public boolean isInBackGround() {

        if (lifecycleHelper.getForegroundActivityCount() == 0) {
            return true;
        }
        return false;
    }
    public Activity getCurrentActivity(){
        return lifecycleHelper.getCurrentActivity();
    }
    public static PboxApplication instance() {
        return mInstance;
    }

    Handler handler = new Handler();
    /**
     * A single shared runnable, so that stopHeart can remove it from the handler by identity.
     */
    SendHeartRun sendheartRun = new SendHeartRun();

    class SendHeartRun implements Runnable {
        public String boxId = "";

        @Override
        public void run() {
            heart();
        }
    }



    @Override
    protected void initConfigure() {
        mInstance = this;
        isRecheckReportActivityLoaded = false;
        Timber.plant(new Timber.DebugTree() {
            @Nullable
            @Override
            protected String createStackElementTag(@NotNull StackTraceElement element) {
                return super.createStackElementTag(element) + "#" + element.getLineNumber() + "#" + element.getMethodName();
            }
        });

        // The saved version, or URLConfig.DEFAULT_VERSION when none is saved, configures URLConfig
        // before BASE_URL is passed to Retrofit.
        URLConfig.setConfig(VersionSpUtils.readInt(URLConfig.KEY_URL, URLConfig.DEFAULT_VERSION));
        new HttpHelper.Builder(this)
            .initOkHttp()
            .createRetrofit(URLConfig.BASE_URL)
            .build();
        // Registers the error and loading state views, with the loading state shown by default.
        new LoadState.Builder()
            .register(new ErrorState())
            .register(new LoadingState())
            .setDefaultCallback(LoadingState.class)
            .build();
    }

    @Override
    protected void init() {
        isSplashOk = false;

        //监听app 生命周期
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
        //Bugly SDK
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // The user id is the device MAC with its colons removed, so AA:BB:CC:DD:EE:FF becomes
        // AABBCCDDEEFF. instance() here depends on mInstance having been set in initConfigure.
        CrashReport.setUserId(this, NumUtils.getMac(PboxApplication.instance()).replace(":", ""));
        //App生命周期
        lifecycleHelper = new LifecycleHelper();
        registerActivityLifecycleCallbacks(lifecycleHelper);
        lifecycleHelper.setOnForegroundListener(() -> {
            PNUtils.msg("startPreCameraList:lifecycleHelper");
            TaskManager.getInstance().startPreCameraList();
        });

        //ouyu sdk
        OuYuSDK.init(mInstance);
        //初始化加密模块
        EncryptorPboxImpl.instance().initialise(this, 1, "", Servers.getEncryptorUrl());
        initX5Core();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //极光推送配置
        JPushInterface.setDebugMode(true);    //正式版的时候设置false ，关闭调试
        JPushInterface.init(this);
        jpushReId = JPushInterface.getRegistrationID(this);
        PNUtils.msg("RegistrationID:" + jpushReId);
        // When no user is logged in, the push alias is deleted; the sequence argument is a random
        // integer from 0 to 999.
        if (UserUtils.getCurrentUser()==null){
            JPushInterface.deleteAlias(this,(int)(Math.random()*1000));
        }

        DbHelp.init(this);
        //删除备份临时文件,在打印日志logcat前执行
        FileUtils.removeBackTempFile();
        //地图sdk 初始化
        MapSDKInitializeUtil.getInstance().init(this);

        //获取网络
        NetWorkUtils.netWorkType = NetWorkUtils.getNetWorkStatus();
        FileConstant.UPLOAD_TYPE = FileUtils.getUploadType();

        //初始化网络的版本号 0 开发环境  1 是测试环境  2 是正式环境 其他 是生产环境
        int version = VersionSpUtils.readInt(URLConfig.KEY_URL, URLConfig.DEFAULT_VERSION);
        // Writing the value back means a first launch stores the default version.
        VersionSpUtils.saveInt(URLConfig.KEY_URL, version);
        URLConfig.setConfig(version);
        String  versionStr = "";
        if (version==0){
            versionStr = "开发环境";
        }else if (version==1){
            versionStr = "测试环境";
        }else if (version==2){
            versionStr = "正式环境";
        }else {
            versionStr = "生产环境";
        }
        Log.d(PboxApplication.class.getSimpleName(), versionStr);


        addActivity();
        initBox();
        // 注册广播
        jpushReceiver();
        //Stetho
        if (isMainProcess()) {
            Stetho.initializeWithDefaults(this);
            LogInit.init(this);
        }
        //屏幕适配按设备完整尺寸计算
        AutoSizeConfig.getInstance().setUseDeviceSize(true);
    }

    private void jpushReceiver() {
        // Registered at runtime, so it receives this action only while this process is running.
        JpushReceiver  mJPushMessageReceiver = new  JpushReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.tc.pbox.jpush.message");
        registerReceiver(mJPushMessageReceiver, intentFilter1);
    }

    public static LinkedList<Activity> activityLinkedList = new LinkedList<>();

    public void addActivity() {

    }
    //退出App
    public static void exitApp() {
        // Finishes each activity in the list, then kills the current process by its own pid.
        for (Activity activity : activityLinkedList) {
            LogCat.d("finish: " + activity.getLocalClassName());
            activity.finish();
        }
        int myPid = android.os.Process.myPid();
        android.os.Process.killProcess(myPid);
    }

    public void initX5Core(){
        //非wifi模式下可下载内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean arg0) {

            }
        });
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 停止心跳
     */
    public void stopHeart() {
        // Clearing the flag and removing the queued runnable together keep a pending heartbeat
        // from firing.
        heartIsStart = false;
        handler.removeCallbacks(sendheartRun);
    }

    public boolean heartIsStart = false;

    public void heart() {

    }

    public void initBox() {
        // Nothing changes when no device is stored; otherwise the stored device's state is set to
        // 1.
        if (UserUtils.getCurrentDevice() != null) {
            UserUtils.setCurrentDeviceState(1);//先默认在线
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10) {//接收心跳
            // Code 10 carries a ReadRtcMsgBean whose JSON is parsed into a RequestBean; only the
            // heart_jump action is logged, and any other action is ignored.
            ReadRtcMsgBean readRtcMsgBean = (ReadRtcMsgBean) msg.obj;
            RequestBean responseBean = new Gson().fromJson(readRtcMsgBean.getJson(), new TypeToken<RequestBean>() {
            }.getType());
            if (responseBean.getAction().equals("heart_jump")) {
                PNUtils.msg("接收心跳"+ ClientPerson.boxDeviceId);
            }
        }

        if (msg.what == 5) {//与盒子渠道创建成功
            Logger.d("与盒子渠道创建成功" + msg.what);
            initBox();
            if (UserUtils.getCurrentDevice() != null && UserUtils.getCurrentUser() != null) {
                // The user is marked as manager when their customer id equals the device's admin
                // account, which needs both a stored device and a logged-in user.
                UserUtils.getCurrentUser().setCurrentManager(UserUtils.getCurrentUser().getCustomer_id() == UserUtils.getCurrentDevice().getAdmin_account());
            }
            heart();
        }
        if (msg.what == 10048) {//收到推送
            PNUtils.msgD("收到推送:" + msg.obj);
        }

        // Returning false lets the Handler still run its own handleMessage after this callback.
        return false;
    }

    protected void postData(Object value, Object type) {
        postData(value, null, type);
    }

    /**
     * Forwards to the shared LiveBus; the two-argument overload passes a null match.
     */
    protected void postData(Object value, String match, Object type) {
        LiveBus.getDefault().postEvent(value, match, type);
    }

    public boolean isMainProcess() {
        String packageName = getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        // A null name, which means /proc could not be read, counts as the main process, so
        // main-process setup still runs in that case.
        if (processName == null || processName.equals(packageName)) {
            return true;
        }
        return false;
    }

    private String getProcessName(int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL characters, and trim strips them
            // because String.trim removes every character up to a space; for example,
            // "com.tc.pbox\0" gives "com.tc.pbox".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // Returning inside try still runs the finally block, so the reader is closed on both
            // success and failure.
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
