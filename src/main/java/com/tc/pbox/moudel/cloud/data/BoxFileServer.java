/*
 * Sends requests to the box over the shared ClientPerson connection. The small actions
 * (replace_head, bridge_batch_query, delete_file_2, upload_check, login_pc) each build a
 * RequestBean, serialize it to JSON as the header, and queue it with addRequest. A fresh reply
 * number from NumUtils ties each request to its callback. Chunked transfers work differently:
 * uploadFile and downloadFile register a callback in ClientPerson.rtcRequest under the task's
 * reply key, mark the part as sent (1) in recordParts, and hand the part to the static
 * controllFileRepository. Replies reach handleUpload or handleDownLoad, which mark the part done
 * (2), move task.postion forward, and call task.up() for the next part until task.isEnd(). The
 * static sendTime and num are shared by all tasks.
 */
package com.tc.pbox.moudel.cloud.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import cn.velnelix.ouyu.util.SpUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.UserUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.ByteUtils;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONArray;

public class BoxFileServer {

    /**
     * The body bytes travel as the binary payload after the JSON header. Unlike the other
     * requests, the user id here is the current user's customer id, not
     * ClientPerson.localDeviceId.
     */
    public static void replaceHead(byte[] body, ClientPerson.NewRtcMsgCallBack callBack) {
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("replace_head");
        requestBean.clientPhoneId = EncryptorPbox.instance().getIdrcPhoneId();
        requestBean.setUserId("" + UserUtils.getCurrentUser().getCustomer_id());
        requestBean.setReplyWhat(NumUtils.getReply());
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(body, new Gson().toJson(requestBean)), requestBean.getReplyWhat(), callBack);
    }

    /**
     * The urls string is sent as payload bytes in the platform default charset, so it must be
     * non-null.
     */
    public static void getFileList(String urls, ClientPerson.NewRtcMsgCallBack callBack) {
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("bridge_batch_query");
        requestBean.clientPhoneId = EncryptorPbox.instance().getIdrcPhoneId();
        requestBean.setUserId("" + ClientPerson.localDeviceId);
        requestBean.setReplyWhat(NumUtils.getReply());
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(urls.getBytes(), new Gson().toJson(requestBean)), requestBean.getReplyWhat(), callBack);
    }

    /**
     * 删除云端的文件列表
     *
     * @param list
     * @param callBack
     */
    public static void delete(List<SqlFileBean> list, ClientPerson.NewRtcMsgCallBack callBack) {
        // Only each bean's key is sent, as a JSON array string in the name field. A null or empty
        // list sends "[]".
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("delete_file_2");
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0) {
            for (SqlFileBean bean : list) {
                jsonArray.put(bean.key);
            }
        }
        requestBean.setReplyWhat(NumUtils.getReply());
        requestBean.setName(jsonArray.toString());
        requestBean.setUserId("" + ClientPerson.localDeviceId);
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(null, new Gson().toJson(requestBean)), requestBean.getReplyWhat(), callBack);
    }

    /**
     * Shared by every upload call, so the timing logs reflect whichever upload last wrote it.
     */
    public static long sendTime;

    /**
     * The callback is registered under the image bean's reply key before the part is sent, so the
     * reply can be routed to it; sum is the index of the part being sent.
     */
    public static void uploadFile(DownOrUploadTask task, int sum) {
        try {
            AblumImageBean imgs = task.imageBean;
            ClientPerson.rtcRequest.put("" + imgs.getReply(), new ClientPerson.NewRtcMsgCallBack("uploadFile") {
                @Override
                public void onSuccess(byte[] returnBytes, org.linphone.core.connection.bean.RequestBean fileRequest) {
                    long end = System.currentTimeMillis();
                    Log.e("uploadFile", "reciverTime:" + (System.currentTimeMillis() - sendTime) + "--parts:" + task.parts);
                    long start = System.currentTimeMillis();
                    String newmsg = new Gson().toJson(fileRequest);
                    task.isDownload();
                    RequestBean bean = new Gson().fromJson(newmsg, new TypeToken<RequestBean>() {
                    }.getType());
                    // Reply code 30405 ends the task without error. State 2 is saved to the
                    // database, and the task is finished in TaskManager unless it is a play-video
                    // task.
                    if (fileRequest.getCode() == 30405) {
                        task.state = 2;
                        DbHelp.getFilesDao().updateTask(task);
                        if (!task.isPlayVideo) {
                            TaskManager.getInstance().finished(task);
                        }
                        return;
                    }
                    // Only code 30200 goes on to the next part; any other code reports the server
                    // message as a failure.
                    if (bean.getCode() != 30200) {
                        task.loadCallBack.onFail(bean.getMsg());
                        return;
                    }
                    handleUpload(bean, task);
                    PNUtils.msgE("uploadFile", "handPartsAllTime:" + (System.currentTimeMillis() - start));
                    PNUtils.msgE("uploadTrace", "uploadFile: 上传起点 回调处理 " + (System.currentTimeMillis() - end) + "-----" + System.currentTimeMillis());
                }

                @Override
                public void onFail(String cause) {
                    String msg = cause;
                    // On a disk-full cause, TaskManager.resetTask gets a chance to take over the
                    // task. If it returns true, no failure is reported; otherwise the message
                    // becomes "no disk available".
                    if (msg.equals("磁盘已满")) {
                        if (TaskManager.getInstance().resetTask(task)) {
                            return;
                        }
                        msg = "无磁盘可用";
                    }
                    if (task.loadCallBack != null) {
                        task.loadCallBack.onFail(msg);
                    }
                }
            });

            sendTime = System.currentTimeMillis();
            // Marking the part 1 here before the send lets handleUpload tell a pending part (1)
            // from a finished one (2).
            task.recordParts[sum] = 1;
            DownOrUploadTask.controllFileRepository.sendBigFile(task, sum);
            Log.e("uploadFile", "sendBigFile:" + (System.currentTimeMillis() - sendTime));
            // Reset after the send, so the reply time logged in onSuccess counts from the end of
            // sendBigFile.
            sendTime = System.currentTimeMillis();
        } catch (Exception e) {
            // Any exception from registering or sending goes to loadCallBack, if one is set,
            // instead of propagating.
            if (task.loadCallBack != null) {
                task.loadCallBack.onFail(e.getMessage());
            }
            e.printStackTrace();
        }

    }

    /*
     * 检查文件是否已经备份
     * */
    public static void upload_check(DownOrUploadTask task, ClientPerson.NewRtcMsgCallBack callBack) {
        // Sends the file's duration, storage path, relative directory and title. The uuid is
        // "public" when isShare is 1, otherwise the current user's name.
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("upload_check");
        requestBean.setOne("" + task.imageBean.getDuration());
        requestBean.setDirName(FileUtils.getStoragePathByDir(task.imageBean.getDest_dir()));
        requestBean.setDir(FileUtils.getRelatePathByDir(task.imageBean.getIsShare(), task.imageBean.getDest_dir()));
        requestBean.setName(task.imageBean.getTitle());
        requestBean.uuid = task.imageBean.getIsShare() == 1 ? "public" : UserUtils.getCurrentUser().getUser_name();
        requestBean.setUserId("" + ClientPerson.localDeviceId);
        requestBean.setReplyWhat(NumUtils.getReply());
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(null, new Gson().toJson(requestBean)), requestBean.getReplyWhat(), callBack);
    }

    /**
     * 分包下载
     *
     * @param task
     * @param i
     */
    public static void downloadFile(DownOrUploadTask task, int i) {
        // Keyed by task.getReply(), whereas uploadFile keys by the image bean's reply.
        ClientPerson.rtcRequest.put("" + task.getReply(), new ClientPerson.NewRtcMsgCallBack() {
            @Override
            public void onSuccess(byte[] returnBytes, org.linphone.core.connection.bean.RequestBean fileRequest) {
                String msg = new Gson().toJson(fileRequest);
                RequestBean bean = new Gson().fromJson(msg, new TypeToken<RequestBean>() {
                }.getType());
                handleDownLoad(returnBytes, bean, task);
            }

            @Override
            public void onFail(String msg) {
                if (task.loadCallBack != null) {
                    task.loadCallBack.onFail(msg);
                }
            }
        });
        // Created on first use, because getBigFile below needs the shared repository.
        if (DownOrUploadTask.controllFileRepository == null) {
            DownOrUploadTask.controllFileRepository = new ControllFileRepository();
        }
        task.recordParts[i] = 1;
        DownOrUploadTask.controllFileRepository.getBigFile(task, i);
    }

    /**
     * Counts upload replies handled across all tasks and is used only in log lines.
     */
    public static int num;

    /**
     * A reply whose part is already 2 is a repeat and is dropped before taking the lock. Locking
     * on the task serializes replies for the same task, so each part is counted once and only one
     * next part is sent. Worked example: start 0 and len 1048576 give a next postion of 1048576.
     */
    public static void handleUpload(RequestBean bean, DownOrUploadTask task) {
        if (bean.index < 0 || bean.index >= task.recordParts.length) {
            Log.e("handleUpload", "invalid part index:" + bean.index + "--name:" + task.imageBean.getTitle());
            return;
        }
        if (task.recordParts[bean.index] == 2) {
            Log.e("handleUpload", "num is cancel:" + num +task.imageBean.getTitle());
            return;
        }
        synchronized (task) {
            try {
                num++;
                Log.e("handleUpload", "num:" + num+"parts:"+bean.index+"--name:"+task.imageBean.getTitle());
                if (task != null) {
                    // Replies for a cancelled task are only logged: the part is not marked and no
                    // next part is sent.
                    if (!task.isCancel) {
                        task.recordParts[bean.index] = 2;
                        if (!task.isEnd()) {
                            task.postion = bean.getStart() + task.len;

                            task.setParts();
                            task.up();
                            return;
                        } else {
                            long end = System.currentTimeMillis();
                            long start = task.startTime;
                            Log.e("handleUpload", "end-------" + task.imageBean.getTitle());
                            task.setParts();
                            Logger.d(task.getName() + ":上传最后一包成功");
                            // After the last part, the local source file is deleted before success
                            // is reported, and the task's file pool entry is then freed by taskid.
                            task.imageBean.file.delete();
                            if (task.loadCallBack != null) {
                                task.loadCallBack.onSuccess(bean);
                            }
                            PNUtils.freeFilePool(task.taskid);
                        }
                    } else {
                        Log.e("handleUpload", "isCancel-----num:" + num+"parts:"+bean.index+"--name:"+task.imageBean.getTitle());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (task.loadCallBack != null) {
                    task.loadCallBack.onFail(e.getMessage());
                }
            }
        }
    }

    /**
     * 文件下载回调
     *
     * @param respond
     * @param fileRequest
     * @param task
     */
    public static void handleDownLoad(byte[] respond, RequestBean fileRequest, DownOrUploadTask task) {
        // The whole reply is handled under the task lock, so parts of one task are written to the
        // file one at a time.
        synchronized (task) {
            if (task != null) {
                try {
                    // Cancelled tasks return before marking the part or touching the file.
                    if (task.isCancel) {
                        return;
                    }
                    if (fileRequest.index < 0 || fileRequest.index >= task.recordParts.length) {
                        PNUtils.msg("getBigFile", "invalid part index:" + fileRequest.index + "--sum:" + task.sum);
                        return;
                    }
                    PNUtils.msg("getBigFile", "back--index:" + fileRequest.index + "--sum:" + task.sum + "--position:" + fileRequest.getStart()
                            + "--size:" + fileRequest.getSize()+" suffix  "+fileRequest.suffix);
                    task.recordParts[fileRequest.index] = 2;
                    // All parts go into one file named by FileUtils.getDownLoadName and written
                    // through RandomAccessFile at each part's offset. The file is created on the
                    // first reply.
                    File file = new File(FileUtils.getDownLoadName(task.sqlFileBean));
                    PNUtils.msg("saveFile " + file.getAbsolutePath());
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    RandomAccessFile raf;

                    byte[] data = respond;


                    if (fileRequest.index == 0 && ClientPerson.isEncryptionBox) {
                        // the first part of an encrypted file carries the key and the real file length
                        task.prikey = EncryptorPbox.instance().getFileBodyKey(data);
                        task.realSize = EncryptorPbox.instance().headToFilelen(data, SpUtil.readString("sm2PhoneEncPriKey", "").getBytes());
                        PNUtils.msg("idrc---filekey" + task.prikey + "--realsize--" + task.realSize);
                        // Nothing is written for part 0. The next read position starts after the
                        // 512-byte header, and the key and real length are kept on the task for
                        // decoding the later parts.
                        task.postion = 512;
                    } else {
                        raf = new RandomAccessFile(file, "rw");
                        // Part 0 is the header, so data part i goes to offset (i - 1) * len.
                        // Worked example: with len 1048576, part 3 is written at 2097152.
                        if (fileRequest.index == 1) {
                            raf.seek(0);
                            task.isFirst = false;
                        } else {
                            raf.seek((fileRequest.index - 1) * task.len);
                        }

                        if (ClientPerson.isEncryptionBox) {

                            int len = data.length;
                            // If decoding returns null, the write is skipped and the method
                            // returns. The part stays marked 2, and no next part is requested.
                            data = EncryptorPbox.instance().decodeFileBytes(data, task.prikey);
                            if (data == null) {
                                raf.close();
                                return;
                            }
                            // Padding is the stored size minus the 512-byte header minus the real
                            // length. It is cut only from the last part (sum - 1), using the
                            // part's length before decoding. Worked example: size 2048 and
                            // realSize 1500 give padLen 36, so a last part of 600 bytes keeps 564.
                            int padLen = (int) (task.size - 512 - task.realSize);
                            if (fileRequest.index == task.sum - 1) {
                                if (padLen > 0) {
                                    byte[] buffer = new byte[len - padLen];
                                    System.arraycopy(data, 0, buffer, 0, buffer.length);
                                    data = buffer;
                                }
                            }
                        }
                        try {
                            raf.write(data);
                        } finally {
                            raf.close();
                        }
                        // A part flagged isStart resets the position to just past the header;
                        // every other part adds part_size.
                        if (fileRequest.isStart) {
                            task.postion = 512;
                        } else {
                            task.postion += task.sqlFileBean.part_size;
                        }
                    }


                    task.setParts();

                    // The position is updated by setParts first, so isEnd sees this part as done.
                    if (task.isEnd()) {
                        task.isEnd = true;
                        // The saved path is posted under two LiveBus keys: the reply number, and
                        // the reply number plus "big". The file is also recorded as downloaded,
                        // keyed by its md5.
                        LiveBus.postData(fileRequest.getReplyWhat() + "", file.getAbsolutePath());
                        LiveBus.postData(fileRequest.getReplyWhat() + "big", file.getAbsolutePath());
                        FileDataUtils.setFileHasDown(fileRequest.isShare,fileRequest.fileType,UserUtils.getCurrentDevice().getDevice_id()
                        ,fileRequest.getDir(),fileRequest.createFileBean().getMd5());
                        PNUtils.msg("getTime", "endtime:" + (System.currentTimeMillis() - task.startTime));

                        File target;
                        if (task.sqlFileBean.type == 6) {
                            // backup files are moved to the media folder without the ".temp" suffix
                            target = new File(FileUtils.getBackMediaPath(), file.getName().substring(0, file.getName().lastIndexOf(".temp")));
                            // If the rename fails, the task is left in state 5 with an error and
                            // loadCallBack is never called. A name without ".temp" makes substring
                            // throw, and the catch below marks the task failed.
                            if (!file.renameTo(target)) {
                                if (task != null) {
                                    task.progressCallBack.onFail("temp file fail rename");
                                    task.erro = "temp file fail rename";
                                    task.state = 5;
                                }
                                return;
                            }
                            Uri uri = Uri.fromFile(target);
                            // The media scanner broadcast makes the moved file show up in the
                            // gallery.
                            PboxApplication.instance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        } else {
                            target = file;
                        }

                        // The copy to DCIM/Camera is a move. If the rename fails, the file simply
                        // stays at target.
                        if (task.isSaveAblum) {
                            File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + target.getName());
                            if (target.renameTo(targetFile)) {
                                Uri uri = Uri.fromFile(targetFile);
                                PboxApplication.instance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            }
                        }
                        // The name field is overwritten with the local path before success is
                        // reported, and a NumberRefersh event is posted afterwards.
                        fileRequest.setName(target.getAbsolutePath());
                        task.loadCallBack.onSuccess(fileRequest);
                        LiveBus.postData("NumberRefersh", "NumberRefersh");
                        return;
                    }
                    // Not finished yet, so the next part is requested.
                    task.up();
                } catch (Exception e) {
                    if (task != null) {
                        task.progressCallBack.onFail(e.getMessage());
                        task.erro = e.getMessage();
                        task.state = 5;
                    }
                    e.printStackTrace();
                }
            }
        }

    }


    /*
     * 登录PC的接口
     * */
    public static void loginPc(String data, ClientPerson.NewRtcMsgCallBack callBack) {
        // The caller's data goes in the JSON header's data field; the request has no body bytes.
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("login_pc");
        requestBean.clientPhoneId = EncryptorPbox.instance().getIdrcPhoneId();
        requestBean.setUserId("" + ClientPerson.localDeviceId);
        requestBean.setReplyWhat(NumUtils.getReply());
        requestBean.setData(data);
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(null, new Gson().toJson(requestBean)), requestBean.getReplyWhat(), callBack);
    }


}
