/*
 * Shows the family album's photos and videos in a four-column grid with full-width group header
 * rows, and lets the user view, download, rename, delete and inspect them. Data arrives in two
 * stages: refershData asks FileModel for the server file list, then initData reads the grouped
 * list and its header positions from FileDataUtils on a background thread and hands both to
 * AlbumShowRvAdapter on the UI thread. Tapping the edit icon turns on a selection mode in which
 * the adapter's selection drives the bottom action bar through onRbClick, and cancel or a finished
 * action returns to browse mode through refershUi. Tapping an item outside edit mode opens
 * PhotoShowDialog over the list with headers removed. Deletes made there are passed back to the
 * dialog by a "photoDelete1" LiveBus event, and the transfer badge follows TaskManager's queues
 * through "NumberRefersh" events.
 */
package com.tc.pbox.moudel.ablum.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.demon.rxbus.RxBus;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.moudel.ablum.adapter.AlbumItemHeaderDecoration;
import com.tc.pbox.moudel.ablum.adapter.AlbumShowRvAdapter;
import com.tc.pbox.moudel.ablum.adapter.DividerGridItemDecoration;
import com.tc.pbox.moudel.cloud.view.activity.NewFileDownLoadActivity;
import com.tc.pbox.moudel.cloud.view.activity.NewFileOrDirDetailActivity;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NoDoubleClickUtil;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.BadgeHelper;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.pbox.view.dialog.FileProgressBarDialog;
import com.tc.pbox.view.dialog.NewFilePop;
import com.tc.pbox.view.dialog.PhotoShowDialog;
import com.tc.videoplay.utils.CancelSelectPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

/**
 * View fields below are filled in by hand in onCreate and used from the UI thread; the type
 * argument makes mViewModel a FileModel.
 */
public class FamilyAblumActivity extends AbsLifecycleActivity<FileModel> {
    ImageView back;
    ImageView imgAdd;
    RecyclerView mRecyclerView;
    LinearLayout emptyView;
    TextView cancel;
    TextView choice;
    TextView selectAll;
    RelativeLayout rlSelect;
    View line;
    RelativeLayout rlTime;
    TextView download;
    TextView rename;
    TextView del;
    TextView detail;
    LinearLayout lrFileCaozuo;
    LinearLayout flList;
    AlbumShowRvAdapter mAlbumShowRvAdapter;
    FileProgressBarDialog progressBarDialog;
    ImageView imgChuanshu;
    RelativeLayout rlTitle;
    ImageView imgEdit;
    TextView time;
    TextView title;

    /**
     * Indexes into sqlFileBeans at which group header rows sit; initData replaces both lists
     * together, and onItemClick reads headers by these indexes, so the two must come from the same
     * load.
     */
    List<Integer> headPositionList = new ArrayList<>();
    /**
     * Flat list fed to the adapter, holding header rows and real files together in display order.
     */
    List<SqlFileBean> sqlFileBeans = new ArrayList<>();
    /**
     * True while selection mode is on; onItemClick ignores taps while it is set.
     */
    boolean isEdit = false;
    private NewFilePop renamePop;
    /**
     * Built while the activity is constructed, so delayed posts such as the keyboard request run
     * on that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Set once a delete starts from PhotoShowDialog; while true, a finished delete posts
     * "photoDelete1" so the open dialog can drop the removed item. The observer in del resets it
     * when it repositions or closes the dialog.
     */
    boolean isPhotoDelete = false;
    BadgeHelper badgeHelper;
    /**
     * Sort order passed to FileDataUtils; setTimeSelected only ever sets it to 1 or 2.
     */
    int orderType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_ablum;
    }

    /**
     * Binds every view field and routes each clickable view to onViewClicked; initViews
     * dereferences these fields, so this binding has to be in place before it runs.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_family_ablum);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        imgChuanshu = (ImageView) findViewById(R.id.img_chuanshu);
        time = (TextView) findViewById(R.id.time);
        imgAdd = (ImageView) findViewById(R.id.add);
        imgEdit = (ImageView) findViewById(R.id.imgEdit);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyleView);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        cancel = (TextView) findViewById(R.id.cancel);
        choice = (TextView) findViewById(R.id.choice);
        selectAll = (TextView) findViewById(R.id.select_all);
        rlSelect = (RelativeLayout) findViewById(R.id.rl_select);
        line = findViewById(R.id.line);
        rlTime = (RelativeLayout) findViewById(R.id.rlTime);
        download = (TextView) findViewById(R.id.download);
        rename = (TextView) findViewById(R.id.rename);
        del = (TextView) findViewById(R.id.del);
        detail = (TextView) findViewById(R.id.detail);
        lrFileCaozuo = (LinearLayout) findViewById(R.id.lr_file_caozuo);
        flList = (LinearLayout) findViewById(R.id.flList);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        findViewById(R.id.time).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.detail).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.del).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.rename).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.download).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.select_all).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.cancel).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.imgEdit).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.add).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.img_chuanshu).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mAlbumShowRvAdapter = new AlbumShowRvAdapter(this, 1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, mAlbumShowRvAdapter));
        mRecyclerView.addItemDecoration(new AlbumItemHeaderDecoration(this, mAlbumShowRvAdapter));
        // View type 0 marks a header row: it takes all 4 spans and so fills a row by itself, while
        // each file takes 1 span, giving four thumbnails per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAlbumShowRvAdapter.getItemViewType(position) == 0) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setAdapter(mAlbumShowRvAdapter);
        // Shows the current transfer count on the badge before any refresh event arrives.
        setChuanshuImgNumber();
        // First call selects the time button with orderType 1 and starts an initial local load
        // through initData.
        setTimeSelected();
        // Any "NumberRefersh" post, such as those made after queuing downloads, recounts the
        // badge.
        registerSubscriber("NumberRefersh", String.class).observe(this, s -> setChuanshuImgNumber());
        // A MsgEvent whose text is "success" reloads the local grouped list through initData,
        // without asking the server.
        RxBus.getInstance().toObservable(this, MsgEvent.class).subscribe(msgEvent -> {
            if (msgEvent.text .equals("success")){
                initData();
            }
        });
        // Fetches the server list; on success this also leaves edit mode and reloads local data.
        refershData();
    }

    /**
     * Shows the progress bar and asks FileModel for the common file list; back on the UI thread,
     * code 0 resets to browse mode and reloads the grid, and any other code shows the server
     * message. The callback's data is not read; the grid is rebuilt from FileDataUtils in
     * initData.
     */
    public void refershData() {
        showProgressBar();
        mViewModel.getCommonFileList1((data, code, message, pageInfo) -> runOnUiThread(() -> {
            if (code == 0) {
                // Views are only touched when selectAll is bound; otherwise the progress bar is
                // left showing.
                if (selectAll != null) {
                    hideProgressBar();
                    refershUi();
                    initData();
                }
            } else {
                if (selectAll != null) {
                    hideProgressBar();
                    ToastUtils.showToast(message);
                }
            }
        }));
    }

    /**
     * Enters selection mode: hides the title and time bars, shows the action and select bars, and
     * makes the adapter draw checkboxes. Action buttons start disabled because nothing is selected
     * yet.
     */
    public void onEditState() {
        isEdit = true;
        setFileButtomClickAble(false);
        rlTitle.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        rlTime.setVisibility(View.GONE);
        lrFileCaozuo.setVisibility(View.VISIBLE);
        rlSelect.setVisibility(View.VISIBLE);
        mAlbumShowRvAdapter.isVisableCheckBox = true;
        mAlbumShowRvAdapter.isEdit = true;
        mAlbumShowRvAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves selection mode and restores the browse-mode bars; clearing the adapter's selection
     * list here means the next select-all or checkbox tap counts from zero.
     */
    private void refershUi() {
        isEdit = false;
        mAlbumShowRvAdapter.isEdit = false;
        selectAll.setText("全选");
        choice.setText("请选择文件");
        mAlbumShowRvAdapter.getAllSelectData().clear();
        rlTime.setVisibility(View.VISIBLE);
        lrFileCaozuo.setVisibility(View.GONE);
        rlSelect.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        mAlbumShowRvAdapter.isVisableCheckBox = false;
        mAlbumShowRvAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the grid from local data: on a single background thread FileDataUtils fills
     * newHeadPositions as an out-parameter and returns the flat list for orderType, then the UI
     * thread swaps both fields at once so headers and indexes always come from one load.
     */
    public void initData() {
        PNUtils.singleThread(()->{
            List<Integer> newHeadPositions = new ArrayList<>();
            List<SqlFileBean> newFileBeans = FileDataUtils.getFamilyAblumsAndVideos(newHeadPositions, null,orderType,1);
            runOnUiThread(()->{
                headPositionList = newHeadPositions;
                sqlFileBeans = newFileBeans;
                // Any exception in the UI update is caught and dropped, which stops the rest of
                // the update without a message.
                try {
                    // An empty list shows the placeholder instead of the grid container.
                    if (sqlFileBeans.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        flList.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        flList.setVisibility(View.VISIBLE);
                    }
                    mAlbumShowRvAdapter.updateAdapterList(sqlFileBeans, headPositionList);
                    // A fresh listener is installed on every load; it reads the sqlFileBeans and
                    // headPositionList fields at the moment it runs.
                    mAlbumShowRvAdapter.setOnItemClickListener(new AlbumShowRvAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onRbClick(List<SqlFileBean> allSelectData, List<SqlFileBean> realDates, int selectNum) {
                            if (selectNum > 0) {
                                setFileButtomClickAble(true);
                            } else {
                                setFileButtomClickAble(false);
                            }
                            if (selectNum < realDates.size()) {
                                selectAll.setText("全选");
                            } else if (selectNum == realDates.size()) {
                                selectAll.setText("全不选");
                            }
                            if (selectNum > 1) {
                                rename.setTextColor(Color.parseColor("#9BDFFF"));
                                Drawable drawable = getResources().getDrawable(R.mipmap.xc_rename_bkx);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                                rename.setCompoundDrawables(null, drawable, null, null);
                                rename.setClickable(false);
                                detail.setTextColor(Color.parseColor("#9BDFFF"));
                                Drawable drawable2 = getResources().getDrawable(R.mipmap.xc_detail);
                                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumWidth());
                                detail.setCompoundDrawables(null, drawable2, null, null);
                                detail.setClickable(false);
                            }
                            // Exactly one selection restores rename and detail to their active
                            // look, undoing the greying when the count drops from 2 to 1.
                            if (selectNum == 1) {
                                rename.setTextColor(Color.parseColor("#FFFFFF"));
                                Drawable drawable = getResources().getDrawable(R.mipmap.rename02_ico);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                                rename.setCompoundDrawables(null, drawable, null, null);
                                rename.setClickable(true);
                                detail.setTextColor(Color.parseColor("#FFFFFF"));
                                Drawable drawable2 = getResources().getDrawable(R.mipmap.xiangqing_ico);
                                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumWidth());
                                detail.setCompoundDrawables(null, drawable2, null, null);
                                detail.setClickable(true);
                            }
                            if (selectNum == 0) {
                                choice.setText("请选择文件");
                            } else {
                                choice.setText("已选择" + selectNum + "项");
                            }
                        }

                        @Override
                        public void onItemClick(SqlFileBean file, int position) {
                            if (NoDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (isEdit) {
                                return;
                            }
                            // Copies the list so removing headers leaves the adapter's data
                            // untouched.
                            List<SqlFileBean> newList = new ArrayList<>();
                            for (SqlFileBean s : sqlFileBeans) {
                                newList.add(s);
                            }
                            // Headers are collected by index before any removal, because removing
                            // first would shift the later indexes. With sqlFileBeans [H, a, b, H2,
                            // c] and headPositionList [0, 3], newList ends as [a, b, c].
                            List<SqlFileBean> headList = new ArrayList<>();
                            for (int h : headPositionList) {
                                headList.add(newList.get(h));
                            }
                            //去掉所有分组头
                            for (SqlFileBean filea : headList) {
                                // List.remove(Object) drops the first element equal to each
                                // header.
                                newList.remove(filea);
                            }
                            // Finds the tapped file by reference; with [a, b, c] and c tapped, l
                            // ends at 2. With no match l ends at the last index, or -1 for an
                            // empty list.
                            int l = -1;
                            for (SqlFileBean f : newList) {
                                l++;
                                if (f == file) {
                                    break;
                                }
                            }
                            // The dialog pages through the header-free newList starting at l; the
                            // callbacks below receive positions and lists from the dialog.
                            PhotoShowDialog photoShowDialog = new PhotoShowDialog(getActivity(), newList, l);
                            photoShowDialog.setFileListener(new PhotoShowDialog.FileListener() {
                                @Override
                                public void download(SqlFileBean file) {
                                    // Runs on a cached background thread: a file not yet on the
                                    // download list is queued with isSaveAblum set and the badge
                                    // is told to recount; otherwise the already downloaded copy is
                                    // saved to the album at once.
                                    PNUtils.cacheThread(()->{
                                        boolean isHasLoad = FileDataUtils.isOnDownLoadlist(file);
                                        if (!isHasLoad) {
                                            DownOrUploadTask downOrUploadTask = new DownOrUploadTask(file);
                                            downOrUploadTask.isSaveAblum = true;
                                            TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                                            postData("NumberRefersh", "NumberRefersh");
                                            ToastUtils.showShortToast(getActivity(), "已添加至传输列表");
                                        } else {
                                            FileUtils.saveAblum(FileUtils.getDownLoadName(file));
                                            ToastUtils.showToast("已保存到相册");
                                        }
                                    });
                                }

                                @Override
                                public void delete(int position, SqlFileBean sqlFileBean, List<SqlFileBean> sqlFileBeans) {
                                    DeletePop deletePop = new DeletePop(getActivity());
                                    deletePop.setTitle("是否确认删除文件");
                                    deletePop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                                        @Override
                                        public void cancle() {
                                            deletePop.cancel();
                                        }

                                        @Override
                                        public void sure() {
                                            deletePop.cancel();
                                            del(photoShowDialog,position, sqlFileBean, sqlFileBeans);
                                        }
                                    });
                                    deletePop.showAtLocation(Gravity.BOTTOM, -1, -1);
                                }

                                @Override
                                public void delete1(int position, SqlFileBean sqlFileBean, List<SqlFileBean> sqlFileBeans) {
                                    del(photoShowDialog,position, sqlFileBean, sqlFileBeans);
                                }

                                @Override
                                public void detail() {
                                }
                            });
                            photoShowDialog.show();
                        }

                        @Override
                        public void onLongClick(SqlFileBean file, int position) {

                        }
                    });
                }catch (Exception e){
                }
            });
        });
    }


    /**
     * Deletes the single item at position in the dialog's list through FileModel.delFile1 and then
     * prepares the dialog to follow the deletion. The callback refreshes the grid and, when
     * isPhotoDelete is set, posts "photoDelete1" to the observer registered below.
     */
    public void del(PhotoShowDialog photoShowDialog,int position, SqlFileBean sqlFileBean, List<SqlFileBean> sqlFileBeans) {
        showProgressBar();
        // The item is read from the passed list by position; the sqlFileBean argument is not read.
        SqlFileBean bean = sqlFileBeans.get(position);
        List<SqlFileBean> fileBeanList = new ArrayList<>();
        fileBeanList.add(bean);
        mViewModel.delFile1(fileBeanList, null,(data, code, message, pageInfo) -> {
            hideProgressBar();
            if (code == 0) {
                ToastUtils.showShortToast(getActivity(), "删除成功");
                refershData();
                if (isPhotoDelete) {
                    postData("photoDelete1", "1111");
                }
            } else {
                ToastUtils.showToast(message);
            }

        });
        // Marks this delete as coming from the dialog; the success callback checks the flag before
        // posting "photoDelete1".
        isPhotoDelete = true;
        // Drops the existing "photoDelete1" entry from LiveBus's event map, then registers a new
        // observer bound to this call's list, position and dialog.
        LiveBus.getDefault().getEvents().remove("photoDelete1");
        registerSubscriber("photoDelete1", String.class).observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String text) {
                // An item follows the deleted one: remove it and keep the index, so the dialog
                // shows the next item. With 5 items and position 2, 4 >= 3 holds and the dialog
                // stays at index 2.
                if (sqlFileBeans.size() - 1 >= position + 1) {
                    sqlFileBeans.remove(position);
                    photoShowDialog.mPosition = position;
                    photoShowDialog.setCurrent();
                    isPhotoDelete = false;
                    LiveBus.getDefault().getEvents().remove("photoDelete1");
                } else {
                    // The last of several items was deleted, so the dialog steps back one; with 5
                    // items and position 4 it moves to index 3.
                    if (position == sqlFileBeans.size() - 1 && sqlFileBeans.size() > 1) {
                        sqlFileBeans.remove(position);
                        photoShowDialog.mPosition = position - 1;
                        photoShowDialog.setCurrent();
                        isPhotoDelete = false;
                        LiveBus.getDefault().getEvents().remove("photoDelete1");
                    } else if (sqlFileBeans.size() == 1) {
                        photoShowDialog.cancel();
                        isPhotoDelete = false;
                        LiveBus.getDefault().getEvents().remove("photoDelete1");
                    }
                }
            }
        });
    }


    /**
     * Click dispatcher for the views wired in onCreate, keyed on view id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.time) {
            // Flips the time sort and reloads.
            setTimeSelected();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.img_chuanshu) {
            startActivity(new Intent(getActivity(), NewFileDownLoadActivity.class));
        } else if (id == R.id.add) {
            // Returns early when UserUtils reports the user may not operate; otherwise opens
            // AblumSelectActivity with type 2 and isShare 1.
            if (!UserUtils.isCanOpreate(getActivity())) return;
            Intent fileIntent = new Intent(getActivity(), AblumSelectActivity.class);
            fileIntent.putExtra("type", 2);
            fileIntent.putExtra("isShare", 1);
            startActivity(fileIntent);
        } else if (id == R.id.imgEdit) {
            onEditState();
        } else if (id == R.id.cancel) {
            refershUi();
        } else if (id == R.id.select_all) {
            // Fewer selected than real files means this tap selects all of them; onRbClick is then
            // called with the full count so the bar, label and rename/detail state match a manual
            // selection.
            if (mAlbumShowRvAdapter.getAllSelectData().size() < mAlbumShowRvAdapter.getRealDates().size()) {
                mAlbumShowRvAdapter.getAllSelectData().clear();
                mAlbumShowRvAdapter.getAllSelectData().addAll(mAlbumShowRvAdapter.getRealDates());
                mAlbumShowRvAdapter.getmOnItemClickListener().onRbClick(mAlbumShowRvAdapter.getAllSelectData(), mAlbumShowRvAdapter.getRealDates(), mAlbumShowRvAdapter.getRealDates().size());
                selectAll.setText("全不选");
            } else {
                mAlbumShowRvAdapter.getAllSelectData().clear();
                selectAll.setText("全选");
                setFileButtomClickAble(false);
                choice.setText("请选择文件");
            }
            // Redraws the checkboxes after either branch.
            mAlbumShowRvAdapter.notifyDataSetChanged();
        } else if (id == R.id.download) {
            CancelSelectPopWindow cancelSelectPopWindow = new CancelSelectPopWindow(getActivity());
            // A listener value of 1 asks for the files to be saved to the album too; the window is
            // dismissed before downloading starts.
            cancelSelectPopWindow.setListener(type -> {
                cancelSelectPopWindow.dismiss();
                downloadFile(type == 1);
            });
            // 80 equals Gravity.BOTTOM.
            cancelSelectPopWindow.showAtLocation(mRecyclerView, 80, 0, 0);
        } else if (id == R.id.rename) {
            // Rename is only clickable with exactly one selection (see onRbClick), so index 0 is
            // that file.
            SqlFileBean bean = mAlbumShowRvAdapter.getAllSelectData().get(0);
            renamePop = new NewFilePop(getActivity(), "重命名", mAlbumShowRvAdapter.getAllSelectData().get(0).getName());
            renamePop.setNewFilePopListener(s-> {
                showProgressBar();
                // On success the UI thread closes the pop, leaves edit mode, toasts and reloads
                // from the server; on failure only the message is shown.
                mViewModel.renameFile1(bean, s, (data, code, message, pageInfo) -> {
                    hideProgressBar();
                    if (code == 0) {
                        runOnUiThread(()->{
                            if(renamePop!=null)
                                renamePop.cancel();
                            refershUi();
                            ToastUtils.showShortToast(getActivity(), "重命名文件成功");
                            refershData();
                        });
                    } else {
                        ToastUtils.showShortToast(getActivity(), message);
                    }
                });
            });
            renamePop.showAtLocation(Gravity.CENTER, -1, -1);
            // The keyboard is requested 200 ms after the pop is shown, through the handler field.
            handler.postDelayed(() -> renamePop.showKeyboard(), 200);
        } else if (id == R.id.del) {
            CancelSelectPopWindow deleteSelectPopWindow = new CancelSelectPopWindow(getActivity());
            deleteSelectPopWindow.steTextTitle("是否确定删除");
            deleteSelectPopWindow.steTextTvMidel("删除");
            deleteSelectPopWindow.steTextMidelColor("#F56C6C");
            deleteSelectPopWindow.setListener(new CancelSelectPopWindow.SelectDateListener() {
                @Override
                public void callBack(int i) {
                    // A value of 0 returns without dismissing the window; 1 dismisses it and
                    // starts the bulk delete.
                    if (i == 0) {
                        return;
                    } else if (i == 1) {
                        deleteSelectPopWindow.dismiss();
                        delete1();
                    }
                }
            });
            deleteSelectPopWindow.showAtLocation(mRecyclerView,Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.detail) {
            Intent intent1 = new Intent(getActivity(), NewFileOrDirDetailActivity.class);
            // Detail is only clickable with exactly one selection, so the first selected bean is
            // passed as a Serializable extra together with isShare 1.
            intent1.putExtra("file", (Serializable) mAlbumShowRvAdapter.getAllSelectData().get(0));
            intent1.putExtra("isShare", 1);
            startActivity(intent1);
        }

    }

    /***
     *进度提示框
     */
    //删除进度框
    public void showFileProDialog() {
        // Builds a new progress dialog for the bulk delete; its cancel action calls
        // FileModel.cancelDeleteFile.
        progressBarDialog = new FileProgressBarDialog(getActivity(), 0);
        progressBarDialog.setOnClickListener(() -> mViewModel.cancelDeleteFile());
        if (progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        } else {
            progressBarDialog.showAtLocation(Gravity.CENTER, -1, -1);
        }
        // This label is set after showing; delete1 later writes the title and percentage as
        // progress arrives.
        progressBarDialog.tvType.setText("删除中...");
    }

    /**
     * Deletes every selected item through FileModel.delete2, on a copy of the selection so later
     * selection changes do not alter the running job, and observes the delete progress LiveData to
     * drive the dialog.
     */
    public void delete1() {
        showFileProDialog();
        mViewModel.delete2(new ArrayList<>(mAlbumShowRvAdapter.getAllSelectData()));
        mViewModel.getDeletefileProgress().observe(FamilyAblumActivity.this, progress -> {
            progressBarDialog.progressBar.setMax(progress.total);
            // A progress with text updates only the title; otherwise the bar and percentage move.
            // With current 3 and total 8, integer math gives 3 * 100 / 8 = 37, shown as "37%".
            if (!TextUtils.isEmpty(progress.text)) {
                progressBarDialog.title.setText(progress.text);
            } else {
                progressBarDialog.progressBar.setProgress(progress.current);
                progressBarDialog.tvPro.setText(progress.current * 100 / progress.total + "%");
            }
            // Completion needs current equal to total with current above zero, so a 0 of 0 update
            // does not close the dialog; the field is cleared and the next showFileProDialog
            // creates a new one.
            if (progress.current > 0 && progress.current == progress.total) {
                progressBarDialog.dismiss();//关闭对话框
                progressBarDialog = null;
                // No success toast when the job was cancelled, but the grid is refreshed either
                // way.
                if (!progress.isCancel) {
                    ToastUtils.showToast("删除成功");
                }
                refershData();
                // Lets an open PhotoShowDialog follow the delete, as in del.
                if (isPhotoDelete) {
                    postData("photoDelete1", "1111");
                }
            }
        });
    }

    /**
     * Queues each selected file for download, or saves it to the album at once when FileDataUtils
     * finds it already on the download list. The selection is copied on the UI thread first,
     * because the loop runs on a cached background thread. Afterwards the UI thread hides the
     * progress bar, updates the badge, toasts and leaves edit mode.
     */
    private void downloadFile(boolean isSaveAblum) {
        showProgressBar();
        List<SqlFileBean> selectedFiles = new ArrayList<>(mAlbumShowRvAdapter.getAllSelectData());
        PNUtils.cacheThread(()->{
            for (SqlFileBean file : selectedFiles) {
                //说明本地有这个文件无须下载
                boolean isHasLoad = FileDataUtils.isOnDownLoadlist(file);
                if (!isHasLoad) {
                    DownOrUploadTask downOrUploadTask = new DownOrUploadTask(file);
                    downOrUploadTask.isSaveAblum = isSaveAblum;
                    TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                    TaskManager.getInstance().startTheard();
                } else {
                    //保存到相册
                    FileUtils.saveAblum(FileUtils.getDownLoadName(file));
                }
            }
            runOnUiThread(()->{
                hideProgressBar();
                postData("NumberRefersh","NumberRefersh");
                ToastUtils.showToast("已添加至传输列表");
                refershUi();
            });
        });
    }


    /**
     * Toggles the time button and picks the sort order, then reloads. From the unselected start
     * the first call selects it with orderType 1, the next deselects it and flips to 2, and the
     * next selects it again and resets to 1, so the order alternates 1, 2, 1.
     */
    public void setTimeSelected() {
        if (time.isSelected()) {
            time.setSelected(false);
            orderType = orderType == 1 ? 2 : 1;
        } else {
            orderType = 1;
            time.setSelected(true);
        }
        initData();
    }

    /**
     * Switches download, rename, delete and detail between active and greyed looks, together with
     * their clickability and the bar background. Icon bounds use the minimum width for both sides,
     * so each icon is drawn square. onRbClick may override rename and detail afterwards for a
     * multiple selection.
     */
    public void setFileButtomClickAble(boolean enable) {
        lrFileCaozuo.setBackgroundColor(Color.parseColor(enable ? "#23B9FF" : "#FFFFFF"));
        download.setClickable(enable);
        Drawable drawable1 = getResources().getDrawable(enable ? R.mipmap.download_ico : R.mipmap.download_ico_default);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumWidth());
        download.setCompoundDrawables(null, drawable1, null, null);
        download.setTextColor(Color.parseColor(enable ? "#ffffff" : "#CCCCCC"));
        Drawable drawable2 = getResources().getDrawable(enable ? R.mipmap.rename02_ico : R.mipmap.rename02_ico_default);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumWidth());
        rename.setCompoundDrawables(null, drawable2, null, null);
        rename.setClickable(enable);
        rename.setTextColor(Color.parseColor(enable ? "#ffffff" : "#CCCCCC"));
        Drawable drawable3 = getResources().getDrawable(enable ? R.mipmap.del_ico : R.mipmap.del_default);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumWidth());
        del.setCompoundDrawables(null, drawable3, null, null);
        del.setClickable(enable);
        del.setTextColor(Color.parseColor(enable ? "#ffffff" : "#CCCCCC"));
        Drawable drawable4 = getResources().getDrawable(enable ? R.mipmap.xiangqing_ico : R.mipmap.xiangqing_default_ico);
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumWidth());
        detail.setCompoundDrawables(null, drawable4, null, null);
        detail.setClickable(enable);
        detail.setTextColor(Color.parseColor(enable ? "#ffffff" : "#CCCCCC"));
        // Disabling also makes detail and rename visible again.
        if (!enable) {
            detail.setVisibility(View.VISIBLE);
            rename.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The badge shows the sum of queued upload and download tasks. BadgeHelper is built and bound
     * to imgChuanshu only on the first call, and later calls just update the number. Any exception
     * is printed and the badge is left as it was.
     */
    public void setChuanshuImgNumber() {
        try {
            int number = (TaskManager.getInstance().getUploadTasks().size() + TaskManager.getInstance().getDownloadTasks().size());
            if (badgeHelper == null) {
                badgeHelper = new BadgeHelper(this)
                        .setBadgeType(1)
                        .setBadgeOverlap(true, true);
                badgeHelper.setBadgeSize(DisplayUtil.dp2px(this, 6), DisplayUtil.dp2px(this, 6));
                badgeHelper.setBadgeTextSize(DisplayUtil.dp2px(this, 2));
                badgeHelper.bindToTargetView(imgChuanshu);
                badgeHelper.setBadgeNumber(number);
            } else {
                badgeHelper.setBadgeNumber(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
