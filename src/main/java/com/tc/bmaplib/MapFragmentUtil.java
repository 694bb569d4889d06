package com.tc.bmaplib;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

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
 * Map Fragment 的创建，其他所有地图事件操作集合
 */
public class MapFragmentUtil extends BaseMapUtil {
	BDAbstractLocationListener listener;

	/**地图*/
	private BaiduMap mMap;

	/**地图View*/
	private TextureMapView mMapView;
	/**我的位置*/
	private LatLng myLocation;
	/**我的位置图标*/
	private Overlay myOverlay;

	private Fragment fragment;
	View rootView;

	public void setMyLocation(LatLng myLocation) {
		this.myLocation = myLocation;
	}

	public MapFragmentUtil(Fragment fragment, View rootView) {
		this.fragment = fragment;
		this.rootView = rootView;
	}

	/**
	 * 初始化 mapView 设置默认中心并隐藏logo
	 * @param resId
	 */
	public MapFragmentUtil createMap(int resId) {
		// The fragment must implement Handler.Callback or this cast throws; message codes are the
		// same as in the activity version.
		mHandler = (Handler.Callback) fragment;
		mMapView = (TextureMapView) rootView.findViewById(resId);
		mMap = mMapView.getMap();
		setMap(mMap);

		mMap.setMyLocationEnabled(false);

		//设置默认中心
		float defaultLat = AppSpUtils.getInstance(fragment.getActivity()).getSPFloat("sp_default_location_lat", 31.244614f);
		float defaultLng = AppSpUtils.getInstance(fragment.getActivity()).getSPFloat("sp_default_location_lng", 121.506040f);
		setMapCenter(0f, defaultLat, defaultLng);

		//去logo
		mMapView.setLogoPosition(LogoPosition.logoPostionleftTop);
		// Right and bottom padding are 0 here, while the activity version uses 30.
		mMapView.setPadding(100,100,0,0);

		mapUiSetting();
		handlerClick();
		handlerOverlayClick();
		listener = setLocalListener();

		return this;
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
	 */
	public MapFragmentUtil setMyOverlay(int resId) {
		this.myOverlayRes = resId;
		return this;
	}

	@Override
	public void initLocation() {
		if(!MapSDKInitializeUtil.getInstance().locationService.isStart()){
			MapSDKInitializeUtil.getInstance().locationService.start();
			MapSDKInitializeUtil.getInstance().locationService.registerListener(listener);
		}
	}

	@Override
	public void stopLocation() {
		if(MapSDKInitializeUtil.getInstance().locationService.isStart()){
			MapSDKInitializeUtil.getInstance().locationService.stop();
			MapSDKInitializeUtil.getInstance().locationService.unregisterListener(listener);
		}
	}

	/**
	 * 监听触发
	 * @return
	 */
	@Override
	public BDAbstractLocationListener setLocalListener() {
		return new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				LogCat.d("---fragment onReceiveLocation Location---");
				myLocation = new LatLng(location.getLatitude(), location.getLongitude());
				mMapView.getMap().setMyLocationEnabled(true);

				// Stops only on a fix with coordinates: after zero ones the service keeps locating.
				// The listener stays registered until stopLocation or destroy.
				if ((float) myLocation.longitude != 0f && (float) myLocation.latitude != 0f){
					MapSDKInitializeUtil.getInstance().locationService.stop();
					// 地图缩放
					setMapCenter(location.getRadius(), location.getLatitude(), location.getLongitude());
					// 更新标注
					if (myOverlay != null) { myOverlay.remove(); }
					if(myOverlayRes != 0){
						myOverlay = addNewOverlay(myOverlayRes,location.getLatitude(), location.getLongitude());
					}
				}


				Message message = Message.obtain();
				message.obj = myLocation;
				message.what = 1;
				// No null check is made; destroy does not clear mHandler, but it unregisters this
				// listener, so no fix reaches the fragment after destroy.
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
		return mMapView.getMap().getMapStatus().zoom;
	}


	/**
	 * 显示缩放控件
	 * @param isShow
	 */
	public void showZoomControl(boolean isShow) {
		mMapView.showZoomControls(isShow);
	}

	/**
	 * activity-----pause
	 */
	public void pause() {
		mMapView.onPause();
	}

	/**
	 * activity-----resume
	 */
	public void resume() {
		mMapView.onResume();
	}

	/**
	 * activity-----destroy
	 */
	public void destroy() {
		// Releases the view and the map, and lets the location service drop this listener (and
		// with it the fragment); the handler and the service's state are left untouched.
		MapSDKInitializeUtil.getInstance().locationService.unregisterListener(listener);
		mMapView.onDestroy();
		if(mMap != null){
			mMap.clear();
			mMap = null;
		}
	}
}
