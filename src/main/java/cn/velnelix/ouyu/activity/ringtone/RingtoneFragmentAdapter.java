/*
 * Supplies ViewPager pages from an array of FragmentRingtone subclasses, one page per class.
 * Fragments are cached by position. getItem creates one by reflection on first request.
 * instantiateItem records whatever fragment the FragmentManager returns, which after state restore
 * can be one it re-created instead of one from getItem. The cache lets onFragmentChanged reach the
 * live fragments.
 */
package cn.velnelix.ouyu.activity.ringtone;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class RingtoneFragmentAdapter extends FragmentPagerAdapter {

    private Class<? extends FragmentRingtone>[] mFragmentClasses = null;
    private Map<Integer, FragmentRingtone> mFragments = new HashMap<Integer, FragmentRingtone>();

    public RingtoneFragmentAdapter(FragmentManager fm, Class<? extends FragmentRingtone>[] fragmentList) {
        super(fm);
        mFragmentClasses = fragmentList;
    }

    /**
     * Notifies every fragment held in the cache.
     */
    public void onFragmentChanged() {
        if (mFragments != null) {
            for (FragmentRingtone fragment : mFragments.values()) {
                if (fragment != null) {
                    fragment.onFragmentChanged();
                }
            }
        }
    }

    private FragmentRingtone getFragment(int position) {
        FragmentRingtone fragment = mFragments.get(position);
        if (fragment == null) {
            // 通过位置获取相应的Fragment类
            Class<? extends FragmentRingtone> fragmentClass = mFragmentClasses[position];
            try {
                // Needs a public no-argument constructor; if creation fails, the error is printed,
                // nothing is cached and null is returned.
                fragment = fragmentClass.newInstance();
                mFragments.put(position, fragment);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        return fragment;
    }

    @Override
    public FragmentRingtone getItem(int position) {
        return getFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof FragmentRingtone) {
            // Overwrites the cache entry, so later notifications go to the fragment actually
            // attached.
            mFragments.put(position, (FragmentRingtone) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        // A null class array means zero pages.
        return mFragmentClasses == null ? 0 : mFragmentClasses.length;
    }

}
