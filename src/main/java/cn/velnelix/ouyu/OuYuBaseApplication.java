/*
 * Tinker application delegate. Its constructor publishes the real Application to BaseApplication
 * and PropertiesHelper, so the static getters here work only after it has run. onCreate performs
 * startup in order: client type, display info, the seeker service unless an upgrade is pending,
 * Glide memory, skin file setup, the app notification, email crash reporters when a password is
 * stored, foreground tracking, the cipher key supplier and the socket helper. onTerminate undoes
 * the foreground tracking.
 */
package cn.velnelix.ouyu;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.config.ConstServer;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.exception.AndroidCrash;
import cn.velnelix.ouyu.exception.CrashEmailReporterForStoragePwdError;
import cn.velnelix.ouyu.exception.StoragePwdError;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.upgrade.UpgradeUtil;
import cn.velnelix.ouyu.util.AppFrontBackHelper;
import cn.velnelix.ouyu.util.CloseUtil;
import cn.velnelix.ouyu.util.FileLog;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.PropertiesHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.zxing.activity.ZXingLibrary;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.linphone.core.Encryptor;

import retrofit2.SocketHelper;

import skin.support.SkinCompatManager;

import timber.log.Timber;

public class OuYuBaseApplication extends DefaultApplicationLike {

    private static Application application;
    private static OuYuBaseApplication mOuYuApplication;

    public OuYuBaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime,
                               long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);

        // Assigns the static field; instance methods below read it as the real Application.
        this.application = application;
        PropertiesHelper.getInstance().getContext(application);
        BaseApplication.setApplication(application);
        mOuYuApplication = this;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Installs secondary dex files before onCreate runs, so classes outside the main dex can
        // be loaded during startup.
        MultiDex.install(base);
    }

    public static Application getBaseApplication() {
        return BaseApplication.getBaseApplication();
    }

    /** 获取此类的唯一实例 */
    public static Application getInstance() {

        return BaseApplication.getBaseApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ConstServer.getBasePMServer().startsWith("https://auth.app.example:38880");
        ConstCode.Client_Android = BuildConfig.Client_Type;

        // Records on every start that the app has been (re)started.
        SpUtil.saveBoolean("has_restart_app", true);
        application.getExternalFilesDir(null);
        /* 获取设备信息 */
        ZXingLibrary.initDisplayOpinion(getInstance());

        // The seeker service is not started while UpgradeUtil reports that an upgrade is needed.
        if (!UpgradeUtil.shouldUpgrade()) {
            /* 初始化 service 服务 */
            SeekerServiceManager.getInstance().init();
        }

        Glide.get(application).setMemoryCategory(MemoryCategory.NORMAL);

        SkinCompatManager.init(application);
        initSkin();
        NotifyManager.HOLDER.showApplicationNotify();

        // Crash mail is configured only when a non-empty email password is stored.
        if (!TextUtils.isEmpty(UserInfoManager.getEmailPassword())) {
            initEmail();
        }

        PropertiesHelper.getInstance().getContext(application);
        AppFrontBackHelper.getAppFrontBackHelper().register(application);
        initializeCipherDatabase();
        SocketHelper.HOLDER.init();
    }

    private void initializeCipherDatabase() {
        // Registers a key supplier that returns the storage key only when a user number exists and
        // the account check passes, and null otherwise. Timber logs each request.
        SqlChiperUtil.init(() -> {
            Timber.d("database cipher key requested");
            if (!TextUtils.isEmpty(UserInfoManager.getNumber()) && SpUtil.isAccountExist$Validate()) {
                return Encryptor.getStorageKey();
            }
            return null;
        });
    }

    /**
     * Static entry point that does nothing until a delegate instance has been constructed. It then
     * configures both mail reporters.
     */
    public static final void initEmail() {
        if (mOuYuApplication != null) {
            mOuYuApplication.initEmailReporter();
            mOuYuApplication.initEmailReporterForStoragePwdError();
        }
    }

    public void initSkin() {
        // A stored version below AppConfig.skinVersion clears skin_name and saves the new version.
        // For example, if 0 is stored and skinVersion is 3, the name is cleared and 3 is saved,
        // which forces the asset copy below.
        int version = SpUtil.readInt("skin_version", 0);
        if (version < AppConfig.skinVersion) {
            SpUtil.saveString("skin_name", "");
            SpUtil.saveInt("skin_version", AppConfig.skinVersion);
        }

        String skinName = SpUtil.readString("skin_name", "");
        // Copies the bundled rabbit.skin asset when no skin path is stored or the stored file is
        // gone. The old copy is deleted first.
        if (TextUtils.isEmpty(skinName) || !FileUtil.isFileExists(skinName)) {
            InputStream is = null;
            String desFileName = OuYuResourceUtil.getThemeDir() + File.separator + "rabbit.skin";
            FileUtil.deleteFile(desFileName);

            try {
                is = getInstance().getAssets().open("rabbit.skin");
                FileUtil.writeFileFromIS(new File(desFileName), is, false);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CloseUtil.closeIO(is);
            }
            // The path is saved only if the copy produced a file. A failed copy leaves skin_name
            // empty, so the copy is retried on the next start.
            if (FileUtil.isFileExists(desFileName)) {
                SpUtil.saveString("skin_name", desFileName);
            }
        }

    }

    public void initEmailReporter() {
        // Configures the shared FileLog holder with the mail settings and the stored password,
        // then installs it as the AndroidCrash reporter.
        final FileLog reporter = FileLog.HOLDER;
        reporter.setReceiver("crash-inbox@app.example");
        reporter.setSender("app-reporter@mail.example");
        reporter.setSendPassword(UserInfoManager.getEmailPassword());
        reporter.setSMTPHost("smtp.163.com");
        reporter.setPort("465");
        AndroidCrash.getInstance()
                .setCrashReporter(reporter)
                .init(application);
    }

    private void initEmailReporterForStoragePwdError() {
        // Builds a separate reporter with the same mail settings for StoragePwdError.
        final CrashEmailReporterForStoragePwdError reporter = new CrashEmailReporterForStoragePwdError(
                application);
        reporter.setReceiver("crash-inbox@app.example");
        reporter.setSender("app-reporter@mail.example");
        reporter.setSendPassword(UserInfoManager.getEmailPassword());
        reporter.setSMTPHost("smtp.163.com");
        reporter.setPort("465");
        StoragePwdError.getInstance()
                .setCrashReporter(reporter)
                .init(application);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SpUtil.saveBoolean("is_fragmentDia_cur", false);
        AppFrontBackHelper.getAppFrontBackHelper().unRegister(application);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callb) {
        // Forwards the callbacks to the real Application held by the Tinker delegate.
        getApplication().registerActivityLifecycleCallbacks(callb);
    }
}
