/*
 * Lists either installed apps or backup data categories, each with a switch, and collects the
 * switched-on items into checks. Selection is stored inverted in SP: an empty value under an
 * item's key means selected, and the item's name stored under it means deselected. An item's key
 * is its name plus "app" when it has a package name, and otherwise just its name. Tapping back
 * publishes checks to SelectedPreBean and sets result 301 for apps or 300 for data before
 * finishing.
 */
package com.tc.pbox.moudel.prefile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.prefile.bean.PreBean;
import com.tc.pbox.moudel.prefile.bean.SelectedPreBean;
import com.tc.pbox.utils.AppSpUtils;

import java.util.ArrayList;
import java.util.List;

public class PreDataActivity extends BaseActivity {

    private static final int QUERY_SOFT_APP = 1;
    private static final int QUERY_SYSTEM_DATA = 0;

    TextView tvTitle1;
    RecyclerView rvData;

    List<PreBean> datas;
    PreAdapter preAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_data;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_pre_data);
        tvTitle1 = findViewById(R.id.tv_title_1);
        rvData = findViewById(R.id.rv_data);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
    }

    /**
     * Stays 0, the data list, when the intent carries no extras.
     */
    int fromSource;

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromSource = bundle.getInt("fromSource", 0);
        }

        if (fromSource == 1) {
            tvTitle1.setText("软件");
            datas = PreBean.getSystemInstallApp();
        } else {
            tvTitle1.setText("数据");
            datas = PreBean.getPreBeans();
        }

        // Items enabled by default count as selected even if their row is never shown
        if (datas != null) {
            for (PreBean item : datas) {
                // For example, an app named "Maps" with a package name uses the key "Mapsapp",
                // while a data item "短信" with no package uses "短信".
                String key = !TextUtils.isEmpty(item.packageName) ? item.getName() + "app" : item.getName();
                if (TextUtils.isEmpty(AppSpUtils.getInstance().getSP(key)) && !checks.contains(item)) {
                    checks.add(item);
                }
            }
        }

        preAdapter = new PreAdapter(datas);
        rvData.addItemDecoration(new DividerItemDecoration(PreDataActivity.this, DividerItemDecoration.VERTICAL));
        rvData.setLayoutManager(new LinearLayoutManager(PreDataActivity.this));
        rvData.setAdapter(preAdapter);
    }

    List<PreBean> checks = new ArrayList<>();
    /**
     * Binds one row per item. Apps show their drawable icon and data items show their resource id.
     */
    class PreAdapter extends BaseQuickAdapter<PreBean, BaseViewHolder> {

        public PreAdapter(@Nullable List<PreBean> data) {
            super(R.layout.item_pre_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PreBean item) {
            if (fromSource == 1) {
                helper.setImageDrawable(R.id.imgType, item.getIcon());
            } else {
                helper.setImageResource(R.id.imgType, item.getResId());
            }
            helper.setText(R.id.tvName, item.getName());

            Switch sw = helper.getView(R.id.sw_auto_backup);

            String key = !TextUtils.isEmpty(item.packageName) ? item.getName() + "app" : item.getName();

            // Items enabled by default are pre-selected once
            if (TextUtils.isEmpty(AppSpUtils.getInstance().getSP(key))) {
                if (!checks.contains(item)) {
                    checks.add(item);
                }
            }

            // The old listener is cleared before setChecked so that a recycled row does not fire
            // the previous item's listener and overwrite that item's stored state.
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(TextUtils.isEmpty(AppSpUtils.getInstance().getSP(key)));
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a row stores "" and adds the item to checks. Unchecking it stores
                    // the item's name and removes it. This inversion keeps never-touched items
                    // selected by default.
                    if (isChecked) {
                        String key = !TextUtils.isEmpty(item.packageName) ? item.getName() + "app" : item.getName();
                        AppSpUtils.getInstance().putSP(key, "");
                        checks.add(item);
                    } else {
                        String key = !TextUtils.isEmpty(item.packageName) ? item.getName() + "app" : item.getName();
                        AppSpUtils.getInstance().putSP(key, item.getName());
                        checks.remove(item);
                    }
                }
            });
        }
    }



    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            Intent intent = new Intent();
            if (fromSource == 1) {
                // The checks list itself is assigned, not copied, so SelectedPreBean holds the
                // same list this screen filled.
                SelectedPreBean.appList = checks;
                setResult(301, intent);
            } else {
                SelectedPreBean.dataList = checks;
                setResult(300, intent);
            }
            finish();
        }
    }
}
