/*
 * Stand-in for the native library behind Ouyuproxy (the IM socket's frame cipher): Robolectric
 * calls these in place of its JNI methods. The cipher is the identity over UTF-8 text.
 */
package org.linphone.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

@Implements(className = "org.linphone.core.Ouyuproxy")
public class ShadowOuyuproxy {

    @Implementation
    protected void setDebugMode(int level) {
    }

    @Implementation
    protected void initProxy(byte[] session, byte[] deviceInfo, byte[] hmacKey, int type) {
    }

    @Implementation
    protected byte[] EncryptionDate(String data) {
        return data.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected byte[] DecryptionDate(byte[] data) {
        return NativeCrypto.copy(data);
    }
}
