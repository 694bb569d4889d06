/*
 * Shows a family member's location history and fences on a map, starting from arguments that
 * arrive either as a JSON extra or as a Serializable extra. After the presenter returns the family
 * info, showFamilyInfo registers four result subscribers and sends the device, fence, path and
 * member queries, each staggered by 100 ms. Path results come back page by page and are added to
 * one of two point lists, depending on selectPosition. The full list holds a three-day path; the
 * partial list holds a 30-minute window around the event time. The two tab buttons switch between
 * drawing the full line with a head marker and drawing the window with a marker that moves along
 * it. Most state (page counter, online flag, member, overlays) is shared between the click handler
 * and the subscriber callbacks.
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

import androidx.lifecycle.Observer;

import cn.velnelix.ouyu.util.NoDoubleClickUtils;

import com.badoo.mobile.util.WeakHandler;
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
 * Implements RecheckReportView so the presenter can call back with family info, member deletion,
 * progress and error events. handleMessage returns false for every message, so it consumes none.
 */
public class BaiduTestActivity
        extends AbsLifecycleActivity<MapModel>
        implements Handler.Callback, RecheckReportView {

    ImageView ivAvatar;
    TextView tvMembers;
    TextView tvPathName;

    LinearLayout llAllPath;
    LinearLayout llRecheck;

    /**
     * Set to -1 when the extra is missing; that value sends initViews to the Serializable branch
     * instead of parsing JSON.
     */
    private int message_id;
    private LocationMessageArgs locationMessageArgs;

    /**
     * The four query runnables are fields so onDestroy can cancel the same instances that
     * showFamilyInfo posted.
     */
    WeakHandler handler = new WeakHandler();
    Runnable run = this::queryDeviceInfo;
    Runnable run1 = this::queryFence;
    Runnable run2 = this::pathAllCheck;
    Runnable run3 = this::queryMembers;

    /**
     * First member returned by the member query. While it is null, move and loadHeadPic use the
     * default photo, and the device callback matches no item.
     */
    private MembersBean.ItemsBean mMemberBean;
    /**
     * Page index sent with queryHistoryPath. It goes up by one for each page while fewer points
     * than the reported total have arrived, and goes back to 0 once a full set is drawn.
     */
    private int mPage;
    /**
     * Start of the query window, taken from the arguments; the offsets added to it (3 days, 15
     * minutes) are counted in seconds.
     */
    private long mTime;
    private long endTime;
    private float enterZoom;
    private List<String> strlatLngs;

    private Overlay allPathOverlay;
    private Overlay allPathOverlayHead;

    private DrawImageView divDrawView;
    private PathMoveUtil moveUtil;
    /**
     * 0 means the all-path tab and 1 means the recheck tab; the path callback uses it to pick
     * which list a page is added to.
     */
    private int selectPosition;

    private Overlay mStartPointOverlay;
    private Overlay mEndPointOverlay;

    private RecheckReportPresenter mPresenter;
    /**
     * Updated from the device query (item online == 1); picks the marker background and whether
     * the avatar is loaded in black and white.
     */
    private boolean online = false;

    private Overlay moveOverlay;
    private Overlay recheckPointOverlay1;
    private Overlay recheckPointOverlay2;
    private Overlay recheckPointWaringOverlay;
    private Overlay recheckPathOverlay;

    private Overlay fenceOverlay;

    /**
     * Points of the three-day path, gathered across pages; the next list holds the ±15-minute
     * recheck window.
     */
    List<LatLng> tempAlllatLngs = new ArrayList<>();
    List<LatLng> tempPartlatLngs = new ArrayList<>();
    List<Overlay> overlays = new ArrayList<>();
    /**
     * Key points of the current view, rebuilt each time a path is drawn.
     */
    List<LatLng> mutiLL = new ArrayList<>();
    /**
     * Position of the path item whose point_id matches the one in the arguments; it gets the alarm
     * marker.
     */
    LatLng waringLatLng;
    private MapActivityUtil mapUtil;

    /**
     * Scratch list for one fence's points, emptied after each fence is drawn; the next list keeps
     * every fence point drawn so far.
     */
    private List<LatLng> latLngs = new ArrayList<>(0);
    private List<LatLng> fenceTempLatLngs = new ArrayList<>(0);

    @Override
    protected void onResume() {
        super.onResume();
        // mapUtil is created in initViews; the map view gets resume and pause from the activity
        // lifecycle.
        mapUtil.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapUtil.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(run);
        handler.removeCallbacks(run1);
        handler.removeCallbacks(run2);
        handler.removeCallbacks(run3);
        // Removing with a null token also drops the 3-second retry posted by pathAllCheck, which
        // is not held in a field.
        handler.removeCallbacksAndMessages(null);

        // Kept in a try so an exception from the map does not stop the animator teardown and
        // observer removal below.
        try {
            mapUtil.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(moveUtil != null) moveUtil.destroy();

        if (mPresenter != null) {
            getLifecycle().removeObserver(mPresenter);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPresenter = new RecheckReportPresenter(this);
        // The presenter follows the activity lifecycle from here until onDestroy removes it.
        getLifecycle().addObserver(mPresenter);

        tvPathName = findViewById(R.id.tv_path_name);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvMembers = findViewById(R.id.tv_members);

        // The all-path and recheck tabs are bound from the same ids that get the click listener;
        // their backgrounds are recoloured to mark the chosen tab.
        llAllPath = findViewById(R.id.tv_path);
        llRecheck = findViewById(R.id.tv_recheck);

        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_recheck).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_path).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The map is built before the arguments are read, because init hands mapUtil to the fence
        // drawer.
        mapUtil = new MapActivityUtil(this).createMap(R.id.mv_check_path)
                .setMyOverlay(R.mipmap.dingwei_ico_default);

        Intent intent = getIntent();
        message_id = intent.getIntExtra("message_id", -1);
        LogCat.d("locationMessageArgs " + message_id);

        if (message_id != -1) {
            showProgressBar();
            String message_args = intent.getStringExtra("message_args");
            LogCat.d("message_args " + message_args);

            try {
                // If the JSON does not parse, the exception is printed and init is not run.
                locationMessageArgs = new Gson().fromJson(message_args, LocationMessageArgs.class);
                runOnUiThread(this::init);


            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // The key "agrs" must match the sender's key as it is spelled.
            locationMessageArgs = (LocationMessageArgs) intent.getSerializableExtra("agrs");
            LogCat.d("locationMessageArgs " + locationMessageArgs);
            init();
        }
    }

    public void init() {
        // Used only to draw fence overlays on the map through drawInMap; its previous drawing is
        // cleared on each fence result.
        divDrawView = new DrawImageView(getApplicationContext());
        divDrawView.setMapUtil(mapUtil);

        // The presenter's answer arrives in showFamilyInfo, which starts the map queries.
        mPresenter.queryFamilyInfo(locationMessageArgs.family_user_id);
    }

    @Override
    public void showFamilyInfo(FamilyMemberResponseBean responseBean) {
        // Subscribers are registered before any query is sent, so responses have observers.
        callback();
        // Application-wide flag: the first time it is seen unset, the device and fence queries are
        // also sent at once, in addition to the delayed ones below.
        if (!PboxApplication.isRecheckReportActivityLoaded) {
            PboxApplication.isRecheckReportActivityLoaded = true;
            queryDeviceInfo();
            queryFence();
        }

        // Staggered sends: device at 100 ms, fence at 200 ms, path at 300 ms, members at 400 ms.
        handler.postDelayed(run, 100);
        handler.postDelayed(run1, 200);
        handler.postDelayed(run2, 300);
        handler.postDelayed(run3, 400);
    }

    private void queryFence() {
        // Its answer is handled by the data_map_query_fence subscriber in callback.
        mViewModel.queryMapFenceById(locationMessageArgs.box_device_id, locationMessageArgs.fence_id);
    }

    private void queryDeviceInfo() {
        mViewModel.queryFamily(locationMessageArgs.box_device_id, locationMessageArgs.family_user_id);
    }

    private void queryMembers() {
        mViewModel.queryMember(locationMessageArgs.location_id, locationMessageArgs.box_device_id, false);
    }


    public void pathAllCheck() {
        mTime = locationMessageArgs.time;
        // Three days in seconds is 3*24*60*60 = 259200, so a time of 1000 gives an end time of
        // 260200.
        endTime = mTime + 3 * 24 * 60 * 60L;

        mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime, endTime, locationMessageArgs.imei, mPage);
        showProgressBar(true, "查询轨迹中...");

        // Retry the query once if the progress dialog is still showing after 3 seconds and the
        // page has not advanced
        final int page = mPage;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only one retry is ever posted, so at most one repeat request is sent per call;
                // hiding the dialog first means the repeat runs with no dialog showing.
                if (isDialogShowing() && mPage == page) {
                    hideProgressBar();
                    mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime, endTime, locationMessageArgs.imei,
                            mPage);
                }
            }
        }, 3000);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_baidu_test;
    }

    @Override
    public void onFamilyMemberDelete(FamilyMemberResponseBean responseBean) {
        // After a member is deleted, both tabs are cleared to transparent and disabled, so neither
        // view can be picked.
        llRecheck.setBackgroundColor(getResources().getColor(R.color.transparent));
        llAllPath.setBackgroundColor(getResources().getColor(R.color.transparent));
        llRecheck.setEnabled(false);
        llAllPath.setEnabled(false);
    }

    @Override
    public void hideProgressView() {
        hideProgressBar();
    }

    @Override
    public void showErrorView() {
        ToastUtils.showToast(getResources().getString(R.string.request_failed));
    }

    private void updateZoom(List<LatLng> tempAlllatLngs) {
        PNUtils.msg("updateZoom");
        // 113 dp is converted to pixels for this screen density and passed along with the points
        // so the map can fit the whole line.
        int navigationHeight = DensityUtil.dp2px(113);
        mapUtil.setShowAllLine(tempAlllatLngs, navigationHeight);
    }

    /**
     * Runs once every page of the full path has arrived; it draws start and end markers and the
     * line, then fits the view.
     */
    private void loadAllPath() {
        PNUtils.msgE("AAA", "loadAllPath");
        mPage = 0;
        mutiLL.clear();
        // An empty result only hides the progress bar; no markers or line are drawn.
        if (tempAlllatLngs.isEmpty()) {
            hideProgressBar();
            return;
        }
        mutiLL.add(tempAlllatLngs.get(0));
        // A single point gets the end icon; otherwise the first point gets the start icon.
        mStartPointOverlay = mapUtil.addNewOverlay((tempAlllatLngs.size() == 1 ? R.mipmap.baojing_zhongdian_ico : R.mipmap.baojing_qidian_green_ico),
                tempAlllatLngs.get(0).latitude, tempAlllatLngs.get(0).longitude);
        if (tempAlllatLngs.size() > 1) {
            mEndPointOverlay = mapUtil.addNewOverlay(R.mipmap.baojing_zhongdian_ico, tempAlllatLngs.get(tempAlllatLngs.size() - 1).latitude,
                    tempAlllatLngs.get(tempAlllatLngs.size() - 1).longitude);
            mutiLL.clear();
            mutiLL.addAll(tempAlllatLngs);
            if (allPathOverlay != null) allPathOverlay.remove();
            // The colour is ARGB: 0xFF alpha (opaque) on the all-path tab, and 0x88 alpha (about
            // half transparent) otherwise.
            allPathOverlay = mapUtil.addLine(tempAlllatLngs, selectPosition == 0 ? 0xFF23B9FF : 0x8823B9FF);
        }


        // The scale is captured before updateZoom refits the view.
        enterZoom = mapUtil.getCurrentScale();
        hideProgressBar();
        updateZoom(tempAlllatLngs);
    }


    /**
     * Clears the previous moving marker and animator, builds a marker view, then starts
     * PathMoveUtil along the recheck points. It is synchronized on the activity because both the
     * device callback and the path callback call it.
     */
    synchronized void move() {
        PNUtils.msgE("move");
        if (moveOverlay != null) {
            moveOverlay.remove();
        }
        if (moveUtil != null) moveUtil.destroy();

        // With no member or no avatar URL, the default photo is set at once and the marker is
        // added straight away; otherwise the marker is added in the GlideUtils callback after the
        // avatar load.
        if (mMemberBean == null || TextUtils.isEmpty(mMemberBean.getUser_avatar())) {
            View memberVIew = getLayoutInflater().inflate(R.layout.view_overlay, null);
            FrameLayout flOverlay = memberVIew.findViewById(R.id.fl_overlay);
            flOverlay.setBackgroundResource(online ? R.mipmap.dingwei_shebeidingwei_ico : R.mipmap.dingwei_shebeidingwei_ico_not_online);
            ImageView ivAvatar = memberVIew.findViewById(R.id.iv_view_avatar);

            ivAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.photo02_ico));

            // The marker starts at the first window point; with no points, no animator is created.
            if (tempPartlatLngs.size() > 0) {
                moveOverlay = mapUtil.addNewOverlay(memberVIew, tempPartlatLngs.get(0).latitude, tempPartlatLngs.get(0).longitude);
                // The animator is given the recheck line overlay so it can draw along that line.
                moveUtil = new PathMoveUtil(tempPartlatLngs).
                        drawPolyLine(mapUtil.getMap(), moveOverlay, recheckPathOverlay);

                moveUtil.moveLooper(mapUtil.getmMapView());
            }
        } else {
            View memberVIew = getLayoutInflater().inflate(R.layout.view_overlay, null);
            FrameLayout flOverlay = memberVIew.findViewById(R.id.fl_overlay);
            flOverlay.setBackgroundResource(online ? R.mipmap.dingwei_shebeidingwei_ico : R.mipmap.dingwei_shebeidingwei_ico_not_online);
            ImageView ivAvatar = memberVIew.findViewById(R.id.iv_view_avatar);

            GlideUtils.loadBlackWhite(BaiduTestActivity.this, !online, mMemberBean.getUser_avatar(), ivAvatar, message -> {
                if (tempPartlatLngs.size() > 0) {
                    moveOverlay = mapUtil.addNewOverlay(memberVIew,
                            tempPartlatLngs.get(0).latitude,
                            tempPartlatLngs.get(0).longitude);
                    moveUtil = new PathMoveUtil(tempPartlatLngs).
                            drawPolyLine(mapUtil.getMap(),
                                    moveOverlay,
                                    recheckPathOverlay);
                    moveUtil.moveLooper(mapUtil.getmMapView());
                }
                return false;
            });
        }

        // Zoom is fitted to the window right away, even when the marker is still waiting on the
        // avatar callback.
        updateZoom(tempPartlatLngs);

    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void callback() {
        // Path results are filed by selectPosition: the all-path branch fills tempAlllatLngs, and
        // the recheck branch fills tempPartlatLngs and finds the alarm point.
        registerSubscriber("data_map_query_path", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                PNUtils.msgE("DATA_MAP_QUERY_PATH");

                PathBean pathBean = pars(s, PathBean.class);

                // A code of 0 means success; any other code hides the progress bar and shows the
                // server message.
                if (pathBean.getCode() == 0) {
                    int total = pathBean.getTotal();
                    if (selectPosition == 0) {
                        // Only page 0 clears the list; later pages append. For example, if the
                        // total is 250 and each page brought 100 items, pages 0, 1 and 2 are
                        // fetched, and loadAllPath runs when the size reaches 250.
                        if (mPage == 0) tempAlllatLngs.clear();

                        for (PathBean.ItemsBean itemsBean : pathBean.getItems()) {
                            tempAlllatLngs.add(new LatLng(itemsBean.getLatitude(), itemsBean.getLongitude()));
                        }

                        if (tempAlllatLngs.size() < total) {
                            mPage++;
                            mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime, endTime, locationMessageArgs.imei,
                                    mPage);
                        } else {
                            loadAllPath();
                        }
                    } else {
                        // This list is emptied only when the all-path tab is chosen, so a fresh
                        // recheck starts from an empty window.
                        for (PathBean.ItemsBean itemsBean : pathBean.getItems()) {
                            tempPartlatLngs.add(new LatLng(itemsBean.getLatitude(), itemsBean.getLongitude()));
                            if (itemsBean.getPoint_id() == locationMessageArgs.point_id) {
                                waringLatLng = new LatLng(itemsBean.getLatitude(), itemsBean.getLongitude());
                            }
                        }
                        if (tempPartlatLngs.size() < total) {
                            mPage++;
                            // 15*60 = 900 seconds on each side; a time of 1000 asks for 100 to
                            // 1900, with the same window for every page.
                            mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime - 15 * 60,
                                    mTime + 15 * 60, locationMessageArgs.imei, mPage);
                        } else {
                            mPage = 0;
                            mutiLL.clear();
                            // A complete result with zero items draws nothing.
                            if (tempPartlatLngs.isEmpty()) return;
                            mutiLL.add(tempPartlatLngs.get(0));
                            // Orange markers go on the first point and, if there is more than one
                            // point, the last; the line is drawn in opaque orange only when there
                            // are at least two points.
                            recheckPointOverlay1 = mapUtil.addNewOverlay(R.mipmap.orange, tempPartlatLngs.get(0).latitude, tempPartlatLngs.get(0).longitude);
                            if (tempPartlatLngs.size() > 1) {
                                recheckPointOverlay2 = mapUtil.addNewOverlay(R.mipmap.orange, tempPartlatLngs.get(tempPartlatLngs.size() - 1).latitude,
                                        tempPartlatLngs.get(tempPartlatLngs.size() - 1).longitude);

                                mutiLL.add(tempPartlatLngs.get(tempPartlatLngs.size() - 1));

                                recheckPathOverlay = mapUtil.addLine(tempPartlatLngs, 0xFFFF921D);

                            }

                            if (waringLatLng != null) {
                                recheckPointWaringOverlay = mapUtil.addNewOverlay(R.mipmap.baojing_baojing_ico, waringLatLng.latitude, waringLatLng.longitude);
                            }

                            // Starts the marker moving once the whole window has arrived.
                            move();

                        }
                    }
                } else {
                    hideProgressBar();
                    ToastUtils.showToast("查询失败：" + pathBean.getMsg());
                }
            }
        });

        // Takes the first member returned, loads its avatar into the header with a circle crop
        // (the default photo on error) and shows its name.
        registerSubscriber("data_query_family_user_id", String.class).observe(this, s -> {
            PNUtils.msgE("DATA_QUERY_FAMILY_USER_ID");
            MembersBean membersBean = pars(s, MembersBean.class);

            if (membersBean.getCode() == 0) {
                if (membersBean.getItems().size() > 0) {

                    mMemberBean = membersBean.getItems().get(0);

                    Glide.with(BaiduTestActivity.this).load(mMemberBean.getUser_avatar())
                            .error(R.mipmap.photo02_ico)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(ivAvatar);
                    tvMembers.setText(mMemberBean.getUser_name());
                }
            } else {
                ToastUtils.showToast("查询成员失败：" + membersBean.getMsg());
            }
        });

        // Finds the device item for the current member, sets the online flag, and redraws the head
        // marker or restarts the animation, depending on the tab. Any exception is logged and the
        // response is dropped.
        registerSubscriber("data_map_query_device", String.class).observe(this, s -> {
            PNUtils.msgE("DATA_MAP_QUERY_DEVICE");

            try {
                MembersBean membersBean = pars(s, MembersBean.class);

                for (MembersBean.ItemsBean itemBean : membersBean.getItems()) {
                    if (mMemberBean != null && itemBean.getFamily_user_id() == mMemberBean.getFamily_user_id()) {
                        LogCat.d("mMemberBean:" + mMemberBean.getFamily_user_id() + "------" + "itemBean:" + itemBean.getFamily_user_id());
                        // Logged before the assignment below, so it prints the previous value.
                        LogCat.d("isOnline= " + online);

                        online = itemBean.online == 1;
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

        registerSubscriber("data_map_query_fence", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                PNUtils.msgE("DATA_MAP_QUERY_FENCE");

                FenceBean fenceBean = pars(s, FenceBean.class);
                if (fenceBean.getCode() == 0) {
                    // The previous fence drawing and overlays are removed first, so a repeated
                    // response replaces the fences instead of stacking them.
                    divDrawView.clearPain();

                    mapUtil.removeAllOverlay(overlays);

                    for (FenceBean.ItemsBean itemsBean : fenceBean.getItems()) {
                        // Area type 0 picks the first label and any other value the second; the
                        // title is overwritten for each fence, so the last fence's name stays.
                        String saveStr = itemsBean.getArea_type() == 0 ? "安全区域" : "危险区域";
                        tvPathName.setText(itemsBean.getFence_name() + saveStr);

                        // A non-zero fence type is built from the vertex string; type 0 is a
                        // single centre point drawn with the radius.
                        if (itemsBean.getFence_type() != 0) {
                            if (TextUtils.isEmpty(itemsBean.getVertexes())) {
                                // An empty vertex string skips this fence. Fences after it are
                                // still drawn.
                                continue;
                            }
                            // Vertices are "lat,lng" pairs joined by ';'; for example
                            // "30.1,120.2;30.3,120.4" gives two pairs, each split on ',' and
                            // turned into doubles by CalculateUtil.
                            strlatLngs = Arrays.asList(itemsBean.getVertexes().split(";"));

                            for (int i = 0; i < strlatLngs.size(); i++) {
                                double[] latlngs = CalculateUtil.bigDecimal(strlatLngs.get(i).split(",")[0],
                                        strlatLngs.get(i).split(",")[1]);
                                // The scratch list is empty at the start of each fence, so add at
                                // index i appends in order.
                                latLngs.add(i, new LatLng(latlngs[0], latlngs[1]));

                            }

                        } else {
                            latLngs.add(0, new LatLng(itemsBean.getLatitude(), itemsBean.getLongitude()));
                        }

                        fenceOverlay = divDrawView.drawInMap(itemsBean.getFence_type(), latLngs, itemsBean.getRadius(), itemsBean.getArea_type());
                        overlays.add(fenceOverlay);
                        // Each fence's points are kept before the scratch list is cleared for the
                        // next fence.
                        fenceTempLatLngs.addAll(latLngs);
                        latLngs.clear();

                    }

                } else {
                    ToastUtils.showToast("查询围栏失败:" + fenceBean.getMsg());
                }
            }
        });

    }

    /**
     * Puts the member marker on the last point of the full path, using the same avatar rules as
     * move.
     */
    private void loadHeadPic() {
        if (mMemberBean == null || TextUtils.isEmpty(mMemberBean.getUser_avatar())) {
            View memberVIew = getLayoutInflater().inflate(R.layout.view_overlay, null);
            FrameLayout flOverlay = memberVIew.findViewById(R.id.fl_overlay);
            flOverlay.setBackgroundResource(online ? R.mipmap.dingwei_shebeidingwei_ico : R.mipmap.dingwei_shebeidingwei_ico_not_online);
            ImageView ivAvatar = memberVIew.findViewById(R.id.iv_view_avatar);

            ivAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.photo02_ico));

            if (tempAlllatLngs.size() > 0) {
                allPathOverlayHead = mapUtil.addNewOverlay(memberVIew, tempAlllatLngs.get(tempAlllatLngs.size() - 1).latitude,
                        tempAlllatLngs.get(tempAlllatLngs.size() - 1).longitude);
            }
        } else {
            View memberVIew = getLayoutInflater().inflate(R.layout.view_overlay, null);
            FrameLayout flOverlay = memberVIew.findViewById(R.id.fl_overlay);
            flOverlay.setBackgroundResource(online ? R.mipmap.dingwei_shebeidingwei_ico : R.mipmap.dingwei_shebeidingwei_ico_not_online);
            ImageView ivAvatar = memberVIew.findViewById(R.id.iv_view_avatar);

            GlideUtils.loadBlackWhite(BaiduTestActivity.this, !online, mMemberBean.getUser_avatar(), ivAvatar, message -> {
                if (tempAlllatLngs.size() > 0) {
                    allPathOverlayHead = mapUtil.addNewOverlay(memberVIew,
                            tempAlllatLngs.get(tempAlllatLngs.size() - 1).latitude,
                            tempAlllatLngs.get(tempAlllatLngs.size() - 1).longitude);
                }
                return false;
            });
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // When fewer than two activities are tracked, MainActivity is opened before finishing
            // so a screen remains.
            if (activities.size() < 2) {
                startActivity(MainActivity.class);
            }
            finish();
        } else if (id == R.id.tv_path) {
            // Ignored while the all-path tab is already showing.
            if (selectPosition == 0) {
                return;
            }
            // Clicks within 1000 ms of the previous one are dropped.
            if (NoDoubleClickUtils.isDoubleClick(1000)) return;

            llRecheck.setBackgroundColor(getResources().getColor(R.color.trans_pb));
            llAllPath.setBackgroundColor(getResources().getColor(R.color.blue8));

            // Stops the animation, empties the window points and removes every recheck overlay, so
            // the next recheck query rebuilds them from scratch.
            if (moveUtil != null) moveUtil.destroy();
            tempPartlatLngs.clear();

            if (recheckPathOverlay != null) {
                recheckPathOverlay.remove();
            }
            if (recheckPointOverlay1 != null) {
                recheckPointOverlay1.remove();
            }
            if (recheckPointOverlay2 != null) {
                recheckPointOverlay2.remove();
            }
            if (recheckPointWaringOverlay != null) {
                recheckPointWaringOverlay.remove();
            }
            if (allPathOverlay != null) {
                allPathOverlay.remove();
            }

            // The full path is redrawn only if it was loaded; the member's current position is
            // added to the key points when known.
            if (tempAlllatLngs.size() != 0) {
                loadHeadPic();

                mutiLL.clear();
                mutiLL.add(tempAlllatLngs.get(0));

                if (mMemberBean != null) {
                    mutiLL.add(new LatLng(mMemberBean.getLatitude(), mMemberBean.getLongitude()));
                }
                if (tempAlllatLngs.size() > 1) {
                    mutiLL.add(tempAlllatLngs.get(tempAlllatLngs.size() - 1));
                    allPathOverlay = mapUtil.addLine(tempAlllatLngs, 0xFF23B9FF);

                }
                List<LatLng> temp = new ArrayList<>();
                temp.addAll(tempAlllatLngs);
                temp.addAll(fenceTempLatLngs);
                // Set before loadAllPath so the line it draws uses the opaque colour.
                selectPosition = 0;
                loadAllPath();
            }

            // Also set here when there were no points to redraw.
            selectPosition = 0;

        } else if (id == R.id.tv_recheck) {
            // Clicks within 1000 ms of the previous one are dropped; the full-path start, end and
            // head markers are then removed.
            if (NoDoubleClickUtils.isDoubleClick(1000)) return;

            if (allPathOverlayHead != null) {
                allPathOverlayHead.remove();
            }

            if (mStartPointOverlay != null) mStartPointOverlay.remove();
            if (mEndPointOverlay != null) mEndPointOverlay.remove();

            // Already on the recheck tab: the existing window points are reused and the animation
            // is restarted.
            if (selectPosition == 1) {
                if (tempAlllatLngs.size() > 0) {
                }
                move();
                return;
            }

            LogCat.d(UserUtils.getCurrentUser().getCustomer_id() + "");
            llRecheck.setBackgroundColor(getResources().getColor(R.color.blue8));
            llAllPath.setBackgroundColor(getResources().getColor(R.color.trans_pb));

            if (allPathOverlay != null) {
                allPathOverlay.remove();
            }

            if (tempAlllatLngs.size() > 1) {
                // The full path stays in view at 0x88 alpha behind the recheck line.
                allPathOverlay = mapUtil.addLine(tempAlllatLngs, 0x8823B9FF);
            }
            // With no arguments, a toast is shown and selectPosition keeps its old value.
            if (locationMessageArgs == null) {
                ToastUtils.showShortToast(this, "暂无回放路径");
                return;
            }

            // Page 0 of the ±900-second window; selectPosition becomes 1, so path results after
            // this go to the recheck branch.
            mViewModel.queryHistoryPath(locationMessageArgs.location_id, mTime - 15 * 60, mTime + 15 * 60, locationMessageArgs.imei, 0);
            selectPosition = 1;
        }

    }
}
