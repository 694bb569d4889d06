package com.tc.pbox.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.linphone.core.Encryptor;
import org.linphone.core.LinphoneCore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.task.async.EncrypTask;
import cn.velnelix.ouyu.zxing.camera.CameraManager;
import retrofit2.SocketHelper;

/**
 * Ways into the IM module (哒灵哒灵) through the app's own screens, against the stand-ins (StandIns
 * must be started). Each step fails with the screen it stopped on.
 */
public final class OuYuJourneys {
    private OuYuJourneys() {
    }

    /**
     * A new phone registers on the box (Journeys.registerToMain), then Home's ouyu button until the
     * IM main screen opens with the IM registered. Returns the OuYuMainActivity.
     */
    public static Activity ouyuMain(Screens s) {
        Journeys.registerToMain(s);
        return openFromHome(s);
    }

    /**
     * On pbox's Home: taps the ouyu button; while the IM still connects ("正在连接中") waits for it as
     * a user does and taps again. Returns the OuYuMainActivity, with the IM registered.
     */
    public static Activity openFromHome(Screens s) {
        for (int tap = 0; tap < 3; tap++) {
            Journeys.clickWhenShown(s, "tv_ouyu", 5000);
            Activity main = s.runUntil(OuYuMainActivity.class, 3000);
            if (main != null) {
                awaitRegistered(s, 120000);
                return main;
            }
            awaitRegistered(s, 120000);
        }
        throw new AssertionError("no OuYuMainActivity after tapping the ouyu button, on " + s.top());
    }

    /**
     * Runs until the IM's SIP registration is RegistrationOk; fails after the virtual time, run at
     * the pace of Journeys.within (the sign-in's threads work in real time).
     */
    public static void awaitRegistered(Screens s, long millis) {
        if (!Journeys.within(s, (int) (millis / 100), OuYuJourneys::registered)) {
            throw new AssertionError("IM not registered: " + SeekerServiceManager.getRegistrationState());
        }
    }

    /**
     * The app started again (Journeys.restartToMain) after the IM module's process state is gone
     * (endProcess); the new process binds the IM service as it starts (OuYuBaseApplication.onCreate),
     * and the IM signs in again from what it stored. Returns pbox's MainActivity.
     */
    public static Activity restartToMain(Screens s) {
        endProcess();
        SeekerServiceManager.getInstance().init();
        return Journeys.restartToMain(s);
    }

    /** Closes the screens above this one, one at a time, as the back key would. */
    public static void backTo(Screens s, Activity screen) {
        while (s.top() != screen) {
            s.top().finish();
            s.run(300);
        }
    }

    /**
     * What the end of the process takes from the IM module: its SIP core (with its connection), the
     * bound SeekerService and the singletons it holds in memory. What it stored stays.
     */
    public static void endProcess() {
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            // never bound
        }
        if (service != null && service.getCore() != null) {
            service.getCore().destroy();
        }
        SeekerServiceManager.getInstance().dispose();
        Encryptor.reload();
        SocketHelper.HOLDER.reload();
        HttpRequestUtil.reload();
        EncrypTask.lastGoTime = 0;
        try {
            Constructor<SeekerServiceManager> c = SeekerServiceManager.class.getDeclaredConstructor();
            c.setAccessible(true);
            setStatic(SeekerServiceManager.class, "HOLDER", c.newInstance());
            setStatic(UserInfoManager.class, "INSTANCE", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * The IM's provisioning QR code as the operator hands it out: Base64 of {req_code, serve_mark},
     * the mark being the host of the stand-in IM servers.
     */
    public static String provisioningQr(String code) {
        String json = "{\"req_code\":\"" + code + "\",\"serve_mark\":\"127.0.0.1\"}";
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    /**
     * The IM's scanner (cn.velnelix.ouyu.activity.zxing.CaptureActivity) is on top: its preview
     * surface shows and the camera's frames show the QR code of the text, until the scanner closes.
     */
    public static void showToCamera(Screens s, String text) {
        Activity scanner = s.top();
        s.createSurfaces();
        byte[] frame = null;
        for (int i = 0; i < 600 && !scanner.isFinishing(); i++) {
            Camera camera = CameraManager.get().getCamera();
            if (camera == null) {
                throw new AssertionError("the scanner opened no camera, on " + s.top());
            }
            if (frame == null) {
                frame = frame(camera.getParameters().getPreviewSize(), text);
            }
            shadowOf(camera).invokePreviewCallback(frame);
            s.run(100);
        }
    }

    /**
     * A preview frame showing the QR code of the text. About one such perfect still frame in
     * twenty does not read; the same text drawn at the next error-correction level then does.
     */
    private static byte[] frame(Camera.Size size, String text) {
        byte[] frame = null;
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            frame = frame(size, text, level);
            try {
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                        frame, size.width, size.height, 0, 0, size.width, size.height, false))));
                break;
            } catch (ReaderException unread) {
                // the next level
            }
        }
        return frame;
    }

    /** A preview frame (NV21: the luminance plane, then neutral chroma) showing the QR code of the text. */
    private static byte[] frame(Camera.Size size, String text, ErrorCorrectionLevel level) {
        int side = Math.min(size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    java.util.Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, level));
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    boolean dark = x >= left && x < left + side && y >= top && y < top + side && m.get(x - left, y - top);
                    frame[y * size.width + x] = (byte) (dark ? 0 : 255);
                }
            }
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        return frame;
    }

    public static boolean registered() {
        return SeekerServiceManager.getRegistrationState() == LinphoneCore.RegistrationState.RegistrationOk;
    }
}
