/*
 * Stand-in for libouyu, the native library behind Encryptor (the IM module's crypto): Robolectric
 * calls these in place of its JNI methods (see NativeCrypto). Ciphers are the identity; keys are
 * plain bytes; the SM3 hash is stood in by SHA-256 (also 32 bytes).
 */
package org.linphone.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.google.gson.JsonObject;

import java.security.MessageDigest;

@Implements(className = "org.linphone.core.Encryptor")
public class ShadowEncryptor {
    @RealObject
    private Object real;
    private static volatile long aeadChannel;
    private static final int INFO_AUTH_CODE = 7;

    @Implementation
    protected boolean initialise(String defaultIdrcPath, String basePath, int versionCode, String[] terminalType) {
        return true;
    }

    @Implementation
    protected long newCryptoFactory() {
        return NativeCrypto.newHandle();
    }

    @Implementation
    protected long newChannel(int type) {
        return NativeCrypto.newChannel(type);
    }

    @Implementation
    protected long newChannelFromAead(long aeadHandler, int type) {
        return NativeCrypto.newChannel(type);
    }

    @Implementation
    protected void destroyChannel(long channel) {
        NativeCrypto.destroy(channel);
    }

    @Implementation
    protected void setAeadChannel(long channel, boolean isClear) {
        aeadChannel = channel;
    }

    @Implementation
    protected long getAeadChannel(boolean isClear) {
        return aeadChannel;
    }

    @Implementation
    protected byte[] getChannelInfo(long channel, int key) {
        return NativeCrypto.get(channel, key);
    }

    @Implementation
    protected boolean setChannelInfo(long channel, int key, byte[] value) {
        return NativeCrypto.set(channel, key, value);
    }

    @Implementation
    protected byte[] getStoragePass(String filePath) {
        return NativeCrypto.storagePass(filePath);
    }

    @Implementation
    protected boolean NewIdrcpath(String path) {
        return path != null;
    }

    @Implementation
    protected byte[] icbpMessageBuild(long channel, int msgId) {
        return NativeCrypto.build(channel, msgId, info -> NativeCrypto.askApp(real, channel, info), authCode(channel));
    }

    @Implementation
    protected byte[] icbpMessageParse(long channel, byte[] msg) throws IcbpException {
        try {
            return NativeCrypto.parse(channel, msg, info -> NativeCrypto.askApp(real, channel, info), authCode(channel), IcbpException::new);
        } catch (IcbpException e) {
            throw e;
        } catch (Exception e) {
            throw new IcbpException(String.valueOf(e.getMessage()));
        }
    }

    /** The registration code the app hands the library (INFO_AUTH_CODE), sent as "code" while it has one. */
    private JsonObject authCode(long channel) {
        String code = NativeCrypto.askApp(real, channel, INFO_AUTH_CODE);
        if (code == null || code.isEmpty()) return null;
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    @Implementation
    protected byte[] encode(long aeadHandler, byte[] content, boolean isPublic) {
        return NativeCrypto.copy(content);
    }

    @Implementation
    protected byte[] decode(long aeadHandler, byte[] content, boolean isPublic) {
        return NativeCrypto.copy(content);
    }

    @Implementation
    protected byte[] encode_with_key(long aeadHandler, byte[] content, byte[] key) {
        return NativeCrypto.copy(content);
    }

    @Implementation
    protected byte[] decode_with_key(long aeadHandler, byte[] content, byte[] key) {
        return NativeCrypto.copy(content);
    }

    @Implementation
    protected boolean fileEncode(String srcfile, String decfile, long cipherChannel, byte[] key) {
        return NativeCrypto.copyFile(srcfile, decfile);
    }

    @Implementation
    protected boolean fileDecode(String srcfile, String decfile, long cipherChannel, byte[] key) {
        return NativeCrypto.copyFile(srcfile, decfile);
    }

    @Implementation
    protected int setCallKey(String callKey) {
        return 0;
    }

    @Implementation
    protected int fileDecodeVerify(String srcfile, String decfile, String callKey) {
        return NativeCrypto.openContainer(srcfile, decfile);
    }

    @Implementation
    protected byte[] sm3HashData(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected byte[] sm3HashFile(String filePath) {
        byte[] data = NativeCrypto.readAll(filePath);
        return data == null ? null : sm3HashData(data);
    }

    @Implementation
    protected void setDebugMode(int isDebug) {
    }

    @Implementation
    protected void idrcPackageParse(String srcPath, String destPath) {
        NativeCrypto.copyFile(srcPath, destPath);
    }
}
