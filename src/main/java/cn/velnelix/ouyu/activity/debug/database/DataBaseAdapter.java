/*
 * Binds a list of table-name strings to ListView rows. Each row inflates item_database_tablename
 * and shows its string in tv_table_name.
 */
package cn.velnelix.ouyu.activity.debug.database;

import android.app.Activity;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseListViewAdapter;

/**
 * 数据库表名列表适配器
 */
public class DataBaseAdapter extends OuYuBaseListViewAdapter<String> {
    public DataBaseAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_database_tablename;
    }

    @Override
    public void onBindView(ViewModel viewModel, String str, int i) {
        // The position argument is unused, and each row shows only its own item string.
        viewModel.getViewForResTv(R.id.tv_table_name).setText(str);
    }
}
