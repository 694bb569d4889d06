/*
 * Mediates between the friend-verification screen and FriendVerifyModel, turning callback results
 * into IFriendVerifyView calls. A load passes the list straight to onLoaded. Accept and delete
 * report success only when the result is true, and turn false into an OuYuDbException routed
 * through onError. A successful accept also notifies the requester and queues a database task for
 * the new friend.
 */
package cn.velnelix.ouyu.activity.friend;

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

import java.util.List;

public class FriendVerifyPresenter {

    private FriendVerifyModel mModel;
    private IFriendVerifyView mView;

    public FriendVerifyPresenter(IFriendVerifyView view) {
        mView = view;
        mModel = new FriendVerifyModel();
    }

    public void getAllList() {
        mModel.getAllList(new HttpCallback<List<Contactor>>() {
            @Override
            public void onSuccess(List<Contactor> result) {
                mView.onLoaded(result);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onError(exception);
            }

            @Override
            public void onLogining() {
                mView.onLoading();
            }

        });
    }

    public void accept(final Contactor req) {
        // Status is set to 1 on the passed object before it is given to the update requestor.
        req.status = 1;

        mModel.updateFriendVerifyStatus(req, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    UserConfigResp.UrlInfo urlInfo = UserInfoManager.getUrlInfo();
                    // 接受好友请求后，通知对方
                    SendMessageTask.sendCMD(new AcceptFriendMsg(req.user_name, urlInfo.donwload_url));

                    // 接受好友请求后，将对方信息添加至db
                    CmdMessageBody cmdMessageBody = new CmdMessageBody();
                    // AcceptFriendReqTask receives the number from getNumberWithArea and the
                    // Android client type.
                    cmdMessageBody.remote_number = UserInfoManager.getNumberWithArea(req.user_name);
                    cmdMessageBody.client_type = ConstCode.Client_Android;
                    TaskManager.inDbTask(new AcceptFriendReqTask(cmdMessageBody));

                    mView.accept();

                } else {
                    // A false result is handled by calling this callback's own onError, so the
                    // view still receives it through onError.
                    onError(new OuYuDbException("update fail"));
                }
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onError(exception);
            }

            // The logging-in state is ignored here and in delete; only a load reports onLoading to
            // the view.
            @Override
            public void onLogining() {
            }

        });
    }

    public void delete(List<Contactor> reqs) {
        mModel.deleteFriendVerify(reqs, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    mView.deleted();

                } else {
                    onError(new OuYuDbException("删除出错"));
                }
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onError(exception);
            }

            @Override
            public void onLogining() {
            }

        });
    }

    public void clearFriendReqBag() {
        // No callback is passed, so the outcome of clearing the bag never reaches the view.
        mModel.clearFriendReqBag(null);
    }
}
