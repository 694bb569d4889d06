/*
 * Sits between an IFileView and a FileModel that it creates itself. Each call starts one model
 * request, and an anonymous callback forwards the outcome to the view.
 */
package cn.velnelix.ouyu.activity.file.base;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import java.util.List;

/**
 * Passes model results to the view: successful loads, load errors and deletes; a failed delete
 * is toasted and the list reloaded.
 */
public class FilePresenter {
    private IFileView mView;
    private FileModel mModel;

    public FilePresenter(IFileView iFileView) {
        mView = iFileView;
        mModel = new FileModel();
    }

    /**
     * Keeps no state about requests in flight, so each call's callback reaches the view on its
     * own.
     */
    public void loadByType(int fileType) {
        mModel.loadByType(fileType, new HttpCallback<List<OuYuFile>>() {
            @Override
            public void onSuccess(List<OuYuFile> object) {
                mView.onLoaded(object);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onError(exception);
            }

            // Both requests ignore onLogining.
            @Override
            public void onLogining() {

            }
        });
    }

    public void delete(List<OuYuFile> selectEncrypedFiles) {
        mModel.delete(selectEncrypedFiles, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                mView.onFileDeleted();
            }

            @Override
            public void onError(OuYuException exception) {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.setting_del_fail));
                // Because onFileDeleted also runs after a failure, the view still leaves multiple
                // mode and reloads, so the list shows whatever actually remains.
                mView.onFileDeleted();
            }

            @Override
            public void onLogining() {

            }
        });
    }
}
