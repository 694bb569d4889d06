package cn.velnelix.ouyu.dbrequestor;

import android.database.Cursor;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.util.CloseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户数据库中所有表的名称（调试界面用）
 */
public class DatabaseRequestor extends LoadDbRequestor<List<String>> {

    @Override
    protected List<String> getObservableT() {
        List<String> tables = new ArrayList<>();
        Cursor c = SqlChiperUtil.execSQL(OuYuBaseApplication.getInstance(),
                "select name from sqlite_master where type = 'table' order by name", null);
        try {
            while (c != null && c.moveToNext()) {
                tables.add(c.getString(0));
            }
        } finally {
            CloseUtil.closeIO(c);
        }
        return tables;
    }
}
