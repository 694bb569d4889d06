/*
 * Shows the files stored on the selected disk of the current device and lets the user browse
 * folders, filter by file type, sort, select rows and run batch delete, download, move, copy and
 * upload actions. Each load follows the same path: FileSystemServer.getStrogeList fills
 * FileUtils.storageBeans and picks FileUtils.selectedCurDiskpath, initCloudData asks the view
 * model to sync the box's file list, and refershDirs or setFileTypeSelect then reads folders and
 * files from the local database on a worker thread and posts the rows to the main thread through
 * handler. The fields current_dir, file_type, orderType, type, islongClick and checks are shared
 * by these methods, so most of them read state that another method set first. Image and video
 * filters use a grid (mAlbumShowRvAdapter) with its own selection; every other filter uses the row
 * list (fileListAdapter) and the checks list.
 */
package com.tc.pbox.moudel.cloud.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.util.StringUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demon.rxbus.RxBus;
import com.mvvm.base.AbsLifecycleFragment;
import com.mvvm.base.BaseActivity;
import com.mvvm.base.BaseFragment;
import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.moudel.ablum.adapter.AlbumItemHeaderDecoration;
import com.tc.pbox.moudel.ablum.adapter.AlbumShowRvAdapter;
import com.tc.pbox.moudel.ablum.adapter.DividerGridItemDecoration;
import com.tc.pbox.moudel.ablum.view.AblumSelectActivity;
import com.tc.pbox.moudel.ablum.view.UploadAblumImageActivity;
import com.tc.pbox.moudel.cloud.view.activity.FileSelectOtherFileActivity;
import com.tc.pbox.moudel.cloud.view.activity.NewFileDownLoadActivity;
import com.tc.pbox.moudel.cloud.view.activity.SearchFilesActivity;
import com.tc.pbox.moudel.cloud.view.activity.SelectStorageActivity;
import com.tc.pbox.moudel.cloud.view.widget.FilePathTextView;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.moudel.common.TabData;
import com.tc.pbox.upload.DownOrUploadTask;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.utils.ViewUtils;
import com.tc.pbox.view.BadgeHelper;
import com.tc.pbox.view.WrapContentLinearLayoutManager;
import com.tc.pbox.view.dialog.AddPop;
import com.tc.pbox.view.dialog.FileMorePop;
import com.tc.pbox.view.dialog.FileProgressBarDialog;
import com.tc.pbox.view.dialog.NewFilePop;
import com.tc.pbox.view.dialog.PhotoShowDialog;
import com.tc.pbox.view.dialog.SortPopWindow;
import com.tc.videoplay.utils.CancelSelectPopWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

/**
 * Fragment for the cloud tab; it also takes back-key presses so back climbs one folder level. The
 * flag islongClick marks selection mode: while it is true, taps toggle checks and refershUi
 * returns at once, so callers must clear it first to leave selection mode.
 */
public class NewMainCloudFragment extends AbsLifecycleFragment<FileModel> implements BaseFragment.OnBackPress {

    /**
     * Absolute path of the folder being listed. It starts as "/" and is replaced by the first
     * disk's diskPath once the storage list arrives. Opening a folder appends its name, and back()
     * strips the part after the last "/".
     */
    String current_dir = "/";


    /**
     * Mixed rows of SqlDirBean and SqlFileBean. The same list object is the data of
     * fileListAdapter, so every change here must be followed by a notify call on that adapter.
     */
    List sqlFileBeans;
    FileListAdapter fileListAdapter;

    /**
     * Created when the fragment is constructed, on that thread's looper. Worker threads post their
     * results through it so that views are only changed there.
     */
    Handler handler = new Handler();

    /**
     * True while the screen is in selection mode (long click, edit button or a checkbox tap).
     * Refreshes from events and from initCloudData skip their UI reset while it is set, so the
     * user's checks survive a background reload.
     */
    boolean islongClick = false;

    int type = 0;       // 0 文件列表 1 图片/视频

    RelativeLayout rlTabLayout;

    /**
     * Republishes the same checks list after each change so the observer in dataObserver can
     * update the action bar, the select-all label and the count. addCheck and removeCheck are the
     * methods that keep the two in step.
     */
    MutableLiveData<List> checks_ob = new MutableLiveData<>();
    /**
     * Rows picked in list mode (type 0). Delete, download and "more" act on these; in grid mode
     * they act on mAlbumShowRvAdapter.getAllSelectData() instead.
     */
    List checks = new ArrayList<>();
    List<SqlDirBean> sqlDirBeans;

    AlbumShowRvAdapter mAlbumShowRvAdapter;

    /**
     * The time control toggles between 1 and 2 and the name control toggles between 4 and 3. The
     * chosen value picks which database query refershDirs and setFileTypeSelect run.
     */
    int orderType = 1;   //   排序方式 1时间倒序  2时间  3名称  4名称倒序

    /**
     * Makes startPreCameraList run only after the first successful storage-list reply.
     */
    boolean isFirst = true;

    List<SqlFileBean> imgs = new ArrayList<>();
    /**
     * One of "all", "image", "video", "doc", "music", "apk" or "other". refershDirs branches on
     * it, and "image" or "video" switch the screen to the grid.
     */
    String file_type = "all";

    /**
     * Positions of the date-header rows in imgs, filled by the same query that fills imgs. The
     * grid uses them to give headers the full row width, and the preview pads its path list at
     * these positions.
     */
    List<Integer> headPositionList;

    boolean isUploadFile = false;
    boolean isPhotoDelete = false;
    BadgeHelper badgeHelper = null;

    /**
     * Adapter position and pixel top of the first visible row, saved when scrolling stops and
     * restored after each refresh so the list does not jump back to the top.
     */
    private int lastPosition, lastOffset;
    /**
     * Set only when a listing put the backup-marker folder first. That folder cannot be checked,
     * so select-all treats "row count minus one" as everything selected.
     */
    boolean isExBeifenDir = false;

    /**
     * Tracks whether the file-type drop-down is open; the type_name control flips it and
     * setFileTypeSelect resets it to false.
     */
    boolean isFileTypeOpen = false;
    boolean isSelectAll = false;
    boolean isfile = true;

    RecyclerView img_list;
    LinearLayout lrSerach;
    FilePathTextView dirname;
    TextView name;
    TextView typeName;
    TextView time;
    LinearLayout arrow;
    TextView all;
    TextView img;
    TextView video;
    TextView doc;
    TextView music;
    TextView yinyong;
    TextView other;
    LinearLayout fileType;
    TextView download;
    TextView share;
    TextView del;
    TextView more;
    ImageView fanhui;
    ImageView imgChuanshu;
    ImageView imgSearch;
    ImageView sort;
    TextView cancel;
    TextView choice;
    TextView selctAll;
    ImageView imgAdd;
    ImageView imgEdit;
    LinearLayout rlCloud;
    RelativeLayout slFileList;

    /**
     * The one tab whose isSelected flag is true; a tab click moves the flag from this object to
     * the clicked one.
     */
    TabData selectTabData;
    RelativeLayout rlSelect;
    LinearLayout lrFileCaozuo;
    LinearLayout lrOrder;
    View line;
    /**
     * Kept after showing so the move and copy result handlers can close it once the box reports
     * success.
     */
    FileMorePop fileMorePop;
    RecyclerView tablayout;
    BaseQuickAdapter tabAdpter;
    RecyclerView file_list;
    /**
     * Set to null when a delete completes, which makes later progress updates from the same
     * observer return early.
     */
    FileProgressBarDialog progressBarDialog;

    NewFilePop renamePop;
    NewFilePop newFilePop;
    MainActivity mainActivity;
    View emptyView;
    /**
     * Built on first use by showSortPop and dismissed whenever selection mode starts or the
     * fragment pauses.
     */
    private SortPopWindow sortPopWindow;
    /**
     * Set from outside this class and read once in onResume to jump to a type tab, then cleared.
     * It must be "all", "image", "video", "doc" or "music", because getTabdata returns null for
     * any other string.
     */
    public static String isClickFileType;
    /**
     * When set, onResume opens the backup folder of the selected disk once and then clears the
     * flag.
     */
    public static boolean isToPre = false;

    /**
     * Finds every view by id and sends all their clicks to onViewClicked. It returns null, so the
     * layout is not built here.
     */
    @Override
    public View onCreateView() {
        fanhui=findViewById(R.id.fanhui);
        dirname=findViewById(R.id.dirname);
        imgChuanshu=findViewById(R.id.img_chuanshu);
        typeName=findViewById(R.id.type_name);
        name=findViewById(R.id.name);
        arrow=findViewById(R.id.arrow);
        time=findViewById(R.id.time);
        imgSearch=findViewById(R.id.img_search);
        cancel=findViewById(R.id.cancel);
        choice=findViewById(R.id.choice);
        sort=findViewById(R.id.sort);
        selctAll=findViewById(R.id.selct_all);
        rlSelect=findViewById(R.id.rl_select);
        file_list=findViewById(R.id.file_list);
        img_list=findViewById(R.id.img_list);
        all=findViewById(R.id.all);
        img=findViewById(R.id.img);
        video=findViewById(R.id.video);
        doc=findViewById(R.id.doc);
        music=findViewById(R.id.music);
        yinyong=findViewById(R.id.yinyong);
        other=findViewById(R.id.other);
        fileType=findViewById(R.id.file_type);
        download=findViewById(R.id.download);
        share=findViewById(R.id.share);
        del=findViewById(R.id.del);
        more=findViewById(R.id.more);
        lrOrder=findViewById(R.id.lr_order);
        lrFileCaozuo=findViewById(R.id.lr_file_caozuo);
        imgAdd=findViewById(R.id.img_add);
        line=findViewById(R.id.line);
        emptyView=findViewById(R.id.emptyView);
        imgEdit=findViewById(R.id.imgEdit);
        rlCloud=findViewById(R.id.rlCloud);
        slFileList=findViewById(R.id.slFileList);
        lrSerach=findViewById(R.id.lrSerach);
        tablayout=findViewById(R.id.tablayout);
        arrow=findViewById(R.id.arrow);
        rlTabLayout=findViewById(R.id.rlTabLayout);
        // All controls share onViewClicked, which drops a repeated tap on the same id through
        // AntiShake before it branches on the id.
        findViewById(R.id.dirname).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.del).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.more).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.download).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.selct_all).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.cancel).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.other).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.yinyong).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.music).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onViewClicked(view); } });
        findViewById(R.id.doc).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onViewClicked(view); } });
        findViewById(R.id.video).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onViewClicked(view); } });
        findViewById(R.id.img).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onViewClicked(view); } });
        findViewById(R.id.all).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onViewClicked(view); } });
        findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onViewClicked(view); } });
        findViewById(R.id.lrSerach).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onViewClicked(view); } });
        findViewById(R.id.time).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onViewClicked(view); } });
        findViewById(R.id.name).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.type_name).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.img_chuanshu).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.imgEdit).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.fanhui).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.sort).setOnClickListener(view -> onViewClicked(view));


        // Whenever the title text changes, this watcher swaps the backup marker name for "自动备份".
        // The replace call starts the watchers again, but the marker is gone by then, so that
        // second pass changes nothing.
        dirname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int index = editable.toString().indexOf("#lorvelix@20190731#");
                if (index != -1) {
                    editable.replace(index, index + "#lorvelix@20190731#".length(), "自动备份");
                }
            }
        });

        // No view is returned; the views found above are used through the fields.
        return null;
    }

    /**
     * Setup order matters: the tabs and the row adapter must exist before the listeners that use
     * them, and the storage fetch in initFileData runs last, after the order and badge are set.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The cast assumes the host is MainActivity; its bottomBarLayout is hidden and shown by
        // the selection-mode code.
        mainActivity = (MainActivity) getActivity();

        initFileTab();

        // A synchronized wrapper, so setAllCheckSelected can lock on it while it walks the rows.
        // The adapter holds this same object, not a copy.
        sqlFileBeans = Collections.synchronizedList(new ArrayList<>());
        fileListAdapter = new FileListAdapter(sqlFileBeans);
        // The footer is only made visible when there are more than 8 rows (see convert).
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_file_footer, null);
        fileListAdapter.addFooterView(footerView);
        file_list.setAdapter(fileListAdapter);
        file_list.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        file_list.setNestedScrollingEnabled(false);

        // This is the adapter's own empty view. The fragment also toggles a separate emptyView,
        // and setEmptyViewBg fills both.
        fileListAdapter.setEmptyView(R.layout.empty_view1, file_list);

        // Any scroll state change closes the file-type drop-down.
        file_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                closeFileType();
            }
        });

        // Starts in "all" mode: file_type "all", type 0, list shown. Because current_dir is still
        // "/" at this point, the type query this starts uses "/%" as its path pattern.
        setFileTypeSelect(R.id.all);

        // Shows the arrow beside the title only at a disk root, where tapping the title opens the
        // storage picker.
        dirname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (getActivity() != null)
                    arrow.setVisibility(FileUtils.isRootDir(current_dir) ? View.VISIBLE : View.GONE);
            }
        });

        // Records the top row and its offset each time the scroll state changes, so
        // scrollToPosition can restore them after a reload.
        file_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });

        // In selection mode, a tap on the backup folder row is ignored, so that folder can never
        // be checked through a tap.
        fileListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (fileListAdapter.getData() != null && fileListAdapter.getData().size() > 0) {
                if (fileListAdapter.getData().get(position) instanceof SqlDirBean && islongClick) {
                    SqlDirBean sqlDirBean = (SqlDirBean) fileListAdapter.getData().get(position);
                    if (FileUtils.isInAutoPreDir(sqlDirBean.getDir(), sqlDirBean.getName())) {
                        return;
                    }
                }
            }
            closeFileType();
            if (islongClick) {
                // In selection mode a tap flips the row's isCheck flag, updates checks, and sets
                // the checkbox directly instead of rebinding the row. Positions index sqlFileBeans
                // because that list is the adapter's data.
                CheckBox checkBox = view1.findViewById(R.id.checkbox);

                if (sqlFileBeans.get(position) instanceof SqlFileBean) {
                    SqlFileBean fileBean = (SqlFileBean) sqlFileBeans.get(position);

                    if (fileBean.isCheck) {
                        fileBean.isCheck = false;
                        removeCheck(fileBean);
                    } else {
                        fileBean.isCheck = true;
                        addCheck(sqlFileBeans.get(position));
                    }
                    checkBox.setChecked(fileBean.isCheck);
                }
                if (sqlFileBeans.get(position) instanceof SqlDirBean) {
                    SqlDirBean fileBean = (SqlDirBean) sqlFileBeans.get(position);

                    if (fileBean.isCheck) {
                        fileBean.isCheck = false;
                        removeCheck(fileBean);
                    } else {
                        fileBean.isCheck = true;
                        addCheck(sqlFileBeans.get(position));
                    }
                    checkBox.setChecked(fileBean.isCheck);
                }

            } else {
                // A position past the last row (for example the footer) leaves s null, so neither
                // branch below runs.
                Object s = null;
                if (sqlFileBeans.size() == 0 || position > sqlFileBeans.size() - 1) {
                    s = null;
                } else {
                    s = sqlFileBeans.get(position);
                }

                // Opening a folder appends its name to current_dir. For example "/mnt/sda" plus
                // "photos" gives "/mnt/sda/photos". At "/" no separator is added, giving
                // "/photos".
                if (s instanceof SqlDirBean) {
                    isExBeifenDir = false;
                    SqlDirBean sqlDirBean = (SqlDirBean) sqlFileBeans.get(position);
                    fanhui.setVisibility(View.VISIBLE);
                    if (current_dir.equals("/")) {
                        current_dir = current_dir + (sqlDirBean.getName());
                    } else {
                        current_dir = current_dir + File.separator + (sqlDirBean.getName());
                    }
                    String name = sqlDirBean.getName().replace("#lorvelix@20190731#", "自动备份");
                    dirname.setPath(StringUtil.checkLength(name));
                    // Anywhere inside the selected disk's backup folder tree, the tab bar and the
                    // add button are hidden; elsewhere they are shown.
                    rlTabLayout.setVisibility(current_dir.indexOf(FileUtils.selectedCurDiskpath + "/#lorvelix@20190731#") >= 0 ? View.GONE : View.VISIBLE);
                    imgAdd.setVisibility(current_dir.indexOf(FileUtils.selectedCurDiskpath + "/#lorvelix@20190731#") < 0 ? View.VISIBLE : View.GONE);
                    setEmptyViewBg();
                    // Folders and files are read on a new thread and put in on the main thread.
                    // The list is cleared and notified before the new rows go in, so the adapter
                    // never sees a half-filled list between the two notify calls.
                    new Thread(() -> {
                        List<SqlDirBean> dirs2 = FileDataUtils.getDirsByDir1(current_dir, orderType);
                        List<SqlFileBean> files2 = FileDataUtils.getFilesByDir(current_dir, orderType);
                        handler.post(() -> {

                            if (dirs2.size() + files2.size() == 0) {
                                slFileList.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                slFileList.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                            sqlFileBeans.clear();
                            fileListAdapter.notifyDataSetChanged();
                            sqlFileBeans.addAll(dirs2);
                            sqlFileBeans.addAll(files2);
                            fileListAdapter.notifyDataSetChanged();
                        });
                    }).start();
                }
                // A tap on doc, music, other or apk opens the file through FileUtils.openFile.
                // Images and videos open in PhotoShowDialog, which gets only the image and video
                // rows of the current listing.
                if (s instanceof SqlFileBean) {
                    SqlFileBean fileBean = (SqlFileBean) s;

                    if (fileBean.getFile_type().equals("doc") || fileBean.getFile_type().equals("music") || fileBean.getFile_type().equals("other")
                            || fileBean.getFile_type().equals("apk")) {
                        FileUtils.openFile((BaseActivity) getActivity(), fileBean);
                    } else {
                        // This local list shadows the field. index is the tapped file's place
                        // among the media rows only. Example: rows [folder, a.jpg, b.txt, c.mp4]
                        // with c.mp4 tapped: size goes -1, 0, 1, so index is 1 and the dialog list
                        // is [a.jpg, c.mp4].
                        List<SqlFileBean> sqlFileBeans = new ArrayList<>();
                        int size = -1;
                        int index = -1;
                        for (Object object : NewMainCloudFragment.this.sqlFileBeans) {
                            if (object instanceof SqlFileBean) {
                                SqlFileBean sqlFileBean = (SqlFileBean) object;
                                if (!sqlFileBean.getFile_type().equals("image") && !sqlFileBean.getFile_type().equals("video")) {
                                    continue;
                                }
                                size++;
                                if (sqlFileBean == fileBean) {
                                    index = size;
                                }
                                sqlFileBeans.add(sqlFileBean);
                            }
                        }
                        PhotoShowDialog photoShowDialog = new PhotoShowDialog(getContext(), sqlFileBeans, index);
                        photoShowDialog.setFileListener(new FileActionListener(NewMainCloudFragment.this, fileBean, photoShowDialog));
                        photoShowDialog.show();
                    }
                }
            }
        });

        // A long press enters selection mode without checking the pressed row: the navigation
        // controls are hidden, the action bar appears, and the buttons stay disabled until the
        // first check arrives through checks_ob.
        fileListAdapter.setOnItemLongClickListener((adapter, view1, position) -> {
            islongClick = true;
            lrFileCaozuo.setVisibility(View.VISIBLE);
            rlSelect.setVisibility(View.VISIBLE);
            if (sortPopWindow != null && sortPopWindow.isShowing()) {
                sortPopWindow.dismiss();
            }
            rlTabLayout.setVisibility(View.GONE);
            lrSerach.setVisibility(View.GONE);
            rlCloud.setVisibility(View.GONE);
            mainActivity.bottomBarLayout.setVisibility(View.GONE);
            fileListAdapter.setNewData(sqlFileBeans);
            closeFileType();
            imgChuanshu.setVisibility(View.GONE);
            setFileButtomClickAble(false);
            return true;
        });

        // Because time is not selected yet, setTimeSelected resets orderType to 1 (newest first)
        // before the first load reads it.
        setChuanshuImgNumber();
        setTimeSelected();
        showProgressBar();
        initFileData();

        newFilePop = new NewFilePop(getContext());
    }

    /**
     * Asks the file server for its disk list. On success it selects the first disk as both the
     * active disk and the current folder, then syncs through initCloudData; with no disks the
     * title shows "无硬盘". View changes in the callback go through runOnUiThread.
     */
    private void initFileData() {

        FileSystemServer.getStrogeList((requestId, code, message, responseData1) -> {
            hideProgressBar();
            if (code == 0) {
                //获取文件管理服务器列表成功
                if (isFirst) {
                    isFirst = false;
                    TaskManager.getInstance().startPreCameraList();                 // 刷新预览文件列表
                }
                if (FileUtils.storageBeans != null && FileUtils.storageBeans.size() > 0) {
                    FileUtils.selectedCurDiskpath = FileUtils.storageBeans.get(0).diskPath;
                    current_dir = FileUtils.storageBeans.get(0).diskPath;
                    Log.e("initCloudData", "637");
                    initCloudData();
                } else {
                    getActivity().runOnUiThread(() -> {
                        fanhui.setVisibility(View.GONE);
                        dirname.setPath("无硬盘");
                    });
                }
            }
        });

    }


    /**
     * Delete for the photo dialog: the shown item is added to checks and delete() starts. The
     * observer then waits for the "photoDelete" event, which delete() posts on success while
     * isPhotoDelete is set, and moves the dialog to a remaining item.
     */
    public void del(PhotoShowDialog photoShowDialog, int pos, SqlFileBean sqlFileBean, List<SqlFileBean> sqlFileBeans) {

        checks.add(sqlFileBeans.get(pos));
        delete();
        isPhotoDelete = true;
        registerSubscriber("photoDelete", String.class).observe(getActivity(), value -> {
            // If a later item exists, the index stays and the next item slides into it. Example: 5
            // items, pos 2: 4 >= 3, so item 2 is removed and position 2 now shows the old item 3.
            // For pos 4 of 5 the second branch applies and the dialog steps back to 3. With a
            // single item the dialog closes.
            if (sqlFileBeans.size() - 1 >= pos + 1) {
                sqlFileBeans.remove(pos);
                photoShowDialog.mPosition = pos;
                photoShowDialog.setCurrent();
                isPhotoDelete = false;

                // The event entry is removed once it has been handled, so this observer, which
                // holds this dialog and position, is not run by later deletes.
                LiveBus.getDefault().getEvents().remove("photoDelete");
            } else if (pos == sqlFileBeans.size() - 1 && sqlFileBeans.size() > 1) {
                sqlFileBeans.remove(pos);
                photoShowDialog.mPosition = pos - 1;
                photoShowDialog.setCurrent();
                isPhotoDelete = false;

                LiveBus.getDefault().getEvents().remove("photoDelete");
            } else if (sqlFileBeans.size() == 1) {
                photoShowDialog.cancel();
                isPhotoDelete = false;

                LiveBus.getDefault().getEvents().remove("photoDelete");
            }

        });
    }

    /**
     * Picks the backup-specific picture and "暂无备份文件" when current_dir lies under the backup folder
     * path built from its own storage, and the generic picture and text otherwise, for both the
     * adapter's empty view and the fragment's emptyView.
     */
    public void setEmptyViewBg() {
        boolean isPre = current_dir.indexOf(FileUtils.getAbsolutePathByRelatePath(FileUtils.getStoragePathByDir(current_dir), "#lorvelix@20190731#") + "/") == 0;     //当前是否是备份文件夹路径
        if (fileListAdapter != null) {
            ((ImageView) fileListAdapter.getEmptyView().findViewById(R.id.bg)).setImageResource(isPre ? R.mipmap.zdbf_no_file : R.drawable.quesheng_pic);
            ((TextView) fileListAdapter.getEmptyView().findViewById(R.id.tvContent)).setText(isPre ? "暂无备份文件" : "还没有文件");
            ((ImageView) emptyView.findViewById(R.id.bg)).setImageResource(!isPre ? R.drawable.quesheng_pic : R.mipmap.zdbf_no_file);
            ((TextView) emptyView.findViewById(R.id.tvContent)).setText(isPre ? "暂无备份文件" : "还没有文件");
        }
    }

    /**
     * Enters list selection mode from the edit button. It does the same as a long press and also
     * hides the add button.
     */
    public void setEdit() {
        if (sortPopWindow != null && sortPopWindow.isShowing()) {
            sortPopWindow.dismiss();
        }
        imgAdd.setVisibility(View.GONE);
        islongClick = true;
        lrFileCaozuo.setVisibility(View.VISIBLE);
        rlSelect.setVisibility(View.VISIBLE);
        rlTabLayout.setVisibility(View.GONE);
        lrSerach.setVisibility(View.GONE);
        rlCloud.setVisibility(View.GONE);
        mainActivity.bottomBarLayout.setVisibility(View.GONE);
        fileListAdapter.setNewData(sqlFileBeans);
        closeFileType();
        imgChuanshu.setVisibility(View.GONE);
        setFileButtomClickAble(false);
    }

    /**
     * Builds the horizontal type tabs from TabData.getFileTypeList, with the first tab selected at
     * the start. A click moves the selection flag to the clicked tab, redraws, and switches the
     * data view for that tab's id.
     */
    public void initFileTab() {
        List<TabData> tabItemData = TabData.getFileTypeList();
        selectTabData = tabItemData.get(0);
        tabAdpter = new BaseQuickAdapter<TabData, BaseViewHolder>(R.layout.item_tab, tabItemData) {
            @Override
            protected void convert(BaseViewHolder holder, TabData tabData) {
                TextView textView = holder.getView(R.id.title);
                textView.setText(tabData.title);
                // Selected tabs get blue text and a visible underline; the others get grey text
                // and no line.
                textView.setTextColor(Color.parseColor(tabData.isSelected ? "#FF23B9FF" : "#FF6D6D6D"));

                holder.setVisible(R.id.line, tabData.isSelected);
            }
        };

        tabAdpter.setOnItemClickListener((adapter, view12, position) -> {

            if (sortPopWindow != null && sortPopWindow.isShowing()) {
                sortPopWindow.dismiss();
            }
            TabData tabData = (TabData) adapter.getData().get(position);
            if (!tabData.isSelected) {
                tabData.isSelected = true;
                selectTabData.isSelected = false;
                selectTabData = tabData;
                tabAdpter.notifyDataSetChanged();
            }

            // "all" redraws the folder listing; image and video switch to the grid; doc, other,
            // music and yinyong run a type query through setFileTypeSelect.
            if (tabData.id == R.id.all) {
                setFileTypeSelect(tabData.id);
                refershDirs();
            } else if (tabData.id == R.id.img) {
                isExBeifenDir = false;
                time.setSelected(false);
                // the grid loads by time: the order is reset before its load reads it
                setTimeSelected();
                setImgOrVideoListRecyleView("image");
                setFileTypeSelect(tabData.id);
            } else if (tabData.id == R.id.video) {
                isExBeifenDir = false;
                time.setSelected(false);
                // the grid loads by time: the order is reset before its load reads it
                setTimeSelected();
                setImgOrVideoListRecyleView("video");
                setFileTypeSelect(tabData.id);
            } else if (tabData.id == R.id.doc || tabData.id == R.id.other
                    || tabData.id == R.id.music || tabData.id == R.id.yinyong) {
                isExBeifenDir = false;
                setFileTypeSelect(tabData.id);
            }
        });

        tablayout.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tablayout.setAdapter(tabAdpter);

    }


    /**
     * Switches to the date-grouped grid for "image" or "video". The adapter, its 4-column layout
     * and its decorations are made once and kept; each call starts a new query on a cached worker
     * thread. refershUi runs at once, before the query returns.
     */
    public void setImgOrVideoListRecyleView(String file_type) {
        this.file_type = file_type;
        img_list.setVisibility(View.VISIBLE);
        file_list.setVisibility(View.GONE);
        slFileList.setVisibility(View.GONE);
        name.setVisibility(View.GONE);
        if (mAlbumShowRvAdapter == null) {
            mAlbumShowRvAdapter = new AlbumShowRvAdapter(getContext(), 1);
            GridLayoutManager gm = new GridLayoutManager(getContext(), 4);
            img_list.setLayoutManager(gm);
            img_list.addItemDecoration(new DividerGridItemDecoration(getContext(), mAlbumShowRvAdapter));
            img_list.addItemDecoration(new AlbumItemHeaderDecoration(getContext(), mAlbumShowRvAdapter));
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header rows (view type 0) span all 4 columns and media cells take 1, so each
                    // date starts a new grid row.
                    return mAlbumShowRvAdapter.getItemViewType(position) == 0 ? gm.getSpanCount() : 1;
                }
            });

            img_list.setAdapter(mAlbumShowRvAdapter);
        }

        // imgs and headPositionList are replaced as a whole by the worker, and the click handler
        // set below reads them, so a tap always uses the lists from the latest load.
        PNUtils.cacheThread(() -> {
            headPositionList = new ArrayList<>();
            imgs = FileDataUtils.getMyCloudAblumsAndVideos(headPositionList, file_type, orderType, 0, current_dir);
            handler.post(() -> {
                if (imgs.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    img_list.setVisibility(View.GONE);//隐藏图片列表
                } else {
                    emptyView.setVisibility(View.GONE);
                    img_list.setVisibility(View.VISIBLE);
                }
                mAlbumShowRvAdapter.updateAdapterList(imgs, headPositionList);
                mAlbumShowRvAdapter.setOnItemClickListener(new AlbumShowRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                        // If the file is not in local storage, a tap queues a download, unless the
                        // file is already on the download list, in which case a toast says so.
                        String absolutePathByrelatePath = FileUtils.getAbsolutePathByRelatePath(imgs.get(pos).name, imgs.get(pos).getDir());

                        if (!FileUtils.isExists(absolutePathByrelatePath)) {
                            if (FileDataUtils.isOnDownLoadlist(imgs.get(pos))) {
                                ToastUtils.showShortToast(getContext(), "文件已在下载列表中");
                                return;
                            }
                            DownOrUploadTask downOrUploadTask = new DownOrUploadTask(imgs.get(pos));
                            TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                            TaskManager.getInstance().startTheard();
                        } else {
                            // Preview paths are lined up with grid positions: an empty string is
                            // put in at each header position, in list order, so the tapped pos can
                            // be passed straight through. Example: headers [0, 3], images a b c d
                            // give ["", a, b, "", c, d], and pos 4 is c.
                            if (imgs.get(pos).getFile_type().equals("image")) {
                                List<String> allImgs = new ArrayList<>();
                                for (SqlFileBean sqlFileBean : imgs) {
                                    // videos and the day headers (no type) are not previewed
                                    if (!"image".equals(sqlFileBean.getFile_type())) {
                                        continue;
                                    }
                                    allImgs.add(FileUtils.getAbsolutePathByRelatePath(sqlFileBean.getName(), sqlFileBean.getDir()));
                                }
                                for (Integer headPosition : headPositionList) {
                                    allImgs.add(headPosition, "");
                                }
                                mainActivity.bottomBarLayout.setVisibility(View.GONE);
                                rlCloud.setVisibility(View.GONE);
                                PhotoPreviewActivity.start(getActivity(), allImgs, pos, getActivity().findViewById(R.id.toolbar2));

                            } else {
                                ((BaseActivity) getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (FileDataUtils.isOnDownLoadlist(imgs.get(pos))) {
                                            ToastUtils.showShortToast(getContext(), "文件已在下载列表中");
                                            return;
                                        }
                                        DownOrUploadTask downOrUploadTask = new DownOrUploadTask(imgs.get(pos));
                                        TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                                        TaskManager.getInstance().startTheard();
                                        NewFileDownLoadActivity.startActivitySelf(getContext(), imgs.get(pos));
                                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                });
                            }
                        }

                    }


                    @Override
                    public void onRbClick(List<SqlFileBean> checkList, List<SqlFileBean> allImages, int selectSize) {
                        super.onRbClick(checkList, allImages, selectSize);
                        setFileButtomClickAble(selectSize > 0);
                        if (type == 1) {
                            if (selectSize < imgs.size()) {
                                selctAll.setText("全选");
                            } else if (selectSize == imgs.size()) {
                                selctAll.setText("全不选");
                            }
                            // isSelectAll ends up true while the selection is partial and false
                            // once every item is picked.
                            isSelectAll = selectSize == imgs.size() ? false : true;
                        }
                        if (selectSize == 0) {
                            setChoice();
                        } else {
                            choice.setText("已选择" + selectSize + "项");
                        }

                    }
                });
            });
        });
        refershUi();
    }

    /**
     * Collapses the type drop-down and restores the divider. Any exception is swallowed, so the
     * scroll and touch handlers can call it freely.
     */
    public void closeFileType() {
        try {
            typeName.setSelected(true);
            fileType.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }


    /**
     * Grid selection mode. It dereferences mAlbumShowRvAdapter, so it needs
     * setImgOrVideoListRecyleView to have run first; imgEdit only calls it while the filter is
     * image or video.
     */
    public void onEditState() {
        if (sortPopWindow != null && sortPopWindow.isShowing()) {
            sortPopWindow.dismiss();
        }
        fileType.setVisibility(View.GONE);
        closeFileType();
        imgChuanshu.setVisibility(View.GONE);

        imgAdd.setVisibility(View.GONE);
        lrFileCaozuo.setVisibility(View.VISIBLE);
        rlSelect.setVisibility(View.VISIBLE);
        rlTabLayout.setVisibility(View.GONE);
        lrSerach.setVisibility(View.GONE);
        rlCloud.setVisibility(View.GONE);
        mainActivity.bottomBarLayout.setVisibility(View.GONE);
        mAlbumShowRvAdapter.isEdit = true;
        mAlbumShowRvAdapter.isVisableCheckBox = true;
        mAlbumShowRvAdapter.notifyDataSetChanged();
        setFileButtomClickAble(false);
    }

    @Override
    protected void dataObserver() {
        // These observers follow the fragment lifecycle and are removed when it is destroyed.
        registerSubscriber("NumberRefersh", String.class).observe(this, data -> setChuanshuImgNumber());

        // The RxBus form of "NumberRefersh" also hides the loading spinner before the badge is
        // recounted.
        RxBus.getInstance().toObservable(this, MsgEvent.class).subscribe(msgEvent -> {
            if (msgEvent.text.equals("NumberRefersh")) {
                hideProgressBar();
                setChuanshuImgNumber();
            }
        });


        // After a disk is renamed, the title is rebuilt from the selected disk path.
        registerSubscriber("MODIFY_STORAGE_NAME", String.class).observe(this, data -> {
            dirname.setPath(FileUtils.getNameByStoragePath(FileUtils.selectedCurDiskpath));
        });


        // Updates the bar for each checks change: buttons are enabled while any row is checked,
        // and the label shows "全不选" once all rows are checked. Where the backup folder is listed,
        // one fewer counts as all. Example: 6 rows including that folder and 5 checks gives "全不选".
        checks_ob.observe(this, fileBeans -> {
            if (fileBeans.size() > 0) {   //点击对钩
                setFileButtomClickAble(true);
                imgAdd.setVisibility(View.GONE);
            } else {
                setFileButtomClickAble(false);
            }
            if (fileBeans.size() < sqlFileBeans.size()) {
                selctAll.setText("全选");
            } else if (fileBeans.size() == sqlFileBeans.size()) {
                selctAll.setText("全不选");
            }

            if (isExBeifenDir) {

                if (fileBeans.size() == sqlFileBeans.size() - 1) {
                    selctAll.setText("全不选");
                }

            }


            if (fileBeans.size() == 0) {
                setChoice();
            } else {
                choice.setText("已选择" + fileBeans.size() + "项");
            }

        });

        // After a move, the box's file list is fetched again, then selection mode is left and the
        // rows reload. This observer and the copy one below follow the activity's lifecycle, not
        // the fragment's.
        registerSubscriber("move_file", RequestBean.class).observe(getActivity(), data -> {

            showProgressBar();
            mViewModel.getFileList1((requestId, code, message, responseData) -> {
                getActivity().runOnUiThread(() -> {
                    hideProgressBar();
                    if (fileMorePop != null) {
                        fileMorePop.cancel();
                        ToastUtils.showShortToast(getContext(), "移动成功");
                    }
                    islongClick = false;
                    refershUi();
                    refershDirs();
                });

            });
        });

        registerSubscriber("copy_file", RequestBean.class).observe(getActivity(), data -> {

            showProgressBar();
            mViewModel.getFileList1((requestId, code, message, responseData) -> {
                getActivity().runOnUiThread(() -> {
                    hideProgressBar();
                    if (fileMorePop != null) {
                        fileMorePop.cancel();
                        ToastUtils.showShortToast(getContext(), "复制成功");
                    }
                    islongClick = false;
                    refershUi();
                    refershDirs();
                });
            });
        });

        // Any "success" event reloads the rows, except in selection mode, so the user's current
        // checks stay in place.
        registerSubscriber("success", RequestBean.class).observe(this, data -> {
            if (!islongClick)
                refershDirs();
        });

        registerSubscriber("rersh_cloud", RequestBean.class).observe(this, data -> {
            Log.e("initCloudData", "1053");
            initCloudData();
        });

        // After a format, the storage list request is sent with an empty callback, and
        // initCloudData starts without waiting for its reply.
        registerSubscriber("FORMAT_REFERSH_CLOUD_SUCCESS", RequestBean.class).observe(this, data -> {
            FileSystemServer.getStrogeList((requestId, code, message, responseData1) -> {

            });
            initCloudData();
        });

        // Only the payload "111111" is acted on. It drops the chosen disk and the cached storage
        // list, empties the rows, fetches the storage list again, selects its first disk and
        // reloads.
        registerSubscriber("switchBox", String.class).observe(this, data -> {

            if (!data.equals("111111")) {
                return;
            }
            FileUtils.selectedCurDiskpath = "";
            if (FileUtils.storageBeans != null)
                FileUtils.storageBeans.clear();

            if (UserUtils.getCurrentDevice() != null) {
                showProgressBar();
                fileListAdapter.getData().clear();
                fileListAdapter.notifyDataSetChanged();
                FileSystemServer.getStrogeList((requestId, code, message, responseData1) -> {
                    hideProgressBar();
                    if (code == 0) {
                        if (FileUtils.storageBeans != null && FileUtils.storageBeans.size() > 0) {
                            FileUtils.selectedCurDiskpath = FileUtils.storageBeans.get(0).diskPath;
                            current_dir = FileUtils.storageBeans.get(0).diskPath;
                        } else {
                            getActivity().runOnUiThread(() -> {
                                fanhui.setVisibility(View.GONE);
                                dirname.setPath("无硬盘");
                            });
                        }
                        Log.e("initCloudData", "1073");
                        initCloudData();
                    }

                });
            }

        });

    }


    /**
     * Syncs the device's file list through the view model and then redraws. On failure it shows
     * the server message; on success it creates the album folder, waits, and on the main thread
     * runs refershDirs plus a grid reload for image and video. Without a current device nothing is
     * requested.
     */
    public void initCloudData() {

        showProgressBar();
        Log.e("initCloudData", "11111111111111");
        if (UserUtils.getCurrentDevice() != null) {
            mViewModel.getFileList1((requestId, code, message, responseData) -> {
                Log.e("initCloudData", "222222222222222");
                if (code != 0) {
                    ToastUtils.showShortToast(getActivity(), message);
                } else {

                    TaskManager.getInstance().createAblumDir();

                    if (getActivity() != null) {

                        try {
                            // Blocks the callback's own thread for 300 ms before the UI refresh is
                            // posted.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        getActivity().runOnUiThread(() -> {

                            // In selection mode the reload is skipped so the user's checks and
                            // bars stay as they are.
                            if (islongClick) {
                                return;
                            }
                            Log.e("initCloudData", "3333333333");
                            refershDirs();
                            if (file_type == null) {
                                return;
                            }

                            if (file_type.equals("video") || file_type.equals("image")) {
                                setImgOrVideoListRecyleView(file_type);
                            }
                        });
                    }

                }

                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> hideProgressBar());
            });
        }
    }


    /**
     * The badge on the transfer icon shows pending uploads plus downloads, for example 2 + 3 = 5.
     * The BadgeHelper is made and bound once and then only updated, and any exception is
     * swallowed.
     */
    public synchronized void setChuanshuImgNumber() {
        try {
            int number = TaskManager.getInstance().getUploadTasks().size()
                    + TaskManager.getInstance().getDownloadTasks().size();
            PNUtils.msg("number:" + number);
            if (badgeHelper == null) {
                badgeHelper = new BadgeHelper(getContext())
                        .setBadgeType(1)
                        .setBadgeOverlap(true, true);      //设置badge偏移量
                badgeHelper.setBadgeSize(
                        DisplayUtil.dp2px(getContext(), 6), DisplayUtil.dp2px
                                (getContext(), 6));
                badgeHelper.setBadgeTextSize(DisplayUtil.dp2px(getContext(), 2));
                badgeHelper.bindToTargetView(imgChuanshu);
                badgeHelper.setBadgeNumber(number);
            } else {
                badgeHelper.setBadgeNumber(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Main refresh: it sets the title and back arrow from current_dir, then reloads by file_type.
     * Image and video reload the grid; "all" lists folders then files; every other type is passed
     * to setFileTypeSelect through getTypeId.
     */
    public synchronized void refershDirs() {
        setEmptyViewBg();
        // name is one of the views found in onCreateView; while it is null the view lookups have
        // not run, so the method stops.
        if (name == null) {
            return;
        }

        if (TextUtils.isEmpty(current_dir)) {
            current_dir = "/";
        }
        try {
            // Title rule: a disk root shows the disk's name, no selected disk shows "无硬盘", and
            // otherwise the last path part shows with the marker swapped. Example:
            // ".../sda/photos" shows "photos", and a folder named by the marker shows "自动备份".
            if (FileUtils.isRootDir(current_dir)) {
                fanhui.setVisibility(View.GONE);
                dirname.setPath(FileUtils.getNameByStoragePath(current_dir));
            } else if (TextUtils.isEmpty(FileUtils.selectedCurDiskpath)) {
                fanhui.setVisibility(View.GONE);
                dirname.setPath("无硬盘");
            } else {
                fanhui.setVisibility(View.VISIBLE);

                String name = current_dir.replace("#lorvelix@20190731#", "自动备份");
                dirname.setPath(StringUtil.checkLength(name.substring(name.lastIndexOf("/") + 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rlTabLayout.setVisibility(current_dir.indexOf(FileUtils.selectedCurDiskpath + "/#lorvelix@20190731#") >= 0 ? View.GONE : View.VISIBLE);
        imgAdd.setVisibility(current_dir.indexOf(FileUtils.selectedCurDiskpath + "/#lorvelix@20190731#") < 0 ? View.VISIBLE : View.GONE);
        name.setVisibility(View.VISIBLE);
        if (file_type.equals("image") || file_type.equals("video")) {
            if (sortPopWindow != null) {
                sortPopWindow.setNameVisiable(false);
            }
            setImgOrVideoListRecyleView(file_type);
        } else if (file_type.equals("image") || file_type.equals("video") || file_type.equals("all")) {
            if (sortPopWindow != null) {
                sortPopWindow.setNameVisiable(true);
            }
            hideProgressBar();
            // The old rows are cleared and notified on the main thread before the worker starts,
            // so the list shows empty while the new rows are gathered.
            handler.post(() -> {
                if (sqlFileBeans != null) {
                    sqlFileBeans.clear();
                    fileListAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
                PNUtils.cacheThread(() -> {
                    // Gathered apart and put in the list on the main thread: refreshes overlap (a
                    // tap while the box's file list reloads), and none may add to another's rows.
                    List sqlFileBeans = new ArrayList();
                    // Folders are read first, so every item in the list is a SqlDirBean when the
                    // iterator below walks it; files are only added after the backup folder has
                    // been moved.
                    if (file_type.equals("all")) {
                        if (!FileUtils.isRootDir(current_dir)) {
                            sqlFileBeans.addAll(FileDataUtils.getDirsByDir1(current_dir, orderType));
                        } else {
                            sqlFileBeans.addAll(FileDataUtils.getDirsByDir1(current_dir, orderType));
                        }

                        // 自动备份文件夹移到列表最前
                        Iterator<SqlDirBean> iterable = sqlFileBeans.iterator();
                        SqlDirBean autoPre = null;
                        while (iterable.hasNext()) {
                            SqlDirBean dirBean = iterable.next();
                            if (dirBean.getName().equals("#lorvelix@20190731#")) {
                                iterable.remove();
                                autoPre = dirBean;
                            }
                        }
                        if (autoPre != null) {
                            sqlFileBeans.add(0, autoPre);
                            // This is the only place isExBeifenDir becomes true; other filters
                            // reset it to false.
                            isExBeifenDir = true;
                        }
                        sqlFileBeans.addAll(FileDataUtils.getFilesByDir(current_dir, orderType));
                    } else {
                        if (orderType == 1) {
                            sqlFileBeans.addAll(DbHelp.getFilesDao().queryFilesByFileTypeTimeDesc(UserUtils.getCurrentUser().getCustomer_id() + "", file_type, FileUtils.selectedCurDiskpath + "%"));
                        }
                        if (orderType == 2) {
                            sqlFileBeans.addAll(FileDataUtils.getAllFileByType(file_type, FileUtils.selectedCurDiskpath + "%"));
                        }
                        if (orderType == 4) {
                            sqlFileBeans.addAll(DbHelp.getFilesDao().queryFilesByFileTypeNameDesc(UserUtils.getCurrentUser().getCustomer_id() + "", file_type, FileUtils.selectedCurDiskpath + "%"));
                        }
                        if (orderType == 3) {
                            sqlFileBeans.addAll(DbHelp.getFilesDao().queryFilesByFileTypeName(UserUtils.getCurrentUser().getCustomer_id() + "", file_type, FileUtils.selectedCurDiskpath + "%"));
                        }
                    }
                    // On the main thread the gathered rows replace the contents of the shared
                    // list. refershUi leaves selection mode, the empty view is toggled, and the
                    // last scroll position is restored after the notify.
                    handler.post(() -> {
                        NewMainCloudFragment.this.sqlFileBeans.clear();
                        NewMainCloudFragment.this.sqlFileBeans.addAll(sqlFileBeans);
                        refershUi();
                        if (sqlFileBeans.size() == 0) {
                            slFileList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            slFileList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        if (file_type.equals("video") || file_type.equals("image")) {
                            slFileList.setVisibility(View.GONE);
                        }

                        fileListAdapter.notifyDataSetChanged();

                        scrollToPosition();
                        isUploadFile = false;
                    });
                });

            });
        } else {
            setFileTypeSelect(getTypeId(file_type));
        }
    }


    /**
     * Handles every control's click, keyed by view id. AntiShake.check drops a repeated tap on the
     * same id. Every click except the type selector closes the type drop-down at the end.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (AntiShake.check(i)) return;
        if (i == R.id.fanhui) {
            back();

        } else if (i == R.id.img_chuanshu) {
            startActivity(new Intent(mainActivity, NewFileDownLoadActivity.class));
        } else if (i == R.id.type_name) {
            typeName.setSelected(!isFileTypeOpen);
            fileType.setVisibility(isFileTypeOpen ? View.GONE : View.VISIBLE);
            isFileTypeOpen = !isFileTypeOpen;
        } else if (i == R.id.dirname) {
            if (FileUtils.isRootDir(current_dir)) {
                // The storage picker only opens at a disk root. Its result comes back under
                // request code 200 in onActivityResult.
                startActivityForResult(new Intent(getActivity(), SelectStorageActivity.class), 200);

            }
        } else if (i == R.id.name) {
            setNameSelected();
        } else if (i == R.id.time) {
            setTimeSelected();
            refershDirs();
        } else if (i == R.id.del) {
            // Confirm dialog: callback position 1 dismisses it and runs delete1, which shows a
            // progress dialog; position 0 does nothing.
            CancelSelectPopWindow deleteSelectPopWindow = new CancelSelectPopWindow(getActivity());
            deleteSelectPopWindow.steTextTitle("是否确定删除");
            deleteSelectPopWindow.steTextTvMidel("删除");
            deleteSelectPopWindow.steTextMidelColor("#F56C6C");
            deleteSelectPopWindow.setListener(new CancelSelectPopWindow.SelectDateListener() {
                @Override
                public void callBack(int position) {
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            deleteSelectPopWindow.dismiss();
                            delete1();
                            break;
                    }
                }
            });

            deleteSelectPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        } else if (i == R.id.lrSerach) {
            Intent intent = new Intent(getContext(), SearchFilesActivity.class);
            intent.putExtra("curentDir", current_dir);
            startActivityForResult(intent, 200);
        } else if (i == R.id.img_add) {
            // Adding needs the permission check to pass and at least one disk. Each picker gets
            // current_dir as "dir", so uploads go into the folder on screen.
            if (!UserUtils.isCanOpreate(getActivity())) {
                return;
            }
            if (FileUtils.storageBeans == null || FileUtils.storageBeans.size() == 0) {
                ToastUtils.showToast("无可用硬盘");
                return;
            }
            AddPop addPop = new AddPop(mainActivity, file_type);
            addPop.setAddPopListener(new AddPop.AddPopListener() {
                @Override
                public void other() {
                    addPop.cancel();
                    Intent intent = new Intent(getContext(), FileSelectOtherFileActivity.class);
                    intent.putExtra("dir", current_dir);
                    intent.putExtra("fileType", "other");
                    startActivity(intent);
                }

                @Override
                public void selectFile() {
                    addPop.cancel();
                    Intent intent = new Intent(getContext(), FileSelectOtherFileActivity.class);
                    intent.putExtra("dir", current_dir);
                    intent.putExtra("fileType", "doc");
                    startActivity(intent);
                }

                @Override
                public void selectImg() {
                    addPop.cancel();
                    Intent intent = new Intent(getContext(), AblumSelectActivity.class);
                    intent.putExtra("dir", current_dir);
                    intent.putExtra("type", 1);
                    intent.putExtra("isShare", 0);
                    startActivity(intent);
                }

                @Override
                public void selectVideo() {
                    addPop.cancel();
                    Intent intent = new Intent(getContext(), UploadAblumImageActivity.class);
                    intent.putExtra("dir", current_dir);
                    intent.putExtra("type", 3);
                    intent.putExtra("isShare", 0);
                    startActivity(intent);
                }

                @Override
                public void selectVoice() {
                    addPop.cancel();
                    Intent intent = new Intent(getContext(), FileSelectOtherFileActivity.class);
                    intent.putExtra("dir", current_dir);
                    intent.putExtra("fileType", "music");
                    startActivity(intent);
                }

                @Override
                public void createDir() {
                    showCreateDirDialog();
                    addPop.cancel();
                }
            });

            addPop.showAtLocation(Gravity.BOTTOM, -1, -1);

        } else if (i == R.id.all) {
            // "all" from the drop-down goes back to the disk root before it lists.
            current_dir = FileUtils.selectedCurDiskpath;
            setFileTypeSelect(R.id.all);
            refershDirs();
        } else if (i == R.id.img) {
            // time is cleared first so setTimeSelected resets orderType to 1 and does not toggle
            // it.
            time.setSelected(false);
            setImgOrVideoListRecyleView("image");
            setFileTypeSelect(view.getId());
            setTimeSelected();
        } else if (i == R.id.video) {
            time.setSelected(false);
            setImgOrVideoListRecyleView("video");
            setFileTypeSelect(R.id.video);
            setTimeSelected();
        } else if (i == R.id.doc) {
            setFileTypeSelect(R.id.doc);
        } else if (i == R.id.music) {
            setFileTypeSelect(R.id.music);
        } else if (i == R.id.yinyong) {
            setFileTypeSelect(R.id.yinyong);
        } else if (i == R.id.other) {
            setFileTypeSelect(R.id.other);
        } else if (i == R.id.sort) {
            showSortPop();
        } else if (i == R.id.more) {

            // The popup is told whether exactly one item is selected, counting the grid selection
            // in grid mode and checks otherwise.
            if (type == 1) {
                fileMorePop = new FileMorePop(getContext(), mAlbumShowRvAdapter.getAllSelectData().size() == 1);
            } else {
                fileMorePop = new FileMorePop(getContext(), checks.size() == 1);
            }

            fileMorePop.setOnFileMoreListener(new FileMoreListener(NewMainCloudFragment.this));
            fileMorePop.showAtLocation(Gravity.BOTTOM, -1, -1);
        } else if (i == R.id.cancel) {
            islongClick = false;
            refershDirs();
        } else if (i == R.id.selct_all) {
            // Grid select-all toggles between every real item and none. It calls the adapter's own
            // onRbClick so the bar updates the same way as after a manual pick.
            if (type == 1) {
                if (mAlbumShowRvAdapter.getAllSelectData().size() < mAlbumShowRvAdapter.getRealDates().size()) {
                    mAlbumShowRvAdapter.getAllSelectData().clear();
                    mAlbumShowRvAdapter.getAllSelectData().addAll(mAlbumShowRvAdapter.getRealDates());
                    mAlbumShowRvAdapter.getmOnItemClickListener().onRbClick(mAlbumShowRvAdapter.getAllSelectData(), mAlbumShowRvAdapter.getRealDates(), mAlbumShowRvAdapter.getRealDates().size());
                    selctAll.setText("全不选");
                } else {
                    mAlbumShowRvAdapter.getAllSelectData().clear();
                    setChoice();
                    selctAll.setText("全选");
                    setFileButtomClickAble(false);
                }
                mAlbumShowRvAdapter.notifyDataSetChanged();
                return;
            } else {
                // The first branch runs while not everything is selected, not counting the backup
                // folder when it is listed. Example: 6 rows with that folder and 3 checks: 3 < 5,
                // so all folders except the backup folder are checked.
                if (checks.size() < sqlFileBeans.size() && !isExBeifenDir || (checks.size() < (sqlFileBeans.size() - 1) && isExBeifenDir)) {
                    checks.clear();
                    for (Object object : sqlFileBeans) {
                        if (object instanceof SqlDirBean) {
                            SqlDirBean sqlDirBean = (SqlDirBean) object;
                            if (!sqlDirBean.getName().equals("#lorvelix@20190731#")) {
                                sqlDirBean.isCheck = true;
                                addCheck(object);
                            } else {
                                sqlDirBean.isCheck = false;
                            }
                        }
                        if (object instanceof SqlFileBean) {
                            SqlFileBean sqlFileBean1 = (SqlFileBean) object;
                            if (sqlFileBean1.getName().indexOf("#lorvelix@20190731#") != 0) {
                                sqlFileBean1.isCheck = true;
                                addCheck(object);
                            } else {
                                sqlFileBean1.isCheck = false;
                            }
                            sqlFileBean1.isCheck = true;
                            addCheck(object);
                        }
                    }
                    fileListAdapter.notifyDataSetChanged();
                    selctAll.setText("全不选");
                } else if (checks.size() == sqlFileBeans.size() || (checks.size() == (sqlFileBeans.size() - 1) && isExBeifenDir)) {
                    checks.clear();
                    setAllCheckSelected(false);
                    setChoice();
                    selctAll.setText("全选");
                    fileListAdapter.notifyDataSetChanged();
                    setFileButtomClickAble(false);
                }
            }
        } else if (i == R.id.download) {
            CancelSelectPopWindow deleteSelectPopWindow = new CancelSelectPopWindow(getActivity());

            // Download dialog: position 1 also asks for the files to be saved to the photo album;
            // any other position downloads without that.
            deleteSelectPopWindow.setListener(position -> {
                deleteSelectPopWindow.dismiss();
                downloadFile(position == 1);
            });

            deleteSelectPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        } else if (i == R.id.imgEdit) {
            // The edit button starts grid selection for image and video and list selection for the
            // other types.
            if (file_type.equals("video") || file_type.equals("image"))
                onEditState();
            else
                setEdit();
        }
        if (view.getId() != R.id.type_name)
            closeFileType();

    }

    /**
     * Sets the default prompt on the selection bar for the listed types; it runs when the
     * selection becomes empty.
     */
    public void setChoice() {
        if (file_type.equals("video")) {
            choice.setText("请选择文件");
        }
        if (file_type.equals("doc")) {
            choice.setText("请选择文件");
        }
        if (file_type.equals("image")) {
            choice.setText("请选择文件");
        }

        if (file_type.equals("video")) {
            choice.setText("请选择文件");
        }
        if (file_type.equals("music")) {
            choice.setText("请选择文件");
        }
        if (file_type.equals("all") || file_type.equals("other")) {
            choice.setText("请选择文件");
        }
    }

    /**
     * First tap after another order sets 1 (newest first) and clears name; further taps toggle 1
     * and 2. Example: orderType 4 with time not selected gives 1, and the next tap gives 2. It
     * does not reload; callers call refershDirs.
     */
    public void setTimeSelected() {
        if (time.isSelected()) {
            time.setSelected(true);
            orderType = orderType == 1 ? 2 : 1;
        } else {
            orderType = 1;
            name.setSelected(false);
        }
        Drawable right = getResources().getDrawable(orderType == 1 ? R.drawable.order_down_selected : R.drawable.order_top_selected);
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        time.setCompoundDrawables(null, null, right, null);
        time.setSelected(true);

    }

    /**
     * Opens or closes the sort popup, which is made once. Its time item toggles 1 and 2 and its
     * name item toggles 4 and 3, each reloading. The name item is hidden in the image and video
     * grid.
     */
    public void showSortPop() {
        if (sortPopWindow == null) {
            sortPopWindow = new SortPopWindow(getActivity());
            sortPopWindow.setOnClickListener(new SortPopWindow.OnClickListener() {
                @Override
                public void onClickTime(TextView view) {
                    orderType = orderType == 1 ? 2 : 1;
                    refershDirs();
                }

                @Override
                public void onClickName(TextView view) {
                    orderType = orderType == 4 ? 3 : 4;
                    refershDirs();
                }
            });
        }
        if (!sortPopWindow.isShowing()) {
            sortPopWindow.setNameVisiable(!file_type.equals("image") && !file_type.equals("video"));
            sortPopWindow.showAsDropDown(sort, 0, -50);
        } else {
            sortPopWindow.dismiss();
        }
    }

    /**
     * Mirrors setTimeSelected for name: first tap gives 4, then taps toggle 3 and 4. Here the up
     * arrow marks 4, and the list reloads right away.
     */
    public void setNameSelected() {
        if (name.isSelected()) {
            orderType = orderType == 4 ? 3 : 4;
        } else {
            orderType = 4;
            time.setSelected(false);
        }
        Drawable right = getResources().getDrawable(orderType == 4 ? R.drawable.order_top_selected : R.drawable.order_down_selected);
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        name.setCompoundDrawables(null, null, right, null);
        name.setSelected(true);

        refershDirs();
    }

    /**
     * Enables or disables the download, delete and more buttons together: enabled gives a blue bar
     * with white text and active icons, disabled gives white with grey.
     */
    public void setFileButtomClickAble(boolean b) {

        lrFileCaozuo.setBackgroundColor(Color.parseColor(b ? "#23B9FF" : "#FFFFFF"));

        download.setClickable(b);
        Drawable download_icon = getResources().getDrawable(b ? R.mipmap.download_ico : R.mipmap.download_ico_default);
        // Both bounds use the minimum width, so each icon is drawn square.
        download_icon.setBounds(0, 0, download_icon.getMinimumWidth(), download_icon.getMinimumWidth());
        download.setCompoundDrawables(null, download_icon, null, null);
        download.setTextColor(Color.parseColor(b ? "#ffffff" : "#CCCCCC"));

        Drawable del_icon = getResources().getDrawable(b ? R.mipmap.del_ico : R.mipmap.del_default);
        del_icon.setBounds(0, 0, del_icon.getMinimumWidth(), del_icon.getMinimumWidth());
        del.setCompoundDrawables(null, del_icon, null, null);
        del.setClickable(b);
        del.setTextColor(Color.parseColor(b ? "#ffffff" : "#CCCCCC"));


        Drawable more_icon = getResources().getDrawable(b ? R.mipmap.more_ico : R.mipmap.more_ico_default);
        more_icon.setBounds(0, 0, more_icon.getMinimumWidth(), more_icon.getMinimumWidth());
        more.setCompoundDrawables(null, more_icon, null, null);
        more.setClickable(b);
        more.setTextColor(Color.parseColor(b ? "#ffffff" : "#CCCCCC"));
    }


    /**
     * Marks one drop-down option, sets file_type and type, and for non-grid types swaps the grid
     * for the list. For types other than image and video it then queries that type under
     * current_dir and replaces the rows. The yinyong option maps to file_type "apk".
     */
    public void setFileTypeSelect(int id) {

        if (id == R.id.all) {
            all.setSelected(true);
            img.setSelected(false);
            video.setSelected(false);
            doc.setSelected(false);
            video.setSelected(false);
            music.setSelected(false);
            yinyong.setSelected(false);
            other.setSelected(false);
            typeName.setText("全部");
            file_type = "all";
            type = 0;
            img_list.setVisibility(View.GONE);
            file_list.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (id == R.id.img) {
            all.setSelected(false);
            img.setSelected(true);
            video.setSelected(false);
            doc.setSelected(false);
            video.setSelected(false);
            music.setSelected(false);
            yinyong.setSelected(false);
            other.setSelected(false);
            typeName.setText("图片");
            type = 1;
            file_type = "image";
        } else if (id == R.id.video) {
            all.setSelected(false);
            img.setSelected(false);
            video.setSelected(true);
            doc.setSelected(false);
            music.setSelected(false);
            yinyong.setSelected(false);
            other.setSelected(false);
            typeName.setText("视频");
            file_type = "video";
            type = 1;
        } else if (id == R.id.doc) {
            all.setSelected(false);
            img.setSelected(false);
            video.setSelected(false);
            doc.setSelected(true);
            music.setSelected(false);
            yinyong.setSelected(false);
            other.setSelected(false);
            typeName.setText("文档");
            name.setVisibility(View.VISIBLE);
            file_type = "doc";

            img_list.setVisibility(View.GONE);
            file_list.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            type = 0;

        } else if (id == R.id.music) {
            type = 0;
            file_type = "music";
            all.setSelected(false);
            img.setSelected(false);
            video.setSelected(false);
            doc.setSelected(false);
            music.setSelected(true);
            yinyong.setSelected(false);
            other.setSelected(false);
            typeName.setText("音乐");
            img_list.setVisibility(View.GONE);
            file_list.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        } else if (id == R.id.yinyong) {
            file_type = "apk";
            type = 0;
            all.setSelected(false);
            img.setSelected(false);
            video.setSelected(false);
            doc.setSelected(false);
            music.setSelected(false);
            yinyong.setSelected(true);
            other.setSelected(false);
            typeName.setText("应用");

            img_list.setVisibility(View.GONE);
            file_list.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);


        } else if (id == R.id.other) {

            file_type = "other";
            type = 0;
            all.setSelected(false);
            img.setSelected(false);
            video.setSelected(false);
            doc.setSelected(false);
            music.setSelected(false);
            yinyong.setSelected(false);
            other.setSelected(true);
            typeName.setText("其他");
            img_list.setVisibility(View.GONE);
            file_list.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        typeName.setSelected(false);
        if (file_type.equals("image") || file_type.equals("video")) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // imgEdit is made visible for every type.
        if (id == R.id.img || id == R.id.video) {
            imgEdit.setVisibility(View.VISIBLE);
        } else {
            imgEdit.setVisibility(View.VISIBLE);
        }

        refershUi();
        fileType.setVisibility(View.GONE);
        isFileTypeOpen = false;

        if (!file_type.equals("video") && !file_type.equals("image")) {
            PNUtils.cacheThread(() -> {
                List list = new ArrayList();
                // Each orderType runs one query: 1 newest first, 2 through
                // FileDataUtils.getAllFileByType, 4 and 3 the two name orders. The path pattern is
                // current_dir plus "%", so "/mnt/sda" gives "/mnt/sda%".
                if (orderType == 1) {
                    list.addAll(DbHelp.getFilesDao().queryFilesByFileTypeTimeDesc(UserUtils.getCurrentUser().getCustomer_id() + "", file_type, current_dir + "%"));
                }
                if (orderType == 2) {
                    list.addAll(FileDataUtils.getAllFileByType(file_type, current_dir + "%"));
                }
                if (orderType == 4) {
                    list.addAll(DbHelp.getFilesDao().queryFilesByFileTypeNameDesc(UserUtils.getCurrentUser().getCustomer_id() + "", file_type, current_dir + "%"));
                }
                if (orderType == 3) {
                    list.addAll(DbHelp.getFilesDao().queryFilesByFileTypeName(UserUtils.getCurrentUser().getCustomer_id() + "", file_type, current_dir + "%"));
                }
                // The result of removePreData is not used, so any filtering it does happens on
                // list itself.
                FileUtils.removePreData(list);
                handler.post(() -> {
                    sqlFileBeans.clear();
                    sqlFileBeans.addAll(list);

                    if (sqlFileBeans.size() == 0) {
                        slFileList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        slFileList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                    fileListAdapter.setNewData(sqlFileBeans);
                });
            });
        }

    }

    /**
     * Leaves selection mode: it restores the normal bars, clears checks and every row flag, and
     * resets the grid's edit state. It returns at once while islongClick is true, so code that
     * means to exit must set islongClick to false first.
     */
    public void refershUi() {
        if (islongClick) {
            return;
        }
        imgChuanshu.setVisibility(View.VISIBLE);
        mainActivity.bottomBarLayout.setVisibility(View.VISIBLE);
        selctAll.setText("全选");
        setChoice();
        rlSelect.setVisibility(View.GONE);
        lrFileCaozuo.setVisibility(View.GONE);
        rlCloud.setVisibility(View.VISIBLE);
        rlTabLayout.setVisibility(current_dir.indexOf(FileUtils.selectedCurDiskpath + "/#lorvelix@20190731#") >= 0 ? View.GONE : View.VISIBLE);
        lrSerach.setVisibility(View.VISIBLE);
        imgAdd.setVisibility(current_dir.indexOf(FileUtils.selectedCurDiskpath + "/#lorvelix@20190731#") < 0 ? View.VISIBLE : View.GONE);
        if (mAlbumShowRvAdapter != null) {
            mAlbumShowRvAdapter.isEdit = false;
            mAlbumShowRvAdapter.isVisableCheckBox = false;
            mAlbumShowRvAdapter.getAllSelectData().clear();
            mAlbumShowRvAdapter.notifyDataSetChanged();
        }
        checks.clear();
        setAllCheckSelected(false);
        islongClick = false;
        fileListAdapter.notifyDataSetChanged();

    }


    /**
     * Delete used by the photo dialog, on a single worker thread. In grid mode checks is passed as
     * the file list; otherwise checks is split into files and folders. On success it posts
     * "photoDelete" if a dialog waits, syncs through initCloudData and leaves selection mode.
     */
    private void delete() {
        showProgressBar();
        PNUtils.singleThread(() -> {
            if (type == 1) {
                mViewModel.delFile1(checks, null, (requestId, code, message, responseData) -> {
                    getActivity().runOnUiThread(() -> {
                        hideProgressBar();
                        if (code != 0) {
                            ToastUtils.showShortToast(getActivity(), message);
                            return;
                        }
                        ToastUtils.showShortToast(getContext(), "删除成功");
                        if (isPhotoDelete) {
                            postData("photoDelete", "1111");
                        }

                        initCloudData();

                        islongClick = false;
                        handler.post(() -> refershUi());
                    });
                });
            } else {
                List<SqlFileBean> files = new ArrayList<>();
                sqlDirBeans = new ArrayList<>();
                for (Object o : checks) {
                    if (o instanceof SqlFileBean) {
                        files.add((SqlFileBean) o);
                    }
                    if (o instanceof SqlDirBean) {
                        SqlDirBean sqlDirBean = (SqlDirBean) o;
                        sqlDirBeans.add(sqlDirBean);
                    }
                }
                mViewModel.delFile1(files, sqlDirBeans, (requestId, code, message, responseData) -> {
                    hideProgressBar();
                    if (code == 0) {
                        getActivity().runOnUiThread(() -> {
                            ToastUtils.showShortToast(getContext(), "删除成功");
                            if (isPhotoDelete) {
                                postData("photoDelete", "1111");
                            }
                            initCloudData();

                            islongClick = false;
                            handler.post(() -> refershUi());
                        });

                    } else {
                     ToastUtils.showShortToast(getActivity(),message);
                    }

                });
            }
        });

    }
    /**
     * Each call makes a new progress dialog whose cancel button asks the view model to stop the
     * delete in progress.
     */
    public void showFileProDialog(){
        progressBarDialog =new FileProgressBarDialog(getActivity(),0);
        progressBarDialog.setOnClickListener(() -> mViewModel.cancelDeleteFile());
        if(progressBarDialog.isShowing()){
            progressBarDialog.dismiss();
        }else{
            progressBarDialog.showAtLocation(Gravity.CENTER, -1,-1);
        }

        progressBarDialog.tvType.setText("删除中...");
    }

    /**
     * Batch delete with progress: it sends either the grid selection (type 1) or checks to
     * delete2, then observes progress. The bar shows current*100/total with integer division, so 3
     * of 8 shows "37%". When current equals a nonzero total, it closes, reloads and leaves
     * selection mode.
     */
    public void delete1(){

        showFileProDialog();
        List<Object> files = new ArrayList<>();
        if(mAlbumShowRvAdapter!=null){
            files.addAll(mAlbumShowRvAdapter.getAllSelectData());
        }
        mViewModel.delete2(type == 1 ? files : checks);

        mViewModel.getDeletefileProgress().observe(this, data -> {
            if (progressBarDialog == null) {
                return;
            }
            progressBarDialog.progressBar.setMax(data.total);
            if(!TextUtils.isEmpty(data.text)){
                progressBarDialog.title.setText(data.text);
            }else{
                progressBarDialog.progressBar.setProgress(data.current);
                progressBarDialog.tvPro.setText(""+data.current*100/data.total+"%");
            }
            if(data.current>0&&data.current==data.total){
                progressBarDialog.dismiss();
                progressBarDialog=null;
                if(!data.isCancel){
                    ToastUtils.showShortToast(getContext(),"删除成功");
                }
                hideProgressBar();
                if (isPhotoDelete) {
                    postData("photoDelete", "1111");
                }
                initCloudData();
                islongClick = false;
                handler.post(() -> refershUi());
            }

        });
    }
    /**
     * Picks the first free default name among the folders on screen: "新建文件夹", then "新建文件夹(1)",
     * "(2)" and so on. If the first two exist it offers "(2)". The keyboard opens 200 ms after the
     * popup is shown.
     */
    public void showCreateDirDialog() {
        String dirName = "新建文件夹";
        int i = 0;
        while (true) {
            if (!checkDirNameRepeat(dirName)) {
                break;
            }
            i++;
            dirName = "新建文件夹" + "(" + i + ")";
        }
        newFilePop.setNewFilePopListener(dir -> {
            showProgressBar();
            // The folder is created under current_dir; on success the popup closes and the rows
            // reload.
            FileSystemServer.createDir(dir, current_dir, 0, (requestId, code, message, responseData1) -> {
                hideProgressBar();
                if (code == 0) {
                    getActivity().runOnUiThread(() -> {
                        if (newFilePop != null) {
                            newFilePop.cancel();
                        }
                        ToastUtils.showShortToast(getContext(), "新建文件夹成功！");
                        refershDirs();
                    });
                } else {
                    ToastUtils.showToast(message);
                }
            });

        });

        newFilePop.showAtLocation(Gravity.CENTER, -1, -1);
        newFilePop.setEdName(dirName);
        handler.postDelayed(() -> {
            newFilePop.showKeyboard();
        }, 200);

    }

    /**
     * Sets the check flag of every row. It locks the synchronized list because iterating such a
     * list needs its lock held.
     */
    public synchronized void setAllCheckSelected(boolean b) {
        synchronized (sqlFileBeans) {
            for (Object object : sqlFileBeans) {
                if (object instanceof SqlDirBean) {
                    SqlDirBean sqlDirBean = (SqlDirBean) object;
                    sqlDirBean.isCheck = b;
                }
                if (object instanceof SqlFileBean) {
                    SqlFileBean sqlFileBean1 = (SqlFileBean) object;
                    sqlFileBean1.isCheck = b;
                }
            }
        }
    }

    /**
     * Exact, case-sensitive name match against folder rows only; files with the same name do not
     * count.
     */
    public boolean checkDirNameRepeat(String dirName) {
        for (Object object : sqlFileBeans) {
            if (object instanceof SqlDirBean) {
                SqlDirBean sqlDirBean = (SqlDirBean) object;
                if (sqlDirBean.getName().equals(dirName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Queues downloads on a single worker thread. In list mode each checked file is queued, and
     * each checked folder is expanded to every file under it; in grid mode the grid selection is
     * used. A file already on the download list is saved to the album under its download name
     * instead of being queued again.
     */
    private void downloadFile(boolean isSavePhotoAlbum) {
        PNUtils.singleThread(() -> {
            if (type == 0) {
                if (checks.size() == 0) {
                    ToastUtils.showShortToast(getContext(), "请选择文件");
                    return;
                }
                for (Object object : checks) {
                    if (object instanceof SqlFileBean) {
                        SqlFileBean fileBean = (SqlFileBean) object;

                        if (FileDataUtils.isOnDownLoadlist(fileBean)) {
                            FileUtils.saveAblum(FileUtils.getDownLoadName(fileBean));
                        } else {
                            DownOrUploadTask downOrUploadTask = new DownOrUploadTask(fileBean);
                            downOrUploadTask.isSaveAblum = isSavePhotoAlbum;
                            TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                        }
                    }

                    if (object instanceof SqlDirBean) {
                        SqlDirBean sqlDirBean = (SqlDirBean) object;
                        String name1 = FileUtils.getDir(sqlDirBean);
                        // The folder path itself and the path followed by "/%" collect the
                        // files at any depth under the folder, and no other folder's.
                        List<SqlFileBean> allFileByDir = FileDataUtils.getFilesContainDir(name1);
                        allFileByDir.addAll(FileDataUtils.getFilesContainDir(name1 + "/%"));

                        if (allFileByDir == null) {
                            continue;
                        }

                        for (SqlFileBean fileBean : allFileByDir) {

                            if (FileDataUtils.isOnDownLoadlist(fileBean)) {
                                FileUtils.saveAblum(FileUtils.getDownLoadName(fileBean));
                            } else {
                                DownOrUploadTask downOrUploadTask = new DownOrUploadTask(fileBean);
                                downOrUploadTask.isSaveAblum = isSavePhotoAlbum;
                                TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                            }

                        }

                    }
                }
            }

            if (type == 1) {
                if (mAlbumShowRvAdapter.getAllSelectData().size() == 0) {
                    ToastUtils.showShortToast(getContext(), "请选择文件");
                    return;
                }
                for (SqlFileBean sqlFileBean : mAlbumShowRvAdapter.getAllSelectData()) {
                    if (FileDataUtils.isOnDownLoadlist(sqlFileBean)) {
                        FileUtils.saveAblum(FileUtils.getDownLoadName(sqlFileBean));
                    } else {
                        DownOrUploadTask downOrUploadTask = new DownOrUploadTask(sqlFileBean);
                        downOrUploadTask.isSaveAblum = isSavePhotoAlbum;
                        TaskManager.getInstance().addDownloadTask(downOrUploadTask);
                    }
                }


            }


            // After queuing, the transfer thread starts and the badge is recounted; selection mode
            // is then left on the main thread.
            TaskManager.getInstance().startTheard();
            postData("NumberRefersh", "NumberRefersh");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(getContext(), "开始下载");

                    islongClick = false;
                    refershUi();
                }
            });


            Logger.d("选中集合大小：" + checks.size() + "data:" + checks);
        });

    }

    /**
     * Adds o to checks if it is absent and republishes, so a duplicate is ignored and the observer
     * is not told. The first call seeds the LiveData with setValue, which must run on the main
     * thread.
     */
    public void addCheck(Object o) {
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }
        if (!checks.contains(o)) {
            checks.add(o);
            checks_ob.postValue(checks);
        }
    }

    /**
     * Removes o if it is present and republishes; an absent object changes nothing.
     */
    public void removeCheck(Object o) {
        if (checks_ob.getValue() == null) {
            checks_ob.setValue(checks);
        }
        if (checks.contains(o)) {
            checks.remove(o);
            checks_ob.postValue(checks);
        }
    }

    /**
     * Binds folder and file rows. update tells every bound row to swap its checkbox picture when
     * selection mode starts from a checkbox tap.
     */
    class FileListAdapter extends BaseQuickAdapter<Serializable, BaseViewHolder> {

        MutableLiveData<Boolean> update = new MutableLiveData<>();

        public FileListAdapter(@Nullable List<Serializable> data) {
            super(R.layout.item_file, data);

        }


        /**
         * Cancels any pending Glide load into the row's image before the view is reused, so an old
         * thumbnail cannot appear on a new row.
         */
        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {

            if (holder != null) {
                try {
                    Glide.with(getActivity()).clear((ImageView) holder.getView(R.id.img));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            super.onViewRecycled(holder);
        }

        @Override
        protected void convert(BaseViewHolder helper, Serializable bean) {

            // The footer shows only when there are more than 8 rows, for example 9.
            fileListAdapter.getFooterLayout().setVisibility(sqlFileBeans.size() > 8 ? View.VISIBLE : View.GONE);
            ImageView img = helper.getView(R.id.img);
            CheckBox checkBox = helper.getView(R.id.checkbox);
            RelativeLayout rlCheckBox = helper.getView(R.id.rlCheckBox);
            // The old listener is removed before setChecked, so restoring this row's state does
            // not feed the previous row's bean into checks.
            checkBox.setOnCheckedChangeListener(null);
            if (islongClick) {
                checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
            } else {
                checkBox.setButtonDrawable(R.drawable.cb_file_selected);
                checkBox.setChecked(false);
            }
            // One observer per row view: the one from this view's previous bind is removed first.
            ViewUtils.observeForView(checkBox, R.id.tag_first, update, NewMainCloudFragment.this.getActivity(), flag -> {
                if (islongClick) {
                    checkBox.setButtonDrawable(R.drawable.cb_file_selected_big);
                } else {
                    checkBox.setButtonDrawable(R.drawable.cb_file_selected);
                }
            });
            if (bean instanceof SqlFileBean) {
                SqlFileBean fileBean = (SqlFileBean) bean;
                // The image view is tagged with the file's fd; the image steps below only draw
                // when the tag matches this file's fd.
                img.setTag(R.id.tag_first, fileBean.fd + "");
                checkBox.setChecked(fileBean.isCheck);
                fileBean.setReply(NumUtils.getReply());
                rlCheckBox.setVisibility(View.VISIBLE);
            }


            if (bean instanceof SqlDirBean) {
                try {
                    SqlDirBean dirBean = (SqlDirBean) bean;
                    // The backup folder and anything FileUtils.isInAutoPreDir reports get no
                    // checkbox area.
                    rlCheckBox.setVisibility((FileUtils.isInAutoPreDir(dirBean.getDir(), dirBean.getName())) ? View.GONE : View.VISIBLE);
                    if (((SqlDirBean) bean).getName().equals("1")) {
                        Logger.d("check:" + dirBean.isCheck);
                    }
                    img.setTag(R.id.tag_first, dirBean.fd + "");
                    checkBox.setChecked(dirBean.isCheck);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Keeps checks and the bean's isCheck equal to the box. If this is the first check
            // outside selection mode, it enters selection mode and posts update so every row
            // switches to the large checkbox picture.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!checks.contains(bean)) {
                        addCheck(bean);
                    }
                } else {
                    if (checks.contains(bean)) {
                        removeCheck(bean);
                    }
                }
                if (bean instanceof SqlDirBean) {
                    SqlDirBean sqlDirBean = (SqlDirBean) bean;
                    sqlDirBean.isCheck = isChecked;
                    if (sqlDirBean.getName().equals("1")) {
                        Logger.d("check set:" + sqlDirBean.isCheck);
                    }
                }
                if (bean instanceof SqlFileBean) {
                    SqlFileBean sqlFileBean = (SqlFileBean) bean;
                    sqlFileBean.isCheck = isChecked;
                }
                if (!islongClick) {
                    islongClick = true;
                    closeFileType();
                    imgChuanshu.setVisibility(View.GONE);
                    lrFileCaozuo.setVisibility(View.VISIBLE);
                    rlSelect.setVisibility(View.VISIBLE);
                    if (sortPopWindow != null && sortPopWindow.isShowing()) {
                        sortPopWindow.dismiss();
                    }
                    rlTabLayout.setVisibility(View.GONE);
                    lrSerach.setVisibility(View.GONE);
                    rlCloud.setVisibility(View.GONE);
                    mainActivity.bottomBarLayout.setVisibility(View.GONE);
                    update.postValue(true);
                }
            });


            // Tapping the area flips the box. That also runs the change listener above, so the
            // contains guards here keep checks from getting a second copy of the bean.
            rlCheckBox.setOnClickListener(view -> {
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    if (!checks.contains(bean)) {
                        addCheck(bean);
                    }
                } else {
                    if (checks.contains(bean)) {
                        removeCheck(bean);
                    }
                }
                if (bean instanceof SqlDirBean) {
                    SqlDirBean sqlDirBean = (SqlDirBean) bean;
                    sqlDirBean.isCheck = checkBox.isChecked();
                    if (sqlDirBean.getName().equals("1")) {
                        Logger.d("check set:" + sqlDirBean.isCheck);
                    }
                }
                if (bean instanceof SqlFileBean) {
                    SqlFileBean sqlFileBean = (SqlFileBean) bean;
                    sqlFileBean.isCheck = checkBox.isChecked();
                }
                if (!islongClick) {
                    islongClick = true;
                    closeFileType();
                    imgChuanshu.setVisibility(View.GONE);
                    lrFileCaozuo.setVisibility(View.VISIBLE);
                    rlSelect.setVisibility(View.VISIBLE);
                    if (sortPopWindow != null && sortPopWindow.isShowing()) {
                        sortPopWindow.dismiss();
                    }

                    mainActivity.bottomBarLayout.setVisibility(View.GONE);
                    update.postValue(true);
                }

            });

            // File rows show a placeholder first, then a type icon for doc, music, other and apk,
            // or a thumbnail from FileUtils.getSmallImg for the rest. The date is reformatted from
            // the stored pattern to one without seconds.
            if (bean instanceof SqlFileBean) {
                SqlFileBean fileBean = (SqlFileBean) bean;
                if (img.getTag(R.id.tag_first) != null && img.getTag(R.id.tag_first).equals(fileBean.fd + "") && !fileBean.getFile_type().equals("doc")) {
                    img.setImageResource(R.mipmap.zanwutupian);
                }
                helper.setVisible(R.id.lr_file, true);
                helper.setText(R.id.tv_name, fileBean.getName());
                helper.setText(R.id.tv_date, DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.Y_M_D_H_M_, fileBean.getCreate_time()));
                helper.setText(R.id.tv_size, (NumUtils.getNetFileSizeDescription(fileBean.getSize())));
                if (fileBean.getFile_type().equals("doc") || fileBean.getFile_type().equals("music") || fileBean.getFile_type().equals("other") || fileBean.getFile_type().equals("apk")) {
                    if (img.getTag(R.id.tag_first) != null && img.getTag(R.id.tag_first).equals(fileBean.fd + "")) {
                        FileDataUtils.setFileImgByFileType(img, FileUtils.getSuffixByName(fileBean.name));
                    }
                    return;
                }
                FileUtils.getSmallImg(NewMainCloudFragment.this.getActivity(), fileBean, img);
            }

            // Folder rows hide the file-detail block and show the backup icon and "自动备份" for the
            // marker folder, or the plain folder icon and the folder's name.
            if (bean instanceof SqlDirBean) {

                helper.setGone(R.id.lr_file, false);
                SqlDirBean dirBean = (SqlDirBean) bean;
                if (img.getTag(R.id.tag_first) != null && img.getTag(R.id.tag_first).equals(dirBean.fd + "")) {
                    Glide.with(getContext()).load(dirBean.getName().equals("#lorvelix@20190731#") ? R.mipmap.zidongbeif_ico : R.mipmap.wenjianjia_ico).into(img);
                }
                Logger.d("刷新夹子图片:" + dirBean.getName());
                helper.setText(R.id.tv_name, "#lorvelix@20190731#".equals(dirBean.getName()) ? "自动备份" : dirBean.getName());
            }
            Logger.d("外部地址:" + img.hashCode());

        }
    }

    /**
     * Saves the adapter position of the topmost child and its top offset in pixels, which is
     * negative when that row is partly scrolled off.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) file_list.getLayoutManager();

        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = layoutManager.getPosition(topView);
        }
    }


    /**
     * Restores the saved spot. Example: position 12 with offset -40 puts row 12 40 px above the
     * top edge.
     */
    private void scrollToPosition() {
        if (file_list.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) file_list.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * Any other key or action, and back at a disk root, returns false so the host handles it.
     */
    @Override
    public boolean onBack(int keyCode, KeyEvent event) {
        // Inside a folder (the title's back arrow shows) back goes up one level and is used.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fanhui.getVisibility() == View.VISIBLE) {
                back();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Moves one level up by cutting current_dir after its last "/": "/mnt/sda/photos/trip" becomes
     * "/mnt/sda/photos" with title "photos". It stops at a disk root. If the cut leaves an empty
     * string, the storage list is fetched again.
     */
    private void back() {

        if (FileUtils.isRootDir(current_dir)) {
            return;
        }

        if (TextUtils.isEmpty(current_dir)) {
            return;
        }
        String uplevel = current_dir.substring(0, current_dir.lastIndexOf("/"));
        current_dir = uplevel;
        dirname.setPath((current_dir.substring(current_dir.lastIndexOf("/") + 1)));
        if (!TextUtils.isEmpty(current_dir)) {
            refershDirs();
        } else {
            fanhui.setVisibility(View.GONE);
            initFileData();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes back from CopyOrMoveActivity. The "back" extra only closes the
        // more popup, and otherwise the list moves to the chosen folder, "select_dir". Any exception
        // here is ignored.
        if (requestCode == 100) {
            try {
                boolean isBackfile = data.getBooleanExtra("back", false);
                if (isBackfile) {
                    if (fileMorePop != null) {
                        fileMorePop.cancel();
                    }

                    return;
                }
                current_dir = data.getStringExtra("select_dir");
                refershDirs();
            } catch (Exception e) {

            }


        }

        // Request 200 comes from the storage picker and the search screen. "selectDir" becomes
        // current_dir; a different "diskPath" switches disks and syncs through initCloudData, and
        // otherwise the view just leaves selection mode and reloads.
        if (requestCode == 200) {
            if (data == null) return;
            if (TextUtils.isEmpty(data.getStringExtra("selectDir"))) {
                return;
            }
            current_dir = data.getStringExtra("selectDir");

            String diskPath = data.getStringExtra("diskPath");      //硬盘挂载点路径
            if (!TextUtils.isEmpty(diskPath) && !diskPath.equals(FileUtils.selectedCurDiskpath)) {            //切换硬盘
                FileUtils.selectedCurDiskpath = diskPath;
                initCloudData();
            } else {
                refershUi();
                refershDirs();
            }
        }

    }

    /**
     * Each time the tab shows, it applies any pending jump (backup folder or type tab), then
     * checks the storage list again. If no disk is selected, or the current folder's storage now
     * resolves to the name "未知", it falls back to the first disk and syncs; otherwise it only
     * fixes the title.
     */
    @Override
    public void onResume() {
        super.onResume();

        setChuanshuImgNumber();
        // The grid's image preview hid the bottom bar and the title bar; outside selection they
        // come back when the tab shows again.
        if (rlSelect.getVisibility() != View.VISIBLE) {
            mainActivity.bottomBarLayout.setVisibility(View.VISIBLE);
            rlCloud.setVisibility(View.VISIBLE);
        }

        // The jump to the backup folder returns early, so the storage check below is skipped for
        // this resume.
        if (isToPre) {
            current_dir = FileUtils.selectedCurDiskpath + "/#lorvelix@20190731#";
            refershDirs();
            isToPre = false;
            return;
        } else if (!TextUtils.isEmpty(isClickFileType)) {
            if (selectTabData != null) {
                selectTabData.isSelected = false;
            }
            selectTabData = getTabdata(isClickFileType);
            selectTabData.isSelected = true;
            tabAdpter.notifyDataSetChanged();
            if (isClickFileType.equals("video") || isClickFileType.equals("image")) {
                setImgOrVideoListRecyleView(isClickFileType);
            } else {
                file_type = isClickFileType;
                refershDirs();
            }
            isClickFileType = null;
        }


        showProgressBar();
        FileSystemServer.getStrogeList((requestId, code, message, responseData1) -> {
            hideProgressBar();
            if (code == 0) {
                if (FileUtils.storageBeans != null && FileUtils.storageBeans.size() > 0) {
                    if (TextUtils.isEmpty(FileUtils.selectedCurDiskpath)) {
                        getActivity().runOnUiThread(() -> {

                            fileListAdapter.getData().clear();
                            fileListAdapter.notifyDataSetChanged();
                        });
                        FileUtils.selectedCurDiskpath = FileUtils.storageBeans.get(0).diskPath;
                        current_dir = FileUtils.storageBeans.get(0).diskPath;
                        //刷新云盘数据
                        Log.e("initCloudData", "2540");
                        initCloudData();
                    } else {
                        // The current folder is mapped to its storage path and then to a display
                        // name; "未知" is treated as meaning the disk is no longer listed.
                        if (FileUtils.getNameByStoragePath(FileUtils.getAbsoluteStoragePath(FileUtils.getStoragePathByDir(current_dir))).equals("未知")) {
                            FileUtils.selectedCurDiskpath = FileUtils.storageBeans.get(0).diskPath;
                            current_dir = FileUtils.storageBeans.get(0).diskPath;
                            Log.e("initCloudData", "2540");
                            initCloudData();
                        } else {
                            getActivity().runOnUiThread(() -> {
                                if (FileUtils.isRootDir(current_dir)) {
                                    fanhui.setVisibility(View.GONE);
                                    dirname.setPath(FileUtils.getNameByStoragePath(current_dir));
                                } else if (TextUtils.isEmpty(FileUtils.selectedCurDiskpath)) {
                                    fanhui.setVisibility(View.GONE);
                                    dirname.setPath("无硬盘");
                                } else {
                                    fanhui.setVisibility(View.VISIBLE);
                                    dirname.setPath((current_dir.substring(current_dir.lastIndexOf("/") + 1)));
                                }
                            });
                        }
                    }
                } else {
                    // With no disks, the selection is cleared so refershDirs also shows "无硬盘".
                    FileUtils.selectedCurDiskpath = "";
                    getActivity().runOnUiThread(() -> {
                        fanhui.setVisibility(View.GONE);
                        dirname.setPath("无硬盘");
                    });
                }
            }
        });
    }

    /**
     * Maps a type name to its drop-down id for setFileTypeSelect; any string not listed, such as
     * "apk" or "other", gives 0.
     */
    public int getTypeId(String fileType) {

        int id = 0;

        switch (fileType) {
            case "image":
                id = R.id.img;
                break;
            case "video":
                id = R.id.video;
                break;
            case "doc":
                id = R.id.doc;
                break;
            case "music":
                id = R.id.music;
                break;
        }
        return id;
    }


    /**
     * Finds the tab for a type by its fixed index in the tab list (0 "all" to 4 "music"); any
     * other type gives null.
     */
    public TabData getTabdata(String fileType) {
        TabData selectTab = null;
        switch (fileType) {
            case "all":
                selectTab = (TabData) tabAdpter.getData().get(0);
                break;
            case "image":
                selectTab = (TabData) tabAdpter.getData().get(1);
                break;
            case "video":
                selectTab = (TabData) tabAdpter.getData().get(2);
                break;
            case "doc":
                selectTab = (TabData) tabAdpter.getData().get(3);
                break;
            case "music":
                selectTab = (TabData) tabAdpter.getData().get(4);
                break;
        }
        return selectTab;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The sort popup is closed so it does not stay on screen over another tab or activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sortPopWindow != null && sortPopWindow.isShowing()) {
            sortPopWindow.dismiss();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Hit test in screen pixels with inclusive edges; a null or non-visible view never matches.
     * Example: a view at (100, 200) sized 300x50 covers x 100 to 400 and y 200 to 250.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * Not an override: the host must pass its touch events in. Any touch outside the drop-down
     * closes it, including while it is already hidden.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (!isTouchPointInView(fileType, x, y)) {
            closeFileType();
        }
    }
    /**
     * Supplies the layout that the base fragment inflates, whose views onCreateView then finds by
     * id.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cloud;
    }
}
