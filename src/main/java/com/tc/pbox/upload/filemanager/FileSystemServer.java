/*
 * Static helpers that turn file, storage and box-settings actions into JSON requests for the
 * connected box, and for some replies copy the result into the local database. Most methods read
 * the current device id and user token from UserUtils, put them with the action's fields into a
 * JSONObject, and send its text with a command number through the shared ClientPerson socket,
 * handing the reply to the caller's MsgCallBack1. creatFile, getFileList, createDir, deleteFile
 * and getStrogeList also act on a successful reply before calling back: they write or delete rows
 * through DbHelp.getFilesDao(), update upload tasks, refresh FileUtils' static storage lists or
 * post bus events. getFileList fetches the listing page by page by calling itself, gathering every
 * page into one list, and then replaces the cached rows through updateDir and updateFile.
 */
package com.tc.pbox.upload.filemanager;

import android.util.Log;

import com.tc.bmaplib.util.LogCat;

import com.demon.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.account.bean.BoxHotPointBean;
import com.tc.pbox.moudel.account.bean.StorageBean;
import com.tc.pbox.moudel.cloud.data.BoxFileServer;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.UserUtils;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.ClientPerson.MsgCallBack1;
import org.linphone.core.connection.bean.RequestBean;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields; the state it changes lives in the beans passed in, in the database behind
 * DbHelp, and in the static FileUtils.storageBeans and storageBeans_error lists.
 */
public class FileSystemServer {

    /**
     * The box reply callback under the name the account screens use: callBack(cmd, code, msg, json).
     */
    public interface CallBack2 extends MsgCallBack1 {
        void callBack(int what, int result, String msg, String data);

        /**
         * Lets a CallBack2 be passed wherever a MsgCallBack1 is expected: the socket layer calls
         * msgBack, and the four arguments are forwarded in the same order to callBack, so an
         * implementer only writes callBack.
         */
        @Override
        default void msgBack(int cmd, int code, String msg, String json) {
            callBack(cmd, code, msg, json);
        }
    }

    /**
     * 存储文件
     */
    public static void creatFile(SqlFileBean file, MsgCallBack1 callBack) {
        // isOk is a once-only guard: the first call sets it before anything is sent, so a second
        // call with the same bean returns without sending a second create request; this method
        // does not clear it again, not even after a failed reply.
        if(file.isOk){
            return;
        }
        file.isOk = true;
        // If serialising throws, the exception is only printed and json keeps its last assigned
        // value, which is still sent below.
        String json = "";
        long startTime = System.currentTimeMillis();
        try {
            // The bean is serialised with Gson and then parsed back as a JSONObject so that the
            // downOrUploadTask member can be removed; the request carries the file's own fields
            // but not the task object attached to it.
            Gson gson = new Gson();
            json = gson.toJson(file);
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.remove("downOrUploadTask");
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An effectively final copy is needed because json is reassigned above and so cannot be
        // captured by the reply lambda, which logs it.
        String finalJson = json;
        ClientPerson clientPerson = ClientPersonUtils.getInstance().getClientPerson();
        clientPerson.sendSocketMsg(json, FileConstant.CREATE_FILE, (flag, code, msg, data) -> {
            long endTime = System.currentTimeMillis();
            // 125: the file already exists on the box, treated as success
            if(code == 0||code == 125){
                // On code 0 the reply data is a file record from the box: it is parsed, inserted
                // into the local files table and becomes the task's sqlFileBean, so later steps
                // use the box's fd and upload_type and not the values from the request bean.
                if(code == 0){
                    Gson gson = new Gson();
                    SqlFileBean boxFile = gson.fromJson(data, SqlFileBean.class);
                    DbHelp.getFilesDao().insertFile(boxFile);

                    file.downOrUploadTask.sqlFileBean = boxFile;

                    // When preType is 1, the local album entry is not marked. For any other
                    // preType, setFileHasUpload records the box fd against the image's local id,
                    // share flag, file type, box device, destination dir and md5, together with
                    // the upload_type from the box record.
                    if(file.downOrUploadTask.preType!= 1){
                        FileDataUtils.setFileHasUpload(boxFile.fd,file.downOrUploadTask.imageBean.local_id,file.downOrUploadTask.imageBean.getIsShare(),file.downOrUploadTask.imageBean.getFile_type() ,file.downOrUploadTask.imageBean.boxDeviceId,file.downOrUploadTask.imageBean.getDest_dir(),file.downOrUploadTask.imageBean.md5,boxFile.upload_type);
                    }

                }else{
                    // The already-exists reply is only read for its fd. If data is not JSON or has
                    // no fd, the exception is printed and fd stays 0, and 0 is the value then
                    // passed to setFileHasUpload.
                    int fd = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        fd = jsonObject.getInt("fd");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(file.downOrUploadTask.preType!= 1){
                        FileDataUtils.setFileHasUpload(fd,file.downOrUploadTask.imageBean.local_id,file.downOrUploadTask.imageBean.getIsShare(),file.downOrUploadTask.imageBean.getFile_type() ,file.downOrUploadTask.imageBean.boxDeviceId,file.downOrUploadTask.imageBean.getDest_dir(),file.downOrUploadTask.imageBean.md5,file.upload_type);
                    }
                    // This reply carries no full record, so the task keeps the request bean itself
                    // as its sqlFileBean.
                    file.downOrUploadTask.sqlFileBean = file;

                }


                // Both success codes meet here: the task row is saved, the task's
                // notifyGalleryDelet is called, and "success" is posted on both RxBus and LiveBus
                // before the task is handed to TaskManager.
                DbHelp.getFilesDao().updateTask(file.downOrUploadTask);
                file.downOrUploadTask.notifyGalleryDelet();

                RxBus.getInstance().post(new MsgEvent("success"));
                LiveBus.postData("success",null);



                // Only upload_type 1 calls setFinish on the task; TaskManager.finished and the
                // NumberRefersh event below run for every success reply, whatever the upload_type.
                if(file.upload_type == 1) {
                    file.downOrUploadTask.setFinish();
                }
                TaskManager.getInstance().finished(file.downOrUploadTask);
                LiveBus.postData("NumberRefersh","NumberRefersh");
                // The code is rewritten to 0 so the caller sees the already-exists case as a plain
                // success; flag, msg and data are passed on unchanged.
                code = 0;
            }
            // The caller is told about every reply; on any code other than the two success codes,
            // nothing local changes and the box's code and msg are passed through.
            callBack.msgBack(flag, code, msg, data);
            Log.i("jason", "uploadFile: 上传起点 网络请求回调2 "+(System.currentTimeMillis()-endTime)+"---"+System.currentTimeMillis()+"---"+ finalJson);

        });
        // This line runs right after sendSocketMsg returns, so its elapsed time covers only the
        // send call and does not include the reply handling.
        Log.i("jason", "uploadFile: 上传起点 网络请求回调 "+(System.currentTimeMillis()-startTime)+"---"+System.currentTimeMillis()+"---"+ json);


    }



    /**
     * 获取文件列表
     */
    public static void getFileList(final boolean isCommon, int is_share, String current_dir, MsgCallBack1 callBack) {
        // Starts at page 0 with a new, empty list that collects the items; the overload below
        // fills it page by page and reports through the same callback.
        List<SqlFileBean> boxFiles = new ArrayList<>();


        getFileList(isCommon,0, boxFiles, is_share, current_dir, callBack);
    }

    /**
     * Asks for one page of the listing for current_dir, 1000 items per page, adding upload_type
     * only when isCommon is false. Each successful page is appended to boxFiles. If fewer than
     * total items are held and the page was not empty, the method calls itself with page + 1,
     * using the same list and callback. Example: with total 2500, pages 0, 1 and 2 add 1000, 1000
     * and 500 items; after page 2 the size equals total, so the save branch runs and the callback
     * fires once.
     */
    public static void getFileList(final boolean isCommon, Integer page, List<SqlFileBean> boxFiles, int is_share, String current_dir, MsgCallBack1 callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            if(!isCommon){
                jsonObject.put("upload_type", FileConstant.UPLOAD_TYPE);
            }
            jsonObject.put("is_share", is_share);
            jsonObject.put("current_dir", current_dir);
            jsonObject.put("page", page);
            jsonObject.put("page_size", 1000);
            Log.e("10205", withoutToken(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A one-element array lets the anonymous callback raise the page number, since a plain
        // local int captured by the callback would have to stay effectively final.
        final int[] mPage = {page};


        Log.e("brige_batch_qurey",withoutToken(jsonObject));
        long time = System.currentTimeMillis();
        BoxFileServer.getFileList(jsonObject.toString(), new ClientPerson.NewRtcMsgCallBack() {

            @Override
            public void onSuccess(byte[] bytes, RequestBean requestBean) {
                Log.e("brige_batch_qurey","time:"+(System.currentTimeMillis()-time)+":"+new String(bytes));
                JSONObject object = null;
                // The defaults send a reply that is not JSON, or has no code, into the error
                // branch with code -1 and an empty msg.
                int code = -1;
                String msg = "";
                try {
                    object=new JSONObject(new String(bytes));
                    code =  object.getInt("code");
                    msg = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    try
                    {
                        int total = object.getInt("total");
                        JSONArray array = object.getJSONArray("items");
                        String all = array.toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<SqlFileBean>>() {}.getType();
                        List<SqlFileBean> list = gson.fromJson(all, type);
                        if (list != null && list.size() > 0) {
                            boxFiles.addAll(list);
                        }
                        // An empty or null page also ends the paging, even when fewer than total
                        // items have arrived, so an empty page does not lead to another request
                        // for the next page.
                        if (boxFiles.size() < total && list != null && list.size() > 0) {
                            mPage[0] = mPage[0] + 1;
                            getFileList(isCommon,mPage[0], boxFiles, is_share, current_dir, callBack);
                        } else {
                            //存入数据库
                            List<SqlDirBean> boxDirs = new ArrayList<>();
                            List<SqlFileBean> boxFiles2 = new ArrayList<>();
                            for (SqlFileBean boxFile : boxFiles) {
                                if (boxFile.getFile_type().equals("dir")) {
                                    SqlDirBean boxDir = new SqlDirBean();
                                    boxDir.dir = boxFile.dir;
                                    boxDir.fd = boxFile.fd;
                                    boxDir.name = boxFile.name;
                                    boxDir.create_time = boxFile.create_time;
                                    boxDir.update_time = boxFile.update_time;
                                    boxDir.is_share = boxFile.is_share;
                                    boxDir.user_id = boxFile.user_id;

                                    boxDirs.add(boxDir);
                                } else {
                                    boxFiles2.add(boxFile);
                                }
                            }
                            long t1 = System.currentTimeMillis();
                            // The directories are saved first and then the files; each call
                            // replaces what is cached for this is_share value, as described on
                            // updateDir and updateFile.
                            updateDir(current_dir, boxDirs, is_share);
                            Log.e("brige_batch_qurey","updateDir:"+boxDirs.size()+"time:"+(System.currentTimeMillis()-t1));
                            long t2 = System.currentTimeMillis();
                            updateFile(boxFiles2, is_share);
                            Log.e("brige_batch_qurey","updateFile:"+boxFiles2.size()+"time:"+(System.currentTimeMillis()-t2));
                            long t3 = System.currentTimeMillis();
                            gson.toJson(boxFiles2);
                            Log.e("brige_batch_qurey","getFileJson--time:"+(System.currentTimeMillis()-t3));

                            if(callBack!=null) {
                                // The success callback's data is empty; after this call the
                                // listing is available only in the database.
                                callBack.msgBack(FileConstant.GET_FILE_LIST, 0, "ok", "");
                            }
                        }
                    }catch (JSONException e)
                    {
                        if(callBack!=null) {
                            callBack.msgBack(FileConstant.GET_FILE_LIST, -1, e.getMessage(), "");
                        }
                        LogCat.e(e);
                    }
                } else {

                    // A non-zero code whose msg contains "系统错误" after at least one page has been
                    // collected is handled as partial success: the pages gathered so far are saved
                    // the same way as a full listing, and 0 with "ok" is reported. On the first
                    // page, or with any other message, the box's code and msg go to the callback
                    // and nothing is saved.
                    if(boxFiles.size()>0&&msg.indexOf("系统错误")>=0) {
                        List<SqlDirBean> boxDirs = new ArrayList<>();
                        List<SqlFileBean> boxFiles2 = new ArrayList<>();
                        for (SqlFileBean boxFile : boxFiles) {
                            if (boxFile.getFile_type().equals("dir")) {
                                SqlDirBean boxDir = new SqlDirBean();
                                boxDir.dir = boxFile.dir;
                                boxDir.fd = boxFile.fd;
                                boxDir.name = boxFile.name;
                                boxDir.create_time = boxFile.create_time;
                                boxDir.update_time = boxFile.update_time;
                                boxDir.is_share = boxFile.is_share;
                                boxDir.user_id = boxFile.user_id;

                                boxDirs.add(boxDir);
                            } else {
                                boxFiles2.add(boxFile);
                            }
                        }
                        updateDir(current_dir, boxDirs, is_share);
                        updateFile(boxFiles2, is_share);
                        Log.e("brige_batch_qurey","updateFile:"+boxDirs.size());
                        if(callBack!=null) {
                            callBack.msgBack(FileConstant.GET_FILE_LIST, 0, "ok", "");
                        }
                        return;
                    }

                    if(callBack!=null) {
                        callBack.msgBack(FileConstant.GET_FILE_LIST, code, msg, "");
                    }
                }
            }
            @Override
            public void onFail(String msg) {
                // If sending fails, the callback gets -1 and the failure text; any pages already
                // gathered are dropped and nothing is written to the database.
                if(callBack!=null) {
                    callBack.msgBack(FileConstant.GET_FILE_LIST, -1, msg, "");
                }
            }
        });

    }

    // Request JSON for logging, with the session token left out
    private static String withoutToken(JSONObject jsonObject) {
        // The object is parsed again from its text so that removing token changes only the copy
        // and not the request object that is still to be sent; if parsing fails, an empty string
        // is logged instead.
        try {
            JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove("token");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 删除涮吧文件
     */
    public static void deleteRuabshFile(String filePath, MsgCallBack1 callBack) {
        // Sends the path with upload_type fixed at 0 under command 10219; the reply goes to the
        // callback untouched, and no local rows are changed here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("upload_type", 0);
            jsonObject.put("path", filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10219, callBack);
    }


    /**
     * 存储文件列表
     */
    public static void updateFile(List<SqlFileBean> boxFiles2, int is_share) {
        // First deletes every cached file row for this is_share value, so an empty list leaves no
        // rows for it; the insert is skipped only when there is nothing to add.
        DbHelp.getFilesDao().clearFiles(is_share);
        if (boxFiles2.size() == 0) return;
        DbHelp.getFilesDao().insertFile(boxFiles2);
    }

    /**
     * 存储文件夹列表
     */
    public static void updateDir(String current_dir, List<SqlDirBean> boxDirs, int is_share) {
        // A shared listing (is_share 1) leaves the directory table as it is; for that case only
        // updateFile replaces rows.
        if(is_share == 1)return;

        // For a non-empty list, rows matching each returned dir's fd are cleared first, and then
        // rows matching current_dir's storage path with '%' appended. An empty list clears only
        // the path pattern.
        if (boxDirs.size() > 0) {
            for (SqlDirBean boxFile : boxDirs) {
                DbHelp.getFilesDao().clearDirs(boxFile.fd);
            }
            DbHelp.getFilesDao().clearDirs(FileUtils.getStoragePathByDir(current_dir)+"%");
        }
        // An empty listing clears the stored dirs under current_dir.
        if (boxDirs.size() == 0) {
            DbHelp.getFilesDao().clearDirs(FileUtils.getStoragePathByDir(current_dir)+"%");
        }

        // insertDir is reached for both list sizes, including an empty list.
        DbHelp.getFilesDao().insertDir(boxDirs);
    }

    /**
     * 重命名文件
     */
    public static void renameFile(SqlFileBean boxFile, String name, MsgCallBack1 callBack) {
        // Sends only the new name and the file's fd; the reply is passed on as it is, and the
        // local file row is not renamed by this method.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("name", name);
            jsonObject.put("fd", boxFile.fd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.RENAME_FILE, callBack);
    }

    /**
     * 重命名文件夹
     */
    public static void renameDir(SqlDirBean boxDir, String name, MsgCallBack1 callBack) {
        // Same layout as renameFile, but the new name goes under the key dir_name instead of name,
        // with a different command.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("dir_name", name);
            jsonObject.put("fd", boxDir.fd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.RENAME_DIR, callBack);
    }

    /**
     * 创建文件夹
     */
    public static void createDir(String name, String currentDir, int is_share, MsgCallBack1 callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With no current device the method returns before sending, and the callback is never
            // called; the user lookup below has no such check.
            if(UserUtils.getCurrentDevice() == null) {
                return;
            }
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("upload_type", FileConstant.UPLOAD_TYPE);
            jsonObject.put("dir_name", name);
            jsonObject.put("is_share", is_share);
            jsonObject.put("dir", currentDir);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.CREATE_DIR, (flag, code, msg, data) -> {
            // On success the box returns the new directory's record, which is inserted into the
            // local table before the callback; on any other code, data is replaced with the fixed
            // text "文件夹创建失败" while code and msg pass through.
            if (code == 0) {
                Gson gson = new Gson();
                SqlDirBean boxDir = gson.fromJson(data, SqlDirBean.class);
                DbHelp.getFilesDao().insertDir(boxDir);
            } else {
                data = "文件夹创建失败";
            }
            callBack.msgBack(flag, code, msg, data);
        });
    }

    /**
     * The dirs and files arrays are added only when their lists are non-empty, so a call with both
     * lists empty sends just the target dir. Both reply branches call back the same way, and no
     * local rows change.
     */
    public static void moveFileAndDir(List<SqlDirBean> sel_dirs, List<SqlFileBean> sel_files, String to_current,MsgCallBack1 callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("upload_type", FileConstant.UPLOAD_TYPE);
            jsonObject.put("dir", to_current);

            if (sel_dirs != null && sel_dirs.size() > 0) {
                JSONArray array = new JSONArray();
                for (SqlDirBean boxDir : sel_dirs) {
                    array.put(boxDir.fd);
                }
                jsonObject.put("dirs", array);
            }
            if (sel_files != null && sel_files.size() > 0) {
                JSONArray array = new JSONArray();
                for (SqlFileBean boxFile : sel_files) {
                    array.put(boxFile.fd);
                }
                jsonObject.put("files", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.MOVE_DIR_AND_FIE, (flag, code, msg, data) -> {
            if (code == 0) {
                callBack.msgBack(flag,code,msg, data);
            }else{
                callBack.msgBack(flag,code,msg, data);
            }
        });
    }

    /**
     * Built exactly like moveFileAndDir, with the same keys and the same empty-list handling, but
     * sent under the copy command; the reply is passed straight on and nothing is copied locally.
     */
    public static void copyFileAndDir(List<SqlDirBean> sel_dirs, List<SqlFileBean> sel_files, String to_current,MsgCallBack1 callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("upload_type", FileConstant.UPLOAD_TYPE);
            jsonObject.put("dir", to_current);

            if (sel_dirs != null && sel_dirs.size() > 0) {
                JSONArray array = new JSONArray();
                for (SqlDirBean boxDir : sel_dirs) {
                    array.put(boxDir.fd);
                }
                jsonObject.put("dirs", array);
            }
            if (sel_files != null && sel_files.size() > 0) {
                JSONArray array = new JSONArray();
                for (SqlFileBean boxFile : sel_files) {
                    array.put(boxFile.fd);
                }
                jsonObject.put("files", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.COPY_DIR_AND_FIE, (flag, code, msg, data) -> {
            if (code == 0) {
                callBack.msgBack(flag,code,msg, data);
            }else{
                callBack.msgBack(flag,code,msg, data);
            }
        });
    }



    /**
     * 删除文件核心
     */
    public static void deleteFile1(List<SqlFileBean> deleteFiles, List<SqlDirBean> deleteDirs, MsgCallBack1 callBack) {
        PNUtils.cacheThread(()->{
            List<SqlFileBean> boxFiles = FileDataUtils.getBoxFilesByDirs(deleteFiles, deleteDirs);
            if(boxFiles.size()>0) {
                deleteFile(deleteFiles, deleteDirs, callBack);
                return;
            }

            deleteFile(deleteFiles, deleteDirs, callBack);
        });

    }

    /**
     * 删除文件
     */
    public static void deleteFile(List<SqlFileBean> deleteFiles, List<SqlDirBean> deleteDirs, MsgCallBack1 callBack) {
        // Always sends is_share 0. On code 0, each file's local upload row is deleted by its fd
        // and upload_type, and FileDataUtils.delUpFileRecordByDir is given the dir list; the
        // callback gets the box reply in every case.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("upload_type", FileConstant.UPLOAD_TYPE);
            jsonObject.put("is_share", 0);
            if (deleteFiles != null && deleteFiles.size() > 0) {
                JSONArray array = new JSONArray();
                for (SqlFileBean boxFile : deleteFiles) {
                    array.put(boxFile.fd);
                }
                jsonObject.put("files", array);
            }
            if (deleteDirs != null && deleteDirs.size() > 0) {
                JSONArray array = new JSONArray();
                for (SqlDirBean boxDir : deleteDirs) {
                    array.put(boxDir.fd);
                }
                jsonObject.put("dirs", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.DELETE_FILE, (flag, code, msg, data) -> {
            if (code == 0) {
                if (deleteFiles != null) {
                    for (SqlFileBean boxFile : deleteFiles) {
                        DbHelp.getFilesDao().deleteUpload(boxFile.fd,boxFile.upload_type);//本地删除
                    }
                }
                FileDataUtils.delUpFileRecordByDir(deleteDirs);
            }
            callBack.msgBack(flag, code, msg, data);
        });
    }


    /**
     * With no current user or device the method returns without sending, and the callback is never
     * called.
     */
    public static void getStrogeList(MsgCallBack1 callBack) {

        if(UserUtils.getCurrentUser() == null)
            return;
        JSONObject jsonObject = new JSONObject();
        try {
            if(UserUtils.getCurrentDevice() == null)
                return;
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.STROGE_LIST, (flag, code, msg, data) -> {
            if (code == 0) {
                try {
                    JSONObject jsonObject1 = new JSONObject(data);
                    Gson gson = new Gson();
                    JSONArray array = jsonObject1.getJSONArray("storages");
                    List<StorageBean> storageBeans = gson.fromJson(array.toString(), new TypeToken<List<StorageBean>>() {
                    }.getType());
                    // Both static lists are replaced with new ones before filling. Storages with
                    // an empty diskPath go to storageBeans_error unchanged; the rest have diskPath
                    // rewritten by getAbsoluteStoragePath and go to storageBeans. After that,
                    // STORAGE_REFERSH is posted.
                    FileUtils.storageBeans = new ArrayList<>();
                    FileUtils.storageBeans_error = new ArrayList<>();
                    for (StorageBean storageBean : storageBeans) {
                        if(TextUtils.isEmpty(storageBean.diskPath)) {
                            FileUtils.storageBeans_error.add(storageBean);
                            continue;
                        }
                        storageBean.diskPath = FileUtils.getAbsoluteStoragePath(storageBean.diskPath);
                        FileUtils.storageBeans.add(storageBean);
                    }
                    LiveBus.postData("STORAGE_REFERSH",null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The callback gets the raw reply whether or not the parsing above succeeded.
            callBack.msgBack(flag,code,msg, data);
        });
    }


    public static void modifyStorageName(String sequence, String name, MsgCallBack1 callBack) {
        // Sends the storage's sequence and its new name; the reply is passed on, and
        // FileUtils.storageBeans is not updated here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("sequence", sequence);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.MODIFY_STROGE_NAME, callBack);
    }


    public static void isFileExist(AblumImageBean ablumImageBean, MsgCallBack1 callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("upload_type", FileConstant.UPLOAD_TYPE);
            // The MD5 of the file at get_data() is computed before the request is sent, on the
            // caller's thread, and only the hash is sent and not the path.
            jsonObject.put("md5", PNUtils.getFileMD5(new File(ablumImageBean.get_data())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //1.上传前判断文件是否是已经在box里面
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.EXIST_FILE, callBack);
    }

    public static void queryLastTenFile(MsgCallBack1 callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The device id is read before the user null check; with no current user the method
            // returns without calling back. It asks for 10 items with is_share 1, and the send is
            // handed to PNUtils.cacheThread.
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            if(UserUtils.getCurrentUser()==null)
                return;
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("is_share", 1);
            jsonObject.put("page_size", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PNUtils.cacheThread(() -> ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.LAST_UPLOAD_TEN_FILE, callBack));

    }


    public static void formatStorage(String uuid,String id, MsgCallBack1 callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            // An empty or null uuid is replaced by "", so the uuid key is still present;
            // org.json's put with a null value would remove the key instead.
            jsonObject.put("uuid", TextUtils.isEmpty(uuid)?"":uuid);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.FORMAT_STORAGE, callBack);
    }


    public static void closeBox(MsgCallBack1 callBack) {
        // The body holds only the device id and token, sent under command 10145; the reply goes to
        // the callback untouched.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10145, callBack);
    }

    public static void getBoxSystemInfo(MsgCallBack1 callBack) {
        // The body holds only the device id and token; the reply goes straight to the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.GET_BOX_INFO, callBack);
    }

    public static void getBoxHotPoint(MsgCallBack1 callBack) {
        // Same body as getBoxSystemInfo, sent under the hot-point query command; the caller parses
        // the reply itself.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.GET_BOX_HOT_POINT, callBack);
    }

    public static void updateBoxHotPoint(BoxHotPointBean boxHotPointBean, MsgCallBack1 callBack) {
        // The bean's account and password are sent as they are, with no checks here; the reply is
        // passed on unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("account", boxHotPointBean.account);
            jsonObject.put("password", boxHotPointBean.password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.SET_BOX_HOT_POINT, callBack);
    }

    public static void checkAdminPassword(String password, MsgCallBack1 callBack) {
        // The password is sent as given, in the body's password field; whether it matches comes
        // back only through the reply code passed to the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.CHECK_ADMIN_PASSWORD, callBack);
    }


    public static void getStorageState(String uuid, String diskPath, MsgCallBack1 callBack) {
        // diskPath is sent under the key id, the same key formatStorage uses for its id argument;
        // uuid is put without the empty-value substitution that formatStorage applies.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("uuid", uuid);
            jsonObject.put("id", diskPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.GET_STORAGE_STATE, callBack);
    }

    public static void getUpToken(MsgCallBack1 callBack) {
        // Only the device id and token are sent; the reply data goes to the caller as it is.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.UPLOAD_TOKEN, callBack);
    }



    /**
     * 获取SD卡状态
     */
    public static void getSdstate(String ip, int port, MsgCallBack1 callback) {

        // Besides the token and device id, the body carries the given ip and port; the key order
        // differs from the other methods, which has no effect on a JSON object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());

            jsonObject.put("ip", ip);
            jsonObject.put("port", port);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.REQFORMAT_STATE, callback);
    }

    /**
     * 格式化SD卡
     */
    public static void reqFormatSD(String ip, int port, MsgCallBack1 callback) {


        // Builds the same body as getSdstate, with token, device id, ip and port, but sends it
        // under the format command instead of the state query.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());

            jsonObject.put("ip", ip);
            jsonObject.put("port", port);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), FileConstant.REQFORMAT_SD, callback);

    }

}
