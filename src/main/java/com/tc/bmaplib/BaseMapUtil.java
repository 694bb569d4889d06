/*
 * Abstract base for Baidu map helpers. It holds one BaiduMap and a Handler.Callback shared with
 * subclasses. Drawing helpers add markers, lines, polygons and circles to the map and return each
 * Overlay so the caller can remove it later. Camera helpers set the zoom, the center, or a bounds
 * fit. Map, POI and marker taps are forwarded as Message objects to mHandler, with what 2 for a
 * tapped coordinate and 3 for a tapped marker. setMap must run before any helper that calls
 * getMap, and subclasses provide the location listener, start and stop.
 */
package com.tc.bmaplib;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.tc.bmaplib.util.LogCat;

import java.util.List;

public abstract class BaseMapUtil  {
	public static final int SideColorBLUE = -14435841;
	public static final int SideColorBLUETRANS = -2010924545;
	public static final int SideColorORAGE = -28131;

	/**Handler use for other callback,eg:地图button*/
	protected Handler.Callback mHandler;
	/**
	 * Drawable resource for the own-location marker. A value of 0 means no marker is drawn.
	 */
	protected int myOverlayRes = 0;
	/**地图*/
	private BaiduMap mMap;

	public BaiduMap getMap() {
		return mMap;
	}

	public void setMap(BaiduMap map) {
		this.mMap = map;
	}

	/**
	 *
	 * @param id
	 * @param lat
	 * @param lon
	 * @param yOffset
	 * @return
	 */
	public Overlay addNewOverlay(int id, double lat, double lon, int yOffset) {
		// The marker sits at zIndex 0. yOffset shifts the icon vertically from the point.
		LatLng latlng = new LatLng(lat, lon);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(id);
		MarkerOptions options = new MarkerOptions().position(latlng).icon(bitmap).zIndex(0).yOffset(yOffset).period(20);
		return getMap().addOverlay(options);
	}

	public Overlay addNewOverlay(int id, double lat, double lon) {
		// Same as the four-argument form with no vertical offset.
		return addNewOverlay(id, lat, lon, 0);
	}

	/**
	 * 给定view生成overlay
	 * @param view
	 * @return
	 */
	public Overlay addNewOverlay(View view, double lat, double lon) {
		LatLng latlng = new LatLng(lat, lon);
		// The icon is made from the given view by BitmapDescriptorFactory.fromView.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
		MarkerOptions options = new MarkerOptions().position(latlng).icon(bitmap).zIndex(0).period(20);
		return getMap().addOverlay(options);
	}
	/**
	 * Null entries are skipped, such as those returned by addDottedLine or addLine for short
	 * lists. The list itself is not emptied.
	 */
	public void removeAllOverlay(List<Overlay> overlays){
		for(Overlay overlay : overlays){
			if(overlay != null) overlay.remove();
		}
	}

	/**
	 * 画一条虚线（一条轨迹）
	 * @param list 点
	 * @param lineColor
	 * @return
	 */
	public Overlay addDottedLine(List<LatLng> list, int lineColor){
		// A line needs at least two points. With fewer, nothing is drawn and null is returned, so
		// callers must check.
		if(list.size() < 2) return null;

		PolylineOptions options = new PolylineOptions().width(10).color(lineColor).dottedLine(true).points(list);
		return getMap().addOverlay(options);
	}

	/**
	 * 画一条实线（一条轨迹）
	 * @param list 点
	 * @param lineColor
	 * @return
	 */
	public Overlay addLine(List<LatLng> list, int lineColor){
		if(list.size() < 2) return null;
		// Solid lines are width 8, two thinner than the dotted line.
		PolylineOptions options = new PolylineOptions().width(8).color(lineColor).points(list);
		return getMap().addOverlay(options);
	}

	/**
	 *
	 * @param list 几何图形的点列表
	 * @param backGroundColor 背景色
	 * @param stroke 边框色
	 * @return
	 */
	public Overlay addPolygon(List<LatLng> list,int backGroundColor,int stroke){
		// The border is always 2 wide. Only its color comes from the stroke argument.
		PolygonOptions polygonOptions = new PolygonOptions()
				.points(list)
				.fillColor(backGroundColor)
				.stroke(new Stroke(2, stroke));
		return getMap().addOverlay(polygonOptions);
	}

	/**
	 *
	 * @param center 圆心
	 * @param radius 半径
	 * @param backGroundColor 背景色
	 * @param stroke 边框色
	 * @return
	 */
	public Overlay addRound(LatLng center,int radius, int backGroundColor, int stroke) {
		CircleOptions mCircleOptions = new CircleOptions().center(center)
				.radius(radius)
				.fillColor(backGroundColor).stroke(new Stroke(2, stroke));
		return  getMap().addOverlay(mCircleOptions);
	}
	/**
	 * 设置UI界面
	 * @return
	 */
	public UiSettings mapUiSetting() {
		// Turns off the 3D tilt and rotation gestures. The settings are returned so callers can
		// change more options.
		UiSettings uiSettings = getMap().getUiSettings();
		uiSettings.setOverlookingGesturesEnabled(false);	// 不允许改变俯视,3D
		uiSettings.setRotateGesturesEnabled(false);			// 旋转
		return uiSettings;
	}

	/**
	 * 设置当前比例尺（实际和设置的差不多）
	 * @param scale
	 */
	public void setCurrentScale(float scale) {
		LogCat.d("scale:" + scale);
		getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(scale));
	}

	/**
	 * 设置多点位中心并以矩形显示所有点
	 * @param list 所有点
	 */
	public void setCenterInMultiPoint(List<LatLng> list){
		// This returns quietly when setMap has not been called yet.
		if(getMap() == null) return;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for(LatLng l : list){
			builder.include(l);
		}
		MapStatus mapStatus = getMap().getMapStatus();
		if(mapStatus != null){
			// The target region is the window size minus 400 on each axis. For a 1080 by 1920
			// window, the bounds are fitted into 680 by 1520.
			int x = (mapStatus.winRound.right - getMap().getMapStatus().winRound.left) - 400;
			int y = (mapStatus.winRound.bottom - getMap().getMapStatus().winRound.top) - 400;
			getMap().setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(),x,y));
		}
	}

	/**
	 * 屏幕坐标转经纬度（保留6位小数）
	 * @param point
	 */
	public LatLng locationToPoint(Point point) {

		Projection projection = getMap().getProjection();
		// The point is projected twice, once per axis, and each value is rounded to 6 decimals.
		// For example, 31.2446147 becomes 31244614.7, rounds to 31244615, and then 31.244615.
		return  new LatLng(Math.round((projection.fromScreenLocation(point)).latitude*1000000)/(double)1000000
				,Math.round((projection.fromScreenLocation(point)).longitude*1000000)/(double)1000000);
	}
	/**
	 * 设置中心
	 * @param accuracy
	 * @param latitude
	 * @param longitude
	 */
	public void setMapCenter(float accuracy,double latitude,double longitude) {
		// Only the latitude and longitude are read back from locData. The zoom is fixed at 18
		// whatever the accuracy.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(accuracy)			// 精度。用来画那个圈圈的
				.latitude(latitude)
				.longitude(longitude)
				.build();
		LatLng latlng = new LatLng(locData.latitude, locData.longitude);
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.zoom(18);
		builder.target(latlng);			// 更新地图中心点
		getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}

	public void setShowAllLine(List<LatLng> list,int bottomPadding){
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// Every point widens the bounds built here.
		for (LatLng item : list) {	builder = builder.include(item);}
		LatLngBounds bounds = builder.build();

		// 底部Padding 另算，再给地图加上底部的 ViewPadding
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(bounds,80,80,80,bottomPadding);
		// The bounds are fitted with 80 padding on the left, top and right, and bottomPadding
		// below. The same bottom padding is then applied to the map view itself.
		getMap().setMapStatus(msu);
		getMap().setViewPadding(0,0,0,bottomPadding);
	}

	/**
	 * 设置地图单击事件
	 * 返回坐标点（经纬度信息）
	 */
	void handlerClick(){
		// Plain map taps and POI taps are both reported as what 2 with a LatLng. The receiver
		// cannot tell them apart.
		getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// The message is handed straight to handleMessage on the calling thread, not
				// queued through a Handler. mHandler must be set first, or a tap throws.
				Message msg = Message.obtain();
				msg.obj = latLng;
				msg.what = 2;
				mHandler.handleMessage(msg);
			}

			@Override
			public void onMapPoiClick(MapPoi poi) {
				LatLng latLng = new LatLng(poi.getPosition().latitude, poi.getPosition().longitude);
				Message msg = Message.obtain();
				msg.obj = latLng;
				msg.what = 2;
				mHandler.handleMessage(msg);
			}
		});
	}

	/**
	 * 覆盖物（标签）点击触发
	 */
	void handlerOverlayClick() {
		// Each marker tap reaches mHandler as what 3, with the Marker in obj.
		getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Message msg = Message.obtain();
				msg.obj = marker;
				msg.what = 3;
				mHandler.handleMessage(msg);
				return false;
			}
		});
	}
	/**
	 * 初始化本页的地图监听
	 */
	public abstract BDAbstractLocationListener setLocalListener();
	public abstract void initLocation();
	public abstract void stopLocation();




	/**线段相交判断方法
	 * @return*/
	public boolean intersection(double ax,double ay,double bx,double by,double cx,double cy ,double dx,double dy){
		// First the bounding boxes are checked for overlap, then each segment is checked to
		// straddle the other's line, using signs of cross products. A product > 0 means both ends
		// are on the same side, so touching ends count as intersecting. For (0,0)-(2,2) and
		// (0,2)-(2,0), both products are -16, so the result is true.
		if (!(Math.max(ax,bx)<Math.min(cx,dx)||Math.max(ay,by)<Math.min(cy,dy)||Math.max(cx,dx)<Math.min(ax,bx)||Math.max(cy,dy)<Math.min(ay,by))){
			if (!(((ax-cx)*(cy-dy)-(ay-cy)*(cx-dx))*((bx-cx)*(cy-dy)-(by-cy)*(cx-dx))>0)){
				if (!(((cx-ax)*(ay-by)-(cy-ay)*(ax-bx))*((dx-ax)*(ay-by)-(dy-ay)*(ax-bx))>0)){
					return true;
				}else{
					return false;
				}
			}else {
				return false;
			}
		}else{
			return false;
		}

	}
}
