/*
 * Builds JSON requests for geofences, tracked location devices, family members, history paths and
 * device lookups, and sends each over the shared ClientPerson socket under a command constant.
 * Most requests carry the current user's token, and the current device's id as box_device_id.
 * Replies come back to msgBackMap, which matches each reply's cmd to a string key and republishes
 * the JSON payload. Most go through postData; fence add and delete go out as app-local broadcasts.
 * The constructor must run first, since it registers this instance as the map callback.
 */
package com.tc.pbox.moudel.location.data;

import android.content.Intent;

import com.tc.bmaplib.util.LogCat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.base.BaseRepository;
import com.tc.pbox.common.Constant;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.UserUtils;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.PNUtils;

public class MapRepository extends BaseRepository implements ClientPerson.MsgCallBackMap {
    /**
     * Registers this instance as the ClientPerson map callback; replies to the requests below
     * reach msgBackMap only through this registration.
     */
    public MapRepository() {
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBackMap(this);
    }

    /**
     * Called directly on the calling thread, unlike queryMapFence. shape_type goes out under the
     * key fence_type and coordinates under vertexes, passed through as is. The reply is broadcast
     * as data_map_add_fence.
     */
    public void addMapFence(String fence_name, String location_ids, int area_type, int shape_type, double latitude, double longitude, double radius, String coordinates) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("fence_name", fence_name);
        jsonObject.addProperty("location_ids", location_ids);
        jsonObject.addProperty("area_type", area_type);
        jsonObject.addProperty("fence_type", shape_type);
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("radius", radius);
        jsonObject.addProperty("vertexes", coordinates);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_ADD_FENCE);
    }

    /**
     * Asks for the first page, page 0 with 20 items, of the current box's fences. The JSON is
     * built here and the send is handed to PNUtils.cacheThread rather than run on the caller's
     * thread. The reply is posted under data_map_query_fence.
     */
    public void queryMapFence() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("page", 0);
        jsonObject.addProperty("page_size", 20);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        PNUtils.cacheThread(() -> ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_QUERY_FENCE));
    }

    /**
     * Uses the given deviceId instead of the current device and adds fence_id, but sends the same
     * command as queryMapFence. Its reply is therefore posted under the same data_map_query_fence
     * key, and observers cannot tell the two apart by key. Sent on the calling thread.
     */
    public void queryMapFenceById(String deviceId, int fenceId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", deviceId);
        jsonObject.addProperty("fence_id", fenceId);
        jsonObject.addProperty("page", 0);
        jsonObject.addProperty("page_size", 20);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_QUERY_FENCE);
    }

    /**
     * Sends the fence name, area type and location ids for an existing fence; shape and geometry
     * are not part of this request. Reply posted as data_map_update_fence.
     */
    public void updateMapFence(int fence_id, String fence_name, int area_type, String location_ids) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        // The box is the current device's, as for add and query.
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("fence_id", fence_id);
        jsonObject.addProperty("fence_name", fence_name);
        jsonObject.addProperty("area_type", area_type);
        jsonObject.addProperty("location_ids", location_ids);

        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_UPDATE_FENCE);
    }

    /**
     * The id is sent as fence_id; the reply is broadcast as data_map_delete_fence rather than
     * posted.
     */
    public void deleteMapFence(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("fence_id", id);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_DELETE_FENCE);
    }

    /**
     * Pages through the current box's location devices; enabled goes out under the key switch.
     * Like queryMapFence, the send runs through PNUtils.cacheThread.
     */
    public void queryMembers(int page, int pageSize, boolean enabled) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("page_size", pageSize);
        jsonObject.addProperty("switch", enabled);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        PNUtils.cacheThread(() -> ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_QUERY_DEVICE));
    }

    /**
     * Looks up one device by location_id on the given box, with a fixed page 0 of size 10. It
     * shares MAP_QUERY_DEVICE with queryMembers, so both replies land on data_map_query_device.
     */
    public void queryMember(int locationId, String deviceId, boolean enabled) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", deviceId);
        jsonObject.addProperty("location_id", locationId);
        jsonObject.addProperty("page_size", 10);
        jsonObject.addProperty("page", 0);
        jsonObject.addProperty("switch", enabled);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_QUERY_DEVICE);
    }

    /**
     * Queries one family user on the given box; the reply is posted as data_query_family_user_id.
     */
    public void queryFamily(String deviceId, int family_user_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", deviceId);
        jsonObject.addProperty("family_user_id", family_user_id);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.FAMILY_QUERY_PERSON_LIST);
    }

    public void queryHistoryPath(int location_id, long start_time, long end_time, String imei, int page, int page_size) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("location_id", location_id);
        // Widens the window by sending a start 10 lower than given: start_time 1000 goes out as
        // 990, while end_time is sent unchanged.
        jsonObject.addProperty("start_time", start_time - 10);
        // imei is optional: when TextUtils.isEmpty reports it empty, the key is left out entirely
        // rather than sent blank.
        if (!TextUtils.isEmpty(imei))
            jsonObject.addProperty("imei", imei);
        jsonObject.addProperty("end_time", end_time);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("page_size", page_size);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_QUERY_HISTORY_PATH);
    }

    /**
     * deviceSn is sent twice, as imei and as sequence; deviceType goes out as device_prod_type.
     * report_rate and family_user_id are passed through unchecked.
     */
    public void addDevice(String deviceSn, String deviceProdName, String deviceType, int family_user_id, int report_rate) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("imei", deviceSn);
        jsonObject.addProperty("family_user_id", family_user_id);
        jsonObject.addProperty("report_rate", report_rate);
        jsonObject.addProperty("device_prod_type", deviceType);
        jsonObject.addProperty("device_prod_name", deviceProdName);
        jsonObject.addProperty("sequence", deviceSn);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_ADD_DEVICE);
    }

    /**
     * Changes only the owner and report rate of the device at location_id; reply posted as
     * data_map_update_device.
     */
    public void updateDevice(int location_id, int family_user_id, int report_rate) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("location_id", location_id);
        jsonObject.addProperty("family_user_id", family_user_id);
        jsonObject.addProperty("report_rate", report_rate);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_UPDATE_DEVICE);
    }

    /**
     * The id is sent as location_id, the same key updateDevice uses to name a device.
     */
    public void deleteDevice(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("location_id", id);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.MAP_DELETE_DEVICE);
    }

    /**
     * device_id names the device being asked about, separate from box_device_id, which is always
     * the current device here.
     */
    public void queryDeviceType(String device_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("device_id", device_id);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.QUERY_DEVICE_TYPE);
    }

    /**
     * The request carries only the sequence field, with no token or box id.
     */
    public void queryDeviceIsBound(String device_id, int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sequence", device_id);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.QUERY_DEVICE_IS_BOUND);
    }

    /**
     * Routes each reply by its cmd to one output. Fence add and delete go out as package-limited
     * broadcasts through postByBroadcast; every other handled command goes through postData under
     * its own key. The checks are separate ifs, so a cmd is compared against every constant, and a
     * cmd matching none is dropped without logging.
     */
    @Override
    public void msgBackMap(SendBean beanBack) {
        if (beanBack.msgBean.cmd == Constant.MAP_ADD_FENCE) {
            postByBroadcast("data_map_add_fence", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.MAP_QUERY_FENCE) {
            postData("data_map_query_fence", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.MAP_UPDATE_FENCE) {
            postData("data_map_update_fence", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.MAP_DELETE_FENCE) {
            LogCat.e("2. callback map 进入删除 msgCallback");
            postByBroadcast("data_map_delete_fence", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.MAP_QUERY_DEVICE) {
            postData("data_map_query_device", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.FAMILY_QUERY_PERSON_LIST) {
            postData("data_query_family_user_id", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.MAP_ADD_DEVICE) {
            postData("data_map_add_device", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.MAP_UPDATE_DEVICE) {
            postData("data_map_update_device", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.MAP_DELETE_DEVICE) {
            postData("data_map_delete_device", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.MAP_QUERY_HISTORY_PATH) {
            postData("data_map_query_path", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.QUERY_DEVICE_TYPE) {
            postData("data_query_device_type", beanBack.msgBean.json);
        }
        if (beanBack.msgBean.cmd == Constant.QUERY_DEVICE_IS_BOUND) {
            postData("data_device_is_bound", beanBack.msgBean.json);
        }
    }
    /**
     * The event name doubles as the intent action, and setPackage limits delivery to receivers in
     * this app. The JSON string rides under the extra key data, so receivers must read that key.
     */
    public void postByBroadcast(String eventName,String pbStr){
        Intent intent = new Intent(eventName);
        intent.setPackage(PboxApplication.instance().getPackageName());
        intent.putExtra("data",pbStr);
        PboxApplication.instance().sendBroadcast(intent);
    }
}
