package com.tc.pbox.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drives the app the way Android would under Robolectric: launches the manifest's LAUNCHER
 * activity, starts each activity the app asks for, lets the main looper and the app's own threads
 * run, and for every screen and dialog that opens prints its visible texts and writes a PNG.
 * Used by the start ({@link StartApp}) and by tests that follow the app from its start.
 */
public class Screens {
    public final Application app = RuntimeEnvironment.getApplication();
    private final File out;
    private final PrintStream log;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<Object> shown = new LinkedHashSet<>();
    /** The activity last in front (resumed). */
    private Activity front;
    /** Each activity started for a result: its caller and the intent it was asked with. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    private int shots;
    /** How many toasts had shown when the latest click began (Journeys.expectToast looks from there). */
    public int toastsAtClick;

    public Screens(File out, PrintStream log) {
        this.out = out;
        this.log = log;
        if (out != null) {
            out.mkdirs();
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the manifest marks MAIN/LAUNCHER. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no LAUNCHER activity in the manifest");
        }
        ActivityInfo a = found.get(0).activityInfo;
        main.setComponent(new ComponentName(a.packageName, a.name)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** Starts one activity from an intent, as the system would (explicit, or resolved by action). */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || ri.activityInfo == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                log.println("-- not handled by the app: " + intent);
                return null;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
            Intent i = new Intent(intent).setComponent(cn);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, i);
            controllers.add(c);
            c.setup();
            front = c.get();
            log.println("== screen " + cls.getName());
            return c.get();
        } catch (ClassNotFoundException e) {
            log.println("-- no such activity: " + cn.getClassName());
            return null;
        }
    }

    /** The activity on top that is not finishing, or null. */
    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Lets the app run for the given virtual time (its main looper) while its own threads run in
     * real time; starts the activities it asks for and shows each new screen or dialog.
     */
    public void run(long millis) {
        long steps = Math.max(1, millis / 50);
        for (long s = 0; s < steps; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // Robolectric hands the latest start first: the starts of one step in the order asked
            List<Intent> asks = new ArrayList<>();
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                asks.add(0, i);
            }
            for (Intent next : asks) {
                Activity caller = top();
                ShadowActivity.IntentForResult asked = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
                Activity started = start(next);
                if (started != null && asked != null && asked.requestCode >= 0) {
                    callers.put(started, new Object[]{caller, next});
                }
            }
            closeFinished();
            showNew();
        }
    }

    /** Creates the surfaces of the SurfaceViews shown in the window on top, as the window system does. */
    public void createSurfaces() {
        for (View v : views(window())) {
            if (v instanceof SurfaceView && v.isShown()) {
                ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) shadowOf(v)).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) {
                    cb.surfaceCreated(h);
                }
                h.emitSurfaceChanged(0, v.getWidth(), v.getHeight());
            }
        }
        run(100);
    }

    private static List<View> views(View v) {
        List<View> l = new ArrayList<>();
        if (v != null) {
            l.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            l.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    /** Runs until a screen of the given class is on top, or the virtual time is spent. */
    public Activity runUntil(Class<?> screen, long millis) {
        for (long t = 0; t < millis; t += 100) {
            run(100);
            Activity a = top();
            if (a != null && screen.isInstance(a)) {
                return a;
            }
        }
        return null;
    }

    private void closeFinished() {
        for (ActivityController<? extends Activity> c : controllers) {
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                try {
                    c.pause();
                    // as Android does: the result reaches the activity that asked for it
                    Object[] caller = callers.remove(a);
                    if (caller != null && !((Activity) caller[0]).isDestroyed()) {
                        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    c.stop().destroy();
                } catch (RuntimeException e) {
                    log.println("-- closing " + a.getClass().getSimpleName() + ": " + e);
                }
            }
        }
        // as Android does: the screen that comes back to the front is resumed
        Activity now = top();
        for (ActivityController<? extends Activity> c : controllers) {
            if (now != null && now != front && c.get() == now) {
                c.pause().resume();
            }
        }
        front = now;
    }

    private void showNew() {
        Activity a = top();
        if (a != null && shown.add(a)) {
            show(a.getClass().getSimpleName(), a.getWindow().getDecorView());
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && shown.add(d)) {
            show("dialog " + d.getClass().getSimpleName(), d.getWindow().getDecorView());
        }
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null && shown.add(p)) {
            show("popup", p.getContentView());
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && shown.add("toast:" + ShadowToast.shownToastCount() + toast)) {
            log.println("== toast: " + toast);
        }
    }

    /** The window on top: the latest showing dialog, or the top activity's. */
    public View window() {
        Dialog d = ShadowDialog.getLatestDialog();
        Activity a = top();
        // a dialog left open on a screen below stays below the screen on top
        if (d != null && d.isShowing() && (activityOf(d.getContext()) == null || activityOf(d.getContext()) == a)) {
            return d.getWindow().getDecorView();
        }
        return a == null ? null : a.getWindow().getDecorView();
    }

    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Clicks the shown view with this id name in the window on top; false when there is none. */
    public boolean click(String idName) {
        showNew();
        toastsAtClick = ShadowToast.shownToastCount();
        View w = window();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = w == null || id == 0 ? null : w.findViewById(id);
        if (v == null || !v.isShown()) {
            return false;
        }
        log.println(">> click " + idName);
        v.performClick();
        run(200);
        return true;
    }

    /**
     * Clicks (or long-clicks) the shown view with exactly this text in the window on top or the
     * popup over it, as a finger would: the nearest view from it up that takes the click (a list
     * row, a button). False when there is none.
     */
    public boolean clickText(String text, boolean longClick) {
        showNew();
        toastsAtClick = ShadowToast.shownToastCount();
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        View v = find(p != null && p.isShowing() ? p.getContentView() : null, text);
        v = v != null ? v : find(window(), text);
        while (v != null && !(longClick ? v.isLongClickable() : v.hasOnClickListeners())) {
            if (!longClick && v.getParent() instanceof android.widget.AdapterView) {
                // a row of a ListView: the list reports the tap on its row
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int row = list.getPositionForView(v);
                log.println(">> click \"" + text + "\" (row " + row + ")");
                list.performItemClick(v, row, list.getItemIdAtPosition(row));
                run(200);
                return true;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            return false;
        }
        log.println(">> " + (longClick ? "long-click" : "click") + " \"" + text + "\"");
        if (longClick) {
            v.performLongClick();
        } else {
            v.performClick();
        }
        run(200);
        return true;
    }

    private static View find(View v, String text) {
        if (v == null || !v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Types text into the shown EditText with this id name. */
    public boolean type(String idName, String text) {
        View w = window();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = w == null || id == 0 ? null : w.findViewById(id);
        if (v == null && id != 0 && top() != null) {
            // the screen under a dialog (a progress dialog does not take the keyboard)
            v = top().getWindow().getDecorView().findViewById(id);
        }
        if (!(v instanceof EditText)) {
            return false;
        }
        ((EditText) v).setText(text);
        return true;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> l = new ArrayList<>();
        collect(root, l);
        return l;
    }

    private static void collect(View v, List<String> l) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                l.add(t.toString().trim());
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                l.add("[" + ((EditText) v).getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), l);
            }
        }
    }

    /** Prints a window's visible texts and writes it as a PNG. */
    public void show(String name, View root) {
        log.println("== " + name);
        for (String t : texts(root)) {
            log.println("   " + t.replace('\n', ' '));
        }
        if (out == null) {
            return;
        }
        int w = root.getWidth(), h = root.getHeight();
        if (w <= 0 || h <= 0) {
            int sw = app.getResources().getDisplayMetrics().widthPixels;
            int sh = app.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(sw, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(sh, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            w = root.getWidth();
            h = root.getHeight();
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        root.draw(new Canvas(bmp));
        File f = new File(out, String.format("%02d-%s.png", ++shots, name.replace(' ', '-')));
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            log.println("   (" + f.getPath() + ")");
        } catch (Exception e) {
            log.println("-- png: " + e);
        }
    }
}
