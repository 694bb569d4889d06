/*
 * Mediates between the QR view and QrCodeModel. Personal and group QR requests both serialize
 * their argument to JSON and use the same model call, passing the bitmap or error to the view. A
 * successful group load goes to onGetGroup, and its errors are dropped. The group QR data is
 * requested by sending a chat command, and its answer is not returned through this class.
 */
package cn.velnelix.ouyu.activity.qrcode;

import android.graphics.Bitmap;

import cn.velnelix.ouyu.chat.msg.send.cmd.GetGroupQrcode;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.entity.QrCodeContactor;
import cn.velnelix.ouyu.entity.QrCodeGroup;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.Utils;

public class QrCodePresenter {
    private IQrCodeView mView;
    private QrCodeModel mModel;

    public QrCodePresenter(IQrCodeView view) {
        mView = view;
        mModel = new QrCodeModel();
    }

    public void loadQrCode(QrCodeContactor contactor) {
        // The contactor is sent as JSON, and the resulting bitmap or error goes straight to the
        // view.
        mModel.loadQrCode(Utils.toJson(contactor), new HttpCallback<Bitmap>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Bitmap t) {
                mView.onLoaded(t);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }

    /**
     * 加载群组信息
     */
    public void loadGroupInfo(String number) {
        mModel.loadGroupInfo(number, new HttpCallback<Group>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Group group) {
                mView.onGetGroup(group);
            }

            @Override
            public void onError(OuYuException e) {

            }
        });
    }

    public void sendGetGroupQrCodeMessage(String group_id) {
        // Fire-and-forget: the reply comes back as the "on_get_group_qrcode" bus event handled by
        // the activity.
        SendMessageTask.sendCMD(new GetGroupQrcode(group_id));
    }

    public void loadGroupQrCode(QrCodeGroup qrCodeGroup) {
        // Same request path as loadQrCode, but with a group id and QR data as the body.
        mModel.loadQrCode(Utils.toJson(qrCodeGroup), new HttpCallback<Bitmap>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                mView.onLoaded(bitmap);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });

    }
}
