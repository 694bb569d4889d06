/*
 * Sends background tasks to one shared fixed thread pool with twice the processor count plus one
 * threads. Each static input method gets the lazily created singleton and passes a task to
 * inpuTask, which executes it on the pool or logs and drops it when it is null. Tasks may run
 * concurrently and in any order, and nothing here waits for them or collects results. Some methods
 * build their own task, such as encryption, core refresh, TBS setup, file move and message-id
 * table deletion.
 */
package cn.velnelix.ouyu.manager;

import cn.velnelix.ouyu.interfaces.IMessageDeliverResultProcesser;
import cn.velnelix.ouyu.task.async.AsyncTask;
import cn.velnelix.ouyu.task.async.DeleteMessageIdTableTask;
import cn.velnelix.ouyu.task.async.EncrypTask;
import cn.velnelix.ouyu.task.async.InitTbsPluginTask;
import cn.velnelix.ouyu.task.async.MoveFileTask;
import cn.velnelix.ouyu.task.async.RefreshCoreTask;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;
import cn.velnelix.ouyu.task.async.receivetask.MessageDeliverResultUpdateTask;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.task.sync.SendWebRtcMessageTask;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import com.tc.libpublicpboxouyu.LogCat;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.linphone.core.LinphoneCore;

public class TaskManager {
    private static TaskManager mInstance;

    /**
     * synchronized stops two concurrent first calls from creating two instances, each with its own
     * pool.
     */
    private static synchronized TaskManager getInstance() {
        if (mInstance == null) {
            mInstance = new TaskManager();
        }
        return mInstance;
    }

    private TaskManager() {
    }

    /**
     * For example, 4 processors give 4 * 2 + 1 = 9 threads; the pool is never shut down here.
     */
    private Executor mExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);

    /**
     * 执行AsyncTask
     */
    private void inpuTask(final AsyncTask task) {
        if (mExecutor == null) {
            ToastUtil.toast("mExecutor==null");
        } else if (task == null) {
            LogCat.d("task==null");
        } else {
            mExecutor.execute(task);
        }
    }

    /**
     * 走一遍加密流程
     */
    public static void inputEncriyTask(boolean requiredCheck) {
        // Defaults to no delay; the delay value is handed to EncrypTask unchanged.
        inputEncriyTask(requiredCheck, 0);
    }

    public static void inputEncriyTask(boolean requiredCheck, long delay) {
        TaskManager.getInstance().inpuTask(new EncrypTask(requiredCheck, delay));
    }


    /**
     * 刷新Core
     */
    public static void inputRefreshCoreTask(LinphoneCore core) {
        TaskManager.getInstance().inpuTask(new RefreshCoreTask(core, 0));
    }

    public static void inputMessageTask(SendMessageTask task) {
        TaskManager.getInstance().inpuTask(task);
    }

    public static void inputWebRtcMessageTask(SendWebRtcMessageTask task) {
        TaskManager.getInstance().inpuTask(task);
    }

    /**
     * 将消息插入数据库
     */
    public static void inDbTask(InDbTask task) {
        TaskManager.getInstance().inpuTask(task);
    }

    public static void updateMessageDeliverStatus(IMessageDeliverResultProcesser response, int resultState) {
        MessageDeliverResultUpdateTask task = new MessageDeliverResultUpdateTask(response, resultState);
        TaskManager.getInstance().inpuTask(task);
    }

    /**
     * 更新角标，消息持久化
     */
    public static void inputBadgeTast(AsyncTask task) {
        TaskManager.getInstance().inpuTask(task);
    }

    /**
     * 将文件分析清理
     */
    public static void inputFileAssistant(AsyncTask task) {
        TaskManager.getInstance().inpuTask(task);
    }

    public static void inputIceMessageTask() {
    }

    /**
     * 初始化X5
     * */
    public static void inputInitTbsTask(){
        TaskManager.getInstance().inpuTask(new InitTbsPluginTask());
    }

    /**
     * 文件迁移
     * */
    public static void inputMoveFileTask(){
        // The move task is queued only while the saved flag is false or was never stored.
        boolean hasMoveFile = SpUtil.readBoolean("has_move_file2file_dir2", false);
        if (!hasMoveFile) {
            TaskManager.getInstance().inpuTask(new MoveFileTask());
        }
    }

    /**
     * 删除message_id表
     * */
    public static void inputDeleteMessageIdTableTask(){
        TaskManager.getInstance().inpuTask(new DeleteMessageIdTableTask());
    }

}
