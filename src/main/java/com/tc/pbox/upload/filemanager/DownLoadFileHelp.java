/*
 * Static entry point that routes uploads, downloads and deletes to rtcProcessor or
 * qiNiuFileProcessor, and runs the one-key backup and restore flows. upBackFile groups the chosen
 * items by type and uploads each one through upBackUpFile, which queues a TaskManager backup task
 * and holds network-loss failures for 15 seconds. Successes become BackUpLogs entries, submitted
 * through ClientPersonUtils once their count equals the input list size; image, video and music
 * items are first gathered into per-type record text files, which are uploaded last.
 * resumeBackFile reverses this, downloading each logged file on its own thread and restoring it by
 * type. The static lists backUpLogs and meidaRecordTxtFiles are shared by all callbacks of a
 * backup run.
 */
package com.tc.pbox.upload.filemanager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tc.pbox.PboxApplication;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.prefile.bean.BackUpLogs;
import com.tc.pbox.moudel.prefile.bean.PreBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.network.RetrofitHelper;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.processor.QiNiuFileProcessor;
import com.tc.pbox.upload.filemanager.processor.RtcProcessor;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ImgCompressUtils;
import com.tc.pbox.utils.LocalFileDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.linphone.core.connection.utils.PNUtils;

public class DownLoadFileHelp {

    /**
     * fileProcessor starts as the same rtcProcessor instance; in this class only delete uses it,
     * while uploads follow UPLOAD_TYPE and downloads follow each bean's upload_type.
     */
    public static QiNiuFileProcessor qiNiuFileProcessor=new QiNiuFileProcessor();
    public static com.tc.pbox.upload.filemanager.processor.RtcProcessor rtcProcessor=new RtcProcessor();
    public static FileProcessor fileProcessor=rtcProcessor;

    /**
     * Goes to fileProcessor whatever UPLOAD_TYPE holds.
     */
    public static void delete(List<SqlFileBean> ablumImageBean, FileCallBack fileCallBack) {
        fileProcessor.delete(ablumImageBean,fileCallBack);
    }

    public static void upLoad(AblumImageBean ablumImageBean, FileCallBack fileCallBack) {

        // UPLOAD_TYPE 0 selects rtcProcessor and 1 selects qiNiuFileProcessor; any other value
        // starts nothing and never calls fileCallBack.
        if (FileConstant.UPLOAD_TYPE==0) {
            rtcProcessor.uploadFile(ablumImageBean, fileCallBack);
        }
        if(FileConstant.UPLOAD_TYPE==1){
            qiNiuFileProcessor.uploadFile(ablumImageBean, fileCallBack);
        }
    }

    /**
     * Wraps one item as a backup upload task (preType 2, not playing video) and queues it with
     * TaskManager.addBackUpTask; the progress callback turns task events into FileCallBack calls,
     * and upBackUpFileCallBack is consulted only for isCheck4G.
     */
    public static void upBackUpFile(AblumImageBean ablumImageBean, FileCallBack callBack, com.tc.pbox.upload.filemanager.DownLoadFileHelp.UpBackUpFileCallBack upBackUpFileCallBack) {
        DownOrUploadTask downOrUploadTask=new DownOrUploadTask(ablumImageBean);
        downOrUploadTask.isPlayVideo=false;
        downOrUploadTask.preType=2;
        // One-element arrays let the anonymous callback and its TimerTask reassign shared state:
        // timer holds the pending delayed failure, and iscancel records that progress arrived
        // after it was scheduled.
        final Timer[] timer = {null};
        final boolean[] iscancel={false};
        downOrUploadTask.setProgressCallBack(new DownOrUploadTask.OnProgressCallBack() {
            @Override
            public void onProgress(final int max, int progress) {
                // Progress while a delayed failure is pending cancels it, so a network drop that
                // recovers within 15 seconds is never reported; iscancel also stops a TimerTask
                // that is already running.
                if(timer[0] !=null){
                    timer[0].cancel();
                    timer[0]=null;
                    iscancel[0]=true;
                    PNUtils.msg("pbox--upBackUpFile:5555555");
                }

               // With isCheck4G set and NetWorkUtils.isCanUpload() false, each progress event
               // reports a mobile-data refusal; the task itself is not stopped here.
               if(upBackUpFileCallBack.isCheck4G&&!NetWorkUtils.isCanUpload()){
                   callBack.onFail("不能使用流量备份");
               }

            }

            @Override
            public void onFail(final String e) {
                PNUtils.msg("pbox--upBackUpFile:1111111111111111111");

                // A message containing the network-unavailable text or "断开" (disconnected) is
                // treated as transient: the first starts a 15000 ms timer and later ones are
                // ignored while it is pending; any other message fails at once.
                if(e.indexOf("当前网络不可用,请检查网络设置")>=0||e.indexOf("断开")>=0){
                    if(timer[0] ==null){
                        PNUtils.msg("pbox--upBackUpFile:222222222");
                        iscancel[0]=false;
                        timer[0] =new Timer();
                        final Timer t=timer[0];
                        // The task cancels its own Timer, clears timer[0] only if no newer timer
                        // replaced it, then fails unless progress came in. Example: failure at 0 s
                        // with progress at 5 s gives no failure; failure at 0 s with nothing after
                        // gives onFail at 15 s.
                        timer[0].schedule(new TimerTask() {
                            @Override
                            public void run() {
                                t.cancel();
                                if(timer[0]==t){
                                    timer[0]=null;
                                }
                                if(iscancel[0]){
                                    PNUtils.msg("pbox--upBackUpFile:cancel");
                                    return;
                                }
                                PNUtils.msg("pbox--upBackUpFile:33333333");
                                callBack.onFail(e);
                            }
                        },15000);
                    }
                }else {
                    callBack.onFail(e);
                }

            }

            @Override
            public void onCompelete() {
                // Success always reports the string "ok", not a path.
                callBack.onSuccess("ok");
            }
        });

        TaskManager.getInstance().addBackUpTask(downOrUploadTask);
    }


    /**
     * Receives upBackFile's overall result and its count-of-total progress; upBackUpFile reads
     * isCheck4G to refuse uploads that need mobile data.
     */
    public abstract static class UpBackUpFileCallBack{
        public boolean isCheck4G=false;
        public abstract void onSuccess(String path);
        public abstract void onFail(String errorMsg);
        public abstract void onProgress(int cur,int total);
    }
    /**
     * Runs on a PNUtils.cacheThread1 job. The final submission fires when backUpLogs reaches
     * ablumImageBeans.size(), from the doc, apk or record-file branch, whichever adds the matching
     * entry; each item failure goes straight to upBackUpFileCallBack.onFail.
     */
    public static void upBackFile(List<PreBean> ablumImageBeans, final UpBackUpFileCallBack upBackUpFileCallBack) {
        PNUtils.cacheThread1(()->{
            // Both static lists are replaced at the start of each run, so entries from an earlier
            // run are not carried over.
            backUpLogs=new ArrayList<>();
            meidaRecordTxtFiles = Collections.synchronizedList(new ArrayList<>());

            Map<String, List<AblumImageBean>> map=FileUtils.getPreData(ablumImageBeans);
            // total counts grouped items across all types; count advances once per successful item
            // and drives the cur/total progress.
            final int total=FileUtils.getMapValuesSize(map);
            final AtomicInteger count= new AtomicInteger(0);
            List<AblumImageBean> newmedias=new ArrayList<>();

            // Per-type running byte size, success count and record file name for image, video and
            // music, created on a type's first success and updated after that.
            Map<String,Long> sizeMaps=new HashMap<>();
            Map<String,Integer> countMaps=new HashMap<>();
            Map<String,String> recordFileNameMaps=new HashMap<>();
            for (String type : map.keySet()) {
                for (AblumImageBean ablumImageBean : map.get(type)) {
                    upBackUpFile(ablumImageBean, new FileCallBack() {
                        @Override
                        public void onSuccess(String path) {
                            // Each doc or apk success becomes one log entry: ftype is the MIME
                            // type for doc and the title for apk, and num is the item's num for
                            // doc and 1 for apk.
                            if(type.equals("doc")||type.equals("apk")){
                                BackUpLogs backUpLogs1=new BackUpLogs();
                                backUpLogs1.fkey=ablumImageBean.fkey;
                                backUpLogs1.fsize=ablumImageBean.fsize;
                                backUpLogs1.ftype=type.equals("doc")?ablumImageBean.getMime_type():ablumImageBean.getTitle();
                                backUpLogs1.name=ablumImageBean.getTitle();
                                backUpLogs1.num=type.equals("doc")?ablumImageBean.num:1;
                                backUpLogs1.packageName = ablumImageBean.packageName;
                                Log.e("backup",ablumImageBean.getTitle()+":成功");
                                count.incrementAndGet();
                                if(type.equals("apk")){
                                    // An apk entry is added only after its icon, converted to PNG
                                    // bytes, is uploaded; the returned string becomes the icon
                                    // field, so the apk's progress and completion check run inside
                                    // this callback.
                                    RetrofitHelper.uploadBytes(ImgCompressUtils.drawableToByte(ablumImageBean.icon), "icon" + ablumImageBean.getTitle() + ".png", new RetrofitHelper.ResultCallBack() {
                                        @Override
                                        public void onSuccess(String s) {
                                            backUpLogs1.icon = s;
                                            backUpLogs.add(backUpLogs1);
                                            upBackUpFileCallBack.onProgress(count.get(),total);
                                            if(backUpLogs.size()==ablumImageBeans.size()){
                                                Log.e("upBackUpFile","95");
                                                ClientPersonUtils.getInstance().upBackUpFile(backUpLogs, 0, (taskFlag, state, message, object) -> {
                                                    if(state==0){
                                                        upBackUpFileCallBack.onSuccess(message);
                                                    }else {
                                                        upBackUpFileCallBack.onFail(message);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            upBackUpFileCallBack.onFail(e.getMessage());
                                        }
                                    });

                                }else {
                                    backUpLogs.add(backUpLogs1);
                                    upBackUpFileCallBack.onProgress(count.get(),total);
                                    if(backUpLogs.size()==ablumImageBeans.size()){
                                        Log.e("upBackUpFile","127");
                                        ClientPersonUtils.getInstance().upBackUpFile(backUpLogs, 0, (taskFlag, state, message, object) -> {
                                            if(state==0){
                                                upBackUpFileCallBack.onSuccess(message);
                                            }else {
                                                upBackUpFileCallBack.onFail(message);
                                            }
                                        });
                                    }
                                }

                            }

                            // Media successes go into a record file instead of individual log
                            // entries. Example: three images succeed, so the first sets count 1,
                            // its file length and name "image<millis>.txt", and the next two raise
                            // count to 3 and add their lengths.
                            if(type.equals("image")||type.equals("video")||type.equals("music")){
                                // image video music
                                Integer recordCount=countMaps.get(type);
                                String recordFileName=recordFileNameMaps.get(type);
                                Long recordSize=sizeMaps.get(type);
                                if(recordCount==null){
                                    recordCount=new Integer(1);
                                    recordSize=new Long(new File(ablumImageBean.get_data()).length());
                                    countMaps.put(type,recordCount);
                                    // The name is fixed at the first success, so every later item
                                    // of that type is written to the same record file.
                                    recordFileName=type+System.currentTimeMillis()+".txt";
                                    recordFileNameMaps.put(type,recordFileName);
                                    sizeMaps.put(type,recordSize);
                                }else {
                                    recordSize+=new File(ablumImageBean.get_data()).length();
                                    recordCount++;
                                    countMaps.put(type,recordCount);
                                    sizeMaps.put(type,recordSize);
                                }
                                newmedias.add(ablumImageBean);

                                upBackUpFileCallBack.onProgress(count.incrementAndGet(),total);

                                Log.e("backup",ablumImageBean.getTitle()+":成功");
                                FileUtils.wirteRecordMedia(ablumImageBean,recordFileName);
                                // recordCount unboxes to int, so this is a numeric comparison;
                                // once every item of the type has succeeded, a txt bean describing
                                // the record file is queued, with dest "/一键备份", ftype set to the
                                // media type and num set to the count.
                                if(recordCount==map.get(type).size()){
                                    AblumImageBean recordTxt=new AblumImageBean();
                                    recordTxt.setSuffix("txt");
                                    recordTxt.setFile_type("doc");
                                    recordTxt.setMime_type("text/plain");
                                    recordTxt.setDest_dir("/一键备份");
                                    recordTxt.ftype=type;
                                    String txtPath =FileUtils.getRecordMediaFile(recordFileName).getPath();
                                    recordTxt.set_data(txtPath);
                                    FileUtils.setAvaiableStorageByData(recordTxt);
                                    recordTxt.setTitle(recordFileName);
                                    recordTxt.num=recordCount;
                                    Log.e("backup","add txt--"+type);
                                    meidaRecordTxtFiles.add(recordTxt);
                                }
                            }
                            // Once every item has counted and record files are waiting, each is
                            // uploaded through upLoad; on success its log fkey becomes the
                            // uploaded key plus "|" plus the type's total bytes, which is the form
                            // resumeBackFile splits.
                            if(count.get()==total && meidaRecordTxtFiles.size()>0){
                                for (final AblumImageBean ablumImageBean1 : meidaRecordTxtFiles) {
                                    upLoad(ablumImageBean1, new FileCallBack() {
                                        @Override
                                        public void onSuccess(String ret) {
                                            meidaRecordTxtFiles.remove(ablumImageBean1);

                                            Log.e("backup",ablumImageBean1.ftype+":成功");

                                            BackUpLogs backUpLogs1=new BackUpLogs();
                                            backUpLogs1.fkey=ablumImageBean1.fkey+"|"+sizeMaps.get(ablumImageBean1.ftype);
                                            backUpLogs1.fsize=ablumImageBean1.fsize;
                                            // Maps image to 图片, video to 视频 and anything else to
                                            // 音乐; resumeBackFile matches on these same labels.
                                            backUpLogs1.ftype=ablumImageBean1.ftype.equals("image")?"图片":
                                                    (ablumImageBean1.ftype.equals("video")?"视频":"音乐");
                                            backUpLogs1.name=ablumImageBean1.getTitle();
                                            backUpLogs1.num=ablumImageBean1.num;
                                            backUpLogs.add(backUpLogs1);
                                            Log.e("backup","continue--"+backUpLogs.size()+"---"+ablumImageBeans.size());
                                            if(backUpLogs.size()==ablumImageBeans.size()){
                                                Log.e("upBackUpFile","194");
                                                ClientPersonUtils.getInstance().upBackUpFile(backUpLogs, 0, (taskFlag, state, message, object) -> {
                                                    if(state==0){
                                                        upBackUpFileCallBack.onSuccess(message);
                                                    }else {
                                                        upBackUpFileCallBack.onFail(message);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFail(String errorMsg) {
                                            upBackUpFileCallBack.onFail(errorMsg);
                                        }

                                        @Override
                                        public void onProgress(double cur, double total) {

                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            // One item's failure is passed on, while the other items' uploads keep
                            // going.
                            upBackUpFileCallBack.onFail(errorMsg);
                        }

                        @Override
                        public void onProgress(double cur, double total) {

                        }
                    },upBackUpFileCallBack);
                }
            }
        });
    }

    /**
     * Static and shared by every callback of the current upBackFile run; each run replaces it.
     */
    public static List<AblumImageBean> meidaRecordTxtFiles;
    public static List<BackUpLogs> backUpLogs;

    public static boolean isCancel=false;
    /**
     * Starts one PNUtils.cacheThread job per log entry; each downloads its file and restores it by
     * ftype, and onSuccess fires from whichever entry brings count to backUpLogs.size(). The
     * parameter hides the static backUpLogs field.
     */
    public static void resumeBackFile(List<BackUpLogs> backUpLogs,ResumeBackUpFileCallBack fileCallBack) {
        // Counter shared by all per-entry threads, updated atomically.
        final AtomicInteger count = new AtomicInteger(0);
        for (BackUpLogs backUpLogs1 : backUpLogs) {
            PNUtils.cacheThread(()->{

                final SqlFileBean bean=new SqlFileBean();
                // The key is the text before the first "|"; for upload_type 0 the text after it
                // becomes md5. Example: "abc|1234" gives key "abc" and md5 "1234", while "abc" has
                // no second part, so index 1 throws and md5 is "".
                bean.key=backUpLogs1.fkey.split("\\|")[0];
                bean.size= (int) backUpLogs1.fsize;
                if(backUpLogs1.upload_type==0){
                    try {
                        bean.md5=backUpLogs1.fkey.split("\\|")[1];
                    }catch (Exception e){

                        bean.md5="";
                    }
                }
                bean.name=backUpLogs1.name;
                bean.upload_type=backUpLogs1.upload_type;
                bean.url=backUpLogs1.url;
                downloadBackFile(bean, new FileCallBack() {
                    @Override
                    public void onSuccess(String path) {
                        try {
                            // Call log, contacts and SMS entries (通话记录, 通讯录, 短信) keep the text up
                            // to its last "]" and write it back through LocalFileDataUtils; with
                            // no "]", lastIndexOf gives -1, so the kept text is empty. SMS text is
                            // also added to PreBean.recordDatas.
                            if(backUpLogs1.ftype.equals("通话记录")||backUpLogs1.ftype.equals("通讯录")||backUpLogs1.ftype.equals("短信")){
                                String s = FileUtils.readFileData(PboxApplication.instance(), path);
                                String s1 = s.substring(0, s.lastIndexOf("]")+1);
                                if(backUpLogs1.ftype.equals("短信")){
                                    PreBean preBeans=new PreBean();
                                	preBeans.url=s1;
                                    preBeans.name=backUpLogs1.ftype;
                                    PreBean.recordDatas.add(preBeans);
                                }
                                LocalFileDataUtils.wirteDataByPreName(s1,backUpLogs1.ftype);
                                PNUtils.msg("resumeBackFile: ok "+backUpLogs1.ftype);
                                int done=count.incrementAndGet();
                                fileCallBack.onProgress(done,backUpLogs.size());
                                if(done==backUpLogs.size()){

                                    fileCallBack.onSuccess(path);
                                }
                            }else if(backUpLogs1.ftype.equals("图片")||backUpLogs1.ftype.equals("视频")||backUpLogs1.ftype.equals("音乐")){
                                // 读取媒体记录文件，还原出媒体条目后再获取所有媒体数据
                                String s = FileUtils.readFileData(PboxApplication.instance(), path);
                                // The record file is parsed back into SqlFileBean entries and
                                // getAllMedias fetches them; a what of 1 counts the entry as done,
                                // and any other value fails with msg.obj as the message. This
                                // branch reports no progress.
                                List<SqlFileBean> ablums = FileUtils.getAblumBeanByRecordMedia(s);

                                FileUtils.getAllMedias(ablums, new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        if(msg.what==1){
                                            PNUtils.msg("resumeBackFile: ok "+backUpLogs1.ftype);
                                            int done=count.incrementAndGet();
                                            if(done==backUpLogs.size()){
                                                fileCallBack.onSuccess(path);
                                            }
                                        }else {
                                            fileCallBack.onFail((String) msg.obj);
                                        }

                                        return false;
                                    }
                                }, fileCallBack);
                            }else {
                                // Every other type only records the downloaded path in
                                // PreBean.appPaths.
                                int done=count.incrementAndGet();
                                PreBean.appPaths.add(path);
                                fileCallBack.onProgress(done,backUpLogs.size());
                                if(done==backUpLogs.size()){
                                    Log.e("resum","ok");
                                    fileCallBack.onSuccess(path);
                                }
                            }
                        }catch (Exception e){

                            // A reading or parsing exception is reported with its message, and
                            // count is not advanced, so that entry never completes the restore.
                            fileCallBack.onFail(e.getMessage());
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        fileCallBack.onFail(errorMsg);
                    }

                    @Override
                    public void onProgress(double cur, double total) {

                    }
                },fileCallBack);
            });

        }

    }

    /**
     * Download counterpart of upBackUpFile: a task with preType 3 and isPlayVideo set, queued with
     * addBackDownLoadTask, using the same 15-second hold on network-loss failures.
     */
    public static void downloadBackFile(SqlFileBean bean, FileCallBack fileCallBack,ResumeBackUpFileCallBack resumeBackUpFileCallBack) {
        DownOrUploadTask downOrUploadTask=new DownOrUploadTask(bean);
        downOrUploadTask.isPlayVideo=true;
        downOrUploadTask.preType=3;
        final Timer[] timer = {null};
        downOrUploadTask.setProgressCallBack(new DownOrUploadTask.OnProgressCallBack() {
            @Override
            public void onProgress(final int max, int progress) {
                PNUtils.msg("pbox--upBackUpFile:"+"curProgress");

                fileCallBack.onProgress(max,progress);
                // Progress cancels any pending delayed failure; this path keeps no cancel flag.
                if(timer[0] !=null){
                    timer[0].cancel();
                    timer[0]=null;
                }

                if(resumeBackUpFileCallBack.isCheck4G&&!NetWorkUtils.isCanUpload()){
                    fileCallBack.onFail("不能使用流量备份");
                }
            }

            @Override
            public void onFail(final String e) {
                PNUtils.msg("pbox--upBackUpFile:"+"1111111");

                // Same transient-failure rule as upBackUpFile: only the first network-loss message
                // starts a timer, and other messages fail immediately.
                if(e.indexOf("当前网络不可用,请检查网络设置")>=0||e.indexOf("断开")>=0){
                    if(timer[0] ==null){
                        PNUtils.msg("pbox--upBackUpFile:"+"2222222");
                        timer[0] =new Timer();
                        final Timer t=timer[0];
                        timer[0].schedule(new TimerTask() {
                            @Override
                            public void run() {
                                t.cancel();
                                if(timer[0]==t){
                                    timer[0]=null;
                                }
                                PNUtils.msg("pbox--upBackUpFile:"+"3333333");

                                fileCallBack.onFail(e);
                            }
                        },15000);
                    }
                }else {
                    fileCallBack.onFail(e);
                }

            }

            @Override
            public void onCompelete() {
                // Success is delivered on a separate thread, with the task's path as the result.
                PNUtils.newThread(()->{
                    fileCallBack.onSuccess(downOrUploadTask.path);
                });

            }
        });

        TaskManager.getInstance().addBackDownLoadTask(downOrUploadTask);
    }

    /**
     * Same routing as upLoad: 1 goes to qiNiuFileProcessor and 0 to rtcProcessor; other values do
     * nothing.
     */
    public static void addToTask(List<AblumImageBean> files,int fileType) {
        if (FileConstant.UPLOAD_TYPE==1) {
            qiNiuFileProcessor.addToTask(files, fileType);
        }
        if(FileConstant.UPLOAD_TYPE==0){
            rtcProcessor.addToTask(files, fileType);
        }
    }

    public static void addPreTask() {
    }

    /**
     * upload_type 0 uses rtcProcessor and 1 uses qiNiuFileProcessor; any other value returns null
     * without calling callBack.
     */
    public static DownOrUploadTask downLoad1(SqlFileBean bean, FileCallBack callBack) {
        DownOrUploadTask rtcfuture=null;
        if (bean.upload_type==0) {//融正通的文件
            rtcfuture=rtcProcessor.downLoadFile(bean, callBack);

        }

        if (bean.upload_type==1) {//七牛的文件

            rtcfuture=qiNiuFileProcessor.downLoadFile(bean, callBack);
        }
        return rtcfuture;
    }


    /**
     * Same routing and null result as downLoad1.
     */
    public static DownOrUploadTask downLoad(SqlFileBean bean, FileCallBack callBack) {
        DownOrUploadTask rtcfuture=null;

            if (bean.upload_type==0) {//融正通的文件
                rtcfuture=rtcProcessor.downLoadFile(bean, callBack);

            }

        if (bean.upload_type==1) {//七牛的文件

            rtcfuture=qiNiuFileProcessor.downLoadFile(bean, callBack);
        }
        return rtcfuture;
    }

    /**
     * Receives restore progress and the final result from resumeBackFile; downloadBackFile reads
     * isCheck4G to refuse downloads that need mobile data.
     */
    public abstract static class ResumeBackUpFileCallBack{
        public boolean isCheck4G=false;
        public abstract void onSuccess(String path);
        public abstract void onFail(String errorMsg);
        public abstract void onProgress(int cur,int total);
    }

}
