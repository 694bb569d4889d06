/*
 * Binds each table-row string to an item_table_detail row by writing it into tv_table_data. The
 * position argument is not used.
 */
package cn.velnelix.ouyu.activity.debug.table;

import android.app.Activity;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseListViewAdapter;

/**
 * 数据库表内容列表适配器
 */
public class TableDetailAdapter extends OuYuBaseListViewAdapter<String> {
    public TableDetailAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_table_detail;
    }

    @Override
    public void onBindView(ViewModel viewModel, String str, int i) {
        viewModel.getViewForResTv(R.id.tv_table_data).setText(str);
    }
}
