/*
 * Implements the fragment's "more" menu for the current selection. Move and copy both open the
 * folder picker with request code 100. They pass the old directory and a search flag in the
 * intent, and the selected items through a static field. Rename shows an input popup, rejects a
 * name already used by an item of the same kind in the file list, and calls the view model's file
 * or directory rename. Its callbacks close the popups, hide the progress bar and reload the cloud
 * data. Detail opens the detail screen for the first selected item.
 */
package com.tc.pbox.moudel.cloud.view.fragment;

import android.content.Intent;
import android.view.Gravity;

import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.cloud.view.activity.NewFileOrDirDetailActivity;
import com.tc.pbox.moudel.cloud.view.activity.NewFileOrDirSelectActivity;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.FileMorePop;
import com.tc.pbox.view.dialog.NewFilePop;

import java.io.Serializable;
import java.util.List;

class FileMoreListener implements FileMorePop.onFileMoreListener {
    final NewMainCloudFragment fragment;

    FileMoreListener(NewMainCloudFragment cloudFragment) {
        fragment = cloudFragment;
    }

    @Override
    public void move() {
        Intent intent = new Intent(fragment.getActivity(), NewFileOrDirSelectActivity.class);
        intent.putExtra("old_dir", fragment.current_dir);
        // isSearch is true whenever the fragment is in any mode other than type 0.
        intent.putExtra("isSearch", fragment.type != 0);
        // The selection travels through a static field rather than the intent, so it must be set
        // before the activity starts. Type 0 sends checks; other types send the album adapter's
        // selection.
        NewFileOrDirSelectActivity.files = (List) (Serializable) (fragment.type == 0 ? fragment.checks : fragment.mAlbumShowRvAdapter.getAllSelectData());
        intent.putExtra("type", 2);  //type = 2代表移动，=3代表复制
        // Move and copy share request code 100, so the result code alone does not tell them apart.
        fragment.startActivityForResult(intent, 100);
    }

    @Override
    public void copy() {
        Intent intent = new Intent(fragment.getActivity(), NewFileOrDirSelectActivity.class);
        intent.putExtra("old_dir", fragment.current_dir);
        intent.putExtra("isSearch", fragment.type != 0);
        NewFileOrDirSelectActivity.files = (List) (Serializable) (fragment.type == 0 ? fragment.checks : fragment.mAlbumShowRvAdapter.getAllSelectData());
        intent.putExtra("type", 3);  //type = 2代表移动，=3代表复制
        fragment.startActivityForResult(intent, 100);
    }

    @Override
    public void rename() {
        // isfile starts true and is cleared only when the first checked item is a directory. The
        // duplicate-name check in sure() reads it.
        fragment.isfile = true;
        fragment.fileMorePop.cancel();
        String old_name = "";
        Object obj;
        // In image or video mode the target is the album adapter's first selected item; otherwise
        // it is the first entry of checks. An empty selection makes get(0) throw.
        if (fragment.file_type.equals("image") || fragment.file_type.equals("video")) {
            old_name = fragment.mAlbumShowRvAdapter.getAllSelectData().get(0).getName();
            obj = fragment.mAlbumShowRvAdapter.getAllSelectData().get(0);
        } else {
            obj = fragment.checks.get(0);
            // old_name stays empty if the first checked item is neither a file nor a directory.
            if (fragment.checks.get(0) instanceof SqlFileBean) {
                old_name = ((SqlFileBean) fragment.checks.get(0)).getName();
            }
            if (fragment.checks.get(0) instanceof SqlDirBean) {
                old_name = ((SqlDirBean) fragment.checks.get(0)).getName();
                fragment.isfile = false;
            }
        }

        fragment.renamePop = new NewFilePop(fragment.getContext(), "重命名", old_name, "请输入文件名称");
        // An effectively final copy, so the listener below can capture the chosen item.
        Object finalObj = obj;
        fragment.renamePop.setNewFilePopListener(new NewFilePop.NewFilePopListener() {
            @Override
            public void sure(String name) {
                // Compares only items of the same kind as the target, and only within
                // fileListAdapter's data. Renaming a file to the name of an existing folder
                // therefore passes this check.
                for (Object object : fragment.fileListAdapter.getData()) {
                    if (object instanceof SqlDirBean && ((SqlDirBean) object).name.equals(name) && !fragment.isfile) {
                        ToastUtils.showShortToast(fragment.getActivity(), "已经存在同名的文件");
                        return;
                    }
                    if (object instanceof SqlFileBean && ((SqlFileBean) object).name.equals(name) && fragment.isfile) {
                        ToastUtils.showShortToast(fragment.getActivity(), "已经存在同名的文件");
                        return;
                    }
                }
                // The progress bar shown here is hidden again by the rename callbacks.
                fragment.showProgressBar();
                if (fragment.file_type.equals("image") || fragment.file_type.equals("video")) {
                    SqlFileBean sqlFileBean = (SqlFileBean) finalObj;
                    // A globalCode of 0 runs the success steps on the UI thread. Any other code
                    // only toasts the server message, and hideProgressBar runs after either
                    // branch.
                    fragment.mViewModel.renameFile1(sqlFileBean, name, (i, globalCode, message, data) -> {
                        if (globalCode == 0) {
                            fragment.getActivity().runOnUiThread(() -> {
                                if (fragment.renamePop != null) {
                                    fragment.renamePop.cancel();
                                }
                                if (fragment.fileMorePop != null) {
                                    fragment.fileMorePop.cancel();
                                }
                                if (fragment.file_type.equals("image") || fragment.file_type.equals("video")) {
                                    fragment.refershUi();
                                }
                                fragment.islongClick = false;
                                ToastUtils.showShortToast(fragment.getContext(), "重命名文件成功");
                                fragment.initCloudData();
                            });
                        } else {
                            ToastUtils.showShortToast(fragment.getContext(), message);
                        }
                        fragment.hideProgressBar();
                    });
                } else {
                    // Outside image and video mode, the runtime type of the selected item chooses
                    // between the file rename and the directory rename.
                    if (finalObj instanceof SqlFileBean) {
                        SqlFileBean sqlFileBean = (SqlFileBean) finalObj;
                        fragment.mViewModel.renameFile1(sqlFileBean, name, (i, globalCode, message, data) -> {
                            if (globalCode == 0) {
                                fragment.getActivity().runOnUiThread(() -> {
                                    if (fragment.renamePop != null) {
                                        fragment.renamePop.cancel();
                                    }
                                    if (fragment.fileMorePop != null) {
                                        fragment.fileMorePop.cancel();
                                    }
                                    if (fragment.file_type.equals("image") || fragment.file_type.equals("video")) {
                                        fragment.refershUi();
                                    }
                                    fragment.hideProgressBar();
                                    fragment.islongClick = false;
                                    ToastUtils.showShortToast(fragment.getContext(), "重命名文件成功");
                                    fragment.initCloudData();
                                });
                            } else {
                                ToastUtils.showShortToast(fragment.getContext(), message);
                            }
                            fragment.hideProgressBar();
                        });
                    }
                    if (finalObj instanceof SqlDirBean) {
                        SqlDirBean sqlDirBean = (SqlDirBean) finalObj;
                        // Unlike the file branches, the whole directory callback, including the
                        // failure toast, runs on the UI thread.
                        fragment.mViewModel.renameDir1(sqlDirBean, name, (i, globalCode, message, data) -> {
                            fragment.getActivity().runOnUiThread(() -> {
                                if (globalCode == 0) {
                                    if (fragment.renamePop != null) {
                                        fragment.renamePop.cancel();
                                    }
                                    if (fragment.fileMorePop != null) {
                                        fragment.fileMorePop.cancel();
                                    }
                                    if (fragment.file_type.equals("image") || fragment.file_type.equals("video")) {
                                        fragment.refershUi();
                                    }
                                    fragment.islongClick = false;
                                    fragment.hideProgressBar();
                                    ToastUtils.showShortToast(fragment.getContext(), "重命名文件成功");
                                    fragment.initCloudData();
                                } else {
                                    ToastUtils.showShortToast(fragment.getContext(), message);
                                }
                                fragment.hideProgressBar();
                            });
                        });
                    }
                }
                // Reloads the list as soon as the request is issued, before any callback. A
                // successful callback reloads it again.
                fragment.initCloudData();
            }
        });
        fragment.renamePop.showAtLocation(Gravity.CENTER, -1, -1);
        // The keyboard is requested 200 ms after the popup is shown rather than right away.
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.renamePop.showKeyboard();
            }
        }, 200);
    }

    @Override
    public void detail() {
        fragment.fileMorePop.cancel();
        try {
            Intent intent = new Intent(fragment.getActivity(), NewFileOrDirDetailActivity.class);
            // Type 1 takes the album adapter's first selected item; any other type takes the first
            // checked item. Exceptions such as an empty selection or a failed cast are caught and
            // printed, so nothing opens.
            intent.putExtra("file", (Serializable) (fragment.type == 1 ? fragment.mAlbumShowRvAdapter.getAllSelectData().get(0) : fragment.checks.get(0)));
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
