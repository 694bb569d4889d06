package com.tc.pbox.network.http;

import com.tc.pbox.moudel.account.bean.VersionBean;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's HTTP API (under URLConfig.BASE_URL).
 */
public interface ApiService {

    /**
     * The newest release for a device type (1 = this app, 9 = the box) against an installed
     * version code.
     */
    @GET("version/check")
    Flowable<VersionBean> checkUpdateAppByVersionCode(@Query("device_type") int deviceType, @Query("version_code") int versionCode);

    @GET("version/check")
    Flowable<VersionBean> checkUpdateAppByVersionName(@Query("device_type") int deviceType, @Query("version") String version);
}
