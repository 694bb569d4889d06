/*
 * Handles file work against a box over a connection: deleting files, uploading files with a check,
 * encoding and a generated thumbnail, and downloading them. Each transfer is driven by a
 * DownOrUploadTask. The code sets the task's LoadCallBack and OnProgressCallBack, then calls up(),
 * either on the caller's thread or on a PNUtils thread, and the task's callbacks forward results
 * to the caller's FileCallBack. An upload of a video or image goes through upSmallImg, which
 * builds a compressed thumbnail and sends it with uploadFiletoBox before
 * FileSystemServer.creatFile records the file. Downloads share the extraTasks map, so repeated
 * requests for one key reuse the running task.
 */
package com.tc.pbox.upload.filemanager.processor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.cloud.data.BoxFileServer;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileCallBack;
import com.tc.pbox.upload.filemanager.FileProcessor;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ImgCompressUtils;
import com.tc.pbox.utils.NumUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.RequestBean;
import org.linphone.core.connection.utils.PNUtils;

/**
 * Apart from the TAG used in logs, extraTasks is the only state, and it is used only by
 * downLoadFile(SqlFileBean, FileCallBack).
 */
public class RtcProcessor implements FileProcessor {
    private String TAG = "jason";
    /**
     * Maps a SqlFileBean key to its download task. The map is synchronized because load callbacks
     * remove entries from other threads. An entry is added on the first request for a key and
     * removed only when the load succeeds, so after a failure the next request reuses the same
     * task.
     */
    public Map<String, DownOrUploadTask> extraTasks=Collections.synchronizedMap(new HashMap<>());
    @Override
    public void delete(List<SqlFileBean> sqlFileBeans, FileCallBack fileCallBack) {
        // Deletion has two steps: the box-side delete, then FileSystemServer.deleteFile for the
        // record. The caller gets "ok" only if both succeed. The first failure is forwarded, and
        // the second step is not attempted.
        BoxFileServer.delete(sqlFileBeans, new ClientPerson.NewRtcMsgCallBack() {
            @Override
            public void onSuccess(byte[] bytes, RequestBean requestBean) {
                FileSystemServer.deleteFile(sqlFileBeans, null, (connectMsgBean, i, s, msg) -> {
                    // A result code of 0 means success; any other code forwards s as the failure
                    // message.
                    if (i == 0) fileCallBack.onSuccess("ok");
                    else fileCallBack.onFail(s);
                });
            }

            @Override
            public void onFail(String s) {
                fileCallBack.onFail(s);
            }
        });
    }

    @Override
    public void uploadFile(AblumImageBean imageBean, FileCallBack fileCallBack) {
        // Wraps the bean in a new task with isPlayVideo set, so that in
        // uploadFile(DownOrUploadTask, FileCallBack) a video or image ends through
        // progressCallBack.onCompelete, which this callback turns into onSuccess("ok").
        DownOrUploadTask downOrUploadTask = new DownOrUploadTask(imageBean);
        downOrUploadTask.isPlayVideo = true;
        downOrUploadTask.setProgressCallBack(new DownOrUploadTask.OnProgressCallBack() {
            @Override
            public void onProgress(int progress, int size) {
                fileCallBack.onProgress(progress, size);
            }

            @Override
            public void onFail(String erro) {
                fileCallBack.onFail(erro);
            }

            @Override
            public void onCompelete() {
                fileCallBack.onSuccess("ok");
            }
        });
        // The task runs on a PNUtils.fixThread thread, so this method returns before the transfer
        // ends and all results arrive through the callbacks above.
        PNUtils.fixThread(downOrUploadTask);
    }

    /**
     * Blocks the calling thread for up to 4 seconds during the upload check, so it must not run
     * where blocking is not allowed. Every failure is reported twice: to fileCallBack and, if set,
     * to the task's progressCallBack. The steps run in this order: box connection, upload check,
     * network, encoding, building the SqlFileBean, setting the LoadCallBack, and finally up().
     */
    public void uploadFile(DownOrUploadTask downOrUploadTask, FileCallBack fileCallBack) {
        // If the box is disconnected, the upload stops before any request is sent.
        if (ClientPersonUtils.getInstance().isDisConnectBox()) {
            fileCallBack.onFail("盒子连接断开");
            if (downOrUploadTask.progressCallBack != null) {
                downOrUploadTask.progressCallBack.onFail("盒子连接断开");
            }
            return;
        }
        //上传校验
        if (!downOrUploadTask.is_uploadcheck && downOrUploadTask.preType != 2) {
            CountDownLatch controller1 = new CountDownLatch(1);
            BoxFileServer.upload_check(downOrUploadTask, new ClientPerson.NewRtcMsgCallBack() {
                @Override
                public void onSuccess(byte[] bytes, RequestBean requestBean) {
                    // Code 30200 is the only passing result. The title becomes the part of the
                    // returned name after its last slash, so "/a/b/photo.jpg" gives "photo.jpg". A
                    // name with no slash gives lastIndexOf -1, then +1 = 0, so the whole name is
                    // kept.
                    if (requestBean.getCode() == 30200) {
                        downOrUploadTask.imageBean.setTitle(requestBean.getName().substring(requestBean.getName().lastIndexOf("/") + 1));
                        downOrUploadTask.is_uploadcheck = true;
                    } else {
                        fileCallBack.onFail(requestBean.getMsg());
                        if (downOrUploadTask.progressCallBack != null) {
                            downOrUploadTask.progressCallBack.onFail(requestBean.getMsg());
                        }
                    }
                    // The latch is counted down in both branches so the waiting thread wakes as
                    // soon as an answer arrives.
                    controller1.countDown();
                }

                @Override
                public void onFail(String s) {
                    fileCallBack.onFail(s);
                    if (downOrUploadTask.progressCallBack != null) {
                        downOrUploadTask.progressCallBack.onFail(s);
                    }
                    controller1.countDown();
                }
            });

            try {
                // Waits at most 4 seconds. The steps below run only if the check passed; no answer
                // by then fails the upload.
                if (!controller1.await(4, TimeUnit.SECONDS)) {
                    fileCallBack.onFail("请求超时");
                    if (downOrUploadTask.progressCallBack != null) {
                        downOrUploadTask.progressCallBack.onFail("请求超时");
                    }
                    return;
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early. The is_uploadcheck test below then decides
                // whether the upload goes on.
                e.printStackTrace();
            }
            // Any failure was already reported inside the callback, so the method returns without
            // reporting it again.
            if (!downOrUploadTask.is_uploadcheck) {
                return;
            }
        }

        // startTime is used only for the total-time log after up().
        long startTime = System.currentTimeMillis();
        CountDownLatch controller = new CountDownLatch(1);
        if (!NetWorkUtils.isConnected()) {
            fileCallBack.onFail("当前网络不可用,请检查网络设置");
            if (downOrUploadTask.progressCallBack != null) {
                downOrUploadTask.progressCallBack.onFail("当前网络不可用,请检查网络设置");
            }
        } else {
            long encodeStart = System.currentTimeMillis();
            // When encodeFile returns, state 5 or an empty encoded path counts as an encoding
            // failure, and the else branch reports task.erro.
            FileUtils.encodeFile(downOrUploadTask, controller);
            Log.e("uploadFile", "encodeTime:" + (System.currentTimeMillis() - encodeStart));
            if (downOrUploadTask.state != 5 && !TextUtils.isEmpty(downOrUploadTask.imageBean.getEnCodeFilePath())) {
                //构造数据库文件bean
                SqlFileBean sqlFileBean = FileUtils.getSqlFileBeanParms(downOrUploadTask, 0);
                // With no bean, fileCallBack receives task.erro, while progressCallBack receives
                // the task name followed by the not-found message.
                if (sqlFileBean == null) {
                    fileCallBack.onFail(downOrUploadTask.erro);
                    if (downOrUploadTask.progressCallBack != null) {
                        downOrUploadTask.progressCallBack.onFail(downOrUploadTask.name + ":文件不存在");
                    }
                    return;
                }
                // Called when up() finishes. onSuccess picks one of three endings, checked in
                // order: preType 2, media played in place, or the normal path that records the
                // file.
                downOrUploadTask.setLoadCallBack(new DownOrUploadTask.LoadCallBack() {
                    @Override
                    public void onSuccess(com.tc.pbox.base.RequestBean requestBean) {
                        long callbackStart = System.currentTimeMillis();
                        // The name returned by the box is the file key. It is stored both in the
                        // record to be created and in imageBean.fkey.
                        String key = requestBean.getName();
                        //key 返回
                        sqlFileBean.key = key;
                        //设置key值
                        downOrUploadTask.imageBean.fkey = key;
                        // For preType 2 the task is handed to TaskManager.finished. No record is
                        // created, and fileCallBack is not called here.
                        if (downOrUploadTask.preType == 2) {
                            TaskManager.getInstance().finished(downOrUploadTask);
                            return;
                        }
                        // A video or image with isPlayVideo set ends here through
                        // progressCallBack.onCompelete, without a thumbnail or a file record.
                        if (downOrUploadTask.isPlayVideo &&
                                (downOrUploadTask.imageBean.getFile_type().equals("video") ||
                                        downOrUploadTask.imageBean.getFile_type().equals("image"))) {
                            if (downOrUploadTask.progressCallBack != null) {
                                downOrUploadTask.progressCallBack.onCompelete();
                            }
                            return;
                        }
                        // Files that are neither video nor image get their record created at once.
                        // Only media continues to the thumbnail step below, and only when
                        // isPlayVideo is false.
                        if (!downOrUploadTask.imageBean.getFile_type().equals("video")
                                && !downOrUploadTask.imageBean.getFile_type().equals("image")) {
                            //其它文件上传完成 保存至资源库
                            FileSystemServer.creatFile(sqlFileBean, (connectMsgBean, i, s, msg) -> {
                                if (i == 0) {
                                    if (fileCallBack != null)
                                        fileCallBack.onSuccess(key);
                                } else {
                                    if (fileCallBack != null)
                                        fileCallBack.onFail(s);
                                    if (downOrUploadTask.progressCallBack != null)
                                        downOrUploadTask.progressCallBack.onFail(s);
                                }
                            });
                        } else {
                            //进行缩略图上传
                            upSmallImg(downOrUploadTask.imageBean, new FileCallBack() {
                                @Override
                                public void onSuccess(String thumbnail_key) {
                                    // Before the record is created, it takes the thumbnail key,
                                    // the size that upSmallImg stored in imageBean.thumnail_size
                                    // before calling onSuccess, and imageBean.md5.
                                    sqlFileBean.thumbnail_key = thumbnail_key;
                                    sqlFileBean.thumbnail_size = downOrUploadTask.imageBean.thumnail_size;
                                    sqlFileBean.thumbnail_md5 = downOrUploadTask.imageBean.md5;
                                    FileSystemServer.creatFile(sqlFileBean, (connectMsgBean, i, s, msg) -> {
                                        if (i == 0) {
                                            if (fileCallBack != null) {
                                                // As in the other branches, success reports the
                                                // file key.
                                                fileCallBack.onSuccess(key);
                                            }
                                        } else {
                                            if (fileCallBack != null) {
                                                fileCallBack.onFail(s);
                                            }
                                            if (downOrUploadTask.progressCallBack != null) {
                                                downOrUploadTask.progressCallBack.onFail(s);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String s) {
                                    // A failed thumbnail still leads to the file record being
                                    // created. If the message contains the already-exists text,
                                    // everything from its last slash on, slash included, becomes
                                    // the thumbnail key: "…/x.jpg" gives "/x.jpg". Otherwise the
                                    // thumbnail fields stay unset.
                                    if (s.contains("该文件已存在")) {
                                        String thumnailpath = s.substring(s.lastIndexOf("/"));
                                        sqlFileBean.thumbnail_key = thumnailpath;
                                        sqlFileBean.thumbnail_size = downOrUploadTask.imageBean.thumnail_size;
                                        sqlFileBean.thumbnail_md5 = downOrUploadTask.imageBean.md5;
                                    }
                                    FileSystemServer.creatFile(sqlFileBean, (connectMsgBean, i, s1, msg) -> {
                                        if (i == 0) {
                                            if (fileCallBack != null)
                                                fileCallBack.onSuccess(key);
                                        } else {
                                            if (fileCallBack != null)
                                                fileCallBack.onFail(s1);
                                            if (downOrUploadTask.progressCallBack != null)
                                                downOrUploadTask.progressCallBack.onFail(s1);
                                        }
                                    });

                                }

                                @Override
                                public void onProgress(double current, double total) {
                                    // Thumbnail progress is passed on only when preType is 2, and
                                    // then only as onProgress(0, 0).
                                    if (downOrUploadTask.preType == 2) {
                                        if (downOrUploadTask.progressCallBack != null)
                                            downOrUploadTask.progressCallBack.onProgress(0, 0);
                                    }
                                }
                            });
                            // The logged time covers only the call into upSmallImg, measured from
                            // the start of onSuccess.
                            long callbackTime = System.currentTimeMillis() - callbackStart;
                            Log.i(TAG, "uploadFile: 上传起点 回调缩略图上传 " + callbackTime);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        if (downOrUploadTask.progressCallBack != null) {
                            downOrUploadTask.progressCallBack.onFail(s);
                        }
                        fileCallBack.onFail(s);
                    }
                });
                // State 3 is set just before up(). State 5 marks the encoding failure in the else
                // branch below.
                downOrUploadTask.state = 3;
                downOrUploadTask.up();

                long totalTime = System.currentTimeMillis() - startTime;
                Log.i(TAG, "uploadFile: 上传起点 " + totalTime + "----" + downOrUploadTask.size);
            } else {
                // The task is marked failed with state 5. The progressCallBack message is prefixed
                // with the bean's title and a colon.
                downOrUploadTask.state = 5;
                fileCallBack.onFail(downOrUploadTask.erro);
                if (downOrUploadTask.progressCallBack != null) {
                    downOrUploadTask.progressCallBack.onFail(downOrUploadTask.imageBean.getTitle() + ":" + downOrUploadTask.erro);
                }
            }
        }
    }

    /**
     * Does a bare upload with no box-connection check, no upload check and no record creation. On
     * success it reports the key the box returns. It is used here to send thumbnails.
     */
    public void uploadFiletoBox(DownOrUploadTask downOrUploadTask, FileCallBack fileCallBack) {
        downOrUploadTask.imageBean.setReply(NumUtils.getReply());
        // The reply value must be set on the bean first, because the task is registered in
        // TaskManager.taskMap under that value.
        TaskManager.getInstance().taskMap.put(downOrUploadTask.imageBean.getReply(), downOrUploadTask);
        CountDownLatch controller = new CountDownLatch(1);
        //先读文件内容
        FileUtils.encodeFile(downOrUploadTask, controller);
        // The callback is set after encoding and before up(), so it is in place when the transfer
        // starts.
        downOrUploadTask.setLoadCallBack(new DownOrUploadTask.LoadCallBack() {
            @Override
            public void onSuccess(com.tc.pbox.base.RequestBean requestBean) {
                String key = requestBean.getName();
                fileCallBack.onSuccess(key);
            }

            @Override
            public void onFail(String s) {
                fileCallBack.onFail(s);
            }
        });
        downOrUploadTask.up();
    }

    //生成缩略图并上传至盒子
    public void upSmallImg(AblumImageBean ablumImageBean, FileCallBack fileCallBack) {
        // Uses one of two paths. A video with no thumbPath has a frame decoded by Glide, scaled,
        // written to a jpg and uploaded on a new thread. Otherwise the compressed image file is
        // uploaded directly on the caller's thread. Exceptions thrown before the asynchronous work
        // starts are passed to fileCallBack.onFail.
        long startTime = System.currentTimeMillis();
        // A one-element array lets the anonymous target write the bytes. Its null check means only
        // the first onResourceReady builds and uploads a thumbnail.
        byte[][] videoSmallImg = {null};
        try {
            String smallPath = Constant.USER_EXT_CACHE_DIR + "/compress";
            File smallDir = new File(smallPath);
            // mkdir creates only the last directory, so the cache directory above it must already
            // exist.
            if (!smallDir.exists()) {
                smallDir.mkdir();
            }
            // An image is compressed from its own data path, and any other type from its
            // thumbPath.
            File newSmall = ImgCompressUtils.compressImage(ablumImageBean.getFile_type().equals("image") ? ablumImageBean.get_data() : ablumImageBean.getThumbPath());
            Log.e("upSmallImg", "start upSmallImg:" + ablumImageBean.getTitle());
            if (ablumImageBean.getFile_type().equals("video") && TextUtils.isEmpty(ablumImageBean.getThumbPath())) {
                //视频使用glide的默认缩略图机制
                Glide.with(PboxApplication.instance())
                        .asBitmap()
                        .load(Uri.fromFile(new File(ablumImageBean.get_data())))
                        .thumbnail(0.5f)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                long readyStart = System.currentTimeMillis();
                                if (videoSmallImg[0] == null) {
                                    // The decoded frame is scaled with size arguments 100 and 100
                                    // before it is turned into bytes.
                                    Bitmap bitmap = ImgCompressUtils.getBitmap(resource, 100, 100);
                                    videoSmallImg[0] = ImgCompressUtils.bitmapToBytes(bitmap);
                                    // The file name is the current milliseconds plus ".jpg", and
                                    // the title adds another millisecond prefix. For example, 12
                                    // and "10.jpg" give "1210.jpg".
                                    String filename = System.currentTimeMillis() + ".jpg";
                                    String imgpath = FileUtils.getComprePath(filename);
                                    FileUtils.writeToFile(imgpath, videoSmallImg[0]);
                                    PNUtils.msg("videoSmallImg:" + videoSmallImg[0].length);
                                    AblumImageBean bean = new AblumImageBean();
                                    bean.set_data(imgpath);
                                    bean.setSuffix("jpg");
                                    bean.setTitle(System.currentTimeMillis() + filename);
                                    bean.setIsShare(ablumImageBean.getIsShare());
                                    // The thumbnail's destination is derived from the original's
                                    // dest_dir through getSmallImgAbsolutePath.
                                    bean.setDest_dir(FileUtils.getSmallImgAbsolutePath(ablumImageBean.getDest_dir()));
                                    bean.setFile_type("image");
                                    DownOrUploadTask downOrUploadTask = new DownOrUploadTask(bean);
                                    // Glide calls onResourceReady on the main thread, and
                                    // uploadFiletoBox encodes the file before it starts the
                                    // transfer. That work is therefore moved to a new PNUtils
                                    // thread.
                                    PNUtils.newThread(() -> uploadFiletoBox(downOrUploadTask, new FileCallBack() {
                                        @Override
                                        public void onSuccess(String s) {
                                            // The size is stored before onSuccess is forwarded, so
                                            // uploadFile can copy it into thumbnail_size. The long
                                            // task size is cast to int.
                                            ablumImageBean.thumnail_size = (int) downOrUploadTask.size;
                                            fileCallBack.onSuccess(s);
                                        }

                                        @Override
                                        public void onFail(String s) {
                                            fileCallBack.onFail(s);
                                        }

                                        @Override
                                        public void onProgress(double current, double total) {

                                        }
                                    }));
                                }
                                Log.i("jason", "uploadFile: 上传起点 图像处理2 " + (System.currentTimeMillis() - readyStart));
                            }
                        });
            } else {
                AblumImageBean bean = new AblumImageBean();
                bean.set_data(newSmall.getPath());
                bean.setSuffix("jpg");
                bean.setTitle(System.currentTimeMillis() + newSmall.getName());
                bean.setFile_type("image");
                bean.setIsShare(ablumImageBean.getIsShare());
                bean.setDest_dir(FileUtils.getSmallImgAbsolutePath(ablumImageBean.getDest_dir()));
                DownOrUploadTask downOrUploadTask = new DownOrUploadTask(bean);
                // This path calls uploadFiletoBox on the caller's thread, so it encodes before
                // returning.
                uploadFiletoBox(downOrUploadTask, new FileCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        long callbackStart = System.currentTimeMillis();
                        ablumImageBean.thumnail_size = (int) downOrUploadTask.size;
                        fileCallBack.onSuccess(s);
                        Log.i("jason", "uploadFile: 上传起点 图像处理2 " + (System.currentTimeMillis() - callbackStart));
                    }

                    @Override
                    public void onFail(String s) {
                        fileCallBack.onFail(s);
                    }

                    @Override
                    public void onProgress(double current, double total) {

                    }
                });
            }

        } catch (Exception e) {
            // Any exception ends the thumbnail step through onFail with the exception's message.
            // uploadFile then still creates the file record.
            fileCallBack.onFail(e.getMessage());
            e.printStackTrace();
        }
        // The logged time covers only the synchronous part. The Glide path and the upload finish
        // later.
        Log.i("jason", "uploadFile: 上传起点 图像处理1 " + (System.currentTimeMillis() - startTime));
    }

    /*监听下载事件 这里的callback是该文件的监听回调*/
    @Override
    public DownOrUploadTask downLoadFile(SqlFileBean sqlFileBean, FileCallBack fileCallBack) {
        // A task already in extraTasks under this key is reused, and isDownLoading records that
        // case as 1. Callbacks are then set for the current fileCallBack on whichever task is
        // used.
        DownOrUploadTask downloadTask = extraTasks.get(sqlFileBean.key);
        int isDownLoading = 0;
        if (downloadTask == null) {
            downloadTask = new DownOrUploadTask(sqlFileBean);
            extraTasks.put(sqlFileBean.key,downloadTask);
        }else{
            isDownLoading = 1;
        }
        // With isPlayVideo set, the task is started directly on PNUtils.singleThread2 instead of
        // going into the TaskManager download queue.
        downloadTask.isPlayVideo = true;
        downloadTask .setProgressCallBack(new DownOrUploadTask.OnProgressCallBack() {
            @Override
            public void onProgress(int progress, int size) {
                fileCallBack.onProgress(progress, size);
            }
            @Override
            public void onFail(String erro) {
                fileCallBack.onFail(erro);
            }
            @Override
            public void onCompelete() {}
        });
        downloadTask.setLoadCallBack(new DownOrUploadTask.LoadCallBack() {
            @Override
            public void onSuccess(com.tc.pbox.base.RequestBean requestBean) {
                PNUtils.msg("downloadTask:setLoadCallBack--onSuccess--" + fileCallBack.hashCode());
                fileCallBack.onSuccess(requestBean.getName());
                // Removing the key after success means the next request builds a new task. A
                // failure leaves the entry in place for reuse.
                extraTasks.remove(sqlFileBean.key);
            }

            @Override
            public void onFail(String s) {
                fileCallBack.onFail(s);
            }

        });
        if (downloadTask.loadCallBack != null) {
            PNUtils.msg("downloadTask:loadcallBack---" + downloadTask.loadCallBack);
        }
        if (downloadTask.isPlayVideo) {
            if(isDownLoading==0){
                // Only a newly created task is put into taskMap under the bean's reply value. A
                // reused task is already there from its first request.
                TaskManager.getInstance().taskMap.put(sqlFileBean.getReply(), downloadTask);
            }
            // isCancel is cleared and restIndexState is called before every start, reused tasks
            // included, and then up() runs on the single PNUtils thread.
            downloadTask.isCancel = false;
            downloadTask.restIndexState();
            DownOrUploadTask finalDownloadTask = downloadTask;
            PNUtils.singleThread2(() -> finalDownloadTask.up());
        } else {
            TaskManager.getInstance().addDownloadTask(downloadTask);
        }

        // Returns the task kept in extraTasks, so repeated calls for one key get the same object
        // until a success removes it.
        return downloadTask;
    }

    /**
     * Checks only the network, not the box connection. It then sets the callback and calls up() on
     * the caller's thread, with each failure reported to both callbacks.
     */
    public void downLoadFile(DownOrUploadTask downOrUploadTask, FileCallBack fileCallBack) {
        if (!NetWorkUtils.isConnected()) {
            fileCallBack.onFail("当前网络不可用,请检查网络设置");
            if (downOrUploadTask.progressCallBack != null) {
                downOrUploadTask.progressCallBack.onFail("当前网络不可用,请检查网络设置");
            }
        } else {
            downOrUploadTask.setLoadCallBack(new DownOrUploadTask.LoadCallBack() {
                @Override
                public void onSuccess(com.tc.pbox.base.RequestBean requestBean) {
                    fileCallBack.onSuccess(requestBean.getName());
                }

                @Override
                public void onFail(String s) {
                    if (downOrUploadTask.progressCallBack != null) {
                        downOrUploadTask.progressCallBack.onFail(s);
                    }
                    fileCallBack.onFail(s);
                }
            });
            downOrUploadTask.up();
        }
    }

    /*添加上传下载任务*/
    @Override
    public void addToTask(List<AblumImageBean> fileItems, int taskType) {
        // Each bean becomes a new task whose state is set to taskType. Every task goes to
        // addDownloadTask, whatever the type, and an empty list adds nothing.
        for (AblumImageBean fileItem : fileItems) {
            DownOrUploadTask task = new DownOrUploadTask(fileItem);
            task.state = taskType;
            TaskManager.getInstance().addDownloadTask(task);
        }
    }

    @Override
    public void addToDownLoadTask(List<SqlFileBean> download_file) {

    }
}
