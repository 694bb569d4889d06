/*
 * Keeps a task's check state in step with a checkbox: the new state is written to the item, the
 * item is added to or removed from the activity's checks, and the activity's checkListener is told
 * after every toggle.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.widget.CompoundButton;

import com.tc.pbox.upload.DownOrUploadTask;

class DoneAdapterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PreAutoDoneListActivity.DoneAdapter doneAdapter;
    final DownOrUploadTask item;

    DoneAdapterCheckListener(PreAutoDoneListActivity.DoneAdapter doneAdapter, DownOrUploadTask item) {
        this.doneAdapter = doneAdapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.isCheck = isChecked;
        if (isChecked) {
            doneAdapter.activity.checks.add(item);
        } else {
            doneAdapter.activity.checks.remove(item);
        }
        doneAdapter.activity.checkListener.checkChange();
    }
}
