package com.tc.pbox.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.SplashActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterOneActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterSuccessActivity;
import com.tc.pbox.utils.UserUtils;
import com.tc.qrscanlib.zbar.Qr;
import com.tc.qrscanlib.zbar.camera.CameraDevice;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.linphone.core.connection.ClientPerson;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.box.AccountCmds;
import standin.box.BoxState;

/**
 * Ways through the app's own screens that many tests need, against the stand-ins (StandIns must
 * be started): a new phone registering on the stand-in box up to the main screen, and a restart
 * that signs in with the stored token. Each step fails with the screen it stopped on. A test class
 * that drives the app from its start runs with {@code @RunWith(FreshApp.class)}, so that each of
 * its tests starts the app as a new process would.
 */
public final class Journeys {
    /** The phone number registerToMain(s) registers. */
    public static final String PHONE = "13800138000";

    private Journeys() {
    }

    /** registerToMain(s, PHONE). */
    public static Activity registerToMain(Screens s) {
        return registerToMain(s, PHONE);
    }

    /**
     * From a fresh install: launch, consent, RegisterOne "注册", the box's QR before the camera, the
     * phone number, the SMS code the box sent, "注册", then "去登录" on the success screen, until
     * MainActivity is on top. Returns the MainActivity.
     */
    public static Activity registerToMain(Screens s, String phone) {
        s.launch();
        clickWhenShown(s, "tv_confirm", 10000);
        expect(s, RegisterOneActivity.class, 15000);
        showBoxQr(BoxState.BOX_ID, 100);
        clickWhenShown(s, "tvRegister", 5000);
        expect(s, RegisterActivity.class, 20000);
        return registerOnForm(s, phone);
    }

    /** On RegisterActivity: phone, SMS code from the box, register, then the success screen to MainActivity. */
    public static Activity registerOnForm(Screens s, String phone) {
        type(s, "edPhone", phone);
        String code = requestCode(s, "tvGetCode", phone);
        type(s, "edCode", code);
        clickWhenShown(s, "regiter", 5000);
        expect(s, RegisterSuccessActivity.class, 15000);
        clickWhenShown(s, "tvGoLogin", 5000);
        return expect(s, MainActivity.class, 30000);
    }

    /**
     * On LoginActivity: the phone (when the field takes one), the SMS code the box sent, "登录",
     * until MainActivity is on top. Returns the MainActivity.
     */
    public static Activity loginOnForm(Screens s, String phone) {
        s.run(500);
        if (s.top().findViewById(id(s, "edUserName")).isEnabled()) {
            type(s, "edUserName", phone);
        }
        String code = requestCode(s, "tvCode", phone);
        type(s, "edCode", code);
        clickWhenShown(s, "imgLogin", 5000);
        return expect(s, MainActivity.class, 60000);
    }

    /**
     * Closes every screen, forgets the signed-in session held in memory (as a new process would)
     * and launches the app again; the splash signs in with the stored token. Returns the
     * MainActivity.
     */
    public static Activity restartToMain(Screens s) {
        restart(s);
        return expect(s, MainActivity.class, 30000);
    }

    /**
     * Closes every screen, forgets the in-memory session and the screens' event subscriptions (as
     * a new process would) and launches the app again, then runs it at the pace of the clock until
     * the splash has gone: its box link runs on the app's threads in real time, against the
     * splash's time-outs on the main looper.
     */
    public static void restart(Screens s) {
        // all at once, as the process ends: no screen below comes back to the front on the way
        for (Activity a = s.top(); a != null; a = s.top()) {
            a.finish();
        }
        s.run(100);
        UserUtils.currentUser = null;
        UserUtils.currentDevice = null;
        ClientPerson.boxDeviceId = null;
        LiveBus.getDefault().clear();
        s.launch();
        for (long t = 0; t < 30000 && s.top() instanceof SplashActivity; t += 50) {
            s.run(50);
            sleep(45);
        }
    }

    /** Runs until a toast shown since the latest click, or the latest toast, reads the text. */
    public static void expectToast(Screens s, String text, long millis) {
        int from = Math.min(s.toastsAtClick, Math.max(0, ShadowToast.shownToastCount() - 1));
        if (within(s, (int) (millis / 100), () -> toastSince(s, from, text))) {
            return;
        }
        throw new AssertionError("no toast \"" + text + "\" on " + name(s.top()) + ", latest: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Whether a toast shown since the count was at that value reads the text. The app's toast
     * helpers each reuse one Toast and set its text anew: a toast reads as shown until the next
     * one of its helper, so the waits look after each step.
     */
    public static boolean toastSince(Screens s, int from, String text) {
        List<Toast> shown = shadowOf(s.app).getShownToasts();
        for (int i = from; i < shown.size(); i++) {
            if (text.equals(ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text"))) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app until the condition holds, or fails showing the screen on top. */
    public static void waitFor(Screens s, BooleanSupplier condition) {
        if (!within(s, 300, condition)) {
            throw new AssertionError("on " + s.top() + ": " + Screens.texts(s.window()));
        }
    }

    /** Whether the condition holds within that many steps of the app's run; the box answers in real time. */
    public static boolean within(Screens s, int steps, BooleanSupplier condition) {
        for (int t = 0; t < steps; t++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            s.run(100);
            sleep(40);
        }
        return false;
    }

    /** The row of the file or folder of that name in the main screen's cloud list, while it shows. */
    public static View fileRow(Activity main, String name) {
        ViewGroup list = main.findViewById(R.id.file_list);
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && t.isShown() && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Clicks the code button and returns the SMS code the box then sent to the phone. */
    public static String requestCode(Screens s, String button, String phone) {
        StandIns.box.state().sms.remove(phone);
        // the phone's boxes are looked up off the main thread; the code goes through the one shown
        View box = s.top().findViewById(id(s, "tvBoxName"));
        for (long t = 0; t < 10000 && box instanceof TextView
                && "请选择盒子".contentEquals(((TextView) box).getText()); t += 100) {
            s.run(100);
            sleep(30);
        }
        clickWhenShown(s, button, 15000);
        for (long t = 0; t < 30000; t += 100) {
            String code = StandIns.box.state().sms.get(phone);
            if (code != null) {
                s.run(500); // the reply closes the request dialog over the form
                return code;
            }
            s.run(100);
            sleep(30);
        }
        throw new AssertionError("no SMS code for " + phone + " on " + name(s.top()));
    }

    /** Puts the QR code that the box shows (action 100 register, 101 log in) in front of the camera. */
    public static void showBoxQr(String boxId, int action) {
        Bitmap frame;
        do {
            // a still picture: about one code in a hundred does not read at this size, where a
            // camera would see the next frame; the box shows a new code then
            frame = qr(AccountCmds.qrText(StandIns.box.state().box(boxId), action));
        } while (Qr.decode(frame) == null);
        CameraDevice.setFrame(frame);
    }

    /** A QR code of the text, as a bitmap. */
    public static Bitmap qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return b;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types into the field, which must be there. */
    public static void type(Screens s, String id, String text) {
        if (!s.type(id, text)) {
            throw new AssertionError("no field " + id + " on " + name(s.top()));
        }
    }

    /**
     * Clicks the view as soon as it shows in the top window; while a dialog covers the screen (a
     * progress dialog that the app's own threads close) it waits at the pace of the clock.
     */
    public static void clickWhenShown(Screens s, String id, long millis) {
        for (long t = 0; t < millis; t += 100) {
            if (s.click(id)) {
                return;
            }
            s.run(100);
            // the box and servers answer in real time; a dialog on top may wait on them longer
            sleep(s.window() != null && s.top() != null && s.window() != s.top().getWindow().getDecorView() ? 80 : 30);
        }
        throw new AssertionError("no " + id + " on " + name(s.top()));
    }

    /** Runs until a screen of the class is on top. */
    public static Activity expect(Screens s, Class<? extends Activity> screen, long millis) {
        Activity a = null;
        for (long t = 0; t < millis && a == null; t += 100) {
            // the app's threads (box link, key service) work in real time: give them some
            a = s.runUntil(screen, 100);
            sleep(30);
        }
        if (a == null) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", on " + name(s.top()));
        }
        return a;
    }

    private static int id(Screens s, String name) {
        return s.app.getResources().getIdentifier(name, "id", s.app.getPackageName());
    }

    private static String name(Activity a) {
        return a == null ? "no screen" : a.getClass().getSimpleName();
    }
}
