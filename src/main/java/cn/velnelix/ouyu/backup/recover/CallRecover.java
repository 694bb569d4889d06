/*
 * Restores call history from call.zip, inserting only the calls for which the DAO's isExist
 * returns null.
 */
package cn.velnelix.ouyu.backup.recover;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.entity.back.BCall;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.Utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CallRecover extends AbstractRecover {
    private boolean isCanceled = false;

    public CallRecover() {
        // replace applies to the literal before concatenation, so only "call.json" becomes
        // "call.zip" and the directory is left untouched.
        super(OuYuResourceUtil.getBackFileUploadDir() + "call.json".replace("json", "zip"));
    }

    @Override
    public void onReadFile(String fileName, String content) {
        if (!TextUtils.isEmpty(content)) {
            List<CallHistory> callList;
            List<BCall> list = Utils.parseJson(content, new TypeToken<List<BCall>>() {
            }.getType());
            if (!Utils.isListEmpty(list)) {
                callList = new ArrayList<>();
                for (BCall call : list) {
                    callList.add(call.toCall());
                }
                list.clear();
            } else {
                // If the text yields no BCall entries, the same text is parsed straight into
                // CallHistory objects instead.
                callList = Utils.parseJson(content, new TypeToken<List<CallHistory>>() {
                }.getType());
            }
            if (!Utils.isListEmpty(callList)) {
                CallDao dao = DaoFactory.getCallHistoryDao();
                for (CallHistory call : callList) {
                    // A cancel stops the loop between records, and calls already saved stay in the
                    // database.
                    if (isCanceled) {
                        break;
                    }
                    if (dao.isExist(call) == null) {
                        dao.save(call);
                    }
                }
                callList.clear();
            }
        }
    }

    @Override
    public void cancel() {
        isCanceled = true;
    }
}
