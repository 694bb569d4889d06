/*
 * Shows saved areas (fences) and member positions on a map, and lets the user draw a new area as a
 * circle, a rectangle or a free polygon. Fence and member lists come back as JSON strings through
 * the subscribers registered in callback, and each response replaces the overlays drawn for it.
 * Button taps go through onViewClicked, which switches the layout in and out of draw mode with
 * drawToggle. Free polygon vertices arrive in handleMessage as messages with what 2; they are kept
 * in locations, and each edge is kept in lineCount for crossing checks. Confirm passes the shape
 * to CreateAreaActivity, and a FINISH_ACTIVITY result clears the drawing and queries fences again.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.bmaplib.MapActivityUtil;
import com.tc.bmaplib.util.CalculateUtil;
import com.tc.bmaplib.util.LogCat;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.location.bean.FenceBean;
import com.tc.pbox.moudel.location.bean.LatLngs;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.DensityUtil;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.custom.DrawImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements Handler.Callback so that messages carrying a location (what 1), a polygon vertex
 * (what 2) or a marker (what 3) are handled in handleMessage.
 */
public class MapAreaActivity extends AbsLifecycleActivity<MapModel> implements Handler.Callback {

    LinearLayout llBottom;

    LinearLayout llTop;

    ImageView iv_undo;

    ImageView ivConfirm;

    TextView tvSearch;

    View v_undo;

    DrawImageView divDrawView;

    ImageView ivMyLocation;

    /**
     * First read from the "members" intent extra, then replaced by each device query response.
     */
    MembersBean mMembersBean;

    /**
     * Created in initViews. Every map operation and the lifecycle forwards in onPause, onResume,
     * onStop and onDestroy go through it, so those need initViews to have run.
     */
    MapActivityUtil mapUtil;
    /**
     * Marker at the "bundle_my_location" position. Draw mode removes it, and initOverlay adds it
     * again when it is missing or removed.
     */
    private Overlay centerOverlay;
    Overlay myOverlay;
    Overlay memberOverlay;
    /**
     * Filled as avatar loads finish. The device observer removes these overlays from the map
     * before it draws the new response.
     */
    List<Overlay> memberOverlays = new ArrayList<>(0);
    Overlay fenceOverlay;
    /**
     * One overlay per drawn fence. All of them are removed after an area is created, because the
     * fence query that follows draws them again.
     */
    List<Overlay> fenceOverlays = new ArrayList<>(0);

    //地图绘制的点的集合
    List<String> strlatLngs = new ArrayList<>(0);
    /**
     * Scratch list reused for each fence in the fence observer. It must be empty before each fence
     * because points are inserted by index from 0, and it is cleared after each drawInMap call.
     */
    List<LatLng> latLngs = new ArrayList<>(0);
    //查询条件中的点
    LatLngs pLatLng;
    /**
     * Points from the "search" intent extra. They are drawn once at start-up by drawOverlays().
     */
    LatLngs searchLatLngs;
    LatLng centerLatLng;
    LatLng data_latLng;
    Overlay customLineOverlay;
    Overlay customPointOverlay;
    Overlay customAreaOverlay;
    Overlay startEndLineOverlay;
    /**
     * Map zoom from the "scale" intent extra; it is 0 when the extra is absent.
     */
    float mScale;
    /**
     * Free polygon vertices in the order they were added. The first and last elements are the ends
     * of the dashed closing line.
     */
    List<LatLng> locations = new ArrayList<>();
    /**
     * One two-point LatLngs per edge between consecutive vertices, so n vertices give n-1 entries.
     * tempPoint and undo keep it in step with locations.
     */
    List<LatLngs> lineCount = new ArrayList<>(1);

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_map_area);
        divDrawView = findViewById(R.id.draw_view);
        llTop = findViewById(R.id.ll_map_draw_top);
        llBottom = findViewById(R.id.ll_map_draw_bottom);
        tvSearch = findViewById(R.id.tv_search);
        ivConfirm = findViewById(R.id.iv_confirm);
        v_undo = findViewById(R.id.v_undo);
        iv_undo = findViewById(R.id.iv_undo);
        ivMyLocation = findViewById(R.id.iv_my_location);
        ivMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }

        });

        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_draw_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_draw_triangle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_draw_rect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_draw_round).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Builds the map in the mv_path view with the dingwei icon as the own-location overlay.
        // Zoom buttons are hidden next.
        mapUtil = new MapActivityUtil(this).createMap(R.id.mv_path).setMyOverlay(R.mipmap.dingwei_ico);
        mapUtil.showZoomControl(false);

        // All four extras are optional. center and search may be null, and scale falls back to 0.
        centerLatLng = getIntent().getParcelableExtra("center");
        searchLatLngs = getIntent().getParcelableExtra("search");
        mMembersBean = (MembersBean) getIntent().getSerializableExtra("members");
        mScale = getIntent().getFloatExtra("scale", 0);

        mapUtil.setMyLocation(centerLatLng);
        if (centerLatLng != null) {
            mapUtil.setMapCenter(0, centerLatLng.latitude, centerLatLng.longitude);
        }

        // Initial member markers come from the intent. Each member's marker is the inflated
        // view_overlay layout with a round-cropped avatar.
        if (mMembersBean != null) {
            for (MembersBean.ItemsBean itemsBean : mMembersBean.getItems()) {
                View view = getLayoutInflater().inflate(R.layout.view_overlay, null);
                ImageView iv_view_avatar = (ImageView) view.findViewById(R.id.iv_view_avatar);
                // The marker is added only in onResourceReady, so it appears once the avatar is
                // loaded. A failed load goes to Glide's onLoadFailed, which is not overridden
                // here, so that member gets no marker.
                Glide.with(this).load(itemsBean.getUser_avatar()).error(R.mipmap.photo02_ico)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))//圆形
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                iv_view_avatar.setImageDrawable(resource);
                                memberOverlay = mapUtil.addNewOverlay(view, itemsBean.getLatitude(), itemsBean.getLongitude());
                                memberOverlays.add(memberOverlay);
                            }
                        });
            }
        }
        // Search markers are drawn only when the list holds at least one point.
        if (searchLatLngs != null && searchLatLngs.getLatLngs().size() > 0) {
            drawOverlays();
        }
        mapUtil.setCurrentScale(mScale);

        divDrawView.setMapUtil(mapUtil);
        // Start in view mode: the search bar and bottom bar are visible and the draw view is
        // hidden.
        drawToggle(false);
        // The responses to both queries are handled by the observers that callback registers.
        mViewModel.queryMapFence();
        mViewModel.queryMembers(false);
        callback();
        initOverlay();
    }

    /**
     * Adds the own-location marker from the "bundle_my_location" extra. It does nothing when the
     * extra is absent.
     */
    private void initOverlay() {
        LatLng myLocation = getIntent().getParcelableExtra("bundle_my_location");
        if (myLocation == null) {
            return;
        }
        // The guard keeps repeated calls from stacking markers. drawToggle(false) runs on start-up
        // and on every fence response.
        if (centerOverlay == null || centerOverlay.isRemoved()) {
            centerOverlay = mapUtil.addNewOverlay(R.mipmap.dingwei_ico, myLocation.latitude, myLocation.longitude);
        }
    }

    /**
     * For each usable search point, centers the map on it and adds a start marker, then fits the
     * view to the whole list.
     */
    private void drawOverlays() {
        if (searchLatLngs == null) return;
        for (LatLng s : searchLatLngs.getLatLngs()) {
            // Null points and points with latitude 0 get no marker and no centering.
            if (s != null && s.latitude != 0) {
                mapUtil.setMapCenter(0, s.latitude, s.longitude);
                mapUtil.addNewOverlay(R.mipmap.baojing_qidian_ico, s.latitude, s.longitude);
            }
        }
        mapUtil.setCenterInMultiPoint(searchLatLngs.getLatLngs());
    }

    /**
     * Same drawing for a search result handed back in onActivityResult instead of the intent's
     * search points.
     */
    private void drawOverlays(LatLngs latLngs) {
        if (latLngs == null) return;
        LogCat.d("---drawOverlays---");
        for (LatLng s : latLngs.getLatLngs()) {
            if (s != null && s.latitude != 0) {
                mapUtil.setMapCenter(0, s.latitude, s.longitude);
                mapUtil.addNewOverlay(R.mipmap.baojing_qidian_ico, s.latitude, s.longitude);
            }
        }
        mapUtil.setCenterInMultiPoint(latLngs.getLatLngs());

    }

    /**
     * Registers the observers for the fence and device query responses. Both parse the JSON string
     * with pars and treat code 0 as success.
     */
    private void callback() {
        registerSubscriber("data_map_query_fence", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                FenceBean fenceBean = pars(s, FenceBean.class);
                if (fenceBean.getCode() == 0) {
                    // Leaves draw mode and clears the draw view's paint before the saved fences
                    // are drawn again.
                    drawToggle(false);
                    divDrawView.clearPain();

                    for (FenceBean.ItemsBean command : fenceBean.getItems()) {
                        // A non-zero fence_type means the fence is stored as a vertexes string.
                        // Type 0 is stored as a single center point with a radius.
                        if (command.getFence_type() != 0) {
                            // An empty vertexes string skips this fence, and the fences after it
                            // in the list are still drawn.
                            if (TextUtils.isEmpty(command.getVertexes())) continue;
                            // For a vertexes string "p1,q1;p2,q2", strlatLngs becomes
                            // ["p1,q1","p2,q2"]. At i=0, p1 and q1 go through
                            // CalculateUtil.bigDecimal, and its result [0] and [1] become the
                            // latitude and longitude of point 0.
                            strlatLngs = Arrays.asList(command.getVertexes().split(";"));
                            for (int i = 0; i < strlatLngs.size(); i++) {
                                double[] gcj02Points = CalculateUtil.bigDecimal(strlatLngs.get(i).split(",")[0], strlatLngs.get(i).split(",")[1]);
                                latLngs.add(i, new LatLng(gcj02Points[0], gcj02Points[1]));
                            }
                        } else {
                            // A center-point fence contributes one point, and drawInMap uses it
                            // with the radius.
                            latLngs.add(0, new LatLng(command.getLatitude(), command.getLongitude()));
                        }
                        // The draw view turns the type, points, radius and area_type into one map
                        // overlay, which is kept so it can be removed later.
                        fenceOverlay = divDrawView.drawInMap(command.getFence_type(), latLngs, command.getRadius(), command.getArea_type());
                        fenceOverlays.add(fenceOverlay);
                        // Clearing here is what lets the next fence insert its points from index 0
                        // again.
                        latLngs.clear();
                    }

                } else {
                    ToastUtils.showToast("请求失败：" + fenceBean.getMsg());
                }
            }
        });

        registerSubscriber("data_map_query_device", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Removes the previous markers before drawing the new response, so members who
                // moved are not shown twice.
                for (Overlay overlay : memberOverlays) {
                    overlay.remove();
                }
                mMembersBean = pars(s, MembersBean.class);
                if (mMembersBean.getCode() == 0) {
                    for (MembersBean.ItemsBean itemsBean : mMembersBean.getItems()) {
                        View view = getLayoutInflater().inflate(R.layout.view_overlay, null);
                        ImageView iv_view_avatar = (ImageView) view.findViewById(R.id.iv_view_avatar);
                        // Offline members (online == 0) get the not-online background, and the
                        // same flag makes loadBlackWhite load the avatar in black and white.
                        view.setBackgroundResource(itemsBean.online == 0 ? R.mipmap.dingwei_shebeidingwei_ico_not_online : R.mipmap.dingwei_shebeidingwei_ico);
                        // The marker is added from the load callback, after the avatar is set.
                        // That callback returns false.
                        GlideUtils.loadBlackWhite(MapAreaActivity.this, itemsBean.online == 0, itemsBean.getUser_avatar(), iv_view_avatar, msg -> {
                            memberOverlay = mapUtil.addNewOverlay(view, itemsBean.getLatitude(), itemsBean.getLongitude());
                            memberOverlays.add(memberOverlay);
                            return false;
                        });
                    }
                } else {
                    ToastUtils.showToast("查询失败：" + mMembersBean.getMsg());
                }
            }
        });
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapUtil.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapUtil.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Handles every button click registered in onCreate, switching on the view id.
     */
    public void onViewClicked(View view) {


        switch (view.getId()) {

            case R.id.iv_my_location:
                if (mapUtil.getMyLocation() != null) {
                    // A latitude below 10 is not used as a position. The map centers on the stored
                    // default instead, and the built-in values apply when none is stored.
                    if (mapUtil.getMyLocation().latitude < 10) {
                        float def_lat = AppSpUtils.getInstance(this).getSPFloat("sp_default_location_lat", 31.244614f);
                        float def_lng = AppSpUtils.getInstance(this).getSPFloat("sp_default_location_lng", 121.506040f);
                        mapUtil.setMapCenter(0, def_lat, def_lng);
                    } else {
                        mapUtil.setMapCenter(0, mapUtil.getMyLocation().latitude, mapUtil.getMyLocation().longitude);
                    }
                }

                break;

            case R.id.iv_draw_round://添加园形
                // Circle mode is type 0. The draw view places a circle in the middle of the screen
                // and works out its radius.
                drawToggle(true);
                divDrawView.setType(0);
                divDrawView.drawCenterCircle();
                break;

            case R.id.iv_draw_rect://添加矩形
                drawToggle(true);
                // Rectangle mode is type 2. The draw view supplies its corner points through
                // getLatLngs.
                divDrawView.setType(2);
                divDrawView.drawCenterRect();
                break;

            case R.id.iv_draw_triangle://添加三角形
                // The triangle button changes nothing.
                break;

            case R.id.iv_draw_custom://添加自定义
                // Free polygon mode is type 3. Its vertices are collected in locations through
                // handleMessage instead of coming from the draw view's shape.
                divDrawView.setType(3);
                drawToggle(true);
                // Hides the draw view again right after drawToggle(true) showed it. Only the top
                // bar stays visible from draw mode.
                divDrawView.setVisibility(View.GONE);
                iv_undo.setVisibility(View.VISIBLE);
                mapUtil.setMyOverlay(0);
                // Undo and confirm stay disabled until vertices are added. Confirm needs at least
                // three.
                enableUndo(false);
                enableConfirm(false);
                break;

            case R.id.tv_exit:
                finish();

                break;

            case R.id.tv_search:

                Bundle bundle = new Bundle();
                // Without a center from the intent, the stored latitude and longitude become the
                // location handed to the search screen.
                if (centerLatLng == null) {
                    mapUtil.setMyLocation(new LatLng(AppSpUtils.getInstance().getSPLat(), AppSpUtils.getInstance().getSPLng()));
                } else {
                    mapUtil.setMyLocation(centerLatLng);
                }

                LogCat.d("MyLocation:" + mapUtil.getMyLocation().latitude + "," + mapUtil.getMyLocation().longitude);
                // The search screen gets this location as "bundle_my_location". A result with code
                // RESULT_MAP_SEARCH is handled in onActivityResult.
                bundle.putParcelable("bundle_my_location", mapUtil.getMyLocation());
                startActivity(MapSearchActivity.class, bundle);
                break;

            case R.id.iv_confirm:
                List<LatLng> latLngs = divDrawView.getLatLngs();
                // Free polygons (type 3) send locations. Circles and rectangles send the draw
                // view's points, and for a circle distanceRadius carries the radius.
                List<LatLng> newLatLngs = divDrawView.getType() == 3 ? locations : latLngs;
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("latlngs", new LatLngs(newLatLngs));
                bundle1.putInt("type", divDrawView.getType());
                bundle1.putDouble("distanceRadius", divDrawView.getDistanceRadius());
                bundle1.putString("action", "create");
                startActivity(CreateAreaActivity.class, bundle1);
                break;

            case R.id.iv_undo:
                // Needs locations to be non-empty, which holds while undo is enabled. Example:
                // with vertices A, B, C, lineCount is [AB, BC]. Undo removes C and BC, puts the
                // point marker back on B, draws only line AB, drops the area and the dashed line,
                // and disables confirm because 2 is not more than 2.
                List<LatLng> list = locations;
                list.remove(locations.size() - 1);

                if (lineCount.size() > 0) {
                    List<LatLngs> countlist = lineCount;
                    countlist.remove(lineCount.size() - 1);
                }
                if (customLineOverlay != null) {
                    customLineOverlay.remove();
                }

                if (customPointOverlay != null) {
                    customPointOverlay.remove();
                }

                if (locations.size() > 0) {
                    enableUndo(true);
                    customPointOverlay = mapUtil.addNewOverlay(R.mipmap.huizhi_point_pic, locations.get(locations.size() - 1).latitude, locations.get(locations.size() - 1).longitude, DensityUtil.dp2px(15));
                } else {
                    enableUndo(false);
                }
                // startEndLine and drawInsideArea each remove their own old overlay first, so they
                // can be called again safely with fewer points.
                startEndLine();
                drawInsideArea();
                if (locations.size() > 1)
                    customLineOverlay = mapUtil.addLine(locations, DrawImageView.ColorSide);

                enableConfirm(this.locations.size() > 2);

                break;

            case R.id.iv_cancel:
                // Cancel leaves draw mode, clears the draw view and every free polygon overlay,
                // and resets the type to 0.
                drawToggle(false);
                divDrawView.clearPain();
                divDrawView.clearMapPath();
                divDrawView.resetSize();
                iv_undo.setVisibility(View.GONE);
                v_undo.setVisibility(View.GONE);
                divDrawView.setType(0);
                if (customPointOverlay != null) {
                    customPointOverlay.remove();
                }
                if (customLineOverlay != null) {
                    customLineOverlay.remove();
                }
                if (startEndLineOverlay != null) {
                    startEndLineOverlay.remove();
                }
                if (customAreaOverlay != null) {
                    customAreaOverlay.remove();
                }
                locations.clear();
                lineCount.clear();
                // Free polygon mode disabled confirm, and the circle and rectangle modes never
                // enable it, so it is re-enabled here for the next shape.
                enableConfirm(true);
                break;


        }
    }


    /**
     * true switches to draw mode: the top bar and draw view are shown, and the search bar, bottom
     * bar and my-location button are hidden. false does the reverse.
     */
    void drawToggle(boolean dark) {
        tvSearch.setVisibility(dark ? View.GONE : View.VISIBLE);
        llTop.setVisibility(dark ? View.VISIBLE : View.GONE);
        divDrawView.setVisibility(dark ? View.VISIBLE : View.GONE);
        llBottom.setVisibility(dark ? View.GONE : View.VISIBLE);
        ivMyLocation.setVisibility(dark ? View.GONE : View.VISIBLE);
        // Entering draw mode returns early only when a center marker exists and has just been
        // removed. In every other case initOverlay runs and adds the marker back if needed.
        if (dark) {
            if (centerOverlay != null) {
                centerOverlay.remove();
                return;
            }
        }
        initOverlay();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.RESULT_MAP_SEARCH) {
            if (data != null) {
                // A search result brings its points under "data_latlngs" and its query text under
                // "bundle_search_text". The text is shown in the search bar and the points are
                // drawn as markers.
                pLatLng = data.getParcelableExtra("data_latlngs");

                String search_text = data.getStringExtra("bundle_search_text");
                tvSearch.setText(search_text);
                drawOverlays(pLatLng);
            }
        } else if (resultCode == Constant.FINISH_ACTIVITY) {
            // An area was created. Fences are queried again, and when data is present the map is
            // fitted to the new area's points.
            mViewModel.queryMapFence();
            if (data != null) {
                // Expects a bundle under BUNDLE_CREATE_SUCCESS that holds "latlngs".
                LatLngs newLatLngs = data.getBundleExtra(Constant.BUNDLE_CREATE_SUCCESS).getParcelable("latlngs");
                mapUtil.setCenterInMultiPoint(newLatLngs.getLatLngs());
                if (customLineOverlay != null) {
                    customLineOverlay.remove();
                }

                if (customPointOverlay != null) {
                    customPointOverlay.remove();
                }
                if (startEndLineOverlay != null) {
                    startEndLineOverlay.remove();
                }
                if (customAreaOverlay != null) {
                    customAreaOverlay.remove();
                }
                lineCount.clear();
                locations.clear();
                divDrawView.setType(0);
                // Existing fence overlays are removed so the redraw from the fence query does not
                // stack on top of them.
                for (Overlay overlay : fenceOverlays) {
                    if (overlay != null) {
                        overlay.remove();
                    }
                }
                fenceOverlays.clear();
            }
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 1) {
            LatLng latLng = (LatLng) msg.obj;
            // A 0,0 location is not stored. The map centers on the stored default, or on the
            // built-in coordinates when either stored value is 0.
            if (latLng.latitude == 0.0 && latLng.longitude == 0.0) {
                float def_lat = AppSpUtils.getInstance().getSPFloat("sp_default_location_lat");
                float def_lng = AppSpUtils.getInstance().getSPFloat("sp_default_location_lng");
                if (def_lat != 0 && def_lng != 0) {
                    mapUtil.setMapCenter(0, def_lat, def_lng);
                } else {
                    mapUtil.setMapCenter(0, 31.244613, 121.506046);
                }
            } else {
                // A real location becomes the stored default, saved as floats, so some precision
                // is lost.
                AppSpUtils.getInstance().putSP("sp_default_location_lat", (float) latLng.latitude);
                AppSpUtils.getInstance().putSP("sp_default_location_lng", (float) latLng.longitude);
            }
            LogCat.d("location--" + latLng.latitude + "--" + latLng.longitude);
        } else if (msg.what == 2) {
            LatLng latLng = (LatLng) msg.obj;
            LogCat.d("location--" + latLng.latitude + "--" + latLng.longitude);
            // Vertices are taken only in free polygon mode (type 3). In the other modes the
            // message is only logged.
            if (divDrawView.getType() == 3) {
                locations.add(latLng);
                // Crossings are checked only from the fourth vertex on, because a three-vertex
                // outline cannot cross itself.
                if (locations.size() > 3) {
                    // The new edge runs from the new vertex back to the previous one. lineCount
                    // does not hold it yet, since tempPoint runs after these checks.
                    double startPoint2_x = latLng.longitude;
                    double startPoint2_y = latLng.latitude;
                    double endPoint2_x = locations.get(locations.size() - 2).longitude;
                    double endPoint2_y = locations.get(locations.size() - 2).latitude;
                    // Example with vertices p0 to p3 and lineCount [p0p1, p1p2]. At i=0, edge p3p2
                    // is tested against p0p1. At i=1, the closing edge p3p0 is tested against
                    // p1p2.
                    for (int i = 0; i < lineCount.size(); i++) {
                        double startPoint1_x = lineCount.get(i).latLngs.get(0).longitude;
                        double startPoint1_y = lineCount.get(i).latLngs.get(0).latitude;
                        double endPoint1_x = lineCount.get(i).latLngs.get(1).longitude;
                        double endPoint1_y = lineCount.get(i).latLngs.get(1).latitude;
                        // Edge 0 starts at locations[0], which the closing edge shares, so that
                        // pair is skipped.
                        if (i != 0) {
                            double startPoint3_x = locations.get(0).longitude;
                            double startPoint3_y = locations.get(0).latitude;
                            if (mapUtil.intersection(startPoint2_x, startPoint2_y, startPoint3_x, startPoint3_y, startPoint1_x, startPoint1_y, endPoint1_x, endPoint1_y)) {
                                LogCat.d("isIntersection2");
                                ToastUtils.showToast("多边形闭合时不能交汇");
                                // The rejected vertex is taken back, and the method returns before
                                // anything is redrawn or added to lineCount.
                                locations.remove(locations.size() - 1);
                                return false;
                            }
                        }
                        // The last stored edge ends at the previous vertex, which the new edge
                        // shares, so it is not tested.
                        if (i != lineCount.size() - 1) {//两个多边形穿插
                            boolean isIntersection = mapUtil.intersection(startPoint2_x, startPoint2_y, endPoint2_x, endPoint2_y, startPoint1_x, startPoint1_y, endPoint1_x, endPoint1_y);
                            LogCat.d("isIntersection:" + isIntersection);
                            if (isIntersection) {
                                LogCat.d("isIntersection1");
                                ToastUtils.showToast("不可绘制交叉点");
                                locations.remove(locations.size() - 1);
                                return false;
                            }
                        }
                    }
                }
                // Records the new edge only after the vertex has passed the checks.
                tempPoint(latLng);
                if (locations.size() > 0) {
                    enableUndo(true);
                }

                if (customPointOverlay != null) {
                    customPointOverlay.remove();
                }

                if (customLineOverlay != null) {
                    customLineOverlay.remove();
                }
                if (startEndLineOverlay != null) {
                    startEndLineOverlay.remove();
                }
                // Redraws the area, the solid outline, the dashed closing line and a 15dp marker
                // on the newest vertex from the updated list.
                drawInsideArea();

                if (locations.size() > 1)
                    customLineOverlay = mapUtil.addLine(locations, DrawImageView.ColorSide);
                startEndLine();

                customPointOverlay = mapUtil.addNewOverlay(R.mipmap.huizhi_point_pic, latLng.latitude, latLng.longitude, DensityUtil.dp2px(15));


                // Confirm is enabled only once there are at least three vertices.
                enableConfirm(this.locations.size() > 2);
            }
        } else if (msg.what == 3) {
            Marker marker = (Marker) msg.obj;
            mapUtil.setMapCenter(0, marker.getPosition().latitude, marker.getPosition().longitude);
        }
        return false;
    }

    /**
     * Replaces the filled polygon. With fewer than three vertices, only the removal happens.
     */
    private void drawInsideArea() {
        if (customAreaOverlay != null) {
            customAreaOverlay.remove();
        }
        if (locations.size() > 2) {
            customAreaOverlay = mapUtil.addPolygon(locations, DrawImageView.ColorInsideAnQuan, DrawImageView.ColorInside);
        }
    }

    /**
     * Draws a dashed line from the first vertex to the last one as a preview of the closing edge,
     * only once there are at least three vertices.
     */
    private void startEndLine() {
        if (startEndLineOverlay != null) {
            startEndLineOverlay.remove();
        }
        if (locations.size() > 2) {
            List<LatLng> endstartLocatonLatLng = new ArrayList<>(2);
            endstartLocatonLatLng.add(locations.get(0));
            endstartLocatonLatLng.add(locations.get(locations.size() - 1));
            startEndLineOverlay = mapUtil.addDottedLine(endstartLocatonLatLng, DrawImageView.ColorSide);
        }
    }

    /**
     * Adds the edge from the previous vertex to latLng. Call it after latLng has been appended to
     * locations, so the vertex at size()-2 is the previous one.
     */
    private void tempPoint(LatLng latLng) {
        if (locations.size() > 1) {
            List<LatLng> latLngList_temp = new ArrayList<>(1);
            latLngList_temp.add(0, locations.get(locations.size() - 2));
            latLngList_temp.add(1, latLng);
            lineCount.add(new LatLngs(latLngList_temp));
        }
    }

    /**
     * Sets the icon, the enabled flag and clickability together, so a disabled confirm also looks
     * disabled.
     */
    void enableConfirm(boolean enable) {
        ivConfirm.setImageResource(enable ? R.mipmap.huizhi_queding_ico : R.mipmap.huizhi_queding_none_ico);
        ivConfirm.setEnabled(enable);
        ivConfirm.setClickable(enable);
    }

    /**
     * Same pattern as enableConfirm, for the undo button.
     */
    void enableUndo(boolean enable) {
        iv_undo.setImageResource(enable ? R.mipmap.huizhi_chexiao_ico : R.mipmap.huizhi_chexiao_none_ico);
        iv_undo.setClickable(enable);
        iv_undo.setEnabled(enable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_area;
    }
}
