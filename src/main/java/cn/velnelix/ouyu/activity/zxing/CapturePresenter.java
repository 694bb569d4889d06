/*
 * Connects an ICaptureView to a CaptureModel that it creates itself: each call forwards to the
 * model and maps the callback onto the view. A loaded file string goes to onGetFile. A load
 * failure calls onGetFileError and shows a toast. A recognition result goes to onLoaded.
 */
package cn.velnelix.ouyu.activity.zxing;

import android.net.Uri;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

public class CapturePresenter {
    private CaptureModel mModel;
    private ICaptureView mView;

    public CapturePresenter(ICaptureView view){
        this.mView = view;
        mModel = new CaptureModel();
    }

    //转换文件路径
    public void loadFile(Uri uri){
        mModel.loadFile(uri, new HttpCallback<String>() {
            @Override
            public void onSuccess(String file) {
                mView.onGetFile(file);
            }

            @Override
            public void onError(OuYuException e) {
                //提示获取资源失败
                mView.onGetFileError();
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.encryped_file_manager_receive_file_fail));
            }

            // onLogining is left empty in both requests, so that callback changes nothing here.
            @Override
            public void onLogining() {

            }
        });

    }

    public void identifyImg(String file) {
        mModel.identifyImg(file, new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                mView.onLoaded(obj);
            }

            // Unlike a load failure, a recognition failure is only shown as a toast; the view gets
            // no callback.
            @Override
            public void onError(OuYuException e) {
                //提示二维码无效
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.capture_qr_invalid));
            }

            @Override
            public void onLogining() {

            }
        });
    }
}
