/*
 * Builds camera requests as JSON, sends them over a shared ClientPerson connection, and turns
 * replies into tagged postData calls. Management calls (query, add, delete, update and bound
 * check) put token and box_device_id into a JsonObject and send it with sendSocketMsg and a
 * Constant command; their replies return through msgBack, keyed by cmd. Camera and stream calls
 * fill a RequestBean with an action string, frame it with ByteUtils.getWriteBytes and send it by
 * sendChannelMsg; their replies reach callBack, keyed by action. Some calls instead pass a fresh
 * replyWhat and their own callback to addRequest. Replies reach this class only after its
 * constructor has registered it on the shared ClientPerson.
 */
package com.tc.pbox.moudel.live.data;

import com.tc.bmaplib.util.LogCat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tc.pbox.base.BaseRepository;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.common.Constant;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.UserUtils;

import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.ReadRtcMsgBean;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.ByteUtils;

public class CameraRepository extends BaseRepository implements ClientPerson.MsgCallBack, ClientPerson.RtcMsgCallBack {


    /**
     * Registers this object in four callback slots of the ClientPerson held by ClientPersonUtils.
     * callBack has branches for video_data and audio_data actions as well as for request replies.
     */
    public CameraRepository() {
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBackLive(this);
        ClientPersonUtils.getInstance().getClientPerson().setRtcMsgCallBacks1(this);
        ClientPersonUtils.getInstance().getClientPerson().setVideoCallBacks(this);
        ClientPersonUtils.getInstance().getClientPerson().setAudioCallBacks(this);
    }

    public void queryCameraList(int cameraId,
                                String cameraName,
                                String cameraPort,
                                String cameraAcct,
                                String cameraPwd,
                                String cameraScene,
                                int page) {
        // A default Gson leaves null-valued properties out of its output, so a null argument here
        // drops its key instead of sending null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        // A cameraId of 0 becomes null and is therefore omitted. For example,
        // queryCameraListDefault(2) passes 0 and five nulls, which gives JSON with only token,
        // box_device_id and page 2.
        jsonObject.addProperty("camera_id", cameraId == 0 ? null : cameraId);
        jsonObject.addProperty("camera_name", cameraName);
        jsonObject.addProperty("camera_port", cameraPort);
        jsonObject.addProperty("camera_acct", cameraAcct);
        jsonObject.addProperty("camera_pwd", cameraPwd);
        jsonObject.addProperty("camera_scene", cameraScene);
        jsonObject.addProperty("page", page);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);

        // The reply comes back through msgBack with cmd CAMERA_QUERY and is posted as
        // "camera_list".
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.CAMERA_QUERY);

    }

    public void commitCameraInfo(String cameraDeviceId,
                                 String cameraName,
                                 String cameraIp,
                                 int cameraPort,
                                 String cameraAcct,
                                 String cameraPwd,
                                 String cameraScene,
                                 String cameraStream1) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("camera_device_id", cameraDeviceId);
        jsonObject.addProperty("camera_name", cameraName);
        jsonObject.addProperty("camera_ip", cameraIp);
        // A cameraPort of 0 is sent as null, so its key is omitted; any other value is sent as a
        // number.
        jsonObject.addProperty("camera_port", cameraPort == 0 ? null : cameraPort);
        jsonObject.addProperty("camera_acct", cameraAcct);
        jsonObject.addProperty("camera_pwd", cameraPwd);
        jsonObject.addProperty("camera_scene", cameraScene);
        jsonObject.addProperty("camera_stream1", cameraStream1);

        // cameraDeviceId is copied into three more keys, so the same string appears four times in
        // the request.
        jsonObject.addProperty("sequence", cameraDeviceId);
        jsonObject.addProperty("device_prod_type ", cameraDeviceId);
        jsonObject.addProperty("device_prod_name  ", cameraDeviceId);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);

        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.CAMERA_ADD);

    }

    /**
     * 删除摄像头
     *
     * @param cameraId 摄像头的编号
     */
    public void deleteCamera(int cameraId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        // Unlike queryCameraList, this method does not turn 0 into null, so camera_id is always
        // present, even when it is 0.
        jsonObject.addProperty("camera_id", cameraId);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.CAMERA_DELETE);
    }

    /**
     * 更新 摄像头信息
     */
    public void updateCamera(int cameraId, String cameraName, String cameraIp, int cameraPort, String cameraAcct, String cameraPwd, String cameraScene, String cameraStream1) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        // camera_id is always sent. Through updateCameraDefault, every other argument is null or a
        // 0 port, so only token, box_device_id and camera_id reach the JSON.
        jsonObject.addProperty("camera_id", cameraId);

        jsonObject.addProperty("camera_name", cameraName);
        jsonObject.addProperty("camera_ip", cameraIp);
        jsonObject.addProperty("camera_port", cameraPort == 0 ? null : cameraPort);
        jsonObject.addProperty("camera_acct", cameraAcct);
        jsonObject.addProperty("camera_pwd", cameraPwd);
        jsonObject.addProperty("camera_scene", cameraScene);
        jsonObject.addProperty("camera_stream1", cameraStream1);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.CAMERA_UPDATE);
    }


    /**
     * 批量查询这些 mac 对应的摄像头是否已绑定
     */
    public void queryCameraIsBound(List<String> macs) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        JsonArray jsonArray = new JsonArray();
        // A null list throws NullPointerException here; an empty list sends an empty macs array.
        for (String mac : macs) {
            jsonArray.add(mac);
        }
        jsonObject.add("macs", jsonArray);
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("device_type", 3);
        String json = new Gson().toJson(jsonObject);
        LogCat.v_request(json);
        // msgBack has no branch for QUERY_DEVICE_IS_BOUND, so this class posts nothing for a reply
        // with that cmd.
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, Constant.QUERY_DEVICE_IS_BOUND);
    }

    public void updateCameraDefault(int cameraId) {
        updateCamera(cameraId, null, null, 0, null, null, null, null);
    }

    public void commitCameraInfoDefault(String cameraDeviceId, String cameraName, String cameraIp, int cameraPort, String cameraScene) {
        // Sends no account or password and sets the stream to "stream1"; a 0 port is omitted, as
        // in commitCameraInfo.
        commitCameraInfo(cameraDeviceId, cameraName, cameraIp, cameraPort, null, null, cameraScene, "stream1");
    }

    public void queryCameraListDefault(int page) {
        queryCameraList(0, null, null, null, null, null, page);
    }

    public void checkCamera(String ip, String port, String userName, String passWord) {
        // Unlike the socket requests, this RequestBean carries no token; userId is
        // ClientPerson.localDeviceId.
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("check_camera");
        requestBean.setUserId(ClientPerson.localDeviceId);
        RequestBean.MyDeviceBeansBean myDeviceBeansBean = new RequestBean.MyDeviceBeansBean();
        myDeviceBeansBean.setIp(ip);
        myDeviceBeansBean.setPort(port);
        myDeviceBeansBean.setUserName(userName);
        myDeviceBeansBean.setPassWord(passWord);

        requestBean.setMyDeviceBean(myDeviceBeansBean);
        String json = new Gson().toJson(requestBean);
        LogCat.v_request(json);
        // This overload sends and does not wait. A reply with action check_camera arrives in
        // callBack and is posted as "check_camera_tag".
        ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, json));
    }

    public void checkCamera(String ip, String port, String userName, String passWord, ClientPerson.NewRtcMsgCallBack newRtcMsgCallBack) {
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("check_camera");
        requestBean.setUserId(ClientPerson.localDeviceId);
        RequestBean.MyDeviceBeansBean myDeviceBeansBean = new RequestBean.MyDeviceBeansBean();
        myDeviceBeansBean.setIp(ip);
        myDeviceBeansBean.setPort(port);
        myDeviceBeansBean.setUserName(userName);
        myDeviceBeansBean.setPassWord(passWord);

        requestBean.setMyDeviceBean(myDeviceBeansBean);
        // A new reply number from NumUtils.getReply() is set on the bean before toJson, so the
        // sent JSON carries it, and the same number goes to addRequest together with the caller's
        // callback.
        requestBean.setReplyWhat(NumUtils.getReply());
        String json = new Gson().toJson(requestBean);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(null, json), requestBean.getReplyWhat(), newRtcMsgCallBack);
    }

    /**
     *
     * 查询回放
     * @param ip
     * @param pwd
     * @param newRtcMsgCallBack
     */
    public void getCameraReplayList(String ip, String pwd, ClientPerson.NewRtcMsgCallBack newRtcMsgCallBack) {
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("search_video_list_by_ip");
        requestBean.setUserId(ClientPerson.localDeviceId);
        requestBean.setIp(ip);
        // Uses the same addRequest path as the callback overload of checkCamera. callBack also has
        // a search_video_list_by_ip branch that posts the parsed bean.
        requestBean.setReplyWhat(NumUtils.getReply());
        requestBean.setPwd(pwd);
        String json = new Gson().toJson(requestBean);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(null, json), requestBean.getReplyWhat(), newRtcMsgCallBack);
    }


    /**
     *
     * 获取回放视频流
     * @param ip
     * @param pwd
     * @param fileId
     */
    public void getCameraReplay(String ip, String pwd,String fileId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("download_video_record");
        requestBean.setUserId(ClientPerson.localDeviceId);
        requestBean.setIp(ip);
        requestBean.setPwd(pwd);
        // The file id travels in the bean's json field. callBack posts a download_video_record
        // reply as the raw ReadRtcMsgBean, not as the parsed RequestBean.
        requestBean.setJson(fileId);
        String json = new Gson().toJson(requestBean);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, json));
    }
    /**
     * 转发视频流
     *
     * @param rtspPath
     */
    public void getStream(String rtspPath) {
        // Only the rtspPath is logged here, not the request JSON as in the other channel calls.
        RequestBean requestBeanSend = new RequestBean();
        requestBeanSend.setAction("start_play");
        requestBeanSend.setUserId(ClientPerson.localDeviceId);
        LogCat.i("rtspPath:" + rtspPath);
        requestBeanSend.setDeviceUrl(rtspPath);
        ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, new Gson().toJson(requestBeanSend)));

    }

    public void stopPlay(String rtspPath) {
        RequestBean requestBeanSend = new RequestBean();
        // The message has the same shape as in getStream; only the action string differs.
        requestBeanSend.setAction("stop_play");
        requestBeanSend.setUserId(ClientPerson.localDeviceId);
        LogCat.i("rtspPath:" + rtspPath);
        requestBeanSend.setDeviceUrl(rtspPath);
        ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, new Gson().toJson(requestBeanSend)));

    }

    public void searchCamera() {
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("search_camera");
        requestBean.setUserId(ClientPerson.localDeviceId);
        String json = new Gson().toJson(requestBean);
        // The reply is posted as "sear_camera_tag", so listeners must use that exact string.
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, json));
    }

    @Override
    public void msgBack(SendBean sendBeanBase) {
        // Each cmd is tested by its own if rather than else-if, and the raw json string is posted,
        // not a parsed object. A cmd other than these four posts nothing.
        if (sendBeanBase.msgBean.cmd == Constant.CAMERA_QUERY) {
            postData("camera_list", sendBeanBase.msgBean.json);

        }
        if (sendBeanBase.msgBean.cmd == Constant.CAMERA_ADD) {
            postData("camera_add", sendBeanBase.msgBean.json);
        }

        if (sendBeanBase.msgBean.cmd == Constant.CAMERA_DELETE) {
            postData("camera_delete", sendBeanBase.msgBean.json);
        }
        if (sendBeanBase.msgBean.cmd == Constant.CAMERA_UPDATE) {
            postData("camera_update", sendBeanBase.msgBean.json);
        }
    }

    @Override
    public void callBack(ReadRtcMsgBean readRtcMsgBean) {
        // Every incoming message, including video and audio frames, is first parsed as a
        // RequestBean to read its action. If a message has no action, getAction() returns null and
        // the first equals call throws NullPointerException.
        RequestBean response = new Gson().fromJson(readRtcMsgBean.getJson(), new TypeToken<RequestBean>() {
        }.getType());
        // Logs every action except video_data, audio_data and heart_jump.
        if (!response.getAction().equals("video_data") && !response.getAction().equals("audio_data") && !response.getAction().equals("heart_jump")) {
            LogCat.i_response("--box-- action:" + response.getAction() + " data:" + readRtcMsgBean.getJson());
        }
        // check_camera and search_camera post the parsed bean; heart_jump has no branch and posts
        // nothing.
        if (response.getAction().equals("check_camera")) {
            postData("check_camera_tag", response);
        }
        if (response.getAction().equals("search_camera")) {
            postData("sear_camera_tag", response);
        }
        // video_data, audio_data and download_video_record post the original ReadRtcMsgBean, so
        // listeners receive it unparsed.
        if (response.getAction().equals("video_data")) {
            postData("video_tag", readRtcMsgBean);
        }
        if (response.getAction().equals("audio_data")) {
            postData("audio_tag", readRtcMsgBean);
        }
        if (response.getAction().equals("search_video_list_by_ip")) {
            postData("search_video_list_by_ip_tag", response);
        }
        if (response.getAction().equals("download_video_record")) {
            postData("download_video_record_tag", readRtcMsgBean);
        }
    }


}
