package cn.velnelix.ouyu;

import android.app.Application;

import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.expcetion.OuYuNotInitException;
import cn.velnelix.ouyu.util.PropertiesHelper;

/**
 * 欧玉SDK是用于操作用定义欧玉的地方。
 */
public class OuYuSDK {

    private OuYuSDK() {
        //NO need build instance
    }

    private static Application mApplication;

    /**
     * 欧玉SDK初始化
     *
     * @param app Application
     */
    public static final void init(Application app) {
        // A later call replaces the stored app; passing null makes later checks throw.
        mApplication = app;
        // The module's statics are otherwise set only by the Tinker hook, which the host app does not run.
        BaseApplication.setApplication(app);
        // the client type the module's own Application sets first (OuYuBaseApplication.onCreate)
        ConstCode.Client_Android = BuildConfig.Client_Type;
        PropertiesHelper.getInstance().getContext(app);
    }

    /**
     * 检查SDK是否初始化
     *
     * @throws OuYuNotInitException
     */
    protected static void checkInitilize() {
        // Every accessor calls this, so using the SDK before init fails at once with
        // OuYuNotInitException.
        if (mApplication == null) {
            throw new OuYuNotInitException("you should call OuYuSDK.init before");
        }
    }

    public static Application getContext() {
        checkInitilize();
        return mApplication;
    }
}
