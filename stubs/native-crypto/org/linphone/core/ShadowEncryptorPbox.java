/*
 * Stand-in for libpouyu, the native library behind EncryptorPbox: Robolectric calls these in place
 * of its JNI methods (see NativeCrypto). Ciphers are the identity; keys are plain bytes.
 */
package org.linphone.core;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;

@Implements(className = "org.linphone.core.EncryptorPbox")
public class ShadowEncryptorPbox {
    @RealObject
    private Object real;

    @Implementation
    protected boolean initialise(String terminalType, String iv, int version, String[] keys) {
        return true;
    }

    @Implementation
    protected long newCryptoFactory() {
        return NativeCrypto.newHandle();
    }

    @Implementation
    protected long newChannel(int channelType) {
        return NativeCrypto.newChannel(channelType);
    }

    @Implementation
    protected long newChannelFromAead(long channel, int channelType) {
        return NativeCrypto.newChannel(channelType);
    }

    @Implementation
    protected void destroyChannel(long channel) {
        NativeCrypto.destroy(channel);
    }

    @Implementation
    protected byte[] getChannelInfo(long channel, int info) {
        return NativeCrypto.get(channel, info);
    }

    @Implementation
    protected boolean setChannelInfo(long channel, int info, byte[] data) {
        return NativeCrypto.set(channel, info, data);
    }

    @Implementation
    protected boolean NewIdrcpath(String path) {
        return path != null;
    }

    @Implementation
    protected byte[] icbpMessageBuild(long channel, int message) {
        return NativeCrypto.build(channel, message, info -> NativeCrypto.askApp(real, channel, info), boxInfo(channel));
    }

    @Implementation
    protected byte[] icbpMessageParse(long channel, byte[] message) throws IcbpPboxException {
        try {
            return NativeCrypto.parse(channel, message, info -> NativeCrypto.askApp(real, channel, info), boxInfo(channel),
                    IcbpPboxException::new);
        } catch (IcbpPboxException e) {
            throw e;
        } catch (Exception e) {
            throw new IcbpPboxException(String.valueOf(e.getMessage()));
        }
    }

    /** On a box channel the library reads the scanned box's public key, code and id from the app. */
    private JsonObject boxInfo(long channel) {
        if (NativeCrypto.type(channel) != NativeCrypto.BOX_CHANNEL) return null;
        JsonObject o = new JsonObject();
        byte[] pub = (byte[]) NativeCrypto.field(real, "pub");
        o.addProperty("pub", pub == null ? null : new String(pub, StandardCharsets.UTF_8));
        o.addProperty("code", (String) NativeCrypto.field(real, "code"));
        o.addProperty("boxId", (String) NativeCrypto.field(real, "box_id"));
        return o;
    }

    @Implementation
    protected byte[] encodekey(long channel, byte[] data, byte[] key) {
        return NativeCrypto.copy(data);
    }

    @Implementation
    protected byte[] decodekey(long channel, byte[] data, byte[] key) {
        return NativeCrypto.copy(data);
    }

    @Implementation
    protected byte[] encode_with_key(long channel, byte[] data, byte[] key) {
        return NativeCrypto.copy(data);
    }

    @Implementation
    protected byte[] decode_with_key(long channel, byte[] data, byte[] key) {
        return NativeCrypto.copy(data);
    }

    @Implementation
    protected byte[] encode(long channel, byte[] data, boolean isHeadCert) {
        return NativeCrypto.copy(data);
    }

    @Implementation
    protected byte[] decodeRtc(long channel, byte[] data, boolean forceKeyUpdated) {
        return NativeCrypto.copy(data);
    }

    @Implementation
    protected boolean fileEncode(String in, String out, long aeadHandle, byte[] key) {
        return NativeCrypto.copyFile(in, out);
    }

    @Implementation
    protected boolean fileDecode(String in, String out, long aeadHandle, byte[] key) {
        return NativeCrypto.copyFile(in, out);
    }

    @Implementation
    protected int asyencryptfile(long aeadHandler, byte[] pub, String input, String output) {
        return NativeCrypto.sealFile(pub, input, output) ? 0 : -1;
    }

    @Implementation
    protected int testfileciper(byte[] path) {
        return 0;
    }

    @Implementation
    protected long headToFilelen(byte[] head, byte[] key) {
        return NativeCrypto.headLength(head);
    }

    @Implementation
    protected byte[] headToKey(byte[] head, byte[] key) {
        return NativeCrypto.headKey(head);
    }

    @Implementation
    protected byte[] idrcPackageParse(String encodeFilePath, String decodeFilePath) {
        return NativeCrypto.copyFile(encodeFilePath, decodeFilePath) ? new byte[0] : null;
    }
}
