package org.welvania.core;

import android.content.Context;

import cn.velnelix.ouyu.network.requestor.GetEncrypInfoRequestor;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.welvania.core.connection.utils.PNUtils;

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

    /**
     * 下载 IDRC 包到 files/idrc/download/, 返回本地路径; 失败返回 null.
     */
    @Override
    protected String downloadIDRC(String url) {
        File dir = new File(getBasePath(), "idrc/download");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log(LogLevelError, "downloadIDRC http " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            log(LogLevelError, "downloadIDRC " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected byte[] readFromFile(String filePath) {
        File file = new File(filePath);
        return file.exists() ? PNUtils.readByFile(file) : null;
    }

    @Override
    protected boolean saveToFile(String filePath, byte[] data) {
        try (OutputStream out = new FileOutputStream(filePath)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            log(LogLevelError, "saveToFile " + e);
            return false;
        }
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
