/*
 * View model that passes camera operations straight to the CameraRepository held in the inherited
 * mRepository, unchanged. These operations are listing, replay lookup, binding, update, delete,
 * login check and bind-status queries. Every method returns void, so results arrive through
 * whatever the repository publishes, or through the NewRtcMsgCallBack given to the overloads that
 * take one.
 */
package com.tc.pbox.moudel.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tc.bmaplib.util.LogCat;

import com.mvvm.base.AbsViewModel;
import com.tc.pbox.moudel.live.data.CameraRepository;

import java.util.List;

import org.linphone.core.connection.ClientPerson;

public class CameraModel extends AbsViewModel<CameraRepository> {
    /**
     * mRepository is not declared here; it comes from AbsViewModel, typed by the CameraRepository
     * parameter.
     */
    public CameraModel(@NonNull Application application) {
        super(application);
    }
    public void queryCameraListDefault(int page){
        mRepository.queryCameraListDefault(page);
    }
    public void getCameraReplay(String imei, String date, String type){
        mRepository.getCameraReplay(imei, date, type);
    }
    public void commitCameraInfoDefault(String account, String password, String sn, int cameraId,String name){
        mRepository.commitCameraInfoDefault(account,password,sn,cameraId,name);
    }
    public void commitCameraInfo(String name, String cameraImei, String type, int cameraId,String account, String password, String authToken, String extra) {
        mRepository.commitCameraInfo(name, cameraImei, type, cameraId,account, password, authToken, extra);
    }
    public void deleteCamera(int cameraId){
        mRepository.deleteCamera(cameraId);
    }
    public void updateCamera(int cameraId,String name,String sn,int channel,String macAddress,String username,String password,String deviceType){
        mRepository.updateCamera(cameraId,name,sn,channel,macAddress,username,password,deviceType);
    }
    /**
     * Logs the imei and account before delegating; this overload passes no callback, so the
     * outcome is left to the repository.
     */
    public void checkCamera(String imei,String account,String password,String authToken){
        LogCat.d("1.checkCamera"+imei+"-"+account);
        mRepository.checkCamera(imei,account,password,authToken);
    }
    /**
     * Same check and log as the overload above, but the caller's callBack goes to the repository
     * along with the request.
     */
    public void checkCamera(String imei,String account,String password,String authToken,ClientPerson.NewRtcMsgCallBack callBack){
        LogCat.d("1.checkCamera"+imei+"-"+account);
        mRepository.checkCamera(imei,account,password,authToken,callBack);
    }
    public void getCameraReplayList(String imei, String startTime, ClientPerson.NewRtcMsgCallBack callBack) {
        mRepository.getCameraReplayList(imei,startTime,callBack);
    }
    /**
     * The whole list of sequences goes to the repository in a single call.
     */
    public void queryCameraIsBound(List<String> sequence) {
        mRepository.queryCameraIsBound(sequence);
    }
}
