/*
 * Restores contacts from contactor.zip and merges them with the local table. New contacts are
 * saved; existing ones take the backup's fields and an update time that depends on whether the
 * backup copy was edited. Contacts edited locally but not in the backup are collected and, after
 * the loop, sent together in one ContactorsToPcMsg with reset times.
 */
package cn.velnelix.ouyu.backup.recover;

import android.text.TextUtils;

import cn.velnelix.ouyu.chat.msg.send.ContactorsToPcMsg;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.UpdateToPcContactor;
import cn.velnelix.ouyu.entity.back.BContactor;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.Utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactorRecover extends AbstractRecover {
    private boolean isCanceled = false;

    public ContactorRecover() {
        super(OuYuResourceUtil.getBackFileUploadDir() + "contactor.json".replace("json", "zip"));
    }

    @Override
    public void onReadFile(String fileName, String content) {
        if (!TextUtils.isEmpty(content)) {
            List<Contactor> contactors;
            List<BContactor> list = Utils.parseJson(content, new TypeToken<List<BContactor>>() {
            }.getType());
            if (!Utils.isListEmpty(list)) {
                contactors = new ArrayList<>();
                for (BContactor contactor : list) {
                    contactors.add(contactor.toContactor());
                }
                list.clear();
            } else {
                // Falls back to reading the text directly as Contactor objects when no BContactor
                // entries come out.
                contactors = Utils.parseJson(content, new TypeToken<List<Contactor>>() {
                }.getType());
            }
            List<Contactor> needSync = new ArrayList<>();
            if (!Utils.isListEmpty(contactors)) {
                // Starts at now and drops to the earliest update time among edited backup
                // contacts. For example, now at 1000000 with edited times 800000 and 900000 ends
                // at 800000.
                long updateTime = DateUtil.adjustTime();
                ContactorDao dao = DaoFactory.getContactorDao();
                for (Contactor contactor : contactors) {
                    if (isCanceled) {
                        break;
                    }
                    Contactor oldContactor = dao.isExist(contactor);
                    if (oldContactor != null) {
                        // The backup object itself, not the local row, is queued for sync.
                        if (oldContactor.has_edit && !contactor.has_edit) {
                            needSync.add(contactor);
                        }
                        if (contactor.has_edit) {
                            updateTime = Math.min(updateTime, contactor.update_time.getTime());
                        }
                        oldContactor.copy(contactor);
                        oldContactor.display_name = contactor.display_name;
                        oldContactor.company_name = contactor.company_name;
                        // Edited backup contacts are stamped with the current time; unedited ones
                        // keep the time from the backup.
                        oldContactor.update_time = contactor.has_edit ? new Date(DateUtil.adjustTime()) : contactor.update_time;
                        dao.updateWithoutSaveUpdateTime(oldContactor);
                    } else {
                        dao.save(contactor);
                    }
                }
                contactors.clear();
                // Runs even after a cancel, sending whatever was queued before the loop stopped.
                if (!Utils.isListEmpty(needSync)) {
                    List<UpdateToPcContactor> resetList = new ArrayList<>();
                    for (Contactor contactor : needSync) {
                        contactor.update_time = new Date(0);
                        // One below the earliest edited time, so 800000 in the example above gives
                        // 799999. With no edited contacts it is the current time minus 1.
                        contactor.min_time = (updateTime - 1);
                        resetList.add(UpdateToPcContactor.fromContactor(contactor));
                    }
                    SendMessageTask.sendCMD(new ContactorsToPcMsg(resetList));
                }
            }
        }
    }

    @Override
    public void cancel() {
        isCanceled = true;
    }
}
