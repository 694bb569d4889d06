/*
 * Presenter for a contact's detail screen. It loads a contact by phone, saves call history before
 * a call, checks the microphone permission before dialing, and sends friend requests. Requests go
 * through ContactorDetailModel with an HttpCallback, and results reach the IContactorDetailView
 * given at construction.
 */
package cn.velnelix.ouyu.activity.contactor.detail;

import android.Manifest;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.AddFriendMsg;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

public class ContactorDetailPresenter {

    private IContactorDetailView mView;
    private ContactorDetailModel mModel;

    public ContactorDetailPresenter(IContactorDetailView view) {
        mView = view;
        mModel = new ContactorDetailModel();
    }

    /**
     * All three callback stages go straight to the view, so it sees the model's own loading,
     * success and error events.
     */
    public void loadContactorByPhone(String phoneNumber) {
        mModel.loadContactorByPhone(phoneNumber, new HttpCallback<Contactor>() {
            @Override
            public void onLogining() {
                mView.onLogining();
            }

            @Override
            public void onSuccess(Contactor result) {
                mView.onSuccess(result);
            }

            @Override
            public void onError(OuYuException error) {
                mView.onError(error);
            }
        });
    }

    public void saveCallHistory(String number, final boolean isVideo,boolean fromDistr) {

        // Without a network, only a toast is shown; nothing is saved and the view gets no
        // callback.
        if(!NetUtil.isNetworkOK(OuYuBaseApplication.getBaseApplication())){
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_not_connect_service));
            return;
        }


        // The user's own number is compared with the target as returned by getNumberWithOutArea; a
        // match stops with a toast and sends no request.
        String numberWithListCode = UserInfoManager.getNumberWithOutArea(number);
        String myNumber = UserInfoManager.getNumber();
        if (myNumber.equals(numberWithListCode)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_not_call_myself));
            return;
        }

        mModel.saveCallHistory(number,fromDistr,new HttpCallback<Contactor>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Contactor result) {
                // isVideo is final so this callback can pass the caller's choice to the view once
                // the history is saved.
                mView.onSavedCallHistory(result, isVideo);
            }

            @Override
            public void onError(OuYuException error) {
                // The toast text is the number placed between two string resources; the view then
                // gets the error as well.
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_add_number)+number+ StringUtil.getInstance().getString(R.string.chat_contact_number_as_friend));
                mView.onError(error);
                error.printStackTrace();
            }
        });
    }

    public void performDial(String number, boolean isVideo){
        // RECORD_AUDIO is needed for voice and video alike; without it the view gets request code
        // 2 and no dial happens.
        if (!PermissionUtil.hasPermissions(BaseApplication.getBaseApplication(), Manifest.permission.RECORD_AUDIO )){
            mView.onPermissionError(2);
            return;
        }
        mView.onDail(number, isVideo);
    }
    public void sendReqFriend(String num) {
        UserConfigResp.UrlInfo serverUrlInfo = UserInfoManager.getUrlInfo();

        // The message carries empty content and the donwload_url from the user's server config,
        // and is sent with code 24.
        SendMessageTask.send(new AddFriendMsg(
                num,
                new AddFriendMsg.Content(""),
                serverUrlInfo.donwload_url
        ), 24);

        // The toast is shown right after send returns; no delivery result is checked.
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_has_send_friend_add_request));
    }
}
