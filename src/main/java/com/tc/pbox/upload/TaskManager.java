/*
 * Schedules the app's file transfers: uploads, downloads, album pre-uploads (automatic backup),
 * backup uploads and backup downloads. Each kind has an in-progress list, a finished list and a
 * fixed pool of three threads. The add and enqueue methods store a new task to get its id and put
 * it in its list. They submit it only when it is ready (state 0) and fewer than three tasks are
 * active; otherwise it waits. When a task ends, finished moves it to its finished list and a
 * promote method submits the next waiting task. initData rebuilds the lists from the database, and
 * the album scans create pre-upload tasks for images not yet queued or done.
 */
package com.tc.pbox.upload;

import android.text.TextUtils;
import android.util.Log;

import com.demon.rxbus.RxBus;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.cloud.data.GroupEntity;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.network.NetworkChangeEvent;
import com.tc.pbox.upload.filemanager.FileConstant;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.linphone.core.connection.utils.PNUtils;

/**
 * Lazily built singleton. The code below treats task state 0 as ready to run, 3 and 4 as active
 * (counted against the three-slot limit) and 2 as finished. State 6 means held for the Wi-Fi
 * reminder, 7 is set when no network is connected, and 1 is what updateTaskState writes after a
 * pause.
 */
public class TaskManager {
    /**
     * Sets both the thread count of every pool and the number of active tasks the is*Full checks
     * allow in one list.
     */
    private static final int DOWNLOAD_MAX = 3;
    /**
     * Static counters shared by all instances. setLoadingCount lowers them only while they are
     * above zero, and switchUploadType sets them back to zero.
     */
    public  static int                uploadingCount      = 0;
    public  static int                downLoadingCount    = 0;
    public  static int                preLoadingCount     = 0;

    /**
     * Device id the lists were last loaded for. switchUploadType records it and needReset compares
     * it with the current device.
     */
    public  static String boxDeviceId   ="";
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile TaskManager instance;
    /**
     * Download tasks not yet finished. Each list here is a Collections.synchronizedList: single
     * calls are locked, but a loop over one is guarded only while it holds that list's own lock.
     */
    private List<DownOrUploadTask> downloadTaskList  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//non-stop Task
    /**
     * Completed downloads. finished adds to this list, and initData replaces the object with one
     * wrapping the database result.
     */
    private List<DownOrUploadTask> downloadFinishList  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//done-task
    /**
     * Upload tasks with preType 0 that have not finished; finished moves them to uploadFinishList.
     */
    private List<DownOrUploadTask> uploadList  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//non-stop task
    private List<DownOrUploadTask> uploadFinishList  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//done-task
    /**
     * Pre-upload tasks (preType 1) from album scans. The scans, removePreCameraList and
     * isPreloadFull lock on this list before walking it.
     */
    private List<DownOrUploadTask> preLoadTasks  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//non-stop task
    private List<DownOrUploadTask> done_preLoadTask  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//done-task
    /**
     * Backup upload tasks (preType 2). clearData leaves this pair alone; only clearBackUpTask
     * empties it.
     */
    private List<DownOrUploadTask> backUpTask  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//non-stop task
    private List<DownOrUploadTask> backUpFinishList  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//done-task
    /**
     * Backup download tasks, which finished recognises as type 1 with preType 3. Only
     * clearBackDownLoadTask empties this pair.
     */
    private List<DownOrUploadTask> backDownLoadTask  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//non-stop task
    private List<DownOrUploadTask> backDownLoadFinishList  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//done-task

    /**
     * Tasks registered by initData, addDownloadTask and enqueueAutoPreAblum, plus the finished
     * lists loaded at start. Backup tasks are not added here.
     */
    private List<DownOrUploadTask> alltasks  = Collections.synchronizedList(new ArrayList<DownOrUploadTask>());//所有task
    /**
     * Each pool is created on demand by its private getter. shutdown sets the field back to null,
     * so the next getter call builds a fresh pool.
     */
    private ExecutorService        downLoadExecutorService;//download file executor pool
    private ExecutorService        upLoadExecutorService;//upload file executor pool
    private ExecutorService        preloadexecutorService;//pre-upload file executor pool
    /**
     * The two backup pools are closed only by free, never by shutdown.
     */
    private ExecutorService        backUpexecutorService;//back-up local file executor pool
    private ExecutorService        backDownLoadexecutorService;//back-up download executor pool
    private boolean                taskAbort;
    /**
     * Plain HashMap keyed by getReply(). addDownloadTask and enqueueAutoPreAblum write it while
     * holding this object's lock, and clearData empties it.
     */
    public  Map<Long, DownOrUploadTask> taskMap = new HashMap<>();

    /**
     * Closes all five pools of the current singleton and drops it, so the next getInstance call
     * builds an empty manager. Tasks already running in the old pools are not cancelled by this
     * method.
     */
    public static void free() {
        TaskManager old = instance;
        if (old != null) {
            old.shutdown();
            if (old.backUpexecutorService != null)
                old.backUpexecutorService.shutdown();
            if (old.backDownLoadexecutorService != null)
                old.backDownLoadexecutorService.shutdown();
        }
        instance = null;
    }
    private TaskManager(){

    }

    /**
     * True when no device id has been recorded, when there is no current device, or when its id
     * differs from boxDeviceId. After switchUploadType runs for device A, it stays false until
     * another device becomes current.
     */
    public static boolean needReset(){
        if(TextUtils.isEmpty(boxDeviceId) || UserUtils.getCurrentDevice()==null|| !UserUtils.getCurrentDevice().getDevice_id().equals(boxDeviceId))
            return true;
        else
            return false;
    }

    /**
     * Reloads every transfer list for the current user and device inside a PNUtils.cacheThread
     * callback. Active tasks are resubmitted at once, other pending ones go through the normal add
     * path, and finished ones fill the done lists. A UI refresh event is posted when all lists are
     * rebuilt.
     */
    public void initData(){
        PNUtils.cacheThread(() -> {
            // Emptying first keeps a reload from stacking on entries left from the previous
            // device.
            clearData();
            // The fourth argument 0 selects plain uploads; the pre-upload query further down
            // passes 1 for the same call.
            List<DownOrUploadTask> allUpTask = DbHelp.getFilesDao().queryUpingTask(""+UserUtils.getCurrentUser().getCustomer_id(),UserUtils.getCurrentDevice().getDevice_id(),0,FileConstant.UPLOAD_TYPE);
            List<DownOrUploadTask> upTasks = Collections.synchronizedList(allUpTask);
            for (DownOrUploadTask task : upTasks) {
                // Tasks saved in a state other than 3 or 4 go through addDownloadTask, which
                // removes duplicates, registers the task and submits or holds it by state. Tasks
                // saved as active go straight to the upload pool, without the free-slot check.
                if(task.state!=3&&task.state!=4)
                    addDownloadTask(task);
                else{
                    uploadList.add(task);
                    getUploadExecutorService().execute(task);//添加到线程池开始上传
                }
            }
            // Tasks resubmitted directly are not yet in alltasks, so they are added here. Those
            // that went through addDownloadTask are already present, and the contains check skips
            // them.
            for (DownOrUploadTask task : upTasks) {
                if (!alltasks.contains(task))
                    alltasks.add(task);
            }
            List<DownOrUploadTask> allupdDoneTask = DbHelp.getFilesDao().queryUpDoneTask(""+UserUtils.getCurrentUser().getCustomer_id(),UserUtils.getCurrentDevice().getDevice_id(),0,FileConstant.UPLOAD_TYPE);
            // The list object is replaced rather than filled. getDone_uploadTasks returns the new
            // object from now on, while a caller holding the old reference keeps the emptied one.
            uploadFinishList = Collections.synchronizedList(allupdDoneTask);
            List<DownOrUploadTask> canceldTask = DbHelp.getFilesDao().queryDowningTask(""+UserUtils.getCurrentUser().getCustomer_id(),UserUtils.getCurrentDevice().getDevice_id());
            for (DownOrUploadTask task : canceldTask) {
                // Saved downloads in state 3 resume at once in the download pool; every other
                // state is queued through addDownloadTask.
                if(task.state==3) {
                    downloadTaskList.add(task);
                    getDownLoadExecutorService().execute(task);//添加到线程池开始下载
                } else
                    addDownloadTask(task);
            }
            alltasks.addAll(uploadFinishList);

            List<DownOrUploadTask> allDownDoneTask = DbHelp.getFilesDao().queryDownloadDoneTask(""+UserUtils.getCurrentUser().getCustomer_id(),UserUtils.getCurrentDevice().getDevice_id(),FileConstant.UPLOAD_TYPE);
            downloadFinishList = Collections.synchronizedList(allDownDoneTask);
            List<DownOrUploadTask> preTask = DbHelp.getFilesDao().queryUpingTask(""+UserUtils.getCurrentUser().getCustomer_id(),UserUtils.getCurrentDevice().getDevice_id(),1,FileConstant.UPLOAD_TYPE);
            for (DownOrUploadTask task:preTask) {
                // Pre-uploads saved as active (3 or 4) resume directly. The rest pass through
                // enqueueAutoPreAblum, which may hold them in state 6 when the Wi-Fi reminder
                // applies.
                if(task.state==3||task.state==4){
                    preLoadTasks.add(task);
                    getPreLoadExecutorService().execute(task);
                }
                else
                    enqueueAutoPreAblum(task);
            }
            alltasks.addAll(downloadFinishList);

            List<DownOrUploadTask> preDoneTask = DbHelp.getFilesDao().queryUpDoneTask(""+UserUtils.getCurrentUser().getCustomer_id(),UserUtils.getCurrentDevice().getDevice_id(),1,FileConstant.UPLOAD_TYPE);
            done_preLoadTask = Collections.synchronizedList(preDoneTask);
            alltasks.addAll(done_preLoadTask);

            // Posted after every list is rebuilt, so counts shown on screen match the new
            // contents.
            LiveBus.postData("NumberRefersh","NumberRefersh");//初始化数据后通知页面刷新
        });
    }

    /**
     * Holds every pending pre-upload, upload and download task in state 6. Tasks running in state
     * 3 are paused first, then each task's listener is told the new state. Each list's lock is
     * held while it is walked.
     */
    public synchronized void setWifiState() {
        for (List<DownOrUploadTask> list : Arrays.asList(preLoadTasks, uploadList, downloadTaskList)) {//预上传、上传、下载
            synchronized (list) {
                for (DownOrUploadTask task : list) {
                    if (task.state == 3) {
                        task.pause(false);
                    }
                    task.state = 6;
                    if (task.taskStateListener != null)
                        task.taskStateListener.onState(task.state);
                }
            }
        }
    }

    /**
     * Stops the three transfer pools from accepting new work and clears their fields. Work already
     * submitted is left to the old pools, and the getters create new pools when next needed.
     */
    public void shutdown() {
        if (preloadexecutorService != null) {
            preloadexecutorService.shutdown();
            preloadexecutorService = null;
        }
        if (upLoadExecutorService != null) {
            upLoadExecutorService.shutdown();
            upLoadExecutorService = null;
        }
        if (downLoadExecutorService != null) {
            downLoadExecutorService.shutdown();
            downLoadExecutorService = null;
        }
    }

    /**
     * The order matters. The new device id and zeroed counters are recorded first, then the pools
     * stop taking work, running tasks are cancelled, the lists are emptied, and initData reloads
     * for the new device.
     */
    public void switchUploadType(){
        boxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
        uploadingCount = 0;
        downLoadingCount = 0;
        preLoadingCount = 0;
        shutdown();
        cancelAll();//取消所有进行中的任务
        clearData();//清空所有集合
        initData();
    }

    /**
     * 清除所有任务数据
     */
    public void clearData(){
        // Empties the map and the six transfer lists. Backup lists and static counters are kept,
        // and no task is cancelled.
        taskMap.clear();

        alltasks.clear();
        downloadTaskList.clear();
        downloadFinishList.clear();
        uploadList.clear();
        uploadFinishList.clear();
        preLoadTasks.clear();
        done_preLoadTask.clear();
    }

    public static TaskManager getInstance() {
        // The unlocked first check serves the common path. The second check, under the class lock,
        // makes two racing first callers build only one instance.
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null)
                    instance = new TaskManager();
            }
        }
        return instance;
    }

    public void startTheard(){

    }
    /*
     * name: getUploadExecutorService
     * describe:获取upload线程池 默认3个线程数
     */
    private ExecutorService getUploadExecutorService() {
        // Fixed pool of DOWNLOAD_MAX threads. Submissions beyond three running threads wait in the
        // pool's unbounded queue.
        if (upLoadExecutorService == null)
            upLoadExecutorService = Executors.newFixedThreadPool(DOWNLOAD_MAX);
        return upLoadExecutorService;
    }

    /*
     * name: getDownLoadExecutorService
     * describe:获取downLoad线程池 默认3个线程数
     */
    private ExecutorService getDownLoadExecutorService() {
        // Same lazy three-thread pool, used by download tasks.
        if (downLoadExecutorService == null)
            downLoadExecutorService = Executors.newFixedThreadPool(DOWNLOAD_MAX);
        return downLoadExecutorService;
    }

    /*
     * name: getPreLoadExecutorService
     * describe: 获取预上传pool
     */
    private ExecutorService getPreLoadExecutorService() {
        // Same lazy three-thread pool, used by pre-upload tasks.
        if (preloadexecutorService == null)
            preloadexecutorService = Executors.newFixedThreadPool(DOWNLOAD_MAX);
        return preloadexecutorService;
    }

    /*
     * name: getBackUpExecutorService
     * describe: 获取备份pool
     */
    private ExecutorService getBackUpExecutorService() {
        // Same lazy three-thread pool, used by backup uploads.
        if (backUpexecutorService == null)
            backUpexecutorService = Executors.newFixedThreadPool(DOWNLOAD_MAX);
        return backUpexecutorService;
    }

    /*
     * name: getBackDownLoadExecutorService
     * describe: 获取备份下载pool
     */
    private ExecutorService getBackDownLoadExecutorService() {
        // Same lazy three-thread pool, used by backup downloads.
        if (backDownLoadexecutorService == null)
            backDownLoadexecutorService = Executors.newFixedThreadPool(DOWNLOAD_MAX);
        return backDownLoadexecutorService;
    }

    //移除相册，同时移除所有预上传任务中属于该相册的任务
    public void removePreCameraList(String key){
        // Drops the pre-upload tasks for one album from the pending list and deletes them from the
        // database. The work runs in a PNUtils.singleThread2 callback. key must name an album
        // present in FileDataUtils.map.
        PNUtils.singleThread2(() -> {
            List<AblumImageBean> all_ablumdate = FileDataUtils.map.get(key);
            List<DownOrUploadTask> delTasks = new ArrayList<>();
            //相册备份,找到该相册所有文件对应的任务,从集合中移除掉,最后数据库也要移除掉
            synchronized (preLoadTasks){
                // First pass: removes every task that matches an image of the album by local_id
                // and is not active (state other than 3 or 4).
                Iterator<DownOrUploadTask> it_pending = preLoadTasks.iterator();
                while (it_pending.hasNext()) {
                    DownOrUploadTask task = it_pending.next();
                    for (AblumImageBean bean : all_ablumdate) {
                        if (task.local_id == bean.local_id && task.state != 3 && task.state != 4) {
                            it_pending.remove();
                            delTasks.add(task);
                        }
                    }
                }
                // Second pass over what is left: removes any matching task not yet finished (state
                // not 2) and cancels it off this thread. For example, with tasks for local_id 5 in
                // state 0 and local_id 9 in state 3, the first pass takes 5 and this pass takes
                // and cancels 9.
                Iterator<DownOrUploadTask> it_uploading = preLoadTasks.iterator();
                while (it_uploading.hasNext()) {
                    DownOrUploadTask task = it_uploading.next();
                    for (AblumImageBean bean : all_ablumdate) {
                        if (task.local_id == bean.local_id) {
                            if (task.state != 2) {
                                it_uploading.remove();
                                PNUtils.cacheThread1(() -> task.cancel());
                                delTasks.add(task);
                            }
                        }
                    }
                }
            }
            // The database is touched only when something was removed. done_preLoadTask is not
            // changed, so finished uploads of the album stay listed.
            if (delTasks.size() > 0) {
                Log.e("remove","相册移除:"+DbHelp.getFilesDao().deleteTask(delTasks));
            }
        });
    }

    /**
     * 开始相册自动备份
     */
    public void startPreCameraList(){
        // Full automatic-backup scan, run via PNUtils.newThread. For each selected album it waits
        // briefly for camera files still being written. It then picks images with no pending or
        // finished pre-upload task and queues a task for each.
        PNUtils.msg("startPreCameraList:111111");
        PNUtils.newThread(()->{
            PNUtils.msg("startPreCameraList:222222222222222");
            // Without a current device or user the scan ends before reading any preference.
            if(UserUtils.getCurrentDevice() == null || UserUtils.getCurrentUser()==null){
                return;
            }
            // Auto-backup switch stored under "<device id>-<customer id>-isAutoBackUp". An empty
            // value ends the scan.
            String s = AppSpUtils.getInstance().getSP(UserUtils.getCurrentDevice().getDevice_id() + "-" + UserUtils.getCurrentUser().getCustomer_id() + "-isAutoBackUp");
            if(TextUtils.isEmpty(s))
                return;
            PNUtils.msg("startPreCameraList:3333333333333333333");
            // Refreshes FileDataUtils.map before its keys are walked.
            FileDataUtils.getAblumList(PboxApplication.instance(), 1);
            Set<String> maxlist = FileDataUtils.map.keySet();
            PNUtils.msg("startPreCameraList:44444");
            for (String maxId : maxlist) {
                PNUtils.msg("startPreCameraList:5555555");
                // An album is scanned only when the preference "<customer id>|<device id>|<album
                // key>" is non-empty.
                String key = AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id() + "|" + UserUtils.getCurrentDevice().getDevice_id() + "|" +maxId);
                if (!TextUtils.isEmpty(key)) {
                    PNUtils.msg("startPreCameraList:66666");
                    List<AblumImageBean> select_ablumdate = new ArrayList<>();
                    List<AblumImageBean> all_ablumdate = FileDataUtils.map.get(maxId);
                    Log.e("samsung" , maxId);
                    images:
                    for (AblumImageBean ablumImageBean : all_ablumdate) {
                        PNUtils.msg("startPreCameraList:7777777");
                        File file = new File(ablumImageBean.get_data());
                        // A path containing "/data/sec/camera" starts the whole scan again with a
                        // new call and ends this one. Images picked so far in this run are not
                        // queued by it.
                        if (file.getPath().indexOf("/data/sec/camera") >= 0) {
                            PNUtils.msg("startPreCameraList:888888");
                            Log.e("samsung" , ablumImageBean.get_data());
                            startPreCameraList();
                            return;
                        }
                        // 相机目录下的文件还未写完时等待
                        int waited = 0;
                        // Leaves the loop as soon as the file exists and has bytes, or when the
                        // file lies outside the camera directory.
                        while (true) {
                            if (file.exists() && file.length() > 0)
                                break;
                            // indexOf returns 0 only for a path that starts with the camera
                            // directory. Files elsewhere are never waited on, even when missing or
                            // empty.
                            if (file.getPath().indexOf("/storage/emulated/0/DCIM/Camera") != 0) {
                                break;
                            }
                            // waited is tested before it is incremented, so exactly 25 sleeps
                            // happen before the image is skipped with continue images.
                            if (waited++ >= 25) // still missing or empty after 5 s: left to the next scan
                                continue images;
                            try {
                                PNUtils.msg("encodeFile:" + file.getPath() + "---size--" + file.length());
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                return;
                            }
                        }
                        PNUtils.msg("encodeFile:" + file.getName() + "---size--" + file.length());

                        // Duplicate guard: an image is picked only when no pending or finished
                        // pre-upload task has the same local_id. All three scans take preLoadTasks
                        // before done_preLoadTask.
                        synchronized (preLoadTasks) {
                            // With both lists empty there is nothing to match against, so every
                            // image is picked.
                            if (preLoadTasks.size() <= 0 && done_preLoadTask.size() <= 0) {
                                select_ablumdate.add(ablumImageBean);
                            } else {
                                boolean flag = true;
                                for (DownOrUploadTask task : preLoadTasks) {
                                    if (task.local_id == ablumImageBean.local_id) {
                                        flag = false;
                                    }
                                }
                                synchronized (done_preLoadTask) {
                                for (DownOrUploadTask task : done_preLoadTask) {
                                    if (task.local_id == ablumImageBean.local_id) {
                                        flag = false;
                                    }
                                }
                                }

                                if (flag)
                                    select_ablumdate.add(ablumImageBean);
                            }
                        }
                        // Runs for every scanned image, picked or not. The destination is the
                        // fixed album root plus the segment after the first '&' of the album key,
                        // so a key "a&b" targets folder b under it. A key without '&' throws
                        // ArrayIndexOutOfBoundsException.
                        ablumImageBean.setDest_dir("/#lorvelix@20190731#/" + maxId.split("&")[1]);
                        FileUtils.setAvaiableStorageByData(ablumImageBean);

                        PNUtils.msg("startPreCameraList:dsadasdadddadd");

                    }


                    PNUtils.msg("startPreCameraList:99999");
                    for (AblumImageBean bean : select_ablumdate) {
                        DownOrUploadTask task = null;
                        // FileConstant.UPLOAD_TYPE selects the constructor; the values 0 and 1 are
                        // handled.
                        if (FileConstant.UPLOAD_TYPE == 1)
                            task = new DownOrUploadTask(bean, 1);
                        if (FileConstant.UPLOAD_TYPE == 0)
                            task = new DownOrUploadTask(bean);
                        // Initial state: connected, with the isDownLoadOnWIFI preference empty and
                        // netWorkType not 1, gives 6. No connection gives 7. Otherwise the
                        // constructor's state is kept.
                        if(NetWorkUtils.isConnected()){
                            if (TextUtils.isEmpty(AppSpUtils.getInstance().getSP("isDownLoadOnWIFI"))){
                                if(NetWorkUtils.netWorkType!=1){
                                    task.state = 6;
                                }
                            }
                        }else
                            task.state = 7;

                        // preType 1 routes the task to the pre-upload list and pool in finished,
                        // removeTask, startTask and promoteTask.
                        task.preType = 1;
                        PNUtils.msg("startPreCameraList:ADD  "+task.imageBean.getTitle());
                        enqueueAutoPreAblum(task);//使用线程池
                    }
                }
            }
            PNUtils.msg("startPreCameraList:0000000");
            // One event per completed scan tells listeners the pre-upload list changed.
            RxBus.getInstance().post(new MsgEvent("prefile"));//文件预上传任务改变
            PNUtils.msg("preLoadTasks:"+preLoadTasks.size());
        });
    }

    //按指定状态为已选相册中的新文件创建预上传任务
    public void startPreCameraList1(int state){
        // Same album and duplicate selection as the full scan, without waiting for camera files.
        // It runs only when auto-backup is on and the stored preDeviceId for this customer equals
        // the current device. Every new task takes the given state.
        PNUtils.singleThread2(() -> {
            String s = AppSpUtils.getInstance().getSP(UserUtils.getCurrentDevice().getDevice_id() + "-" + UserUtils.getCurrentUser().getCustomer_id() + "-isAutoBackUp");
            if(TextUtils.isEmpty(s))
                return;
            // Stored under "<customer id>preDeviceId"; any value other than the current device id
            // ends the call.
            String preDeviceId = AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id()+"preDeviceId");
            if(!preDeviceId.equals(UserUtils.getCurrentDevice().getDevice_id()))
                return;
            // Album keys come from the map getAblumList1 returns. Each album's images are then
            // read from FileDataUtils.map by the same key.
            Set<String> maxlist = FileDataUtils.getAblumList1(PboxApplication.instance()).keySet();
            for (String maxId : maxlist) {
                String key = AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id() + "|" + UserUtils.getCurrentDevice().getDevice_id() + "|" +maxId);
                if (!TextUtils.isEmpty(key)) {
                    List<AblumImageBean> select_ablumdate = new ArrayList<>();
                    List<AblumImageBean> all_ablumdate = FileDataUtils.map.get(maxId);

                    Iterator<AblumImageBean> iterator1 = all_ablumdate.iterator();
                    Log.e("startPreCameraList" , maxId+"--size---"+all_ablumdate.size());
                    // i only counts scanned images for the log line after the loop.
                    int i=0;
                    while (iterator1.hasNext()) {
                        i++;
                        final AblumImageBean ablumImageBean = iterator1.next();
                        File file = new File(ablumImageBean.get_data());
                        // Same restart as in the full scan: a "/data/sec/camera" path hands over
                        // to startPreCameraList and ends this run.
                        if(file.getPath().indexOf("/data/sec/camera")>=0) {
                            Log.e("samsung" , ablumImageBean.get_data());
                            startPreCameraList();
                            return;
                        }


                        // Both lists are checked for a matching local_id, preLoadTasks first, each
                        // under its own lock.
                        synchronized (preLoadTasks) {
                            if (preLoadTasks.size() <= 0 && done_preLoadTask.size() <= 0) {//没有正在预上传的文件 ,而且完成的文件也没有  则把取到的文件都加入到准备备份目录中
                                Log.e("startPreCameraList" , maxId+"2222---"+ablumImageBean.getTitle()+":"+ablumImageBean.local_id);
                                select_ablumdate.add(ablumImageBean);
                            } else {
                                boolean flag = true;
                                for (DownOrUploadTask task : preLoadTasks) {//遍历进行中的任务
                                    if (task.local_id == ablumImageBean.local_id) {
                                        flag = false;
                                    }
                                }
                                synchronized (done_preLoadTask) {
                                for (DownOrUploadTask task : done_preLoadTask) {//遍历已完成的任务
                                    if (task.local_id == ablumImageBean.local_id) {
                                        flag = false;
                                    }
                                }
                                }

                                if (flag) {//完成和进行中的都没有 就加入这个任务
                                    Log.e("startPreCameraList" , maxId+"11111---"+ablumImageBean.getTitle()+":"+ablumImageBean.local_id);
                                    select_ablumdate.add(ablumImageBean);
                                }
                            }
                        }



                        // Runs for every scanned image. The folder is the segment after the first
                        // '&' of the album key, as in the full scan.
                        ablumImageBean.setDest_dir("/#lorvelix@20190731#/" + maxId.split("&")[1]);
                        FileUtils.setAvaiableStorageByData(ablumImageBean);
                    }
                    Log.e("startPreCameraList" , maxId+"--count---"+i);

                    for (AblumImageBean bean : select_ablumdate) {
                        DownOrUploadTask task = null;
                        if (FileConstant.UPLOAD_TYPE == 1)
                            task = new DownOrUploadTask(bean, 1);
                        if (FileConstant.UPLOAD_TYPE == 0)
                            task = new DownOrUploadTask(bean);
                        // The state is applied as given. With 0, enqueueAutoPreAblum submits at
                        // once when a slot is free; any other value only lists the task.
                        task.state = state;
                        task.preType = 1;
                        enqueueAutoPreAblum(task);//使用线程池
                    }
                }
            }
            RxBus.getInstance().post(new MsgEvent("prefile"));//文件预上传任务改变
            Log.e("startPreCameraList",""+preLoadTasks.size());
        });
    }

    //自动备份，新增的创建任务
    public void startPreCameraList1(){
        // Scan for new album images that also starts the pre-upload list when it is done.
        // Selection matches startPreCameraList1(int); the state comes from the network, as in the
        // full scan.
        PNUtils.singleThread2(() -> {
            String s = AppSpUtils.getInstance().getSP(UserUtils.getCurrentDevice().getDevice_id() + "-" + UserUtils.getCurrentUser().getCustomer_id() + "-isAutoBackUp");
            if(TextUtils.isEmpty(s))
                return;
            String preDeviceId = AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id()+"preDeviceId");
            if(!preDeviceId.equals(UserUtils.getCurrentDevice().getDevice_id()))
                return;
            Set<String> maxlist = FileDataUtils.getAblumList1(PboxApplication.instance()).keySet();
            for (String maxId : maxlist) {
                String key = AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id() + "|" + UserUtils.getCurrentDevice().getDevice_id() + "|" +maxId);
                if (!TextUtils.isEmpty(key)) {
                    List<AblumImageBean> select_ablumdate = new ArrayList<>();
                    List<AblumImageBean> all_ablumdate = FileDataUtils.map.get(maxId);

                    Iterator<AblumImageBean> iterator1 = all_ablumdate.iterator();
                    Log.e("startPreCameraList" , maxId+"--size---"+all_ablumdate.size());
                    int i=0;
                    while (iterator1.hasNext()) {
                        i++;
                        final AblumImageBean ablumImageBean = iterator1.next();


                        // Both locks are held across the whole check, in the same order as the
                        // other scans take them.
                        synchronized (preLoadTasks) {
                        synchronized (done_preLoadTask) {
                        if (preLoadTasks.size() <= 0 && done_preLoadTask.size() <= 0) {//没有正在预上传的文件 ,而且完成的文件也没有  则把取到的文件都加入到准备备份目录中
                            Log.e("startPreCameraList" , maxId+"2222---"+ablumImageBean.getTitle()+":"+ablumImageBean.local_id);
                            select_ablumdate.add(ablumImageBean);
                        } else {
                            boolean flag = true;
                            for (DownOrUploadTask task : preLoadTasks) {//遍历进行中的任务
                                if (task.local_id == ablumImageBean.local_id) {
                                    flag = false;
                                }
                            }
                            for (DownOrUploadTask task : done_preLoadTask) {//遍历已完成的任务
                                if (task.local_id == ablumImageBean.local_id) {
                                    flag = false;
                                }
                            }

                            if (flag) {//完成和进行中的都没有 就加入这个任务
                                Log.e("startPreCameraList" , maxId+"11111---"+ablumImageBean.getTitle()+":"+ablumImageBean.local_id);
                                select_ablumdate.add(ablumImageBean);
                            }
                        }
                        }
                        }



                        ablumImageBean.setDest_dir("/#lorvelix@20190731#/" + maxId.split("&")[1]);
                        FileUtils.setAvaiableStorageByData(ablumImageBean);
                    }
                    Log.e("startPreCameraList" , maxId+"--count---"+i);

                    for (AblumImageBean bean : select_ablumdate) {
                        DownOrUploadTask task = null;
                        if (FileConstant.UPLOAD_TYPE == 1)
                            task = new DownOrUploadTask(bean, 1);
                        if (FileConstant.UPLOAD_TYPE == 0)
                            task = new DownOrUploadTask(bean);
                        // Connected with the isDownLoadOnWIFI preference empty and netWorkType not
                        // 1 gives state 6; no connection gives 7; otherwise the constructor's
                        // state is kept.
                        if(NetWorkUtils.isConnected()){
                            if (TextUtils.isEmpty(AppSpUtils.getInstance().getSP("isDownLoadOnWIFI"))){
                                if(NetWorkUtils.netWorkType!=1){
                                    task.state = 6;
                                }
                            }
                        }else
                            task.state = 7;
                        task.preType = 1;
                        enqueueAutoPreAblum(task);//使用线程池
                    }
                }
            }
            RxBus.getInstance().post(new MsgEvent("prefile"));//文件预上传任务改变
            Log.e("startPreCameraList",""+preLoadTasks.size());

            // Starting is left to a PNUtils.runOnUI callback. When the Wi-Fi reminder applies,
            // only a dialog result with what == 1 starts the pre-upload list and posts the refresh
            // event. Otherwise both happen at once.
            PNUtils.runOnUI(0,() -> {
                if (NetWorkUtils.isShowReminderWifi()) {//需要提醒非wifi网络
                    NetWorkUtils.showWifiUploadDailog(msg -> {
                        if (msg.what == 1) {
                            getInstance().startAllTask(false,1);
                            RxBus.getInstance().post(new NetworkChangeEvent("refersh"));
                        }
                        return false;
                    });
                } else {
                    getInstance().startAllTask(false,1);
                    RxBus.getInstance().post(new NetworkChangeEvent("refersh"));
                }
            });
        });
    }

    /**
     * 添加preload任务
     *
     * @param task
     */
    public synchronized void enqueueAutoPreAblum(DownOrUploadTask task) {
        // The contains check looks only at preLoadTasks, so a task equal to one in
        // done_preLoadTask still gets through.
        if (preLoadTasks.contains(task)) return;
        // A taskid of 0 marks a task not yet stored. The long id from insertTask is cast to int.
        if (task.taskid == 0)
            task.taskid = (int) DbHelp.getFilesDao().insertTask(task);
        if(!alltasks.contains(task))
            alltasks.add(task);
        taskMap.put(task.getReply(), task);

        if (task != null) {
            // When the reminder applies, the task is forced to state 6 and only listed, waiting
            // for the user to start it.
            if (NetWorkUtils.isShowReminderWifi()) {//wifi 提醒，直接加入任务。等待用户再次选择
                task.state = 6;
                preLoadTasks.add(task);
                return;
            }
            // Only a ready task (state 0) with a free slot is submitted; any other task waits for
            // promoteSyncPreTask or startAllTask. For example, three tasks in state 3 make
            // isPreloadFull true, so a fourth waits.
            if (!isPreloadFull() && task.state == 0) {
                preLoadTasks.add(task);//添加到进行中的集合
                getPreLoadExecutorService().execute(task);//添加到线程池开始上传
            } else {
                preLoadTasks.add(task);
            }
        }
    }


    /**
     * 添加备份上传任务
     *
     * @param task
     */
    public synchronized void addBackUpTask(DownOrUploadTask task) {
        // Backup uploads skip alltasks, taskMap and the Wi-Fi reminder; only this list and the
        // database are updated.
        if (backUpTask.contains(task)) return;

        if (task.taskid == 0)
            task.taskid = (int) DbHelp.getFilesDao().insertTask(task);

        // Clearing isPlayVideo makes finished treat the task as a transfer rather than only
        // calling its callback.
        task.isPlayVideo = false;
        if (task != null) {
            if (!isBackUpFull() && task.state == 0) {
                backUpTask.add(task);//添加到进行中的集合
                PNUtils.msg("backUpTask","11111");
                getBackUpExecutorService().execute(task);//添加到线程池开始上传
            } else {
                backUpTask.add(task);
            }
        }
    }

    /**
     * 添加备份下载任务
     *
     * @param task
     */
    public synchronized void addBackDownLoadTask(DownOrUploadTask task) {
        if (backDownLoadTask.contains(task)) return;


        if (task.taskid == 0)
            task.taskid = (int) DbHelp.getFilesDao().insertTask(task);

        task.isPlayVideo = false;
        if (task != null) {
            // A ready task with a free slot is marked state 3 before it is submitted, so
            // isBackDownloadFull counts it at once. Quick calls in a row therefore cannot overfill
            // the three slots.
            if (!isBackDownloadFull() && task.state == 0) {
                backDownLoadTask.add(task);//添加到进行中的集合
                PNUtils.msg("backDownLoadTask","11111");
                task.state = 3;
                getBackDownLoadExecutorService().execute(task);//添加到线程池开始下载
            } else {
                backDownLoadTask.add(task);
            }
        }
    }
    /**
     * 添加上传或下载任务
     *
     * @param task
     */
    public synchronized void addDownloadTask(DownOrUploadTask task) {
        // Start time used only by the log line at the end.
        long tga = System.currentTimeMillis();
        // A task already present in either the download or the upload list is ignored.
        if (downloadTaskList.contains(task) || uploadList.contains(task))
            return;
        task.isPlayVideo = false;
        if (task.taskid == 0)
            task.taskid = (int) DbHelp.getFilesDao().insertTask(task);
        if(!alltasks.contains(task))
            alltasks.add(task);
        taskMap.put(task.getReply(), task);

        if (task != null) {
            if (task.isDownload()) {//下载，放在下载列表进行，完成后移除
                // For downloads the reminder is checked here. The task is held in state 6 and only
                // listed until the user chooses.
                if (NetWorkUtils.isShowReminderWifi()) {//wifi 提醒，直接加入任务。等待用户再次选择
                    task.state = 6;
                    downloadTaskList.add(task);
                    return;
                } else if (!isDownloadFull() && task.state == 0) {//有剩余空间,并且是准备状态的可以加入线程池执行
                    downloadTaskList.add(task);//添加到进行中的集合
                    PNUtils.msg("downloadserce","11111");
                    getDownLoadExecutorService().execute(task);//添加到线程池开始下载
                }else{
                    downloadTaskList.add(task);
                }
            } else {  //上传，放在上传列表进行，完成后移除
                // For uploads the reminder is not checked. A task arriving already in state 6 is
                // only listed.
                if (task.state == 6) {//wifi 提醒，直接加入任务。等待用户再次选择
                    uploadList.add(task);
                    return;
                }
                // state is tested first, so isUploadFull, which may create the upload pool, runs
                // only for ready tasks.
                if (task.state == 0 && !isUploadFull()) {//有剩余空间,并且是准备状态的可以加入线程池执行
                    uploadList.add(task);//添加到进行中的集合
                    getUploadExecutorService().execute(task);//添加到线程池开始上传
                } else {
                    uploadList.add(task);
                }
            }
            Log.i("jason", "uploadFile: 上传起点 添加队列 " + (System.currentTimeMillis() - tga) + "----" + System.currentTimeMillis());
        }
    }

    /**
     * Pauses the pre-upload, upload and download lists, then closes their pools. Backup lists and
     * pools are left as they are.
     */
    public void stop() {

        pauseAllTask(false,1);
        pauseAllTask(false,0);
        pauseAllTask(true,0);

        shutdown();
    }

    public void createAblumDir() {
        // Creates the album root folder and one sub-folder per album on the first storage, via
        // PNUtils.newThread. Existence is checked in the local database. When every album folder
        // had to be created in this run, the full backup scan starts.
        PNUtils.newThread(() -> {
            // A one-element array lets the callbacks change the count, since a lambda may capture
            // only effectively final locals.
            int[] flag = {0};
            if (FileUtils.storageBeans != null && FileUtils.storageBeans.size() > 0) {
                if(DbHelp.getFilesDao().queryDirByDirAndName(""+UserUtils.getCurrentUser().getCustomer_id(),FileUtils.storageBeans.get(0).diskPath, "#lorvelix@20190731#").size()==0) {
                    // The root request's callback only logs; the loop below does not wait for it.
                    FileSystemServer.createDir("#lorvelix@20190731#", FileUtils.storageBeans.get(0).diskPath, 0, (status, code, name, path) -> {
                        if (code == 0) {
                            Log.e("createAblumDir", "createOk:/#lorvelix@20190731#");
                        }
                    });
                }else{
                    Log.e("createAblumDir", "exist:/#lorvelix@20190731#");
                }

                // The album list is loaded only when FileDataUtils.map is still empty.
                if (FileDataUtils.map.size() == 0)
                    FileDataUtils.getAblumList(PboxApplication.instance(), 1);
                Set<String> maxlist = FileDataUtils.map.keySet();
                if (maxlist.size() == 0) {
                    return;
                }

                for (String maxId : maxlist) {
                    // Checked on each pass, so losing the storage or the user mid-loop ends the
                    // work without the events below.
                    if(FileUtils.storageBeans.size()==0)
                        return;
                    if(UserUtils.getCurrentUser()==null)
                        return;
                    if(DbHelp.getFilesDao().queryDirByDirAndName(""+UserUtils.getCurrentUser().getCustomer_id(),FileUtils.storageBeans.get(0).diskPath+"/#lorvelix@20190731#", maxId.split("&")[1]).size()>0){
                        Log.e("createAblumDir", "exist:/#lorvelix@20190731#/"+maxId.split("&")[1]);
                    }else{
                    // The latch blocks until this folder's callback fires before the next album is
                    // handled. An interrupt is only printed, and the loop goes on.
                    CountDownLatch latch = new CountDownLatch(1);
                    FileSystemServer.createDir(maxId.split("&")[1], FileUtils.storageBeans.get(0).diskPath+"/#lorvelix@20190731#", 0, (status, code, name, path) -> {
                        if (code == 0)
                            Log.e("createAblumDir", "createOk:/#lorvelix@20190731#/"+maxId.split("&")[1]);
                        // Counts every callback whatever its code, so a failed create still
                        // counts.
                        flag[0]++;
                        latch.countDown();
                    });
                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Equal only when no album folder existed before this run. With three albums all
                // new, flag is 3 and the scan starts. With one already present, flag is 2 and it
                // does not start from here.
                if(flag[0]==maxlist.size()) {
                    PNUtils.msg("startPreCameraList:createAblumDir");
                    TaskManager.getInstance().startPreCameraList();
                }

                // Posted whenever at least one folder request got its callback.
                if(flag[0]>0)
                    LiveBus.postData("success",null);
            }
        });
    }

    public synchronized void finished(DownOrUploadTask task) {
        // Everything below runs inside a PNUtils.runOnUI callback, so the list moves happen there,
        // not at the call.
        PNUtils.runOnUI(0, ()->{
            // A task played as video only gets its completion callback and is never moved between
            // lists.
            if (task.isPlayVideo) {
                if (task.progressCallBack != null)
                    task.progressCallBack.onCompelete();
                return;
            }
            task.setState(2);
            if (task != null) {
                if (task.type == 1) {
                    if(task.preType==3){//备份下载
                        // Moving only when remove returns true means a second finished call for
                        // the same task adds nothing and promotes nothing.
                        if(!task.isPlayVideo&&backDownLoadTask.remove(task)){
                            backDownLoadFinishList.add(task);
                            if (task.progressCallBack != null) {
                                if (task.progressCallBack.adapter != null && task.progressCallBack.adapter.get() != null) {
                                    task.progressCallBack.adapter.get().notifyDataSetChanged();
                                }
                                task.progressCallBack.onCompelete();
                            }
                            promoteSyncBackDownLaodTask();//开启下一个备份下载任务
                        }
                    }
                    else {//下载完成的任务移到完成列表
                        // Any type 1 task whose preType is not 3 is treated as a normal download.
                        if(downloadTaskList.remove(task)){
                            downloadFinishList.add(task);
                            if (task.progressCallBack != null) {
                                if (task.progressCallBack.adapter != null && task.progressCallBack.adapter.get() != null) {
                                    task.progressCallBack.adapter.get().notifyDataSetChanged();
                                }
                                task.progressCallBack.onCompelete();
                            }
                            // Frees the slot just ended for the next ready download.
                            promoteDownLoadTask();//开启下一个下载任务
                        }
                    }
                } else {
                    // preType 0, 1 and 2 are checked separately. A task with another preType only
                    // gets state 2.
                    if(task.preType==0) { //上传
                        if (!task.isPlayVideo && uploadList.remove(task)) {
                            uploadFinishList.add(task);
                            if (task.progressCallBack != null) {
                                if (task.progressCallBack.adapter != null && task.progressCallBack.adapter.get() != null) {
                                    task.progressCallBack.adapter.get().notifyDataSetChanged();
                                }
                                task.progressCallBack.onCompelete();
                            }

                            promoteSyncUploadTask();//开启下一个上传任务
                        }
                    }

                    if(task.preType==1) { //预上传
                        if (!task.isPlayVideo && preLoadTasks.remove(task)) {
                            done_preLoadTask.add(task);
                            // Only pre-upload completion posts the prefile event, so list screens
                            // refresh their counts.
                            RxBus.getInstance().post(new MsgEvent("prefile"));//文件预上传任务改变
                            if (task.progressCallBack != null) {
                                if (task.progressCallBack.adapter != null && task.progressCallBack.adapter.get() != null) {
                                    task.progressCallBack.adapter.get().notifyDataSetChanged();
                                }
                                task.progressCallBack.onCompelete();
                            }

                            promoteSyncPreTask();//开启下一个预上传任务
                        }
                    }

                    if(task.preType==2) { //备份上传
                        if (!task.isPlayVideo && backUpTask.remove(task)) {
                            backUpFinishList.add(task);
                            if (task.progressCallBack != null) {
                                if (task.progressCallBack.adapter != null && task.progressCallBack.adapter.get() != null) {
                                    task.progressCallBack.adapter.get().notifyDataSetChanged();
                                }
                                task.progressCallBack.onCompelete();
                            }
                            promoteSyncBackUpTask();//开启下一个备份上传任务
                        }
                    }
                }
            }
        });
    }



    public synchronized void removeTask(List<DownOrUploadTask> tasks) {
        // Cancels and unlists the given tasks. Every non-null task also has its file pool freed
        // and is removed from both finished lists.
        for (DownOrUploadTask task : tasks) {
            if (task != null) {
                // Finished tasks (state 2) skip the cancel and promote steps but still reach the
                // clean-up below.
                if (task.getState() != 2) {//已完成的任务不需要取消
                    if (task.isDownload()) {//下载
                        downloadTaskList.remove(task);
                        if (task.getState() == 3)
                            PNUtils.cacheThread1(() -> task.cancel());
                        promoteDownLoadTask();//开启下一个下载任务
                    } else {//上传
                        // Only preType 0 and 1 are handled. Backup tasks keep their lists.
                        if(task.preType ==0 ) {
                            uploadList.remove(task);
                            if (task.getState() == 3)
                                PNUtils.cacheThread1(() -> task.cancel());
                            promoteSyncUploadTask();//开启下一个上传任务
                        }
                        if(task.preType ==1) {
                            preLoadTasks.remove(task);
                            if (task.getState() == 3)
                                PNUtils.cacheThread1(() -> task.cancel());
                            promoteSyncPreTask();//开启下一个预上传任务
                        }
                    }
                }
                // done_preLoadTask, alltasks, taskMap and the database are not changed here.
                PNUtils.freeFilePool(task.taskid);
                uploadFinishList.remove(task);
                downloadFinishList.remove(task);
            }
        }
    }

    /**
     * 开始任务，放置集合里面下载
     *
     * @param task
     */
    public synchronized void startTask(DownOrUploadTask task) {
        // Forces one task to run now, pausing another running task when three are already active.
        // For example, with three running uploads, starting a fourth pauses the first running one.
        List<DownOrUploadTask> tempList = new ArrayList<>();
        ExecutorService tempService = null;
        if (task.isDownload()) {
            tempList = downloadTaskList;
            tempService = getDownLoadExecutorService();
        } else {
            if(task.preType==0) {
                tempList = uploadList;
                tempService = getUploadExecutorService();
            }
            if(task.preType==1) {
                tempList = preLoadTasks;
                tempService = getPreLoadExecutorService();
            }
        }
        // Only the first state-3 task is paused, and only when the list already counts three
        // active tasks.
        for (DownOrUploadTask task1 : tempList) {
            if (task1.getState() == 3 && isTasksFull(tempList)) {
                task1.pause(false);
                break;
            }
        }

        ((ThreadPoolExecutor) tempService).getQueue().size();
        // The state is set before execute, so the full checks count this task straight away.
        task.state = 3;
        tempService.execute(task);
    }

    public synchronized boolean isUploadFull() {
        // Counts state 3 and 4 in uploadList, reporting full at the third.
        int index = 0;
        for (DownOrUploadTask task : uploadList) {
            if (task.getState() == 3 || task.getState() == 4) {
                index++;
                if (index == DOWNLOAD_MAX) {
                    return true;
                }
            }
        }
        // Also full when the pool already has three busy threads.
        // ThreadPoolExecutor.getActiveCount is an approximate count.
        ThreadPoolExecutor exor = (ThreadPoolExecutor) getUploadExecutorService();
        Log.e("UploadactiveCount",exor.getActiveCount()+"'");
        if(exor.getActiveCount() >= DOWNLOAD_MAX) return true;
        return false;
    }
    public synchronized boolean isPreloadFull() {
        // Same test for pre-uploads, with the list lock held while counting.
        synchronized (preLoadTasks) {
            int index = 0;
            for (DownOrUploadTask task : preLoadTasks) {
                if (task.getState() == 3 || task.getState() == 4) {
                    index++;
                    if (index == DOWNLOAD_MAX) {
                        return true;
                    }
                }
            }
        }
        ThreadPoolExecutor exor = (ThreadPoolExecutor) getPreLoadExecutorService();
        Log.e("PreloadactiveCount",exor.getActiveCount()+"'");
        if(exor.getActiveCount() >= DOWNLOAD_MAX) return true;
        return false;
    }

    public synchronized boolean isDownloadFull() {
        // Checks the pool first. Only state 3 is counted here, while the upload and pre-upload
        // checks also count state 4.
        ThreadPoolExecutor exor = (ThreadPoolExecutor) getDownLoadExecutorService();
        if(exor.getActiveCount() >= DOWNLOAD_MAX) return true;

        int index = 0;
        for (DownOrUploadTask task : downloadTaskList) {
            if (task.getState() == 3) {
                index++;
                if (index == DOWNLOAD_MAX) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized boolean isBackUpFull() {//备份上传
        // Backup upload version: busy pool threads first, then state-3 tasks.
        ThreadPoolExecutor exor = (ThreadPoolExecutor) getBackUpExecutorService();
        if(exor.getActiveCount() >= DOWNLOAD_MAX) return true;
        int index = 0;
        for (DownOrUploadTask task : backUpTask) {
            if (task.getState() == 3) {
                index++;
                if (index == DOWNLOAD_MAX) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized boolean isBackDownloadFull() {//备份下载
        // Backup download version: busy pool threads first, then state-3 tasks.
        ThreadPoolExecutor exor = (ThreadPoolExecutor) getBackDownLoadExecutorService();
        if(exor.getActiveCount() >= DOWNLOAD_MAX) return true;
        int index = 0;
        for (DownOrUploadTask task : backDownLoadTask) {
            if (task.getState() == 3) {
                index++;
                if (index == DOWNLOAD_MAX) {
                    return true;
                }
            }
        }
        return false;
    }
    // 判断进行中的任务是否已达到3个
    public boolean isTasksFull(List<DownOrUploadTask> tempList) {
        // Counts state 3 and 4 entries and returns true at the third. No pool is checked, and no
        // list lock is taken here.
        int index = 0;
        for (DownOrUploadTask task : tempList) {
            if (task.getState() == 3 || task.getState() == 4) {
                index++;
                if (index == DOWNLOAD_MAX) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateTaskState(DownOrUploadTask task, int state) {
        // Inside a PNUtils.fixThread2 callback: writes state 1, saves the task through updateTask,
        // then tells the listener.
        PNUtils.fixThread2(() -> {
            task.state = 1;
            DbHelp.getFilesDao().updateTask(task);
            if (task.taskStateListener != null) {
                task.taskStateListener.onState(task.state);
            }
        });
    }

    public void pauseTask(){
        // Pauses the download, pre-upload, upload and backup upload lists; backup downloads (type
        // 3) are left running.
        getInstance().pauseAllTask(true,0);
        getInstance().pauseAllTask(false,1);
        getInstance().pauseAllTask(false,0);
        getInstance().pauseAllTask(false,2);
    }

    public void startTask(){
        // Starts the same four lists pauseTask covers, leaving backup downloads as they are.
        getInstance().startAllTask(true,0);
        getInstance().startAllTask(false,1);
        getInstance().startAllTask(false,0);
        getInstance().startAllTask(false,2);
    }
    /**
     * startAllTask: 开始全部任务
     *
     * @param isDown
     */
    public synchronized void startAllTask(boolean isDown, int uploadType) {
        // Only the first three entries are set to state 3 and submitted, unless already queued.
        // Every later entry is
        // reset to state 0 to wait for a promote call. For example, with five tasks, indexes 0 to
        // 2 run and 3 to 4 wait. isCancel is cleared on all of them. An uploadType outside 0 to 3
        // leaves the list empty, so nothing happens.
        List<DownOrUploadTask> tempList = new ArrayList<>();
        ExecutorService tempService = null;
        if (isDown) {//下载
            tempList = downloadTaskList;
            tempService = getDownLoadExecutorService();
        } else {//上传
            if(uploadType==0) {
                tempList = uploadList;
                tempService = getUploadExecutorService();
            }
            if(uploadType==1) {
                tempList = preLoadTasks;
                tempService = getPreLoadExecutorService();
            }
            if(uploadType==2) {
                tempList = backUpTask;
                tempService = getBackUpExecutorService();
            }
            if(uploadType==3) {
                tempList = backDownLoadTask;
                tempService = getBackDownLoadExecutorService();
            }
        }
        for (int i = 0; i < tempList.size(); i++) {
            DownOrUploadTask task = tempList.get(i);
            if (i <= 2) {//前三个任务开始执行
                task.isCancel = false;
                task.state = 3;
                // Running tasks have left the queue, and tasks given through submit sit there
                // wrapped in a FutureTask. The check therefore skips only tasks queued through
                // execute and still waiting.
                if (!((ThreadPoolExecutor) tempService).getQueue().contains(task))
                    tempService.execute(task);
            } else {
                task.isCancel = false;
                task.state = 0;
            }

            // 回调，用于诊断按钮是否可以点击
            if (task.taskStateListener != null) {
                task.taskStateListener.onState(task.state);
            }
        }
    }

    /**
     * pauseAllTask: 暂停全部任务
     */
    public synchronized void pauseAllTask(boolean isDown, int uploadType) {
        // Picks one list like startAllTask; an uploadType outside 0 to 3 leaves an empty list, so
        // nothing happens.
        List<DownOrUploadTask> stopList = new ArrayList<>();
        if (isDown) {
            stopList = downloadTaskList;
        } else {
            if (uploadType == 0)
                stopList = uploadList;
            if (uploadType == 1)
                stopList = preLoadTasks;
            if (uploadType == 2)
                stopList = backUpTask;
            if (uploadType == 3)
                stopList = backDownLoadTask;
        }
        synchronized (stopList) {
            for (DownOrUploadTask task : stopList) {
                // Only active tasks (3 or 4) are paused. Every task, paused or not, is then queued
                // for updateTaskState, which later writes state 1 and saves it.
                if (task.getState() == 3 || task.getState() == 4)
                    task.pause(false);
                updateTaskState(task, 1);
            }
        }
    }

    public synchronized boolean isTaskAllPause(boolean isDown, int uploadType) {
        // True when no task in the chosen list is in state 3 or 4. An empty list, or an uploadType
        // outside 0 to 3, gives true.
        List<DownOrUploadTask> stopList = new ArrayList<>();
        if (isDown) {
            stopList = downloadTaskList;
        } else {
            if (uploadType == 0)
                stopList = uploadList;
            if (uploadType == 1)
                stopList = preLoadTasks;
            if (uploadType == 2)
                stopList = backUpTask;
            if (uploadType == 3)
                stopList = backDownLoadTask;
        }
        synchronized (stopList) {
            for (DownOrUploadTask task : stopList) {
                if (task.state == 3 || task.state == 4)
                    return false;
            }
            return true;
        }
    }

    //当任务完成/移除/报错/暂停后，结束任务，数量减1
    public synchronized void setLoadingCount(DownOrUploadTask downOrUploadTask) {
        // Downloads lower downLoadingCount, pre-uploads preLoadingCount and plain uploads
        // uploadingCount. Backup tasks change no counter.
        if(downOrUploadTask.isDownload()) {
            if (downLoadingCount > 0)
                downLoadingCount--;
        }else{
            if(downOrUploadTask.preType==1){
                if(preLoadingCount>0)
                    preLoadingCount--;
            }

            if(downOrUploadTask.preType==0){
                if(uploadingCount>0)
                    uploadingCount--;
            }

        }
    }

    //当任务完成/移除/报错/暂停后，提升一个等待中的task
    public synchronized void promoteTask(DownOrUploadTask downOrUploadTask) {
        // Tasks played as video never free a slot. Other tasks start one waiting task of their own
        // kind.
        if (downOrUploadTask.isPlayVideo) return;
            if(downOrUploadTask.isDownload()) {
                getInstance().promoteDownLoadTask();
            }else{
                if(downOrUploadTask.preType==1){
                    getInstance().promoteSyncPreTask();
                }

                if(downOrUploadTask.preType==0){
                    getInstance().promoteSyncUploadTask();
                }

            }
    }

    // 提升一个下载任务和一个上传任务
    public synchronized void promoteAlltask() {
        // Starts at most one download and one plain upload. Pre-upload and backup lists are not
        // touched.
        promoteDownLoadTask();
        promoteSyncUploadTask();
    }

    // 提升一个下载任务
    public synchronized void promoteDownLoadTask() {
          // When a slot is free, submits the first ready (state 0) download. The state is not
          // changed here.
          if(isDownloadFull())
              return;
        for (DownOrUploadTask task : downloadTaskList) {
            if (task.getState() == 0) {
                getDownLoadExecutorService().execute(task);
                return;
            }
        }
    }

    // 提升一个同步上传任务
    public synchronized void promoteSyncUploadTask() {
          if(isUploadFull())
              return;
        for (DownOrUploadTask task : uploadList) {
            Log.e("promoteSyncUploadTask", task.name+":"+task.state);
            if (task.getState() == 0) {
                Log.e("promoteSyncUploadTask", task.name+";进入队列");
                // submit wraps the task in a FutureTask, so an exception it throws is kept in the
                // Future that is discarded here.
                getUploadExecutorService().submit(task);
                return;
            }
        }
    }

    // 提升一个备份上传任务
    public synchronized void promoteSyncBackUpTask() {
        if(isBackUpFull())
            return;
        for (DownOrUploadTask task : backUpTask) {
            // First ready backup upload is submitted; its state is left to the task.
            if (task.getState() == 0) {//备份上传
                getBackUpExecutorService().execute(task);
                return;
            }
        }
    }

    // 提升一个备份下载任务
    public synchronized void promoteSyncBackDownLaodTask() {
        if(isBackDownloadFull())
            return;
        for (DownOrUploadTask task : backDownLoadTask) {
            if (task.getState() == 0) {//备份下载
                // State 3 is written before submitting, as in addBackDownLoadTask, so the next
                // full check counts it.
                task.state = 3;
                getBackDownLoadExecutorService().execute(task);
                return;
            }
        }
    }

    // 提升一个同步预上传任务
    public synchronized void promoteSyncPreTask() {
          if(isPreloadFull())
              return;
        for (DownOrUploadTask task : preLoadTasks) {
            // First ready pre-upload is submitted when a slot is free.
            if (task.getState() == 0) {//等待状态
                getPreLoadExecutorService().execute(task);
                return;
            }
        }
    }

    //列表已满时，暂停一个其它进行中的task
    public synchronized void promoteTaskPause(DownOrUploadTask downOrUploadTask) {
        // Pauses the first running task other than the given one, and only when that list already
        // has three active. preType values other than 0 and 1 give an empty list.
        List<DownOrUploadTask> tempTaskList = new ArrayList<>();
        if (downOrUploadTask.isDownload()) {
            tempTaskList = downloadTaskList;
        } else {
            if(downOrUploadTask.preType==0)
                tempTaskList = uploadList;
            if(downOrUploadTask.preType==1)
                tempTaskList = preLoadTasks;
        }

        for (DownOrUploadTask task1 : tempTaskList) {
            if (task1.getState() == 3 && task1 !=downOrUploadTask && isTasksFull(tempTaskList)) {
                task1.pause(false);
                break;
            }
        }
    }

    /**
     * All getters return the live lists. A caller looping over one must hold that list's lock.
     */
    public List<DownOrUploadTask> getDownloadTasks() {
        return downloadTaskList;
    }

    public List<DownOrUploadTask> getDone_downloadTasks() {
        return downloadFinishList;
    }

    public List<DownOrUploadTask> getUploadTasks() {
        return uploadList;
    }

    public List<DownOrUploadTask> getDone_uploadTasks() {
        return uploadFinishList;
    }

    public List<DownOrUploadTask> getDone_preFileTasks() {
        return done_preLoadTask;
    }

    public List<DownOrUploadTask> getPreFileTasks() {
        return preLoadTasks;
    }

    public List<DownOrUploadTask> getAlltasks() {
        return alltasks;
    }

    public void clearBackUpTask() {
        // Empties both backup upload lists without cancelling running tasks.
        backUpTask.clear();
        backUpFinishList.clear();
    }
    public void clearBackDownLoadTask() {
        // Empties both backup download lists without cancelling running tasks.
        backDownLoadTask.clear();
        backDownLoadFinishList.clear();
    }
    public synchronized void cancelAll() {
        // Cancels only tasks in state 3 in the download, upload and pre-upload lists. Tasks stay
        // listed, and backup lists are not touched.
        synchronized (downloadTaskList) {
            for (DownOrUploadTask task : downloadTaskList)
                if (task.getState() == 3)
                    task.cancel();
        }
        synchronized (uploadList) {
            for (DownOrUploadTask task : uploadList)
                if (task.getState() == 3)
                    task.cancel();
        }
        synchronized (preLoadTasks) {
            for (DownOrUploadTask task : preLoadTasks)
                if (task.getState() == 3)
                    task.cancel();
        }
    }


    /**
     * resetTask: 重试任务
     */
    public synchronized boolean resetTask(DownOrUploadTask task) {
        // Returns false and leaves the task as it is when the storage check fails. Otherwise
        // progress is reset to the start and the task is passed to up().
        if (FileUtils.setAvaiableStorageByTask(task)) {
            task.state = 0;
            task.parts = 0;
            task.isEnd = false;
            task.start = 0;
            task.postion = 0;
            task.imageBean.isEnd = false;  //上次任务未完成时，首帧，尾帧未发送成功时需要重置
            // A new array of sum zero bytes, one per part, so every part counts as not yet sent.
            task.recordParts = new byte[task.sum];
            task.imageBean.isStart = false;
            task.up();
            return true;
        } else
            return false;
    }

    /**
     * Two groups over the live lists: "up" for pending uploads and "done" for finished ones.
     */
    public List<GroupEntity> getUpGroupTask() {
        List<GroupEntity> groupEntities = new ArrayList<>();
        groupEntities.add(new GroupEntity("up", "123", TaskManager.getInstance().getUploadTasks()));
        groupEntities.add(new GroupEntity("done", "123", TaskManager.getInstance().getDone_uploadTasks()));
        return groupEntities;
    }

    /**
     * Same two groups built from the pre-upload lists.
     */
    public List<GroupEntity> getPreUpGroupTask() {
        List<GroupEntity> groupEntities = new ArrayList<>();
        groupEntities.add(new GroupEntity("up", "123", TaskManager.getInstance().getPreFileTasks()));
        groupEntities.add(new GroupEntity("done", "123", TaskManager.getInstance().getDone_preFileTasks()));
        return groupEntities;
    }

    /**
     * Same two groups built from the download lists.
     */
    public List<GroupEntity> getDownLoadGroupTask() {
        List<GroupEntity> groupEntities = new ArrayList<>();
        groupEntities.add(new GroupEntity("up", "123", TaskManager.getInstance().getDownloadTasks()));
        groupEntities.add(new GroupEntity("done", "123", TaskManager.getInstance().getDone_downloadTasks()));
        return groupEntities;
    }
}
