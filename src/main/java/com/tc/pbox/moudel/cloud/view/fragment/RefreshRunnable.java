/*
 * When run, shows the added-to-transfer-list toast, clears the fragment's long-click flag and
 * refreshes the fragment's UI, in that order.
 */
package com.tc.pbox.moudel.cloud.view.fragment;

import com.tc.pbox.utils.ToastUtils;

class RefreshRunnable implements Runnable {
    final NewMainCloudFragment fragment;

    RefreshRunnable(NewMainCloudFragment newMainCloudFragment) {
        fragment = newMainCloudFragment;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(fragment.getContext(), "已添加至传输列表");
        fragment.islongClick = false;
        fragment.refershUi();
    }
}
