/*
 * Loads stored file records of one type and keeps only those whose local file exists. Before that
 * check, paths under the two cache locations are moved to the current user's private file
 * directory.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.os.Environment;
import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载文件
 */
public class LoadFileRequestor extends LoadDbRequestor<List<OuYuFile>> {
    private int mType;
    /**
     * These three paths are built once, when the requestor is created, from the user number at
     * that moment.
     */
    private String cacheDir = OuYuResourceUtil.getPrivateDiskCachePath() + UserInfoManager.getNumber();
    private String cacheDir2 = Environment.getExternalStorageDirectory() + File.separator + "Android/data/velnelix.cn.ouyu/" + UserInfoManager.getNumber();
    private String fileDir = OuYuResourceUtil.getPrivateFilePath() + UserInfoManager.getNumber();
    public LoadFileRequestor(int type){
        mType = type;
    }
    @Override
    protected List<OuYuFile> getObservableT() {
        List<OuYuFile> list = DaoFactory.getFileDao().getByType(mType);
        if(!Utils.isListEmpty(list)){
            List<OuYuFile> erroPathList = new ArrayList<>();
            for(OuYuFile file: list){
                if(!TextUtils.isEmpty(file.local_path)){
                    // replaceFirst reads cacheDir as a regular expression and changes only its
                    // first match, while replace below swaps every literal occurrence of
                    // cacheDir2. Example: cacheDir + "/a.jpg" becomes fileDir + "/a.jpg".
                    file.local_path = file.local_path.replaceFirst(cacheDir,fileDir);
                    file.local_path = file.local_path.replace(cacheDir2,fileDir);
                }
                if(!FileUtil.isFileExists(file.local_path)) erroPathList.add(file);
            }
            // Missing files are removed after the loop, because removing from list inside the
            // for-each would throw ConcurrentModificationException.
            if(!Utils.isListEmpty(erroPathList)) for(OuYuFile file: erroPathList) list.remove(file);
        }
        return list;
    }
}
