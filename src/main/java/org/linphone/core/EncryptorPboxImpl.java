package org.linphone.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;

/**
 * pbox 的密码模块实现(EncryptorPbox 按类名加载): 提供密码库所需的信息, 文件读写, 下载 IDRC,
 * 并经网关(ClientSocketUtilsTest.getIdrcDataBySend, cmd 由调用方设在 ClientSocketUtilsTest.cmd)
 * 与密码管理服务交换 ICBP 报文.
 */
public class EncryptorPboxImpl extends EncryptorPbox {
    private String baseUrl;

    @Override
    public boolean initialise(Context context, int versionCode, String idrcCurrentPath, String baseUrl) {
        setBaseUrl(baseUrl);
        return initialise(context, versionCode, idrcCurrentPath);
    }

    @Override
    protected String downloadIDRC(String downloadUrl) {
        return download(getBasePath(), downloadUrl);
    }

    /**
     * 下载 IDRC 包到 files/idrc/download/, 返回本地路径; 失败返回 null. ouyu 的 EncryptorImpl 同用.
     */
    static String download(File basePath, String downloadUrl) {
        File dir = new File(basePath, "idrc/download");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                PNUtils.msgE(tag, "downloadIDRC http " + connection.getResponseCode());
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
            PNUtils.msgE(tag, "downloadIDRC " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * 密码库向应用要的信息.
     */
    @Override
    protected String onCryptoInfoRequired(long factory, int info) {
        switch (info) {
            case INFO_DEVICE_SERIAL_NUM:
                return ClientPerson.localDeviceId;
            case INFO_USERID:
                return getIdrcPhoneId();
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
    public void removeListener(EncryptorListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void log(int logLevel, String msg) {
        if (logLevel == LogLevelError) {
            PNUtils.msgE(tag, msg);
        } else {
            PNUtils.msg(tag, msg);
        }
    }

    @Override
    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    @Override
    protected byte[] readFromFile(String filePath) {
        File file = new File(filePath);
        return file.exists() ? PNUtils.readByFile(file) : null;
    }

    @Override
    protected boolean saveToFile(String fileName, byte[] content) {
        return save(fileName, content);
    }

    static boolean save(String fileName, byte[] content) {
        try (OutputStream out = new FileOutputStream(fileName)) {
            out.write(content);
            return true;
        } catch (Exception e) {
            PNUtils.msgE(tag, "saveToFile " + e);
            return false;
        }
    }

    @Override
    public long getCurrentTimestampGMT() {
        return System.currentTimeMillis();
    }

    /**
     * 报文经网关发给密码管理服务并等待应答(超时 6 秒抛 IdrcTimeOutException); 不能在主线程调用.
     */
    @Override
    protected byte[] requestToCryptoManager(byte[] bytes) throws Exception {
        if (ClientPerson.clientSocketUtils == null) {
            throw new Exception("gateway socket not created");
        }
        return ClientPerson.clientSocketUtils.getIdrcDataBySend(bytes);
    }
}
