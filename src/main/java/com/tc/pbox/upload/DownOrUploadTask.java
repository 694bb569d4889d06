/*
 * A Room entity for the "tasks" table that is also the Runnable for one file transfer: an upload
 * from the phone's media (type 0) or a download (type 1). The constructors set the size, a fresh
 * reply key and a chunk plan: sum parts of len bytes, a last part of lastLen bytes, and a
 * recordParts byte array with one slot per part. run() resets the slots and passes the task to a
 * processor chosen by destType. The transfer then goes through up(), which queues pending slots on
 * thread pools, and upPart(i), which fills the embedded bean for one part and calls BoxFileServer.
 * setParts() counts finished parts and marks the task complete when the count reaches sum.
 */
package com.tc.pbox.upload;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.orhanobut.logger.Logger;
import com.tc.lib_com.utils.CloneUtils;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.cloud.data.BoxFileServer;
import com.tc.pbox.moudel.cloud.data.ControllFileRepository;
import com.tc.pbox.upload.filemanager.DownLoadFileHelp;
import com.tc.pbox.upload.filemanager.FileCallBack;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.UserUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;

/**
 * 数据库放列表数据
 */
@Entity(tableName = "tasks")
public class DownOrUploadTask implements Runnable {
    /**
     * Holds the chunk plan for uploads: upPart reads and updates it for every type other than 1,
     * and initIsNeedPart copies sum, len and lastLen into it.
     */
    @Embedded(prefix = "img_")
    public AblumImageBean imageBean;

    /**
     * Used by downloads. The constructors store a clone of the caller's bean, so later edits to
     * the caller's copy do not reach this task.
     */
    @Embedded(prefix = "sqlfile_")
    public SqlFileBean sqlFileBean;

    @Ignore
    public CountDownLatch controller;

    /**
     * Room assigns this key on insert. pause() also uses it to free the file pool for this task.
     */
    @PrimaryKey(autoGenerate = true)
    public int taskid;//任务ID

    @Ignore
    public long startTime;//传输文件启动时间
    @Ignore
    public long endTime;//传输文件结束时间

    @Ignore
    public int speed;//传输文件速度

    @Ignore
    public int curProgress;
    @Ignore
    public int sumProgress;

    public int local_id;//本地资源id

    public String create_time;//任务创建时间

    /**
     * This initializer runs in every constructor, so a new task records the user who is current at
     * creation time.
     */
    public String userid = "" + UserUtils.getCurrentUser().getCustomer_id();//任务创建者

    /**
     * Set to an empty string when no device is currently selected.
     */
    public String boxDeviceId = UserUtils.getCurrentDevice() == null ? "" : UserUtils.getCurrentDevice().getDevice_id();//盒子设备id

    @Ignore
    public int priority;//任务优先级

    public int type;//0->上传，1->下载

    public int destType;//文件空间分区 文件对于服务器
    public int preType;//文件原始空间分区 文件在本地手机上位置
    public long size;//大小

    public long doneTime;//完成时间

    public long realSize;//真实大小

    public String erro;//上传或下载错误信息

    public String img_url;//本地文件路径

    @Ignore
    public FutureTask futureTask;//阻塞任务

    @Ignore
    public boolean isCheck;

    public volatile int recordState;
    /**
     * Count of finished parts, advanced only by setParts() and capped at sum. The value -1 is a
     * signal that setParts() reports through progress and does not count.
     */
    public volatile int parts;//已经完成分包
    public volatile int state;//1表示暂停，2表示完成，3表示执行中，5表示失败

    @Ignore
    public TaskStateListener taskStateListener;//状态更新回调

    @Ignore
    public LoadCallBack loadCallBack;//下载上传回调

    @Ignore
    public CheckListenr checkListenr;

    public String name;

    @Ignore
    public boolean isDelete;

    /**
     * The request key. upPart registers newRtcMsgCallBack in ClientPerson.rtcRequest under this
     * value written as a string.
     */
    public volatile long reply;//唯一返回值

    /**
     * The locals named start in run() and upPart() are timing stamps and shadow this field.
     */
    public volatile long start;//分段上传起点
    public volatile long postion;//上传一半位置
    public volatile int sum;//分块总个数
    public volatile long len;//每段长度
    public volatile long lastLen;//最后一段长度
    public boolean is_uploadcheck; //上传完毕后服务器检测md5结果
    public boolean isNeedPart;//是否需要分点传
    public boolean isCancel = false;
    @Ignore
    public OnProgressCallBack progressCallBack;

    @Ignore
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    @Ignore
    public volatile boolean isInPlaying = false;

    public byte[] prikey = null;

    @Ignore
    public boolean isFirst = true;

    @Ignore
    public ClientPerson.NewRtcMsgCallBack newRtcMsgCallBack = null;
    public volatile boolean isEnd = false;

    /**
     * One slot per part. up() sends only slots that are 0, restIndexState turns slots at 1 back to
     * 0, and isEnd() requires every slot to be 2.
     */
    public byte[] recordParts = null;
    public boolean isSaveAblum;
    @Ignore
    public boolean isPlayVideo;
    @Ignore
    public volatile boolean isTaskStart = false;

    /**
     * Room builds rows through this constructor. It also creates the shared static repository if
     * no other constructor has done so yet.
     */
    public DownOrUploadTask() {
        if (controllFileRepository == null) {
            controllFileRepository = new ControllFileRepository();
        }
    }

    //相册文件上传
    @Ignore
    public DownOrUploadTask(AblumImageBean ablumImageBean) {
        if (controllFileRepository == null) {
            controllFileRepository = new ControllFileRepository();
        }


        // The fresh reply is written into the bean first and then read back, so the bean and the
        // task carry the same key. The size is the current length of the file at the bean's data
        // path, and initIsNeedPart() then builds the part plan from it.
        local_id = ablumImageBean.local_id;
        isPlayVideo = ablumImageBean.isPlayVideo;
        ablumImageBean.setReply(NumUtils.getReply());
        reply = ablumImageBean.getReply();
        type = 0;
        imageBean = ablumImageBean;
        img_url = imageBean.get_data();
        size = new File(imageBean.get_data()).length();
        initIsNeedPart();
    }

    /**
     * The caller's bean has isEnd cleared before it is cloned. Both upload_type branches below
     * create a download (type 1).
     */
    @Ignore
    public DownOrUploadTask(SqlFileBean sqlFileBean1) {
        sqlFileBean1.isEnd = false;
        sqlFileBean = CloneUtils.cloneObject(sqlFileBean1);

        fd = sqlFileBean.fd;


        // Only destType changes here, to 1, which sends run() down the cloud branch. No part plan
        // or recordParts is built in this branch.
        if (sqlFileBean.upload_type == 1) {
            type = 1;
            destType = sqlFileBean.upload_type;
            sqlFileBean.reply = NumUtils.getReply();
            isPlayVideo = sqlFileBean.isPlayVideo;
            size = sqlFileBean.size;
            name = sqlFileBean.getName();
            sqlFileBean.reply = NumUtils.getReply();
            isPlayVideo = sqlFileBean.isPlayVideo;
            reply = sqlFileBean.reply;
        }

        // destType keeps its default of 0, so run() uses the rtc processor, and a part plan is
        // built.
        if (sqlFileBean.upload_type == 0) {
            type = 1;
            sqlFileBean.reply = NumUtils.getReply();
            isPlayVideo = sqlFileBean.isPlayVideo;

            reply = sqlFileBean.reply;

            Logger.d("产生任务:" + reply);

            size = sqlFileBean.size;
            name = sqlFileBean.getName();
            // 首段固定 512 字节，其余按 512KB 分块
            if (size > 524288L) {
                long video = size - 512L;
                sum = (int) (video % 524288L == 0 ? video / 524288L : video / 524288L + 1);
                len = 524288L;
                lastLen = video - len * (sum - 1);
                sum += 1;
            } else {
                // Files of 512 KB or less use two parts: a 512-byte head and the rest. For
                // example, a file of size 1000 gives lastLen 488.
                sum = 2;
                len = 512L;
                lastLen = size - len;
            }


            // Every slot starts at 0, so up() treats each part as pending.
            recordParts = new byte[sum];


        }
    }


    //指定目标分区的下载任务
    @Ignore
    public DownOrUploadTask(SqlFileBean sqlFileBean, int destType) {
        // Builds a download with a destType chosen by the caller. It leaves sum, len and
        // recordParts unset, so restIndexState() returns early for this task.
        sqlFileBean.isEnd = false;
        this.sqlFileBean = CloneUtils.cloneObject(sqlFileBean);
        fd = this.sqlFileBean.fd;
        this.type = 1;
        this.destType = destType;
        this.sqlFileBean.reply = NumUtils.getReply();
        isPlayVideo = this.sqlFileBean.isPlayVideo;

        size = this.sqlFileBean.size;
        this.name = this.sqlFileBean.getName();
        this.sqlFileBean.reply = NumUtils.getReply();
        isPlayVideo = this.sqlFileBean.isPlayVideo;

        reply = this.sqlFileBean.reply;

    }

    @Ignore
    public DownOrUploadTask(AblumImageBean ablumImageBean, int destType) {
        // Unlike the one-argument upload constructor, this one sets sum to 100 directly and builds
        // neither a reply nor recordParts.
        type = 0;
        local_id = ablumImageBean.local_id;
        imageBean = ablumImageBean;
        img_url = imageBean.get_data();
        this.destType = destType;
        sum = 100;
        size = new File(ablumImageBean.get_data()).length();
    }

    /**
     * Returns true only when every slot is 2. An empty array also returns true. This method is
     * separate from the isEnd field, which setParts() sets.
     */
    public boolean isEnd() {
        for (int i = 0; i < recordParts.length; i++) {
            if (recordParts[i] != 2) {
                return false;
            }
        }
        return true;


    }

    /**
     * Setting isCancel makes later up() calls save the row and stop queueing parts. The state
     * becomes 1 (paused), and the row is written on the calling thread.
     */
    public void cancel() {
        isCancel = true;
        state = 1;
        TaskManager.getInstance().setLoadingCount(this);
        DbHelp.getFilesDao().updateTask(this);

    }

    /**
     * Copied from the bean's fd by the download constructors.
     */
    public int fd;

    /**
     * Runs on a background pool. When isNeedStart is true, the task is marked paused and promoted
     * before its file pool is freed. cancel() then sets state 1, and the listener receives that
     * state on the UI thread.
     */
    public void pause(boolean isNeedStart) {
        PNUtils.cacheThread1(() -> {
            if (isNeedStart) {
                state = 1;
                TaskManager.getInstance().promoteTask(this);
            }
            PNUtils.freeFilePool(taskid);
            cancel();
            PNUtils.runOnUI(0, () -> {
                if (taskStateListener != null) {
                    taskStateListener.onState(state);
                }
            });
        });

    }

    /**
     * isCancel is cleared on the calling thread, before the background work, so a restarted
     * transfer is not stopped at once by up(). The order is: TaskManager's pause promotion, start,
     * save the row, then notify the UI.
     */
    public void startTask() {
        isCancel = false;
        PNUtils.cacheThread1(() -> {
            TaskManager.getInstance().promoteTaskPause(this);
            TaskManager.getInstance().startTask(this);

            DbHelp.getFilesDao().updateTask(this);
            PNUtils.runOnUI(0, () -> {
                if (taskStateListener != null) {
                    taskStateListener.onState(state);
                }

            });
        });


    }

    public boolean isDownload() {
        return type == 1;
    }

    /**
     * Splits an upload into blocks of 512 KB with no head part. Example for size 1,200,000: 2 full
     * blocks with 151,424 left over give sum = 3 and lastLen = 151,424. A file of 512 KB or less
     * is sent as a single part that is both first and last, at position 0. imageBean must already
     * be set.
     */
    public void initIsNeedPart() {
        if (size > 524288L) {
            isNeedPart = true;

            sum = (int) (size % 524288L == 0 ? size / 524288L : size / 524288L + 1);
            len = 524288L;
            lastLen = size - len * (sum - 1);
            name = imageBean.getTitle();
            imageBean.len = len;
            imageBean.lastLen = lastLen;
            imageBean.sum = sum;
            recordParts = new byte[sum];


        } else {
            isNeedPart = false;
            imageBean.isStart = true;
            imageBean.isEnd = true;
            imageBean.setPostion(0);
            recordParts = new byte[1];
            sum = 1;

        }
        imageBean.isNeedPart = this.isNeedPart;
    }


    /**
     * Cleared by restIndexState() and set by the first up() call that follows. After that, a
     * download's up() queues one part per call.
     */
    @Ignore
    boolean isPartOk;

    /**
     * 重置任务处理状态
     */
    public void restIndexState() {
        isPartOk = false;
        // Cloud (destType 1) tasks are sent whole by the Qiniu uploader and keep no parts.
        if (recordParts == null) {
            return;
        }
        // If any slot is not yet 2, slots at 1 go back to 0 so they are sent again. If every slot
        // is 2, only the last slot is reset to 0. For example, a 4-part task that had finished
        // sends part 3 again when run a second time.
        boolean isAllReEnd = true;
        for (int i = 0; i < recordParts.length; i++) {

            if (recordParts[i] != 2) {
                isAllReEnd = false;
            }

        }
        if (!isAllReEnd) {
            for (int i = 0; i < recordParts.length; i++) {
                if (recordParts[i] == 1) {
                    PNUtils.msg("download:restIndexState:" + i);
                    recordParts[i] = 0;
                }


            }
        } else {
            recordParts[recordParts.length - 1] = 0;


        }
    }


    /**
     * Shared by every task. Only the no-argument constructor and the single-AblumImageBean
     * constructor create it.
     */
    @Ignore
    public static ControllFileRepository controllFileRepository;

    /**
     * Sets state 3 (running) and notifies the listener on whatever thread runs the task, then
     * dispatches by destType: 0 or 3 goes to the rtc processor and 1 goes to the cloud processor.
     * Any other destType only sets the running state.
     */
    @Override
    public void run() {

        restIndexState();

        long start = System.currentTimeMillis();
        state = 3;
        if (taskStateListener != null) {
            taskStateListener.onState(state);
        }


        if (destType == 0 || destType == 3) {
            if (isDownload()) {
                DownLoadFileHelp.rtcProcessor.downLoadFile(this, new FileCallBack() {
                    @Override
                    public void onProgress(double cur, double sum) {

                    }

                    @Override
                    public void onSuccess(String absPath) {
                        // While isPlayVideo is set, a successful download does not store its path
                        // and does not report the task as finished to TaskManager.
                        if (!isPlayVideo) {
                            path = absPath;
                            TaskManager.getInstance().finished(DownOrUploadTask.this);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                        // A failure marks state 5, promotes the task in TaskManager, keeps the
                        // error text and notifies the listener.
                        state = 5;
                        TaskManager.getInstance().promoteTask(DownOrUploadTask.this);
                        erro = error;
                        if (taskStateListener != null) {
                            taskStateListener.onState(state);
                        }

                    }
                });
                // Download branches return here. Only upload paths reach the isInPlaying reset and
                // the timing log at the end of run().
                return;
            } else {
                DownLoadFileHelp.rtcProcessor.uploadFile(this, new FileCallBack() {
                    @Override
                    public void onProgress(double cur, double sum) {

                    }

                    @Override
                    public void onSuccess(String absPath) {

                    }

                    @Override
                    public void onFail(String error) {

                        state = 5;
                        TaskManager.getInstance().promoteTask(DownOrUploadTask.this);
                        erro = error;
                        if (taskStateListener != null) {
                            taskStateListener.onState(state);
                        }

                    }
                });
            }
        }
        if (destType == 1) {
            if (isDownload()) {
                DownLoadFileHelp.qiNiuFileProcessor.downLoadFile(this, new FileCallBack() {
                    @Override
                    public void onProgress(double cur, double sum) {

                    }

                    @Override
                    public void onSuccess(String absPath) {
                        TaskManager.getInstance().finished(DownOrUploadTask.this);
                    }

                    @Override
                    public void onFail(String error) {
                        // In this branch the listener is notified before the task is promoted,
                        // which is the reverse of the rtc branch.
                        erro = error;
                        state = 5;
                        if (taskStateListener != null) {
                            taskStateListener.onState(state);
                        }
                        TaskManager.getInstance().promoteTask(DownOrUploadTask.this);

                    }
                });
                return;

            } else {
                DownLoadFileHelp.qiNiuFileProcessor.uploadFile(this, new FileCallBack() {
                    @Override
                    public void onProgress(double cur, double sum) {

                    }

                    @Override
                    public void onSuccess(String absPath) {
                        TaskManager.getInstance().finished(DownOrUploadTask.this);
                    }

                    @Override
                    public void onFail(String error) {
                        // A cloud upload failure records the error and state 5 but does not call
                        // the listener.
                        erro = error;
                        state = 5;
                        TaskManager.getInstance().promoteTask(DownOrUploadTask.this);

                    }
                });
            }

        }

        // Reached only after an upload dispatch, or when destType matched no branch.
        isInPlaying = false;

        Log.i("jason", "uploadFile: 上传起点  run " + (System.currentTimeMillis() - start));

    }


    @Ignore
    public String path;


    /**
     * 请求传输第 i 个分块
     */
    public void upPart(int i) {
        // The row is saved on a background thread before each part is sent, so the saved progress
        // reflects the slots as they were before this send.
        PNUtils.singleThread2(() -> {
            DbHelp.getFilesDao().updateTask(this);
        });

        long start = System.currentTimeMillis();


        if (!isDownload()) {
            Log.e("RtcProcessor", imageBean.getTitle() + ":" + Thread.currentThread().getName() + "-------------111111111111111111111111--------------");
        }


        // Copies the task's reply into the bean, because setReply() may have changed it since
        // construction.
        if (null != sqlFileBean) {
            sqlFileBean.reply = reply;
        }

        if (type == 1) {
            ClientPerson.rtcRequest.put("" + sqlFileBean.reply, newRtcMsgCallBack);
            // Download threads share one bean, so the fields for each part are set and read by
            // downloadFile while holding the bean's lock. With sum 4, part 0 is marked as the
            // start and part 3 as the end, with part_size lastLen. position always comes from the
            // task's postion field.
            synchronized (sqlFileBean) {
                sqlFileBean.part_size = len;
                sqlFileBean.isStart = i == 0;
                sqlFileBean.isEnd = sum - i == 1;
                if (sum - i == 1) {
                    sqlFileBean.part_size = lastLen;
                }
                sqlFileBean.position = postion;
                BoxFileServer.downloadFile(this, i);
            }

        } else {

            ClientPerson.rtcRequest.put("" + imageBean.getReply(), newRtcMsgCallBack);

            synchronized (imageBean) {
                // The early return below only happens when the task needs parts and has no bean.
                if (isNeedPart) {
                    if (imageBean == null) {
                        return;
                    }
                    // The MD5 is computed once, by the first part sent, and saved; later parts reuse it.
                    if (TextUtils.isEmpty(imageBean.md5)) {
                        imageBean.setMd5(NumUtils.encrypByMD5(imageBean.get_data()));

                    }
                    if (i == 0) {
                        PNUtils.singleThread2(() -> {
                            DbHelp.getFilesDao().updateTask(this);
                        });

                    }
                    // Example with len 524,288 and sum 3: part 1 starts at 524,288, and part 2
                    // starts at 1,048,576 and is marked as the end. If i equals sum, the bean is
                    // marked as the end and placed at the start of part sum-1.
                    imageBean.isEnd = sum - i == 1;
                    imageBean.isStart = i == 0;
                    if (sum == i) {
                        imageBean.isEnd = true;
                        imageBean.postion = len * (i - 1);
                    } else {

                        imageBean.postion = len * i;
                    }

                } else {
                    // A single-part upload computes the MD5 on every call and saves the row before
                    // sending.
                    imageBean.setMd5(NumUtils.encrypByMD5(imageBean.get_data()));
                    PNUtils.singleThread2(() -> {
                        DbHelp.getFilesDao().updateTask(this);
                    });
                }
                if (!isDownload()) {
                    Log.e("RtcProcessor", imageBean.getTitle() + ":" + Thread.currentThread().getName() + "-------------2222222222222222222222--------------");
                }
                BoxFileServer.uploadFile(this, i);
            }
        }

        Log.i("jason", "uploadFile: 上传起点  up " + (System.currentTimeMillis() - start) + "----" + System.currentTimeMillis());


    }

    /**
     * Synchronized, so only one call at a time scans recordParts. When the task is cancelled or
     * the thread is interrupted, the row is saved and nothing is queued.
     */
    public synchronized void up() {
        if (isCancel) {
            PNUtils.singleThread2(() -> {
                DbHelp.getFilesDao().updateTask(this);
            });
            return;
        }
        if (Thread.currentThread().isInterrupted()) {
            PNUtils.singleThread2(() -> {
                DbHelp.getFilesDao().updateTask(this);
            });
            return;

        }
        // A download that has not started sends part 0 alone. The remaining parts wait for a later
        // up() call.
        if (type == 1) {
            if (recordParts[0] == 0 && parts == 0) {
                PNUtils.downLoadThread(() -> {
                    upPart(0);

                });
                return;

            }
        }
        // The first call after restIndexState() may queue up to 30 pending slots. Later download
        // calls queue only one. Uploads never set the cap to 1, because isPartOk is checked only
        // for type 1.
        int maxCount = 30;

        Log.e("getFile", "maxCount:" + maxCount);

        if (type == 1 && isPartOk) {
            maxCount = 1;
        } else {
            isPartOk = true;
        }
        PNUtils.msg("maxcount", maxCount + "");
        // Example: with 40 pending upload slots, indices 0 through 29 are queued and the call
        // returns at the 31st. Downloads use the download pool and uploads use the upload pool,
        // and each lambda captures a final copy of i.
        for (int i = 0, max = 0; i < recordParts.length; i++) {
            if (recordParts[i] == 0) {
                if (max == maxCount) {
                    return;
                }
                max++;

                if (type == 1) {
                    int finalI1 = i;
                    PNUtils.downLoadThread(() -> {
                        upPart(finalI1);
                    });
                } else {

                    int finalI = i;
                    PNUtils.uploadThread(() -> {
                        upPart(finalI);
                    });
                }

            }

        }
    }

    /**
     * 删除媒体库资源
     */
    public void notifyGalleryDelet() {
        // Runs only when getVideoId() returns 1. The file type picks the MediaStore collection,
        // and the row local_id is deleted from it. A count of 1 means the row was removed.
        if (imageBean != null && imageBean.getVideoId() == 1) {
            Uri baseUri = null;
            if (imageBean.getFile_type().equals("image")) {
                baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            if (imageBean.getFile_type().equals("video")) {
                baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            if (imageBean.getFile_type().equals("doc")) {
                baseUri = MediaStore.Files.getContentUri("external");
            }
            if (imageBean.getFile_type().equals("music")) {
                baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            Uri uri = ContentUris.withAppendedId(baseUri, local_id);


            int count = PboxApplication.instance().getContentResolver().delete(uri, null, null);

            if (count == 1) {//图片已经被删除
                Logger.e("remove success:" + name);
            }
        }
    }

    /**
     * Called once per finished part. Example with sum 4: the fourth call brings parts to 4, which
     * sets state 2, the done time and the isEnd flag. The progress callback receives (parts, sum),
     * and the row is written on the calling thread.
     */
    public synchronized void setParts() {
        if (!isDownload()) {
            Log.e("RtcProcessor", imageBean.getTitle() + ":" + Thread.currentThread().getName() + "-------------6666666666666666666666666666--------------");
        }
        // -1 is forwarded to the progress LiveData and saved, without changing the count or the
        // state.
        if (parts == -1) {
            progress.postValue(parts);
            DbHelp.getFilesDao().updateTask(this);
            return;
        }

        if (parts < sum) {
            parts++;
        }


        if (parts == sum) {
            if (!isDownload()) {
                Log.e("RtcProcessor", imageBean.getTitle() + ":" + Thread.currentThread().getName() + "-------------last--------------");
            }
            state = 2;
            doneTime = System.currentTimeMillis();
            isInPlaying = false;
            isEnd = true;
        }
        if (progressCallBack != null) {
            progressCallBack.onProgress(parts, sum);
        }

        DbHelp.getFilesDao().updateTask(this);
    }

    /**
     * Marks the task complete without changing parts or recordParts. The row is saved on a
     * background thread.
     */
    public void setFinish() {
        state = 2;
        doneTime = System.currentTimeMillis();
        PNUtils.singleThread2(() -> {
            DbHelp.getFilesDao().updateTask(this);
        });
    }

    /**
     * The row is saved only when this is called on the main thread, and then on a background
     * thread. Calls from other threads only set the field.
     */
    public void setProgerss(int parts) {
        this.parts = parts;

        if (PNUtils.isRunOnMainThread()) {
            PNUtils.singleThread2(() -> {
                DbHelp.getFilesDao().updateTask(this);
            });
        }

    }

    public interface CheckListenr {
        void onCheckChange(boolean isChecked);
    }

    /**
     * Holds the adapter through a weak reference, so keeping the callback does not keep the
     * adapter from being collected.
     */
    public abstract static class OnProgressCallBack {

        public abstract void onCompelete();

        public abstract void onProgress(int curNum, int allNum);

        public abstract void onFail(String erro);

        public WeakReference<RecyclerView.Adapter> adapter;
    }

    /**
     * Receives the state codes set in this class: 1, 3 and 5. run() calls it on its own thread,
     * while pause() and startTask() post it to the UI thread.
     */
    public interface TaskStateListener {
        void onState(int state);
    }

    public interface LoadCallBack {
        void onSuccess(RequestBean requestBean);

        void onFail(String error);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }


    public long getReply() {
        return reply;
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setReply(int reply) {
        this.reply = reply;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public void setProgress(MutableLiveData<Integer> progress) {
        this.progress = progress;
    }

    public SqlFileBean getSqlFileBean() {
        return sqlFileBean;
    }

    public void setSqlFileBean(SqlFileBean sqlFileBean) {
        this.sqlFileBean = sqlFileBean;
    }

    public AblumImageBean getImageBean() {
        return imageBean;
    }

    public void setImageBean(AblumImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isNeedPart() {
        return isNeedPart;
    }

    public void setNeedPart(boolean needPart) {
        isNeedPart = needPart;
    }

    public long getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(long doneTime) {
        this.doneTime = doneTime;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getPostion() {
        return postion;
    }

    public void setPostion(long postion) {
        this.postion = postion;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public long getLen() {
        return len;
    }

    public void setLen(long len) {
        this.len = len;
    }

    public long getLastLen() {
        return lastLen;
    }

    public void setLastLen(long lastLen) {
        this.lastLen = lastLen;
    }


    public void setCheckListenr(CheckListenr checkListenr) {
        this.checkListenr = checkListenr;
    }

    public OnProgressCallBack getProgressCallBack() {
        return progressCallBack;
    }

    public void setProgressCallBack(OnProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }

    public void setTaskStateListener(TaskStateListener taskStateListener) {
        this.taskStateListener = taskStateListener;
    }

    public void setLoadCallBack(LoadCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
    }
}
