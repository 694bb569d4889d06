/*
 * Process-wide holder for map setup. One eager instance carries the shared LocationService. init,
 * called once from the Application, creates that service, initializes the Baidu map SDK, and sets
 * coordinates to BD09LL.
 */
package com.tc.bmaplib;

import android.app.Application;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tc.bmaplib.service.LocationService;

public class MapSDKInitializeUtil {

    private final static MapSDKInitializeUtil instance = new MapSDKInitializeUtil();

    public static MapSDKInitializeUtil getInstance() {
        return instance;
    }

    /**
     * This is null until init runs, so calling initLocation or stopLocation before init throws.
     */
    public LocationService locationService;

    /**
     * 地图初始化,自定义Application onCreate中调用
     */
    public void init(Application mApplication) {
        //-----------location config ------------
        locationService = new LocationService(mApplication);
        // -----------SDKInitializer 地图初始化初始化------------
        SDKInitializer.initialize(mApplication);
        //设置类型  定位和展示  统一为 09
        SDKInitializer.setCoordType(CoordType.BD09LL);

    }
}
