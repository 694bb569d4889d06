/*
 * Runs a file search screen for the cloud store: each change to the input text starts a pattern
 * query through FileDataUtils for the current directory on a worker thread, and the result fills
 * the list with a count. Tapping a folder returns its path to the caller with result code 200.
 * Tapping a doc or music file opens it, and any other file opens in a PhotoShowDialog that can
 * download or delete it. Toggling a row checkbox starts a selection mode, where the shared checks
 * list and its LiveData drive a bottom bar for download, delete, move, copy, rename and detail.
 * Server work goes through the FileModel view model, and replies come back as callbacks or bus
 * events whose code 30200 counts as success; after that the screen leaves selection mode, runs the
 * search again or finishes.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.pbox.view.dialog.FileMorePop;
import com.tc.pbox.view.dialog.NewFilePop;
import com.tc.pbox.view.dialog.PhotoShowDialog;
import com.tc.videoplay.utils.CancelSelectPopWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

/**
 * Search results are held in sqlFileBeans as a mix of SqlDirBean and SqlFileBean objects, and each
 * handler tests both types with instanceof, so taps, downloads and deletes ignore any other
 * element type.
 */
public class SearchFilesActivity extends AbsLifecycleActivity<FileModel> {
    ImageView back;
    ImageView imgSearch;
    EditText edText;
    TextView tvCount;
    androidx.recyclerview.widget.RecyclerView fileList;
    FileMorePop fileMorePop;
    /**
     * Last text sent to search(), after % escaping; a worker result is applied only while it still
     * equals this value.
     */
    String pattern;
    /**
     * Current result list, replaced whole by each finished query; the tap handler reads it by
     * adapter position, so it must match the adapter's data.
     */
    List sqlFileBeans = new ArrayList();
    LinearLayout lr;
    TextView cancel;
    TextView choice;
    RelativeLayout rlSelect;
    boolean isPhotoDelete = true;
    /**
     * Directory passed with every search query, taken from the curentDir intent extra.
     */
    String curentDir;
    TextView download;
    TextView share;
    TextView del;
    TextView more;
    TextView selctAll;
    LinearLayout lrFileCaozuo;
    ImageButton delText;
    NewFilePop newFilePop;
    NewFilePop renamePop;
    TextView title;

    /**
     * True while selection mode is on. It is set when a row checkbox is first toggled and cleared
     * by refershUi; while it is true, row taps are ignored and rows show the large checkbox
     * drawable.
     */
    private boolean islongClick = false;
    /**
     * Publishes the checks list object itself, so its observer reads the list's contents at
     * delivery time rather than at posting time.
     */
    MutableLiveData<List> checks_ob = new MutableLiveData<>();
    /**
     * Selected beans in the order they were checked; every bulk action reads from here, and rename
     * and detail use only the first element.
     */
    List checks = new ArrayList();

    /**
     * Signal to every bound row that selection mode has started, so each row swaps its checkbox
     * drawable without a full rebind.
     */
    MutableLiveData<Boolean> update = new MutableLiveData<>();

    /**
     * Created with the activity on the main thread, so runnables posted to it from worker threads
     * run on the main thread.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_search;
    }


    /**
     * Binds every view and routes all nine button clicks to onViewClicked, which tells them apart
     * by view id.
     */
    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        imgSearch = findViewById(R.id.img_search);
        edText = findViewById(R.id.ed_text);
        tvCount = findViewById(R.id.tv_count);
        fileList = findViewById(R.id.file_list);
        lr = findViewById(R.id.lr);
        cancel = findViewById(R.id.cancel);
        choice = findViewById(R.id.choice);
        selctAll = findViewById(R.id.selct_all);
        rlSelect = findViewById(R.id.rl_select);
        download = findViewById(R.id.download);
        share = findViewById(R.id.share);
        del = findViewById(R.id.del);
        more = findViewById(R.id.more);
        lrFileCaozuo = findViewById(R.id.lr_file_caozuo);
        delText = findViewById(R.id.delText);
        findViewById(R.id.delText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.selct_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    /**
     * Sets up the list and the input. Each edit of the text, clearing included, starts a new
     * search, so results follow typing without the search button.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        title.setText("搜索");
        // 当前路径
        curentDir = getIntent().getStringExtra("curentDir");
        fileListAdapter = new FileListAdapter(sqlFileBeans);
        fileList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        fileList.setAdapter(fileListAdapter);
        //加限制，不能输入特殊字符
        MatcherUtils.setEditNameRule(edText, -1);
        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                delText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                search();
            }
        });
        // A tap is ignored in selection mode. A folder tap returns the folder's path as selectDir
        // with result code 200 and closes the search; a doc or music file opens directly, and any
        // other file opens in PhotoShowDialog.
        fileListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object o = sqlFileBeans.get(position);
            if (islongClick){
                return;
            }
            if (o instanceof SqlDirBean) {
                SqlDirBean bean = (SqlDirBean) o;
                if (!islongClick) {
                    Intent intent = new Intent();
                    intent.putExtra("selectDir", FileUtils.getDir(bean));
                    setResult(200, intent);
                    this.finish();
                }
            }
            if (o instanceof SqlFileBean) {
                SqlFileBean bean = (SqlFileBean) o;
                if (!islongClick) {
                    if (bean.getFile_type().equals("doc") || bean.getFile_type().equals("music")) {
                        FileUtils.openFile(this, bean);//打开非图片视频
                    } else {
                        // Example: with results [folder A, file 1, folder B, file 2], tapping file
                        // 2 at position 3 builds [file 1, file 2] and opens the dialog at index 1.
                        List<SqlFileBean> list = new ArrayList<>();
                        for (Object bean2 : fileListAdapter.getData()) {
                            if (bean2 instanceof SqlFileBean) {
                                SqlFileBean sqlFileBean = (SqlFileBean) bean2;
                                list.add(sqlFileBean);
                            }
                        }
                        fileListAdapter.getData();
                        // 列表中含文件夹时，位置需换算为仅含文件的列表中的位置
                        PhotoShowDialog dialog = new PhotoShowDialog(this, list, list.indexOf(bean));
                        dialog.setFileListener(new PhotoShowDialog.FileListener() {
                            @Override
                            public void download(SqlFileBean fileBean) {

                                // If the displayed file is not yet on the download list, it is queued
                                // for download and saved to the album. Otherwise the downloaded
                                // copy is saved to the album at once.
                                PNUtils.cacheThread(() -> {
                                    if (!FileDataUtils.isOnDownLoadlist(fileBean)) {
                                        DownOrUploadTask task = new DownOrUploadTask(fileBean);
                                        task.isSaveAblum = true;
                                        TaskManager.getInstance().addDownloadTask(task);
                                        //跟新小红点
                                        postData("NumberRefersh", "NumberRefersh");
                                        // The queued case reports through the handler so the toast
                                        // is shown on the main thread.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showShortToast(SearchFilesActivity.this, "已添加至传输列表");
                                            }
                                        });
                                        return;
                                    } else {
                                        FileUtils.saveAblum(FileUtils.getDownLoadName(fileBean));
                                        ToastUtils.showToast("已保存到相册");
                                    }
                                });
                            }

                            @Override
                            public void detail() {
                            }

                            @Override
                            public void delete(int position1, SqlFileBean bean, List<SqlFileBean> sqlFileBeans) {
                                // delete asks for confirmation first and runs the shared del path
                                // only on sure, while delete1 runs del with no popup.
                                DeletePop deletePop = new DeletePop(SearchFilesActivity.this);
                                deletePop.setTitle("是否确认删除文件");
                                deletePop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                                    @Override
                                    public void cancle() {
                                        deletePop.cancel();
                                    }

                                    @Override
                                    public void sure() {
                                        cancle();
                                        del( dialog,position1, bean, sqlFileBeans);
                                    }
                                });
                                deletePop.showAtLocation(Gravity.BOTTOM, -1, -1);
                            }

                            @Override
                            public void delete1(int position, SqlFileBean bean, List<SqlFileBean> sqlFileBeans) {
                                del( dialog,position,bean,sqlFileBeans);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Deletes the file at position in the dialog's list by adding it to checks and running
     * delete(), then waits for a delete_file event to move the dialog. The observer removes itself
     * on its first event, so each call handles at most one reply.
     */
    public void del(PhotoShowDialog photoShowDialog,int position,SqlFileBean bean,List<SqlFileBean>sqlFileBeans){
        checks.add(sqlFileBeans.get(position));
        // 删除
        delete();
        isPhotoDelete = true;
        LiveData<RequestBean> deleteEvent = registerSubscriber("delete_file", RequestBean.class);
        deleteEvent.observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean bean) {
                deleteEvent.removeObserver(this);
                // There is a later item when size-1 >= position+1. With 5 files and position 2 (4
                // >= 3) the file is removed and index 2 now shows the next file; with 3 files and
                // position 2 the second branch removes it and steps back to index 1; a list of one
                // closes the dialog.
                if ((sqlFileBeans.size() - 1) >= (position + 1)) {
                    sqlFileBeans.remove(position);
                    photoShowDialog.mPosition = position;
                    photoShowDialog.setCurrent();
                    isPhotoDelete = false;
                } else if ((position == (sqlFileBeans.size() - 1)) && sqlFileBeans.size() > 1) {
                    sqlFileBeans.remove(position);
                    photoShowDialog.mPosition = position - 1;
                    photoShowDialog.setCurrent();
                    isPhotoDelete = false;
                } else if (sqlFileBeans.size() == 1) {
                    photoShowDialog.cancel();
                    isPhotoDelete = false;
                }
            }
        });
    }

    /**
     * Dispatches by view id. Select all and the popups act on checks, and cancel leaves selection
     * mode.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.delText) {
            // Setting empty text fires afterTextChanged, whose search() clears the list and hides
            // the count.
            edText.setText(null);
            edText.setSelection(0);
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.img_search) {
            search();
        } else if (id == R.id.cancel) {//取消多选
            refershUi();
        } else if (id == R.id.selct_all) {//全部选择
            // Select all toggles by count. With fewer checked than listed, every row is checked
            // and added; with equal counts, every row is unchecked. Example: 2 of 5 checked
            // selects all 5, and 5 of 5 clears them.
            if (checks.size() < sqlFileBeans.size()) {//全选
                checks.clear();
                for (Object o : sqlFileBeans) {
                    if (o instanceof SqlDirBean) {
                        SqlDirBean bean = (SqlDirBean) o;
                        bean.isCheck = true;
                    }
                    if (o instanceof SqlFileBean) {
                        SqlFileBean bean = (SqlFileBean) o;
                        bean.isCheck = true;
                    }
                    // addCheck publishes through checks_ob, whose observer updates the labels and
                    // enables the bottom bar.
                    addCheck(o);
                }
                fileListAdapter.notifyDataSetChanged();
                selctAll.setText("全不选");
            } else if (checks.size() == sqlFileBeans.size()) {//全不选
                // This branch clears checks without posting to checks_ob, so it resets the labels
                // and greys the bottom bar itself, and selection mode stays on.
                checks.clear();
                setAllCheckSelected(false);
                choice.setText("请选择文件");
                selctAll.setText("全选");
                setFileButtomClickAble(false);
                fileListAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.download) {//下载多选
            CancelSelectPopWindow window = new CancelSelectPopWindow(this);
            window.setListener(position -> {
                window.dismiss();
                //是否保存到系统相册
                downloadFile(position == 1);
            });
            window.showAtLocation(lrFileCaozuo, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.share) {//分享多选
        } else if (id == R.id.del) {
            // Deletion starts only after the user confirms in this popup.
            DeletePop deletePop = new DeletePop(this);
            deletePop.setTitle("是否确认删除文件");
            deletePop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                @Override
                public void cancle() {
                    deletePop.cancel();
                }

                @Override
                public void sure() {
                    delete();
                    cancle();
                }
            });
            deletePop.showAtLocation(Gravity.BOTTOM, -1, -1);
        } else if (id == R.id.more) {//更多图标
            // The flag is true only when exactly one item is checked; rename and detail below read
            // only checks.get(0).
            fileMorePop = new FileMorePop(this, checks.size() == 1 ? true : false);
            fileMorePop.setOnFileMoreListener(new FileMorePop.onFileMoreListener() {
                // 移动
                @Override
                public void move() {
                    // Move and copy hand the whole checks list to the picker under request code
                    // 100, with type 2 for move and type 3 for copy; onActivityResult handles a
                    // 200 reply.
                    android.content.Intent intent = new android.content.Intent(SearchFilesActivity.this, NewFileOrDirSelectActivity.class);
                    intent.putExtra("files", (Serializable) checks);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 100);
                }

                // 复制
                @Override
                public void copy() {
                    android.content.Intent intent = new android.content.Intent(SearchFilesActivity.this, NewFileOrDirSelectActivity.class);
                    intent.putExtra("files", (Serializable) checks);
                    intent.putExtra("type", 3);
                    intent.putExtra("isSearch", true);
                    startActivityForResult(intent, 100);
                }

                // 重命名
                @Override
                public void rename() {
                    // Rename fills the popup with the first checked item's name, or an empty name
                    // if it is neither bean type.
                    fileMorePop.cancel();
                    String name = "";
                    if (checks.get(0) instanceof SqlFileBean) {
                        name = ((SqlFileBean) checks.get(0)).getName();
                    }
                    if (checks.get(0) instanceof SqlDirBean) {
                        name = ((SqlDirBean) checks.get(0)).getName();
                    }
                    renamePop = new NewFilePop(SearchFilesActivity.this, "重命名", name);
                    renamePop.setNewFilePopListener(new NewFilePop.NewFilePopListener() {
                        @Override
                        public void sure(String name) {
                            // The progress bar stays up until the screen finishes or the rename
                            // fails.
                            showProgressBar();
                            if (checks.get(0) instanceof SqlFileBean) {
                                SqlFileBean sqlFileBean = (SqlFileBean) checks.get(0);
                                // On code 0 the file list is reloaded first, and only when that
                                // reply arrives is success posted on LiveBus and the screen
                                // closed; a failure hides the progress bar and shows the server
                                // message.
                                mViewModel.renameFile1(sqlFileBean, name, (data, code, message, extra) -> {
                                    if (code == 0) {
                                        mViewModel.getFileList1((dirBean, code1, message2, extra2) -> {
                                            LiveBus.postData("success", null);
                                            finish();
                                        });
                                    } else {
                                        hideProgressBar();
                                        ToastUtils.showShortToast(PboxApplication.instance(), message);
                                    }
                                });
                            }
                            if (checks.get(0) instanceof SqlDirBean) {
                                SqlDirBean sqlDirBean = (SqlDirBean) checks.get(0);
                                mViewModel.renameDir1(sqlDirBean, name, (data, code, message, extra) -> {
                                    if (code == 0) {
                                        mViewModel.getFileList1((dirBean, code1, message2, extra2) -> {
                                            LiveBus.postData("success", null);
                                            finish();
                                        });
                                    } else {
                                        hideProgressBar();
                                        ToastUtils.showShortToast(PboxApplication.instance(), message);
                                    }
                                });
                            }
                        }
                    });
                    renamePop.showAtLocation(Gravity.CENTER, -1, -1);
                    // The keyboard is requested 200 ms after showAtLocation has put the popup up.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            renamePop.showKeyboard();
                        }
                    },200);
                }

                // 文件详情
                @Override
                public void detail() {
                    fileMorePop.cancel();
                    android.content.Intent intent = new android.content.Intent(SearchFilesActivity.this, NewFileOrDirDetailActivity.class);
                    // Only the first checked item is shown, and selection mode ends at once while
                    // the detail screen opens.
                    intent.putExtra("file", (Serializable) checks.get(0));
                    startActivity(intent);
                    refershUi();
                }
            });
            fileMorePop.showAtLocation(Gravity.BOTTOM, -1, -1);
        }

    }

    // 页面观察者
    @Override
    protected void dataObserver() {
        // 文件夹列表返回
        registerSubscriber("get_all_dir_list", RequestBean.class).observe(this, new Observer<RequestBean>() {
            // Every bus event below treats code 30200 as success. A get_all_dir_list success asks
            // the view model for the file list and hides the progress bar.
            @Override
            public void onChanged(RequestBean requestBean) {
                if (requestBean.getCode() == 30200) {
                    // 获取主页面的所有文件列表
                    mViewModel.getFileList();
                    hideProgressBar();
                }
            }
        });
        // A get_all_file_list success closes the search screen.
        registerSubscriber("get_all_file_list", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                if (requestBean.getCode() == 30200) {
                    finish();
                }
            }
        });
        // 创建文件夹返回
        registerSubscriber("create_dir", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                // A created folder closes the new-folder popup and runs the search again so the
                // folder can appear; code 30405 reports a duplicate name instead.
                if (requestBean.getCode() == 30200) {
                    if (newFilePop != null) {
                        newFilePop.cancel();
                    }
                    search();
                }

                if (requestBean.getCode() == 30405) {
                    hideProgressBar();
                    ToastUtils.showToast("文件名重复");
                }
            }
        });
        // 移动文件夹返回
        registerSubscriber("move_dir", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                if (requestBean.getCode() == 30200) {
                    if (fileMorePop != null) {
                        fileMorePop.cancel();
                    }
                    ToastUtils.showShortToast(SearchFilesActivity.this, "移动成功");
                }
            }
        });
        // 文件移动返回
        registerSubscriber("move_file", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                if (requestBean != null) {
                    if (requestBean.getCode() == 30200) {
                        if (fileMorePop != null) {
                            fileMorePop.cancel();
                        }
                        ToastUtils.showShortToast(SearchFilesActivity.this, "移动成功");
                    }
                }
            }
        });
        // 文件复制返回
        registerSubscriber("copy_file", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                // A successful file or folder copy closes the screen after the toast.
                if (requestBean != null && requestBean.getCode() == 30200) {
                    if (fileMorePop != null) {
                        fileMorePop.cancel();
                    }
                    ToastUtils.showShortToast(SearchFilesActivity.this, "复制成功");
                    finish();
                }
            }
        });
        // 文件夹复制返回
        registerSubscriber("copy_dir", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                if (requestBean.getCode() == 30200) {
                    ToastUtils.showShortToast(SearchFilesActivity.this, "复制成功");
                    finish();
                }
            }
        });
        // 重命名文件夹返回
        registerSubscriber("rename_dir", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                // Successful folder and file renames also close the screen.
                if (requestBean.getCode() == 30200) {
                    finish();
                }
            }
        });
        // 重命名文件返回
        registerSubscriber("rename_single_file", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                if (requestBean.getCode() == 30200) {
                    finish();
                }
            }
        });
        // Keeps the selection bar in step with checks. A non-empty list enables the bottom
        // buttons, the select-all label switches between 全选 and 全不选 by comparing counts, and an
        // empty list leaves selection mode through refershUi.
        checks_ob.observe(this, new Observer<List>() {
            @Override
            public void onChanged(List list) {
                if (list.size() > 0) {
                    setFileButtomClickAble(true);
                }
                if (list.size() < sqlFileBeans.size()) {//全选
                    selctAll.setText("全选");
                } else if (list.size() == sqlFileBeans.size()) {//全不选
                    selctAll.setText("全不选");
                }
                choice.setText("已选择" + list.size() + "项");
                if (list.size() == 0) {
                    refershUi();
                }
            }
        });
    }

    /**
     * Reads the input and starts a pattern query. Results are applied on the UI thread only if the
     * input has not changed since; the null checks return early if the views are not bound yet.
     */
    private void search() {
        if (tvCount == null) {
            return;
        }
        tvCount.setVisibility(View.VISIBLE);
        if (edText == null) {
            return;
        }
        pattern = edText.getText().toString();
        // Empty input skips the query and clears the list and count at once; pattern becomes empty
        // too, so a query still running is dropped when it returns.
        if (TextUtils.isEmpty(pattern)) {
            sqlFileBeans.clear();
            tvCount.setText("共查询到0个文件");
            tvCount.setVisibility(View.GONE);
            if (fileListAdapter != null) {
                fileListAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Each % gets a / in front of it, so 50% becomes 50/% before it is passed as the query
        // pattern.
        if (pattern.indexOf("%") >= 0) {
            pattern = pattern.replace("%", "/%");
        }

        // The query runs on the single worker thread. The list, the count text and the adapter
        // are updated on the UI thread.
        final String query = pattern;
        PNUtils.singleThread(() -> {
            List result = FileDataUtils.searchFilesByPattern(query, curentDir);
            runOnUiThread(() -> {
                // Stale results are dropped: typing ab then abc starts two queries, and if the ab
                // result reaches the UI thread after pattern became abc, it is ignored.
                if (!query.equals(pattern)) {
                    return;
                }
                // The same result object goes to sqlFileBeans and to the adapter, because the tap
                // handler looks up rows in sqlFileBeans by adapter position.
                sqlFileBeans = result;
                tvCount.setText("共查询到" + sqlFileBeans.size() + "个文件");
                fileListAdapter.setNewData(sqlFileBeans);
            });
        });
    }

    /**
     * Created in initViews; search() checks it for null in its empty-text path.
     */
    FileListAdapter fileListAdapter;

    /**
     * Leaves selection mode: restores the search bar with the cursor at the end of the text, hides
     * both selection bars, clears checks and every bean's flag, and rebinds the rows. It changes
     * checks without posting to checks_ob, so the checks_ob observer does not run for it.
     */
    final void refershUi() {
        selctAll.setText("全选");
        choice.setText("请选择文件");
        lr.setVisibility(View.VISIBLE);
        edText.requestFocus();
        edText.setSelection(TextUtils.isEmpty(edText.getText().toString()) ? 0 : edText.getText().toString().length());
        rlSelect.setVisibility(View.GONE);
        lrFileCaozuo.setVisibility(View.GONE);
        checks.clear();
        setAllCheckSelected(false);
        islongClick = false;
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Binds both bean types into item_file rows. A file row shows name, date, size and an icon or
     * thumbnail; a folder row hides the file details and shows the folder icon.
     */
    class FileListAdapter extends BaseQuickAdapter<Serializable, BaseViewHolder> {


        public FileListAdapter(@Nullable List<Serializable> data) {
            super(R.layout.item_file, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Serializable item) {
            ImageView img = (ImageView) helper.getView(R.id.img);
            CheckBox checkbox = helper.getView(R.id.checkbox);
            // The listener is cleared before the recycled checkbox is set from the bean, so
            // restoring its state does not fire addCheck or removeCheck for the new item.
            checkbox.setOnCheckedChangeListener(null);
            if (islongClick) {
                checkbox.setButtonDrawable(R.drawable.cb_file_selected_big);
            } else {
                checkbox.setButtonDrawable(R.drawable.cb_file_selected);
                checkbox.setChecked(false);
            }
            // When update fires, this row's checkbox switches to the drawable for the current
            // mode.
            update.observe(SearchFilesActivity.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (islongClick) {
                        checkbox.setButtonDrawable(R.drawable.cb_file_selected_big);
                    } else {
                        checkbox.setButtonDrawable(R.drawable.cb_file_selected);
                    }
                }
            });

            boolean isSqlFileBean = item instanceof SqlFileBean;
            if (isSqlFileBean) {
                SqlFileBean fileBean = (SqlFileBean) item;
                // A row's checked state comes from the bean's isCheck flag, so it survives
                // scrolling and rebinding.
                checkbox.setChecked(fileBean.isCheck);
                fileBean.setReply(NumUtils.getReply());
            }
            boolean isSqlDirBean = item instanceof SqlDirBean;
            if (isSqlDirBean) {
                SqlDirBean sqlDirBean = (SqlDirBean) item;
                if (sqlDirBean.getName().equals("1")) {
                    Logger.d("check:" + sqlDirBean.isCheck);
                }
                checkbox.setChecked(sqlDirBean.isCheck);
            }
            // A user toggle keeps checks and the bean's isCheck flag in step, and the contains
            // checks stop duplicate entries. The first toggle outside selection mode also turns
            // selection mode on.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!checks.contains(item)) {
                            addCheck(item);
                        }
                    } else {
                        if (checks.contains(item)) {
                            removeCheck(item);
                        }
                    }
                    if (item instanceof SqlDirBean) {
                        SqlDirBean sqlDirBean = (SqlDirBean) item;
                        sqlDirBean.isCheck = isChecked;
                        if (sqlDirBean.getName().equals("1")) {
                            Logger.d("check set:" + sqlDirBean.isCheck);
                        }
                    }
                    if (item instanceof SqlFileBean) {
                        SqlFileBean fileBean = (SqlFileBean) item;
                        fileBean.isCheck = isChecked;
                    }
                    // Entering selection mode hides the keyboard and the search bar, shows the
                    // select bar and the action bar, and posts update so rows already bound switch
                    // to the large drawable.
                    if (!islongClick) {//长按，多选
                        hideInput();
                        lr.setVisibility(View.GONE);
                        islongClick = true;
                        //更换底部按钮栏
                        lrFileCaozuo.setVisibility(View.VISIBLE);
                        rlSelect.setVisibility(View.VISIBLE);
                        update.postValue(true);
                    }
                }
            });
            if (isSqlFileBean) {
                SqlFileBean fileBean = (SqlFileBean) item;
                img.setImageResource(R.mipmap.file_ico);
                helper.setVisible(R.id.lr_file, true);
                helper.setText(R.id.tv_name, fileBean.getName());
                helper.setText(R.id.tv_date, fileBean.getUpdate_time());
                helper.setText(R.id.tv_size, NumUtils.getNetFileSizeDescription(fileBean.getSize()));
                // doc and music files get an icon chosen by file name suffix; other files show a
                // placeholder and then the thumbnail from getSmallImg, with the bean's fd stored
                // as the view tag first.
                if (fileBean.getFile_type().equals("doc") || fileBean.getFile_type().equals("music")) {
                    FileDataUtils.setFileImgByFileType(img, FileUtils.getSuffixByName(fileBean.name));//按文件类型设置图标
                } else {
                    img.setTag(R.id.tag_first, fileBean.fd + "");
                    img.setImageResource(R.mipmap.zanwutupian);
                    FileUtils.getSmallImg(SearchFilesActivity.this, fileBean, img);
                }
            }
            if (isSqlDirBean) {
                helper.setGone(R.id.lr_file, false);
                SqlDirBean dirBean = (SqlDirBean) item;
                img.setImageResource(R.mipmap.wenjianjia_ico);
                helper.setText(R.id.tv_name, dirBean.getName());
            }
        }
    }

    /**
     * Adds an item once and republishes checks. On the first call checks_ob has no value, so
     * setValue stores checks synchronously; later changes go through postValue, which delivers on
     * the main thread after this call returns.
     */
    public void addCheck(Object item) {
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }
        if (!checks.contains(item)) {
            checks.add(item);
            checks_ob.postValue(checks);
        }
    }

    /**
     * Counterpart of addCheck for removal; removing an item that is not in checks changes nothing
     * and publishes nothing.
     */
    public void removeCheck(Object item) {
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }
        if (checks.contains(item)) {
            checks.remove(item);
            checks_ob.postValue(checks);
        }
    }

    /**
     * Sets only the isCheck flag of every listed bean; callers clear checks and refresh the
     * adapter themselves.
     */
    public void setAllCheckSelected(boolean e) {
        for (Object o : sqlFileBeans) {
            if (o instanceof SqlDirBean) {
                SqlDirBean bean = (SqlDirBean) o;
                bean.isCheck = e;
            }
            if (o instanceof SqlFileBean) {
                SqlFileBean bean = (SqlFileBean) o;
                bean.isCheck = e;
            }
        }
    }

    /**
     * 底部按钮置灰
     */
    public void setFileButtomClickAble(boolean able) {
        // able true gives the blue bar with white labels and the active icons; false gives a white
        // bar, grey labels, the default icons and buttons that cannot be clicked. Each icon's
        // bounds use its minimum width for both sides, so it is drawn square.
        lrFileCaozuo.setBackgroundColor(Color.parseColor(able ? "#23B9FF" : "#FFFFFF"));
        //下载
        download.setClickable(able);
        Drawable top = getResources().getDrawable(able ? R.mipmap.download_ico : R.mipmap.download_ico_default);
        top.setBounds(0, 0, top.getMinimumWidth(),
                top.getMinimumWidth());
        download.setCompoundDrawables(null, top, null, null);
        download.setTextColor(Color.parseColor(able ? "#ffffff" : "#8BAEBF"));
        //分享
        Drawable top1 = getResources().getDrawable(able ? R.mipmap.share_ico : R.mipmap.share_ico_default);
        top1.setBounds(0, 0, top1.getMinimumWidth(),
                top1.getMinimumWidth());
        share.setCompoundDrawables(null, top1, null, null);
        share.setClickable(able);
        share.setTextColor(Color.parseColor(able ? "#ffffff" : "#8BAEBF"));

        //删除
        Drawable top2 = getResources().getDrawable(able ? R.mipmap.del_ico : R.mipmap.del_default);
        top2.setBounds(0, 0, top2.getMinimumWidth(),
                top2.getMinimumWidth());
        del.setCompoundDrawables(null, top2, null, null);
        del.setClickable(able);
        del.setTextColor(Color.parseColor(able ? "#ffffff" : "#8BAEBF"));

        //更多
        Drawable top3 = getResources().getDrawable(able ? R.mipmap.more_ico : R.mipmap.more_ico_default);
        top3.setBounds(0, 0, top3.getMinimumWidth(),
                top3.getMinimumWidth());
        more.setCompoundDrawables(null, top3, null, null);
        more.setClickable(able);
        more.setTextColor(Color.parseColor(able ? "#ffffff" : "#8BAEBF"));
    }

    /**
     * On the single worker thread, queues a download task for each checked file and for each file
     * under each checked folder, then starts the task manager. The toast and the reset of
     * selection mode go through the handler to the main thread.
     */
    private void downloadFile(boolean import2Abulm) {
        PNUtils.singleThread(new Runnable() {
            @Override
            public void run() {
                if (checks.size() == 0) {
                    ToastUtils.showShortToast(SearchFilesActivity.this, "请选择文件");
                    return;
                }
                for (Object o : checks) {
                    if (o instanceof SqlFileBean) {
                        SqlFileBean bean = (SqlFileBean) o;
                        // A file is skipped when the cache holds its md5 name plus .jpg with a
                        // length equal to the bean's size; a 2048-byte bean whose cached file is
                        // also 2048 bytes gets no task, while a 1000-byte partial copy is
                        // downloaded again.
                        File f = new File(Constant.USER_EXT_CACHE_DIR + File.separator + bean.getMd5() + ".jpg");
                        if (f.exists() && f.length() == bean.size) {
                            continue;
                        }
                        DownOrUploadTask task = new DownOrUploadTask(bean);
                        task.isSaveAblum = import2Abulm;
                        TaskManager.getInstance().addDownloadTask(task);
                    }
                    if (o instanceof SqlDirBean) {
                        SqlDirBean dirBean = (SqlDirBean) o;
                        // A selected folder is expanded into every file in it or below it. For
                        // example, folder "/a" is queried as "/a" and "/a/%".
                        List<SqlFileBean> data = FileDataUtils.getFilesContainDir(FileUtils.getDir(dirBean));
                        data.addAll(FileDataUtils.getFilesContainDir(FileUtils.getDir(dirBean) + "/%"));
                        if (data != null) {
                            for (SqlFileBean bean : data) {
                                File f = new File(Constant.USER_EXT_CACHE_DIR + File.separator + bean.getMd5() + ".jpg");
                                if (f.exists() && f.length() == bean.size) {
                                    continue;
                                }
                                DownOrUploadTask task = new DownOrUploadTask(bean);
                                task.isSaveAblum = import2Abulm;
                                TaskManager.getInstance().addDownloadTask(task);
                            }
                        }
                    }
                }
                // The loop only queues tasks; the task thread is started once, after all of them
                // have been added.
                TaskManager.getInstance().startTheard();
                //跟新小红点
                postData("NumberRefersh", "NumberRefersh");
                Logger.d("选中集合大小：" + checks.size() + "data:" + checks);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(SearchFilesActivity.this, "已添加至传输列表");
                        refershUi();
                    }
                });
            }
        });
    }

    /**
     * 删除文件
     * 1.获取文件 ，文件夹集合
     * 2.在子线程中删除文件，文件夹
     * 3.刷新列表
     */
    private void delete() {
        // Shows the progress bar, then on the worker thread splits checks into files and folders
        // for one delFile1 call. On code 0 it reloads the file list, then on the UI thread posts
        // success, leaves selection mode and runs the search again so deleted items drop out;
        // other codes show the server message.
        showProgressBar();
        PNUtils.singleThread(() -> {
            List<SqlFileBean> list1 = new ArrayList<SqlFileBean>();
            List<SqlDirBean> list2 = new ArrayList<SqlDirBean>();
            for (Object o : checks) {
                if (o instanceof SqlFileBean) {
                    SqlFileBean bean = (SqlFileBean) o;
                    list1.add(bean);
                }
                if (o instanceof SqlDirBean) {
                    SqlDirBean bean1 = (SqlDirBean) o;
                    list2.add(bean1);
                }
            }
            mViewModel.delFile1(list1, list2, (data, code, message, extra) -> {
                hideProgressBar();
                if (code == 0) {
                    ToastUtils.showShortToast(PboxApplication.instance(), "删除成功");
                    mViewModel.getFileList1((dirBean, code1, message2, extra2) -> {
                        runOnUiThread(() -> {
                            LiveBus.postData("success", null);
                            refershUi();
                            search();
                        });

                    });
                } else {
                    ToastUtils.showShortToast(PboxApplication.instance(), message);
                }
            });
        });
    }

    /**
     * A reply with result code 200 to request 100, sent from the move or copy picker, closes the
     * more popup and leaves selection mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {//移动文件返回
            if (fileMorePop != null) {
                fileMorePop.cancel();
            }
            refershUi();
            ToastUtils.showShortToast(this, "移动成功");
        }
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, so the keyboard is hidden
     * only when there is a window token to use.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
