/*
 * Starts database requests, either loading the files of one type or deleting a list of files, each
 * through a new requestor that reports to the given callback.
 */
package cn.velnelix.ouyu.activity.file.base;

import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.dbrequestor.DeleteFilesRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadFileRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class FileModel {
    public void loadByType(int fileType, HttpCallback httpCallback) {
        LoadFileRequestor requestor = new LoadFileRequestor(fileType);
        requestor.sendReq(httpCallback);
    }

    public void delete(List<OuYuFile> files, HttpCallback httpCallback) {
        DeleteFilesRequestor requestor = new DeleteFilesRequestor(files);
        requestor.sendReq(httpCallback);
    }
}
