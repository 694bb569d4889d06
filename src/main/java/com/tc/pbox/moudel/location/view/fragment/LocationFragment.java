/*
 * Shows a map with the user's own position, markers for family members' devices and drawn fence
 * areas, and opens the location screens from its buttons. initView builds the map helper, and
 * callback registers bus observers before any data is requested. onResume posts delayed fence and
 * member queries to the view model; their JSON replies reach the "data_map_query_fence" and
 * "data_map_query_device" observers, which redraw the overlays. Search results return through
 * onActivityResult into searchLatLngs, which drawOverlays places and fits. handleMessage stores
 * real location fixes in shared preferences so later screens can fall back on them.
 */
package com.tc.pbox.moudel.location.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.AbsLifecycleFragment;
import com.tc.bmaplib.MapFragmentUtil;
import com.tc.bmaplib.util.CalculateUtil;
import com.tc.bmaplib.util.LogCat;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.location.bean.FenceBean;
import com.tc.pbox.moudel.location.bean.LatLngs;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.moudel.location.view.activity.AreaManagementActivity;
import com.tc.pbox.moudel.location.view.activity.MapAreaActivity;
import com.tc.pbox.moudel.location.view.activity.MapPathActivity;
import com.tc.pbox.moudel.location.view.activity.MapSearchActivity;
import com.tc.pbox.moudel.location.view.activity.MembersManagementActivity;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.moudel.message.DingWeiBaoJingActivity;
import com.tc.pbox.moudel.message.bean.MessageRequestBean;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DensityUtil;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.ToastUtils1;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.custom.DrawImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONObject;

public class LocationFragment extends AbsLifecycleFragment<MapModel> implements Handler.Callback {
    TextView tvSearch;
    DrawImageView divDrawView;
    CardView cvDrawArea;
    ImageView ivMyLocation;
    ImageView iv_message;
    private TextureMapView tmv;
    MapFragmentUtil mapUtil;
    /**
     * Working list of points for one fence at a time: filled for each fence item, passed to
     * drawInMap, then cleared before the next item.
     */
    private List<LatLng> latLngs = new ArrayList<>(0);
    /**
     * Fence overlays currently on the map; removed when fences are refreshed or a new fence reply
     * arrives.
     */
    private List<Overlay> overlays = new ArrayList<>(0);
    private List<String> strlatLngs = new ArrayList<>(0);
    Overlay memberOverlay;
    /**
     * Member device markers; every entry is removed when a new member list arrives.
     */
    List<Overlay> memberOverlays = new ArrayList<>(0);
    /**
     * Markers for the last search result; cleared on a new search or on reset.
     */
    List<Overlay> searchOverlays = new ArrayList<>();
    MembersBean mMembersBean;
    /**
     * Becomes false only when a fix of (0, 0) arrives and no default position is stored; onPause
     * checks it before stopping location.
     */
    private boolean hasLocation = true;
    /**
     * Last search result, forwarded to MapAreaActivity and reused on reset.
     */
    LatLngs searchLatLngs;
    private Overlay fenceOverlay;
    /**
     * Queued by onResume and cancelled in onPause and onDestroyView, so a query never starts after
     * the fragment has left the screen.
     */
    private Runnable run = () -> mViewModel.queryMapFence();
    private Runnable run2 = () -> mViewModel.queryMembers(true);
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();
    View point;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_location;
    }


    @Override
    public View onCreateView() {
        // Binds the view fields and sends every clickable control to onViewClicked.
        tvSearch = findViewById(R.id.tv_search);
        divDrawView = findViewById(R.id.draw_view);
        cvDrawArea = findViewById(R.id.cv_draw_area);
        ivMyLocation = findViewById(R.id.iv_my_location);
        iv_message = findViewById(R.id.iv_message);
        tmv = findViewById(R.id.tmv);
        point = findViewById(R.id.point);
        findViewById(R.id.iv_my_location).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_search).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_sbgl).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_dw_qygl).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_hzqy).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_path).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_message).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_narrow).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_amplification).setOnClickListener(this::onViewClicked);
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The map must exist before divDrawView gets the helper, and before callback registers
        // observers that draw through mapUtil.
        mapUtil = new MapFragmentUtil(this, rootView).createMap(R.id.tmv).setMyOverlay(R.mipmap.dingwei_ico);
        divDrawView.setMapUtil(mapUtil);
        mapUtil.initLocation();
        callback();
        tmv.showZoomControls(false);
    }

    @Override
    public void onDestroy() {
        LogCat.d("bmap -- onDestroy");
        super.onDestroy();
        if (mapUtil != null) {
            // onPause leaves the service locating while no place is known; it ends here.
            mapUtil.stopLocation();
            mapUtil.destroy();
        }
    }

    private void callback() {
        // On a map refresh the helper is rebuilt; the old own-position marker is removed first so
        // it does not stay on the map.
        registerSubscriber(Constant.MAP_FRESH, String.class).observe(this, (fresh) -> {
            //刷新切换
            if (fresh.equals(Constant.DATA_FRESH)) {
                if (mapUtil != null) {
                    if (mapUtil.getMyOverlay() != null) {
                        mapUtil.getMyOverlay().remove();
                    }
                    mapUtil = new MapFragmentUtil(this, rootView).createMap(R.id.tmv).setMyOverlay(R.mipmap.dingwei_ico);
                    divDrawView.setMapUtil(mapUtil);
                }
            }

        });
        // Removes the drawn fences, then asks for them again. The loop returns on a null entry,
        // and then no query is sent.
        registerSubscriber(Constant.FENCE_FRESH, String.class).observe(this, (fresh) -> {
            if (fresh.equals(Constant.DATA_FRESH)) {
                //刷新切换
                for (Overlay o : overlays) {
                    if (o == null) return;
                    o.remove();
                }
                mViewModel.queryMapFence();
            }
        });

        // Member reply: old markers go first, then each item with a non-zero family_user_id gets a
        // marker; offline items (online == 0) get the not-online background.
        registerSubscriber("data_map_query_device", String.class).observe(this, (members) -> {
            for (Overlay o : memberOverlays) {
                o.remove();
            }

            // Parse failure leaves the old markers removed and adds none.
            try {
                mMembersBean = pars(members, MembersBean.class);
            } catch (Exception e) {
                return;
            }

            if (mMembersBean.getCode() == 0) {
                //添加定位设备
                for (MembersBean.ItemsBean item : mMembersBean.getItems()) {
                    if (item.getFamily_user_id() != 0) {
                        final View view = getLayoutInflater().inflate(R.layout.view_overlay, null);
                        ImageView iv = view.findViewById(R.id.iv_view_avatar);
                        view.setBackgroundResource(item.online == 0 ? R.mipmap.dingwei_shebeidingwei_ico_not_online : R.mipmap.dingwei_shebeidingwei_ico);
                        // A missing or non-positive coordinate is replaced by fixed fallback
                        // values; for example a latitude of 0 becomes 39.909653.
                        float latitude = item.getLatitude() <= 0 ? 39.909653F : item.getLatitude();
                        float longitude = item.getLongitude() <= 0 ? 116.404175F : item.getLongitude();
                        // With no avatar the default photo is set and the marker is added at once.
                        // With an avatar, the marker is added only from the callback handed to the
                        // image loader.
                        if (TextUtils.isEmpty(item.getUser_avatar())) {
                            iv.setImageDrawable(getResources().getDrawable(R.mipmap.photo02_ico));
                            memberOverlay = mapUtil.addNewOverlay(view, latitude, longitude);
                            memberOverlays.add(memberOverlay);
                        } else {
                            //获取头像: 黑白版
                            GlideUtils.loadBlackWhite(getContext(), item.online == 0, item.getUser_avatar(), iv, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(@NonNull Message message) {
                                    memberOverlay = mapUtil.addNewOverlay(view, latitude, longitude);
                                    memberOverlays.add(memberOverlay);
                                    return false;
                                }
                            });
                        }
                    }
                }
            } else {
                // A non-zero code shows the server message and draws no markers.
                ToastUtils.showToast("" + mMembersBean.getMsg());
            }
        });

        // Fence reply: if parsing fails, the raw payload (or a notice that it is empty) is toasted
        // and the current drawings stay.
        registerSubscriber("data_map_query_fence", String.class).observe(this, mapFence -> {

            FenceBean mapFenceBean;
            try {
                mapFenceBean = pars(mapFence, FenceBean.class);
            } catch (Exception e) {
                ToastUtils.showShortToast(getContext(), "LocationFragment--DATA_MAP_QUERY_FENCE--" + (TextUtils.isEmpty(mapFence) ? "数据为空" : mapFence));
                return;
            }

            // On success the hand-drawn path and all fence overlays are cleared, so the map shows
            // exactly the fences in this reply.
            if (mapFenceBean.getCode() == 0) {
                divDrawView.clearPain();
                mapUtil.removeAllOverlay(overlays);
                for (FenceBean.ItemsBean items : mapFenceBean.getItems()) {
                    // Type 0 is drawn from one point, its latitude and longitude, together with
                    // its radius.
                    if (items.getFence_type() == 0) {
                        latLngs.add(0, new LatLng(items.getLatitude(), items.getLongitude()));
                    } else {
                        if (TextUtils.isEmpty(items.getVertexes()))
                            continue;
                        // Other fence types hold vertexes as "lat,lng;lat,lng". For example,
                        // "30.1,120.2;30.3,120.4" gives two points, inserted in order. An empty
                        // vertexes string skips only that fence.
                        strlatLngs = Arrays.asList(items.getVertexes().split(";"));
                        for (int i = 0; i < strlatLngs.size(); i++) {
                            // Each "lat,lng" pair is split on the comma, and
                            // CalculateUtil.bigDecimal turns the two strings into a double pair
                            // used as latitude then longitude.
                            double[] point = CalculateUtil.bigDecimal(strlatLngs.get(i).split(",")[0], strlatLngs.get(i).split(",")[1]);
                            latLngs.add(i, new LatLng(point[0], point[1]));
                        }

                    }
                    // drawInMap gets the type, the points, the radius and the area_type. The list
                    // is cleared afterwards so points from one fence never leak into the next.
                    fenceOverlay = divDrawView.drawInMap(items.getFence_type(), latLngs, items.getRadius(), items.getArea_type());
                    overlays.add(fenceOverlay);
                    latLngs.clear();
                }
            } else {
                // A non-zero code shows the failure message and leaves the fences drawn before it.
                ToastUtils.showToast("请求失败：" + mapFenceBean.getMsg());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the map view along with the fragment.
        if (mapUtil != null) {
            mapUtil.resume();
        }
        // The two queries are staggered: fences after 200 ms, members after 400 ms.
        handler.postDelayed(run, 200);
        handler.postDelayed(run2, 400);
        // initManager decides whether the draw-area card is shown; initMessage toggles the unread
        // dot.
        initManager();
        initMessage();

        // Only warns when no network is connected; the queries are still posted.
        boolean networkAvailable = isNetworkAvailable(getActivity());
        if (!networkAvailable) {
            Toast.makeText(getActivity(), "请检查网络或GPS是否打开", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Location is stopped only when a position is known.
        if (mapUtil != null && hasLocation) {
            mapUtil.stopLocation();
        }
        handler.removeCallbacks(run);
        handler.removeCallbacks(run2);
    }

    public void initMessage() {
        // The callback may run off the UI thread, so the dot is updated through runOnUiThread.
        ClientPersonUtils.getInstance().getMessageListByType(0, 1, null, (isFinish, code, message, data) -> {
            if (code == 0) {
                Gson gson = new Gson();
                MessageRequestBean messageRequestBean = gson.fromJson(data, MessageRequestBean.class);

                Activity act = getActivity();
                // getActivity is null once the fragment is detached; the update is then dropped.
                if (act == null) return;
                act.runOnUiThread(() -> {
                    if (point != null) {
                        // The dot is shown only when location_unread is above zero.
                        point.setVisibility(messageRequestBean.location_unread > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

        });

    }

    public void initManager() {
        // The progress bar is hidden in the callback whatever the result code.
        showProgressBar();
        ClientPersonUtils.getInstance().getBoxList((isFinish, code, message, data) -> {

            hideProgressBar();
            if (code == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    List<MyDeviceBean> bundleList = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<MyDeviceBean>>() {
                    }.getType());
                    if (bundleList != null) {
                        for (MyDeviceBean bundle : bundleList) {
                            // Copies the server's admin_account onto the current device when the
                            // device ids match.
                            if (bundle.getDevice_id().equals(UserUtils.getCurrentDevice().getDevice_id())) {
                                UserUtils.getCurrentDevice().setAdmin_account(bundle.getAdmin_account());
                            }
                        }
                    }

                    // The view change is posted to the UI thread.
                    PNUtils.runOnUI(0, () -> {

                        Log.e("initManager", "user:" + UserUtils.getCurrentUser().getCustomer_id() + "Device:" + UserUtils.getCurrentDevice().getAdmin_account());
                        // The draw-area card is visible only to the device's admin; for example,
                        // customer_id 57 with admin_account 57 shows it, and any other value hides
                        // it.
                        cvDrawArea.setVisibility(UserUtils.getCurrentUser().getCustomer_id() == UserUtils.getCurrentDevice().getAdmin_account() ? View.VISIBLE : View.GONE);

                    });


                } catch (Exception e) {
                    // Any JSON or parse failure is only printed, and the card keeps its previous
                    // visibility.
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending queries are cancelled here too, so they do not run against destroyed views.
        LogCat.d("onDestroyView");
        handler.removeCallbacks(run);
        handler.removeCallbacks(run2);
    }

    /**
     * 检查网络是否可用
     */
    public boolean isNetworkAvailable(Activity context) {
        /**
         * CONNECTIVITY_SERVICE 连接服务
         *
         * 这个很重要，我们平常联网都是通过连接服务来管理的
         *
         */
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the network counts as unavailable.
        if (cm == null) {
            return false;
        } else {
            /**
             * getAllNetworkInfo()获取所有网络连接的信息
             */
            NetworkInfo[] info = cm.getAllNetworkInfo();
            //通过循环将网络信息逐个取出来
            if (info != null) {
                //判断当前网络是否已经连接
                for (int i = 0; i < info.length; i++) {
                    // Each entry's state and type are printed, and the method returns true at the
                    // first CONNECTED entry.
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        // Reached when the array is null, empty, or has nothing connected.
        return false;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        LatLng latLng;
        // Message 1 carries a LatLng fix. Both coordinates are cast to float and compared with 0
        // to tell whether the fix is empty.
        if (message.what == 1) {
            latLng = (LatLng) message.obj;
            if ((float) latLng.latitude == 0 && (float) latLng.longitude == 0) {
                float spf = AppSpUtils.getInstance().getSPFloat("sp_default_location_lat");
                float spg = AppSpUtils.getInstance().getSPFloat("sp_default_location_lng");
                // With no stored default as well, the map is centred on fixed coordinates and
                // hasLocation becomes false, so onPause keeps location running.
                if (spf == 0 && spg == 0) {
                    hasLocation = false;
                    mapUtil.setMapCenter(0, 31.244613, 121.506046);
                } else {
                    hasLocation = true;
                    mapUtil.setMapCenter(0, spf, spg);

                }
            } else {
                // A real fix is stored as the default, which later empty fixes and location() read
                // back.
                hasLocation = true;
                AppSpUtils.getInstance().putSP("sp_default_location_lat", (float) latLng.latitude);
                AppSpUtils.getInstance().putSP("sp_default_location_lng", (float) latLng.longitude);
            }
        } else if (message.what == 2) {
            latLng = (LatLng) message.obj;
        }
        return false;
    }


    public void onViewClicked(View view) {
        // AntiShake.check returning true marks a repeated click, which is ignored.
        if (AntiShake.check(view.getId())) {    //判断是否多次点击

        } else if (view.getId() == R.id.iv_message) {
            startActivity(DingWeiBaoJingActivity.class);

        } else if (view.getId() == R.id.iv_path) {  //路径回放
            // Path playback needs a loaded member list; while mMembersBean is still null the click
            // does nothing and shows no toast.
            if (mMembersBean != null && mMembersBean.getItems() != null) {
                if (mMembersBean.getItems().size() == 0) {
                    ToastUtils1.showToast("请先添加定位设备");
                    return;
                }
                // isc stays true when no item has a non-zero family_user_id, meaning no device is
                // linked to a family member.
                boolean isc = true;
                for (MembersBean.ItemsBean itemsBean : mMembersBean.getItems()) {
                    if (itemsBean.getFamily_user_id() != 0) {
                        isc = false;
                        break;
                    }
                }
                if (isc) {
                    ToastUtils1.showToast("请先将定位设备与家人关联");
                    return;
                }
                startActivity(MapPathActivity.class);
            }

        } else if (view.getId() == R.id.iv_hzqy) {  //画圈区域
            // Drawing an area needs at least one member item, and at least one item linked to a
            // family member.
            if (mMembersBean != null && mMembersBean.getItems() != null && mMembersBean.getItems().size() != 0) {

                boolean isc2 = true;
                for (MembersBean.ItemsBean itemsBean : mMembersBean.getItems()) {
                    if (itemsBean.getFamily_user_id() != 0) {
                        isc2 = false;
                        break;
                    }
                }

                if (isc2) {
                    ToastUtils1.showToast("请先将定位设备与家人关联");
                    return;
                }

                Bundle bundle = new Bundle();
                // The screen centre in pixels; for example a 1080×2340 screen gives Point(540,
                // 1170).
                int centerX = DensityUtil.getScreenWidth() / 2;
                int centerY = DensityUtil.getScreenHeight() / 2;
                // The map state is packed for MapAreaActivity: the locationToPoint value for the
                // centre, the members, the search result, the scale and the user's location.
                bundle.putParcelable("center", mapUtil.locationToPoint(new Point(centerX, centerY)));
                bundle.putSerializable("members", mMembersBean);
                bundle.putParcelable("search", searchLatLngs);
                bundle.putFloat("scale", mapUtil.getCurrentScale());
                bundle.putParcelable("bundle_my_location", mapUtil.getMyLocation());
                startActivity(MapAreaActivity.class, bundle);
            } else {
                ToastUtils1.showToast("请先添加定位设备");
            }

        } else if (view.getId() == R.id.iv_dw_qygl) {  //区域管理
            startActivity(AreaManagementActivity.class);

        } else if (view.getId() == R.id.iv_sbgl) {  //设备管理
            startActivity(MembersManagementActivity.class);

        } else if (view.getId() == R.id.iv_my_location) {  //定位到我的位置
            // When no location is set yet, the one stored in shared preferences is used before
            // centring.
            if (mapUtil.getMyLocation() != null) {
                location();
            } else {
                mapUtil.setMyLocation(new LatLng(AppSpUtils.getInstance().getSPLat(), AppSpUtils.getInstance().getSPLng()));
                if (mapUtil.getMyLocation() != null) {
                    location();
                }
            }

        } else if (view.getId() == R.id.tv_search) { //查询位置功能
            // The search screen always gets a location, taken from preferences if none has been
            // set yet.
            if (mapUtil.getMyLocation() == null) {
                mapUtil.setMyLocation(new LatLng(AppSpUtils.getInstance().getSPLat(), AppSpUtils.getInstance().getSPLng()));
            }
            String searchText = tvSearch.getText().toString();

            Bundle bundle = new Bundle();
            bundle.putString("searchText", searchText);
            bundle.putParcelable("bundle_my_location", mapUtil.getMyLocation());
            // For a result: the search returns its places (RESULT_MAP_SEARCH) to onActivityResult.
            startActivityForResult(new Intent(getActivity(), MapSearchActivity.class).putExtras(bundle), 0);

        } else if (view.getId() == R.id.iv_narrow) { //缩小
            // Both zoom buttons animate the map one step out or in.
            mapUtil.getMap().animateMapStatus(MapStatusUpdateFactory.zoomOut());
        } else if (view.getId() == R.id.iv_amplification) { //放大
            mapUtil.getMap().animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * Centres the map on the user's location. A latitude below 10 counts as no real fix, so the
     * stored default, or the fixed fallback when none is stored, is used instead.
     */
    private void location() {
        if (mapUtil.getMyLocation().latitude < 10) {
            // For example a location of latitude 0 centres on the stored sp_default_location
            // values, or on 31.244614 / 121.50604 when none were saved.
            float spf = AppSpUtils.getInstance(activity).getSPFloat("sp_default_location_lat", 31.244614F);
            float spg = AppSpUtils.getInstance(activity).getSPFloat("sp_default_location_lng", 121.50604F);

            mapUtil.setMapCenter(0, spf, spg);
        } else {
            mapUtil.setMapCenter(0, mapUtil.getMyLocation().latitude, mapUtil.getMyLocation().longitude);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are told apart by resultCode, not requestCode. The "data_latlng" extra is a
        // Bundle forwarded unchanged to MapAreaActivity.
        if (resultCode == Constant.RESULT_LOCATION_CREATE_AREA) {
            if (data == null) return;
            Bundle extras = data.getParcelableExtra("data_latlng");
            startActivity(MapAreaActivity.class, extras);
        }

        if (resultCode == Constant.RESULT_MAP_SEARCH) {
            if (data == null) return;
            // The previous search markers are removed before the new result is stored and drawn.
            mapUtil.removeAllOverlay(searchOverlays);
            searchOverlays.clear();
            searchLatLngs = data.getParcelableExtra("data_latlngs");
            String searchText = data.getStringExtra("bundle_search_text");
            tvSearch.setText(searchText);
            drawOverlays();
        }

        // Reset always clears the text. Only when search markers exist are they removed, location
        // restarted, and searchLatLngs set to the user's current position alone.
        if (resultCode == Constant.RESULT_MAP_RESET) {
            tvSearch.setText("");
            if (searchOverlays.size() > 0) {
                mapUtil.removeAllOverlay(searchOverlays);
                searchOverlays.clear();
                mapUtil.initLocation();
                List<LatLng> list = new ArrayList<>();
                list.add(mapUtil.getMyLocation());
                searchLatLngs.setLatLngs(list);
            }
        }

    }

    /**
     * Adds a marker for each search point, then fits the map to all points.
     */
    private void drawOverlays() {
        if (searchLatLngs == null) return;
        LogCat.d("---drawOverlays---");
        for (LatLng l : searchLatLngs.getLatLngs()) {
            // Null points and points at latitude 0 get no marker.
            if (l == null || l.latitude == 0) continue;
            // The map is centred on each point in turn; the bounds update at the end replaces
            // these centres.
            mapUtil.setMapCenter(0, l.latitude, l.longitude);
            searchOverlays.add(mapUtil.addNewOverlay(R.mipmap.baojing_qidian_ico, l.latitude, l.longitude));
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // The bounds take in every point in the list, including those skipped for markers above.
        for (int i = 0; i < searchLatLngs.getLatLngs().size(); i++) {
            builder.include(new LatLng(searchLatLngs.getLatLngs().get(i).latitude, searchLatLngs.getLatLngs().get(i).longitude));
        }

        //使用包含多个点的LatlngBounds对象
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());

        // setMapStatus applies the bounds at once, without animation, so all result points are in
        // view.
        mapUtil.getMap().setMapStatus(msUpdate);
    }

}
