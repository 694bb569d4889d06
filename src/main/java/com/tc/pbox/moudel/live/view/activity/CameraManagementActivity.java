/*
 * Shows a horizontally paged gallery of cameras handed in through intent extras. From it the user
 * can open live video for the selected camera, query that camera's recordings, filter them by a
 * picked day, and save one recording to app storage. currentPosition is updated by the gallery's
 * scroll listener and decides which camera the live, replay and download actions use. replayBeans
 * holds the last reply in full, and selectTimeReplayBean holds the part of it shown for one day.
 * Results from the edit, add and remove screens change mCameraBeans in place, refresh the gallery
 * and post the change to other listeners. initViews reads the views that onCreate looks up, so it
 * relies on those lookups having run first.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.bmaplib.util.LogCat;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.live.bean.CameraBean;
import com.tc.pbox.moudel.live.bean.ReplayBean;
import com.tc.pbox.moudel.live.bean.ReplayBeans;
import com.tc.pbox.moudel.live.vm.CameraModel;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.utils.ScanUtils;
import com.tc.pbox.utils.TimePickerUtil;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.custom.GalleryLayoutManager;
import com.tc.pbox.view.custom.Transformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.ReadRtcMsgBean;
import org.jetbrains.annotations.NotNull;

@SuppressLint("CheckResult")
public class CameraManagementActivity extends AbsLifecycleActivity<CameraModel> {


    TextView tvRight;
    TextView tvTotalPage;
    TextView tvCurrentPage;
    RecyclerView rvCameraList;
    RecyclerView rvReplayList;
    TextView title;
    TextView tvSelectTime;
    TextView tvNodata;
    ImageView ivRight;
    LinearLayout llParent;
    FrameLayout fl_live_camera;


    /**
     * Every recording from the last search_video_list_by_ip_tag reply, before any day filter. It
     * is cleared after a user drag ends and is passed whole to the live screen.
     */
    List<ReplayBean> replayBeans = new ArrayList<>();
    /**
     * The recordings of one day taken from replayBeans. filterData swaps in a new list each time
     * and gives it to the replay adapter.
     */
    List<ReplayBean> selectTimeReplayBean = new ArrayList<>();
    /**
     * Starts from the "page" extra and is raised only by the first scroll listener.
     */
    int mCurrentPage;
    /**
     * Index of the camera the gallery has centered. It stays 0 until the first onScrolled callback
     * sets it.
     */
    private int currentPosition;
    private List<CameraBean.ItemsBean> mCameraBeans = new ArrayList<>();
    /**
     * Start index from the "camera_position" extra. It is used for the first layout and clamped
     * when a camera is removed.
     */
    private int mPosition;
    /**
     * Denominator shown after "/". It goes down by one per removal result and up by one per add
     * result.
     */
    private int mTotalPage;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Only ever goes from true to false, once currentPosition equals mTotalPage. Nothing sets it
     * back.
     */
    boolean canScroll = true;
    /** 正在下载的录像 */
    private String downloadFileId;


    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_camera_management);
        tvRight = findViewById(R.id.tv_right);
        tvTotalPage = findViewById(R.id.tv_total_page);
        tvCurrentPage = findViewById(R.id.tv_current_page);
        rvCameraList = findViewById(R.id.rv_camera_list);
        rvReplayList = findViewById(R.id.rv_replay_list);
        title = findViewById(R.id.tv_title_1);
        tvSelectTime = findViewById(R.id.tv_select_time);
        tvNodata = findViewById(R.id.tv_nodata);
        ivRight = findViewById(R.id.iv_right);
        llParent = findViewById(R.id.ll_parent);
        fl_live_camera = findViewById(R.id.fl_live_camera);
        findViewById(R.id.tv_select_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });

        // throttleFirst lets the first tap in each one-second window through and drops the rest,
        // so repeated taps start only one device scan. The subscription is kept in
        // mCompositeDisposable and cleared in onDestroy.
        mCompositeDisposable.add(RxView.clicks(fl_live_camera)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        onViewClicked(fl_live_camera);
                    }
                }));

        findViewById(R.id.fl_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });

        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_management;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        title.setText(getString(R.string.surv_camera_management));
        ivRight.setImageResource(R.mipmap.add_ico);
        ivRight.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Replaces the empty default list with the list from the extras. Because this runs
            // before the adapter is built, the gallery adapter and onActivityResult work on this
            // same list object.
            mCameraBeans = (List<CameraBean.ItemsBean>) cast(bundle.getSerializable("camera_bean_list"));
            mPosition = bundle.getInt("camera_position");
            mCurrentPage = bundle.getInt("page");
            mTotalPage = bundle.getInt("page_total");
            tvTotalPage.setText("/" + mTotalPage);
            // Shows mPosition as it is, while onScrolled later shows currentPosition + 1.
            tvCurrentPage.setText(String.valueOf(mPosition));
        }
        tvSelectTime.setText(DateUtils.getDateToString(todayStemp() * 1000, DateUtils.String_Y_M_D));

        GalleryLayoutManager layoutManager = new GalleryLayoutManager(0);
        layoutManager.attach(rvCameraList, mPosition);
        layoutManager.setItemTransformer(new Transformer());
        rvCameraList.setLayoutManager(layoutManager);
        rvCameraList.setNestedScrollingEnabled(false);
        rvCameraList.setHasFixedSize(false);
        rvCameraList.setAdapter(new BaseQuickAdapter<CameraBean.ItemsBean, BaseViewHolder>(R.layout.item_camera_info, mCameraBeans) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, CameraBean.ItemsBean item) {
                helper.setText(R.id.tv_item_scene, item.getCamera_scene());
                helper.setText(R.id.tv_item_name, item.getCamera_name());
                int sceneId;
                // A fixed set of scene names each picks its own background. Any other scene name
                // falls to the default background.
                switch (item.getCamera_scene()) {
                    case "客厅":
                        sceneId = R.mipmap.keting_bg_pic;
                        break;
                    case "厨房":
                        sceneId = R.mipmap.chufang_bg_pic;
                        break;
                    case "宝宝房":
                        sceneId = R.mipmap.baobaofang_bg;
                        break;
                    case "后院":
                        sceneId = R.mipmap.houyuan_bg;
                        break;
                    case "阳台":
                        sceneId = R.mipmap.yangtai_bg;
                        break;
                    default:
                        sceneId = R.mipmap.zidingyi_bg_pic;
                        break;

                }
                helper.setImageResource(R.id.iv_item_camera_bg, sceneId);
                // Registers the edit button so its taps reach the item-child listener set below.
                helper.addOnClickListener(R.id.tv_item_edit_camera);

            }
        });
        rvCameraList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the centered item from the gallery manager on each scroll callback, so the
                // page label and every later action follow what is on screen.
                currentPosition = layoutManager.getCurSelectedPosition();
                tvCurrentPage.setText(String.valueOf(currentPosition + 1));
                if (currentPosition == mTotalPage) {
                    canScroll = false;
                }

                // mCurrentPage goes up on every onScrolled call made while the centered index
                // equals the list size and canScroll is still true.
                if (canScroll && currentPosition == mCameraBeans.size()) {
                    mCurrentPage++;
                }
            }
        });

        rvCameraList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set to 1 when a user drag starts. It stays 1 through any settling fling until the
            // list goes idle, so scrolls started by code never trigger the reset below.
            int dragState;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragState = 1;
                }
                // State 0 is SCROLL_STATE_IDLE. Once the new camera has settled, the day shows
                // today again and the old camera's recordings are hidden and dropped, so the user
                // must query the new camera again.
                if (dragState == 1 && newState == 0) {
                    //停滑
                    dragState = 0;
                    //重新设置底部时间栏
                    tvSelectTime.setText(DateUtils.getDateToString(todayStemp() * 1000, DateUtils.String_Y_M_D));
                    tvNodata.setVisibility(View.GONE);
                    rvReplayList.setVisibility(View.GONE);
                    replayBeans.clear();

                }
            }
        });

        // Moves the list to the incoming camera. The gallery manager was also attached at
        // mPosition above.
        rvCameraList.scrollToPosition(mPosition);
        ((BaseQuickAdapter) Objects.requireNonNull(rvCameraList.getAdapter())).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stops with a toast when there is neither mobile data nor Wi-Fi. Otherwise the
                // camera and its index are sent to the edit screen, and the FINISH_ACTIVITY_UPDATE
                // result reads camera_position back to know which entry to replace.
                if (view.getId() == R.id.tv_item_edit_camera) {
                    if (!NetworkUtils.isMobileData() && !NetworkUtils.isWifiConnected()) {
                        ToastUtils.showToast(getString(R.string.monitor_network_not_available));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("camera_bean", mCameraBeans.get(position));
                    bundle.putString("action_camera_info", "edit");
                    bundle.putInt("camera_position", position);
                    startActivity(CameraInfoActivity.class, bundle);
                }
            }
        });

        tvNodata.setVisibility(View.GONE);
        rvReplayList.setLayoutManager(new LinearLayoutManager(this));
        rvReplayList.setAdapter(new BaseQuickAdapter<ReplayBean, BaseViewHolder>(R.layout.item_replay_time, selectTimeReplayBean) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, ReplayBean item) {
                // Replay times are in seconds and are multiplied by 1000 for the millisecond
                // formatter. Each row reads start-end as hours, minutes and seconds.
                String start = DateUtils.getDateToString(item.getMStartTime() * 1000, DateUtils.H_m_s);
                LogCat.d("startTime:" + item.getMStartTime() + " trans:" + start);
                helper.setText(R.id.tv_time, start + "-" + DateUtils.getDateToString(item.getMEndTime() * 1000, DateUtils.H_m_s));
            }
        });
        registerSubscriber("search_video_list_by_ip_tag", RequestBean.class).observe(this, bean -> {
            String msg = bean.getData();
            // Each reply replaces the whole list. It is then always filtered by today, even when
            // tvSelectTime shows another day that the user picked.
            replayBeans = new Gson().fromJson(msg, new TypeToken<List<ReplayBean>>() {
            }.getType());
            filterData(todayStemp());
            // This runs after filterData, so the no-data label follows the size of the filtered
            // list.
            if (selectTimeReplayBean.size() == 0) {
                tvNodata.setVisibility(View.VISIBLE);
            } else {
                tvNodata.setVisibility(View.GONE);
            }
            // Logs the unfiltered count. hideProgressBar closes the bar opened by the fl_replay
            // click.
            LogCat.i("replayBean size: " + replayBeans.size());
            hideProgressBar();
        });
        //点击录像下载到本地
        ((BaseQuickAdapter) rvReplayList.getAdapter()).setOnItemClickListener((adapter, view, position) -> {
            // The camera comes from currentPosition and the clip from the filtered list at the
            // tapped row. downloadFileId is kept in a field because the download reply handler
            // needs it to name the file. Only the latest id is held, so the file takes the name of
            // whichever clip was tapped last.
            CameraBean.ItemsBean camera = mCameraBeans.get(currentPosition);
            downloadFileId = selectTimeReplayBean.get(position).getMFileID();
            showProgressBar(30, "下载中");
            mViewModel.getCameraReplay(camera.getCamera_ip(), camera.getCamera_pwd(), downloadFileId);
        });
        registerSubscriber(Constant.DOWNLOAD_VIDEO_RECORD_TAG, ReadRtcMsgBean.class).observe(this, bean -> {
            hideProgressBar();
            // Writes to the app-specific external Movies directory as <fileId>.h264. Any earlier
            // file of the same name is overwritten.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), downloadFileId + ".h264");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The stream already exists at this point, so an empty or null payload has created
                // a file. Throwing routes it to the catch below, which removes that file.
                if (bean.getDataSource() == null || bean.getDataSource().length == 0) {
                    throw new IOException("no data");
                }
                out.write(bean.getDataSource());
                ToastUtils.showToast("录像已下载：" + file.getPath());
            } catch (IOException e) {
                // try-with-resources has already closed the stream before this runs. A partly
                // written or empty file is deleted and the failure toast is shown.
                file.delete();
                ToastUtils.showToast("录像下载失败");
            }
        });
    }

    /**
     * Runs a device scan to refresh the address and online state of every camera before opening
     * live video. A camera that the scan no longer reports cannot be opened.
     */
    public void updateCameraItemInfo() {
        showProgressBar(10, "检查中");
        ScanUtils.searchCamera(new ClientPerson.NewRtcMsgCallBack() {
            @Override
            public void onSuccess(byte[] message, org.linphone.core.connection.bean.RequestBean bean) {
                hideProgressBar();
                if (bean.getMyDeviceBeans() != null && bean.getMyDeviceBeans().size() != 0) {
                    List<org.linphone.core.connection.bean.RequestBean.MyDeviceBeansBean> myDeviceBeans = bean.getMyDeviceBeans();
                    // Each camera is first marked offline and then set back online by any reported
                    // device that matches. When the scan reports no devices this block is skipped,
                    // so the flags keep their old values.
                    for (CameraBean.ItemsBean cameraBean : mCameraBeans) {
                        cameraBean.online = 0;
                        for (org.linphone.core.connection.bean.RequestBean.MyDeviceBeansBean myDeviceBean : myDeviceBeans) {
                            // A device matches on the last dash-separated part of its uuid,
                            // compared without case. For example "x-y-ab12" gives "ab12", which
                            // matches a camera_device_id of "AB12". The camera then takes that
                            // device's IP and port.
                            String[] split = myDeviceBean.getUuid().split("-");
                            String uuid = split[split.length - 1];
                            if (uuid.equalsIgnoreCase(cameraBean.camera_device_id)) {
                                cameraBean.setCamera_ip(myDeviceBean.getIp());
                                cameraBean.setCamera_port(Integer.parseInt(myDeviceBean.getPort()));
                                cameraBean.online = 1;
                            }
                        }
                    }
                }
                if (mCameraBeans.get(currentPosition).online == 1) {

                    String title = mCameraBeans.get(currentPosition).getCamera_name();
                    String scene = mCameraBeans.get(currentPosition).getCamera_scene();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("camera_bean", mCameraBeans.get(currentPosition));
                    // Wraps the full, unfiltered replayBeans list so the live screen gets every
                    // recording loaded for this camera.
                    bundle.putSerializable("replay_beans", new ReplayBeans(replayBeans));
                    bundle.putSerializable("title_live", scene + "(" + title + ")实时影像");
                    startActivity(LiveActivity.class, bundle);

                } else {
                    ToastUtils.showToast(getString(R.string.camera_offline));
                }
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showToast(getString(R.string.camera_offline));
                hideProgressBar();

            }
        });
    }

    /**
     * Returns a start-of-day time in seconds. The current time is shifted by the zone's offset,
     * floored to a whole day, then shifted back. For a zone at +8 hours, 28800 seconds come off
     * the local midnight counted as UTC. The offset includes daylight saving. Callers multiply by
     * 1000 before formatting.
     */
    private long todayStemp() {

        //减去 时区得到的偏移量
        TimeZone tz = TimeZone.getDefault();

        long now = System.currentTimeMillis();
        long offset = tz.getOffset(now);
        return ((now + offset) / (1000 * 60 * 60 * 24) *
                (1000 * 60 * 60 * 24) - offset) / 1000;
    }

    @SuppressLint("CheckResult")
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_right) {
            //添加摄像头
            startActivity(AddDeviceActivity.class);
        } else if (id == R.id.fl_replay) {
            //查询当前摄像头的录像，回复由 search_video_list_by_ip_tag 显示
            CameraBean.ItemsBean camera = mCameraBeans.get(currentPosition);
            showProgressBar();
            // onSuccess is empty because the list arrives through the search_video_list_by_ip_tag
            // subscriber, which hides the progress bar. Only failure is handled here.
            mViewModel.getCameraReplayList(camera.getCamera_ip(), camera.getCamera_pwd(), new ClientPerson.NewRtcMsgCallBack() {
                @Override
                public void onSuccess(byte[] message, org.linphone.core.connection.bean.RequestBean bean) {
                }

                @Override
                public void onFail(String errMsg) {
                    hideProgressBar();
                    ToastUtils.showToast(errMsg);
                }
            });
        } else if (id == R.id.tv_select_time) {
            new TimePickerUtil(this).
                    initTimePicker((date, v) -> {
                        // The picked date is formatted twice: once as a Chinese-style label for
                        // display, and once as yyyy-MM-dd for DateUtils.dayToStamp.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                        tvSelectTime.setText(dateFormat.format(date));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String day = sdf.format(date);
                        long stamp = DateUtils.dayToStamp(day);
                        // Filters the recordings already loaded. No new query is sent for the
                        // chosen day.
                        filterData(stamp);
                    }).show(llParent);
        } else if (id == R.id.fl_live_camera) {
            //进入直播
            updateCameraItemInfo();
        }
    }

    private void filterData(long timeStamp) {
        // The window is one day in seconds from timeStamp. For example, a timeStamp of 1000 keeps
        // recordings inside 1000 through 87400. A recording that crosses either bound is left out.
        long todayEnd = timeStamp + 24 * 60 * 60;
        selectTimeReplayBean = new ArrayList<>();
        for (ReplayBean replayBean : replayBeans) {
            // Both bounds are inclusive. A replay starting exactly at timeStamp, or ending exactly
            // at todayEnd, is kept.
            if (replayBean.getMStartTime() >= timeStamp && replayBean.getMEndTime() <= todayEnd) {
                selectTimeReplayBean.add(replayBean);
            }
        }
        if (selectTimeReplayBean.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.GONE);
        }
        // The replay list is made visible on every call, even when it is empty and only the
        // no-data label has anything to show.
        rvReplayList.setVisibility(View.VISIBLE);
        ((BaseQuickAdapter) rvReplayList.getAdapter()).setNewData(selectTimeReplayBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the throttled click subscription so it no longer calls into the finished
        // activity.
        mCompositeDisposable.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.FINISH_ACTIVITY_REMOVE) {
            if (data != null) {
                String camera_id = data.getStringExtra("remove_camera_id");
                //分发广播清空页面
                postData(Constant.DATA_REMOVE_POSITION, camera_id);
                // Clamps the start index to the list size as it stands before the removal below.
                if (mCameraBeans.size() < mPosition) {
                    mPosition = mCameraBeans.size();
                }

                for (Iterator<CameraBean.ItemsBean> iterator = mCameraBeans.iterator(); iterator.hasNext(); ) {
                    CameraBean.ItemsBean itemsBean = iterator.next();
                    // The extra is parsed as an int and compared against every camera, so every
                    // matching entry is removed. A missing extra makes requireNonNull throw.
                    if (itemsBean.getCamera_id() == Integer.parseInt(Objects.requireNonNull(camera_id))) {
                        iterator.remove();
                    }
                }

                ((BaseQuickAdapter) rvCameraList.getAdapter()).setNewData(mCameraBeans);
                // Goes down by exactly one, whatever number of entries the loop removed. An
                // emptied list closes the screen.
                mTotalPage--;
                tvTotalPage.setText("/" + mTotalPage);
                if (mCameraBeans.size() == 0) {
                    finish();
                }
            }

        } else if (resultCode == Constant.FINISH_ACTIVITY_UPDATE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                CameraBean.ItemsBean item = bundle.getParcelable("camera_bean");
                int position = bundle.getInt("camera_position", 0);
                //更新对象属性
                item.ipcDevInfo = mCameraBeans.get(position).ipcDevInfo;
                mCameraBeans.set(position, item);
                ((BaseQuickAdapter) rvCameraList.getAdapter()).setNewData(mCameraBeans);
                postData(Constant.DATA_UPDATE_POSITION, item);
                LogCat.d("修改成功");
            }
        } else if (resultCode == Constant.FINISH_ACTIVITY) {
            if (data != null) {
                CameraBean.ItemsBean cameraBean = (CameraBean.ItemsBean) data.getSerializableExtra("camera_bean");
                // The new camera is appended, shown, posted, and scrolled into view as the last
                // item.
                mCameraBeans.add(cameraBean);
                ((BaseQuickAdapter) rvCameraList.getAdapter()).setNewData(mCameraBeans);
                //post新的摄像头数据
                postData(Constant.DATA_UPDATE_POSITION, cameraBean);
                //定位到新添加的摄像头
                rvCameraList.getLayoutManager().scrollToPosition(mCameraBeans.size() - 1);

                mTotalPage++;
                tvTotalPage.setText("/" + mTotalPage);
                // Passes FINISH_ACTIVITY on to this screen's caller so it learns a camera was
                // added.
                setResult(Constant.FINISH_ACTIVITY);
            }
        }
    }
}
