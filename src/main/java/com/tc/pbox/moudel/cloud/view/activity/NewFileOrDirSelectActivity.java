/*
 * Lets the user browse the folders of a chosen storage and pick a destination, then either returns
 * that folder or copies or moves the selected items into it, depending on the type extra. The
 * selection sits in the static files list, which is taken from the intent only when empty, shrunk
 * as each item finishes and cleared in onDestroy. After a storage is picked through
 * SelectStorageActivity, current_dir tracks the folder shown and refershDirs reloads its
 * subfolders off the UI thread. A copy or move runs on one worker thread: loose files first, then
 * each selected folder's files followed by the folder itself. Each step blocks on a CountDownLatch
 * until the FileSystemServer callback arrives, while the progress dialog counts finished steps.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.cloud.data.AutoBackupFile;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.FileProgressBarDialog;
import com.tc.pbox.view.dialog.NewFilePop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.linphone.core.connection.utils.PNUtils;

public class NewFileOrDirSelectActivity extends AbsLifecycleActivity<FileModel> {
    /**
     * Items chosen for the copy or move, shared by all instances because it is static. It may hold
     * SqlDirBean and SqlFileBean objects; the copy button ignores any other type.
     */
    public static List<Object> files;
    ImageView back;
    TextView title;
    EditText tvDest;
    RecyclerView fileList;
    TextView createFile;
    TextView copy;
    /**
     * Folder currently listed and the target for copy, move and create. Root is "/", and going up
     * strips everything from the last slash.
     */
    String current_dir = "/";
    TextView shangceng;
    FileListAdapter fileListAdapter;
    List<SqlDirBean> datas;
    Handler handler = new Handler();
    /**
     * 2 moves, 4 only returns the chosen folder, and any other value copies; 3 changes only the
     * button text.
     */
    int type = 0;
    NewFilePop newFilePop;
    /**
     * Selected folders, filled on the worker thread when the copy button is pressed. Their file
     * counts go into total, and they are handled after the loose files.
     */
    List<SqlDirBean> alldirBeans;
    /**
     * Source folder of the selection, and the start folder when selectDir is empty. In a folder
     * step, each file's target is its own dir with old_dir replaced by current_dir.
     */
    public String old_dir;
    /**
     * Storage root used to build the displayed path. It starts from FileUtils.selectedCurDiskpath
     * and is replaced by the diskPath returned from the storage picker.
     */
    String currentDiskPath;
    FileProgressBarDialog fileProgressBarDialog;
    /**
     * Progress counters: total is the number of steps expected and count the steps done. They are
     * floats so the percentage keeps fractions until the final int cast, and showFileProDialog
     * resets both.
     */
    float total;
    float count;
    /**
     * Set from the UI thread by the dialog's cancel button and read by the worker thread.
     * copyFiles and moveFiles clear it on entry.
     */
    boolean isCancelCopyOrMove = false;
    boolean isSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_or_dir_select;
    }

    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        tvDest = findViewById(R.id.tv_dest);
        fileList = findViewById(R.id.file_list);
        createFile = findViewById(R.id.create_file);
        copy = findViewById(R.id.copy);
        shangceng = findViewById(R.id.shangceng);
        findViewById(R.id.copy).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.create_file).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The storage picker opens at once with request 200; its answer, handled in
        // onActivityResult, sets the disk and the folder.
        startActivityForResult(new Intent(this, SelectStorageActivity.class), 200);
        currentDiskPath = FileUtils.selectedCurDiskpath;
        old_dir = getIntent().getStringExtra("old_dir");
        // Start folder: selectDir, else old_dir, else "/".
        current_dir = getIntent().getStringExtra("selectDir");
        if (TextUtils.isEmpty(current_dir)) {
            current_dir = old_dir;
        }
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        if (TextUtils.isEmpty(current_dir)) {
            current_dir = "/";
        }
        type = getIntent().getIntExtra("type", 0);
        // The intent's list is taken only when no list is held yet, so a list already placed in
        // the static field is kept.
        if(files==null){
            files = (List<Object>) getIntent().getSerializableExtra("files");
        }
        if (type == 4) {
            copy.setText("确定");
        }
        if (type == 3) {
            copy.setText("复制");
        }
        if (type == 2) {
            copy.setText("移动");
        }
        // A root dir shows the storage name; any other folder shows its path under currentDiskPath
        // in tvDest and its last path part as the title.
        if (FileUtils.isRootDir(current_dir)) {
            tvDest.setText(AutoBackupFile.replace(FileUtils.getNameByStoragePath(current_dir)));
            title.setText(AutoBackupFile.replace(FileUtils.getNameByStoragePath(current_dir)));
            shangceng.setVisibility(View.VISIBLE);
        } else {
            shangceng.setVisibility(View.VISIBLE);
            tvDest.setText(AutoBackupFile.replace("/" + FileUtils.getNamePathByStoragePath(currentDiskPath, current_dir)));
            title.setText(AutoBackupFile.replace(current_dir.substring(current_dir.lastIndexOf("/") + 1)));
        }
        datas = new ArrayList<>();
        fileListAdapter = new FileListAdapter(datas);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileListAdapter.setEmptyView(R.layout.empty_view1, fileList);
        fileList.setAdapter(fileListAdapter);
        // refershDirs loads asynchronously, so datas stays empty until its post runs.
        refershDirs();
        // Descends into the tapped folder by appending its name to current_dir, e.g. "/a" and "b"
        // give "/a/b". The size check returns early when datas is empty.
        fileListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (datas.size() == 0) {
                return;
            }
            SqlDirBean dir = datas.get(position);
            current_dir = current_dir + File.separator + dir.getName();
            shangceng.setVisibility(View.VISIBLE);
            refershDirs();
        });
        copy.setOnClickListener(view -> {
            // Pick-only mode returns the folder with result 300 and touches no file.
            if (type == 4) {
                Intent intent = new Intent();
                intent.putExtra("select_dir", current_dir);
                setResult(300, intent);
                finish();
            } else {
                showFileProDialog();
                // The copy or move runs on a background thread because each step blocks on a latch
                // until the FileSystemServer callback arrives.
                PNUtils.singleThread(() -> {
                    alldirBeans = new ArrayList<>();
                    List<SqlFileBean> files = new ArrayList<>();
                    // Splits the shared selection into folders and loose files by runtime type.
                    // The callbacks shrink that list later.
                    for (Object file : NewFileOrDirSelectActivity.files) {
                        if (file instanceof SqlDirBean) {
                            SqlDirBean sqlDirBean = (SqlDirBean) file;
                            alldirBeans.add(sqlDirBean);
                        }
                        if (file instanceof SqlFileBean) {
                            files.add((SqlFileBean) file);
                        }
                    }
                    // Expected steps are the loose files plus FileUtils.getCountByDirs of the
                    // folders. For example, 3 files and a count of 7 give total 10, and 4 finished
                    // steps then show 40%.
                    total += (files.size() + FileUtils.getCountByDirs(alldirBeans));
                    if (fileProgressBarDialog != null) {
                        fileProgressBarDialog.progressBar.setMax((int) total);
                    }

                    boolean isSuccess = true;
                    // Loose files go straight into current_dir with no parent folder. When there
                    // are none, isSuccess stays true.
                    if (files.size() > 0) {
                        if (type == 2) {
                            isSuccess = moveFiles(files, null);
                        } else {
                            isSuccess = copyFiles(files, null);
                        }
                    }
                    // A cancel flagged during the loose files ends the worker here, before the
                    // folders and before the closing block below.
                    if (isCancelCopyOrMove) {
                        return;
                    }
                    if (isSuccess) {
                        // Each folder is handled as its files followed by the folder itself. The
                        // first false return skips the remaining folders.
                        for (SqlDirBean sqlDirBean : alldirBeans) {
                            if (type == 2) {
                                if (!moveFiles(FileUtils.getFilesByDir(sqlDirBean), sqlDirBean)) {
                                    break;
                                }
                            } else {
                                if (!copyFiles(FileUtils.getFilesByDir(sqlDirBean), sqlDirBean)) {
                                    break;
                                }
                            }
                        }
                    }
                    // Reached on success and on failure alike. Listeners are notified through
                    // LiveBus, result 200 with the chosen folder ("select_dir") is set and the screen
                    // closes.
                    runOnUiThread(() -> {
                        fileProgressBarDialog.dismiss();
                        LiveBus.postData(type == 2 ? "move_file" : "copy_file", null);
                        refershDirs();
                        setResult(200, new Intent().putExtra("select_dir", current_dir));
                        finish();
                    });
                });
            }
        });
        // Goes up one level by cutting at the last slash, e.g. "/a/b" becomes "/a", and "/a"
        // becomes "", which is reset to "/". At a root dir it reopens the storage picker instead.
        shangceng.setOnClickListener(view -> {
            if (!FileUtils.isRootDir(current_dir)) {
                current_dir = current_dir.substring(0, current_dir.lastIndexOf("/"));
                if(TextUtils.isEmpty(current_dir)){
                    current_dir = "/";
                }
                refershDirs();
                if (FileUtils.isRootDir(current_dir)) {
                    shangceng.setVisibility(View.VISIBLE);
                } else {
                    shangceng.setVisibility(View.VISIBLE);
                }
            } else {
                startActivityForResult(new Intent(this, SelectStorageActivity.class), 200);
            }
        });
    }


    @Override
    protected void dataObserver() {

    }


    /**
     * Resets both counters and shows a new centered progress dialog for each operation. Its cancel
     * only sets the flag; the worker sees it at the next file.
     */
    public void showFileProDialog() {
        total = 0;
        count = 0;
        fileProgressBarDialog = new FileProgressBarDialog(this, 0);
        fileProgressBarDialog.setOnClickListener(new FileProgressBarDialog.OnClickListener() {
            @Override
            public void cancel() {
                isCancelCopyOrMove = true;
            }
        });
        if (fileProgressBarDialog.isShowing()) {
            fileProgressBarDialog.dismiss();
        } else {
            fileProgressBarDialog.showAtLocation(Gravity.CENTER, -1, -1);
        }
    }

    /**
     * Copies the given files one at a time and then, when a parent folder is given, the folder
     * itself, returning true only if the last step succeeded. With parentDir null the files land
     * in current_dir. With a parentDir, each target is the file's own dir with every occurrence of
     * old_dir replaced by current_dir: old_dir "/a", current_dir "/b" and dir "/a/x" give "/b/x".
     * The method blocks the calling worker thread on each callback.
     */
    public boolean copyFiles(List<SqlFileBean> sqlFileBeans, SqlDirBean parentDir) {
        // A cancel flagged before this call is cleared here; only a cancel pressed while the loop
        // runs stops it.
        isCancelCopyOrMove = false;
        runOnUiThread(() -> {
            if (fileProgressBarDialog != null) {
                fileProgressBarDialog.tvType.setText("复制中...");
            }
        });
        List<SqlDirBean> parentDirs = new ArrayList<>();
        if (parentDir != null) {
            parentDirs.add(parentDir);
        }
        // failed starts true, so the result stays false unless a callback reports success.
        AtomicBoolean failed = new AtomicBoolean(true);
        if (sqlFileBeans.size() > 0) {
            for (SqlFileBean sqlFileBean : sqlFileBeans) {
                // Each file is sent as a one-item list, so each gets its own callback and its own
                // progress step.
                List<SqlFileBean> ss = new ArrayList<>();
                ss.add(sqlFileBean);
                // Released exactly once per file, either by the callback or by the cancel branch,
                // so the await below can return.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                Log.e("move", sqlFileBean.getName() + ":start");
                runOnUiThread(() -> {
                    if (fileProgressBarDialog != null) {
                        fileProgressBarDialog.title.setText("正在复制" + sqlFileBean.getName() + "文件");
                    }
                });
                String newDir = current_dir;
                if (parentDir != null) {
                    newDir = sqlFileBean.getDir().replace(old_dir, current_dir);
                }
                if (!isCancelCopyOrMove) {
                    FileSystemServer.copyFileAndDir(null, ss, newDir, (taskId, code, message, taskData) -> {
                        if (code == 0) {
                            Log.e("move", sqlFileBean.getName() + ":ok");
                            failed.set(false);
                        } else {
                            failed.set(true);
                            ToastUtils.showShortToast(this, message);
                            Log.e("move", sqlFileBean.getName() + ":fail");
                        }
                        // Each finished file is dropped from the shared selection whatever the
                        // outcome.
                        removeFromFiles(sqlFileBean);
                        countDownLatch.countDown();
                    });
                } else {
                    // A cancel counts as a failure, so the method returns false right after the
                    // await.
                    failed.set(true);
                    countDownLatch.countDown();
                }
                try {
                    // Neither the file wait here nor the folder step below has a timeout.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The first failed file ends the copy; the later files and the folder step are
                // skipped.
                if (failed.get()) {
                    return false;
                }
                // count is read only when the posted runnable runs on the UI thread, so the dialog
                // shows its value at that moment.
                count = count + 1;
                runOnUiThread(() -> {
                    if (fileProgressBarDialog != null) {
                        fileProgressBarDialog.progressBar.setProgress((int) count);
                        fileProgressBarDialog.tvPro.setText((int) (count * 100 / total) + "%");
                    }
                });
                Log.e("move", sqlFileBean.getName() + ":release");
            }
        }
        // && binds tighter than ||, so the folder step runs when the files succeeded and a parent
        // folder exists, or when the file list was empty.
        if (!failed.get() && parentDirs.size() > 0 || sqlFileBeans.size() == 0) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // Preset to failure until the callback reports success.
            failed.set(true);
            Log.e("moveDir", parentDirs.get(0).getName() + ":start");
            // The whole parent folder is copied into current_dir in one call, after its files.
            FileSystemServer.copyFileAndDir(parentDirs, null, current_dir, (taskId, code, message, taskData) -> {
                hideProgressBar();
                if (code == 0) {
                    Log.e("moveDir", parentDirs.get(0).getName() + ":OK");
                    failed.set(false);
                } else {
                    failed.set(true);
                    ToastUtils.showShortToast(NewFileOrDirSelectActivity.this, message);
                }
                // Finished folders are removed from the shared selection on success and on
                // failure.
                for (SqlDirBean sqlDirBean : parentDirs) {
                    removeFromFiles(sqlDirBean);
                }
                countDownLatch.countDown();
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (failed.get()) {
                return false;
            }

            // The folder counts as one step of total.
            count = count + 1;
            runOnUiThread(() -> {
                if (fileProgressBarDialog != null) {
                    fileProgressBarDialog.progressBar.setProgress((int) count);
                    fileProgressBarDialog.tvPro.setText((int) (count * 100 / total) + "%");
                }
            });
        }
        return !failed.get();
    }

    /**
     * Same flow as copyFiles, but this method moves the items and deletes each moved file's upload
     * record. failed starts false here.
     */
    public boolean moveFiles(List<SqlFileBean> sqlFileBeans, SqlDirBean parentDir) {
        isCancelCopyOrMove = false;
        runOnUiThread(() -> {
            if (fileProgressBarDialog != null) {
                fileProgressBarDialog.tvType.setText("移动中");
            }
        });

        List<SqlDirBean> parentDirs = new ArrayList<>();
        if (parentDir != null) {
            parentDirs.add(parentDir);
        }
        // With failed starting false, an empty file list with no parent folder skips both steps
        // and returns true.
        AtomicBoolean failed = new AtomicBoolean(false);
        if (sqlFileBeans.size() > 0) {
            for (SqlFileBean sqlFileBean : sqlFileBeans) {
                List<SqlFileBean> ss = new ArrayList<>();
                ss.add(sqlFileBean);
                CountDownLatch countDownLatch = new CountDownLatch(1);
                Log.e("move", sqlFileBean.getName() + ":start");
                runOnUiThread(() -> {
                    if (fileProgressBarDialog != null) {
                        fileProgressBarDialog.title.setText("正在移动" + sqlFileBean.getName() + "文件");
                    }
                });
                String newDir = current_dir;
                if (parentDir != null) {
                    newDir = sqlFileBean.getDir().replace(old_dir, current_dir);
                }
                if (!isCancelCopyOrMove) {
                    FileSystemServer.moveFileAndDir(null, ss, newDir, (taskId, code, message, taskData) -> {
                        if (code == 0) {
                            failed.set(false);
                            // The upload record keyed by fd and upload_type is deleted only after
                            // the server reports the move done.
                            DbHelp.getFilesDao().deleteUpload(sqlFileBean.fd, sqlFileBean.upload_type);
                            Log.e("move", sqlFileBean.getName() + ":ok");
                        } else {
                            failed.set(true);
                            ToastUtils.showShortToast(this, message);
                            Log.e("move", sqlFileBean.getName() + ":fail");
                        }
                        removeFromFiles(sqlFileBean);
                        countDownLatch.countDown();
                    });
                } else {
                    failed.set(true);
                    countDownLatch.countDown();
                }

                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (failed.get()) {
                    return false;
                }
                count = count + 1;
                runOnUiThread(() -> {
                    if (fileProgressBarDialog != null) {
                        fileProgressBarDialog.progressBar.setProgress((int) count);
                        fileProgressBarDialog.tvPro.setText((int) (count * 100 / total) + "%");
                    }
                });
                Log.e("move", sqlFileBean.getName() + ":release");
            }
        }
        // Unlike copyFiles, the folder step here runs only when a parent folder is given.
        if (!failed.get() && parentDirs.size() > 0) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            failed.set(true);
            Log.e("moveDir", parentDirs.get(0).getName() + ":start");
            runOnUiThread(() -> {
                if (fileProgressBarDialog != null) {
                    fileProgressBarDialog.title.setText("正在移动" + parentDirs.get(0).getName() + "文件夹");
                }
            });
            Log.e("moveDir", "3333333");
            FileSystemServer.moveFileAndDir(parentDirs, null, current_dir, (taskId, code, message, taskData) -> {
                hideProgressBar();
                if (code == 0) {
                    failed.set(false);
                    Log.e("moveDir", parentDirs.get(0).getName() + ":OK");
                } else {
                    failed.set(true);
                    ToastUtils.showShortToast(NewFileOrDirSelectActivity.this, message);
                }
                for (SqlDirBean sqlDirBean : parentDirs) {
                    removeFromFiles(sqlDirBean);
                }
                countDownLatch.countDown();
            });
            try {
                // Waits at most six seconds. If the callback has not run by then, failed is still
                // true from the preset above and the method returns false.
                countDownLatch.await(6, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (failed.get()) {
                return false;
            }

            count = count + 1;
            runOnUiThread(() -> {
                if (fileProgressBarDialog != null) {
                    fileProgressBarDialog.progressBar.setProgress((int) count);
                    fileProgressBarDialog.tvPro.setText((int) (count * 100 / total) + "%");
                }
            });
        }
        return !failed.get();
    }

    /**
     * Removes from the given list, in place, the first folder that lies in a root dir and has the
     * fixed name checked below, so that folder is never offered as a target.
     */
    public void removeAutoPreDir(List<SqlDirBean> files) {
        SqlDirBean removeDir = null;
        for (SqlDirBean sqlDirBean : files) {
            if (FileUtils.isRootDir(sqlDirBean.getDir()) && sqlDirBean.getName().equals("#lorvelix@20190731#")) {
                removeDir = sqlDirBean;
                break;
            }
        }
        if (removeDir != null) {
            files.remove(removeDir);
        }
    }

    /**
     * Reloads the subfolders of current_dir on a cached thread. The swap of datas and the header
     * texts is then posted to the main-thread handler. hideProgressBar runs first, on the calling
     * thread.
     */
    public void refershDirs() {
        hideProgressBar();
        PNUtils.cacheThread(() -> {
            // The folders are loaded on the worker thread. datas and the adapter are updated only
            // in the post below.
            List<SqlDirBean> dirs = new ArrayList<>(FileDataUtils.getDirsByDir1(current_dir, 1));
            removeAutoPreDir(dirs);
            handler.post(() -> {
                datas.clear();
                datas.addAll(dirs);
                // When tvDest is null, the header and adapter refresh are skipped, but datas is
                // still replaced.
                if (tvDest != null) {
                    if (FileUtils.isRootDir(current_dir)) {
                        tvDest.setText(AutoBackupFile.replace("/" + FileUtils.getNameByStoragePath(current_dir)));
                        title.setText(AutoBackupFile.replace(FileUtils.getNameByStoragePath(current_dir)));
                    } else {
                        tvDest.setText(AutoBackupFile.replace("/" + FileUtils.getNamePathByStoragePath(currentDiskPath, current_dir)));
                        title.setText(AutoBackupFile.replace(current_dir.substring(current_dir.lastIndexOf("/") + 1)));
                    }
                    fileListAdapter.notifyDataSetChanged();
                }
            });
        });
    }

    /**
     * Exact, case-sensitive match against the folders in datas, that is, only those listed in the
     * current folder.
     */
    public boolean checkDirNameRepeat(String dirName) {
        boolean isRepeat = false;
        for (Object file : datas) {
            if (file instanceof SqlDirBean) {
                SqlDirBean sqlDirBean = (SqlDirBean) file;
                if (sqlDirBean.getName().equals(dirName)) {
                    isRepeat = true;
                    break;
                }
            }
        }
        return isRepeat;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Back returns result 300 with back=true and the current folder, without copying or moving
        // anything.
        if (id == R.id.back) {
            Intent intent = new Intent();
            intent.putExtra("back", true);
            intent.putExtra("select_dir", current_dir);
            setResult(300, intent);
            finish();
        } else if (id == R.id.create_file) {
            // Picks the first free default name: the base name, then the base name with (1), (2)
            // and so on. If the base name and (1) are already listed, the popup starts with (2).
            int index = 0;
            String dirName = "新建文件夹";
            while (checkDirNameRepeat(dirName)) {
                index = index + 1;
                dirName = "新建文件夹(" + index + ")";
            }
            newFilePop = new NewFilePop(NewFileOrDirSelectActivity.this);
            newFilePop.setNewFilePopListener(dirName1 -> {
                showProgressBar();
                // The name from the popup, which the user may have edited, is created in
                // current_dir. On success the popup closes and the list reloads on the UI thread;
                // on failure the server message is shown and the popup stays open.
                FileSystemServer.createDir(dirName1, current_dir, 0, (taskId, code, message, taskData) -> {
                    hideProgressBar();
                    if (code == 0) {
                        runOnUiThread(() -> {
                            if (newFilePop != null) {
                                newFilePop.cancel();
                            }
                            refershDirs();
                        });
                    } else {
                        ToastUtils.showShortToast(NewFileOrDirSelectActivity.this, message);
                    }
                });
            });
            newFilePop.showAtLocation(Gravity.CENTER, -1, -1);
            newFilePop.setEdName(dirName);
            // The keyboard request is delayed 200 ms so it comes after the popup is shown.
            handler.postDelayed(() -> {
                newFilePop.showKeyboard();
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so the next screen takes it from its own intent again.
        files = null;
    }

    /**
     * Reads the static list once into a local, so a null set by onDestroy in between cannot pass
     * the check. After destroy, callbacks remove nothing.
     */
    private static void removeFromFiles(Object item) {
        List<Object> current = files;
        if (current != null) {
            current.remove(item);
        }
    }

    /**
     * Back goes up one folder like the up button, or reopens the storage picker at a root dir.
     * Every path returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!FileUtils.isRootDir(current_dir)) {
                current_dir = current_dir.substring(0, current_dir.lastIndexOf("/"));
                if(TextUtils.isEmpty(current_dir)){
                    current_dir = "/";
                }
                refershDirs();
                return false;
            } else {
                startActivityForResult(new Intent(this, SelectStorageActivity.class), 200);
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a RESULT_OK answer to request 200 that carries data. closed=true ends this
        // screen; otherwise the returned diskPath becomes both the shown folder and the disk root.
        if (resultCode == RESULT_OK && requestCode == 200 && data != null) {
            boolean closed = data.getBooleanExtra("closed", false);
            if (!closed) {
                current_dir = data.getStringExtra("diskPath");
                currentDiskPath = data.getStringExtra("diskPath");
                refershDirs();
            } else {
                finish();
            }
        }
    }

    /**
     * Lists each folder by name only; the checkbox and lr_file views are set through setGone with
     * false.
     */
    class FileListAdapter extends BaseQuickAdapter<SqlDirBean, BaseViewHolder> {

        public FileListAdapter(@Nullable List<SqlDirBean> data) {
            super(R.layout.item_file, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SqlDirBean item) {
            helper.setGone(R.id.checkbox, false);
            helper.setGone(R.id.lr_file, false);
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
