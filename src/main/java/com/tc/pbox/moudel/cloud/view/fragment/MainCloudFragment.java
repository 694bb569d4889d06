/*
 * A lifecycle fragment bound to FileModel that supplies layout id 0 and returns false from onBack,
 * so it never consumes the back key.
 */
package com.tc.pbox.moudel.cloud.view.fragment;

import android.view.KeyEvent;

import com.mvvm.base.AbsLifecycleFragment;
import com.mvvm.base.BaseFragment;
import com.tc.pbox.moudel.cloud.vm.FileModel;

public class MainCloudFragment extends AbsLifecycleFragment<FileModel> implements BaseFragment.OnBackPress {

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean onBack(int keyCode, KeyEvent event) {
        return false;
    }
}
