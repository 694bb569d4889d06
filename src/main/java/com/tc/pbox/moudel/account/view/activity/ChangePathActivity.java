/*
 * Lets the user browse directories starting from the external storage root and return one of them
 * as the chosen path. currentPath holds the directory being shown. Tapping an item descends into
 * that entry, and the up control strips the last path segment. Each move reloads files from
 * FileUtils.getFiles and swaps the list into the adapter while the path label is updated. Choosing
 * finishes with RESULT_OK and the path in the "choice_path" extra.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class ChangePathActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvUp;
    RecyclerView rvFolder;
    TextView tvChoice;
    TextView tvCurrentPath;

    /**
     * Starts at the external storage root, which the up control also treats as the upper bound of
     * navigation.
     */
    String currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private BaseQuickAdapter adapter;
    List<File> files;

    @Override
    protected void onCreate() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvUp = (TextView) findViewById(R.id.tv_up);
        rvFolder = (RecyclerView) findViewById(R.id.rv_folder);
        tvChoice = (TextView) findViewById(R.id.tv_choice);
        tvCurrentPath = (TextView) findViewById(R.id.tv_current_path);
        findViewById(R.id.tv_choice).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tv_up).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The first list shows the root's entries; tvCurrentPath is only written in the click
        // handlers, after the first move.
        files = FileUtils.getFiles(currentPath);
        rvFolder.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_folder, files) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                                helper.setText(R.id.tv_file_name, item.getName());
                // The listener is set again on every bind, so it always captures the item this row
                // currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The path and the list are replaced together so they stay in step.
                        currentPath = item.getAbsolutePath();

                        files = FileUtils.getFiles(item.getAbsolutePath());
                        tvCurrentPath.setText(currentPath);
                        adapter.setNewData(files);
                    }
                });

            }
        };

        rvFolder.setAdapter(adapter);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_up) {
            // Compared as a string, so at the root the up step is refused with a toast instead of
            // climbing above it.
            if (currentPath.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                ToastUtils.showToast(getString(R.string.change_path_last_folder));
                return;
            }
            // Drops the last segment, e.g. "/a/b/c" becomes "/a/b".
            currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
            files = FileUtils.getFiles(currentPath);
            adapter.setNewData(files);
            tvCurrentPath.setText(currentPath);
        } else if (id == R.id.tv_choice) {
            Intent intent = new Intent(ChangePathActivity.this,SettingActivity.class);
            // The caller reads the selected directory from "choice_path".
            intent.putExtra("choice_path",currentPath);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_path;
    }
}
