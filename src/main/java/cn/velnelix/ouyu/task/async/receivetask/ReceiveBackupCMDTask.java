/*
 * Acts on one backup or recovery control command chosen by its msg_content. "request_backup" and
 * "request_recovery" open the backup or recover screen. The outcome contents and "heart_beat" post
 * matching events instead. Any other content does nothing.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.content.Intent;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.activity.backup.BackUpActivity;
import cn.velnelix.ouyu.activity.recover.RecoverActivtiy;
import cn.velnelix.ouyu.database.entity.BackUpCMD;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.task.util.MessageIdAnalysis;

public class ReceiveBackupCMDTask extends InDbTask<BackUpCMD> {
    public ReceiveBackupCMDTask(BackUpCMD backUpCMD) {
        super(backUpCMD, backUpCMD.msg_type);
    }

    @Override
    protected void process(BackUpCMD msg, int deliverMsgHash) {
        // Processing stops at once when MutexUtil.add returns true for this msg_id.
        if (MessageIdAnalysis.MutexUtil.add(msg.msg_id)) return;
        Intent intent = null;
        if ("request_backup".equals(msg.msg_content)) {
            intent = new Intent(OuYuBaseApplication.getInstance(), BackUpActivity.class);
        } else if ("request_recovery".equals(msg.msg_content)) {
            intent = new Intent(OuYuBaseApplication.getInstance(), RecoverActivtiy.class);
        } else if ("response_backup_success".equals(msg.msg_content)) {
            EventManager.sendBackupSuccessEvent();
        } else if ("request_backup_fail".equals(msg.msg_content)) {
            EventManager.sendBackupFailEvent();
        } else if ("request_backup_breaked".equals(msg.msg_content)) {
            EventManager.sendBackupCancelEvent();
        } else if ("request_recover_fail".equals(msg.msg_content)) {
            EventManager.sendRecoverFailEvent();
        } else if ("request_recover_breaked".equals(msg.msg_content)) {
            EventManager.sendRecoverCancelEvent();
        } else if ("heart_beat".equals(msg.msg_content)) {
            EventManager.sendReceiveHeartBeatEvent();
        }
        // Event-only and unrecognised contents leave intent null, so no screen is started.
        if (intent != null) {
            // An activity started from the application context rather than from an activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            OuYuBaseApplication.getInstance().startActivity(intent);
        }
    }
}
