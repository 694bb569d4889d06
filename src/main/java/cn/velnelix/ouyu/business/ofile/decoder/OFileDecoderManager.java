/*
 * Process-wide gate that runs DecoderThread jobs on a two-thread pool, after filtering out
 * messages that need no decoding or cannot be decoded. Only futures from the one-argument submit
 * are kept; cancelAll cancels them and then forgets them.
 */
package cn.velnelix.ouyu.business.ofile.decoder;

import cn.velnelix.ouyu.business.downloader.OFileDownloadManager;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OFileDecoderManager {

    public static final OFileDecoderManager HOLDER = new OFileDecoderManager();

    private ExecutorService mExecutors;
    private List<Future> mTasks;

    private OFileDecoderManager() {
        mExecutors = Executors.newFixedThreadPool(2);
        mTasks = new ArrayList<>();
    }

    public Future submit(Message message, HttpCallback listener) {
        return submit(message, false, listener);
    }

    /**
     * Returns null without queuing when neither encrypted path exists (queuing a download first if
     * asked), when status 4 marks an earlier failed decode, or when the decoded file already
     * exists.
     */
    public Future submit(Message message, boolean toDownloadWhenNotExist, HttpCallback listener) {
        if (!FileUtil.isFileExists(OuYuResourceUtil.getEncrypPathByResourceId(message))
                && !FileUtil.isFileExists(OuYuResourceUtil.getEncrypPath(message))) {
            if (toDownloadWhenNotExist) {
                // 没有加密文件，先去下载再解密
                OFileDownloadManager.HOLDER.submit(message);
            }
            return null;
        }
        if (message.file_status == 4) {
            return null;
        }
        String decodePath = OuYuResourceUtil.getDecodePath(message);
        if (FileUtil.isFileExists(decodePath)) {
            return null;
        }
        return mExecutors.submit(new DecoderThread(message, listener));
    }

    /**
     * Submits with no listener, so DecoderThread reports through EventManager.
     */
    public void submit(Message message) {
        Future task = submit(message, null);
        if (task != null) {
            mTasks.add(task);
        }

    }

    /**
     * Cancels every tracked task with interruption, then empties the list.
     */
    public void cancelAll() {
        for (Future task : mTasks) {
            if (task != null) {
                task.cancel(true);
            }
        }
        mTasks.clear();
    }
}
