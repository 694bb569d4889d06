/*
 * Hosts a Baidu TextureMapView inside an Activity that must implement Handler.Callback. createMap
 * finds or takes the view, links the map to the base class, centers on a stored or default point,
 * disables tilt and rotation, wires tap forwarding, and builds the location listener. initLocation
 * and stopLocation start, stop, register and unregister that listener on the shared service from
 * MapSDKInitializeUtil. On a fix with nonzero coordinates, the listener stops the service,
 * recenters, redraws the own-location marker, and reports what 1 to the activity. pause, resume
 * and destroy forward the activity lifecycle to the view.
 */
package com.tc.bmaplib;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.tc.bmaplib.util.AppSpUtils;
import com.tc.bmaplib.util.LogCat;

/**
 * Activity下嵌套MapView的创建，其他Map方法通过 基类 获取地图对象调用
 */
public class MapActivityUtil extends BaseMapUtil {
	Activity activity;
	BDAbstractLocationListener listener;

	/**地图*/
	BaiduMap mMap;

	/**地图View*/
	private TextureMapView mMapView;
	/**我的位置*/
	private LatLng myLocation;
	/**我的位置图标*/
	private Overlay myOverlay;

	/**
	 * Sets the position directly. The next location callback overwrites it.
	 */
	public void setMyLocation(LatLng myLocation) {
		this.myLocation = myLocation;
	}

	public MapActivityUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 初始化 mapView 设置默认中心并隐藏logo
	 * @param resId
	 */
	public MapActivityUtil createMap(int resId) {
		// The activity is cast to Handler.Callback, so one that does not implement it fails here
		// with ClassCastException.
		mHandler = (Handler.Callback) activity;
		mMapView = (TextureMapView) activity.findViewById(resId);
		mMap = mMapView.getMap();
		setMap(mMap);

		mMap.setMyLocationEnabled(false);

		//设置默认中心
		float defaultLat = AppSpUtils.getInstance(activity).getSPFloat("sp_default_location_lat", 31.244614f);
		float defaultLng = AppSpUtils.getInstance(activity).getSPFloat("sp_default_location_lng", 121.506040f);
		// The center comes from the stored preference coordinates, or the built-in defaults when
		// none are stored, at zoom 18.
		setMapCenter(0f, defaultLat, defaultLng);

		//去logo
		mMapView.setLogoPosition(LogoPosition.logoPostionleftTop);
		// The logo stays in the top-left corner, pushed inward by this padding.
		mMapView.setPadding(100,100,30,30);

		mapUiSetting();
		handlerClick();
		handlerOverlayClick();
		// The listener exists only after createMap, so createMap must run before initLocation.
		listener = setLocalListener();

		return this;
	}

	/**
	 * Same setup as createMap(int), but with a view that the caller already holds.
	 */
	public MapActivityUtil createMap(TextureMapView mapView) {
		mHandler = (Handler.Callback) activity;
		mMapView = mapView;
		mMap = mMapView.getMap();
		setMap(mMap);

		mMap.setMyLocationEnabled(false);

		//设置默认中心
		float defaultLat = AppSpUtils.getInstance(activity).getSPFloat("sp_default_location_lat", 31.244614f);
		float defaultLng = AppSpUtils.getInstance(activity).getSPFloat("sp_default_location_lng", 121.506040f);
		setMapCenter(0f, defaultLat, defaultLng);

		//去logo
		mMapView.setLogoPosition(LogoPosition.logoPostionleftTop);
		mMapView.setPadding(100,100,30,30);

		mapUiSetting();
		handlerClick();
		handlerOverlayClick();
		listener = setLocalListener();

		return this;
	}
	/**
	 * 获取MapView
	 * @return
	 */
	public TextureMapView getmMapView() {
		return mMapView;
	}

	/**
	 * 获取当前位置
	 * @return
	 */
	public LatLng getMyLocation() {
		return myLocation;
	}
	/**
	 * 获取当前位置图标
	 * @return
	 */
	public Overlay getMyOverlay() {
		return myOverlay;
	}
	/**
	 * 设置 我的位置图标
	 * @param mResId
	 */
	public MapActivityUtil setMyOverlay(int mResId) {
		// Only the resource is stored. The marker appears at the next fix, and 0 disables it.
		this.myOverlayRes = mResId;
		return this;
	}
	@Override
	public void initLocation() {
		// The listener is registered only if the service is not already running. If another user
		// started it, this map gets no fixes.
		if(!MapSDKInitializeUtil.getInstance().locationService.isStart()){
			MapSDKInitializeUtil.getInstance().locationService.start();
			MapSDKInitializeUtil.getInstance().locationService.registerListener(listener);
		}
	}

	@Override
	public void stopLocation() {
		if(MapSDKInitializeUtil.getInstance().locationService.isStart()){
			MapSDKInitializeUtil.getInstance().locationService.stop();
		}
		// Unregistered also when a fix has already stopped the service: the listener stops it
		// but stays registered.
		MapSDKInitializeUtil.getInstance().locationService.unregisterListener(listener);
	}

	/**
	 * 监听触发
	 * @return
	 */
	@Override
	public BDAbstractLocationListener setLocalListener() {
		// One listener is built per createMap and stored in listener. initLocation and
		// stopLocation must use that same instance.
		return new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// myLocation is updated on every callback, even one with zero coordinates.
				myLocation = new LatLng(location.getLatitude(), location.getLongitude());
				mMapView.getMap().setMyLocationEnabled(true);

				// The float casts mean coordinates that round to 0 as floats are treated as
				// missing. Such a fix leaves the service running and the map unchanged.
				if ((float) myLocation.longitude != 0f && (float) myLocation.latitude != 0f){
					MapSDKInitializeUtil.getInstance().locationService.stop();
					LogCat.d("---activity Location---");

					// 地图缩放
					setMapCenter(location.getRadius(), location.getLatitude(), location.getLongitude());
					// 更新标注
					if (myOverlay != null) { myOverlay.remove(); }
					// The old marker is removed first, so only one own-location marker exists at a
					// time.
					if(myOverlayRes != 0){
						myOverlay = addNewOverlay(myOverlayRes, location.getLatitude(), location.getLongitude());
					}
				}
				// The activity gets what 1 on every callback, zero fixes included, with the
				// updated myLocation in obj.
				Message message = Message.obtain();
				message.obj = myLocation;
				message.what = 1;
				// Once destroy has cleared mHandler, later callbacks stop here.
				if(mHandler == null) return;
				mHandler.handleMessage(message);
			}

		};
	}

	/**
	 * 设置logo位置
	 * @param left top right bottom
	 */
	protected void setLogo(int left,int top,int right,int bottom){
		mMapView.setLogoPosition(LogoPosition.logoPostionleftTop);
		mMapView.setPadding(left, top, right, bottom);
	}
	/**
	 * 设置比例尺
	 * @param left top
	 */
	protected void setScaleControl(int left, int top) {
		mMapView.setScaleControlPosition(new Point(left, top));
	}
	/**
	 * 获取当前比例尺
	 * @return
	 */
	public float getCurrentScale(){
		// This returns the map's current zoom level, as set by setCurrentScale or setMapCenter.
		return mMapView.getMap().getMapStatus().zoom;
	}


	/**
	 * 显示缩放控件
	 * @param isShow
	 */
	public void showZoomControl(boolean isShow) {
		mMapView.showZoomControls(isShow);
	}


	public void pause() {
		mMapView.onPause();
	}

	public void resume() {
		mMapView.onResume();
	}

	/**
	 * The view is destroyed and the map is cleared. The activity and handler references are
	 * dropped, which silences the listener's callbacks.
	 */
	public void destroy() {
		mMapView.onDestroy();
		if(mMap != null){
			mMap.clear();
			mMap = null;
		}
		activity = null;
		mHandler = null;
	}
}
