/*
 * One-time cleanup that reads table names from the SQLite schema and drops message tables whose
 * suffix is not numeric. A preference flag records completion, so later runs return at once.
 */
package cn.velnelix.ouyu.task.async;

import android.database.Cursor;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.util.CloseUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

public class DeleteMessageIdTableTask extends AsyncTask<String> {

	@Override
	protected void process(String t, int taskAction) {
		boolean hasTaskDone = SpUtil.readBoolean("has_drop_message_id_table", false);
		if(hasTaskDone) {
			return;
		}
		
		String sqlString = "select * from Sqlite_master  where type ='table'";
		Cursor c = SqlChiperUtil.execSQL(OuYuBaseApplication.getInstance(), sqlString, null);
		try {
            if (c != null && c.getCount() > 0) {
	            while (c.moveToNext()) {
	            	// In sqlite_master column 0 is type and column 1 is name, so this reads the
	            	// table name.
	            	String tab_name = c.getString(1);
	                if(ObjectHelper.requireNotNullString(tab_name).startsWith("tb_message_") 
	                		&& tab_name.length() >= 47) {
	                	String mid = tab_name.substring(11);
	                	if(Utils.isNumeric(mid)) {
	                		continue;
	                	}
	                	
	                	DaoFactory.getChatListDao().executeSql("drop table '" + tab_name + "'");
	                }
	            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
			CloseUtil.closeIO(c);
		}
		
		// The flag is set even if the scan threw, because the exception is caught above, so the
		// cleanup is attempted only once.
		SpUtil.saveBoolean("has_drop_message_id_table", true);
	}
}
