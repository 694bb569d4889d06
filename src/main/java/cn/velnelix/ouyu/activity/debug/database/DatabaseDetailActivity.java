/*
 * Debug page that lists database table names and opens a detail page for the one tapped. onCreate
 * sets up the adapter and click listener, then creates a DatabasePresenter, whose loadList goes
 * through DatabaseModel. On success the presenter calls onLoaded, which hands the names to the
 * adapter. The tapped name is sent as a string extra to TableDetailActivity, which reads it back
 * under the key "data".
 */
package cn.velnelix.ouyu.activity.debug.database;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.debug.table.TableDetailActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseListViewAdapter;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.util.IntentUtil;

import java.util.List;

/**
 * 数据库表名列表页面
 */
public class DatabaseDetailActivity extends OuYuBaseActivity implements IDatabaseView {

    @BindView(R.id.lv_table_name)
    @Nullable
    ListView tableLv;

    OuYuBaseListViewAdapter adapter;
    DatabasePresenter presenter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_database_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEvent();
    }

    /**
     * The adapter must exist before presenter.loadList runs, because onLoaded writes into it.
     */
    void initEvent() {
        adapter = new DataBaseAdapter(this);
        tableLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the name from the adapter at the tapped position, so it matches whichever
                // list onLoaded last supplied.
                String tablename = (String) adapter.getItem(position);
                IntentUtil.startActivityIntent(DatabaseDetailActivity.this,
                        new IntentUtil.IntentBuilder().addStringExtra(tablename).build(DatabaseDetailActivity.this,TableDetailActivity.class));
            }
        });
        tableLv.setAdapter(adapter);

        presenter = new DatabasePresenter(this);
        presenter.loadList();
    }

    @OnClick(R.id.img_back)
    protected void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onLoaded(List<String> list) {
        adapter.setData(list, true);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException e) {

    }
}
