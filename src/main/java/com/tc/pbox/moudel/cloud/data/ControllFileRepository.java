/*
 * Sends file parts to the box for upload and asks the box for file parts for download, as a JSON
 * request header built from a RequestBean and sent over the client channel. sendBigFile runs on
 * the executor kept for the task's taskid. It reads one part from the plain file, or from the
 * encoded copy when the box is an encryption box, fills in the part's offset and flags, waits
 * while the shared message pool is backed up, then sends header and bytes together. getBigFile
 * runs on the download thread and sends a header-only request for one part, with offset and size
 * taken from the task's len and lastLen. Both methods read and update fields of the shared
 * DownOrUploadTask and its beans, such as startTime and create_time.
 */
package com.tc.pbox.moudel.cloud.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tc.pbox.base.BaseRepository;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.UserUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.ReadRtcMsgBean;
import org.linphone.core.connection.utils.ByteUtils;
import org.linphone.core.connection.utils.PNUtils;
import org.linphone.core.connection.utils.RtcUtils;
import org.json.JSONObject;

public class ControllFileRepository  extends BaseRepository implements ClientPerson.RtcMsgCallBack {
    static int id;
    static String TAG = "PBOX";
    public static long startTime;

    /**
     * Registers this instance as the RTC message callback of the shared client; callBack ignores
     * every message it receives.
     */
    public ControllFileRepository() {
        ClientPersonUtils.getInstance().getClientPerson().setRtcMsgCallBacks(this);
    }

    public void upSingleFile(AblumImageBean ablumImageBean) {


    }
    /**
     * Builds a request with the current user's customer id, action 109 and a fixed boxDeviceId,
     * then sends it as a text socket message rather than over the channel.
     */
    public void closeConnect()
    {

        RequestBean  requestBean=new RequestBean();
        requestBean.setUserId(""+UserUtils.getCurrentUser().getCustomer_id());
        requestBean.setActionWhat(109);
        JSONObject  jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(requestBean));
            jsonObject.put("boxDeviceId", "7c92bfabc6f6666androidmobile0000001");

        } catch (Exception e) {
            e.printStackTrace();
        }

        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString());
    }

    /**
     * Queues the send of part index on the executor kept for this taskid, so all parts of one task
     * share that executor. Each part carries its own offset, so parts need not be queued in order.
     */
    public void sendBigFile(DownOrUploadTask downOrUploadTask,int index) {

        PNUtils.getFileSendThread(downOrUploadTask.taskid).submit(() ->
        {
            // A part marked 2 in recordParts returns before any read or send, so submitting a
            // finished part again sends nothing.
            if (downOrUploadTask.recordParts[index] == 2) {
                PNUtils.msg("sendBigFile has send:" + index);
                return;
            }
            Log.e("sendBigFile", downOrUploadTask.imageBean.getTitle() + "--index:" + index );
            AblumImageBean  imageBean=downOrUploadTask.imageBean;
            // On an encryption box the bytes come from the encoded copy at getEnCodeFilePath, held
            // in imageBean.file; otherwise they come from the plain file at get_data.
            if(ClientPerson.isEncryptionBox)
            {
                if(!TextUtils.isEmpty(imageBean.getEnCodeFilePath())&&imageBean.file==null) {
                    imageBean.file = new File(imageBean.getEnCodeFilePath());

                }
                else
                {
                    imageBean.file = new File(imageBean.getEnCodeFilePath());

                }

            }

            File  file = new File(imageBean.get_data());


            RequestBean requestBean = new RequestBean();
            imageBean.boxDeviceId = requestBean.boxDeviceId;
            requestBean.setAction("upload_file_3");
            requestBean.index = index;
            requestBean.setReplyWhat(imageBean.getReply());
            requestBean.setActionWhat(118);
            requestBean.setName(imageBean.getTitle());
            requestBean.setOne(imageBean.getDuration() + "");

            requestBean.setDirName(FileUtils.getStoragePathByDir(imageBean.getDest_dir()));
            requestBean.setDir(FileUtils.getRelatePathByDir(imageBean.getIsShare(), imageBean.getDest_dir()));
            // Shared files are sent under the uuid "public", private ones under the current user's
            // name.
            requestBean.uuid = imageBean.getIsShare() == 1 ? "public" : UserUtils.getCurrentUser().getUser_name();
            // The first part to run fixes create_time and later parts reuse it, so every part of a
            // task reports the same creation time, while updateTime is taken fresh for each part.
            if (TextUtils.isEmpty(downOrUploadTask.create_time)) {
                downOrUploadTask.create_time = String.valueOf(System.currentTimeMillis());
            }
            requestBean.setCreateTime(downOrUploadTask.create_time);
            requestBean.setUpdateTime(String.valueOf(System.currentTimeMillis()));
            requestBean.setUserId(ClientPerson.localDeviceId + "");

            requestBean.setIsShare(imageBean.getIsShare());
            requestBean.setFileType(imageBean.getFile_type());
            requestBean.setSmallImg("smallImg");
            String  md5=imageBean.md5;
            long  fileSize = 0;
            // The size reported is that of the file the bytes are read from, the encoded copy or
            // the plain file, and it is also stored on the bean as fsize.
            if(ClientPerson.isEncryptionBox)
            {
                fileSize=imageBean.file.length();
            }
            else
            {
                fileSize=file.length();
            }
            imageBean.fsize = fileSize;
            requestBean.setSize(fileSize);
            // Byte offset of this part: with len 1000, index 3 starts at 3000.
            requestBean.setStart(index * imageBean.getLen());
            // The boolean argument resolves to a different setStart overload than the offset call
            // above. It follows this part's index, as parts in flight share imageBean's flags.
            requestBean.setStart(index == 0);
            // Only the first part of a task to get here sets its startTime; later parts keep it.
            if (downOrUploadTask.startTime == 0) {
                downOrUploadTask.startTime = System.currentTimeMillis();
                Log.e("startTime", startTime + "");
            }
            requestBean.setEnd(imageBean.isEnd());
            long  timeConsuming=System.currentTimeMillis();
            long  currentTime=System.currentTimeMillis();
            byte[] targetByte = null;
            try {
                // A split file sends one slice per call: each part reads len bytes from its
                // offset, except the last (index sum-1), which reads lastLen bytes and also
                // carries the MD5 of the encoded file. With sum 4, len 1000 and lastLen 300, index
                // 3 reads 300 bytes starting at 3000.
                if (imageBean.isNeedPart) {
                    try (RandomAccessFile randomFile = new RandomAccessFile(ClientPerson.isEncryptionBox?imageBean.getEnCodeFilePath():imageBean.get_data(), "r")) {
                    randomFile.seek(index * imageBean.getLen());
                    targetByte = new byte[(int) imageBean.getLen()];
                    imageBean.setEnd(index == downOrUploadTask.sum - 1);
                    if (index == downOrUploadTask.sum - 1) {
                        targetByte = new byte[(int) imageBean.getLastLen()];
                        requestBean.setMd5(FileUtils.getFileMD5(new File(imageBean.getEnCodeFilePath())));
                    }
                    requestBean.setEnd(false);

                    Log.e("uploadFile3", imageBean.getTitle() + "--" + targetByte.length + "----position:" + index * imageBean.getLen() +
                            "--parts--" + index + "--sum--" + downOrUploadTask.sum + "--ImageisEnd--" + imageBean.isEnd + "--FileBeanisEnd--" + requestBean.isEnd
                            + "--len--" + imageBean.getLen() + "--lastLen--" + imageBean.getLastLen() + "--encodeFileSize--" + new File(imageBean.getEnCodeFilePath()).length()
                            + "--encodeFilePath--" + imageBean.getEnCodeFilePath());
                    randomFile.read(targetByte);
                    Log.e("getFile", imageBean.getTitle() + "--" + targetByte.length+"--time--"+(System.currentTimeMillis()-currentTime));
                    }

                } else {
                    // An unsplit file goes out whole in one message, with its MD5 taken from the
                    // encoded path.
                    requestBean.setMd5(FileUtils.getFileMD5(new File(imageBean.getEnCodeFilePath())));
                }


                PNUtils.msg("sendBigFile3:" + new Gson().toJson(requestBean));
                // Cancelling a task shuts down its executor, so a part that reaches this check
                // afterwards returns without sending.
                if (PNUtils.getFileSendThread(downOrUploadTask.taskid).isShutdown()) {
                    Log.e("fileSendTask", "cancelFileSendThread--isShutDown---taskId--" + downOrUploadTask.taskid);
                    return;
                } else {

                    // While the shared message pool has more than 50 queued jobs, this part polls
                    // every 100 ms before sending. It gives up without sending if the RTC link
                    // closes or this task's executor is shut down during the wait.
                    ThreadPoolExecutor threadPoolExecutors=(ThreadPoolExecutor) RtcUtils.onMessageThreadPool2;
                    // 缓冲区操作
                    while (threadPoolExecutors.getQueue().size() > 50) {
                        if (RtcUtils.closed || PNUtils.getFileSendThread(downOrUploadTask.taskid).isShutdown()) {
                            PNUtils.msg(TAG, "rtc:  --wait--fileChannelBufferSize close");

                            return;
                        }
                        try {
                            Thread.sleep(100);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The JSON header and the bytes are packed into one channel message: a split
                    // file sends its slice, any other file is read whole into memory first.
                    ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(imageBean.isNeedPart ? targetByte : PNUtils.readByFile(ClientPerson.isEncryptionBox?imageBean.file:file), new Gson().toJson(requestBean)), 1L, requestBean.getReplyWhat());

                    Log.e("uploadFile", "uploadFile:" + (System.currentTimeMillis()-timeConsuming));

                }
            } catch (Exception e) {

                e.printStackTrace();
                // Any failure in reading or sending is reported through loadCallBack when one is
                // set; the part is not retried here.
                if (downOrUploadTask.loadCallBack != null) {
                    downOrUploadTask.loadCallBack.onFail(e.getMessage());
                }

            }
        });

    }

    public void getSingleFile(SqlFileBean sqlFileBean) {

    }

    /**
     * Asks the box for part index of a stored file; the channel message holds only the JSON
     * header, with no payload bytes.
     */
    public void getBigFile(DownOrUploadTask downOrUploadTask,int index) {

        PNUtils.downLoadThread(() ->
        {
            if(downOrUploadTask.startTime==0)
            {
                downOrUploadTask.startTime=System.currentTimeMillis();
            }
            SqlFileBean sqlFileBean = downOrUploadTask.sqlFileBean;
            RequestBean  requestBean=new RequestBean();

            requestBean.setAction("get_part_file_3");
            requestBean.setIsShare(sqlFileBean.is_share);
            requestBean.setUserId(ClientPerson.localDeviceId+"");

            requestBean.setSuffix(sqlFileBean.getSuffix());
            requestBean.setMd5(sqlFileBean.md5);
            requestBean.setReplyWhat(sqlFileBean.reply);
            requestBean.clientPhoneId = EncryptorPbox.instance().getIdrcPhoneId();
            requestBean.setName(sqlFileBean.key);
            requestBean.index = index;
            // Part 0 is 512 bytes, the last part is lastLen bytes and every other part is len
            // bytes. When sum is 1, index 0 takes the first branch, so the only part is requested
            // as 512 bytes.
            long size = index == 0 ? 512 : index == downOrUploadTask.sum - 1 ? downOrUploadTask.lastLen : downOrUploadTask.len;
            requestBean.setSize(size);
            // Worked example with len 1000, sum 4 and lastLen 300: the parts start at 0, 512, 1512
            // and 2512 and have sizes 512, 1000, 1000 and 300.
            long start = 0;
            if(index!=0)
            {
                // the first part is a 512-byte header, later parts follow it
                start=index==1?512:(index-1)*downOrUploadTask.len+512;
            }
            requestBean.setStart(start);
            // Part 0 is flagged as the start and index sum-1 as the end; with sum 1 both flags are
            // set on the same request.
            requestBean.setStart(index == 0);
            requestBean.setEnd(index == downOrUploadTask.sum - 1);
            Log.e("getBigFile", sqlFileBean.getName() + "reply:" + requestBean.getReplyWhat() + "--index:" + index + "--sum:" + downOrUploadTask.sum + "--position:" + requestBean.getStart() + "--size:" + requestBean.getSize() + "--filesize:" + downOrUploadTask.size);
            ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, new Gson().toJson(requestBean)), 2L, requestBean.getReplyWhat());
        });
    }


    public void renameDir(SqlDirBean sqlDirBean, String name) {

    }

    public void moveDir(List<SqlDirBean> dirs, String targetDir) {

    }

    public void copyDir(List<SqlDirBean> sqlDirBean, String name) {

    }

    public void renameFile(SqlFileBean fileBean, String name) {

    }

    public void moveFile(List<SqlFileBean> fileBean, String targetDir, String name) {

    }

    public void getSmallImg(List<SqlFileBean> fileBean) {


    }

    public void copyFile(List<SqlFileBean> fileBean, String targetDir, String name) {

    }

    @Override
    public void callBack(ReadRtcMsgBean bean) {

    }
}
