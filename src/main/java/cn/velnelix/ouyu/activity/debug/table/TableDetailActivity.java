/*
 * Debug page that shows the contents of one database table as a list of strings. The table name
 * arrives in the "data" string extra, becomes the page title, and is passed to
 * TableDetailPresenter on each refresh. Loading starts at once with the refresh spinner shown.
 * onLoaded then hides the spinner and hands the rows to the adapter.
 */
package cn.velnelix.ouyu.activity.debug.table;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseListViewAdapter;
import cn.velnelix.ouyu.exception.OuYuException;

import java.util.List;

/**
 * 数据库表内容展示页面
 */
public class TableDetailActivity extends OuYuBaseActivity implements ITableDetailView,
    SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    @Nullable
    TextView titleTv;
    @BindView(R.id.lv_table_data)
    @Nullable
    ListView tableDetailLv;
    @BindView(R.id.swipe_refresh_layout)
    @Nullable
    SwipeRefreshLayout refreshLayout;

    OuYuBaseListViewAdapter adapter;
    TableDetailPresenter presenter;
    String tableName;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_table_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because it sets tableName, which the initial onRefresh passes
        // to the presenter.
        initView();
        initEvent();
    }

    public void initView() {
        tableName = getIntent().getStringExtra("data");
        titleTv.setText(tableName);
    }

    public void initEvent() {
        adapter = new TableDetailAdapter(this);
        tableDetailLv.setAdapter(adapter);

        presenter = new TableDetailPresenter(this);
        // Measures the layout before setRefreshing(true), since onCreate runs before any layout
        // pass and the spinner needs a size to appear.
        refreshLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.loadList(tableName);
    }

    @OnClick(R.id.img_back)
    protected void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onLoaded(List<String> list) {
        // Clears the spinner whether the load came from the first request in initEvent or from a
        // later refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        adapter.setData(list, true);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException e) {

    }
}
