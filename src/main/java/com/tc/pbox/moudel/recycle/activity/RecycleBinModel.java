/*
 * Restores or permanently deletes recycle-bin entries on a background thread, sending one server
 * request per entry and reporting progress as ProgressBean values through LiveData.
 * recycleOrDelete creates a fresh LiveData on every run, so getRecylefileProgress must be read
 * after starting a run. cancelDeleteFile stops the worker by interrupting it.
 */
package com.tc.pbox.moudel.recycle.activity;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mvvm.base.AbsViewModel;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.recycle.bean.RecycleDataBean;
import com.tc.pbox.moudel.recycle.bean.RecycleRequestBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecycleBinModel extends AbsViewModel {

    /**
     * Replaced on each recycleOrDelete call and null before the first one, so observers must
     * re-fetch it for every run.
     */
    private MutableLiveData<ProgressBean> recylefileProgress;

    /**
     * A cancel posts 100 of 100 with isCancel set; a failure posts only isFail, leaving the other
     * fields at their defaults.
     */
    public static class ProgressBean {
        public int current;
        public int total;
        public String text;
        public boolean isCancel;
        public boolean isFail;
    }

    public MutableLiveData<ProgressBean> getRecylefileProgress() {
        return recylefileProgress;
    }

    public RecycleBinModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Uses postValue because it is also called from the worker thread.
     */
    private void setProgres(int current, int total, String text, boolean isCancel) {
        ProgressBean bean = new ProgressBean();
        bean.current = current;
        bean.total = total;
        bean.text = text;
        bean.isCancel = isCancel;
        bean.isFail = false;
        recylefileProgress.postValue(bean);
    }

    private void setFaile() {
        ProgressBean bean = new ProgressBean();
        bean.isFail = true;
        recylefileProgress.postValue(bean);
    }


    boolean isCancel = false;
    public Thread recyleFileThread = null;

    public void recycleOrDelete(List<RecycleDataBean> list, int flag) {
        // A single-element array lets the lambda increment the counter, since captured locals must
        // be effectively final.
        int[] doneCount = new int[1];
        doneCount[0] = 0;
        recylefileProgress = new MutableLiveData<>();
        int count = list.size();
        // The loop walks this copy because successful entries are removed from the caller's list
        // inside the callback.
        List<RecycleDataBean> copyList = new ArrayList<>(list);
        isCancel = false;
        AtomicBoolean failed = new AtomicBoolean(false);
        setProgres(doneCount[0], count, flag == Constant.RECYCLE_REVERT ? "还原中" : "删除中", false);

        recyleFileThread = new Thread(() -> {
            List<Integer> list1;
            if (copyList.size() > 0) {
                for (RecycleDataBean bean : copyList) {
                    String name;
                    if (bean.getFileType().equals("dir")) {
                        name = bean.getName() + "文件夹";
                    } else {
                        name = bean.getName() + "文件";
                    }
                    CountDownLatch latch = new CountDownLatch(1);
                    Log.e("recycle", name + ":recycleing");
                    setProgres(doneCount[0], count, (flag == Constant.RECYCLE_REVERT ? "正在还原" : "正在删除") + name, false);
                    // Both conditions are needed to cancel here; the interrupt status stays set,
                    // so the await below throws and the loop breaks.
                    if (isCancel && Thread.currentThread().isInterrupted()) {
                        Log.e("recycle", name + ":cancel");
                        setProgres(100, 100, null, true);
                        latch.countDown();
                    } else {
                        list1 = new ArrayList<>();
                        list1.add(bean.getRecId());
                        // Sends one recId per request; the callback releases the latch whether the
                        // request succeeds or fails.
                        ClientPersonUtils.getInstance().operateRecycleData(new RecycleRequestBean(list1), 0, flag, (code, status, message, extra) -> {
                            if (status == 0) {
                                Log.e("recycle", name + ":recycle ok");
                                list.remove(bean);
                            } else {
                                failed.set(true);
                                ToastUtils.showToast(message);
                            }
                            latch.countDown();
                        });
                    }
                    try {
                        // A timeout returns without an error, so an entry with no reply within 6
                        // seconds still counts as done. For example, three silent entries post
                        // 1/3, 2/3, then 3/3.
                        latch.await(6, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Log.e("recycle", name + ":cancel");
                        setProgres(100, 100, null, true);
                        e.printStackTrace();
                        break;
                    }
                    // The first failed entry ends the run; no later entries are sent.
                    if (failed.get()) {
                        setFaile();
                        break;
                    }
                    doneCount[0]++;
                    setProgres(doneCount[0], count, null, false);
                    Log.e("recycle", name + ":release");
                }
            }
        });
        recyleFileThread.start();
    }


    /**
     * Sets the flag before interrupting so the worker's check at the top of the loop sees both
     * conditions.
     */
    public void cancelDeleteFile() {
        isCancel = true;
        recyleFileThread.interrupt();
        recyleFileThread = null;
    }
}
