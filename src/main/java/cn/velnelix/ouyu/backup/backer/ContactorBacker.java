/*
 * Exports all contacts as a JSON list of BContactor beans in contactor.json, packs it into the
 * derived zip and then deletes the JSON file.
 */
package cn.velnelix.ouyu.backup.backer;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.back.BContactor;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContactorBacker extends AbstractDataBacker {

    public ContactorBacker() {
        super(OuYuResourceUtil.getBackFileUploadDir() + "contactor.json");
    }

    @Override
    public String back() {
        List<Contactor> dataList = DaoFactory.getContactorDao().getAll();
        if (!Utils.isListEmpty(dataList)) {
            List<BContactor> contactorList = new ArrayList<>();
            for (Contactor contactor : dataList) {
                contactorList.add(BContactor.fromContactor(contactor));
            }
            startBack();
            backContent(Utils.toJson(contactorList), true);
            contactorList.clear();
            dataList.clear();
            return endBack();
        }
        // With no contacts nothing is written, and callers get "" instead of a path.
        return "";
    }
}
