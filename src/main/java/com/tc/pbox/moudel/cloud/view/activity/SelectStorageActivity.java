/*
 * Lets the user pick a storage disk and returns its path to the calling activity. The list shows
 * the shared FileUtils.storageBeans entries by name, and initData requests the storage list and
 * re-binds that list on each STORAGE_REFERSH event. A row tap returns the path, while the back
 * button and key return a closed flag.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.StorageBean;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ToastUtils;

import java.util.List;

/**
 * @note       选择硬盘
 **/
public class SelectStorageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Refers to the same list object as FileUtils.storageBeans. It must stay declared above
     * adpter, because field initializers run in order and the adapter is built from it.
     */
    List<StorageBean> datas = FileUtils.storageBeans;

    BaseQuickAdapter adpter = new BaseQuickAdapter<StorageBean, BaseViewHolder>(R.layout.item_strorage1, datas) {
        @Override
        protected void convert(BaseViewHolder holder, StorageBean bean) {
            holder.setText(R.id.name, bean.name);
        }
    };
    RecyclerView recyclerview;
    TextView title;
    ImageView back;

    @Override
    protected void onCreate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_storage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        recyclerview = findViewById(R.id.recyclerview);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title.setText("请选择硬盘");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adpter);
        // Both extras carry the same diskPath, so a caller reading either key gets the chosen
        // disk.
        adpter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("selectDir", datas.get(position).diskPath);
            intent.putExtra("diskPath", datas.get(position).diskPath);
            setResult(RESULT_OK, intent);
            this.finish();

        });
        initData();
    }

    public void initData() {
        // Each STORAGE_REFERSH event resets the adapter to the same shared list so rows are
        // redrawn from its current contents; the string payload is ignored.
        registerSubscriber("STORAGE_REFERSH", String.class).observe(this, s -> {
            adpter.setNewData(datas);
        });

        FileSystemServer.getStrogeList((code, state, message, data) -> {
            // Only a nonzero state counts as an error and is shown as a toast; the callback's data
            // is not used here.
            if (state != 0) {
                ToastUtils.showShortToast(SelectStorageActivity.this, message);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancelling is still reported as RESULT_OK; callers tell it apart from a selection by the
        // closed extra, not by the result code.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("closed", true);
            setResult(RESULT_OK, intent);
            this.finish();
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            Intent intent = new Intent();
            intent.putExtra("closed", true);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }
}
