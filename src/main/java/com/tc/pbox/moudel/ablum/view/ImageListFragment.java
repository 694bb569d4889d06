/*
 * Fragment with layout resource id 0 whose view setup and refresh overrides are empty, so it adds
 * no behaviour to BaseFragment.
 */
package com.tc.pbox.moudel.ablum.view;

import android.os.Bundle;

import com.mvvm.base.BaseFragment;

public class ImageListFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onStateRefresh() {

    }
}
