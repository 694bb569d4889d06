package com.mvvm.stateview;

import com.tqzhang.stateview.stateview.BaseStateControl;

import trecyclerview.com.mvvm.R;

/**
 * The page shown while loading (the default state).
 */
public class LoadingState extends BaseStateControl {

    @Override
    protected int onCreateView() {
        return R.layout.state_loading;
    }
}
