/*
 * Keeps one shared registry of upload, download and preload (album backup) transfer tasks for the
 * current user and device, and hands them out so that at most three of each kind are in flight.
 * The constructor loads done and pending tasks from the database on a background thread, indexes
 * them by reply id in taskMap, then runs startPreCameraList, which queues files from enabled
 * albums through addToPreFile and addDownloadTask. Callers pull work with getUploadTask,
 * getDownloadTask or getPreTask; upload and preload tasks are encrypted to a file the first time
 * they are pulled. The in-flight lists tasks, downtasks and preTask also serve as locks, and
 * removeTask, removePreTask and removePreCameraList take tasks back out.
 */
package com.tc.pbox.upload.old;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManagerThread;
import com.tc.pbox.upload.filemanager.FileConstant;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.utils.PNUtils;

public class TaskManager {
    /**
     * Tasks started directly by addChuanShuTask, outside the queues; the constructor assigns a
     * fresh list again.
     */
    public List<DownOrUploadTask> extraTask = new ArrayList<>();



    /**
     * addChuanShuTask and stop call into this without a null check, so it has to be set before
     * either is used.
     */
    TaskManagerThread taskManagerThread;
    private static TaskManager downloadTaskManager;


    /**
     * Synchronized so only one instance is built; building it starts the background database load,
     * so the lists may still be empty right after this returns.
     */
    public static synchronized TaskManager getInstance() {

        if (downloadTaskManager == null) {
            PNUtils.msg("preLoadTasksInstance");
            downloadTaskManager = new TaskManager();
        }
        return downloadTaskManager;
    }

    /**
     * Drops the shared reference only; the next getInstance builds a new manager and reloads
     * everything from the database for whatever user and device are current then.
     */
    public static void free() {
        downloadTaskManager = null;
    }

    private Set<Integer> taskIdSet;
    /**
     * Index by reply id used by getTaskByReply; a later put with the same reply replaces the
     * earlier task.
     */
    private Map<Long,DownOrUploadTask> taskMap;
    /**
     * Holds the done and pending upload and download tasks read from the database, plus every task
     * later passed through addDownloadTask1, including preload and play-video tasks.
     */
    private LinkedList<DownOrUploadTask> alltasks;
    private List<DownOrUploadTask> uploadTasks;
    /**
     * Pending preload tasks; getPreTask draws from this list in order.
     */
    private List<DownOrUploadTask> preLoadTasks;
    private List<DownOrUploadTask> done_preLoadTask;
    private List<DownOrUploadTask> downloadTasks;
    private List<DownOrUploadTask> done_downloadTasks;
    private List<DownOrUploadTask> done_uploadTasks;

    /**
     * Every collection is assigned in the constructor before the cacheThread callback, which fills
     * them from the database.
     */
    private TaskManager() {
        // tasks is declared further down but must exist before the background load and any
        // addDownloadTask1 call, which locks on it.
        tasks = new LinkedList<>();
        taskIdSet = new HashSet<>();
        alltasks = new LinkedList<>();
        uploadTasks = new ArrayList<>();
        downloadTasks = new ArrayList<>();
        taskMap = new HashMap<>();
        done_downloadTasks = new ArrayList<>();
        done_uploadTasks = new ArrayList<>();
        extraTask = new ArrayList<>();
        preLoadTasks = new ArrayList<>();
        done_preLoadTask = new ArrayList<>();
        // The database reads run off the calling thread; in the upload queries the 0 or 1 argument
        // decides whether the rows feed the regular upload lists or the preload lists.
        PNUtils.cacheThread(() -> {
            PNUtils.msg("preLoadTasksInstance1");
            PNUtils.msg("preLoadTasksInstance2");
            done_downloadTasks.addAll(DbHelp.getFilesDao().queryDownloadDoneTask(UserUtils.getCurrentUser().getCustomer_id() + "", UserUtils.getCurrentDevice().getDevice_id(), FileConstant.UPLOAD_TYPE));
            alltasks.addAll(done_downloadTasks);
            done_uploadTasks.addAll(DbHelp.getFilesDao().queryUpDoneTask(UserUtils.getCurrentUser().getCustomer_id() + "", UserUtils.getCurrentDevice().getDevice_id(),0, FileConstant.UPLOAD_TYPE));
            alltasks.addAll(done_uploadTasks);
            PNUtils.msg("preLoadTasksInstance3");
            uploadTasks.addAll(DbHelp.getFilesDao().queryUpingTask(UserUtils.getCurrentUser().getCustomer_id() + "", UserUtils.getCurrentDevice().getDevice_id(),0, FileConstant.UPLOAD_TYPE));
            alltasks.addAll(uploadTasks);
            downloadTasks.addAll(DbHelp.getFilesDao().queryDowningTask(UserUtils.getCurrentUser().getCustomer_id() + "", UserUtils.getCurrentDevice().getDevice_id()));
            alltasks.addAll(downloadTasks);
            done_preLoadTask.addAll(DbHelp.getFilesDao().queryUpDoneTask(UserUtils.getCurrentUser().getCustomer_id() + "", UserUtils.getCurrentDevice().getDevice_id(),1, FileConstant.UPLOAD_TYPE));
            PNUtils.msg("preLoadTasksInstance4");
            preLoadTasks.addAll(DbHelp.getFilesDao().queryUpingTask(UserUtils.getCurrentUser().getCustomer_id() + "", UserUtils.getCurrentDevice().getDevice_id(),1, FileConstant.UPLOAD_TYPE));
            PNUtils.msg("preLoadTasksTaskManager:" + preLoadTasks.size());
            // Preload tasks are indexed after alltasks, so a preload task sharing a reply id with
            // another task wins; done preload tasks are not indexed at all.
            for (DownOrUploadTask downOrUploadTask : alltasks) {
                taskMap.put(downOrUploadTask.getReply(),downOrUploadTask);
            }
            for (DownOrUploadTask downOrUploadTask : preLoadTasks) {
                taskMap.put(downOrUploadTask.getReply(),downOrUploadTask);
            }
            // Album scanning starts only after the lists are filled, so the done-list checks in
            // addDownloadTask1 see the stored state.
            startPreCameraList();
        });

    }
    /**
     * In-flight downloads, capped at three by getDownloadTask and used as its lock.
     */
    public ArrayList<DownOrUploadTask> downtasks = new ArrayList<>();
    /**
     * On the main thread the work is moved to a background thread, because addDownloadTask1
     * queries and writes the database; otherwise it runs inline on the caller's thread.
     */
    public void addDownloadTask(DownOrUploadTask task) {
        if (PNUtils.isRunOnMainThread()) {
            PNUtils.cacheThread(() -> addDownloadTask1(task));
        } else {
            addDownloadTask1(task);
        }

    }
    /**
     * Registers a task and files it into the pending list for its kind, reconciling it against the
     * done lists so finished work is not queued again.
     */
    public synchronized void addDownloadTask1(DownOrUploadTask task) {
        if (task == null) {
            return;
        }
        PNUtils.isRunOnMainThread();
        // A preload task is dropped when the database already holds any task with the same
        // local_id, preload type and device, so repeated album scans do not create duplicates.
        if (task.preType == 1) {
            List<DownOrUploadTask> tasksByLocalId = DbHelp.getFilesDao().queryTasksByLocalId(task.local_id,task.preType,UserUtils.getCurrentDevice().getDevice_id());
            if (tasksByLocalId.size()>0){
                return;
            }
        }
        synchronized (tasks) {
            // New tasks get their id from the database insert; play-video tasks are never stored
            // and keep id 0.
            if (task.taskid == 0&&!task.isPlayVideo) {
                task.taskid = (int) DbHelp.getFilesDao().insertTask(task);
            }
            // A task already uploading is not registered again; contains relies on
            // DownOrUploadTask's equals.
            if (tasks.contains(task)) {
                return;
            }
            if (!alltasks.contains(task)){
                alltasks.add(task);
            }
            taskMap.put(task.getReply(),task);
            Logger.d( "\u52a0\u5165\u4efb\u52a1:" + task.getReply());
            // Play-video tasks are only registered in alltasks and taskMap and never enter a
            // pending list.
            if (task.isPlayVideo) {
                return;
            }
            // Only preload uploads (type 0) that are not in state 2 join preLoadTasks; state 2 is
            // the value this class writes when a task is found in a done list.
            if (task.preType == 1) {
                if (task.getType() == 0 && task.state != 2 && !preLoadTasks.contains(task)) {
                    preLoadTasks.add(task);
                }
            }

            // If the same task is already in the done preload list, it leaves the pending list and
            // state 2 is saved to the database.
            if (task.preType == 1 && preLoadTasks.contains(task)) {
                if (done_preLoadTask.contains(task)) {
                    preLoadTasks.remove(task);
                    task.setState(2);
                    DbHelp.getFilesDao().updateTask(task);
                }
            }
            // Preload tasks stop here, so they never reach uploadTasks or downloadTasks.
            if (task.preType == 1) {
                return;
            }
            // Type 1 is queued as a download and type 0 as an upload, each only once and only when
            // not in state 2.
            if (task.getType() == 1 && task.state != 2 && !downloadTasks.contains(task)) {
                downloadTasks.add(task);
            }
            if (task.getType() == 0 && task.state != 2 && !uploadTasks.contains(task)) {
                uploadTasks.add(task);
            }
            // Same reconciliation as for preload tasks: a task also found among finished downloads
            // or uploads is removed from pending and saved with state 2.
            if (downloadTasks.contains(task)) {
                if (done_downloadTasks.contains(task)) {
                    downloadTasks.remove(task);
                    task.setState(2);
                    DbHelp.getFilesDao().updateTask(task);
                }
            }
            if (uploadTasks.contains(task)) {
                if (done_uploadTasks.contains(task)) {
                    uploadTasks.remove(task);
                    task.setState(2);
                    DbHelp.getFilesDao().updateTask(task);
                }
            }
        }
    }

    public void addToTask(Context context, List<AblumImageBean> list) {

    }
    public void startTheard() {
    }

    /**
     * In-flight uploads, capped at three by getUploadTask and used as the lock for it and for
     * addDownloadTask1.
     */
    public LinkedList<DownOrUploadTask> tasks;

    /**
     * Scans uploadTasks in order and returns the first usable task, or null when three are already
     * in flight, none qualifies, or encryption fails. For example, with A in flight and
     * uploadTasks holding [A, B], A is skipped and B is encrypted if needed, added and returned,
     * leaving two in flight. Encryption runs while holding the tasks lock, so addDownloadTask1 and
     * removePreCameraList wait for it.
     */
    public DownOrUploadTask getUploadTask() {
        if (tasks == null) {
            return null;
        }
        synchronized (tasks) {
            DownOrUploadTask encoding = null;
            try {
                if (tasks.size() < 3) {
                    for (DownOrUploadTask task : uploadTasks) {
                        if (tasks.size() == 0) {
                            if (task.state != 1 && task.state != 5){
                                // A task with no encoded path is encrypted now: state 4 and
                                // progress 0 while encrypting, output named from title and
                                // local_id in FileUtils.getEncodePath, and an empty result thrown
                                // as a failure.
                                if (TextUtils.isEmpty(task.imageBean.getEnCodeFilePath())){
                                    encoding = task;
                                    task.state = 4;
                                    task.progress.postValue(0);
                                    task.imageBean.file = new File(EncryptorPbox.instance().encodeFile(task.imageBean.get_data(),task.imageBean.getTitle()+"-"+task.imageBean.local_id, FileUtils.getEncodePath()));
                                    if (task.imageBean.file.length() == 0) {
                                        throw new IllegalStateException();
                                    }
                                    // The upload size is the encrypted file's length, set before
                                    // initIsNeedPart; storing the encoded path lets later pulls
                                    // skip encryption, and state 3 marks it ready.
                                    task.size = task.imageBean.file.length();
                                    task.initIsNeedPart();
                                    task.imageBean.setEnCodeFilePath(task.imageBean.file.getPath());
                                    task.state = 3;
                                }
                                Logger.d( "\u4e0b\u8f7d\u7ba1\u7406\u5668\u589e\u52a0\u4e0b\u8f7d\u4efb\u52a1\uff1a\u53d6\u51fa\u4efb\u52a1:" + task.getName());
                                tasks.add(task);
                            }
                            // A task in state 1, or 5 after a failed encoding, is returned but not
                            // added to tasks, so it does not count toward the limit of 3.
                            return task;
                        }
                        if (tasks.size() == 3) {
                            return null;
                        } else {
                            // Once something is in flight, tasks already in flight or flagged
                            // deleted are skipped and the scan moves on.
                            if (tasks.contains(task) || task.isDelete) {
                                continue;
                            }
                            if (task.state != 1 && task.state != 5) {
                                if (TextUtils.isEmpty(task.imageBean.getEnCodeFilePath())){
                                    encoding = task;
                                    task.state = 4;
                                    task.progress.postValue(0);
                                    task.imageBean.file = new File(EncryptorPbox.instance().encodeFile(task.imageBean.get_data(),task.imageBean.getTitle()+"-"+task.imageBean.local_id, FileUtils.getEncodePath()));
                                    if (task.imageBean.file.length() == 0) {
                                        throw new IllegalStateException();
                                    }
                                    task.size = task.imageBean.file.length();
                                    task.initIsNeedPart();
                                    task.imageBean.setEnCodeFilePath(task.imageBean.file.getPath());
                                    task.state = 3;
                                }
                                Logger.d( "\u4e0b\u8f7d\u7ba1\u7406\u5668\u589e\u52a0\u4e0b\u8f7d\u4efb\u52a1\uff1a\u53d6\u51fa\u4efb\u52a1:" + task.getName());
                                tasks.add(task);
                            }
                            return task;
                        }
                    }

                    return null;
                }
            } catch (Exception e) {
                // The task whose encoding failed is marked failed, so it is not encoded again.
                if (encoding != null) {
                    encoding.erro = "加密失败";
                    encoding.state = 5;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Like getUploadTask but with no encryption step: the chosen download is set to state 3 and
     * added to downtasks; any exception yields null.
     */
    public DownOrUploadTask getDownloadTask() {
        if (downtasks == null) {
            return null;
        }
        synchronized (downtasks) {
            try {
                if (downtasks.size() < 3) {
                    for (DownOrUploadTask task : downloadTasks) {
                        if (downtasks.size() == 0) {

                            task.state = 3;
                            Logger.d( "\u4e0b\u8f7d\u7ba1\u7406\u5668\u589e\u52a0\u4e0b\u8f7d\u4efb\u52a1\uff1a\u53d6\u51fa\u4efb\u52a1:" + task.getName());
                            downtasks.add(task);
                            return task;
                        }
                        if (downtasks.size() == 3) {
                            return null;
                        } else {
                            if (downtasks.contains(task) || task.isDelete) {
                                continue;
                            }

                            task.state = 3;
                            Logger.d( "\u4e0b\u8f7d\u7ba1\u7406\u5668\u589e\u52a0\u4e0b\u8f7d\u4efb\u52a1\uff1a\u53d6\u51fa\u4efb\u52a1:" + task.getName());
                            downtasks.add(task);
                            return task;
                        }
                    }

                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }


    /**
     * True if any pending preload task is in state 3; the whole list is scanned.
     */
    public boolean preTaskIsPlaying() {
        boolean flag = false;
        for (DownOrUploadTask downOrUploadTask : preLoadTasks) {
            if (downOrUploadTask.state == 3){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Changes only the preload tasks currently in flight, not those still waiting in preLoadTasks.
     */
    public void setPretaskState(int state) {
        for (DownOrUploadTask ptask : preTask){
            ptask.state = state;
        }
    }

    /**
     * In-flight preload tasks, capped at three by getPreTask and used as its lock;
     * removePreCameraList also takes this lock after tasks.
     */
    public ArrayList<DownOrUploadTask> preTask = new ArrayList<>();
    /**
     * Works like getUploadTask over preLoadTasks, except a task's state 1 or 5 does not exclude
     * it, so each returned task is added to preTask. A task whose encryption fails stays in
     * preLoadTasks with state 5.
     */
    public DownOrUploadTask getPreTask() {
        if (preTask == null) {
            return null;
        }
        synchronized (preTask) {
            DownOrUploadTask encoding = null;
            try {
                if (preTask.size() < 3) {
                    for (DownOrUploadTask task : preLoadTasks) {
                        if (preTask.size() == 0) {
                            if (TextUtils.isEmpty(task.imageBean.getEnCodeFilePath())){
                                encoding = task;
                                task.state = 4;
                                task.progress.postValue(0);
                                task.imageBean.file = new File(EncryptorPbox.instance().encodeFile(task.imageBean.get_data(),task.imageBean.getTitle()+"-"+task.imageBean.local_id, FileUtils.getEncodePath()));
                                if (task.imageBean.file.length() == 0) {
                                    throw new IllegalStateException();
                                }
                                task.size = task.imageBean.file.length();
                                task.initIsNeedPart();
                                task.imageBean.setEnCodeFilePath(task.imageBean.file.getPath());
                                task.state = 3;
                            }

                            Logger.d( "\u4e0b\u8f7d\u7ba1\u7406\u5668\u589e\u52a0\u4e0b\u8f7d\u4efb\u52a1\uff1a\u53d6\u51fa\u4efb\u52a1:" + task.getName());
                            preTask.add(task);
                            return task;
                        }
                        if (preTask.size() == 3) {
                            return null;
                        } else {
                            if (preTask.contains(task) || task.isDelete) {
                                continue;
                            }else {
                                if (TextUtils.isEmpty(task.imageBean.getEnCodeFilePath())){
                                    encoding = task;
                                    task.state = 4;
                                    task.progress.postValue(0);
                                    task.imageBean.file = new File(EncryptorPbox.instance().encodeFile(task.imageBean.get_data(),task.imageBean.getTitle()+"-"+task.imageBean.local_id, FileUtils.getEncodePath()));
                                    if (task.imageBean.file.length() == 0) {
                                        throw new IllegalStateException();
                                    }
                                    task.size = task.imageBean.file.length();
                                    task.initIsNeedPart();
                                    task.imageBean.setEnCodeFilePath(task.imageBean.file.getPath());
                                    task.state = 3;
                                }
                                Logger.d( "\u4e0b\u8f7d\u7ba1\u7406\u5668\u589e\u52a0\u4e0b\u8f7d\u4efb\u52a1\uff1a\u53d6\u51fa\u4efb\u52a1:" + task.getName());
                                preTask.add(task);
                                return task;
                            }

                        }
                    }

                    return null;
                }
            } catch (Exception e) {
                // The task whose encoding failed is marked failed instead of being left encoding.
                if (encoding != null) {
                    encoding.erro = "加密失败";
                    encoding.state = 5;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns null for an unknown reply id or one already removed by removeTask or removePreTask.
     */
    public DownOrUploadTask getTaskByReply(long reply) {
        return taskMap.get(reply);
    }

    /**
     * These getters hand out the live lists, so a caller's changes alter the manager's queues
     * directly.
     */
    public List<DownOrUploadTask> getUploadTasks() {
        return uploadTasks;
    }

    public List<DownOrUploadTask> getPreFileTasks() {
        return preLoadTasks;
    }

    public List<DownOrUploadTask> getDownloadTasks() {
        return downloadTasks;
    }

    public List<DownOrUploadTask> getDone_downloadTasks() {
        return done_downloadTasks;
    }

    public List<DownOrUploadTask> getDone_uploadTasks() {
        return done_uploadTasks;
    }

    public List<DownOrUploadTask> getDone_preFileTasks() {
        return done_preLoadTask;
    }

    /**
     * The task goes straight to taskManagerThread in state 3 without passing the queues or the
     * database; it is only recorded in extraTask and taskMap.
     */
    public void addChuanShuTask(DownOrUploadTask task) {
        extraTask.add(task);
        taskMap.put(task.reply,task);
        task.state = 3;
        taskManagerThread.addTask(task);
    }

    /**
     * Each album entry becomes a preload upload task in state 4 carrying the entry's local_id,
     * then goes through addDownloadTask so the database duplicate check applies.
     */
    public void addToPreFile(List<AblumImageBean> list) {
        for (AblumImageBean bean : list) {
            DownOrUploadTask downOrUploadTask = new DownOrUploadTask(bean);
            downOrUploadTask.local_id = bean.local_id;
            downOrUploadTask.preType = 1;
            downOrUploadTask.state = 4;
            addDownloadTask(downOrUploadTask);
        }
    }
    public static Map<String, List<DownOrUploadTask>> preMap = new HashMap<>();
    /**
     * On a background thread, removes every preload task whose local_id matches an entry of the
     * album list stored under preKey, from both the pending and in-flight lists, then deletes the
     * removed tasks from the database. In-flight tasks are taken only when not in state 2 and get
     * isEnd set. Locks are taken as tasks then preTask.
     */
    public void removePreCameraList(String preKey) {
        PNUtils.cacheThread(() -> {
            List<AblumImageBean> list1 = FileDataUtils.map.get(preKey);
            List<DownOrUploadTask> removeList = new ArrayList<>();
            synchronized (tasks) {
                synchronized (preTask) {
                    for (Iterator<DownOrUploadTask> iterator = preLoadTasks.iterator(); iterator.hasNext(); ) {
                        DownOrUploadTask next = iterator.next();
                        for (AblumImageBean bean : list1) {
                            if (next.local_id == bean.local_id) {
                                iterator.remove();
                                removeList.add(next);
                            }
                        }
                    }
                    for (Iterator<DownOrUploadTask> iterator = preTask.iterator(); iterator.hasNext(); ) {
                        DownOrUploadTask next = iterator.next();
                        for (AblumImageBean bean : list1) {
                            if (next.local_id == bean.local_id&&next.state!=2) {
                                iterator.remove();
                                next.isEnd = true;
                                removeList.add(next);
                            }
                        }
                    }
                }
            }
            // A task removed from both lists appears twice in removeList; the deleted row count is
            // only logged.
            if (removeList.size()>0){
                Log.e("remove","\u76f8\u518c\u79fb\u9664:"+DbHelp.getFilesDao().deleteTask(removeList));
            }
        });
    }


    /**
     * Starts album backup on a background thread: it returns early unless a non-empty backup
     * setting exists for this device and customer, and unless the customer's stored preDeviceId
     * equals the current device id.
     */
    public void startPreCameraList() {
        NetWorkUtils.isShowNetDialog(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                return false;
            }
        });
        PNUtils.cacheThread(() -> {

            boolean isAutoBackup = TextUtils.isEmpty(AppSpUtils.getInstance().getSP(UserUtils.getCurrentDevice().getDevice_id() + "-" + UserUtils.getCurrentUser().getCustomer_id() + "-isAutoBackUp"));
            if (isAutoBackup) {
                return;
            }
            //如果当前的相册配置和数据库存储的不一样,不开启任务
            if (!AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id() + "preDeviceId").equals(UserUtils.getCurrentDevice().getDevice_id())){
                return;
            }
            // Fills FileDataUtils.map with album lists keyed by album; an album is handled only
            // when its customer-and-key setting is non-empty.
            FileDataUtils.getAblumList(PboxApplication.instance(), 1);
            for (String key : FileDataUtils.map.keySet()) {
                boolean isopen = TextUtils.isEmpty(AppSpUtils.getInstance().getSP(UserUtils.getCurrentUser().getCustomer_id() + "|" + key));
                if (isopen) {
                    //未开启
                } else {

                    List<AblumImageBean> value = FileDataUtils.map.get(key);
                    // Entries whose file no longer exists are removed from the list held in
                    // FileDataUtils.map itself. The destination folder uses the second
                    // '&'-separated part of the key, so a key like "a&Camera" gives a folder
                    // ending in "/Camera".
                    for (Iterator<AblumImageBean> iterator = value.iterator();iterator.hasNext();) {
                        AblumImageBean ablumImageBean = iterator.next();
                        File file = new File(ablumImageBean.get_data());
                        ablumImageBean.setDest_dir("/#lorvelix@20190731#/" + key.split("&")[1]);
                        if (!file.exists()) {
                            iterator.remove();
                        }
                    }
                    addToPreFile(value);
                    //预加载文件夹
                }
            }
            // After queueing, pending preload tasks in state 1 are moved to state 3, the same
            // value preTaskIsPlaying looks for.
            for (DownOrUploadTask preFileTask : getPreFileTasks()) {
                if (preFileTask.state == 1) {
                    preFileTask.state = 3;
                }
            }
            PNUtils.msg("preLoadTasks:" + preLoadTasks.size());

        });
    }

    /**
     * Only sets the stop flag on the worker thread; the task lists are left as they are.
     */
    public void stop() {
        taskManagerThread.setStop(true);
    }

    public LinkedList<DownOrUploadTask> getAlltasks() {
        return alltasks;
    }

    /**
     * Unregisters each task and removes it from the pending lists; a task already started
     * (futureTask set) is also flagged deleted and ended, taken out of both in-flight lists and
     * cancelled with interruption. Done lists and database rows are not changed here.
     */
    public void removeTask(List<DownOrUploadTask> tasks) {
        for (DownOrUploadTask task:tasks){
            taskMap.remove(task.getReply());
            alltasks.remove(task);
            if (task.futureTask!=null){
                task.isDelete = true;
                task.isEnd = true;
                this.tasks.remove(task);
                downtasks.remove(task);
                task.futureTask.cancel(true);
            }
            if (uploadTasks.contains(task)) {
                uploadTasks.remove(task);
            }
            if (downloadTasks.contains(task)) {
                downloadTasks.remove(task);
            }

        }
    }

    /**
     * Same as removeTask for preload tasks, using preTask and preLoadTasks.
     */
    public void removePreTask(List<DownOrUploadTask> tasks) {
        for (DownOrUploadTask task:tasks){
            taskMap.remove(task.getReply());
            alltasks.remove(task);
            if (task.futureTask!=null){
                task.isDelete = true;
                task.isEnd = true;
                preTask.remove(task);
                task.futureTask.cancel(true);
            }
            if (preLoadTasks.contains(task)) {
                preLoadTasks.remove(task);
            }

        }
    }

    /**
     * Posts an event with no source tag.
     */
    protected void postData(
            Object eventCode,
            Object eventData
    ) {
        postData(eventCode, null, eventData);
    }

    /**
     * Forwards the event to the shared LiveBus instance.
     */
    protected void postData(
            Object eventCode,
            String sourceTag,
            Object eventData
    ) {
        LiveBus.getDefault().postEvent(eventCode, sourceTag, eventData);
    }
}
