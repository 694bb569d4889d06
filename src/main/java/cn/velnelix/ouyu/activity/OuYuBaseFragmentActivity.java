/*
 * Activity base that swaps fragments into a container and can keep one instance per fragment class
 * in a weak cache keyed by class name. updateFragment with a class finds or creates the fragment,
 * caches it when asked and replaces the container content. onDestroy calls dispose on each cached
 * fragment still present, which releases views kept by fragments built to recycle. It also offers
 * a top-fragment lookup and a toast posted to the UI thread.
 */
package cn.velnelix.ouyu.activity;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

import com.bumptech.glide.manager.SupportRequestManagerFragment;

import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class OuYuBaseFragmentActivity extends OuYuBaseActivity {

    /**
     * Keyed by fragment class name; as a WeakHashMap, its keys are held weakly.
     */
    WeakHashMap<String, OuYuBaseFragment> mCache = new WeakHashMap<>();

    private void inCache(String key,
                         OuYuBaseFragment fragment) {
        if (fragment != null)
            mCache.put(key, fragment);
    }

    private OuYuBaseFragment getCache(String key) {
        if (mCache != null && mCache.containsKey(key))
            return mCache.get(key);
        return null;
    }

    /**
     * Example: calling with A.class and isCache true twice returns the same A instance the second
     * time while it is cached; with isCache false a new instance is made on every call. Returns
     * null when reflection fails.
     */
    protected OuYuBaseFragment updateFragment(@IdRes int id,
                                           Class<? extends OuYuBaseFragment> cls,
                                           boolean isCache) {
        String key = cls.getName();
        OuYuBaseFragment fragment = null;
        if (isCache)
            fragment = getCache(key);
        if (fragment == null) {
            try {
                // Needs an accessible no-argument constructor; on failure the trace is printed and
                // the fragment stays null.
                fragment = cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (fragment != null && isCache)

            inCache(key, fragment);
        if (fragment != null)

            updateFragment(id, fragment, false);
        return fragment;
    }

    /**
     * commitAllowingStateLoss lets the replace run even after state is saved; any exception is
     * printed and swallowed.
     */
    public void updateFragment(@IdRes int id,
                                  Fragment fragment,
                                  boolean addToBackStack) {
        try {
            FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
            bt.replace(id, fragment);
            if (addToBackStack)
                bt.addToBackStack(null);
            bt.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last fragment the manager reports, skipping a trailing Glide request-manager
     * fragment; null when none remain.
     */
    public Fragment getTopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (!Utils.isListEmpty(fragments)) {
            if (fragments.get(fragments.size() - 1) instanceof SupportRequestManagerFragment) {
                fragments.remove(fragments.size() - 1);
            }
            if (fragments.isEmpty())
                return null;
            return getSupportFragmentManager().getFragments().get(fragments.size() - 1);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 需要手动释放
        if (mCache != null && mCache.size() > 0) {
            Set<String> keys = mCache.keySet();
            for (String key : keys) {
                OuYuBaseFragment fragment = mCache.get(key);
                if (fragment != null) {
                    fragment.dispose();
                    LogUtil.d("dispose..........");
                }
            }
        }
    }

    /**
     * Callable from any thread, as the toast is posted to the UI thread.
     */
    public void toast(final String desc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast(desc);
            }
        });
    }
}
