package com.mvvm.stateview;

import com.tqzhang.stateview.stateview.BaseStateControl;

import trecyclerview.com.mvvm.R;

/**
 * The page shown when loading failed.
 */
public class ErrorState extends BaseStateControl {

    @Override
    protected int onCreateView() {
        return R.layout.state_error;
    }
}
