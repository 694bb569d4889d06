package org.linphone.core;

import android.content.Context;

import cn.velnelix.ouyu.network.requestor.GetEncrypInfoRequestor;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;

import java.io.File;

import org.linphone.core.connection.utils.PNUtils;

/**
 * ouyu 的密码模块实现(Encryptor 按类名加载): 提供密码库所需的信息, 文件读写, 下载 IDRC,
 * 并把 ICBP 报文经加密服务接口(GetEncrypInfoRequestor, I20001)发给密码管理服务.
 */
public class EncryptorImpl extends Encryptor {
    private String baseUrl;

    @Override
    public boolean initialise(Context context, int versionCode, String idrcPath, String url) {
        setBaseUrl(url);
        return initialise(context, versionCode, idrcPath);
    }

    @Override
    public void removeListener(EncryptorListener l) {
        listeners.remove(l);
    }

    /**
     * 密码库向应用要的信息.
     */
    @Override
    protected String onCryptoInfoRequired(long cipherChannel, int key) {
        switch (key) {
            case INFO_DEVICE_SERIAL_NUM:
                return AppUtil.getSerialNum();
            case INFO_USERID:
                return SpUtil.readString("userid", "");
            case INFO_USER_NAME:
                return SpUtil.readString("username", "");
            case INFO_AUTH_CODE:
                return getRegisterCode();
            case INFO_APPLICATION_VERSION:
                return String.valueOf(versionCode);
            case INFO_APPLICATION_TERMINAL_TYPE:
                return terminalType;
            case INFO_CLIENT_CURRENT_TIME_STR:
                return String.valueOf(getCurrentTimestampGMT());
            default:
                return null;
        }
    }

    @Override
    protected String downloadIDRC(String url) {
        // not under getBasePath()/idrc/: iDRCUpdate clears that folder before it reads the package
        return EncryptorPboxImpl.download(new File(getBasePath(), "package"), url);
    }

    @Override
    protected byte[] readFromFile(String filePath) {
        File file = new File(filePath);
        return file.exists() ? PNUtils.readByFile(file) : null;
    }

    @Override
    protected boolean saveToFile(String filePath, byte[] data) {
        return EncryptorPboxImpl.save(filePath, data);
    }

    /**
     * 同步请求加密服务; 连不上时返回 "netunreachable", 其他失败返回 null.
     */
    @Override
    protected byte[] requestToCryptoManager(byte[] msg) {
        GetEncrypInfoRequestor requestor = new GetEncrypInfoRequestor(new String(msg));
        requestor.call();
        if (requestor.isNetError()) {
            return "netunreachable".getBytes();
        }
        return requestor.getResult();
    }

    @Override
    protected void log(int level, String message) {
        if (level == LogLevelError) {
            LogUtil.e(message);
        } else {
            LogUtil.d(message);
        }
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public long getCurrentTimestampGMT() {
        return System.currentTimeMillis();
    }
}
