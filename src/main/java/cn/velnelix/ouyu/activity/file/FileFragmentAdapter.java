/*
 * Supplies the pages of a file pager, one FragmentFile for each class in the given array. Each
 * page is created by reflection on its first request, cached by position, and given the shared
 * selection listener. The page count follows the array length. dispose detaches the listener from
 * every cached page and empties the cache.
 */
package cn.velnelix.ouyu.activity.file;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.velnelix.ouyu.activity.file.base.FragmentFile;
import cn.velnelix.ouyu.disposable.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FileFragmentAdapter extends FragmentPagerAdapter implements Disposable {
    private Class<? extends FragmentFile>[] mFragmentClasses = null;
    /**
     * Cache keyed by page position, filled by getFragment and emptied by dispose.
     */
    private Map<Integer, FragmentFile> mFragments = new HashMap<>();

    private FragmentFile.IOuYuFileSelectListener mListener;

    public FileFragmentAdapter(FragmentManager fragmentManager, Class<? extends FragmentFile>[] fragmentClasses, FragmentFile.IOuYuFileSelectListener listener) {
        super(fragmentManager);
        mFragmentClasses = fragmentClasses;
        this.mListener = listener;
    }

    /**
     * On a cache miss, calls the class's no-argument constructor; if that throws
     * IllegalAccessException or InstantiationException, nothing is cached and null is returned.
     */
    private FragmentFile getFragment(int position) {
        FragmentFile fragment = mFragments.get(position);
        if (null == fragment) {
            Class<? extends FragmentFile> fragmentClass = mFragmentClasses[position];
            try {
                fragment = fragmentClass.newInstance();
                fragment.setOuYuFileSelectListener(mListener);
                mFragments.put(position, fragment);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            }
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // A null class array gives zero pages.
        return null == mFragmentClasses ? 0 : mFragmentClasses.length;
    }

    @Override
    public void dispose() {
        if (mFragments.size() != 0) {
            for (Map.Entry<Integer, FragmentFile> entry : mFragments.entrySet()) {
                if (null != entry && null != entry.getValue()) {
                    // Clears the listener reference so cached pages no longer call back into it
                    // after disposal.
                    entry.getValue().setOuYuFileSelectListener(null);
                }
            }
            mFragments.clear();
        }
    }

}
