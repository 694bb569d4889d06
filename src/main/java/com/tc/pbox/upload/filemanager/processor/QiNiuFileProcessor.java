/*
 * Uploads album files to Qiniu cloud storage and downloads encrypted files back, behind the
 * FileProcessor interface. An upload encrypts the local file and builds the SqlFileBean record for
 * it. It then pushes the encrypted bytes through the shared static UploadManager with a token from
 * getToken. For images and videos it also uploads a small thumbnail, and it finally registers the
 * record with FileSystemServer.creatFile before reporting success. The upload token is cached in
 * AppSpUtils under QINIU_TOKEN, and a 401 response clears that cache so a retry fetches a fresh
 * one.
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
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileCallBack;
import com.tc.pbox.upload.filemanager.FileProcessor;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.upload.filemanager.HttpFile;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ImgCompressUtils;
import com.tc.pbox.utils.UserUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold no per-object state; all upload traffic goes through the static uploadManager, so
 * every instance shares one configuration and one resumable-upload recorder.
 */
public class QiNiuFileProcessor implements FileProcessor {
    /**
     * Built once by initQiNiuConfig; every put call in this class uses it, so it must be set
     * before upFile or upSmallImg run.
     */
    public static UploadManager uploadManager = null;
    /**
     * Shared-preferences key for the cached upload token; an empty value there makes getToken
     * request a new one.
     */
    public static final String QINIU_TOKEN="qiniuToken";

    public QiNiuFileProcessor() {
        // Only the first construction builds the manager; later instances reuse the static one.
        if (uploadManager==null){
            initQiNiuConfig();
        }
    }


    /**
     * Runs on a cached worker thread so the network check, encoding and the blocking getToken call
     * stay off the caller's thread.
     */
    public void uploadFile(DownOrUploadTask task, FileCallBack back) {
        PNUtils.cacheThread(() -> {
            /*****加密文件*****/
            CountDownLatch downLatch = new CountDownLatch(1);
            AblumImageBean imageBean = task.imageBean;
            // Fails fast without touching the file when there is no connection.
            if (!NetWorkUtils.isConnected()) {
                back.onFail("当前网络不可用,请检查网络设置");
                return;
            }
            // FileUtils.encodeFile records any failure on the task itself, so the result is read
            // from task.state right after it returns.
            FileUtils.encodeFile(task, downLatch);
            // State 5 is the failure marker used throughout this class, with the message in
            // task.erro.
            if (task.state == 5) {
                back.onFail(task.erro);
                return;
            }
            /*****生成上传key*****/
            String token = getToken();
            // The storage key comes from the image bean; upFile uploads under it and the record
            // stores it as sqlFileBeanParms.key.
            String akey = FileUtils.getKey(imageBean);

            /*****生成sqlBean*****/
            SqlFileBean sqlFileBeanParms = FileUtils.getSqlFileBeanParms(task, 1);
            // The record must carry the same key the bytes are stored under, or the server entry
            // would point at a different object.
            sqlFileBeanParms.key = akey;//保存Key
            upFile(task, akey, token, sqlFileBeanParms, imageBean, back);
        });

    }

    @Override
    public void uploadFile(AblumImageBean bean, FileCallBack back) {
        // Wraps the bean in a fresh task, so progress and state for this upload live on that task
        // and not on any task in TaskManager.
        DownOrUploadTask task = new DownOrUploadTask(bean, 1);
        task.local_id = bean.local_id;
        task.isPlayVideo = true;
        /*****加密文件*****/
        CountDownLatch downLatch = new CountDownLatch(1);
        PNUtils.singleThread(() -> {
            try {
                // Encoding is skipped when the bean already has an encoded path, so a file
                // encrypted earlier is uploaded as is.
                if (TextUtils.isEmpty(task.imageBean.getEnCodeFilePath())) {
                    task.state = 4;
                    if (task.progressCallBack != null) {
                        task.progressCallBack.onProgress(0, 100);
                    }
                    // The encrypted copy is written under FileUtils.getEncodePath() with a name
                    // built from title and local id, e.g. title "IMG" and id 7 give "IMG-7". The
                    // returned path becomes both bean.file and the encoded path.
                    task.imageBean.file = new File(EncryptorPbox.instance().encodeFile(task.imageBean.get_data(),
                            task.imageBean.getTitle() + "-" + task.imageBean.local_id,
                            FileUtils.getEncodePath()
                    ));
                    task.size = task.imageBean.file.length();
                    task.imageBean.setEnCodeFilePath(task.imageBean.file.getPath());
                    task.state = 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
                task.erro = e.getMessage();
                task.state = 5;
            } finally {
                // Counted down in finally, so the waiting thread is also released when the file
                // was already encoded or encoding failed.
                downLatch.countDown();
            }
        });
        // Blocks the calling thread until the encoding task counts down, which happens on success,
        // skip or failure.
        try {
            downLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Encoding errors stop the upload here; nothing is sent and no record is created.
        if (task.state == 5) {
            back.onFail(task.erro);
            return;
        }
        /*****生成上传文件名*****/
        String akey = FileUtils.getName(bean);
        /*****生成上传key*****/
        String key = FileUtils.getKey(bean);
        // Fetched after encoding, so a token request never starts for a file that failed to
        // encrypt.
        String token = getToken();
        /*****生成sqlBean*****/
        SqlFileBean sqlFileBean = new SqlFileBean();
        sqlFileBean.token = UserUtils.getCurrentUser().getToken();
        sqlFileBean.box_device_id = UserUtils.getCurrentDevice().getDevice_id();

        sqlFileBean.upload_type = 1;
        sqlFileBean.is_share = bean.getIsShare();
        sqlFileBean.name = akey;//文件名
        sqlFileBean.dir = bean.getDest_dir();
        // Size is the encrypted file's length, narrowed to int for the record; fsize below keeps
        // the full long.
        sqlFileBean.size = (int) bean.file.length();
        sqlFileBean.file_type = bean.getFile_type();
        sqlFileBean.downOrUploadTask = task;
        if (sqlFileBean.file_type.equals("video")) {
            sqlFileBean.duration = (bean.getDuration());
        }
        sqlFileBean.key = key;
        // The MD5 is taken from the original file at get_data(), not the encrypted copy, and is
        // copied onto the bean's bucket_display_name.
        sqlFileBean.md5 = PNUtils.getFileMD5(new File(bean.get_data()));
        bean.setBucket_display_name(sqlFileBean.md5);
        bean.fkey = key;
        bean.fsize = bean.file.length();
        bean.boxDeviceId=UserUtils.getCurrentDevice().getDevice_id();

        upFile(task, key, token, sqlFileBean, bean, back);
    }

    /**
     * 上传视频和图片时上传缩略图
     *
     * @param token        上传口令
     */
    public void upSmallImg(AblumImageBean bean, String token, FileCallBack fileCallBack) {
        // Thumbnail keys depend only on device id and title, e.g. device "D1" and title "IMG" give
        // "D1/smallImage/IMG.jpg".
        String smallKey = UserUtils.getCurrentDevice().getDevice_id() + "/smallImage/" + bean.getTitle() + ".jpg";
        // One-element array so the anonymous Glide target can store the bytes and see on later
        // calls that an upload already started.
        byte[][] smallImgBytes = {null};
        try {
            // Images compress their own file; videos compress their stored thumbnail path.
            String path = bean.getFile_type().equals("image") ? bean.get_data() :
                    bean.getThumbPath();
            File imgFile = ImgCompressUtils.compressImage(path);
            // A video with no stored thumbnail gets one from Glide, which decodes a frame from the
            // video file itself.
            if (bean.getFile_type().equals("video") && TextUtils.isEmpty(bean.getThumbPath())) {
                Uri uri = Uri.fromFile(new File(bean.get_data()));
                Glide.with(PboxApplication.instance())
                        .asBitmap()
                        .load(uri)
                        .thumbnail(0.1f)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Glide's thumbnail(0.1f) can deliver a reduced result before the
                                // full one; the null check makes only the first delivery upload.
                                if (smallImgBytes[0] == null) {
                                    // The bitmap is scaled to 100 by 100 and uploaded as raw
                                    // bytes, so the compressed imgFile is not used on this branch.
                                    smallImgBytes[0] = ImgCompressUtils.bitmapToBytes(ImgCompressUtils.getBitmap(resource, 100, 100));
                                    PNUtils.msg("videoSmallImg:" + smallImgBytes[0].length);
                                    uploadManager.put(
                                            smallImgBytes[0],
                                            smallKey, token,
                                            (key, info, response) -> {
                                                // Status 614 is handled the same as success, so the
                                                // caller still receives smallKey.
                                                if (info.isOK()) {
                                                    Log.e("QiNiuFileProcessor", "smallImage:"+smallKey );
                                                    fileCallBack.onSuccess(smallKey);
                                                } else if (info.statusCode == 614) {
                                                    Log.e("QiNiuFileProcessor", "smallImage1:"+smallKey );
                                                    fileCallBack.onSuccess(smallKey);
                                                } else {
                                                    fileCallBack.onFail(info.error);
                                                }
                                            }, null);
                                }
                            }
                        });
            } else {
                // The compressed file from ImgCompressUtils is what gets uploaded here, not the
                // original.
                uploadManager.put(
                        imgFile.getPath(),
                        smallKey, token,
                        (key, info, response) -> {
                            if (info.isOK()) {
                                fileCallBack.onSuccess(smallKey);
                            } else {
                                if (info.statusCode == 614) {
                                    Log.e(this.getClass().getSimpleName(), "smallImage1:"+smallKey );
                                    fileCallBack.onSuccess(smallKey);
                                } else {
                                    fileCallBack.onFail(info.error);
                                }
                            }
                        }, null);
            }
        } catch (Exception e) {
            // Any exception is logged and reported through onFail.
            e.printStackTrace();
            fileCallBack.onFail(e.getMessage());
        }
    }

    @Override
    public void addToDownLoadTask(List<SqlFileBean> mDatas) {
    }

    /**
     * Returns a new task right away in state 0 while the download runs; completion marks it
     * finished through setFinish.
     */
    @Override
    public DownOrUploadTask downLoadFile(SqlFileBean bean, FileCallBack fileCallBack) {
        DownOrUploadTask downOrUploadTask = new DownOrUploadTask(bean, 1);
        downOrUploadTask.state = 0;
        // HttpFile fetches the encrypted file from bean.url into a name chosen by
        // FileUtils.getDownLoadName.
        HttpFile.downLoadEncodeFile(bean.url, FileUtils.getDownLoadName(bean), new FileCallBack() {
            @Override
            public void onSuccess(String path) {
                downOrUploadTask.setFinish();
                if (fileCallBack != null) {
                    fileCallBack.onSuccess(path);
                }
            }

            @Override
            public void onFail(String error) {
                if (fileCallBack != null) {
                    fileCallBack.onFail(error);
                }
            }

            @Override
            public void onProgress(double pregerss, double total) {
                downOrUploadTask.isInPlaying = true;
                // The progress value is truncated to int and reported against a fixed total of
                // 100, so it is treated as a percentage.
                downOrUploadTask.setProgerss((int) pregerss);
                if (downOrUploadTask.progressCallBack != null) {
                    downOrUploadTask.progressCallBack.onProgress((int) pregerss, 100);
                }
                if (fileCallBack != null) {
                    fileCallBack.onProgress(pregerss, total);
                }

            }
        });
        return downOrUploadTask;
    }

    /**
     * Same flow as the other downLoadFile, but it updates a task the caller already holds, using
     * that task's sqlFileBean for URL and name.
     */
    public void downLoadFile(DownOrUploadTask downOrUploadTask, FileCallBack fileCallBack) {
        HttpFile.downLoadEncodeFile(downOrUploadTask.sqlFileBean.url,
                FileUtils.getDownLoadName(downOrUploadTask.sqlFileBean),
                new FileCallBack() {
                    @Override
                    public void onSuccess(String path) {
                        downOrUploadTask.setFinish();
                        if (fileCallBack != null) {
                            fileCallBack.onSuccess(path);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (fileCallBack != null) {
                            fileCallBack.onFail(error);
                        }
                    }

                    @Override
                    public void onProgress(double pregerss, double total) {
                        downOrUploadTask.isInPlaying = true;

                        downOrUploadTask.setProgerss((int) pregerss);
                        if (downOrUploadTask.progressCallBack != null) {
                            downOrUploadTask.progressCallBack.onProgress((int) pregerss, 100);
                        }
                        if (fileCallBack != null) {
                            fileCallBack.onProgress(pregerss, total);
                        }

                    }
                });
    }

    @Override
    public void addToTask(List<AblumImageBean> mDatas, int state) {
        // Each bean becomes an upload-type task with the given state and is handed to
        // TaskManager.addDownloadTask; an empty list adds nothing.
        for (AblumImageBean sqlFileBean : mDatas) {
            DownOrUploadTask task1 = new DownOrUploadTask(sqlFileBean, 1);
            task1.state = state;
            TaskManager.getInstance().addDownloadTask(task1);
        }
    }


    @Override
    public void delete(List<SqlFileBean> mDatas, FileCallBack fileCallBack) {

    }

    /**
     * Uploads the encrypted file named by task.imageBean, not by imageBean, under akey. back hears
     * the final result only after the record is created, because a stored object with no server
     * record is reported as failed.
     */
    public void upFile(DownOrUploadTask task, String akey, String token, SqlFileBean sqlFileBeanParms, AblumImageBean imageBean, FileCallBack back) {

        Log.e("QiNiuFileProcessor", "开始上传:" + task.imageBean.getTitle());
        uploadManager.put(
                task.imageBean.getEnCodeFilePath(),
                akey, token,
                (key, info, response) -> {
                    if (info.isOK()) {
                        Log.e("QiNiuFileProcessor", "云端上传成功");

                        // Only images and videos get a thumbnail; other types go straight to
                        // record creation.
                        if (imageBean.getFile_type().equals("video") || imageBean.getFile_type().equals("image")) {

                            // The thumbnail reuses the main upload's token, and its result only
                            // decides whether thumbnail_key is set.
                            upSmallImg(imageBean, token, new FileCallBack() {
                                @Override
                                public void onSuccess(String path) {
                                    sqlFileBeanParms.thumbnail_key = path;
                                    Log.e("QiNiuFileProcessor", "thumbnail_key:" + path);
                                    FileSystemServer.creatFile(sqlFileBeanParms, (id, code, msg, dataInfo) -> {
                                        if (code == 0) {
                                            Log.e("QiNiuFileProcessor", "上传成功:" + task.imageBean.getTitle());

                                            task.setFinish();
                                            if (back != null) {
                                                back.onSuccess("ok");
                                            }
                                        } else {
                                            Log.e("QiNiuFileProcessor", "传输失败:" + msg);
                                            if (back != null) {
                                                back.onFail(msg);
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onFail(String error) {
                                    // A failed thumbnail still creates the record, just without
                                    // thumbnail_key, so the main upload is not lost.
                                    FileSystemServer.creatFile(sqlFileBeanParms, (id, code, msg, dataInfo) -> {
                                        if (code == 0) {
                                            task.setFinish();
                                            Log.e("QiNiuFileProcessor", "上传成功:" + task.imageBean.getTitle());

                                            if (back != null) {
                                                back.onSuccess("ok");
                                            }
                                        } else {
                                            Log.e("QiNiuFileProcessor", "传输失败:" + msg);

                                            if (back != null) {
                                                back.onFail(msg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(double pregerss, double total) {

                                }
                            });

                        } else {
                            FileSystemServer.creatFile(sqlFileBeanParms, (id, code, msg, dataInfo) -> {
                                if (code == 0) {
                                    Log.e("QiNiuFileProcessor", "上传成功:" + task.imageBean.getTitle());

                                    task.setFinish();
                                    if (back != null) {
                                        back.onSuccess("ok");
                                    }
                                } else {
                                    Log.e("QiNiuFileProcessor", "传输失败:" + msg);

                                    if (back != null) {
                                        back.onFail(msg);
                                    }
                                }
                            });
                        }

                    } else {

                        Log.e("QiNiuFileProcessor", "erro:"+info);
                        // On 401 the cached token is cleared and the whole upload is retried on a
                        // worker thread, because getToken blocks while it fetches a new token.
                        if (info.statusCode==401){
                            PNUtils.cacheThread(()->{
                                AppSpUtils.getInstance().putSP(QINIU_TOKEN,"");
                                Log.e(this.getClass().getSimpleName(), "token失效,重新获取token,"+Thread.currentThread().getName() );
                                upFile(task, akey,getToken(), sqlFileBeanParms, imageBean, back);
                            });
                            // Returning here skips failure reporting; the retried upFile reports
                            // to back instead.
                            return;
                        }
                        // The task's own listener is told about the failure even when back is
                        // null.
                        if (task.progressCallBack != null) {
                            task.progressCallBack.onFail(info.error);
                        }
                        if (back != null) {
                            task.erro = info.error;
                            task.state = 5;
                            back.onFail(info.error);
                        }
                    }
                }, new UploadOptions(null, null, false,
                        (key, percent) -> {
                            Log.e(this.getClass().getSimpleName(), "percent:" + percent);
                            // The SDK reports a fraction, e.g. 0.375 becomes (int) 37.5 = 37.
                            int progerss = (int) (percent * 100);
                            task.setProgerss(progerss);
                            if (task.progressCallBack != null) {
                                task.progressCallBack.onProgress(progerss, 100);
                            }
                        }, () -> {
                    // The SDK polls this cancellation signal during the upload, so setting
                    // task.isCancel stops a running transfer.
                    return task.isCancel;
                }));
    }




    /*初始化七牛云配置*/
    public static void initQiNiuConfig() {

        // Directory where the recorder stores progress of chunked uploads so an interrupted upload
        // can resume.
        String path = PboxApplication.instance().getExternalFilesDir("pbox") + "/qiliuyun";

        // If the recorder cannot be created it stays null and is passed that way to the builder.
        FileRecorder fileRecorder = null;
        try {
            fileRecorder = new FileRecorder(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The record name joins the storage key and the reversed absolute path of the file. For
        // example, key "a/b" and file "/x/y.enc" give "a/b_._cne.y/x/", so the same file under the
        // same key resumes from the same record.
        KeyGenerator keyGen = (key, file) -> {
            String path1 = file.getAbsolutePath();

            path1 = new StringBuffer(path1).reverse().toString();

            return key + "_._" + path1;
        };
        // Timeouts are in seconds; the fixed zone selects the upload hosts instead of looking them
        // up.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .recorder(fileRecorder, keyGen)        // recorder分片上传时，已上传片记录器
                .zone(FixedZone.zone2)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        // Replaces any existing shared manager, so calling this again resets the configuration for
        // all instances.
        QiNiuFileProcessor.uploadManager = new UploadManager(config);
    }



    /**
     * Returns the cached token when present; otherwise it asks FileSystemServer and blocks the
     * calling thread until the reply arrives.
     */
    public static String getToken() {
        Log.e("QiNiuFileProcessor", "获取token");
        if (!TextUtils.isEmpty(AppSpUtils.getInstance().getSP(QINIU_TOKEN)))
        {
            return AppSpUtils.getInstance().getSP(QINIU_TOKEN);
        }
        // Stays "" when the request fails or the JSON has no upload_token, so the caller receives
        // an empty token.
        String[] up_token = {""};
        CountDownLatch latch=new CountDownLatch(1);
        FileSystemServer.getUpToken((requestId, code, msg, dataInfo) -> {
            Log.e("QiNiuFileProcessor", "msg:"+msg+"."+Thread.currentThread().getName());
            // Only a code of 0 is parsed, and only a parsed token is cached, so a failure leaves
            // the cache empty for the next call.
            if (code == 0) {
                JSONObject object = null;
                try {
                    object = new JSONObject(dataInfo);
                    up_token[0] = object.getString("upload_token");
                    AppSpUtils.getInstance().putSP(QINIU_TOKEN,up_token[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            latch.countDown();
        });
        try {
            Log.e(QiNiuFileProcessor.class.getSimpleName(),"获取token1,"+Thread.currentThread().getName());
            // Waits for the callback's countDown, which runs whether the request succeeded or not.
            latch.await();
        } catch (InterruptedException e) {
            Log.e("QiNiuFileProcessor",e.getMessage() );
            e.printStackTrace();
        }
        Log.e("QiNiuFileProcessor", "获取token2");
        // After an interrupt this may return "" even if the request later succeeds; the cache
        // still gets the token for the next call.
        return up_token[0];
    }
}
