/*
 * Connects the friend request screen to FriendVerifyModel, turning each model callback into a call
 * on the IFriendVerifyView. Accepting a request updates its stored status. On success it also
 * sends an accept command message and queues a database task for the new friend before telling the
 * view. Clearing the request badge sends its request without any callback.
 */
package cn.velnelix.ouyu.activity.main.contact.friendverify;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.AcceptFriendMsg;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.CmdMessageBody;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuDbException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.task.async.AcceptFriendReqTask;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.StringUtil;

import java.util.List;

public class FriendVerifyPresenter {
    private IFriendVerifyView mView;
    private FriendVerifyModel mModel;

    public FriendVerifyPresenter(IFriendVerifyView iFriendVerifyView) {
        this.mView = iFriendVerifyView;
        this.mModel = new FriendVerifyModel();
    }

    public void getAllList() {
        mModel.getAllList(new HttpCallback<List<Contactor>>() {
            @Override
            public void onLogining() {
                mView.onLoading();
            }

            @Override
            public void onSuccess(List<Contactor> objects) {
                mView.onLoaded(objects);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }

        });
    }

    public void accept(Contactor contactor) {
        // The status is set on the passed object before the request so the update sends 1; the
        // object keeps that value whatever the outcome.
        contactor.status = 1;
        mModel.updateFriendVerifyStatus(contactor, new HttpCallback<Boolean>() {
            @Override
            public void onLogining() {
            }

            @Override
            public void onSuccess(Boolean objects) {
                // A false result means the update did not apply and is reported as an
                // OuYuDbException; only true sends the command and queues the task.
                if (objects) {
                    UserConfigResp.UrlInfo info = UserInfoManager.getUrlInfo();
                    SendMessageTask.sendCMD(new AcceptFriendMsg(contactor.user_name, info.donwload_url));
                    CmdMessageBody cmd = new CmdMessageBody();
                    // The remote number is the requester's user_name passed through
                    // UserInfoManager.getNumberWithArea, and the client type marks the command as
                    // coming from Android.
                    cmd.remote_number = UserInfoManager.getNumberWithArea( contactor.user_name );
                    cmd.client_type = ConstCode.Client_Android;
                    TaskManager.inDbTask( new AcceptFriendReqTask(cmd));

                    mView.accept();
                } else {
                    mView.onError(new OuYuDbException("update fail"));
                }
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }


    public void delete(Contactor contactor) {
        mModel.deleteFriendVerify(contactor, new HttpCallback<Boolean>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Boolean objects) {
                if (objects) {
                    mView.deleted();
                } else {
                    // A false result is routed through this callback's own onError, so the view
                    // gets the localized delete-error message.
                    onError(new OuYuDbException(StringUtil.getInstance().getString(R.string.main_del_error)));
                }
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }

    public void clearFriendReqBag() {
        // No callback is given, so the view is not told the result.
        mModel.clearFriendReqBag(null);
    }
}
