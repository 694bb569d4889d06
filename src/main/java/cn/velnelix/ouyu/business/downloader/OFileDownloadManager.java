/*
 * Runs attachment downloads on a shared fixed thread pool and keeps the running Future of each
 * resource uuid so that a download can be cancelled. submit drops messages that need no download,
 * wraps the rest in an OFileDownloader and records its Future. The task's end callback removes the
 * map entry only while that entry is still the task's own Future.
 */
package cn.velnelix.ouyu.business.downloader;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 消息附件的统一下载管理
 *
 * 对消息附件的下载 {@link OFileDownloader}
 *
 *
 */
public class OFileDownloadManager {


    public static final OFileDownloadManager HOLDER = new OFileDownloadManager();


    private ExecutorService mExecutors;

    private Map<String,Future> mDownloadTasks;


    private OFileDownloadManager() {

        // Pool size is twice the processor count plus one, for example 9 threads on 4 cores.
        mExecutors = Executors.newFixedThreadPool( Runtime.getRuntime().availableProcessors() * 2 + 1 );
        mDownloadTasks = new HashMap<>();
    }

    /**
     *
     * 某些情况下，不需要下载消息的对应 file
     *
     * @param msg 需要下载的附件
     */
    public void submit(final Message msg) {

        //处理状态不符合时不下载
        if (msg.status != 2) {
            return;
        }

        //文件已经不存在
        if (msg.file_status == 2) {
            return;
        }

        //已经下载了该附件
        if (FileUtil.isFile(OuYuResourceUtil.getEncrypPathByResourceId( msg ))) {
            return;
        }


        // The one-element array lets the callback, created before the Future exists, see the
        // Future assigned below.
        final Future[] selfFuture = new Future[1];
        OFileDownloader downloadTask = new OFileDownloader( msg, new IDownloadTaskListener() {
            @Override
            public void onDownloadEnd() {
                //任务完成后，清除
                synchronized (OFileDownloadManager.this) {
                    // A later submit for the same uuid replaces the entry, so an older task that
                    // finishes must not remove the newer task's Future.
                    if (mDownloadTasks.get(msg.msg_resourceuuid) == selfFuture[0]) {
                        taskEnded(msg);
                    }
                }
            }
        } );

        // Submitting and recording under the same monitor the callback locks means a task that
        // finishes at once waits here until its Future is stored, so its entry is still removed.
        synchronized (this) {
            Future downloadFuture = mExecutors.submit(downloadTask);
            selfFuture[0] = downloadFuture;

            //可能会出现重复任务 put 执行同一个附件的下载
            taskStarted(msg,downloadFuture);
        }

    }

    /**
     *
     * 开始的任务，记录一下
     *
     * @param message 正在执行下载的消息附件
     * @param future  任务下载的 Future
     */
    private synchronized void taskStarted(Message message, Future future) {
        mDownloadTasks.put(message.msg_resourceuuid,future);
    }


    /**
     *
     * taskStarted 的对应操作。
     *
     * @param message 已执行结束下载的消息附件
     */
    private synchronized void taskEnded(Message message) {
        mDownloadTasks.remove(message.msg_resourceuuid);
    }


    public synchronized void cancel(Message message) {

        Future future = mDownloadTasks.get(message.msg_resourceuuid);
        if (future != null) {
            future.cancel(true);
        }

        // The entry is removed even when no Future was recorded.
        taskEnded(message);

    }
}
