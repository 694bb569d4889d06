// Stand-in for skin-support's skin.support.SkinCompatManager (the library is not served by Maven
// Central). It loads a skin file, hands its values to SkinCompatResources, remembers the loaded skin
// across launches and re-skins the open SkinCompatActivity screens.
//
// A skin is a UTF-8 properties file: each key is "<resource type>/<entry name>" of one of the app's
// resources and each value a colour, e.g.
//     color/skin_main_color=#ff3a7bd5
//     drawable/skin_title_bg=#ffffffff      (a drawable given as a colour is drawn as that solid colour)
// Resources the skin does not name come from the app itself.
package skin.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public final class SkinCompatManager {

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static final String PREFS = "skin_support";
    private static final String KEY_SKIN = "skin_path";
    private static SkinCompatManager sInstance;

    private final Context mAppContext;
    private final SharedPreferences mPrefs;
    private final List<WeakReference<Activity>> mObservers = new ArrayList<>();
    private String mCurSkinName = "";

    private SkinCompatManager(Context appContext) {
        mAppContext = appContext;
        mPrefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SkinCompatResources.getInstance().setSkin(appContext, Collections.<String, Integer>emptyMap());
    }

    /** Creates the manager once and reloads the skin that was in use when the app last ran. */
    public static synchronized SkinCompatManager init(Context context) {
        if (sInstance == null) {
            sInstance = new SkinCompatManager(context.getApplicationContext());
            String saved = sInstance.mPrefs.getString(KEY_SKIN, "");
            if (!saved.isEmpty()) {
                sInstance.loadSkin(saved, null);
            }
        }
        return sInstance;
    }

    public static synchronized SkinCompatManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SkinCompatManager.init(Context) has not been called");
        }
        return sInstance;
    }

    /** The path or asset name of the loaded skin; "" while the app's own resources are in use. */
    public String getCurSkinName() {
        return mCurSkinName;
    }

    public void loadSkin(String skinName) {
        loadSkin(skinName, null);
    }

    /**
     * Loads the skin from a file path, or else from the app asset of that name. On failure the skin
     * in use stays.
     */
    public void loadSkin(String skinName, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        Map<String, Integer> values;
        try {
            values = readSkin(skinName);
        } catch (IOException | IllegalArgumentException e) {
            if (skinName != null && skinName.equals(mPrefs.getString(KEY_SKIN, ""))) {
                mPrefs.edit().remove(KEY_SKIN).apply();
            }
            if (listener != null) {
                listener.onFailed(e.getMessage());
            }
            return;
        }
        mCurSkinName = skinName;
        mPrefs.edit().putString(KEY_SKIN, skinName).apply();
        SkinCompatResources.getInstance().setSkin(mAppContext, values);
        notifyUpdateSkin();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** Goes back to the app's own resources. */
    public void restoreDefaultTheme() {
        mCurSkinName = "";
        mPrefs.edit().remove(KEY_SKIN).apply();
        SkinCompatResources.getInstance().setSkin(mAppContext, Collections.<String, Integer>emptyMap());
        notifyUpdateSkin();
    }

    private Map<String, Integer> readSkin(String skinName) throws IOException {
        if (skinName == null || skinName.isEmpty()) {
            throw new IOException("no skin name");
        }
        File file = new File(skinName);
        Properties props = new Properties();
        try (InputStream in = file.isFile() ? new FileInputStream(file) : mAppContext.getAssets().open(skinName)) {
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        Map<String, Integer> values = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            int slash = key.indexOf('/');
            if (slash <= 0 || slash == key.length() - 1) {
                throw new IOException("not a skin file: " + skinName);
            }
            values.put(key, Color.parseColor(props.getProperty(key).trim()));
        }
        return values;
    }

    /** Called by SkinCompatActivity while it is alive, so its views follow skin changes. */
    public void addObserver(Activity activity) {
        synchronized (mObservers) {
            mObservers.add(new WeakReference<>(activity));
        }
    }

    public void deleteObserver(Activity activity) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                Activity a = mObservers.get(i).get();
                if (a == null || a == activity) {
                    mObservers.remove(i);
                }
            }
        }
    }

    private void notifyUpdateSkin() {
        final List<Activity> activities = new ArrayList<>();
        synchronized (mObservers) {
            for (WeakReference<Activity> ref : mObservers) {
                if (ref.get() != null) {
                    activities.add(ref.get());
                }
            }
        }
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                for (Activity activity : activities) {
                    if (activity instanceof SkinCompatSupportable) {
                        ((SkinCompatSupportable) activity).applySkin();
                    }
                    if (activity.getWindow() != null) {
                        applySkin(activity.getWindow().getDecorView());
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply.run();
        } else {
            new Handler(Looper.getMainLooper()).post(apply);
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }
}
