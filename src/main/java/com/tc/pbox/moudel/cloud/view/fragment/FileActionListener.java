/*
 * Handles the photo viewer's actions for one file, fixed at construction. Download runs on
 * PNUtils.cacheThread. It queues a save-to-album transfer when the file is not on the download
 * list, and otherwise saves the already-downloaded file to the album. Both delete paths pass the
 * viewer dialog to fragment.del, one after a confirmation popup and one directly.
 */
package com.tc.pbox.moudel.cloud.view.fragment;

import android.util.Log;
import android.view.Gravity;

import com.google.gson.Gson;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.pbox.view.dialog.PhotoShowDialog;

import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

class FileActionListener implements PhotoShowDialog.FileListener {
    final NewMainCloudFragment fragment;
    /**
     * The file bound at construction; download acts on this one and ignores its own sqlDirBean
     * parameter.
     */
    final SqlFileBean sqlFileBean;
    final PhotoShowDialog photoShowDialog;

    FileActionListener(NewMainCloudFragment newMainCloudFragment, SqlFileBean sqlFileBean, PhotoShowDialog photoShowDialog) {
        fragment = newMainCloudFragment;
        this.sqlFileBean = sqlFileBean;
        this.photoShowDialog = photoShowDialog;
    }

    @Override
    public void download(SqlFileBean sqlDirBean) {
        PNUtils.cacheThread(() -> {
            // Only a file not already on the download list gets a new task. This avoids queueing
            // the same download twice.
            if (!FileDataUtils.isOnDownLoadlist(sqlFileBean)) {
                DownOrUploadTask downOrUploadTask = new DownOrUploadTask(sqlFileBean);
                downOrUploadTask.isSaveAblum = true;
                TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                fragment.postData("NumberRefersh", "NumberRefersh");
                fragment.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(fragment.getContext(), "已添加至传输列表");
                    }
                });
            } else {
                // In this branch the file is taken to be downloaded already, so its local copy is
                // saved straight to the album. The toast here is not posted through the handler.
                FileUtils.saveAblum(FileUtils.getDownLoadName(sqlFileBean));
                ToastUtils.showToast("已保存到相册");
            }
        });
    }

    @Override
    public void delete(int position, SqlFileBean sqlFileBean, List<SqlFileBean> checks) {
        final DeletePop deletePop = new DeletePop(fragment.getContext());
        deletePop.setTitle("是否确认删除文件");
        deletePop.setOnFileDelListener(new DeletePop.onFileDelListener() {
            @Override
            public void cancle() {
                deletePop.cancel();
            }

            @Override
            public void sure() {
                // Closes the confirmation popup before the fragment performs the deletion.
                cancle();
                fragment.del(photoShowDialog, position, sqlFileBean, checks);
            }
        });
        deletePop.showAtLocation(Gravity.BOTTOM, -1, -1);
    }

    @Override
    public void delete1(int position, SqlFileBean sqlFileBean, List<SqlFileBean> checks) {
        // Logs the position, the number of checked items and the checked items as JSON before
        // deleting without confirmation.
        Log.e("delete", "position--" + position + "---size--" + checks.size() + "--sqlfilebean--" + new Gson().toJson(checks));
        fragment.del(photoShowDialog, position, sqlFileBean, checks);
    }

    @Override
    public void detail() {

    }
}
