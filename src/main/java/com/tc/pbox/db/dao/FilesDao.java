/*
 * Room data access interface over four tables: files and dirs hold folder listings, tasks holds
 * transfer jobs, and upfile records finished transfers. Room generates the implementation and
 * binds each :name placeholder to the parameter of that name. Many queries share one filter and
 * differ only in ORDER BY column and direction. Every @Insert here uses REPLACE, so a row whose
 * primary key already exists is overwritten. LIKE parameters carry their own wildcards, which
 * callers must add. The instance comes from DbHelp.getFilesDao, so it acts on whichever database
 * init last opened.
 */
package com.tc.pbox.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tc.pbox.db.entity.DoneFile;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.upload.DownOrUploadTask;

import java.util.List;

/**
 * A List return gives an empty list, not null, when no row matches.
 */
@Dao
public interface FilesDao {

    //---------------------------clear-----------------------------------------------------------------------------

    @Query("DELETE FROM dirs where fd=:fd ")
    void clearDirs(int fd);

    /**
     * Removes every task row for all users and devices, unlike deleteList, which is limited to one
     * boxDeviceId.
     */
    @Query("DELETE FROM tasks") // 清空task表
    void clearTasks();

    /**
     * Only rows whose is_share equals the argument are removed; for example, clearFiles(1) keeps
     * the is_share=0 rows. user_id is not checked, so rows of every user go.
     */
    @Query("DELETE FROM files Where is_share=:isShare ") // 清空file表
    void clearFiles(int isShare);

    /**
     * With no argument the whole dirs table is emptied; the int and String overloads narrow the
     * delete by fd or by a LIKE pattern.
     */
    @Query("DELETE FROM dirs") // 清空dir表
    void clearDirs();

    /**
     * The pattern goes to LIKE with no ESCAPE clause, so the caller adds % itself. For example,
     * "/photos%" removes "/photos" and everything below it, and any _ or % already in the path
     * also acts as a wildcard.
     */
    @Query("DELETE FROM dirs where dir like :Pattern ")
    void clearDirs(String Pattern);
    //----------------------------------------------------------------------------------------------------------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFile(SqlFileBean files);


    /**
     * Spans every dir of the user, newest create_time first; the int overload further down filters
     * by is_share instead of by user.
     */
    @Query("SELECT * FROM files WHERE user_id=:userid order by create_time  desc ")
    List<SqlFileBean> queryAllFiles(String userid);

    /**
     * Batch form of insertFile. Room writes the whole list in one transaction, and REPLACE
     * overwrites rows with existing keys; the single-row form returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFile(List<SqlFileBean> files);

    /**
     * Exact md5 match within one user, with is_share not checked, unlike the three-argument
     * queryFilesIsHaveUp.
     */
    @Query("SELECT * FROM files WHERE user_id=:userid and md5=:MD5")
    List<SqlFileBean> queryByMD5(String userid, String MD5);

    /**
     * Only user and dir are matched and there is no ORDER BY, so it returns every file directly in
     * that folder in unspecified order.
     */
    @Query("select * from files  where user_id=:userid and dir=:dir")
    List<SqlFileBean> queryFileByDirAndName(String userid, String dir);

    /**
     * Exact match on parent dir and name, so it returns only the dirs rows called name directly
     * inside dir; an empty list means there is none.
     */
    @Query("select * from dirs  where user_id=:userid and dir=:dir and name=:name")
    List<SqlDirBean> queryDirByDirAndName(String userid, String dir, String name);

    //查询文件
    @Query("SELECT * FROM files WHERE user_id=:userid and dir =:dir  order by create_time")
    List<SqlFileBean> queryFilesByDir(String userid, String dir);

    /**
     * upload_type must match exactly, and with no ORDER BY the row order is not defined.
     */
    @Query("SELECT * FROM files WHERE user_id=:userid and dir =:dir and upload_type=:upload_type")
    List<SqlFileBean> queryFilesByDirAndUploadType(String userid, String dir, int upload_type);

    /**
     * Together with queryFilesByDir, these four share one filter and differ only in sort:
     * create_time ascending, name ascending, create_time descending and name descending.
     */
    @Query("SELECT * FROM files WHERE user_id=:userid and dir =:dir order by name ")
    List<SqlFileBean> queryFilesByDirName(String userid, String dir);

    @Query("SELECT * FROM files WHERE user_id=:userid and dir =:dir order by create_time desc ")
    List<SqlFileBean> queryFilesByDirDesc(String userid, String dir);

    @Query("SELECT * FROM files WHERE user_id=:userid and dir =:dir order by name  desc")
    List<SqlFileBean> queryFilesByDirNameDesc(String userid, String dir);

    //查询文件
    @Query("SELECT * FROM files WHERE user_id=:userid and file_type =:fileType  and dir like :diskPath order by create_time")
    List<SqlFileBean> queryFilesByFileType(String userid, String fileType, String diskPath);

    //查询文件
    @Query("SELECT * FROM files WHERE user_id=:userid and file_type =:fileType and dir like :diskPath order by name")
    List<SqlFileBean> queryFilesByFileTypeName(String userid, String fileType, String diskPath);

    //查询文件
    @Query("SELECT * FROM files WHERE user_id=:userid and file_type =:fileType  and dir like :diskPath order by create_time desc")
    List<SqlFileBean> queryFilesByFileTypeTimeDesc(String userid, String fileType, String diskPath);

    //查询文件
    @Query("SELECT * FROM files WHERE user_id=:userid and file_type =:fileType and dir like :diskPath order by name desc")
    List<SqlFileBean> queryFilesByFileTypeNameDesc(String userid, String fileType, String diskPath);

    //查询文件
    @Query("SELECT * FROM files WHERE is_share=:isShare order by create_time  desc ")
    List<SqlFileBean> queryAllFiles(int isShare);

    /**
     * The four queryAllDir variants return every dirs row of the user at any depth, sorted by
     * create_time or name, ascending or descending.
     */
    @Query("SELECT * FROM dirs WHERE user_id=:userid order by create_time")
    List<SqlDirBean> queryAllDir(String userid);

    @Query("SELECT * FROM dirs WHERE user_id=:userid  order by create_time desc ")
    List<SqlDirBean> queryAllDirDesc(String userid);

    @Query("SELECT * FROM dirs WHERE user_id=:userid  order by name  ")
    List<SqlDirBean> queryAllDirName(String userid);

    @Query("SELECT * FROM dirs WHERE user_id=:userid  order by name desc ")
    List<SqlDirBean> queryAllDirNameDesc(String userid);

    /**
     * The queryDirListByDir variants compare dir with =, so they return only the direct children
     * of that folder and not deeper ones; they use the same four sort orders as above.
     */
    @Query("SELECT * FROM dirs WHERE user_id=:userid and dir=:dir order by create_time ")
    List<SqlDirBean> queryDirListByDir(String userid, String dir);

    @Query("SELECT * FROM dirs WHERE user_id=:userid and dir=:dir  order by create_time desc ")
    List<SqlDirBean> queryDirListByDirDesc(String userid, String dir);

    @Query("SELECT * FROM dirs WHERE user_id=:userid and dir=:dir  order by name  ")
    List<SqlDirBean> queryDirListByDirName(String userid, String dir);

    @Query("SELECT * FROM dirs WHERE user_id=:userid and dir=:dir  order by name  desc ")
    List<SqlDirBean> queryDirListByDirNameDesc(String userid, String dir);

    //查询文件
    @Query("SELECT * FROM files WHERE user_id=:userid and dir like :dir  order by create_time  desc")
    List<SqlFileBean> queryFilesContainDir(String userid, String dir);

    /**
     * Both dir and name use LIKE, but only the name pattern declares ESCAPE '/'. A caller who
     * wants a literal _ or % in the name writes "/_" or "/%", so "%/_%" finds names containing an
     * underscore. Wildcards in the dir argument stay active. Results are newest first.
     */
    @Query("SELECT * FROM dirs WHERE user_id=:userid and  dir like :dir and name like :pattern  escape '/' order by create_time  desc")
    List<SqlDirBean> queryDirsContainPattern(String userid, String dir, String pattern);

    //查询文件
    @Query("SELECT * FROM files WHERE is_share=0 and user_id=:userid and  dir!='/文件备份'and dir like :dir and   name like :pattern escape '/'  order by create_time  desc")
    List<SqlFileBean> queryFilesContainPattern(String userid, String dir, String pattern);


    //查询文件
    @Query("select * from files WHERE  datetime(update_time) between datetime(:startTime) and datetime(:endTime) and user_id=:userid  and is_share=:isShare and  dir like :diskPath  and dir not like '%/#lorvelix@20190731#/%'  and dir not like '%/#lorvelix@20190731#'  order by create_time desc")
    List<SqlFileBean> queryImgAndVideosByDateDesc(String userid, String startTime, String endTime, int isShare, String diskPath);

    //查询文件
    @Query("select * from files WHERE user_id=:userid  and is_share=:isShare and dir like :diskPath  and dir not like '%/#lorvelix@20190731#/%' and dir not like '%/#lorvelix@20190731#'  and  datetime(create_time) between datetime(:startTime) and datetime(:endTime) order by create_time ")
    List<SqlFileBean> queryImgAndVideosByDate(String userid, String diskPath, String startTime, int isShare, String endTime);


    //查询文件
    @Query("select * from files WHERE user_id=:userid  and is_share=:isShare and dir like :diskPath and dir not like '%/#lorvelix@20190731#/%' and dir not like '%/#lorvelix@20190731#'  and   file_type=:fileType and  datetime(create_time) between datetime(:startTime) and datetime(:endTime) order by create_time desc")
    List<SqlFileBean> queryImgAndVideosByFileTypeDesc(String userid, String diskPath, String fileType, String startTime, int isShare, String endTime);


    //查询文件
    @Query("select * from files WHERE user_id=:userid  and is_share=:isShare  and file_type=:fileType and dir like :diskPath and dir not like '%/#lorvelix@20190731#/%' and dir not like '%/#lorvelix@20190731#'  and  datetime(create_time) between datetime(:startTime) and datetime(:endTime) order by create_time")
    List<SqlFileBean> queryImgAndVideosByFileType(String userid, String fileType, String diskPath, String startTime, int isShare, String endTime);


    //查询文件
    @Query("select * from files WHERE is_share=:isShare  and file_type=:fileType and datetime(update_time) between datetime(:startTime)  and datetime(:endTime)  and is_share=:isShare order by fd")
    List<SqlFileBean> queryImgAndVideosByFileType1(String fileType, String startTime, String endTime, int isShare);


    //查询文件
    @Query("select * from files WHERE is_share=:isShare  and file_type=:fileType and datetime(update_time) between datetime(:startTime) and datetime(:endTime) and is_share=:isShare order by fd desc")
    List<SqlFileBean> queryImgAndVideosByFileTypeDesc1(String fileType, String startTime, String endTime, int isShare);

    //查询文件
    @Query("select * from files WHERE  is_share=:isShare and datetime(create_time) between datetime(:startTime)  and datetime(:endTime) and is_share=:isShare order by fd ")
    List<SqlFileBean> queryImgAndVideosByDate1(String startTime, String endTime, int isShare);

    //查询文件
    @Query("select * from files WHERE  datetime(create_time) between datetime(:startTime) and datetime(:endTime) and is_share=:isShare   order by fd desc")
    List<SqlFileBean> queryImgAndVideosByDateDesc1(String startTime, String endTime, int isShare);

    // 最近更新的10条共享文件
    @Query("select * from files WHERE is_share=1   order by update_time desc limit 10")
    List<SqlFileBean> queryFilesByLastTen();


    /**
     * Unlike the descending variant, this keeps files in the '#lorvelix@20190731#' folder, and with
     * no ORDER BY the row order is not defined.
     */
    @Query("select create_time from files WHERE user_id=:userid  and is_share=:isShare and dir like :diskPath ")
    List<String> queryDateByFiles(String userid, int isShare, String diskPath);

    /**
     * Returns only create_time strings, newest first, for the user's files under diskPath. It
     * leaves out rows whose dir ends with the marker folder named in the clauses or lies anywhere
     * below it: one NOT LIKE catches "/a/<marker>" and the other "/a/<marker>/b". With no
     * DISTINCT, a date appears once per file.
     */
    @Query("select create_time from files WHERE user_id=:userid  and is_share=:isShare and dir like :diskPath  and dir not like '%/#lorvelix@20190731#/%' and dir not like '%/#lorvelix@20190731#'  order by create_time desc")
    List<String> queryDateByFilesDesc(String userid, int isShare, String diskPath);


    //获取家庭相册
    @Query("select * from files WHERE user_id=:userid and file_type=:file_type order by create_time ")
    List<SqlFileBean> queryFamilyAblum(String userid, String file_type);

    /**
     * This overload matches md5 across both is_share values, while the three-argument one also
     * requires is_share. A non-empty result means a row with that md5 is already stored for the
     * user.
     */
    @Query("SELECT * FROM files WHERE md5=:md5 and user_id=:userid")
    List<SqlFileBean> queryFilesIsHaveUp(String md5, String userid);

    //检测文件是否被上传过
    @Query("SELECT * FROM files WHERE md5=:md5 and user_id=:userid and is_share=:isShare")
    List<SqlFileBean> queryFilesIsHaveUp(String md5, String userid, int isShare);

    /**
     * REPLACE overwrites an existing dirs row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDir(SqlDirBean sqlDirBean);

    /**
     * The list form writes all rows in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDir(List<SqlDirBean> sqlDirBean);

    /**
     * Room deletes by the entity's primary key and returns the number of rows removed, which is 0
     * when no stored row matches.
     */
    @Delete
    int deleteDir(SqlDirBean sqlDirBean);

    /**
     * Returns create_time of every file with the given is_share, across all users, oldest first.
     * The desc variant below reverses the order; each file adds one entry, so a date repeats.
     */
    @Query("select create_time from files WHERE  is_share=:isShare order by create_time ")
    List<String> queryDateByFiles1(int isShare);


    @Query("select create_time from files WHERE  is_share=:isShare order by create_time desc")
    List<String> queryDateByFiles1BytimeDesc(int isShare);


    //-------------------------------------------Task--------------------------------------------------------------------


    @Query("select * from tasks where  local_id=:localId and img_isShare=:isShare and img_file_type=:fileType and userid=:userId and boxDeviceId=:boxDeviceId and preType=:preType and img_dest_dir=:dir and destType=:upload_type")
    List<DownOrUploadTask> isUping(int localId, int isShare, String fileType, String userId, String boxDeviceId, String dir, int preType, int upload_type);

    /**
     * Finds a task through its sqlfile_ columns (dir, is_share, md5) plus user and device; all
     * five must match exactly.
     */
    @Query("select * from tasks where  sqlfile_dir=:dir and sqlfile_is_share=:isShare and sqlfile_md5=:md5 and userid=:userId and boxDeviceId=:boxDeviceId ")
    List<DownOrUploadTask> getTask(String dir, int isShare, String md5, String userId, String boxDeviceId);

    /**
     * A non-empty list means a task row for that fd, user, device and destType exists, in any
     * state, finished or not.
     */
    @Query("select * from tasks where  fd=:fd and  userid=:userId and boxDeviceId=:boxDeviceId and destType=:upload_type ")
    List<DownOrUploadTask> isDowning(int fd, String userId, String boxDeviceId, int upload_type);

    //检测是否下载过
    @Query("select * from UpFile where  isShare=:isShare and localid=:localId and userid=:userId and boxDeviceId=:boxDeviceId and filetype=:fileType and upload_type=:upload_type")
    List<DoneFile> isHave(int isShare, int localId, String userId, String boxDeviceId, String fileType, int upload_type);

    /**
     * Has the same filter as isHave plus an exact dir match, so the same local id recorded under
     * another folder is not returned.
     */
    @Query("select * from UpFile where  isShare=:isShare and localid=:localId and userid=:userId and  boxDeviceId=:boxDeviceId and filetype=:fileType and dir=:dir and upload_type=:upload_type")
    List<DoneFile> isCanUp(int isShare, int localId, String userId, String boxDeviceId, String fileType, String dir, int upload_type);


    //任务数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertTask(DownOrUploadTask downOrUploadTask);

    /**
     * The ...ByPattern task queries ignore user and device, so they search the tasks of every
     * account. state!=2 selects the unfinished rows and type=1 the downloading side, with the
     * highest taskid first.
     */
    @Query("select * from tasks where state!=2 and type=1 and name like :pattern order by taskid desc ")
    List<DownOrUploadTask> queryDowningTaskByPattern(String pattern);

    //获取正在下载的任务
    @Query("select * from tasks where state!=2 and type=1 and preType=0 and userid=:userid and boxDeviceId=:deviceId  order by taskid desc ")
    List<DownOrUploadTask> queryDowningTask(String userid, String deviceId);

    /**
     * Finished type=1 rows matching the name pattern, latest doneTime first, across all users and
     * devices.
     */
    @Query("select * from tasks where state=2 and type=1 and name like :pattern order by doneTime desc ")
    List<DownOrUploadTask> queryDownloadDoneTaskByPattern(String pattern);

    //获取已经下载完成的任务
    @Query("select * from tasks where state=2 and type=1 and preType=0 and userid=:userid and boxDeviceId=:deviceId and destType=:upload_type  order by doneTime desc ")
    List<DownOrUploadTask> queryDownloadDoneTask(String userid, String deviceId, int upload_type);

    /**
     * Unfinished type=0 rows matching the name pattern, highest taskid first, across all users and
     * devices.
     */
    @Query("select * from tasks where state!=2 and type=0 and name like :pattern order by taskid desc ")
    List<DownOrUploadTask> queryUpingTaskByPattern(String pattern);

    //获取正在上传的任务
    @Query("select * from tasks where state!=2 and type=0  and userid=:userid and preType=:preType and boxDeviceId=:deviceId and destType=:upload_type order by taskid  ")
    List<DownOrUploadTask> queryUpingTask(String userid, String deviceId, int preType, int upload_type);

    //获取正在播放的任务
    @Query("select * from tasks where state!=2 and type=0 and userid=:userid and boxDeviceId=:deviceId    order by taskid  ")
    List<DownOrUploadTask> queryIsPalyingTask(String userid, String deviceId);

    /**
     * Returns the same rows in the same order as queryIsPalyingTask: every unfinished type=0 task
     * of the user on that device, oldest taskid first, with no preType or destType filter.
     */
    @Query("select * from tasks where state!=2 and type=0  and userid=:userid  and boxDeviceId=:deviceId order by taskid  ")
    List<DownOrUploadTask> queryAllUpingTask(String userid, String deviceId);

    /**
     * Finished type=0 rows matching the name pattern, latest doneTime first.
     */
    @Query("select * from tasks where state=2 and type=0 and name like :pattern order by doneTime desc ")
    List<DownOrUploadTask> queryUpDoneTaskByPattern(String pattern);

    /**
     * Finished type=0 rows of one user and device, further narrowed by preType and destType,
     * latest doneTime first.
     */
    @Query("select * from tasks where state=2 and type=0  and userid=:userid and boxDeviceId=:deviceId  and preType=:preType and destType=:upload_type order by doneTime desc ")
    List<DownOrUploadTask> queryUpDoneTask(String userid, String deviceId, int preType, int upload_type);

    //获取本地ID所有任务
    @Query("select * from tasks  WHERE local_id=:localid and preType=:preType and boxDeviceId=:deviceId")
    List<DownOrUploadTask> queryTasksByLocalId(int localid, int preType, String deviceId);

    /**
     * Returns a list even though one id is looked up; an empty list means no task has that taskid.
     */
    @Query("select * from tasks  WHERE taskid=:taskid")
    List<DownOrUploadTask> queryTasksByTaskId(int taskid);

    /**
     * Every task of the user on that device in any state and type, with no defined order.
     */
    @Query("select * from tasks  where userid=:userid and boxDeviceId=:deviceId ")
    List<DownOrUploadTask> queryAllTask(String userid, String deviceId);


    @Update
    void updateTask(DownOrUploadTask downOrUploadTask);

    /**
     * Updates all given tasks, each matched by primary key.
     */
    @Update
    void updateTask(List<DownOrUploadTask> downOrUploadTasks);

    /**
     * Deletes the given tasks by primary key and returns how many rows were removed.
     */
    @Delete
    int deleteTask(List<DownOrUploadTask> downOrUploadTasks);


    /**
     * Removes that device's tasks for every user.
     */
    @Query("DELETE FROM tasks Where boxDeviceId=:boxDeviceId  ")
    void deleteList(String boxDeviceId);

    //-------------------------------------------UpFIle--------------------------------------------------------------------


    //添加文件上传任务
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long setFileUpLoad(DoneFile doneFile);


    /**
     * The table is named UpFile elsewhere; SQLite table names ignore case, so both refer to the
     * same table. There is no ORDER BY here.
     */
    @Query("SELECT * FROM upfile WHERE userid=:userid  and boxDeviceId=:boxDeviceId and upload_type=:upload_type")
    List<DoneFile> queryAllDoneFiles(String userid, String boxDeviceId, int upload_type);

    //获取指定相册下已经上传的文件
    @Query("SELECT * FROM upfile WHERE  dir like :dir")
    List<DoneFile> queryDoneFilesByDir(String dir);

    //删除相册下已上传的文件
    @Query("DELETE FROM upfile Where fd=:fd and upload_type=:upload_type")
    void deleteUpload(int fd, int upload_type);

    //删除相册下已上传的所有文件
    @Query("DELETE FROM upfile Where boxDeviceId=:boxDeviceId")
    void deleteUploadByDevice(String boxDeviceId);

    /**
     * The argument is a LIKE pattern on dir; for example, "%abc%" removes every row whose dir
     * contains abc, and without wildcards only an exact match is removed.
     */
    @Query("DELETE  FROM upfile WHERE dir like :uuid")
    void removeDoneFilesByDir(String uuid);


}
