/*
 * Keeps one content fragment per tab inside the activity's flContent container and switches
 * between them by showing one and hiding the rest, rather than replacing them. The activity calls
 * checkOverlap with its saved state to learn the last tab position, then calls switchFragment to
 * display a tab. Each switch clears the back stack, looks up or creates the tab's fragment by a
 * tag derived from its position, and commits a single transaction. mCurrFrag holds the fragment
 * shown last, which getCurrFrag returns.
 */
package cn.velnelix.ouyu.activity.main;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.main.about.FragmentAbout;
import cn.velnelix.ouyu.activity.main.chat.FragmentChat;
import cn.velnelix.ouyu.activity.main.dial.FragmentDial;
import cn.velnelix.ouyu.util.LogUtil;

public class MainHelper {
    private static final String TAG = "MainHelper";
    /**
     * Taken from the activity once, and every lookup and transaction runs on it, so fragments the
     * framework restores after recreation are found again by tag.
     */
    private final FragmentManager mFragmentManager;
    private Fragment mCurrFrag;
    /**
     * Bundle key for the selected tab position, read in checkOverlap and visible to the package so
     * other classes here can use the same key.
     */
    final static String CURRENT_POSITION = "current_position";

    MainHelper(OuYuMainActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Returns the saved tab position, or -1 when there is no saved state or the key is absent.
     */
    int checkOverlap(Bundle bundle) {
        LogUtil.d("savedInstanceState = " + bundle);
        int lastTabPos = -1;
        // restore the last selected tab from the saved state
        if (bundle != null) {
            Log.i(TAG, "check overlap");
            lastTabPos = bundle.getInt(CURRENT_POSITION, -1);
            Log.i(TAG, "current_fragment_tag = " + lastTabPos);
        }
        return lastTabPos;
    }

    Fragment getCurrFrag() {
        return mCurrFrag;
    }

    void switchFragment(int position) {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so the tab
            // starts from an empty stack; any exception is only printed.
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the tab switch still happens when popping throws.
            replaceTab(position);
        }
    }


    private void replaceTab(int position) {
        String tag = getFragmentTag(position);
        // Reusing the tagged fragment keeps its state and avoids adding a second copy on top of
        // one already present.
        Fragment toFrag = mFragmentManager.findFragmentByTag(tag);
        FragmentTransaction trans = mFragmentManager.beginTransaction();
        if (toFrag == null) {
            toFrag = createFragment(position);
            trans.add(R.id.flContent, toFrag, tag);
        } else {
            trans.show(toFrag);
        }
        mCurrFrag = toFrag;
        // Every other fragment visible right now is hidden in the same transaction.
        hideOtherFragment(trans, toFrag);
        // Allows the commit after the activity has saved its state, where a plain commit would
        // throw; such a change can be lost if that saved state is later restored.
        trans.commitAllowingStateLoss();
    }

    private String getFragmentTag(int position) {
        // Each position gets its own tag, for example position 2 gives myFragmentTag2.
        return "myFragmentTag" + position;
    }

    private void hideOtherFragment(FragmentTransaction trans, Fragment showFrag) {
        if (mFragmentManager == null || mFragmentManager.getFragments() == null)
            return;
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment != showFrag && fragment.isVisible())
                trans.hide(fragment);
        }
    }

    private Fragment createFragment(int position) {
        // Positions 0 and 1 both build a FragmentDial, but under different tags, so they become
        // two separate instances; any position outside 0 to 3 yields an empty Fragment.
        switch (position) {
            case 0:
            case 1:
                return new FragmentDial();
            case 2:
                return new FragmentChat();
            case 3:
                return new FragmentAbout();
        }
        return new Fragment();
    }
}
