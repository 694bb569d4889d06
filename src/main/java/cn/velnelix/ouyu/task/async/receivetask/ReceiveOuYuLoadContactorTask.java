/*
 * Dispatches account, configuration and contact control messages from the server. process tests
 * the embedded message's event, action and method fields in a fixed order, so the first matching
 * branch wins and the rest are skipped. A null-pointer or initialization error from any branch is
 * caught and logged. Company contact syncs go to ContactorUpdater. It downloads and decrypts a
 * contact list file, merges it into the contact table and prunes rows missing from the file. It
 * then records the file id, hash and timestamp in preferences, so an unchanged or older list is
 * not applied again.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.chat.msg.send.GetContactorMsg;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.CompanyContactor;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.OuYuLoadContactorMessage;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.respentity.PatchResp;
import cn.velnelix.ouyu.patch.ApkPatcher;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.resource.ResDownloader;
import cn.velnelix.ouyu.service.OuYuCheckService;
import cn.velnelix.ouyu.task.async.AcceptFriendReqTask;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.task.util.MessageIdAnalysis;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import com.google.gson.reflect.TypeToken;
import com.tc.libpublicpboxouyu.LogCat;
import com.yunos.authority.AuthGlobalAPI;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class ReceiveOuYuLoadContactorTask extends InDbTask<OuYuLoadContactorMessage> {

    public ReceiveOuYuLoadContactorTask(OuYuLoadContactorMessage t) {
        super(t, t.msg_type);
    }

    @Override
    protected void process(OuYuLoadContactorMessage t, int type) {
        Log.d("zzzt","更新联系人 process： ContactorUpdater");

        try {
            if (t.message != null) {
                // Disabling or removing the hardware marks the account disabled locally and tells
                // listeners; then, if the service is bound, it is asked to clear accounts.
                if ("disable".equals(t.message.event) || "del_hardware".equals(t.message.event)) {
                    SpUtil.setAccountDisabled();
                    EventManager.sendAccountEvent(t.message.event);
                    if (SeekerServiceManager.getInstance().getService() != null) {
                        SeekerServiceManager.getInstance().getService().clearAccounts(false);
                    }
                }else if ("version_config_change".equals(t.message.event)) {
                    // Acts only when the version equals the literal 248, ignoring case, or is
                    // empty; any other version is ignored here.
                    if (String.valueOf(248).equalsIgnoreCase(t.message.version) || TextUtils.isEmpty(t.message.version)) {
                        if (SeekerServiceManager.getInstance().getService() != null) {
                            SeekerServiceManager.getInstance().getService().judgeOuyu();
                        }
                        EventManager.sendServerUpdatedEvent();
                    }
                } else if ("system_config_change".equals(t.message.event)) {
                    UserInfoManager.saveFileRemainTime(t.message.file_retain_time);
                } else if ("update_contacts".equals(t.message.event)) {
                    // Asks the server for a fresh contact list instead of changing anything
                    // locally; 27 is passed through to SendMessageTask.
                    SendMessageTask.send(new GetContactorMsg(), 27);
                } else if ("all".equals(t.message.action) || "company_only".equals(t.message.action)) {
                    new ContactorUpdater().update(t);
                    Log.d("zzzt","ContactorUpdater");
                } else if ("response_add_contact".equals(t.message.method)) {
                    // Replies to friend requests are queued as a separate database task instead of
                    // being handled inline.
                    TaskManager.inDbTask(new AcceptFriendReqTask(t.message));
                } else if ("attr_change".equals(t.message.event)) {
                    Contactor temp = DaoFactory.getContactorDao().getByUserName(t.message.number);
                    // Clears stored client_info for the changed number; nothing happens when the
                    // contact is unknown or its info is already empty.
                    if (temp != null && !temp.clintInfoIsEmpty()) {
                        temp.client_info = "";
                        DaoFactory.getContactorDao().update(temp);
                    }
                } else if ("response_del_contact".equals(t.message.method)) {
                    ContactorDao contactorDao = DaoFactory.getContactorDao();
                    // The requester number is looked up without its area part; a failed delete
                    // skips the deletion event.
                    Contactor temp = contactorDao.getByUserName(UserInfoManager.getNumberWithOutArea(t.message.request_number));
                    if (temp != null) {
                        try {
                            contactorDao.deleteContactor(temp, false);
                            EventManager.sendDeleteContactorEvent(temp);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("ext_dpt_change_work_mode".equals(t.message.event)) {
                    // Requires both the work_mode action and the system property
                    // ro.sys.three_defense_machine equal to "1". The switch intent is then started
                    // only while AuthGlobalAPI reports owner mode.
                    if ("work_mode".equals(t.message.action) && "1".equals(AppUtil.get("ro.sys.three_defense_machine"))) {
                        try {
                            if (AuthGlobalAPI.isOwnerMode()) {
                                Intent intent = new Intent("android.intent.action.SWITCH_TO_POLICE");
                                // NEW_TASK is needed because the activity is started from the
                                // application context rather than from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                OuYuBaseApplication.getInstance().startActivity(intent);
                                LogUtil.d("switch to work mode success");
                            } else {
                                LogUtil.d("switch to work mode failed");
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("apk_patch".equals(t.message.event)) {
                    // A patch is applied only for apk_version 248 on the Android client platform,
                    // and only when checkPatch accepts the release hash. The patch fields are then
                    // packed into a PatchResp.Data extra for OuYuCheckService.
                    if ("248".equals(t.message.apk_version)
                            && ConstCode.Client_Android.equals(t.message.platform)) {
                        if (ApkPatcher.checkPatch(t.message.release_file_md5)) {
                            OuYuBaseApplication.getInstance().startService(new IntentUtil.IntentBuilder().addObjectExtra(new PatchResp.Data(t.message.cdn_debug_file, t.message.debug_file_md5, t.message.cdn_release_file, t.message.release_file_md5, t.message.remark, t.message.patch_version)).build(OuYuBaseApplication.getInstance(), OuYuCheckService.class));
                        }
                    }
                } else if ("add_company_contacts".equals(t.message.event)) {
                    Contactor temp = DaoFactory.getContactorDao().getByUserName(t.message.number);
                    // Only an unknown number gets a new row; an existing contact is left as it is,
                    // including its vip flag.
                    if(temp == null ){
                        //增加一行，设置vip字段，有该通知过来是必定为vip，因此缺省增加is_vip信息
                        Contactor contactor= new Contactor(t.message.number,"");
                        contactor.is_vip = true;
                        contactor.company_name = t.message.company_name;
                        contactor.client_type = t.message.client_type;
                        contactor.type= 1;
                        contactor.status = 2;
                        try {
                            DaoFactory.getContactorDao().saveIfNotExist(contactor);
                        } catch (Exception e) {
                            LogCat.e(e);
                        }
                    }
                } else if ("apk_version".equalsIgnoreCase(t.message.event) && ConstCode.Client_Android.equalsIgnoreCase(t.message.platform)) {//自动更新：版本号不同时提示有更新
                    // Any version string other than 248, older or newer, sets isHaveUpdate and
                    // signals that the update check is finished.
                    if (!String.valueOf(248).equals(t.message.version)) {
                        SpUtil.saveBoolean("isHaveUpdate",true);
                        EventManager.sendCheckUpdateOver();
                    }
                }
            } else if("response_get_last_update_time".equals(t.method)) {
            }
        } catch (NullPointerException e) {
            // Null fields in the message end processing with a logged stack trace instead of
            // propagating out of the task.
            e.printStackTrace();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the company contact sync. Its class-level lock means two contact lists are never
     * merged at the same time.
     */
    private static class ContactorUpdater {

        /**
         * 更新联系人
         * @param t
         */
        private void update(OuYuLoadContactorMessage t) {
            // A file uuid equal to the one saved after the last successful merge means nothing has
            // changed, so the update ends before locking or downloading.
            if (SpUtil.readString("company_resource_id", "").equals(t.message.contact_file_uuid)) {
                LogUtil.d("no need to update company info");
                return;
            }

            // When MutexUtil.add returns true for this msg_id, the update stops here, before
            // taking the lock.
            if (MessageIdAnalysis.MutexUtil.add(t.msg_id)) return;

            synchronized (ContactorUpdater.class) {
                // Inside the lock, a message older than the last applied list is ignored; for
                // example, a saved 5000 against 4000 returns. A msg_timespan of 0 or less skips
                // this check.
                if (t.msg_timespan > 0 && SpUtil.readLong("contactor_time", 0) > t.msg_timespan) {
                    return;
                }

                int downloadCount = 0;
                // Cleared before downloading and set again only after a non-empty list is merged,
                // so a failed or empty sync leaves it false.
                SpUtil.saveBoolean("has_saved_contactors", false);

                // The message is rewritten into a download request: the resource id comes from the
                // contact file uuid, msg_id from the inner message, and the name is fixed as
                // contactors.json, which also fixes the decode path below.
                t.msg_resourceuuid = t.message.contact_file_uuid;
                t.msg_id = t.message.msg_id;
                t.msg_content = "contactors.json";
                LogCat.d("ouyu# 企业："+t.message.company_name);
                UserInfoManager.saveCompany(t.message.company_name, true);
                LogCat.d("ouyu# ContactorUpdater---- uuid--" + t.msg_resourceuuid + " | msg_id | " + t.msg_id + " | msg_content | " + t.msg_content + " | company_name | " + t.message.company_name);
                LogUtil.d("start download contactors");
                ResDownloader downloader = new ResDownloader(t, true) {
                    @Override
                    protected void encrypCopyToResourceDir(String path, boolean successed) {
                        LogCat.d("ouyu# download path" + path);

                        // The hook decrypts the downloaded file under the content's file name and
                        // then deletes the encrypted copy.
                        new FileDecryptor().process(path, FileUtil.getFileName(msg.msg_content), msg.msg_id);
                        FileUtil.deleteFile(path);
                    }
                };
                downloader.run();
                String decodePath = OuYuResourceUtil.getDecodePath(t.msg_content);
                // Retries at most twice after the first run, waiting 10 s and then 20 s
                // (downloadCount 1 gives 10000 ms, 2 gives 20000 ms), and stops as soon as the
                // decoded file exists.
                while (downloadCount < 2 && !FileUtil.isFileExists(decodePath)) {
                    ++downloadCount;
                    long downloadInterR = downloadCount * 10 * 1000;
                    try {
                        Thread.sleep(downloadInterR);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    downloader.run();
                }
                // Checks the account again after the waits, before any contact is written.
                if (!SpUtil.isAccountExist$Validate() || TextUtils.isEmpty(UserInfoManager.getNumber())) return;

                if (FileUtil.isFileExists(decodePath)) {
                    String json = FileUtil.readFile2String(new File(decodePath), "utf-8");
                    LogCat.d("ouyu# json:=============\n" + json + "\n=============");
                    List<CompanyContactor> companyContactors = (List<CompanyContactor>) Utils.parseJson(json, new TypeToken<List<CompanyContactor>>() {}.getType());
                    if (!Utils.isListEmpty(companyContactors)) {
                        ContactorDao contactorDao = DaoFactory.getContactorDao();
                        String userNames = "";
                        for (CompanyContactor contactTemp : companyContactors) {
                            Contactor contactor = contactTemp.toContactor(t.message.company_name);
                            // The own account's vip flag is taken from the raw entry and its
                            // display name from the converted contact; the own row itself is never
                            // stored.
                            if(UserInfoManager.getNumber().equals(contactTemp.account)) {
                                //保存自己的vip标记
                                UserInfoManager.setSelfVip(contactor.is_vip);
                            }
                            if (UserInfoManager.getNumber().equals(contactor.user_name)) {
                                if (!TextUtils.isEmpty(contactor.display_name)) {
                                    UserInfoManager.saveDisplayName(contactor.display_name);
                                }
                                continue;
                            }
                            Contactor exist = contactorDao.isExist(contactor);
                            if (exist != null) {
                                exist.client_type = contactor.client_type;
                                exist.is_vip = contactor.is_vip;
                                // An entry of type 2 does not overwrite a stored type 1 row; that
                                // row is not updated and its user name is not added to userNames.
                                if (contactor.type == 2 && exist.type == 1) {
                                    continue;
                                } else {
                                    exist.type = contactor.type;
                                    // An unread row is marked read with its delete-verify flag
                                    // set; a type 2 row gets status 1, and other types keep their
                                    // status.
                                    if (!exist.has_read) {
                                        exist.has_read = true;
                                        exist.has_delete_verify = true;
                                    }
                                    exist.status = exist.type == 2 ? 1 : exist.status;
                                    // Names edited locally are kept through the sync.
                                    if (!exist.has_edit) {
                                        exist.display_name = contactor.display_name;
                                    }
                                    try {
                                        contactorDao.updateWithoutSaveUpdateTime(exist);
                                    } catch (Exception e) {
                                        // A failed save is logged and the loop moves on to the
                                        // next entry.
                                        LogCat.e(e);
                                    }
                                }
                            } else {
                                try {
                                    contactorDao.save(contactor);
                                } catch (Exception e) {
                                    LogCat.e(e);
                                }
                            }
                            // Collects each stored or updated user name with a trailing comma, for
                            // example "a,b,"; entries skipped by continue are left out.
                            userNames += contactor.user_name + ",";
                        }
                        if (!TextUtils.isEmpty(userNames)) {
                            // Pruning runs only when at least one name was collected; company_only
                            // is passed to deleteMemberNotIn as a flag.
                            contactorDao.deleteMemberNotIn(userNames, "company_only".equals(t.message.action));
                        }
                        // These markers are saved only after a non-empty list, so after an empty
                        // list a later message with the same uuid is processed again.
                        SpUtil.saveBoolean("has_saved_contactors", true);
                        SpUtil.saveString("company_resource_id", t.message.contact_file_uuid);
                        SpUtil.saveString("contactor_md5", t.message.contact_file_md5);
                        SpUtil.saveLong("contactor_time", t.msg_timespan);
                    }
                    // The decoded file is deleted and the company update event is sent whether or
                    // not the list had entries.
                    FileUtil.deleteFile(decodePath);
                    EventManager.sendUpdateCompany();
                    LogCat.d("##############################End##############################");
                } else {
                    LogUtil.d("download contactor failed...");
                }
            }
        }
    }


}
