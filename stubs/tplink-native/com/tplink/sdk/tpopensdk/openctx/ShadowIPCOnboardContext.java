// Stand-in for the TP-Link camera SDK's native library (libtpopensdk), which cannot be had:
// Robolectric calls these in place of IPCOnboardContext's JNI methods. The audio configuration is
// the Wi-Fi name and password as sound a camera could hear: 16 kHz, 16-bit mono PCM, a 100 ms
// 3 kHz lead-in, then each bit of "ssid\npassword" (UTF-8, high bit first) as 10 ms of 2 kHz (0)
// or 4 kHz (1). No camera listens here, so a smart-config request finds none.
package com.tplink.sdk.tpopensdk.openctx;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@Implements(className = "com.tplink.sdk.tpopensdk.openctx.IPCOnboardContext")
public class ShadowIPCOnboardContext {
    private static final int SAMPLE_RATE = 16000;
    private static final int NO_DEVICE = -1;

    private String ssid = "";
    private String password = "";
    private String qrCode;

    @Implementation
    protected int onboardSetQRCodeNative(String cmd, int wifiOnly, long nCtxId) {
        qrCode = cmd;
        return 0;
    }

    @Implementation
    protected int setOnboardWifiInfoNative(String ssid, String password, long nCtxId) {
        if (ssid == null) {
            return NO_DEVICE;
        }
        this.ssid = ssid;
        this.password = password == null ? "" : password;
        return 0;
    }

    @Implementation
    protected byte[] audioConfigGeneratorNative(long nCtxId) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        tone(pcm, 3000, 100);
        for (byte b : (ssid + "\n" + password).getBytes(StandardCharsets.UTF_8)) {
            for (int bit = 7; bit >= 0; bit--) {
                tone(pcm, ((b >> bit) & 1) == 1 ? 4000 : 2000, 10);
            }
        }
        return pcm.toByteArray();
    }

    @Implementation
    protected int reqSmartConfigNative(IPCReqListener listener, int onboardTimeout, long nCtxId) {
        return NO_DEVICE;
    }

    private static void tone(ByteArrayOutputStream out, int hz, int ms) {
        int samples = SAMPLE_RATE * ms / 1000;
        for (int i = 0; i < samples; i++) {
            short s = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * Short.MAX_VALUE * 0.5);
            out.write(s & 0xff);
            out.write((s >> 8) & 0xff);
        }
    }
}
