/*
 * Deletes the local copy and the database record for each file in a list.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.OuYuFile;

import cn.velnelix.ouyu.util.FileUtil;

import java.util.List;

public class DeleteFilesRequestor extends LoadDbRequestor<Boolean> {
    private List<OuYuFile> mFile;

    public DeleteFilesRequestor(List<OuYuFile> ouyuFiles) {
        mFile=ouyuFiles;
    }

    @Override
    protected Boolean getObservableT() {
        for (OuYuFile file : mFile) {
            // Every entry is processed in turn, with both the file and row deletion results
            // ignored.
            FileUtil.deleteFile(file.local_path);
            DaoFactory.getFileDao().delete(file);
        }
        // The result is always true once the loop finishes.
        return true;
    }
}
