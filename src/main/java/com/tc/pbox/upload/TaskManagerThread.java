/*
 * Builds four fixed thread pools when constructed and keeps a handle on the TaskManager singleton.
 * addTask runs a task on extraPool unless it is marked as playing. run does nothing, and setStop
 * only records a flag.
 */
package com.tc.pbox.upload;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskManagerThread implements Runnable {
    private TaskManager downloadTaskManager;
    private ThreadPoolExecutor upLoadPool;//视频上传线程池
    private ThreadPoolExecutor extraPool;//附件上传线程池
    private ThreadPoolExecutor downLoadPool;//下载线程池
    private ThreadPoolExecutor preLoadPoll;//预览任务下载

    private boolean isStop=false;
    private final int SLEEP_TIME = 150;
    public static boolean netIsOk;

    /**
     * 根据下载任务初始化下载线程
     */
    public TaskManagerThread() {
        downloadTaskManager = TaskManager.getInstance();
        // Executors.newFixedThreadPool returns a ThreadPoolExecutor, so the cast holds; each pool
        // runs at most three tasks at once and queues the rest.
        upLoadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        extraPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        downLoadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        preLoadPoll = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
    }

 /**
     *  添加一个预览任务
     * @param preLoad
     */


    public void addTask(DownOrUploadTask preLoad) {
        // A task whose isInPlaying is true is dropped without being queued anywhere.
        if(!preLoad.isInPlaying){
            extraPool.execute(preLoad);
        }
    }

    /**
     * Empty body: running this as a thread returns immediately, so all work reaches the pools
     * through addTask.
     */
    @Override
    public void run() {
    }

    public void setStop(boolean stop){
        this.isStop=stop;
    }

}
