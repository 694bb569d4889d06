/*
 * Static helpers that read the cloud file index through DbHelp's files DAO and the phone's
 * MediaStore, and shape the results for list screens. Folder listings work out a directory's
 * direct child folders from stored path strings. The album and video queries build one flat list
 * in which a date header bean (dataType 0) comes before that day's files (dataType 1), and they
 * write each header's position into a list the caller supplies. Upload and download checks query
 * done-file and task records for the current user and device. The local scanners turn cursor rows
 * into AblumImageBean items; getAblumList(Context,int) fills the shared static map that
 * getAblumList() later reads, so it has to run first.
 */
package com.tc.pbox.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import cn.velnelix.ouyu.URLConfig;
import com.tc.bmaplib.util.LogCat;

import com.orhanobut.logger.Logger;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.DoneFile;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.upload.filemanager.FileConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.linphone.core.connection.utils.PNUtils;

import timber.log.Timber;

public class FileDataUtils {

    // 需要从列表中过滤掉的备份目录
   public static String[] dirs = {"文件备份", "一键备份", "apk", "#lorvelix@20190731#"};


    /**
     * Suffixes that isOther accepts. getLocalFileOtherData keeps a row only when the suffix of its
     * name matches one of these entries exactly, with case counted.
     */
    static String[] others = {"rtf", "rar", "zip", "swf", "tar", "dll", "apk", "exe"};
    /**
     * Shared album index keyed "bucketId&bucketDisplayName", plus "video" when filled with type 2.
     * getAblumList(Context,int) swaps in a new HashMap on each call, so code holding the old
     * reference still sees the old contents.
     */
    public static Map<String, List<AblumImageBean>> map = new HashMap<>();

    /**
     * Starts empty and is filled only by the constructor, so isExistSuffixImg returns false for
     * every suffix until an instance has been created.
     */
    private static List<String> suffixList = new ArrayList<String>();

    /**
     * Each construction appends the same 25 suffixes again, so the list can hold duplicates;
     * contains() in isExistSuffixImg still gives the same answer.
     */
    public FileDataUtils() {
        suffixList.add("txt");
        suffixList.add("zip");
        suffixList.add("rar");
        suffixList.add("pdf");
        suffixList.add("xls");
        suffixList.add("xlsx");
        suffixList.add("pptx");
        suffixList.add("ppt");
        suffixList.add("doc");
        suffixList.add("docx");
        suffixList.add("mp3");
        suffixList.add("m4a");
        suffixList.add("ogg");
        suffixList.add("aac");
        suffixList.add("wma");
        suffixList.add("mid");
        suffixList.add("flac");
        suffixList.add("wav");
        suffixList.add("exe");
        suffixList.add("tar");
        suffixList.add("swf");
        suffixList.add("dll");
        suffixList.add("rtf");
        suffixList.add("psb");
        suffixList.add("dir");

    }

    /**
     * Returns the direct child folders of dir, worked out from every stored folder row of the
     * user. sortType 1 to 4 picks which of four DAO queries, and so which order, supplies the
     * rows. Because duplicates are dropped further down by keeping the first match, that order
     * decides which row's create_time each child gets.
     */
    public static List<SqlDirBean> getDirsByDir(String dir, int sortType) {
        List<SqlDirBean> rootList = new ArrayList<>();
        List<SqlDirBean> all = null;
        boolean isRootDir = false;
        isRootDir = FileUtils.isRootDir(dir);
        if (isRootDir) {
            //根目录
            if (sortType == 1) {
                all = DbHelp.getFilesDao().queryAllDirDesc(URLConfig.USER_ID);
            } else if (sortType == 2) {
                all = DbHelp.getFilesDao().queryAllDir(URLConfig.USER_ID);
            } else if (sortType == 3) {
                all = DbHelp.getFilesDao().queryAllDirName(URLConfig.USER_ID);
            } else if (sortType == 4) {
                all = DbHelp.getFilesDao().queryAllDirNameDesc(URLConfig.USER_ID);
            }
            for (SqlDirBean sqlDirBean : all) {
                String dr = sqlDirBean.getDir();
                // Skips the row with dir "/" and an empty name, since it names no child folder.
                if ((dr.equals("/") && TextUtils.isEmpty(sqlDirBean.getName()))) continue;
                if (dr.indexOf("/") == 0) {
                    // Strips the leading slash and takes the first path segment as the child name.
                    // Example: with dir "/", a row whose dir is "/photos/2020" gives s
                    // "photos/2020" and i 6, so the name is "photos" and sl.dir is "/photos". A
                    // row whose dir is "/" gives s "" and i -1, so the row's own name is used.
                    String s = dr.substring(1);
                    int i = s.indexOf("/");
                    SqlDirBean sl = null;
                    if (i >= 0) {
                        sl = new SqlDirBean();
                        sl.create_time = sqlDirBean.create_time;
                        sl.name = s.substring(0, i);
                        sl.user_id = sqlDirBean.user_id;
                        sl.update_time = sqlDirBean.update_time;
                        sl.dir = dir + sl.name;
                    } else {
                        sl = new SqlDirBean();
                        sl.create_time = sqlDirBean.create_time;
                        sl.user_id = sqlDirBean.user_id;
                        sl.name = sqlDirBean.name;
                        sl.dir = dir + sl.name;
                    }
                    boolean b = false;
                    // Linear search by name keeps the first child with each name. Any exception
                    // thrown while comparing, such as one from a null name, is swallowed, and the
                    // entry then counts as distinct.
                    for (SqlDirBean sqlDirBean1 : rootList) {
                        try {
                            if (sqlDirBean1.name.equals(sl.name)) {
                                b = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (!b) rootList.add(sl);
                }
            }

        } else {
            //排序操作
            if (sortType == 1) {
                // LIKE "%dir%" matches dir anywhere in the path, so the indexOf(dir) == 0 test
                // below narrows the rows to those whose dir starts with dir.
                all = DbHelp.getFilesDao().queryDirListByDirDesc(URLConfig.USER_ID, "%" + dir + "%");
            } else if (sortType == 2) {
                all = DbHelp.getFilesDao().queryDirListByDir(URLConfig.USER_ID, "%" + dir + "%");
            } else if (sortType == 4) {
                all = DbHelp.getFilesDao().queryDirListByDirNameDesc(URLConfig.USER_ID, "%" + dir + "%");
            } else if (sortType == 3) {
                all = DbHelp.getFilesDao().queryDirListByDirName(URLConfig.USER_ID, "%" + dir + "%");
            }

            for (SqlDirBean sqlDirBean : all) {
                String s1 = sqlDirBean.getDir();
                if (s1.indexOf(dir) == 0) {
                    // The rest of the path after dir gives the child name up to the next slash.
                    // Example: dir "/a/" with row dir "/a/b/c" gives s "b/c" and i 1, so the child
                    // is "b" with dir "/a/b". Because the test is i > 0, a remainder that starts
                    // with a slash (dir "/a", row dir "/a/b", i 0) falls back to the row's own
                    // name.
                    String s = s1.substring(dir.length());
                    int i = s.indexOf("/");

                    SqlDirBean sl = null;
                    if (i > 0) {
                        sl = new SqlDirBean();
                        sl.create_time = sqlDirBean.create_time;
                        sl.name = s.substring(0, i);
                        sl.dir = dir + sl.name;
                    } else {
                        sl = new SqlDirBean();
                        sl.create_time = sqlDirBean.create_time;
                        sl.name = sqlDirBean.name;
                        sl.dir = dir + sl.name;
                    }

                    boolean b = false;
                    // Unlike the root branch, this comparison has no try block, so a child with a
                    // null name would throw here.
                    for (SqlDirBean sqlDirBean1 : rootList) {
                        if (sqlDirBean1.name.equals(sl.name)) {
                            b = true;
                        }
                    }
                    if (!b) {
                        rootList.add(sl);
                    }
                }

            }

        }
        Logger.d("根目录:" + dir + "-----" + rootList);
        return rootList;
    }

    /**
     * Lists folder rows whose dir equals dir exactly, with no LIKE wildcards and no child-name
     * work, keyed by the current user's customer id as a string. sortType 1, 2, 4 and 3 pick the
     * same four query variants as getDirsByDir.
     */
    public static List<SqlDirBean> getDirsByDir1(String dir, int sortType) {
        List<SqlDirBean> rootList = new ArrayList<>();
        rootList.addAll(sortType == 1 ? DbHelp.getFilesDao().queryDirListByDirDesc("" + UserUtils.getCurrentUser().getCustomer_id(), dir)
                : sortType == 2 ? DbHelp.getFilesDao().queryDirListByDir("" + UserUtils.getCurrentUser().getCustomer_id(), dir)


                : sortType == 4 ? DbHelp.getFilesDao().queryDirListByDirNameDesc("" + UserUtils.getCurrentUser().getCustomer_id(), dir)

                : sortType == 3 ? DbHelp.getFilesDao().queryDirListByDirName("" + UserUtils.getCurrentUser().getCustomer_id(), dir)
                : null);
        Logger.d("根目录:" + dir + "-----" + rootList);
        return rootList;
    }

    /**
     * Returns the DAO list for the files directly in dir for the current user, in the order
     * sortType picks. For any sortType other than 1 to 4 it returns null, so callers must handle
     * that.
     */
    public static List<SqlFileBean> getFilesByDir(String dir, int sortType) {
        return
                sortType == 1 ? DbHelp.getFilesDao().queryFilesByDirDesc("" + UserUtils.getCurrentUser().getCustomer_id(), dir)
                        : sortType == 2 ? DbHelp.getFilesDao().queryFilesByDir("" + UserUtils.getCurrentUser().getCustomer_id(), dir)

                        : sortType == 4 ? DbHelp.getFilesDao().queryFilesByDirNameDesc("" + UserUtils.getCurrentUser().getCustomer_id(), dir)
                        : sortType == 3 ? DbHelp.getFilesDao().queryFilesByDirName("" + UserUtils.getCurrentUser().getCustomer_id(), dir)
                        : null;
    }

    public static List<SqlFileBean> getAllFileByType(String filetype, String fileType) {
        // Both type arguments go to the DAO unchanged and in the same order, scoped to the current
        // customer id.
        return DbHelp.getFilesDao().queryFilesByFileType("" + UserUtils.getCurrentUser().getCustomer_id(), filetype, fileType);
    }

    public static List<SqlFileBean> getFilesContainDir(String dir) {
        return DbHelp.getFilesDao().queryFilesContainDir("" + UserUtils.getCurrentUser().getCustomer_id(), dir);
    }

    public static List<SqlFileBean> getLastTenImg() {
        // Unlike the other queries here, this call is given no user id.
        return DbHelp.getFilesDao().queryFilesByLastTen();
    }

    /**
     * 获取所有的家庭相册和视频
     *
     * @param index
     * @return
     */
    public static List<SqlFileBean> getFamilyAblumsAndVideos(List<Integer> index, String fileType, int type, int device_id) {
        // Builds the family album list for one device: a date header before each day's images and
        // videos. Header positions in the result are appended to index, so index must be empty on
        // entry for the positions to line up with the returned list.
        List<SqlFileBean> datas = new ArrayList<>();
        // type 1 takes the timestamps from the descending query, any other value from the
        // ascending one. Each timestamp is then cut down to its day.
        List<String> dates = type == 1 ? DbHelp.getFilesDao().queryDateByFiles1BytimeDesc(device_id) : DbHelp.getFilesDao().queryDateByFiles1(device_id);
        List<String> d = new ArrayList<>();
        for (String date : dates) {
            String date1 = DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.Y_M_D, date);
            d.add(date1);
        }
        // Removes repeated days while keeping the first occurrence, so the day order from the
        // query survives. Two files from the same day therefore give one day entry.
        List<String> withoutRepeatData = new ArrayList<>();
        for (String date2 : d) {
            if (withoutRepeatData.contains(date2)) continue;
            withoutRepeatData.add(date2);
        }
        int i = 0;
        for (String date : withoutRepeatData) {
            // The start and end strings cover the whole day to the second for the range queries
            // below.
            String start = date + " 00:00:00";
            String end = date + " 23:59:59";
            List<SqlFileBean> fs = new ArrayList<>();

            // An empty fileType asks for all images and videos, otherwise only that type. A type
            // other than 1 or 2 leaves fs empty, so that day gets no header.
            if (TextUtils.isEmpty(fileType)) {
                if (type == 1)
                    fs = DbHelp.getFilesDao().queryImgAndVideosByDateDesc1(start, end, device_id);
                //从早到晚
                if (type == 2)
                    fs = DbHelp.getFilesDao().queryImgAndVideosByDate1(start, end, device_id);
            } else {
                if (type == 1)
                    fs = DbHelp.getFilesDao().queryImgAndVideosByFileTypeDesc1(start, end, fileType, device_id);
                //从早到晚
                if (type == 2)
                    fs = DbHelp.getFilesDao().queryImgAndVideosByFileType1(start, end, fileType, device_id);
            }
            // i always equals datas.size() before a header is added. Example: day A with 3 files,
            // then day B with 2, gives datas [hA, a1, a2, a3, hB, b1, b2] and index [0, 4].
            if (fs != null && fs.size() > 0) {
                SqlFileBean fileBean = new SqlFileBean();
                fileBean.setCreate_time(DateUtils.getStringDateByPattern(DateUtils.Y_M_D, DateUtils.Y_M_D, date));
                fileBean.setDataType(0);
                for (SqlFileBean sqlFileBean : fs) {
                    sqlFileBean.setDataType(1);
                }
                datas.add(fileBean);
                index.add(i);
                i++;
                datas.addAll(fs);
                i += fs.size();
            }
        }
        return datas;
    }

    /**
     * Same header-and-files layout as getFamilyAblumsAndVideos, but for the current user's cloud
     * files under dir + "%" (a prefix match). second picks the sort order and type is passed
     * straight to the DAO. The four queries take their arguments in different orders, each
     * following its own DAO method.
     */
    public static List<SqlFileBean> getMyCloudAblumsAndVideos(List<Integer> index, String fileType, int second, int type, String dir) {
        List<SqlFileBean> datas = new ArrayList<>();

        List<String> dates = second == 1 ? DbHelp.getFilesDao().queryDateByFilesDesc("" + UserUtils.getCurrentUser().getCustomer_id(), type, dir + "%")
                : DbHelp.getFilesDao().queryDateByFiles("" + UserUtils.getCurrentUser().getCustomer_id(), type, dir + "%");
        List<String> d = new ArrayList<>();
        for (String date : dates) {
            String date1 = DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.Y_M_D, date);
            d.add(date1);
        }
        List<String> withoutRepeatData = new ArrayList<>();
        for (String date2 : d) {
            if (withoutRepeatData.contains(date2)) continue;
            withoutRepeatData.add(date2);
        }
        int i = 0;
        for (String date : withoutRepeatData) {
            String start = date + " 00:00:00";
            String end = date + " 23:59:59";
            List<SqlFileBean> fs = new ArrayList<>();
            if (TextUtils.isEmpty(fileType)) {
                //从晚到早
                if (second == 1)
                    fs = DbHelp.getFilesDao().queryImgAndVideosByDateDesc("" + UserUtils.getCurrentUser().getCustomer_id(), start, end, type, dir + "%");
                //从早到晚
                if (second == 2)
                    fs = DbHelp.getFilesDao().queryImgAndVideosByDate("" + UserUtils.getCurrentUser().getCustomer_id(), dir + "%", start, type, end);
            } else {
                if (second == 1)
                    fs = DbHelp.getFilesDao().queryImgAndVideosByFileTypeDesc("" + UserUtils.getCurrentUser().getCustomer_id(), dir + "%", fileType, start, type, end);
                //从早到晚
                if (second == 2)
                    fs = DbHelp.getFilesDao().queryImgAndVideosByFileType("" + UserUtils.getCurrentUser().getCustomer_id(), fileType, dir + "%", start, type, end);

            }
            // Drops any entry whose dir contains the backup path built from each name in dirs. Entries
            // with an empty dir are always kept. This runs on each day's files before index is filled.
            if (fs != null) {
                for (Iterator<SqlFileBean> iterator = fs.iterator(); iterator.hasNext(); ) {
                    SqlFileBean file = iterator.next();
                    for (String d1 : dirs) {
                        if (TextUtils.isEmpty(file.dir)) continue;
                        //过滤备份目录
                        String dirPath = FileUtils.getAbsolutePathByRelatePath(FileUtils.getStoragePathByDir(file.dir), d1);
                        // indexOf >= 0 means the backup path appears anywhere in the file's dir,
                        // so files in subfolders of a backup folder are removed too.
                        int i1 = file.dir.indexOf(dirPath);
                        if (i1 >= 0) {
                            iterator.remove(); //使用迭代器的remove()方法删除元素
                        }
                    }
                }
            }
            // Filtering comes first, so a day whose files were all removed gets no header and
            // takes no position in index.
            if (fs != null && fs.size() > 0) {
                SqlFileBean fileBean = new SqlFileBean();
                fileBean.setCreate_time(DateUtils.getStringDateByPattern(DateUtils.Y_M_D, DateUtils.Y_M_D, date));
                fileBean.setDataType(0);
                for (SqlFileBean sqlFileBean : fs) {
                    sqlFileBean.setDataType(1);
                }
                datas.add(fileBean);
                index.add(i);
                i++;
                datas.addAll(fs);
                i += fs.size();
            }
        }
        return datas;
    }

    /**
     * Returns a raw List that holds matching SqlFileBean items followed by matching SqlDirBean
     * items, so callers must check each element's type. The pattern is wrapped as %pattern% for a
     * substring match, and dir + "%" limits results to paths under dir.
     */
    public static List searchFilesByPattern(String pattern, String dir) {
        //文件列表+文件夹列表
        List history = new ArrayList();


        //文件列表
        List<SqlFileBean> finds = DbHelp.getFilesDao().queryFilesContainPattern("" + UserUtils.getCurrentUser().getCustomer_id(), dir + "%", "%" + pattern + "%");
        for (Iterator<SqlFileBean> iterator = finds.iterator(); iterator.hasNext(); ) {
            SqlFileBean file = iterator.next();
            for (String d1 : dirs) {
                // Backup folders are filtered only when searching from the root directory; for any
                // other dir the continue skips every entry in dirs.
                if (!FileUtils.isRootDir(dir)) continue;

                //过滤备份目录
                String dirPath = FileUtils.getAbsolutePathByRelatePath(FileUtils.getStoragePathByDir(file.dir), d1);
                int i1 = file.dir.indexOf(dirPath);
                if (i1 >= 0) {
                    iterator.remove(); //使用迭代器的remove()方法删除元素
                }
            }
        }


        if (finds.size() > 0)
            history.addAll(finds);

        //文件夹列表
        List<SqlDirBean> findsBean = DbHelp.getFilesDao().queryDirsContainPattern("" + UserUtils.getCurrentUser().getCustomer_id(), dir + "%", "%" + pattern + "%");
        for (Iterator<SqlDirBean> iterator = findsBean.iterator(); iterator.hasNext(); ) {
            SqlDirBean sqlDirBean = iterator.next();
            for (String d1 : dirs) {
                if (!FileUtils.isRootDir(dir)) continue;
                //过滤备份目录

                String dirPath = FileUtils.getAbsolutePathByRelatePath(FileUtils.getStoragePathByDir(sqlDirBean.dir), d1);
                // The folder's full path (dir, then "/" and name) is matched, so a backup folder
                // itself is removed as well, even though its own dir is only its parent.
                int i1 = (sqlDirBean.dir + "/" + sqlDirBean.name).indexOf(dirPath);
                if (i1 >= 0) {
                    iterator.remove(); //使用迭代器的remove()方法删除元素
                }
            }
        }

        if (findsBean.size() > 0)
            history.addAll(findsBean);
        return history;
    }

    /**
     * Collects every file with upload_type 0: those in datas, then for each folder those stored
     * directly in it and, through recursion, those in all its subfolders. Recursion stops at a
     * folder that has no subfolders, and either argument may be null.
     */
    public static List<SqlFileBean> getBoxFilesByDirs(List<SqlFileBean> datas, List<SqlDirBean> dirBeans) {
        List<SqlFileBean> result = new ArrayList<>();
        if (datas != null) {
            if (datas.size() > 0)
                for (SqlFileBean data : datas) {
                    if (data.upload_type == 0) {
                        result.add(data);
                    }
                }
        }
        if (dirBeans != null) {
            if (dirBeans.size() > 0)
                for (SqlDirBean sqlDirBean : dirBeans) {
                    // The path FileUtils.getDir builds for the folder is used as the exact dir key
                    // for both the file query and the subfolder query.
                    String dir = FileUtils.getDir(sqlDirBean);
                    List<SqlFileBean> fileBeans = DbHelp.getFilesDao().queryFilesByDirAndUploadType("" + UserUtils.getCurrentUser().getCustomer_id(), dir, 0);
                    result.addAll(fileBeans);
                    List<SqlDirBean> dirdatas = DbHelp.getFilesDao().queryDirListByDir("" + UserUtils.getCurrentUser().getCustomer_id(), dir);
                    if (dirdatas.size() > 0) {
                        List<SqlFileBean> fileBeans1 = getBoxFilesByDirs(null, dirdatas);
                        result.addAll(fileBeans1);
                    }
                }
        }
        return result;

    }

    /**
     * For each folder, deletes the upload records of its files with upload_type 0, then goes down
     * into its subfolders the same way. A null or empty list does nothing.
     */
    public static void delUpFileRecordByDir(List<SqlDirBean> dirBeans) {
        List<SqlFileBean> result = new ArrayList<>();
        if (dirBeans != null) {
            if (dirBeans.size() > 0)
                for (SqlDirBean sqlDirBean : dirBeans) {
                    String dir = FileUtils.getDir(sqlDirBean);
                    result.addAll(DbHelp.getFilesDao().queryFilesByDirAndUploadType("" + UserUtils.getCurrentUser().getCustomer_id(), dir, 0));

                    for (SqlFileBean s : result) {
                        // Because the query asked for upload_type 0, s.upload_type is 0 for every
                        // row passed here.
                        DbHelp.getFilesDao().deleteUpload(s.fd, s.upload_type);
                    }
                    List<SqlDirBean> dirdatas = DbHelp.getFilesDao().queryDirListByDir("" + UserUtils.getCurrentUser().getCustomer_id(), dir);
                    if (dirdatas.size() > 0) {
                        delUpFileRecordByDir(dirdatas);
                    }
                }
        }

    }

    //检测文件是否上传过
    public static boolean isFileUpLoad(AblumImageBean data, int localid, String dir) {
        // Delegates to isFileUpLoad2, so callers get the check that depends on dir.
        return isFileUpLoad2(data, localid, dir);
    }


    //检测文件是否上传过
    public static boolean isFileUpLoadOnLine(AblumImageBean data, int localid) {
        // Hashes the whole local file with MD5 on every call, so the cost grows with file size.
        // The check is true when the current user has a record with that MD5 and localid.
        List<SqlFileBean> files = DbHelp.getFilesDao().queryFilesIsHaveUp("" + UserUtils.getCurrentUser().getCustomer_id(), PNUtils.getFileMD5(new File(data.get_data())), localid);
        return files.size() > 0;
    }

    //检测文件是否上传过
    public static boolean isFileUpLoad1(AblumImageBean data, int localid, String dir) {
        // Here localid works as a category flag: setUploadOrNoUploadFiles passes its type argument
        // in this position.
        if (localid == 1) {
            if (data.getFile_type().equals("image")) {
                dir = "/家庭相片";
            } else {
                dir = "/家庭视频";
            }
        }
        List<DoneFile> all = DbHelp.getFilesDao().queryAllDoneFiles("" + UserUtils.getCurrentUser().getCustomer_id(), UserUtils.getCurrentDevice().getDevice_id(), FileConstant.UPLOAD_TYPE);
        // True when isHave finds rows matching the bean's local_id, localid, the current user and
        // device, the bean's file type and FileConstant.UPLOAD_TYPE.
        return DbHelp.getFilesDao().isHave(data.local_id, localid, "" + UserUtils.getCurrentUser().getCustomer_id(), UserUtils.getCurrentDevice().getDevice_id(), data.getFile_type(), FileConstant.UPLOAD_TYPE).size() > 0;

    }

    //检测文件是否上传过
    public static boolean isFileUpLoad2(AblumImageBean data, int localid, String dir) {
        // When localid is 1, the caller's dir is replaced by the fixed family photo folder for
        // "image" or the family video folder for any other type. That replaced dir is what isCanUp
        // receives.
        if (localid == 1) {
            if (data.getFile_type().equals("image")) {
                dir = "/家庭相片";
            } else {
                dir = "/家庭视频";
            }
        }
        List<DoneFile> all = DbHelp.getFilesDao().queryAllDoneFiles("" + UserUtils.getCurrentUser().getCustomer_id(), UserUtils.getCurrentDevice().getDevice_id(), FileConstant.UPLOAD_TYPE);
        // Returns true when isCanUp finds at least one row for this item, user, device, type and
        // dir.
        return DbHelp.getFilesDao().isCanUp(data.local_id, localid, "" + UserUtils.getCurrentUser().getCustomer_id(), UserUtils.getCurrentDevice().getDevice_id(), data.getFile_type(), dir, FileConstant.UPLOAD_TYPE).size() > 0;

    }

    //检测文件是否在上传列表中
    public static boolean isOnUplist(AblumImageBean data, int localid, String dir) {

        // For localid 1, the bean's own destination directory is used in place of the argument.
        if (localid == 1) {
            dir = data.getDest_dir();
        }
        DbHelp.getFilesDao().queryAllTask("" + UserUtils.getCurrentUser().getCustomer_id(), UserUtils.getCurrentDevice().getDevice_id());
        // True when isUping finds a task row for this item under the current user and device with
        // the given type and dir.
        return DbHelp.getFilesDao().isUping(data.local_id, localid, "" + UserUtils.getCurrentUser().getCustomer_id(), UserUtils.getCurrentDevice().getDevice_id(), data.getFile_type(), dir, 0, FileConstant.UPLOAD_TYPE).size() > 0;

    }

    //检测文件是否在下载
    public static boolean isOnDownLoadlist(SqlFileBean data) {
        // Matched by the server-side fd for the current user and device, with
        // FileConstant.UPLOAD_TYPE as the type argument.
        return DbHelp.getFilesDao().isDowning(data.fd, "" + UserUtils.getCurrentUser().getCustomer_id(), UserUtils.getCurrentDevice().getDevice_id(), FileConstant.UPLOAD_TYPE).size() > 0;

    }

    /**
     * Lists device videos from MediaStore, newest change first, with thumbnail path, duration and
     * size in kilobytes. Videos under the app's compress or download folders or a cloud_disk path
     * are left out.
     */
    public static List<AblumImageBean> getAllVideoInfos(Context cxt) {
        ContentResolver mContentResolver = cxt.getContentResolver();
        List<AblumImageBean> list = new ArrayList<AblumImageBean>();
        String[] videoColumns = {MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_MODIFIED};
        Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");//按时间递减排序
        if (cursor != null) {

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)); // 视频的id
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)); // 视频的路径
                int dur = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)); // 视频时长
                // Integer division gives whole kilobytes, so 1,536,000 bytes become 1500.
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)) / 1024; // 视频大小
                if (size < 0) {
                    // 媒体库中的大小无效时改用文件实际大小
                    Log.e("dml", "this video size < 0 " + path);
                    size = new File(path).length() / 1024;

                }
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME)); // 视频名称
                Long createTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED)); // 修改时间

                // 生成缩略图
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContentResolver, id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
                // 查询缩略图路径
                String[] thumbColumns = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                Cursor thumbCursor = mContentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id + ""}, null);
                String thumbPath = "";
                // If several thumbnail rows exist, the last path wins; if none exist, the path
                // stays empty.
                while (thumbCursor.moveToNext()) {
                    thumbPath = thumbCursor.getString(thumbCursor // 缩略图路径
                            .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                LogCat.d("2.thumbPath:" + thumbPath);
                thumbCursor.close();

                String parentPath = new File(path).getParentFile().getAbsolutePath();

                if (parentPath.contains("/pbox/compress") || parentPath.contains("/pbox/download") || parentPath.contains("cloud_disk")) {//过滤掉压缩和下载目录中的视频文件
                    continue;
                }
                AblumImageBean data = new AblumImageBean();
                data.setMedia_type(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                data.local_id = id;
                data.set_data(path);
                data.setFile_type("video");
                // The suffix is whatever follows the last dot, and the title whatever follows the
                // last slash. "/v/clip.mp4" gives "mp4" and "clip.mp4"; a path with no dot gets
                // the whole path as its suffix, since -1 + 1 is 0.
                data.setSuffix(path.substring(path.lastIndexOf(".") + 1));
                data.setThumbPath(thumbPath);
                data.setDuration(dur);
                data.setSize(size);
                data.setTitle(path.substring(path.lastIndexOf("/") + 1));

                list.add(data);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 从localDatas中区分哪些文件是已经上传过的，哪些是没有上传过的
     *
     * @param localDatas
     */
    public static void setUploadOrNoUploadFiles(List<AblumImageBean> localDatas, List<AblumImageBean> hasUploads, List<AblumImageBean> noUploads, int type, String dir) {
        // Sorts each local item into one of the two lists the caller owns; neither list is cleared
        // first. type is passed as isFileUpLoad1's localid, and each item costs its own DAO
        // queries.
        for (AblumImageBean data : localDatas) {
            if (isFileUpLoad1(data, type, dir)) {
                hasUploads.add(data);
            } else {
                noUploads.add(data);
            }
        }
    }

    /**
     * 记录上传过的文件信息
     *
     * @param fd
     * @param localid
     * @param boxDeviceId
     * @param md5
     */
    public static void setFileHasUpload(int fd, int localid, int isShare, String filetype, String boxDeviceId, String dir, String md5, int upload_type) {
        // Builds a done-file record for the current user and hands the insert to
        // PNUtils.cacheThread as a lambda, so when the row is written depends on that helper. The
        // user id is read on the caller's thread before the handoff.
        DoneFile file = new DoneFile();
        file.localid = localid;
        file.isShare = isShare;
        file.upload_type = upload_type;
        file.filetype = filetype;
        file.userid = "" + UserUtils.getCurrentUser().getCustomer_id();
        file.boxDeviceId = boxDeviceId;
        file.dir = dir;
        file.md5 = md5;
        file.fd = fd;
        PNUtils.cacheThread(() -> {
            long l = DbHelp.getFilesDao().setFileUpLoad(file);
            // The toast appears only when setFileUpLoad returns exactly 1.
            if (l == 1) {
                PNUtils.msg("增加上传记录成功");
            }
        });
    }

    /**
     * 记录文件信息
     *
     * @param isShare
     * @param filetype
     * @param boxDeviceId
     * @param md5
     */
    public static void setFileHasDown(int isShare, String filetype, String boxDeviceId, String dir, String md5) {
        // Writes through the same setFileUpLoad insert as setFileHasUpload, but with a fixed
        // localid of 1111 and with fd and upload_type left at their defaults.
        DoneFile file = new DoneFile();
        file.localid = 1111;
        file.isShare = isShare;
        file.filetype = filetype;
        file.userid = "" + UserUtils.getCurrentUser().getCustomer_id();
        file.boxDeviceId = boxDeviceId;
        file.dir = dir;
        file.md5 = md5;
        PNUtils.cacheThread(() -> {
            long l = DbHelp.getFilesDao().setFileUpLoad(file);
            if (l == 1) {
                PNUtils.msg("增加上传记录成功");
            }
        });
    }

    public static List<AblumImageBean> getLocalFileDocData(Context context) {
        List<AblumImageBean> list = new ArrayList<AblumImageBean>();
        ContentResolver contentResolver = context.getContentResolver();
        String[] strings = {
                MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MIME_TYPE,
        };
        // Each entry fills one "?" in the selection below, which holds 13 placeholders for 13
        // types, so both must change together. Repeated types only repeat an OR term.
        String[] types = {
                "text/plain", // txt
                "application/msword", // doc
                "application/pdf", // pdf
                "application/vnd.ms-powerpoint", // ppt pptx
                "application/vnd.ms-excel", // xls
                "application/vnd.ms-works", // wps
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.slideshow",
        };
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                strings, MediaStore.Files.FileColumns.MIME_TYPE + "= ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                        + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ", types,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");

        if (cursor != null) {
            list.clear();

            while (cursor.moveToNext()) {
                String filename = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));//文件的路径
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                long dateModified = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000;
                String fileType = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));//MediaStore.Files.FileColumns.MIME_TYPE是文件的类型

                // The name is needed only for the hidden-file check; rows that are hidden, empty
                // (size <= 0) or under the app's download folder are skipped.
                if (filename == null) {
                    filename = path.substring(path.lastIndexOf("/") + 1, path.length());
                }
                if (filename.startsWith(".")) {
                    continue;
                }
                if (size <= 0) {
                    continue;
                }
                if (path.indexOf("/pbox/download") >= 0) {
                    continue;
                }
                AblumImageBean data = new AblumImageBean();
                data.local_id = id;
                data.setTitle(path.substring(path.lastIndexOf("/") + 1));
                data.setFile_type("doc");
                data.set_data(path);
                data.setCreateTime("" + dateModified);
                data.setMime_type(fileType);
                // The suffix comes from the MIME type, not the name. Types with no case in
                // getFileTypeByMimeType, such as the ms-excel, ms-works and slideshow types, get
                // an empty suffix.
                data.setSuffix(getFileTypeByMimeType(fileType));
                File file = new File(path);
                // The stored size comes from File.length(); the cursor's size is used only for the
                // skip test above.
                data.setSize(file.length());
                list.add(data);
            }
            cursor.close();
        }
        return list;
    }


    /**
     * Exact, case-sensitive match against others; pam must not be null, because equals is called
     * on it.
     */
    public static boolean isOther(String pam) {
        for (String s : others) {
            if (pam.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the whole external Files table with no selection, so the cost grows with every indexed
     * file. It applies the same hidden, empty and download skips as getLocalFileDocData, also
     * needs a non-empty MIME type, and then keeps only suffixes that isOther accepts.
     */
    public static List<AblumImageBean> getLocalFileOtherData(Context context) {
        List<AblumImageBean> list = new ArrayList<AblumImageBean>();
        ContentResolver contentResolver = context.getContentResolver();
        String[] strings = {
                MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MIME_TYPE,
        };
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                strings, null, null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");

        if (cursor != null) {
            list.clear();

            while (cursor.moveToNext()) {
                String filename = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));//文件的路径
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                long dateModified = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000;
                String fileType = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));//MediaStore.Files.FileColumns.MIME_TYPE是文件的类型

                if (filename == null) {
                    filename = path.substring(path.lastIndexOf("/") + 1, path.length());
                }
                if (filename.startsWith(".")) {
                    continue;
                }
                if (size <= 0) {
                    continue;
                }
                if (path.indexOf("/pbox/download") >= 0) {
                    continue;
                }
                if (TextUtils.isEmpty(fileType)) continue;
                AblumImageBean data = new AblumImageBean();
                data.local_id = id;
                data.setTitle(path.substring(path.lastIndexOf("/") + 1));
                data.setFile_type("other");
                data.set_data(path);
                data.setCreateTime("" + dateModified);
                data.setMime_type(fileType);
                File file = new File(path);
                data.setSize(file.length());
                String suffix = FileUtils.getSuffixByName(data.getTitle());
                data.setSuffix(suffix);
                if (!isOther(suffix)) {
                    continue;
                }
                // "exe" and "apk" are labelled "apk"; the rest stay "other". "setup.exe" becomes
                // "apk", "a.zip" stays "other".
                if (suffix.equals("exe") || suffix.equals("apk")) {
                    data.setFile_type("apk");
                }
                list.add(data);
            }
            cursor.close();
        }
        return list;
    }


    /**
     * 从手机数据库读取Music信息
     *
     * @param context
     * @return List<AblumImageBean> music数据
     */
    public static List<AblumImageBean> getLocalMusic(Context context) {
        // Lists audio from MediaStore, newest change first. Unlike the document scans, there are
        // no hidden, size or download skips, and the size stored is the cursor's byte count.
        List<AblumImageBean> musicList = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();
        String[] strings = {
                MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MIME_TYPE
        };
        String order = MediaStore.Audio.Media.DATE_MODIFIED + " desc ";
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                strings, null, null, order);
        if (cursor != null) {
            musicList.clear();
            while (cursor.moveToNext()) {
                String filename = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));//文件的路径
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                long dateModified = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000;
                String mimeType = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));//MediaStore.Files.FileColumns.MIME_TYPE是文件的类型

                if (filename == null) {
                    filename = path.substring(path.lastIndexOf("/") + 1, path.length());
                }

                AblumImageBean music = new AblumImageBean();
                music.local_id = id;
                music.setTitle(path.substring(path.lastIndexOf("/") + 1));
                music.setFile_type("music");
                music.set_data(path);
                music.setCreateTime("" + dateModified);
                music.setMime_type(mimeType);

                // getFileTypeByMimeType maps the MIME type to a suffix; types it does not list
                // give an empty suffix.
                music.setSuffix(getFileTypeByMimeType(mimeType));
                music.setSize(size);
                // Any path that contains ".rm" anywhere is skipped, including names such as
                // "song.rmvb" and folders whose names contain it.
                if (path.lastIndexOf(".rm") >= 0) {
                    continue;
                }
                musicList.add(music);
            }
            cursor.close();
        }
        return musicList;
    }

    public static List<String> getAblumList() {
        // Returns the keys of the shared map in HashMap order, which is not fixed. The list is
        // empty until getAblumList(Context,int) has filled the map.
        List<String> ablumList = new ArrayList<>();
        for (String key : map.keySet()) {
            Log.i("ablum", key);
            ablumList.add(key);
        }
        return ablumList;
    }

    /**
     * 获取相片列表
     *
     * @param context
     */
    public static void getAblumList(Context context, int type) {
        // A new map is built on every call, so albums that no longer exist do not carry over.
        map = new HashMap<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // All columns are requested, sorted by DATE_MODIFIED ascending, so each album's list is
        // oldest first.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        Timber.d("count -> %s", cursor.getCount());
        try {
            // On an empty cursor isAfterLast is true, so the loop does not run and the map stays
            // empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AblumImageBean bean = new AblumImageBean();

                String bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String bucket_display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String _data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                bean.setBucket_id(bucket_id);
                bean.local_id = Integer.parseInt(id);
                bean.setBucket_display_name(bucket_display_name);
                bean.set_data(_data);
                String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(_data);
                String name = com.blankj.utilcode.util.FileUtils.getFileName(_data);
                bean.setSuffix(extension);
                bean.setTitle(name);
                bean.setFile_type("image");
                // Bucket id and name together form the album key: bucket "12" named "Camera"
                // becomes "12&Camera". Beans with equal keys join one list.
                String k = bucket_id + "&" + bucket_display_name;

                if (map.get(k) == null) {
                    map.put(k, new ArrayList<>());
                }
                map.get(k).add(bean);
                cursor.moveToNext();
            }

        } finally {
            // Closing in finally releases the cursor even if parsing an id throws.
            cursor.close();
        }
        // With type 2, the local videos are added under the key "video", next to the image albums.
        if (type == 2) {
            List<AblumImageBean> list = LocalFileDataUtils.getAllLocalVideos(context);
            map.put("video", list);
        }
    }

    /**
     * 获取所有相片数据
     *
     * @param context
     */
    public static Map<String, List<AblumImageBean>> getAblumList1(Context context) {
        // Builds a new album map to return and leaves the shared static map untouched.
        Map<String, List<AblumImageBean>> map = new HashMap<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        while (cursor.moveToNext()) {
            int i = cursor.getColumnCount();

            AblumImageBean bean = new AblumImageBean();
            // Columns are matched by name, so their order does not matter. The bean is stored only
            // once the last column has been read, so every relevant value is in place first.
            for (int j = 0; j < i; j++) {
                String columnName = cursor.getColumnName(j);
                String columnValue = cursor.getString(j);
                if (columnName.equals("bucket_id")) {
                    bean.setBucket_id(columnValue);
                }
                if (columnName.equals("_id")) {
                    bean.local_id = Integer.parseInt(columnValue);
                }
                if (columnName.equals("bucket_display_name")) {
                    bean.setBucket_display_name(columnValue);
                }
                if (columnName.equals("_data")) {
                    bean.set_data(columnValue);
                    // For "/pics/a.jpg" the suffix is "jpg" and the title "a.jpg".
                    bean.setSuffix(columnValue.substring(columnValue.lastIndexOf(".") + 1));
                    bean.setTitle(columnValue.substring(columnValue.lastIndexOf("/") + 1));
                }
                bean.setFile_type("image");
                if (j == i - 1) {
                    String k = bean.getBucket_id() + "&" + bean.getBucket_display_name();
                    if (map.get(k) == null) {
                        map.put(k, new ArrayList<>());
                    }
                    map.get(k).add(bean);
                }
            }
        }
        cursor.close();
        return map;
    }

    /**
     * 获取所有相片数据
     */
    public static List<AblumImageBean> getAblumImgeList() {
        // Same column parsing as getAblumList1, but it returns one flat list, oldest change first,
        // and uses the application context, so no Context is needed.
        List<AblumImageBean> list = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = PboxApplication.instance().getContentResolver().query(uri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        while (cursor.moveToNext()) {
            int i = cursor.getColumnCount();

            AblumImageBean bean = new AblumImageBean();
            for (int j = 0; j < i; j++) {
                String columnName = cursor.getColumnName(j);
                String columnValue = cursor.getString(j);
                if (columnName.equals("bucket_id")) {
                    bean.setBucket_id(columnValue);
                }
                if (columnName.equals("_id")) {
                    bean.local_id = Integer.parseInt(columnValue);
                }
                if (columnName.equals("bucket_display_name")) {
                    bean.setBucket_display_name(columnValue);
                }
                if (columnName.equals("_data")) {
                    bean.set_data(columnValue);
                    bean.setSuffix(columnValue.substring(columnValue.lastIndexOf(".") + 1));
                    bean.setTitle(columnValue.substring(columnValue.lastIndexOf("/") + 1));
                }
                bean.setFile_type("image");
            }
            list.add(bean);

        }
        cursor.close();
        return list;
    }

    /**
     * 获取文件类型
     *
     * @param fileMimeType
     * @return
     */
    public static String getFileTypeByMimeType(String fileMimeType) {
        // Maps a MIME type to a suffix, giving "" for any type not listed. Both PowerPoint types
        // map to "pptx" and application/octet-stream maps to "rar". A null argument throws,
        // because Java's switch on a String rejects null.
        String type = "";
        switch (fileMimeType) {
            case "text/plain":
                type = "txt";
                break;
            case "application/msword":
                type = "doc";
                break;
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                type = "docx";
                break;
            case "application/pdf":
                type = "pdf";
                break;
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                type = "pptx";
                break;
            case "application/vnd.ms-powerpoint":
                type = "pptx";
                break;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                type = "xlsx";
                break;
            case "application/octet-stream":
                type = "rar";
                break;
            case "audio/mpeg":
            case "audio/x-mpeg":
                type = "mp3";
                break;
            case "audio/midi":
                type = "mid";
                break;
            case "audio/ogg":
                type = "ogg";
                break;
            case "audio/x-wav":
                type = "wav";
                break;
            case "audio/aac":
                type = "aac";
                break;
            case "audio/x-ms-wma":
                type = "wma";
                break;
            case "audio/flac":
                type = "flac";
                break;
            case "application/rtf":
                type = "rtf";
                break;
        }

        return type;
    }

    //是否有对应的图标
    public static boolean isExistSuffixImg(String suffix) {
        // True only for suffixes the constructor added; "apk", "dot", "wps", "et", "rm" and "aiff"
        // have icons below but are not in the list.
        if (suffixList.contains(suffix))
            return true;
        else
            return false;
    }

    //设置对应的图标
    public static void setFileImgByFileType(ImageView img, String suffix) {
        // Unknown suffixes get the generic icon; a null suffix throws, because of the String
        // switch.
        switch (suffix) {
            case "txt":
                img.setImageResource(R.mipmap.document);
                break;
            case "rar":
            case "zip":
                img.setImageResource(R.mipmap.rar_ico);
                break;
            case "pdf":
                img.setImageResource(R.mipmap.pdf_ico);
                break;
            case "xls":
            case "xlsx":
                img.setImageResource(R.mipmap.excel_ico);
                break;
            case "ppt":
            case "pptx":
                img.setImageResource(R.mipmap.ppt_ico);
                break;
            case "docx":
            case "doc":
            case "dot":
            case "wps":
            case "et":
                img.setImageResource(R.mipmap.word_ico);
                break;
            case "mp3":
            case "wav":
            case "m4a":
            case "ogg":
            case "aac":
            case "wma":
            case "rm":
            case "mid":
            case "flac":
            case "aiff":
                img.setImageResource(R.mipmap.music_ico);
                break;
            case "exe":
            case "apk":
                img.setImageResource(R.mipmap.anzhuangbao_ico);
                break;
            case "tar":
            case "swf":
            case "dll":
            case "rtf":
            case "psb":
                img.setImageResource(R.mipmap.qita_ico);
                break;
            case "dir":
                img.setImageResource(R.mipmap.wenjianjia_ico);
                break;
            default:
                img.setImageResource(R.mipmap.qita_ico);
        }

    }

    public static Uri getUri(String filePath) {
        Uri uri = null;
        // From Android 7.0 (API 24) on, a content URI is built through FileProvider. Its authority
        // string must match the provider declared in the manifest, and FileProvider rejects a path
        // outside its configured roots. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断7.0的Android
            uri = FileProvider.getUriForFile(PboxApplication.mInstance, "com.tc.pbox.fileprovider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        return uri;
    }


    /**
     * 验证intent是否有效
     *
     * @param intent
     * @return
     */
    public static boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = PboxApplication.instance().getPackageManager();
        // Flags 0 lists every activity that can handle the intent; one match is enough to return
        // true.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }
}
