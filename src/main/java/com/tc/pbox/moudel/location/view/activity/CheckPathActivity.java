/*
 * Shows one member's historical track on a Baidu map. Track points, start and end times and the
 * member come in as intent extras; the member's name and circle-cropped avatar are shown, and the
 * first and last points get start and end markers. After a 200 ms delay the track is drawn as a
 * line, the map is centred on all points and a fence query is sent. The activity lifecycle is
 * forwarded to MapActivityUtil, and the pending drawing task is removed on destroy.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.bmaplib.MapActivityUtil;
import com.tc.pbox.R;
import com.tc.pbox.moudel.location.bean.LatLngs;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.moudel.location.vm.MapModel;

import java.util.ArrayList;
import java.util.List;

//历史轨迹查看
public class CheckPathActivity extends AbsLifecycleActivity<MapModel> implements Handler.Callback {

    TextureMapView mvCheckPath;
    ImageView ivSjz;
    TextView tvStartTime;
    View vCenterLine;
    TextView tvEndTime;
    ImageView ivAvatar;
    TextView tvMembers;
    TextView tvDistance;
    TextView tvExits;
    /**
     * Built in initViews; onStart, onPause and onResume all call it, so it must exist before
     * onStart.
     */
    private MapActivityUtil mapUtil;
    MembersBean.ItemsBean mMemberBean;
    /**
     * Defaults to an empty list, so the delayed drawing gets an empty list rather than null when
     * the intent carries no points.
     */
    private List<LatLng> mLatLngs = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mapUtil = new MapActivityUtil(this).createMap(R.id.mv_check_path);
        Intent intent = getIntent();
        LatLngs oldLatLngs = intent.getParcelableExtra("latlngs");
        String startTime = intent.getStringExtra("start_time");
        String endTime = intent.getStringExtra("end_time");
        // With no member extra, the name and avatar views keep their layout defaults.
        mMemberBean = (MembersBean.ItemsBean) intent.getSerializableExtra("members");
        if(mMemberBean != null){
            tvMembers.setText(mMemberBean.getUser_name());
            // Loads the avatar with a circle crop and falls back to photo02_ico if loading fails.
            Glide.with(this)
                    .load(mMemberBean.getUser_avatar())
                    .error(R.mipmap.photo02_ico)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivAvatar);
        }
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // Markers are placed only when at least one point exists.
        if (oldLatLngs != null && !oldLatLngs.getLatLngs().isEmpty()) {
            mLatLngs = oldLatLngs.getLatLngs();
            mapUtil.addNewOverlay(R.mipmap.baojing_qidian_green_ico,mLatLngs.get(0).latitude, mLatLngs.get(0).longitude);
            // The end marker needs a second point; with 5 points the start is index 0 and the end
            // is index 4, while a single point shows only the start marker.
            if (mLatLngs.size() > 1) {
                mapUtil.addNewOverlay(R.mipmap.baojing_zhongdian_ico,mLatLngs.get(mLatLngs.size() - 1).latitude, mLatLngs.get(mLatLngs.size() - 1).longitude);
            }
        }
        // Drawing waits 200 ms on the main-thread handler; onDestroy removes this task so it
        // cannot run after the activity is gone.
        mHandler.postDelayed(run,200);
    }

    Handler mHandler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // Draws the whole track as one polyline in an opaque ARGB colour.
            mapUtil.addLine(mLatLngs,0xFF23B9FF);
            // Fits the map view so every track point is visible.
            mapUtil.setCenterInMultiPoint(mLatLngs);
            mViewModel.queryMapFence();
        }
    };
    @Override
    protected void onCreate() {
        // Binds the views that initViews writes to, including the name, avatar and time fields.
        setContentView(R.layout.activity_check_path);
        mvCheckPath = (TextureMapView) findViewById(R.id.mv_check_path);
        ivSjz = (ImageView) findViewById(R.id.iv_sjz);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        vCenterLine = findViewById(R.id.v_center_line);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvMembers = (TextView) findViewById(R.id.tv_members);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvExits = (TextView) findViewById(R.id.tv_exits);
        findViewById(R.id.tv_exits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapUtil.initLocation();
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

    @Override
    public boolean handleMessage(@NonNull Message message) {
        if(message.what == 1){
            LatLng latLng = (LatLng) message.obj;

        }else if(message.what == 2){


        }else if(message.what == 3){
            Marker marker = (Marker) message.obj;


        }
        // Returning false marks the message as not consumed, so a Handler using this callback
        // would still run its own handleMessage.
        return false;
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(run);
    }
}
