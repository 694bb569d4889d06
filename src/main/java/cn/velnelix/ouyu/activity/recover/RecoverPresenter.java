/*
 * Links RecoverView to RecoverModel and sends the screen's command messages to the peer. Each step
 * sends a BackupRecoverCMDMessage with its own action string: accept, fail, success or break.
 * recover passes the model's result to the view, and isRecovering is a flag that only the view
 * sets.
 */
package cn.velnelix.ouyu.activity.recover;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.BackupRecoverCMDMessage;
import cn.velnelix.ouyu.database.entity.RecoverMessage;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.StringUtil;

public class RecoverPresenter {

    private RecoverView mView;
    private RecoverModel mModel;
    private boolean isRecovering;

    public RecoverPresenter(RecoverView view) {
        this.mView = view;
        mModel = new RecoverModel();
    }

    public void confirmRecover() {
        SendMessageTask.send(new BackupRecoverCMDMessage("response_recovery"), 33);
    }

    public void recoverFail() {
        SendMessageTask.send(new BackupRecoverCMDMessage("request_recover_fail"), 33);
    }

    public void recover(RecoverMessage recoverMessage) {
        mModel.recover(recoverMessage, new HttpCallback<Boolean>(){

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // A completed request that returns false still counts as a failure and reaches the
                // view as an error with a fixed message.
                if(aBoolean){
                    mView.onLoaded(aBoolean);
                }else{
                    mView.onError(new OuYuException(StringUtil.getInstance().getString(R.string.recover_restore_fail_2)));
                }
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }

    public void recoverSuccess() {
        SendMessageTask.send(new BackupRecoverCMDMessage("response_recovery_success"), 33);
    }

    /**
     * true when the user cancelled here, which also tells the peer; false when the peer cancelled,
     * which only stops the local request.
     */
    public void cancelRecover(boolean cancelByMe) {
        mModel.cancel();
        if (cancelByMe) {
            SendMessageTask.send(new BackupRecoverCMDMessage("request_recover_breaked"), 33);
        }
    }

    public boolean isRecovering() {
        return isRecovering;
    }

    public void setIsRecovering(boolean b) {
        isRecovering = b;
    }
}
