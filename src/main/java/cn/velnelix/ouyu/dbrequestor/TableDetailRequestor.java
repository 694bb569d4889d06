/*
 * Loads every row of one named database table and returns each row serialized to JSON, one string
 * per row. The constructor decides whether the name denotes a per-conversation message table, and
 * getObservableT then picks the matching DAO from DaoFactory and converts its getAll result.
 * Unknown table names and tables without rows yield null rather than an empty list.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TableDetailRequestor extends LoadDbRequestor<List<String>> {
    private String tableName;
    private String TB_NAME_PREFIX = "tb_message_";
    private boolean isMsgTable;
    private String msgTableNumber;

    public TableDetailRequestor(String tableName) {
        this.tableName = tableName;
        // Any name containing the prefix counts as a message table, and stripping the prefix gives
        // the conversation number, e.g. tb_message_12345 gives 12345. The name must be non-null
        // here, since contains runs before any empty check.
        if (tableName.contains(TB_NAME_PREFIX)) {
            // is message
            isMsgTable = true;
            msgTableNumber = tableName.replaceAll(TB_NAME_PREFIX, "");
        } else {
            isMsgTable = false;
            msgTableNumber = null;
        }
    }

    @Override
    protected List<String> getObservableT() {
        DaoInterface daoInterface = null;
        if (!TextUtils.isEmpty(tableName)) {
            if (isMsgTable) {
                daoInterface = DaoFactory.getMessageDao(msgTableNumber);
            } else {
                // A name that matches no case leaves daoInterface null, so the method returns
                // null.
                switch (tableName) {
                    case "tb_contactor":
                        daoInterface = DaoFactory.getContactorDao();
                        break;
                    case "tb_call_history":
                        daoInterface = DaoFactory.getCallHistoryDao();
                        break;
                    case "tb_chat_list":
                        daoInterface = DaoFactory.getChatListDao();
                        break;
                    case "tb_group":
                        daoInterface = DaoFactory.getGroupDao();
                        break;
                    case "tb_group_member":
                        daoInterface = DaoFactory.getGroupMemberDao();
                        break;
                    case "tb_ouyu_file":
                        daoInterface = DaoFactory.getFileDao();
                        break;
                }
            }
        }
        if (daoInterface != null) {
            // Rows come from getAll with the create_time column and true as arguments, and each
            // row is then serialized with Utils.toJson.
            return transformObjectToString(daoInterface.getAll("create_time", true));
        }
        return null;
    }

    private <T> List<String> transformObjectToString(List<T> list) {
        List<String> jsons = null;
        // Returns null, not an empty list, when Utils.isListEmpty reports the input empty.
        if (!Utils.isListEmpty(list)) {
            jsons = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String json = Utils.toJson(list.get(i));
                jsons.add(json);
            }
        }
        return jsons;
    }
}
