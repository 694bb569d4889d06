/*
 * Routes events from the album grid to the owning fragment. A tap opens a photo viewer over the
 * fragment's images with the header entries removed. A checkbox change updates the select-all
 * label, the selection count and whether the bottom buttons can be clicked, and a long press
 * enters edit mode. From the viewer, download queues a save-to-album transfer unless a cached copy
 * of the right size exists, and delete goes through fragment.del, either after a confirmation
 * popup or at once.
 */
package com.tc.pbox.moudel.cloud.view.fragment;

import android.view.Gravity;

import com.tc.pbox.common.Constant;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.adapter.AlbumShowRvAdapter;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.pbox.view.dialog.PhotoShowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

class AlbumItemClickListener implements AlbumShowRvAdapter.OnRecyclerViewItemClickListener {
    /**
     * Shared fragment whose imgs, headPositionList, handler, selctAll and choice fields this
     * listener reads and writes.
     */
    final NewMainCloudFragment fragment;

    AlbumItemClickListener(NewMainCloudFragment newMainCloudFragment) {
        fragment = newMainCloudFragment;
    }

    @Override
    public void onItemClick(SqlFileBean sqlFileBean, int position) {             // 点击进入文件
        // A copy, so that removing the header entries below leaves fragment.imgs unchanged.
        List<SqlFileBean> clonePicture = new ArrayList<>();
        for (SqlFileBean sqlFileBean2 : fragment.imgs) {
            clonePicture.add(sqlFileBean2);
        }
        List<SqlFileBean> headPicture = new ArrayList<>();
        // headPositionList holds indexes into imgs. All header items are collected by index first
        // and only then removed by object, so earlier removals cannot shift the indexes still to
        // be read.
        for (Integer position1 : fragment.headPositionList) {
            headPicture.add(clonePicture.get(position1));
        }
        for (SqlFileBean sqlFileBean2 : headPicture) {
            clonePicture.remove(sqlFileBean2);
        }
        // Finds the tapped item's index in the filtered list by reference. For [A, B, C] and a tap
        // on B, count ends at 1. If the item is absent, count ends at the last index, or stays -1
        // when the list is empty.
        int count = -1;
        for (SqlFileBean sqlFileBean2 : clonePicture) {
            count++;
            if (sqlFileBean2 == sqlFileBean) {
                break;
            }
        }
        PhotoShowDialog photoShowDialog = new PhotoShowDialog(fragment.getContext(), clonePicture, count);
        photoShowDialog.setFileListener(new PhotoShowDialog.FileListener() {
            @Override
            public void download(SqlFileBean sqlDirBean) {
                PNUtils.cacheThread(() -> {
                    // The cached copy is named after the file's md5 and suffix inside the user
                    // cache directory.
                    File file = new File(Constant.USER_EXT_CACHE_DIR + File.separator + sqlDirBean.getMd5() + "." + sqlDirBean.getSuffix());
                    if (file.exists()) {
                        // An existing file whose length differs from the recorded size is queued
                        // for download again. A file of matching size returns early, so no task
                        // and no toast.
                        if (file.length() != sqlDirBean.size) {
                            DownOrUploadTask downOrUploadTask = new DownOrUploadTask(sqlDirBean);
                            downOrUploadTask.isSaveAblum = true;
                            TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                            // Asks the fragment to refresh its transfer count after a task is
                            // added.
                            fragment.postData("NumberRefersh", "NumberRefersh");
                        } else {
                            return;
                        }
                    } else {
                        DownOrUploadTask downOrUploadTask = new DownOrUploadTask(sqlDirBean);
                        downOrUploadTask.isSaveAblum = true;
                        TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                        fragment.postData("NumberRefersh", "NumberRefersh");
                    }
                    // The toast is posted through the fragment's handler rather than shown inside
                    // the cacheThread task itself.
                    fragment.handler.post(() -> ToastUtils.showShortToast(fragment.getContext(), "已添加至传输列表"));
                });
            }

            @Override
            public void delete(int position, SqlFileBean sqlFileBean, List<SqlFileBean> checks) {
                // This path asks for confirmation first; delete1 below deletes without asking.
                final DeletePop deletePop = new DeletePop(fragment.getContext());
                deletePop.setTitle("是否确认删除文件");
                deletePop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                    @Override
                    public void cancle() {
                        deletePop.cancel();
                    }

                    @Override
                    public void sure() {
                        // Closes the popup before handing the deletion to the fragment together
                        // with the viewer, so the fragment can update the dialog.
                        cancle();
                        fragment.del(photoShowDialog, position, sqlFileBean, checks);
                    }
                });
                deletePop.showAtLocation(Gravity.BOTTOM, -1, -1);
            }


            @Override
            public void delete1(int position, SqlFileBean sqlFileBean, List<SqlFileBean> checks) {
                fragment.del(photoShowDialog, position, sqlFileBean, checks);
            }

            @Override
            public void detail() {

            }
        });
        photoShowDialog.show();
    }

    @Override
    public void onRbClick(List<SqlFileBean> checks, List<SqlFileBean> imgs, int size) {
        // size is the number of checked items, and only a non-zero count enables the bottom action
        // buttons.
        if (size > 0) {
            fragment.setFileButtomClickAble(true);
        } else {
            fragment.setFileButtomClickAble(false);
        }
        // The label switches to "deselect all" only when every image is checked. A size larger
        // than imgs.size() leaves the label as it was.
        if (size < imgs.size()) {
            fragment.selctAll.setText("全选");
        } else if (size == imgs.size()) {
            fragment.selctAll.setText("全不选");
        }
        // Zero selections reset the header via setChoice; otherwise the header shows the count,
        // for example 3 gives "已选择3项".
        if (size == 0) {
            fragment.setChoice();
        } else {
            fragment.choice.setText("已选择" + size + "项");
        }
    }

    @Override
    public void onLongClick(SqlFileBean sqlFileBean, int position) {
        // Any long press enters edit state; the pressed item and position are not used.
        fragment.onEditState();
    }
}
