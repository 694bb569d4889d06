/*
 * Lists backup records fetched from the box and opens PreDetailActivity with the tapped record's
 * log_id. initViews builds the adapter and runs the first load. initData runs again on each
 * switchBox event when the current device's state is 1, and on each resume after the first.
 * isfirst makes the first onResume skip the load, leaving that one to initViews. Each successful
 * load replaces datas and the adapter's list together, so item clicks index the list that is
 * shown.
 */
package com.tc.pbox.moudel.prefile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.prefile.bean.BackUpLogs;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreHistoryListActivity extends BaseActivity {
    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    RecyclerView recyclerview;
    RecordAdapter recordAdapter;
    /**
     * Replaced on each successful load; the click handler reads log_id from it by position, so it
     * must be the list the adapter shows.
     */
    List<BackUpLogs> datas;
    /**
     * True until the first onResume, which only resets it and does not reload.
     */
    boolean isfirst=true;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_pre_history_list);
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Both listeners go to onViewClicked, which acts only on the back id.
        findViewById(R.id.title).setOnClickListener(v -> {
            onViewClicked(v);
        });
        findViewById(R.id.back).setOnClickListener(v -> {
            onViewClicked(v);
        });

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("备份记录");
        datas = new ArrayList<>();
        recordAdapter = new RecordAdapter(datas);
        PreHistoryListActivity activity = this;
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, PreDetailActivity.class);
            intent.putExtra("log_id", datas.get(position).log_id);
            activity.startActivity(intent);
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter.setEmptyView(R.layout.empty_view8, recyclerview);
        recyclerview.setAdapter(recordAdapter);
        initData();
        // A switchBox event reloads the records, but only when the current device's state is 1.
        registerSubscriber("switchBox", String.class).observe(PreHistoryListActivity.this, o -> {
            if (UserUtils.getCurrentDevice().getState() == 1) {
                initData();
            }
        });
    }


    /**
     * Requests backup records with argument 0, parses the items array with Gson and posts the new
     * list to the adapter on the UI thread; a malformed reply is only logged. On an error whose
     * message contains 断开, the current device is set again to itself before the message is
     * toasted.
     */
    public void initData() {
        PreHistoryListActivity activity = this;
        ClientPersonUtils.getInstance().getBackUpRecord(0,
                (cmd, error, errMsg, jsonRsp) -> {
                    if (error == 0) {
                        try {
                            JSONObject object = new JSONObject(jsonRsp);
                            datas = new Gson().fromJson(object.getJSONArray("items").toString(), new TypeToken<List<BackUpLogs>>() {
                            }.getType());
                            activity.runOnUiThread(
                                    () -> {
                                        recordAdapter.setNewData(datas);
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // indexOf >= 0 matches the text anywhere in the message,
                        // including a message that begins with it.
                        if (errMsg.indexOf("断开")>=0){
                            UserUtils.setCurrentDevice(UserUtils.getCurrentDevice());
                        }
                        ToastUtils.showShortToast(activity,errMsg);
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isfirst){
            isfirst=false;
            return;
        }
        initData();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_history_list;
    }

    class RecordAdapter extends BaseQuickAdapter<BackUpLogs, BaseViewHolder> {

        public RecordAdapter(@Nullable List<BackUpLogs> data) {
            super(R.layout.item_prefile_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BackUpLogs backUpLogs) {
            // Hides view1 on the last row and view2 on the first. For example, with 3 records row
            // 0 shows only view1, row 1 shows both, and row 2 shows only view2.
            helper.setVisible(R.id.view1, helper.getLayoutPosition() != mData.size() - 1);
            helper.setVisible(R.id.view2, helper.getLayoutPosition() != 0);
            helper.setText(R.id.tvCount, backUpLogs.num+"");
            helper.setText(R.id.tvTime, backUpLogs.time);
        }
    }
}
