/*
 * Runs a timed search for cameras on the local network. After 500 ms it asks LiveModel for the
 * camera list while a search animation plays, and a 30-second Timer serves as the fallback. The
 * list arrives on "sear_camera_tag"; the uuid suffixes after the last '-' are collected and passed
 * to queryCameraIsBound, whose answer on "data_device_is_bound" marks matching beans as bound and
 * refreshes the list. complementSearch ends the search in every path: list result, Timer time-out
 * and the base class's onTimeOut. Tapping add on an unbound row opens CameraInfoActivity in
 * "auto_search" mode, and a FINISH_ACTIVITY result is passed up.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.mvvm.util.StatusBarUtils;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.cloud.vm.LiveModel;
import com.tc.pbox.moudel.live.bean.SimpleResultBean;
import com.tc.pbox.utils.AnimUtil;
import com.tc.pbox.utils.DensityUtil;
import com.tc.pbox.view.anim.XHAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索局域网摄像头
 */
public class SearchCameraActivity extends AbsLifecycleActivity<LiveModel>{
    RecyclerView rv;
    LinearLayout llNoData;
    ImageView ivSearching;
    ImageView ivBack;
    ImageView ivJianceBg;
    TextView tvSearchTip;
    CardView cvCameras;

    /**
     * The adapter starts with this list. On a result the field is reassigned to the received list,
     * and the adapter receives it through setNewData once the bound check returns. Row clicks read
     * the field by position.
     */
    List<RequestBean.MyDeviceBeansBean> cameraBeans = new ArrayList<>();
    XHAnim anim;

    /**
     * Set to null once cancelled, so complementSearch and onDestroy cancel it at most once and
     * later calls skip it.
     */
    Timer timer = new Timer(); //计时器
    int mPage;
    AnimationDrawable animationDrawable;
    AnimUtil animUtil;
    /**
     * Suffixes of the found uuids. They are sent for the bound check on each result and again when
     * a child screen finishes.
     */
    List<String> uuids = new ArrayList<>();
    /**
     * The animation frames load asynchronously. initOk records that they are ready, so stopping is
     * only tried then; searchOk stops frames that load late from starting after the search has
     * ended.
     */
    boolean initOk;
    boolean searchOk;

    Handler mHandler = new Handler();
    Runnable getCameraListRunnable = () -> mViewModel.getCameraList();
    /**
     * After the search ends, sets the background image to 106 dp in pixels. It returns early if
     * the view reference is null.
     */
    Runnable refreshViewRunnable = () -> {
        if (ivJianceBg == null) return;
        RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) ivJianceBg.getLayoutParams();
        vp.height = DensityUtil.dp2px(106);
        ivJianceBg.setLayoutParams(vp);
    };


    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_search_device);
        rv = findViewById(R.id.rv_search_result_list);
        llNoData = findViewById(R.id.ll_no_data);
        ivSearching = findViewById(R.id.iv_searching);
        ivBack = findViewById(R.id.iv_back);
        ivJianceBg = findViewById(R.id.iv_jiance);
        tvSearchTip = findViewById(R.id.tv_search_tip);
        cvCameras = findViewById(R.id.cv_cameras);
        findViewById(R.id.iv_back).setOnClickListener(v -> onViewClicked());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.blue1);
        animUtil = new AnimUtil();
        animationDrawable = animUtil.searchAnim(this, ivSearching, new AnimUtil.Callback() {
            @Override
            public void onImageInitOK() {
                // The load callback moves to the UI thread before it touches the flags or the
                // ImageView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initOk = true;
                        if (!searchOk && animationDrawable != null && ivSearching != null) {
                            ivSearching.setImageDrawable(animationDrawable);
                            animationDrawable.start();
                        }
                    }
                });
            }
        });
        // The list request waits 500 ms. The pending post is removed in handleTimeOut and
        // onDestroy.
        mHandler.postDelayed(getCameraListRunnable, 500);
        // 30 * 1000 = 30000 ms. TimerTask runs on the Timer's own thread, so the time-out is
        // handed to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("SearchCameraActivity", "timeout");
                runOnUiThread(() -> {
                    handleTimeOut();
                });
            }
        }, 30 * 1000);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new BaseQuickAdapter<RequestBean.MyDeviceBeansBean, BaseViewHolder>(R.layout.item_search, cameraBeans) {
            @Override
            protected void convert(BaseViewHolder holder, RequestBean.MyDeviceBeansBean item) {
                if (Integer.parseInt(item.getPort()) == -1) {
                    holder.setText(R.id.tv_name, item.getIp() + ":" + "默认");
                } else {
                    holder.setText(R.id.tv_name, item.getIp() + ":" + item.getPort());
                }
                // Shows the text after the last '-': "abc-def-1234" gives "1234". With no '-',
                // lastIndexOf returns -1, +1 gives 0, and the whole uuid is shown.
                holder.setText(R.id.tv_sub_name, "设备ID：" + item.getUuid().substring(item.getUuid().lastIndexOf("-") + 1));
                holder.setText(R.id.tv_add, item.isBound() ? "已添加" : "添加");
                // Bound rows get the grey background and a disabled, non-clickable add button.
                // Unbound rows keep the active style.
                holder.setBackgroundRes(R.id.tv_add, item.isBound() ? R.drawable.bg_btn_start_check_unclick :
                        R.drawable.bg_btn_start_check);
                holder.getView(R.id.tv_add).setEnabled(!item.isBound());
                holder.getView(R.id.tv_add).setClickable(!item.isBound());
                holder.addOnClickListener(R.id.tv_add);
            }
        });
        ((BaseQuickAdapter) Objects.requireNonNull(rv.getAdapter())).setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The bean is sent as Serializable, and the mode string tells CameraInfoActivity that
            // the camera came from the search.
            bundle.putSerializable("camera_bean", cameraBeans.get(position));
            bundle.putSerializable("action_camera_info", "auto_search");
            startActivity(CameraInfoActivity.class, bundle);
        });
        registerSubscriber("sear_camera_tag", RequestBean.class).observe(this, new Observer<RequestBean>() {
            @Override
            public void onChanged(RequestBean requestBean) {
                // A null or empty list skips the bound query and shows the no-data view.
                // complementSearch runs in both branches, so any answer ends the search.
                if (requestBean.getMyDeviceBeans() != null && requestBean.getMyDeviceBeans().size() != 0) {
                    cameraBeans = requestBean.getMyDeviceBeans();
                    if (mPage == 0 && cameraBeans.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                    uuids.clear();
                    for (RequestBean.MyDeviceBeansBean bean : cameraBeans) {
                        uuids.add(bean.getUuid().substring(bean.getUuid().lastIndexOf("-") + 1));
                    }
                    // uuids is cleared first, so it holds only this result's suffixes.
                    if (uuids.size() != 0) {//判断摄像头是否已绑定
                        mViewModel.queryCameraIsBound(uuids);
                    }
                } else {//没有搜索到摄像头
                    llNoData.setVisibility(View.VISIBLE);
                }
                complementSearch();
            }
        });

        //检测摄像头是否已绑定
        registerSubscriber("data_device_is_bound", String.class).observe(this, s -> {
            SimpleResultBean bindsSimpleResultBean = pars(s, SimpleResultBean.class);
            if (bindsSimpleResultBean.getCode() == 0) {
                // The query sent suffixes, so each bound id is matched with contains against the
                // full uuid. For example, bound "1234" marks "abc-def-1234". Every pair of bound
                // id and camera is checked.
                for (String uuid : bindsSimpleResultBean.getBinds()) {
                    for (int i = 0; i < cameraBeans.size(); i++) {
                        RequestBean.MyDeviceBeansBean bean = cameraBeans.get(i);
                        if (bean.getUuid().contains(uuid)) {
                            bean.setBound(true);
                            cameraBeans.set(i, bean);
                        }
                    }
                }
                // The adapter sees the reassigned list, with its bound flags, only here. A
                // non-zero code or an empty list shows the no-data view instead.
                if (cameraBeans.size() != 0) {
                    ((BaseQuickAdapter) rv.getAdapter()).setNewData(cameraBeans);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The shared ending for a result, a Timer time-out and onTimeOut. It switches the ImageView to
     * the finished image, sets the tip text, and after 2 s triggers the background resize.
     */
    public void complementSearch() {
        Log.d("SearchCameraActivity", "complementSearch");
        if (initOk) {
            // The drawable is stopped only once its frames are ready; before that the animation
            // has not been started.
            animationDrawable.stop();
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        searchOk = true;
        ivSearching.setScaleType(ImageView.ScaleType.CENTER);
        ivSearching.setImageResource(R.mipmap.wancheng_pic);
        tvSearchTip.setText("搜索完成");
        mHandler.postDelayed(refreshViewRunnable, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.FINISH_ACTIVITY) {
            // Requests a fresh bound check for the current suffixes, then forwards the child's
            // result code and data to the caller and closes.
            mViewModel.queryCameraIsBound(uuids);
            setResult(Constant.FINISH_ACTIVITY, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending posts and cancels the Timer, so none of them touches this screen after
        // it is destroyed.
        mHandler.removeCallbacks(getCameraListRunnable);
        mHandler.removeCallbacks(refreshViewRunnable);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onTimeOut(String tag) {
        super.onTimeOut(tag);
        complementSearch();
        llNoData.setVisibility(View.VISIBLE);
    }

    public void handleTimeOut(){
        // Cancels the pending list request and any queued resize before complementSearch posts the
        // resize again 2 s later.
        mHandler.removeCallbacks(getCameraListRunnable);
        mHandler.removeCallbacks(refreshViewRunnable);
        complementSearch();
        llNoData.setVisibility(View.VISIBLE);
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_device;
    }

}
