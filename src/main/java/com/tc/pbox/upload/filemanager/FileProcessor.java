/*
 * Contract for moving album files to and from storage: uploading and downloading single files with
 * callbacks, deleting records, and queueing selected items as upload or download tasks.
 */
package com.tc.pbox.upload.filemanager;

import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.upload.DownOrUploadTask;

import java.util.List;

public interface FileProcessor {


    public void uploadFile(AblumImageBean taskBean, FileCallBack caller);
    public void delete(List<SqlFileBean> delList, FileCallBack caller);
    public void addToTask(List<AblumImageBean> selectedImages, int localOrBoxPage);
    public DownOrUploadTask downLoadFile(SqlFileBean fileBean, FileCallBack caller);
    public void addToDownLoadTask(List<SqlFileBean> selectedImages);
}
