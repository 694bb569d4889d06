/*
 * Connects the backup view to its model and sends the command messages. confirmBackUp sends the
 * start command, then launches the request. The request's outcome becomes view.onLoaded or
 * view.onError. Other methods send cancel and fail commands, all with the same second argument,
 * 33. The isBacking flag is stored here but set and read only by the view.
 */
package cn.velnelix.ouyu.activity.backup;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.BackupRecoverCMDMessage;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.StringUtil;

public class BackUpPresenter {

    private BackUpModel mModel;
    private BackUpView mView;
    private boolean isBacking;

    public BackUpPresenter(BackUpView view) {
        mView = view;
        mModel = new BackUpModel();
    }

    public void confirmBackUp() {
        SendMessageTask.send(new BackupRecoverCMDMessage("response_backup"), 33);//开始备份
        // 15 is passed as idleSecond to build the model's requestor; the start command goes out
        // before the request begins.
        backUp(15);
    }

    public void cancelBackUp(boolean isSendCancel) {
        mModel.cancel();
        // True when the user abandons the backup locally; false when the cancel came from an event
        // or a lost heartbeat.
        if (isSendCancel) {
            SendMessageTask.send(new BackupRecoverCMDMessage("request_backup_breaked"), 33);
        }
    }

    public void backUpFailed() {
        SendMessageTask.send(new BackupRecoverCMDMessage("request_backup_fail"), 33);
    }

    public void backUp(int idleSecond) {
        mModel.backUp(idleSecond, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // A false result becomes an exception carrying the backup_fail string, so the view
                // handles every failure through onError alone.
                if (success) {
                    mView.onLoaded(success);
                } else {
                    onError(new OuYuException(StringUtil.getInstance().getString(R.string.backup_backup_fail)));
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

    public boolean isBacking() {
        return isBacking;
    }

    public void setBacking(boolean backing) {
        isBacking = backing;
    }
}
