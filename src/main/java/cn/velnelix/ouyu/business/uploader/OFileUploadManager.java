/*
 * Runs file-message uploads one at a time on a single background thread and turns each uploader's
 * success flag into a call on the caller's HttpCallback. Each pending Future is kept under the
 * message's msg_id and removed when its result arrives, so submit needs a message with msg_id set.
 */
package cn.velnelix.ouyu.business.uploader;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OFileUploadManager {

    private ExecutorService mExecutors;

    private Map<String, Future> mUploadTask;

    public static final OFileUploadManager HOLDER = new OFileUploadManager();

    private OFileUploadManager() {
        // With one worker thread, a second submit waits until the previous OFileUploader.run has
        // returned.
        mExecutors = Executors.newSingleThreadExecutor();
        mUploadTask = new HashMap<>();
    }

    public Future submit(Message message, boolean withCompress, final HttpCallback<Message> callback) {
        Future future = mExecutors.submit(new OFileUploader(message, withCompress, new IUploadResult() {
            @Override
            public void onResult(Message msg, String ret, boolean isSucc) {
                // This callback runs on the uploader's scheduler, which is the Android main thread
                // for this three-argument constructor. The message passed in can be a reloaded
                // copy, so the task is removed by that copy's msg_id.
                mUploadTask.remove(msg.msg_id);
                if (isSucc) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(new OuYuException(ret));
                }
            }
        }));
        mUploadTask.put(message.msg_id, future);
        return future;
    }

}
