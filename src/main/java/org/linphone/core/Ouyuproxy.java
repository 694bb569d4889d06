package org.linphone.core;

/**
 * IM socket 报文的加解密(原生库): initProxy 设定会话, 设备信息的摘要与 HMAC 密钥及类型
 * (3 已登录 IDRC, 1 注册前, 2 注册中), 之后 EncryptionDate / DecryptionDate 处理每个报文.
 */
public class Ouyuproxy {
    static {
        try {
            System.loadLibrary("ouyuproxy");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private static final Ouyuproxy INSTANCE = new Ouyuproxy();

    public static Ouyuproxy getInstance() {
        return INSTANCE;
    }

    public native void setDebugMode(int level);

    public native void initProxy(byte[] session, byte[] deviceInfo, byte[] hmacKey, int type);

    public native byte[] EncryptionDate(String data);

    public native byte[] DecryptionDate(byte[] data);
}
