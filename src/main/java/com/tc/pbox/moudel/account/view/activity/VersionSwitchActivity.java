/*
 * Lets the user pick one of three server configurations and restarts the app on the chosen one.
 * Each label's list position is the index saved under URLConfig.KEY_URL, which is read back with a
 * default of 0.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.URLConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.utils.DataCleanUtils;
import com.tc.pbox.utils.VersionSpUtils;

import java.util.Arrays;

public class VersionSwitchActivity extends AbsLifecycleActivity {
    RecyclerView rv ;
    /**
     * Row labels; the position of each in this array is the index it saves, so reordering them
     * changes which config each row selects.
     */
    String[] versions ={"开发版","测试版","正式版"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_switch;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rv = findViewById(R.id.rv_version);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_version, Arrays.asList(versions)) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                holder.setText(R.id.tv_version,s);
                // The row whose position equals the stored index (0 when nothing is stored) is
                // drawn grey as the current choice.
                if (holder.getLayoutPosition()==VersionSpUtils.readInt(URLConfig.KEY_URL,0)){
                    holder.itemView.setBackgroundColor(getResources().getColor(R.color.Gray_pb));
                }
                holder.itemView.setOnClickListener(view -> {
                    // Tapping the current choice returns early, so app data is not wiped when
                    // nothing changes.
                    if (holder.getLayoutPosition()==VersionSpUtils.readInt(URLConfig.KEY_URL,0))return;
                    switchVersion(holder.getLayoutPosition());
                });
            }
        });
    }

    /**
     * The index is saved before the config is applied and data is cleared, and this list reads it
     * back to mark the current row.
     */
    public void switchVersion(int index){
        VersionSpUtils.saveInt(URLConfig.KEY_URL,index);
        URLConfig.setConfig(index);
        DataCleanUtils.clearAllData(this);
        killAppProcess();
    }

    /**
     * 杀死进程
     */
    public void killAppProcess() {
        PboxApplication.exitApp();
    }

}
