/*
 * Signalling payload for a WebRTC call: hang-up flag, message type and video flag, plus an SDP, an
 * ICE candidate list or version and error details. Each constructor fills one of these
 * combinations. All but the first set versionType to ConstCode.Client_Android, and unset fields
 * stay null, false or zero.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.config.ConstCode;

import java.util.List;

public class WebRtcBean {
    public boolean activeHangUp;
    public boolean isVideo;
    public String type;
    public String sdp;
    public List<ICEData> iceDataList;
    public String errorMsg;
    public int versionCode;
    public String versionType;
    /**
     * 呼叫密钥，用与呼叫双方识别是否属于同一端点
     */
    public String callKey;


    /**
     * Only hang-up, type and video flag are set, so versionCode stays 0 and versionType stays
     * null.
     */
    public WebRtcBean(boolean _activeHangUp,String _type,boolean _isVideo){
        activeHangUp = _activeHangUp;
        type = _type;
        isVideo = _isVideo;
    }

    /**
     * 版本
     */
    public WebRtcBean(boolean _activeHangUp,String _type,int _versionCode,String _errorMsg){
        activeHangUp = _activeHangUp;
        type = _type;
        versionCode = _versionCode;
        // This is the version/error variant, and isVideo stays false.
        versionType=ConstCode.Client_Android;
        errorMsg = _errorMsg;
    }

    /**
     * Sdp信息，创建连接
     * @param _activeHangUp
     * @param _type
     * @param _isVideo
     * @param _sdp
     * @param _versionCode
     */
    public WebRtcBean(boolean _activeHangUp,String _type,boolean _isVideo,String _sdp, int _versionCode, String _callKey){
        activeHangUp = _activeHangUp;
        type = _type;
        isVideo = _isVideo;
        sdp = _sdp;
        versionCode = _versionCode;
        versionType=ConstCode.Client_Android;
        // Of all the constructors, only this SDP variant sets callKey.
        callKey = _callKey;
    }

    /**
     * Ice信息
     * @param _activeHangUp
     * @param _type
     * @param _isVideo
     * @param _iceDataList
     */
    public WebRtcBean(boolean _activeHangUp,String _type,boolean _isVideo,List<ICEData> _iceDataList, int _versionCode) {
        activeHangUp = _activeHangUp;
        type = _type;
        isVideo = _isVideo;
        iceDataList = _iceDataList;
        versionCode = _versionCode;
        versionType=ConstCode.Client_Android;
    }
}
