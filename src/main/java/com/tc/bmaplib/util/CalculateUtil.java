/*
 * Static, stateless geometry helpers: distance and rectangle area between LatLng points through
 * the Baidu map utilities, a summed path length built on getDistance, a string-to-double pair
 * conversion, and a ray-casting test of whether a Point lies inside a polygon.
 */
package com.tc.bmaplib.util;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.AreaUtil;
import com.baidu.mapapi.utils.DistanceUtil;

import java.math.BigDecimal;
import java.util.List;

public class CalculateUtil {

    /**
     * 根据地图的经纬度计算两点距离
     * @param point1
     * @param point2
     * @return
     */
    public static double getDistance(LatLng point1,LatLng point2){

        double dictance = DistanceUtil.getDistance(point1, point2);
        return dictance;
    }

    /**
     * 根据多点获取多点距离
     * @param latLngList
     * @return
     */
    public static double getMutiPoiDistance(List<LatLng> latLngList){
        // Sums consecutive segment lengths: for points A, B, C the result is d(A,B) + d(B,C). An
        // empty or one-element list never reaches the else branch and returns 0.
        double dictance = 0;
        LatLng p1LatLng =new LatLng(0,0);
        for (int i = 0; i < latLngList.size(); i
                ++) {
            if (i==0){
                p1LatLng =latLngList.get(i);
            }else {
                LatLng p2LatLng =latLngList.get(i);
                double distance = CalculateUtil.getDistance(p1LatLng,p2LatLng);
                dictance =dictance+distance;
                p1LatLng =p2LatLng;
            }
        }
        return dictance;
    }


    /**
     * 根据地图的经纬度计算矩形面积
     *
     * @param point1   矩形的一个角点
     * @param point2   矩形的对角点
     * @return
     */
    public static double getArea(LatLng point1, LatLng point2){

        double dictance = AreaUtil.calculateArea(point1, point2);
        return dictance;
    }

    /**
     * 将两个字符串数值经BigDecimal转换为double数组
     */
    public static double[] bigDecimal(String value1,  String value2 ){
        // A non-numeric string throws NumberFormatException, and a null one throws
        // NullPointerException.
        BigDecimal big1 = new BigDecimal(Double.parseDouble(value1));
        BigDecimal big2 = new BigDecimal(Double.parseDouble(value2));
        return new double[]{Double.parseDouble(big1.toPlainString()),Double.parseDouble(big2.toPlainString())};
    }

    /**
     * 逻辑算法,判断一个点是否属于某个图形内部（射线法）
     *
     * @param poPoint
     * @param polyPoints
     * @return
     */
    public static boolean isPtInPoly(Point poPoint,
                                     List<Point> polyPoints) {
        int i;
        // 交点数
        int intersectCount = 0;
        // An empty list fails at get(0). The loop visits each edge (polyPoint, point) once, with i
        // % iPointCount closing the polygon back to vertex 0, and polyPoint carries the previous
        // vertex into the next round.
        int iPointCount = polyPoints.size();
        Point a, b;
        Point polyPoint = polyPoints.get(0);
        for (i = 1; i <= iPointCount; i++) {
            a = polyPoint;
            Point point = polyPoints.get(i % iPointCount);
            b = point;
            if (poPoint.equals(a)) {
                return true;
            }

            // The ray runs from the point toward increasing y, so only edges whose x-range
            // contains the point can cross it.
            if (poPoint.x < Math.min(a.x, b.x) || poPoint.x > Math.max(a.x, b.x)) {
                polyPoint = point;
                continue;
            }
            // 仅仅在可能相交的区域才进行进一步判定
            if (poPoint.x > Math.min(a.x, b.x) && poPoint.x < Math.max(a.x, b.x)) {
                if (poPoint.y <= Math.max(a.y, b.y)) {

                    // 特殊性状的边线，如水平线、或者是竖直线
                    // 先判定下水平竖直线的特殊情况
                    if (a.x == b.x && poPoint.y >= Math.min(a.y, b.y)) {
                        return true;
                    }

                    if (a.y == b.y) {
                        // 水平线的话，参考第一个if，基本上是落在线上了，可以直接判true
                        if (a.y == poPoint.y) {
                            return true;
                        }
                        // 不在线上时计一次相交
                        else {
                            intersectCount++;
                        }
                    }
                    // 没有特殊情况了，真正进入相交的阶段
                    else {
                        // 核心算法：计算射线与线段的交点
                        double changePointY = (double) (b.y - a.y) * (poPoint.x - a.x)
                                / (b.x - a.x) + a.y;
                        // 如果交点恰为在水平线上
                        if (Math.abs(poPoint.y - changePointY) < 0.0000000002) {
                            return true;
                        }
                        // 下面就是真正相交判定，如果交点大于horizonY，那就说明是本线段是相交的
                        else if (poPoint.y < changePointY) {
                            intersectCount++;
                        }
                    }
                }
            }
            // 射线经过线段端点
            else {
                // Here the point's x equals a vertex x. Only the vertex b at or above the point is
                // counted, so each vertex is handled once, as the end of its incoming edge; c is
                // the vertex after b.
                if (poPoint.x == b.x && poPoint.y <= b.y) {
                    Point c;
                    Point point2 = polyPoints.get((i + 1) % iPointCount);
                    c = point2;

                    // 前后两点位于端点两侧，计一次相交
                    if (poPoint.x >= Math.min(a.x, c.x)
                            && poPoint.x <= Math.max(a.x, c.x)) {
                        intersectCount++;
                    }
                    // 前后两点位于同一侧，计两次，不改变奇偶
                    else {
                        intersectCount += 2;
                    }
                }
            }

            polyPoint = point;
        }
        // 奇数在多边形内
        return intersectCount % 2 != 0;
    }

}
