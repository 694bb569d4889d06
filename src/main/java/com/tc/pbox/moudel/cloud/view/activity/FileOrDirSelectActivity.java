/*
 * Lets the user browse the cloud folder tree kept in the local database, pick a destination
 * folder, and then either hand that path back to the caller or move or copy a set of files and
 * folders into it. current_dir is the shared state: tapping a row adds a path segment, and the up
 * button and the back key remove one. Each of these changes is followed by refershDirs, which
 * reloads the child folders of current_dir into datas. The type extra sets the mode: 4 returns the
 * path with result code 300, 2 moves the items and 3 copies them. After a move or copy, the
 * model's folder list is refreshed, a successful folder-list result starts a file-list refresh,
 * and a successful file-list result finishes the activity.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demon.rxbus.RxBus;
import com.mvvm.base.AbsLifecycleActivity;
import com.orhanobut.logger.Logger;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.NewFilePop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

public class FileOrDirSelectActivity extends AbsLifecycleActivity<FileModel> {
    public int getLayoutId() {
        return R.layout.activity_file_or_dir_select;
    }


    /**
     * Path from the old_dir extra. It is passed to moveFile and copyFile, except when isSearch is
     * set; then an empty string is passed instead.
     */
    String old_dir;
    ImageView back;
    TextView title;
    EditText tvDest;
    RecyclerView fileList;
    TextView createFile;
    TextView copy;
    /**
     * Up-one-level button. It is hidden whenever current_dir is the root "/".
     */
    TextView shangceng;

    /**
     * Binds the view fields and sends clicks on the copy, create and back buttons to
     * onViewClicked. onViewClicked has no branch for the copy button, so this copy listener does
     * nothing on its own; initViews later sets another listener, which replaces it.
     */
    @Override
    protected void onCreate() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tvDest = (EditText) findViewById(R.id.tv_dest);
        fileList = (RecyclerView) findViewById(R.id.file_list);
        createFile = (TextView) findViewById(R.id.create_file);
        copy = (TextView) findViewById(R.id.copy);
        shangceng = (TextView) findViewById(R.id.shangceng);
        findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.create_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    /**
     * Path of the folder being shown. "/" is the root, and deeper levels are built as "/a/b", with
     * no trailing slash.
     */
    String current_dir = "/";

    FileListAdapter fileListAdapter;
    Handler handler = new Handler();
    boolean isSearch;

    /**
     * Items to move or copy, read from the files extra. Each entry is handled only if it is a
     * SqlDirBean or a SqlFileBean; other types are skipped.
     */
    List<Object> files;

    @Override
    public void initViews(Bundle savedInstanceState) {

        super.initViews(savedInstanceState);
        old_dir = getIntent().getStringExtra("old_dir");
        current_dir = getIntent().getStringExtra("selectDir");
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        // A missing or empty selectDir extra starts the browser at the root.
        if (TextUtils.isEmpty(current_dir)) {
            current_dir = "/";
        }
        // 4 means pick a folder only, 2 means move and 3 means copy. Any other value keeps the
        // button text from the layout.
        type = getIntent().getIntExtra("type", 0);
        files = (List<Object>) getIntent().getSerializableExtra("files");
        if (type == 4) {
            copy.setText("确定");
        }
        if (type == 3) {
            copy.setText("复制");
        }
        if (type == 2) {
            copy.setText("移动");
        }
        // At the root the label shows just the root name and the up button is hidden. Deeper down,
        // the label shows the path appended to that name.
        if (current_dir.equals("/")) {
            tvDest.setText("云盘");
            shangceng.setVisibility(View.GONE);

        } else {
            shangceng.setVisibility(View.VISIBLE);

            tvDest.setText("云盘" + current_dir);
        }
        // The adapter is given this same list instance, so refershDirs can refill it in place and
        // then notify the adapter.
        datas = new ArrayList<>();
        fileListAdapter = new FileListAdapter(datas);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileListAdapter.setEmptyView(R.layout.empty_view1, fileList);
        fileList.setAdapter(fileListAdapter);
        refershDirs();

        fileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Steps into the tapped folder. From "/", tapping "docs" gives "/docs", since the
                // root already ends with a slash. From "/docs", tapping "x" adds a separator and
                // gives "/docs/x".
                SqlDirBean sqlDirBean = datas.get(position);
                if (current_dir.equals("/")) {
                    current_dir = current_dir + sqlDirBean.getName();
                } else {
                    current_dir = current_dir + File.separator + sqlDirBean.getName();
                }
                shangceng.setVisibility(View.VISIBLE);
                refershDirs();
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In pick-only mode the chosen path is returned with result code 300, and no file
                // work is done.
                if (type == 4) {
                    Intent intent = new Intent();
                    intent.putExtra("select_dir", current_dir);
                    setResult(300, intent);
                    finish();
                    return;
                }
                // Last segment of the destination: "/a/b" gives "b", and the root, of length 1,
                // gives "/". It is compared with each selected folder's name below.
                String currnetDirName = current_dir.length() == 1 ? "/" : current_dir.substring(current_dir.lastIndexOf("/") + 1);

                showProgressBar();
                PNUtils.singleThread(new Runnable() {
                    @Override
                    public void run() {
                        // files1 collects every file to act on: files picked directly plus all
                        // files found under picked folders. alldirBeans is rebuilt on each confirm
                        // so that only the current selection is sent.
                        List<SqlFileBean> files1 = new ArrayList<>();
                        alldirBeans = new ArrayList<>();
                        for (Object file : files) {
                            if (file instanceof SqlDirBean) {
                                SqlDirBean move_dir = (SqlDirBean) file;
                                alldirBeans.add(move_dir);
                                // A selected folder is refused if the destination is the folder
                                // itself or lies inside it, or if it has the same name as the
                                // destination's last segment or as any folder already listed
                                // there. The whole run stops at the first clash.
                                if (currnetDirName.equals(move_dir.getName())
                                        || current_dir.equals(move_dir.getDir())
                                        || current_dir.startsWith(move_dir.getDir() + "/")) {
                                    ToastUtils.showShortToast(FileOrDirSelectActivity.this, "有文件不能移动");
                                    hideProgressBar();
                                    return;
                                }
                                for (SqlDirBean dirBean : datas) {
                                    if (dirBean.getName().equals(move_dir.getName())) {
                                        ToastUtils.showShortToast(FileOrDirSelectActivity.this, "有文件不能移动");
                                        hideProgressBar();
                                        return;
                                    }
                                }

                                // These are LIKE patterns on the folder's path, so "/a" gives
                                // "/a" and "/a/%". They gather every file in the folder or below
                                // it, so those files move or copy with the folder.
                                List<SqlFileBean> filesContainDir = FileDataUtils.getFilesContainDir(move_dir.getDir());
                                files1.addAll(filesContainDir);
                                files1.addAll(FileDataUtils.getFilesContainDir(move_dir.getDir() + "/%"));

                            }
                            if (file instanceof SqlFileBean) {
                                SqlFileBean move_file = (SqlFileBean) file;
                                files1.add(move_file);
                            }
                        }
                        // In both modes, files are sent to the model before folders.
                        if (type == 2) {
                            mViewModel.moveFile(files1, current_dir, isSearch ? "" : old_dir);
                            mViewModel.moveDir(alldirBeans, current_dir);
                            //移动文件
                        }
                        if (type == 3) {
                            mViewModel.copyFile(files1, current_dir, isSearch ? "" : old_dir);
                            mViewModel.copyDir(alldirBeans, current_dir);

                            //复制文件
                        }
                        // Requests a new folder list. When the get_all_dir_list result arrives
                        // with code 30200, dataObserver starts a file-list refresh, and a
                        // successful file list then closes the screen.
                        mViewModel.getDirList();
                    }
                });

            }
        });
        // Strips the last segment: "/docs/x" becomes "/docs", and "/docs" becomes an empty string,
        // which is reset to "/". The button's visibility is then set again from the new path.
        shangceng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!current_dir.equals("/")) {
                    current_dir = current_dir.substring(0, current_dir.lastIndexOf("/"));
                    if (TextUtils.isEmpty(current_dir)) {
                        current_dir = "/";
                    }
                    refershDirs();
                }
                if (current_dir.equals("/")) {
                    shangceng.setVisibility(View.GONE);
                } else {
                    shangceng.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    List<SqlDirBean> alldirBeans;
    int type = 0;

    /**
     * Rows show only the folder name. Passing false to setGone hides the checkbox and the lr_file
     * view in each row.
     */
    static class FileListAdapter extends BaseQuickAdapter<SqlDirBean, BaseViewHolder> {

        public FileListAdapter(@Nullable List<SqlDirBean> data) {
            super(R.layout.item_file, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SqlDirBean item) {
            // This adapter holds folders only, so the per-row selection and file views are not
            // used.
            helper.setGone(R.id.checkbox, false);
            helper.setGone(R.id.lr_file, false);
            helper.setText(R.id.tv_name, item.getName());

        }
    }


    @SuppressLint("CheckResult")
    @Override
    protected void dataObserver() {
        // Every MsgEvent hides the progress bar, whatever its text.
        RxBus.getInstance().toObservable(this, MsgEvent.class)
                .subscribe(event -> {
                    hideProgressBar();
                    // For create_dir, code 30200 closes the name popup if one exists and reloads
                    // the list, so the new folder appears. Code 30405 only hides the progress bar
                    // again.
                    if (event.text.equals("create_dir")) {
                        if (event.requestBean.getCode() == 30200) {
                            if (newFilePop != null) {
                                newFilePop.cancel();
                            }
                            refershDirs();

                        } else if (event.requestBean.getCode() == 30405) {
                            hideProgressBar();
                        }
                    }
                });

        // A successful folder-list refresh triggers the file-list refresh, so the two reloads run
        // in that order.
        registerSubscriber("get_all_dir_list", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                if (requestBean.getCode() == 30200) {
                    Logger.d("文件夹刷新成功");

                    mViewModel.getFileList();
                }
            }
        });

        // A successful file-list refresh requests finish first. refershDirs still runs after that.
        registerSubscriber("get_all_file_list", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                if (requestBean.getCode() == 30200) {
                    Logger.d("文件刷新成功");

                    finish();
                    refershDirs();

                }
            }
        });

    }

    List<SqlDirBean> datas;


    /**
     * The folders are loaded on a worker thread. datas is only refilled, the adapter told about it,
     * and the path label rewritten, after posting back to the main thread.
     */
    public void refershDirs() {
        // Hides any progress bar shown for a create or a confirm before the reload starts.
        hideProgressBar();
        PNUtils.cacheThread(new Runnable() {
            @Override
            public void run() {
                final List<SqlDirBean> loaded = new ArrayList<>();
                if (current_dir.equals("/")) {
                    loaded.addAll(FileDataUtils.getDirsByDir(current_dir, 1));
                } else {
                    loaded.addAll(FileDataUtils.getDirsByDir(current_dir, 1));
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        datas.clear();
                        datas.addAll(loaded);
                        if (tvDest != null) {
                            if (current_dir.equals("/")) {
                                tvDest.setText("云盘");
                            } else {
                                tvDest.setText("云盘" + current_dir);
                            }
                            fileListAdapter.notifyDataSetChanged();

                        }

                    }
                });


            }
        });


    }

    /**
     * Checks only the names in datas, that is, the folders of the level being shown. The match is
     * exact and case-sensitive, and the loop stops at the first hit.
     */
    public boolean checkDirNameRepeat(String name) {
        boolean isRepeat = false;
        for (Object dirBean : datas) {
            if (dirBean instanceof SqlDirBean) {
                if (((SqlDirBean) dirBean).getName().equals(name)) {
                    isRepeat = true;
                    break;
                }
            }
        }
        return isRepeat;
    }

    NewFilePop newFilePop;

    /**
     * Handles the back and create-folder buttons. The copy button has no case here and falls
     * through to the empty default.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Returns result code 300 with the current path and back=true. This is the same
                // code the pick-only confirm uses, and only the back flag sets this exit apart.
                Intent intent = new Intent();
                intent.putExtra("back",true);
                intent.putExtra("select_dir", current_dir);

                setResult(300, intent);
                finish();
                break;

            case R.id.create_file:
                // Finds the first free default name. If the base name and "(1)" are already
                // listed, i reaches 2 and the suggestion ends in "(2)".
                String defaultName = "新建文件夹";
                int i = 0;
                while (checkDirNameRepeat(defaultName)) {
                    defaultName = "新建文件夹(" + (++i) + ")";
                }
                newFilePop = new NewFilePop(FileOrDirSelectActivity.this);
                newFilePop.setNewFilePopListener(new NewFilePop.NewFilePopListener() {
                    @Override
                    public void sure(String dirName) {
                        // The progress bar stays up until a MsgEvent arrives in dataObserver,
                        // which hides it.
                        showProgressBar();
                        // The folder is created under current_dir as it is when the user confirms.
                        mViewModel.createDir(dirName, current_dir);
                    }
                });
                newFilePop.showAtLocation(Gravity.CENTER, -1, -1);


                newFilePop.setEdName(defaultName);
                // Opens the popup's keyboard 200 ms after the popup is shown and its name field is
                // filled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newFilePop.showKeyboard();
                    }
                }, 200);
                break;
            default:
        }
    }

    /**
     * The back key moves up one level, in the same way as the up button, and reloads the list; it
     * does not change the up button's visibility. Both paths return false, so no key event is
     * reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!current_dir.equals("/")) {
                current_dir = current_dir.substring(0, current_dir.lastIndexOf("/"));
            }
            // Covers both a one-segment path that has just been stripped to an empty string and a
            // path that was already empty.
            if (TextUtils.isEmpty(current_dir)) {
                current_dir = "/";
            }
            refershDirs();
            return false;
        }
        return false;
    }

}
