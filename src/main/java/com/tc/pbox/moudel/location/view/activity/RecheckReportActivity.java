/*
 * Shows a family member's location history on a Baidu map in two modes chosen by selectPosition.
 * Mode 0 draws the full path starting at the args time, with start and end markers and an avatar
 * marker. Mode 1 draws the ±15-minute window around that time in orange, with a warning marker and
 * an avatar that moves along it. initViews reads LocationMessageArgs from the intent, init asks
 * the presenter for family info, and showFamilyInfo registers the subscribers in callback before
 * posting the device, fence, full-path and member queries 100 ms apart. Results come back as JSON
 * strings on keyed subscribers, and the tab clicks in onViewClicked clear and rebuild the shared
 * overlay and point fields.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import cn.velnelix.ouyu.util.NoDoubleClickUtils;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.bmaplib.MapActivityUtil;
import com.tc.bmaplib.util.CalculateUtil;
import com.tc.bmaplib.util.LogCat;
import com.tc.bmaplib.util.PathMoveUtil;
import com.tc.pbox.MainActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.location.bean.FamilyMemberResponseBean;
import com.tc.pbox.moudel.location.bean.FenceBean;
import com.tc.pbox.moudel.location.bean.LocationMessageArgs;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.moudel.location.bean.PathBean;
import com.tc.pbox.moudel.location.presenter.RecheckReportPresenter;
import com.tc.pbox.moudel.location.view.v.RecheckReportView;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.DensityUtil;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.custom.DrawImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;

/**
 * 复查报告
 */
public class RecheckReportActivity extends AbsLifecycleActivity<MapModel> implements Handler.Callback, RecheckReportView {

    /**
     * Owns the map view; created in initViews, paused and resumed with the activity, and destroyed
     * in onDestroy.
     */
    private MapActivityUtil mapUtil;
    /**
     * Orange line of the recheck window; it is also handed to PathMoveUtil in move so the avatar
     * marker follows it.
     */
    private Overlay recheckPathOverlay;
    private Overlay recheckPointOverlay1;
    private Overlay recheckPointOverlay2;
    /**
     * Warning icon at the recheck point whose point_id matches the args point_id; it is only drawn
     * when such a point arrived.
     */
    private Overlay recheckPointWaringOverlay;
    /**
     * Blue line of the full path; it is removed and redrawn whenever loadAllPath runs with more
     * than one point.
     */
    private Overlay allPathOverlay;
    /**
     * Avatar marker placed at the last full-path point by loadHeadPic; the recheck tab removes it.
     */
    private Overlay allPathOverlayHead;

    TextView tvPathName;
    ImageView ivAvatar;
    TextView tvMembers;
    LinearLayout llAllPath;
    LinearLayout llRecheck;
    /**
     * Animator of the avatar along the recheck line; each new one replaces the last after destroy,
     * and onDestroy destroys the current one.
     */
    PathMoveUtil moveUtil;
    Overlay moveOverlay;
    Overlay memberOverlay;

    /**
     * Map scale captured in loadAllPath after the full path is drawn.
     */
    private float enterZoom;
    LocationMessageArgs locationMessageArgs;
    /**
     * Points gathered for the current mode; it is cleared and refilled on every redraw of either
     * mode.
     */
    List<LatLng> mutiLL = new ArrayList<>();
    /**
     * Location of the alarmed point inside the recheck window, found by point_id while pages
     * arrive.
     */
    LatLng waringLatLng;
    /**
     * First member returned for the family user; supplies the avatar, the name and the id that the
     * device subscriber matches against.
     */
    MembersBean.ItemsBean mMemberBean;
    private DrawImageView divDrawView;
    Overlay fenceOverlay;
    /**
     * Start of both time windows, copied from the args time in pathAllCheck; the recheck query
     * reuses it, so it stays 0 until pathAllCheck has run.
     */
    long mTime;
    long endTime;
    /**
     * Scratch vertices of one fence; the fence subscriber fills it per fence and clears it after
     * drawing.
     */
    private List<LatLng> latLngs = new ArrayList<>(0);
    /**
     * Vertices of every drawn fence, accumulated across fence results.
     */
    private List<LatLng> fenceTempLatLngs = new ArrayList<>(0);
    /**
     * Fence overlays drawn so far; a new fence result removes them all before drawing again.
     */
    List<Overlay> overlays = new ArrayList<>();
    private List<String> strlatLngs = new ArrayList<>(0);
    /**
     * 0 = full-path tab, 1 = recheck tab; the path subscriber uses it to decide which list a page
     * of points belongs to.
     */
    int selectPosition;
    /**
     * Page index of the path query in progress; the path subscriber increments it while points are
     * missing, and it goes back to 0 once a path is drawn.
     */
    int mPage;
    private RecheckReportPresenter mPresenter;
    /**
     * -1 when the intent carries no "message_id"; that selects whether the args come as JSON or as
     * a Serializable extra.
     */
    int message_id;

    @Override
    protected void onCreate() {
        // The presenter observes this lifecycle; onDestroy removes it again.
        mPresenter = new RecheckReportPresenter(this);
        getLifecycle().addObserver(mPresenter);
        tvPathName = findViewById(R.id.tv_path_name);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvMembers = findViewById(R.id.tv_members);
        llAllPath = findViewById(R.id.tv_path);
        llRecheck = findViewById(R.id.tv_recheck);
        // All three clickable views route into onViewClicked, which dispatches on the view id.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tv_recheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tv_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The map must exist before init runs, because init hands mapUtil to the fence drawer.
        mapUtil = new MapActivityUtil(this).createMap(R.id.mv_check_path)
                .setMyOverlay(R.mipmap.dingwei_ico_default);
        Intent intent = getIntent();
        message_id = intent.getIntExtra("message_id",-1);
        LogCat.d("locationMessageArgs "+message_id);
        // A message id means the args arrive as a JSON string under "message_args"; otherwise they
        // arrive as a Serializable under "agrs".
        if (message_id != -1) {
            showProgressBar();
            String message_args = intent.getStringExtra("message_args");
            LogCat.d("message_args "+message_args);
            try {
                locationMessageArgs = new Gson().fromJson(message_args,LocationMessageArgs.class);
                runOnUiThread(this::init);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            locationMessageArgs = (LocationMessageArgs) intent.getSerializableExtra("agrs");
            LogCat.d("locationMessageArgs "+locationMessageArgs);
            // This branch calls init without showing the progress bar first.
            init();
        }
    }

    /**
     * Needs locationMessageArgs to be set; the remaining loading starts in showFamilyInfo.
     */
    public void init() {
        // Draws the fence shapes onto the map through mapUtil.
        divDrawView = new DrawImageView(getApplicationContext());
        divDrawView.setMapUtil(mapUtil);
        mPresenter.queryFamilyInfo(locationMessageArgs.family_user_id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) below also drops the anonymous retry posted by
        // pathAllCheck, which the named removals cannot reach.
        handler.removeCallbacks(run);
        handler.removeCallbacks(run1);
        handler.removeCallbacks(run2);
        handler.removeCallbacks(run3);
        handler.removeCallbacksAndMessages(null);
        // Map teardown errors are only printed, so the rest of the cleanup still runs.
        try {
            mapUtil.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (moveUtil != null) moveUtil.destroy();
        if (mPresenter != null) {
            getLifecycle().removeObserver(mPresenter);
        }
    }


    private void queryFence() {
        // The result arrives on the "data_map_query_fence" subscriber.
        mViewModel.queryMapFenceById(locationMessageArgs.box_device_id, locationMessageArgs.fence_id);
    }

    private void queryDeviceInfo() {
        // The result arrives on "data_map_query_device", where online status is read for the
        // matching member.
        mViewModel.queryFamily(locationMessageArgs.box_device_id, locationMessageArgs.family_user_id);
    }

    private void queryMembers() {
        // The member result arrives on "data_query_family_user_id" and sets mMemberBean.
        mViewModel.queryMember(locationMessageArgs.location_id, locationMessageArgs.box_device_id, false);
    }

    /**
     * Created without a callback on the thread that builds the activity; it carries the staggered
     * queries and the path retry.
     */
    Handler handler = new Handler();

    /**
     * 轨迹全览
     */
    public void pathAllCheck() {
        mTime = locationMessageArgs.time;
        // Adds 24*60*60*3 = 259200 to the start, so with mTime 1000 the query covers 1000 to
        // 260200.
        endTime = mTime + 24 * 60 * 60 * 3;
        // Starts at the current mPage; the path subscriber fetches any further pages.
        mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime, endTime, locationMessageArgs.imei, mPage);
        showProgressBar(true, "查询轨迹中...");
        // After 3000 ms, a progress dialog that is still showing while the page has not advanced
        // counts as an unanswered request.
        // The dialog is hidden and the same page is asked for again. This retry is posted on
        // handler, so onDestroy cancels it.
        final int page = mPage;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDialogShowing() && mPage == page) {
                    hideProgressBar();
                    mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime, endTime, locationMessageArgs.imei, mPage);
                }
            }
        }, 3000);

    }

    /**
     * Posted 100, 200, 300 and 400 ms apart by showFamilyInfo, so the four queries are issued one
     * after another.
     */
    Runnable run = () -> queryDeviceInfo();
    Runnable run1 = () -> queryFence();
    Runnable run2 = this::pathAllCheck;
    Runnable run3 = () -> queryMembers();


    /**
     * Registers each subscriber anew on every call; every subscriber parses the JSON string into a
     * bean and checks code 0 before using it.
     */
    private void callback() {
        //查询历史轨迹
        registerSubscriber("data_map_query_path", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                PNUtils.msgE("DATA_MAP_QUERY_PATH");
                PathBean ob = pars(s, PathBean.class);
                if (ob.getCode() == 0) {
                    int total = ob.getTotal();
                    // Mode 0 pages collect into tempAlllatLngs; mode 1 pages collect into
                    // tempPartlatLngs.
                    if (selectPosition == 0) {
                        // Page 0 starts a fresh full path, so a repeated query does not append
                        // duplicate points.
                        if (mPage == 0) tempAlllatLngs.clear();
                        for (PathBean.ItemsBean item : ob.getItems()) {
                            tempAlllatLngs.add(new LatLng(item.getLatitude(), item.getLongitude()));
                        }
                        // Pages are requested until the collected count reaches total: with total
                        // 250 and 100 points per page, pages 0, 1 and 2 are fetched, and
                        // loadAllPath runs after the third.
                        if (tempAlllatLngs.size() < total) {
                            mPage++;
                            mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime, endTime, locationMessageArgs.imei, mPage);
                        } else {
                            loadAllPath();
                        }
                    } else {
                        // The recheck list is not emptied here; the full-path tab clears it before
                        // the recheck tab can fill it again.
                        for (PathBean.ItemsBean item : ob.getItems()) {
                            tempPartlatLngs.add(new LatLng(item.getLatitude(), item.getLongitude()));
                            if (item.getPoint_id() == locationMessageArgs.point_id)
                                waringLatLng = new LatLng(item.getLatitude(), item.getLongitude());
                        }
                        if (tempPartlatLngs.size() < total) {
                            mPage++;
                            // Uses the same window as the first recheck query: with mTime 1000 it
                            // asks for 100 to 1900.
                            mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime - 15 * 60l, mTime + 15 * 60l, locationMessageArgs.imei, mPage);
                        } else {
                            // Resets paging so the next query of either mode starts at page 0.
                            mPage = 0;
                            mutiLL.clear();
                            // A complete result with zero items draws nothing.
                            if (tempPartlatLngs.isEmpty()) return;
                            mutiLL.add(tempPartlatLngs.get(0));
                            // Every recheck path gets an orange start marker; the end marker and
                            // the orange line need at least two points.
                            recheckPointOverlay1 = mapUtil.addNewOverlay(R.mipmap.orange, tempPartlatLngs.get(0).latitude, tempPartlatLngs.get(0).longitude);
                            if (tempPartlatLngs.size() > 1) {
                                recheckPointOverlay2 = mapUtil.addNewOverlay(R.mipmap.orange, tempPartlatLngs.get(tempPartlatLngs.size() - 1).latitude, tempPartlatLngs.get(tempPartlatLngs.size() - 1).longitude);
                                mutiLL.add(tempPartlatLngs.get(tempPartlatLngs.size() - 1));
                                recheckPathOverlay = mapUtil.addLine(tempPartlatLngs, 0xFFFF921D);
                            }
                            if (waringLatLng != null)
                                recheckPointWaringOverlay = mapUtil.addNewOverlay(R.mipmap.baojing_baojing_ico, waringLatLng.latitude, waringLatLng.longitude);
                            // Places the avatar at the first recheck point, starts the animation
                            // and fits the zoom.
                            move();
                        }
                    }
                } else {
                    // Any non-zero code hides the progress bar and shows the server message.
                    hideProgressBar();
                    ToastUtils.showToast("查询失败：" + ob.getMsg());
                }

            }
        });
        //查询家庭成员 头像
        registerSubscriber("data_query_family_user_id", String.class).observe(this, s -> {
            PNUtils.msgE("DATA_QUERY_FAMILY_USER_ID");
            MembersBean bean = pars(s, MembersBean.class);
            if (bean.getCode() == 0) {
                // Only the first item is used; an empty list leaves the avatar and name unchanged.
                if (bean.getItems().size() > 0) {
                    mMemberBean = bean.getItems().get(0);
                    Glide.with(RecheckReportActivity.this)
                            .load(mMemberBean.getUser_avatar())
                            .error(R.mipmap.photo02_ico)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(ivAvatar);
                    tvMembers.setText(mMemberBean.getUser_name());
                }
            } else {
                ToastUtils.showToast("查询成员失败：" + bean.getMsg());
            }
        });
        //查询盒子信息
        registerSubscriber("data_map_query_device", String.class).observe(this, s -> {
            PNUtils.msgE("DATA_MAP_QUERY_DEVICE");
            try {
                MembersBean ob = pars(s, MembersBean.class);
                // Only an item with the same family_user_id as mMemberBean counts, so nothing
                // happens if the member result has not arrived yet.
                for (MembersBean.ItemsBean itemBean : ob.getItems()) {
                    if (mMemberBean != null && itemBean.getFamily_user_id() == mMemberBean.getFamily_user_id()) {
                        LogCat.d("mMemberBean:" + mMemberBean.getFamily_user_id() + "------itemBean:" + itemBean.getFamily_user_id());
                        LogCat.d("isOnline= " + online);
                        // Online is 1; any other value redraws the avatar marker with the offline
                        // background.
                        online = itemBean.online == 1;
                        // Redraws the avatar marker for the active tab with the new online status.
                        if (selectPosition == 0) {
                            loadHeadPic();
                        } else {
                            move();

                        }
                    }
                }
            } catch (Exception e) {
                LogCat.e(e);
            }
        });
        //查询所有围栏
        registerSubscriber("data_map_query_fence", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                PNUtils.msgE("DATA_MAP_QUERY_FENCE");
                FenceBean bean = pars(s, FenceBean.class);
                if (bean.getCode() == 0) {
                    // Clears the earlier drawing and overlays so a repeated fence result does not
                    // stack shapes.
                    divDrawView.clearPain();
                    mapUtil.removeAllOverlay(overlays);
                    for (FenceBean.ItemsBean itemsBean : bean.getItems()) {
                        // area_type 0 is labelled safe area, anything else danger area; the title
                        // keeps the text of the last fence in the list.
                        String name = itemsBean.getArea_type() == 0 ? "安全区域" : "危险区域";
                        tvPathName.setText(itemsBean.getFence_name() + name);
                        // A non-zero fence_type is drawn from its vertex string; type 0 is drawn
                        // from its centre point and radius.
                        if (itemsBean.getFence_type() != 0) {
                            if (!TextUtils.isEmpty(itemsBean.getVertexes())) {
                                // Vertexes look like "lat,lng;lat,lng"; each pair goes through
                                // CalculateUtil.bigDecimal, and the two values it returns become
                                // the point's latitude and longitude.
                                strlatLngs = Arrays.asList(itemsBean.getVertexes().split(";"));//全部坐标拆分成 每个坐标
                                for (int i = 0; i < strlatLngs.size(); i++) {
                                    double[] bigDecimal = CalculateUtil.bigDecimal(strlatLngs.get(i).split(",")[0], strlatLngs.get(i).split(",")[1]);
                                    latLngs.add(i, new LatLng(bigDecimal[0], bigDecimal[1]));
                                }
                            } else {
                                // An empty vertex string skips this fence. Fences after it are
                                // still drawn.
                                continue;
                            }
                        } else {
                            latLngs.add(0, new LatLng(itemsBean.getLatitude(), itemsBean.getLongitude()));
                        }
                        // The drawer receives the fence type, the points, the radius and the area
                        // type, and returns the overlay that it added.
                        fenceOverlay = divDrawView.drawInMap(itemsBean.getFence_type(), latLngs, itemsBean.getRadius(), itemsBean.getArea_type());
                        overlays.add(fenceOverlay);
                        // The list is cleared after its points are copied, ready for the next
                        // fence.
                        fenceTempLatLngs.addAll(latLngs);
                        latLngs.clear();
                    }
                } else {
                    ToastUtils.showToast("查询围栏失败:" + bean.getMsg());
                }
            }
        });
    }

    private void loadAllPath() {
        PNUtils.msgE("AAA", "loadAllPath");
        // Resets paging and marks the full path as loaded for the next query.
        mPage = 0;
        mutiLL.clear();
        // With no points there is nothing to draw or zoom to, so only the progress bar is hidden.
        if (tempAlllatLngs.isEmpty()) {
            hideProgressBar();
            return;
        }
        mutiLL.add(tempAlllatLngs.get(0));
        // A single point gets the end icon, because it is also the latest position; two or more
        // points get the green start icon here and the end icon below.
        mStartPointOverlay = mapUtil.addNewOverlay(tempAlllatLngs.size() == 1 ? R.mipmap.baojing_zhongdian_ico : R.mipmap.baojing_qidian_green_ico, tempAlllatLngs.get(0).latitude, tempAlllatLngs.get(0).longitude);
        if (tempAlllatLngs.size() > 1) {
            mEndPointOverlay = mapUtil.addNewOverlay(R.mipmap.baojing_zhongdian_ico, tempAlllatLngs.get(tempAlllatLngs.size() - 1).latitude, tempAlllatLngs.get(tempAlllatLngs.size() - 1).longitude);
            mutiLL.clear();
            mutiLL.addAll(tempAlllatLngs);
            if (allPathOverlay != null) allPathOverlay.remove();
            // Opaque blue in the full-path tab (0xFF alpha); the translucent 0x88 variant is used
            // when called in any other mode.
            allPathOverlay = mapUtil.addLine(tempAlllatLngs, selectPosition == 0 ? 0xFF23B9FF : 0x8823B9FF);
        }
        enterZoom = mapUtil.getCurrentScale();
        hideProgressBar();
        // Fits the map to every full-path point.
        updateZoom(tempAlllatLngs);
    }

    private Overlay mStartPointOverlay;
    private Overlay mEndPointOverlay;

    /**
     * Places the avatar marker at the last full-path point, using the online or offline
     * background.
     */
    private void loadHeadPic() {
        if (mMemberBean != null && !TextUtils.isEmpty(mMemberBean.getUser_avatar())) {
            View view = getLayoutInflater().inflate(R.layout.view_overlay, null);
            FrameLayout fl_overlay = view.findViewById(R.id.fl_overlay);
            fl_overlay.setBackgroundResource(online ? R.mipmap.dingwei_shebeidingwei_ico : R.mipmap.dingwei_shebeidingwei_ico_not_online);
            ImageView iv_view_avatar = view.findViewById(R.id.iv_view_avatar);
            // Passes !online so an offline member's avatar loads in the black-and-white style; the
            // marker is added in the load callback, after the image is set.
            GlideUtils.loadBlackWhite(this, !online,
                    mMemberBean.getUser_avatar(), iv_view_avatar, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            if (tempAlllatLngs.size() > 0)
                                allPathOverlayHead = mapUtil.addNewOverlay(view, tempAlllatLngs.get(tempAlllatLngs.size() - 1).latitude, tempAlllatLngs.get(tempAlllatLngs.size() - 1).longitude);
                            return false;
                        }
                    });
        } else {
            // Without an avatar URL, the default photo is used and the marker is added at once.
            View view = getLayoutInflater().inflate(R.layout.view_overlay, null);
            FrameLayout fl_overlay = view.findViewById(R.id.fl_overlay);
            fl_overlay.setBackgroundResource(online ? R.mipmap.dingwei_shebeidingwei_ico : R.mipmap.dingwei_shebeidingwei_ico_not_online);
            ImageView iv_view_avatar = view.findViewById(R.id.iv_view_avatar);
            iv_view_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.photo02_ico));
            if (tempAlllatLngs.size() > 0)
                allPathOverlayHead = mapUtil.addNewOverlay(view, tempAlllatLngs.get(tempAlllatLngs.size() - 1).latitude, tempAlllatLngs.get(tempAlllatLngs.size() - 1).longitude);
        }
    }

    /**
     * Replaces the recheck avatar marker and restarts its animation along recheckPathOverlay from
     * the first recheck point.
     */
    synchronized void move() {
        PNUtils.msgE("move");
        // Drops the previous marker so repeated calls do not leave stale avatars.
        if (moveOverlay != null) moveOverlay.remove();
        if (mMemberBean != null && !TextUtils.isEmpty(mMemberBean.getUser_avatar())) {
            View view = getLayoutInflater().inflate(R.layout.view_overlay, null);
            FrameLayout fl_overlay = view.findViewById(R.id.fl_overlay);
            fl_overlay.setBackgroundResource(online ? R.mipmap.dingwei_shebeidingwei_ico : R.mipmap.dingwei_shebeidingwei_ico_not_online);
            ImageView iv_view_avatar = view.findViewById(R.id.iv_view_avatar);
            GlideUtils.loadBlackWhite(this, !online,
                    mMemberBean.getUser_avatar(), iv_view_avatar, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            if (tempPartlatLngs.size() > 0) {
                                // Destroys the old animator before making a new one, so only one
                                // loop drives the marker.
                                if (moveUtil != null) moveUtil.destroy();
                                moveOverlay = mapUtil.addNewOverlay(view, tempPartlatLngs.get(0).latitude, tempPartlatLngs.get(0).longitude);
                                moveUtil = new PathMoveUtil(tempPartlatLngs).drawPolyLine(mapUtil.getMap(), moveOverlay, recheckPathOverlay);
                                moveUtil.moveLooper(mapUtil.getmMapView());
                            }
                            return false;
                        }
                    });
        } else {
            View view = getLayoutInflater().inflate(R.layout.view_overlay, null);
            FrameLayout fl_overlay = view.findViewById(R.id.fl_overlay);
            fl_overlay.setBackgroundResource(online ? R.mipmap.dingwei_shebeidingwei_ico : R.mipmap.dingwei_shebeidingwei_ico_not_online);
            ImageView iv_view_avatar = view.findViewById(R.id.iv_view_avatar);
            iv_view_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.photo02_ico));
            if (tempPartlatLngs.size() > 0) {
                if (moveUtil != null) moveUtil.destroy();
                moveOverlay = mapUtil.addNewOverlay(view, tempPartlatLngs.get(0).latitude, tempPartlatLngs.get(0).longitude);
                moveUtil = new PathMoveUtil(tempPartlatLngs).drawPolyLine(mapUtil.getMap(), moveOverlay, recheckPathOverlay);
                moveUtil.moveLooper(mapUtil.getmMapView());
            }
        }
        // Runs right away, without waiting for the image load, fitting the map to the recheck
        // points.
        updateZoom(tempPartlatLngs);
    }

    private boolean online = false;

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapUtil.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapUtil.resume();
    }

    /**
     * 设置缩放级别，使地图显示全部轨迹点
     */
    private void updateZoom(List<LatLng> pathPoints) {
        PNUtils.msg("updateZoom");
        // 113 dp of padding keeps the outermost points away from the map edges.
        int dp2px = DensityUtil.dp2px(113f);
        mapUtil.setShowAllLine(pathPoints, dp2px);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Reads the message object as a LatLng for what 1 or a Marker for what 3, and returns
        // false for every message.
        if (msg.what == 1) {
            LatLng latLng = (LatLng) msg.obj;
        } else if (msg.what == 3) {
            Marker marker = (Marker) msg.obj;
        }
        return false;
    }

    /**
     * Full-path points in server order; the last point is where the avatar marker goes.
     */
    List<LatLng> tempAlllatLngs = new ArrayList<>();
    /**
     * Recheck-window points; its first point is where the animation starts.
     */
    List<LatLng> tempPartlatLngs = new ArrayList<>();

    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            // When fewer than two activities are open, MainActivity is started so back does not
            // leave the app empty.
            if (activities.size() < 2) {
                startActivity(MainActivity.class);
            }
            finish();
        } else if (i == R.id.tv_path) {
            // Ignored when the full-path tab is already active; the isDoubleClick guard ignores
            // repeat taps within 1000 ms.
            if (selectPosition == 0) return;
            if (NoDoubleClickUtils.isDoubleClick(1000)) return;
            llRecheck.setBackgroundColor(getResources().getColor(R.color.trans_pb));
            llAllPath.setBackgroundColor(getResources().getColor(R.color.blue8));
            // Tears down everything the recheck tab drew before showing the full path again.
            if (moveUtil != null) moveUtil.destroy();
            tempPartlatLngs.clear();
            if (recheckPathOverlay != null) recheckPathOverlay.remove();
            if (recheckPointOverlay1 != null) recheckPointOverlay1.remove();
            if (recheckPointOverlay2 != null) recheckPointOverlay2.remove();
            if (recheckPointWaringOverlay != null) recheckPointWaringOverlay.remove();
            if (allPathOverlay != null) allPathOverlay.remove();
            // Redraws only when the full path has already been loaded; otherwise only the mode
            // changes.
            if (tempAlllatLngs.size() != 0) {
                loadHeadPic();
                mutiLL.clear();
                mutiLL.add(tempAlllatLngs.get(0));
                if (mMemberBean != null) {
                    mutiLL.add(new LatLng(mMemberBean.getLatitude(),
                            mMemberBean.getLongitude()));
                }
                if (tempAlllatLngs.size() > 1) {
                    mutiLL.add(tempAlllatLngs.get(tempAlllatLngs.size() - 1));
                    // loadAllPath below removes this line and draws it again, with the color
                    // chosen for mode 0.
                    allPathOverlay = mapUtil.addLine(tempAlllatLngs, 0xFF23B9FF);
                }
                List<LatLng> ll = new ArrayList<>();
                ll.addAll(tempAlllatLngs);
                ll.addAll(fenceTempLatLngs);
                // Must be 0 before loadAllPath so the line is drawn opaque.
                selectPosition = 0;
                loadAllPath();
            }
            selectPosition = 0;
        } else if (i == R.id.tv_recheck) {
            if (NoDoubleClickUtils.isDoubleClick(1000)) return;
            // Removes the full-path markers first, whether or not the tab changes.
            if (allPathOverlayHead!=null) allPathOverlayHead.remove();
            if (mStartPointOverlay!=null) mStartPointOverlay.remove();
            if (mEndPointOverlay!=null) mEndPointOverlay.remove();
            // A second tap on the active recheck tab replays the animation without querying again.
            if (selectPosition == 1) {
                tempAlllatLngs.size();
                move();
                return;
            }
            LogCat.d(UserUtils.getCurrentUser().getCustomer_id() + "");
            llRecheck.setBackgroundColor(getResources().getColor(R.color.blue8));
            llAllPath.setBackgroundColor(getResources().getColor(R.color.trans_pb));
            if (allPathOverlay != null) allPathOverlay.remove();
            // Without args there is no window to query, so a toast is shown instead.
            if (locationMessageArgs == null) {
                ToastUtils.showShortToast(this, "暂无回放路径");
                return;
            }
            // Always asks for page 0; later pages follow in the path subscriber.
            mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime - 15 * 60l, mTime + 15 * 60l,
                    locationMessageArgs.imei, 0);
            // Set after the query is issued; the result is observed later, so it lands in the
            // recheck branch of the path subscriber.
            selectPosition = 1;
        }
    }


    @Override
    public void showFamilyInfo(FamilyMemberResponseBean responseBean) {
        // Registers the subscribers before any query is posted, so no result arrives without an
        // observer.
        callback();
        // The process-wide flag makes only the first load send the device and fence queries at
        // once, ahead of the posted ones.
        if (!PboxApplication.isRecheckReportActivityLoaded) {
            PboxApplication.isRecheckReportActivityLoaded = true;
            queryDeviceInfo();
            queryFence();
        }
        // The device, fence, full-path and member queries go out at 100, 200, 300 and 400 ms.
        handler.postDelayed(run, 100);
        handler.postDelayed(run1, 200);
        handler.postDelayed(run2, 300);
        handler.postDelayed(run3, 400);
    }

    @Override
    public void onFamilyMemberDelete(FamilyMemberResponseBean familyMemberResponseBean) {
        // Turns off both tabs and clears their highlight, so neither path mode can be opened.
        llRecheck.setBackgroundColor(getResources().getColor(R.color.transparent));
        llAllPath.setBackgroundColor(getResources().getColor(R.color.transparent));
        llRecheck.setEnabled(false);
        llAllPath.setEnabled(false);
    }

    @Override
    public void hideProgressView() {
        // Hides the progress bar shown in initViews or pathAllCheck.
        hideProgressBar();
    }

    @Override
    public void showErrorView() {
        ToastUtils.showToast(getResources().getString(R.string.request_failed));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recheck_report;
    }
}
