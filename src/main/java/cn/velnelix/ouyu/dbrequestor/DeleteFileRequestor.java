/*
 * Deletes a file's local copy and then its database record, returning only whether the record
 * deletion succeeded.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.OuYuFile;

import cn.velnelix.ouyu.util.FileUtil;

public class DeleteFileRequestor extends LoadDbRequestor<Boolean> {
    private OuYuFile mFile;

    public DeleteFileRequestor(OuYuFile ouyuFile) {
        mFile=ouyuFile;
    }

    @Override
    protected Boolean getObservableT() {
        // The disk file is removed before the row, and its outcome does not affect the result.
        FileUtil.deleteFile(mFile.local_path);
        return DaoFactory.getFileDao().delete(mFile);
    }
}
