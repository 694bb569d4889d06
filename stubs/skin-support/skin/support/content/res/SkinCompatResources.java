// Stand-in for skin-support's skin.support.content.res.SkinCompatResources: resolves a colour or
// drawable resource of the app from the loaded skin (values set by SkinCompatManager), falling back
// to the app's own resources for what the skin does not name.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import java.util.Map;

public final class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    private volatile Context mContext;
    private volatile Map<String, Integer> mSkin;

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** Set by SkinCompatManager: keys are "type/entryName", values colours. */
    public void setSkin(Context appContext, Map<String, Integer> skin) {
        mContext = appContext;
        mSkin = skin;
    }

    public int getColor(int resId) {
        Integer value = skinValue(resId);
        return value != null ? value : ContextCompat.getColor(context(), resId);
    }

    public Drawable getDrawable(int resId) {
        Integer value = skinValue(resId);
        return value != null ? new ColorDrawable(value) : AppCompatResources.getDrawable(context(), resId);
    }

    private Context context() {
        if (mContext == null) {
            throw new IllegalStateException("SkinCompatManager.init(Context) has not been called");
        }
        return mContext;
    }

    private Integer skinValue(int resId) {
        Map<String, Integer> skin = mSkin;
        if (skin == null || skin.isEmpty()) {
            return null;
        }
        try {
            Resources res = context().getResources();
            return skin.get(res.getResourceTypeName(resId) + "/" + res.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
