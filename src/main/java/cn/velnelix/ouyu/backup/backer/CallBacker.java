/*
 * Exports the whole call history as a JSON list of BCall beans in call.json, packs it into the
 * derived zip and then deletes the JSON file.
 */
package cn.velnelix.ouyu.backup.backer;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.entity.back.BCall;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CallBacker extends AbstractDataBacker {

    public CallBacker() {
        super(OuYuResourceUtil.getBackFileUploadDir() + "call.json");
    }

    @Override
    public String back() {
        List<CallHistory> dataList = DaoFactory.getCallHistoryDao().getAll();
        if (!Utils.isListEmpty(dataList)) {
            List<BCall> callList = new ArrayList<>();
            for (CallHistory call : dataList) {
                callList.add(BCall.fromCall(call));
            }
            startBack();
            backContent(Utils.toJson(callList), true);
            callList.clear();
            dataList.clear();
            return endBack();
        }
        // An empty table creates no zip and returns "", unlike MessageBacker, which always returns
        // a zip path.
        return "";
    }
}
