/*
 * View model for cloud file operations: move, copy, rename and thumbnail requests are forwarded to
 * ControllFileRepository, while the methods ending in 1 call FileSystemServer directly with a
 * caller-supplied callback. Batch deletion runs on its own thread, one item at a time, and
 * publishes each step as a ProgressBean through deletefileProgress. delete2 must run before
 * getDeletefileProgress returns anything, and cancelDeleteFile reaches the worker through the
 * shared deleteFileThread and isCancelDelete fields.
 */
package com.tc.pbox.moudel.cloud.vm;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mvvm.base.AbsViewModel;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.cloud.data.ControllFileRepository;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;

public class FileModel extends AbsViewModel<ControllFileRepository> {
    /**
     * Null until the first delete2 call, which replaces it with a fresh LiveData each time, so
     * observers must fetch it again after every delete2.
     */
    private MutableLiveData<ProgressBean> deletefileProgress;
    boolean isCancelDelete = false;

    public FileModel(@NonNull Application application) {
        super(application);
    }





    public void moveFile( List<SqlFileBean> file, String origin_path, String des_path) {
        mRepository.moveFile(file, origin_path, des_path);
    }

    public void moveDir( List<SqlDirBean> dir, String des_path) {
        mRepository.moveDir(dir, des_path);
    }

    public void copyFile(List<SqlFileBean> file, String origin_path, String des_path) {
        mRepository.copyFile(file, origin_path, des_path);
    }

    public void copyDir( List<SqlDirBean> dir, String des_path) {
        mRepository.copyDir(dir, des_path);
    }

    public void renameFile(SqlFileBean file, String newName) {

        mRepository.renameFile(file, newName);
    }

    public void renameDir(SqlDirBean dir, String newName) {
        mRepository.renameDir(dir, newName);
    }

    public void getSmallImg(List<SqlFileBean>sqlFileBeans) {
        mRepository.getSmallImg(sqlFileBeans);
    }

    public void getSingleFile() {
        mRepository.getSingleFile(null);
    }

    public void closeConnect() {
        mRepository.closeConnect();
    }

    public void upSingleFile(AblumImageBean file) {
        mRepository.upSingleFile(file);
    }


    public void renameFile1(SqlFileBean file, String newName,ClientPerson.MsgCallBack1 callBack1) {
        FileSystemServer.renameFile(file, newName,callBack1);
    }

    public void renameDir1(SqlDirBean dir, String newName,ClientPerson.MsgCallBack1 callBack1) {
        FileSystemServer.renameDir(dir, newName,callBack1);
    }

    public void delFile1(List<SqlFileBean> file, List<SqlDirBean> dir,ClientPerson.MsgCallBack1 callBack1) {
        FileSystemServer.deleteFile1(file, dir,callBack1);
    }

    public MutableLiveData<ProgressBean> getDeletefileProgress() {
        return deletefileProgress;
    }

    /**
     * postValue lets the delete worker thread publish; observers receive the value later on the
     * main thread, and rapid posts may be merged into the latest one.
     */
    private void setProgres(int cur, int total, String msg, boolean isCancel) {
        ProgressBean progressBean = new ProgressBean();
        progressBean.current = cur;
        progressBean.total = total;
        progressBean.text = msg;
        progressBean.isCancel = isCancel;
        deletefileProgress.postValue(progressBean);
    }

    /**
     * Deletes SqlDirBean and SqlFileBean items in order on a new thread; any other type fills
     * neither list. It iterates a copy, but items the server confirms with code 0 are removed from
     * the caller's list, so afterwards that list holds what was not deleted. cur is a one-element
     * array so the lambda can advance it. Example with three items: 0/3 is posted, then for each
     * item a 正在删除 (deleting) text at the current count followed by 1/3, 2/3, 3/3.
     */
    public void delete2(List<Object> files) {
        int []cur={0};
        deletefileProgress = new MutableLiveData<>();
        int total = files.size();
        List<Object> deleteList = new ArrayList<>(files);
        isCancelDelete = false;
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        setProgres(cur[0], total, "删除中", false);
        deleteFileThread = new Thread(() -> {
            if (deleteList.size() > 0) {
                for (Object s : deleteList) {
                    List<SqlFileBean> file = new ArrayList<>();
                    List<SqlDirBean> dir = new ArrayList<>();
                    String name="";
                    if (s instanceof SqlDirBean) { //文件夹
                         name  = ((SqlDirBean) s).getName() + "文件夹";
                        dir.add ((SqlDirBean) s);
                    }
                    if (s instanceof SqlFileBean) {//文件
                        file.add((SqlFileBean) s);
                         name =((SqlFileBean) s).getName()+"文件";
                    }
                    String finalName = name;
                    // Waits for this item's callback for at most 6 seconds; after a timeout the
                    // loop moves on and still counts the item as done in the progress.
                    CountDownLatch countDownLatch=new CountDownLatch(1);
                    Log.e("delete",name+":deleting");
                    setProgres(cur[0], total, "正在删除"+name, false);
                    // The skip branch needs both the flag and the thread's interrupt status; it
                    // releases the latch itself so the await below returns at once.
                    if (isCancelDelete&&Thread.currentThread().isInterrupted()) {
                        Log.e("delete",name+":cancel");
                        setProgres(100, 100, null,true);
                        countDownLatch.countDown();
                    }else {
                        delFile1(file, dir, (isSuccess, code, responseData, cid) -> {
                            if (code==0) {
                                Log.e("delete",finalName+":delete ok");
                                files.remove(s);
                            } else  {
                                // A non-zero code posts a 100/100 update marked isCancel and shows
                                // the server's response as a toast; the loop still goes on to the
                                // next item.
                                setProgres(100, 100, null,true);
                                ToastUtils.showToast(responseData);
                            }
                            countDownLatch.countDown();
                        });
                    }
                    try {
                        countDownLatch.await(6, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Log.e("delete",name+":cancel");
                        setProgres(100, 100, null,true);
                        e.printStackTrace();
                        return;
                    }
                    setProgres(++cur[0], total, null, false);
                    Log.e("delete",name+":release");
                }
            }
        });
        deleteFileThread.start();
    }


    public Thread deleteFileThread = null;
    /**
     * Requires a thread started by delete2, since deleteFileThread is dereferenced directly; the
     * field is cleared afterwards, so a second call before the next delete2 throws
     * NullPointerException.
     */
    public void cancelDeleteFile() {
        isCancelDelete = true;
        deleteFileThread.interrupt();
        deleteFileThread = null;
    }

    /**
     * One progress snapshot; an update with isCancel true carries 100/100 and a null text, marking
     * a failed or cancelled delete.
     */
    public static class ProgressBean {
        public int total;
        public int current;
        public String text;
        public boolean isCancel;
    }

    public interface FileProgressCallBack {
        public void progress(int cur, int total);
    }

    public void createDir(String curPath,String name){
    }

    public void getDirList() {
    }

    public void getFileList() {
    }

    public void getFileList1(ClientPerson.MsgCallBack1 msgCallBack1) {
        FileSystemServer.getFileList(false, 0, FileUtils.selectedCurDiskpath,msgCallBack1);
    }

    /**
     * Unlike getFileList1, the request is handed to PNUtils.cacheThread instead of being called
     * directly, and it passes true, 1 and the root path "/" rather than the selected disk path.
     */
    public void getCommonFileList1(ClientPerson.MsgCallBack1 msgCallBack1) {
        PNUtils.cacheThread(()->FileSystemServer.getFileList(true, 1, "/", msgCallBack1));

    }
}
