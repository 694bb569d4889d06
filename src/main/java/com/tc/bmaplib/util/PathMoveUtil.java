/*
 * Animates a map marker along a list of points, one straight segment at a time. drawPolyLine must
 * run first: it stores the marker and polyline and sets distanceX, which scales every step.
 * moveLooper then walks the segments on a new background thread and posts each position to the
 * main thread, pausing TIME_INTERVAL milliseconds between points. ISRUN is static, so startMove
 * and stopMove act on every instance at once.
 */
package com.tc.bmaplib.util;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 沿路线点移动标记
 * PathMoveUtil mMoveLooper = new PathMoveUtil(pList);
 * mMoveLooper.drawPolyLine(mBaidumap,mMoveMarker,mRiderPolyline);
 * mMoveLooper.moveLooper(mTextureMapView);
 * mMoveLooper.destroy();
 */
public class PathMoveUtil {

    private List<LatLng> latlngs = new ArrayList<>();
    private Marker mMoveMarker;
    private Polyline mPolyline;

    /**
     * Base step in degrees, before scaling by distanceX/15000.
     */
    private static double DISTANCE  = 0.00002; // 移动的步长。
    private static int TIME_INTERVAL = 5; // 动画间隔
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays 0 until drawPolyLine runs.
     */
    private double distanceX;//路线总距离的2.5倍
    private static PathMoveUtil pathMoveUtil;
    static boolean ISRUN =true;//是否运行

    public void setLatLngs(List<LatLng> latlngs) {
        this.latlngs = latlngs;
    }

    public PathMoveUtil() {
    }

    public PathMoveUtil(List<LatLng> latlngs) {
        this.latlngs = latlngs;
    }


    public PathMoveUtil drawPolyLine(BaiduMap mBaiduMap, Overlay mMoveMarker, Overlay mPolyline) {
        this.mPolyline = (Polyline) mPolyline;
        this.mMoveMarker = (Marker)  mMoveMarker;
        distanceX =CalculateUtil.getMutiPoiDistance(latlngs);
        distanceX = distanceX*2.5;
        return this;
    }

    // 移动的步长就是m，需要换算成经纬度
    private double getXMoveDistance(double slope) {
        // 这是通过正弦曲线三角函数去刻画
        if (slope == Double.MAX_VALUE || slope == 0) {
            // A vertical segment (MAX_VALUE from getSlope) moves only in latitude and a flat one
            // only in longitude, so the moving axis takes the whole DISTANCE.
            return DISTANCE;
        }
        // For slope k this reduces to DISTANCE/sqrt(1+k²), the longitude share of a step of length
        // DISTANCE along the line; for k = 1 it is about 0.0000141.
        return Math.abs((DISTANCE * 1 / slope) / Math.sqrt(1 / (slope * slope) + 1));
    }

    // 移动的步长就是m，需要换算成经纬度
    private double getYMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // The latitude share, DISTANCE·|k|/sqrt(1+k²); combined with the longitude share, the
        // step's length is DISTANCE.
        return Math.abs((DISTANCE * slope) / Math.sqrt(slope * slope + 1));
    }
    // 开始移动
    public static void startMove(){
        ISRUN =true;
    }

    // 停止移动
    public static void stopMove(){
        ISRUN =false;
    }

    // 停止移动并移除标记
    public void destroy(){
        stopMove();
        if (null!=mMoveMarker){
            mMoveMarker.remove();
            mHandler.removeCallbacksAndMessages("");
        }
    }

    public void moveLooper(TextureMapView mapView) {
        startMove();
        new HandleThreadTask("moveLooper").fire(new Runnable() {
            @Override
            public void run() {
                // Segment i runs from point i to point i+1, so a list with fewer than two points
                // has no segments.
                for (int i = 0; i < latlngs.size() - 1; i++) {

                    // Stopping is only checked between segments. An unfinished segment keeps
                    // computing, and its posted updates are skipped. A path that never moves (total
                    // distance 0) has a zero step and is not walked.
                    if(! ISRUN || distanceX == 0){
                        LogCat.e("---BREAK---");
                        break;
                    }


                    LatLng startPoint = latlngs.get(i);
                    LatLng endPoint = latlngs.get(i + 1);
                    // 初始化
                    mMoveMarker.setPosition(startPoint);
                    // 获取移动的斜率，斜率存在两种情况，一种有正常的斜率，一种斜率为无穷大（getSlope会返回Double的最大值）
                    double slope = getSlope(startPoint, endPoint);
                    // 是否是交点从上到下移动，否为从下到上
                    boolean isInverse = (startPoint.latitude > endPoint.latitude);
                    // 是否为点从左到右移动，否为从右到左
                    boolean isXInverse = (startPoint.longitude > endPoint.longitude);
                    //获取直线的截距。
                    double intercept = getInterception(slope, startPoint);

                    // Signs are chosen so that subtracting the step in the loop moves toward
                    // endPoint: when the start is east of the end, longitude falls, otherwise the
                    // negated share makes it rise; latitude works the same way.
                    double xMoveDistance = isXInverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                    double yMoveDistance = isInverse ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);

                    //根据路线总距离，设置小车移动间隔距离。
                    xMoveDistance = xMoveDistance*distanceX/15000;
                    yMoveDistance = yMoveDistance*distanceX/15000;
                    DecimalFormat decimalFormat=new DecimalFormat("#.00" );//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    String  xxx = decimalFormat.format(xMoveDistance);//format 返回的是字符串
                    String  yyy = decimalFormat.format(yMoveDistance);//format 返回的是字符串

                    LogCat.d("distance x :"+xxx+" , y: "+yyy);

                    double mLatitude = startPoint.latitude;
                    double mLongitude = startPoint.longitude;

                    // 未越过终点前按步长移动
                    while (!((mLatitude > endPoint.latitude) ^ isInverse) && !((mLongitude > endPoint.longitude) ^ isXInverse)) {

                        LatLng tempPoint;
                        // 步长叠加
                        if (slope == Double.MAX_VALUE) {
                            // 斜率不存在时，沿纬度方向移动
                            tempPoint = new LatLng(mLatitude, mLongitude);
                            mLatitude = mLatitude - yMoveDistance;
                        } else if (slope == 0) {
                            tempPoint = new LatLng(mLatitude, mLongitude - xMoveDistance);
                            mLongitude = mLongitude - xMoveDistance;
                        } else {
                            // The longitude comes from the segment's line, lat = slope·lon +
                            // intercept, solved for lon at the current latitude.
                            tempPoint = new LatLng(mLatitude, (mLatitude - intercept) / slope);
                            mLatitude = mLatitude - yMoveDistance;
                        }

                        // A point exactly at (0,0) is neither posted nor waited on.
                        if (tempPoint.latitude != 0 || tempPoint.longitude != 0) {

                            LatLng finalTempPoint = tempPoint;

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(!ISRUN){
                                        return;
                                    }

                                    mMoveMarker.setPosition(finalTempPoint);
                                    mMoveMarker.setPositionWithInfoWindow(finalTempPoint);
                                }
                            });
                            try {
                                Thread.sleep(TIME_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The walk is over: its looper thread ends instead of waiting for more work.
                Looper.myLooper().quit();
            }
        });
    }


    // 赛车模型轨迹 旋转角度，参考旋转动画添加
    private double getAngle(int startIndex) {
        // A start index at the last point has no following point, so it is refused.
        if ((startIndex + 1) >= mPolyline.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }

        return getAngle(mPolyline.getPoints().get(startIndex),
                mPolyline.getPoints().get(startIndex + 1));
    }

    // 根据两点获取图标旋转的角度
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);
        // A vertical segment gives 0 heading north and 180 heading south; a flat one gives -90
        // heading east and 90 heading west.
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        if (slope == 0) {
            if (endPoint.longitude > startPoint.longitude) {
                return -90;
            } else {
                return 90;
            }
        }
        float deltAngle = 0;
        // (Δlat)·slope equals Δlat²/Δlon, so it is negative exactly when the segment heads west,
        // which adds 180. Example: slope 1 heading north-east gives 45 - 90 = -45, and heading
        // south-west it gives 135.
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }
    // 根据点和斜率算出截距
    private double getInterception(double slope, LatLng point) {
        // Solves lat = slope·lon + intercept for the intercept at the given point.
        return point.latitude - slope * point.longitude;
    }
    // 算出斜率
    private double getSlope(LatLng startPoint, LatLng endPoint) {
        // Equal longitudes, including two identical points, return Double.MAX_VALUE as the
        // vertical marker that callers test for.
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);
    }
}
