/*
 * Sits between the splash screen and SplashModel, turning outside input into view callbacks.
 * Registration states become a jump or a login error. A scanned QR payload is decoded into server
 * endpoints and a register code; these are stored in preferences and handed to the service's
 * encryptor before the view gets the code. The upgrade runs through the model and sets a flag that
 * the activity reads to hold back navigation. A separate step converts a stored password on
 * startup.
 */
package cn.velnelix.ouyu.ui.splash;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.entity.QrcodeRegist;
import cn.velnelix.ouyu.entity.ServerInfo;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.upgrade.UpgradeUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

import org.linphone.core.LinphoneCore;
import org.linphone.core.Encryptor;

import retrofit2.SocketHelper;

public class SplashPresenter {

    /**
     * Receives every outcome; the presenter never navigates itself.
     */
    private ISplashView mView;
    private SplashModel mModel;
    /**
     * Set by upgrade() and read through isUpgrading(); nothing in this class sets it back to
     * false.
     */
    private boolean mIsUpgrading;

    public SplashPresenter(ISplashView view) {
        mView = view;
        mModel = new SplashModel();
    }

    /**
     * Only RegistrationOk and RegistrationFailed reach the view; every other state, such as an
     * in-progress one, is ignored.
     */
    public void checkLoginState(LinphoneCore.RegistrationState data) {
        if (data == LinphoneCore.RegistrationState.RegistrationOk) {
            mView.onIntentJump();
        } else if (data == LinphoneCore.RegistrationState.RegistrationFailed) {
            mView.onLoginError();
        }
    }

    private ServerInfo getOnlyServerMarkInfo(String serve_mark) {
        serve_mark = ObjectHelper.requireNotNullString(serve_mark);
        if (serve_mark.length() > 6 && serve_mark.contains(".")){
            String confUrl = "https://" + serve_mark + ":6067";
            String pmUrl = "https://" + serve_mark + ":38880/";
            return new ServerInfo(confUrl, pmUrl);
        }
        return null;
    }

    /**
     * The payload is Base64 text wrapping JSON; a decode or parse failure shows up as a null data
     * object.
     */
    public void onReceiveQrResult(String result) {
        String content = Utils.base64Decode(result);
        QrcodeRegist data = Utils.parseJson(content, QrcodeRegist.class);
        if (data == null) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_invalid_qr));
            mView.onInValideQrCode();
            return;
        }
        // Codes of 32 or more characters are used as given; shorter ones go through shiftString232
        // first.
        if (!TextUtils.isEmpty(data.req_code) && data.req_code.length() < 32) {
            data.req_code = StringUtils.shiftString232(data.req_code);
        }
        // The previous register code is cleared and the socket holder reloaded before the new
        // server settings are written.
        Encryptor.setRegisterCode("");
        SocketHelper.HOLDER.reload();
        LogUtil.d(content);
        ServerInfo serverInfo = getOnlyServerMarkInfo(data.serve_mark);
        // Fallback order: an empty mark uses the built-in default endpoints, and any other mark is
        // looked up through the server configuration.
        if (serverInfo == null) {
            if (TextUtils.isEmpty(data.serve_mark)) {
                serverInfo = new ServerInfo("https://conf.server.example:18800/",
                        "https://pm.server.example:38880/");
            } else {
                serverInfo = ServerInfo.getFromServerConfigByMask(data.serve_mark);
            }
        }

        // These four preference keys persist the chosen server so later screens use the same
        // endpoints.
        SpUtil.saveString("serverurl", serverInfo.conf_url);
        SpUtil.saveString("encrypUrl", serverInfo.pm_url);
        SpUtil.saveString("alias", serverInfo.alias);
        SpUtil.saveString("server_mark", data.serve_mark);
        Encryptor.setRegisterCode(data.req_code);
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        Encryptor encryptor = null;
        if (service != null) {
            encryptor = service.getEncryptor();
        }
        // Without a running service or encryptor the method stops here and the view is never
        // notified, so the splash stays where it is.
        if (encryptor == null) {
            LogUtil.d("encryptor is null");
            return;
        }
        // The encryptor gets its base URL before the view receives the code, so the registration
        // screen starts against the new server.
        encryptor.setBaseUrl(serverInfo.pm_url);
        mView.onGetReqCode(data.req_code);
    }

    public void check$ResetUpgradeState() {
        // The stored preferences are handed to SpUtil.clean only when the should_upgrade_db flag
        // is set.
        if (SpUtil.readBoolean("should_upgrade_db", false)) {
            SpUtil.clean();
        }
    }

    public boolean shouldUpgrade() {
        return UpgradeUtil.shouldUpgrade();
    }

    public void upgrade() {
        // The flag is raised before the model runs, so a registration event arriving meanwhile
        // won't navigate away.
        mIsUpgrading = true;
        mModel.upgrade(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                mView.onUpgradSuccess();
            }

            @Override
            public void onError(OuYuException e) {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.splash_update_fail_repeat));
                mView.onUpgradError();
            }

            @Override
            public void onLogining() {

            }
        });
    }

    public boolean isUpgrading() {
        return mIsUpgrading;
    }

    public void compatibleUserPassword() {
        // Older versions stored the plain password; convert it to the hashed form
        String password = SpUtil.readString("user_password", "");
        // A value of 32 or more characters is taken as already converted and left alone, so the
        // conversion runs once. An empty value is skipped.
        if (!TextUtils.isEmpty(password) && password.length() < 32) {
            String password_md5 = Utils.MD5(Utils.SHA256(SpUtil.readString("user_password", "")));
            SpUtil.saveString("user_password", password_md5);
        }
    }
}
