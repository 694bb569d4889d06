/*
 * View model that hands every call straight to its MapRepository and adds nothing but fixed
 * arguments. Those are a fence shape code with zeroed unused geometry, a default first page with
 * its size, and a fixed history page size. Results come back through the repository, not through
 * return values here.
 */
package com.tc.pbox.moudel.location.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.tc.pbox.moudel.location.data.MapRepository;

public class MapModel extends AbsViewModel<MapRepository> {
    public MapModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 添加圆电子围栏
     */
    public void addMapFenceRadius(String name, String imei, int member_id, double lng, double lat, double radius) {
        // A circle fence uses shape code 0, carries its centre and radius, and sends an empty path
        // string.
        mRepository.addMapFence(name, imei, member_id, 0, lng, lat, radius, "");
    }

    /**
     * 添加矩形电子围栏
     */
    public void addMapFenceRect(String name, String imei, int member_id, String path) {
        // A rectangle uses shape code 2. Centre and radius go as zero, so the shape travels only
        // in path.
        mRepository.addMapFence(name, imei, member_id, 2, 0, 0, 0, path);
    }

    /**
     * 添加多边形电子围栏
     */
    public void addMapFencePolygon(String name, String imei, int member_id, String path) {
        // A polygon uses shape code 3 and, like the rectangle, puts all its geometry in path.
        mRepository.addMapFence(name, imei, member_id, 3, 0, 0, 0, path);
    }


    /**
     * 修改地图电子围栏
     */
    public void updateMapFence(int id, String name, int state, String jsonPath) {
        mRepository.updateMapFence(id, name, state, jsonPath);
    }


    public void queryMapFence() {
        mRepository.queryMapFence();
    }

    public void queryMapFenceById(String imei, int member_id) {
        mRepository.queryMapFenceById(imei, member_id);
    }

    public void deleteDevice(int id) {
        mRepository.deleteDevice(id);
    }


    /**
     * 修改取消锁鞋
     */
    public void updateDevice(int id, int lock, int online) {
        mRepository.updateDevice(id, lock, online);
    }

    /**
     * 删除地图上的电子围栏
     */
    public void deleteFence(int id) {
        mRepository.deleteMapFence(id);
    }
    /**
     *查询全部
     */
    public void queryMembers(int page, int pageSize, boolean hasShowDialog) {
        mRepository.queryMembers(page, pageSize, hasShowDialog);
    }

    public void queryMember(final int fromMemberId, final String imei, final boolean hasShowDialog) {
        mRepository.queryMember(fromMemberId, imei, hasShowDialog);
    }


    public void queryFamily(String imei, int familyId) {
        mRepository.queryFamily(imei, familyId);
    }

    public void queryMembers(boolean queryFeature) {
        // This overload always asks for page 0 with 50 rows. Its flag lands in the third argument,
        // which the other overload calls hasShowDialog.
        mRepository.queryMembers(0, 50, queryFeature);
    }


    public void queryHistoryPath(int memeberID, long startTime, long endTime, String target_coordinate, int page) {
        // Each history request asks for a fixed page size of 200 points.
        mRepository.queryHistoryPath(memeberID, startTime, endTime, target_coordinate, page,200);
    }

    public void addDevice(String device_num, String sim_number, String name, int product_type, int member_id) {
        mRepository.addDevice(device_num, sim_number, name, product_type, member_id);
    }

    public void queryDeviceType(String device_uni) {
        mRepository.queryDeviceType(device_uni);
    }

    public void queryDeviceIsBound(String device_uni, int member_id) {
        mRepository.queryDeviceIsBound(device_uni, member_id);
    }
}
