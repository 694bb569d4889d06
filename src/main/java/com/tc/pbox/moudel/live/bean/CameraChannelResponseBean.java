/*
 * Maps one JSON reply onto Java fields with Gson, tying each field to its JSON key through
 * @SerializedName, and holds a nested MyDeviceBeanDTO with camera, area and stream details. Gson
 * reads and writes the fields directly, so the getters and setters serve only Java callers, and
 * renaming one of them does not change the JSON. Every field is a boxed or reference type, so a
 * key missing from the JSON leaves null rather than 0 or false. Fields typed Object take whatever
 * shape the JSON value has, and callers must check and cast them before use.
 */
package com.tc.pbox.moudel.live.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson ignores JSON keys that have no matching field, so a reply with extra keys still parses. A
 * value that does not fit a typed field, such as the string "abc" for an Integer, makes Gson throw
 * JsonSyntaxException for the whole object.
 */
public class CameraChannelResponseBean {

    @SerializedName("addrInfo")
    private Object addrInfo;
    @SerializedName("clientPhoneId")
    private String clientPhoneId;
    @SerializedName("cmd")
    private Integer cmd;
    @SerializedName("code")
    private Integer code;
    @SerializedName("connID")
    private String connID;
    @SerializedName("createTime")
    private Object createTime;
    @SerializedName("data")
    private Object data;
    @SerializedName("deviceUrl")
    private String deviceUrl;
    @SerializedName("dir")
    private Object dir;
    @SerializedName("dirBeans")
    private Object dirBeans;
    @SerializedName("dirName")
    private Object dirName;
    @SerializedName("fileBeans")
    private Object fileBeans;
    @SerializedName("fileType")
    private Object fileType;
    @SerializedName("id")
    private String id;
    @SerializedName("index")
    private Integer index;
    @SerializedName("ip")
    private Object ip;
    @SerializedName("isEnd")
    private Boolean isEnd;
    @SerializedName("isShare")
    private Integer isShare;
    @SerializedName("isStart")
    private Boolean isStart;
    @SerializedName("json")
    private Object json;
    @SerializedName("keys")
    private Object keys;
    @SerializedName("md5")
    private Object md5;
    @SerializedName("msg")
    private String msg;
    @SerializedName("myDeviceBeans")
    private Object myDeviceBeans;
    @SerializedName("name")
    private Object name;
    @SerializedName("oldDir")
    private Object oldDir;
    @SerializedName("one")
    private Object one;
    @SerializedName("page")
    private Integer page;
    @SerializedName("pageSize")
    private Integer pageSize;
    @SerializedName("pwd")
    private Object pwd;
    @SerializedName("replyListener")
    private Object replyListener;
    @SerializedName("replyWhat")
    private Integer replyWhat;
    @SerializedName("requestBeans")
    private Object requestBeans;
    @SerializedName("size")
    private Integer size;
    @SerializedName("smallImg")
    private Object smallImg;
    @SerializedName("start")
    private Integer start;
    @SerializedName("suffix")
    private Object suffix;
    @SerializedName("updateTime")
    private Object updateTime;
    @SerializedName("userId")
    private String userId;
    @SerializedName("uuid")
    private Object uuid;
    @SerializedName("myDeviceBean")
    private MyDeviceBeanDTO myDeviceBean;
    @SerializedName("action")
    private String action;
    @SerializedName("actionWhat")
    private Integer actionWhat;

    public Object getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(Object addrInfo) {
        this.addrInfo = addrInfo;
    }

    public String getClientPhoneId() {
        return clientPhoneId;
    }

    public void setClientPhoneId(String clientPhoneId) {
        this.clientPhoneId = clientPhoneId;
    }

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public String getConnID() {
        return connID;
    }

    public void setConnID(String connID) {
        this.connID = connID;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public Object getDir() {
        return dir;
    }

    public void setDir(Object dir) {
        this.dir = dir;
    }

    public Object getDirBeans() {
        return dirBeans;
    }

    public void setDirBeans(Object dirBeans) {
        this.dirBeans = dirBeans;
    }

    public Object getDirName() {
        return dirName;
    }

    public void setDirName(Object dirName) {
        this.dirName = dirName;
    }

    public Object getFileBeans() {
        return fileBeans;
    }

    public void setFileBeans(Object fileBeans) {
        this.fileBeans = fileBeans;
    }

    public Object getFileType() {
        return fileType;
    }

    public void setFileType(Object fileType) {
        this.fileType = fileType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Object getIp() {
        return ip;
    }

    public void setIp(Object ip) {
        this.ip = ip;
    }

    public Boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(Boolean isEnd) {
        this.isEnd = isEnd;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public Boolean getIsStart() {
        return isStart;
    }

    public void setIsStart(Boolean isStart) {
        this.isStart = isStart;
    }

    public Object getJson() {
        return json;
    }

    public void setJson(Object json) {
        this.json = json;
    }

    public Object getKeys() {
        return keys;
    }

    public void setKeys(Object keys) {
        this.keys = keys;
    }

    public Object getMd5() {
        return md5;
    }

    public void setMd5(Object md5) {
        this.md5 = md5;
    }

    public MyDeviceBeanDTO getMyDeviceBean() {
        return myDeviceBean;
    }

    public void setMyDeviceBean(MyDeviceBeanDTO myDeviceBean) {
        this.myDeviceBean = myDeviceBean;
    }

    public Object getMyDeviceBeans() {
        return myDeviceBeans;
    }

    public void setMyDeviceBeans(Object myDeviceBeans) {
        this.myDeviceBeans = myDeviceBeans;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getOldDir() {
        return oldDir;
    }

    public void setOldDir(Object oldDir) {
        this.oldDir = oldDir;
    }

    public Object getOne() {
        return one;
    }

    public void setOne(Object one) {
        this.one = one;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Object getPwd() {
        return pwd;
    }

    public void setPwd(Object pwd) {
        this.pwd = pwd;
    }

    public Object getReplyListener() {
        return replyListener;
    }

    public void setReplyListener(Object replyListener) {
        this.replyListener = replyListener;
    }

    public Object getRequestBeans() {
        return requestBeans;
    }

    public void setRequestBeans(Object requestBeans) {
        this.requestBeans = requestBeans;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Object getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(Object smallImg) {
        this.smallImg = smallImg;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Object getSuffix() {
        return suffix;
    }

    public void setSuffix(Object suffix) {
        this.suffix = suffix;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getUuid() {
        return uuid;
    }

    public void setUuid(Object uuid) {
        this.uuid = uuid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Integer getActionWhat() {
        return actionWhat;
    }

    public void setActionWhat(Integer actionWhat) {
        this.actionWhat = actionWhat;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getReplyWhat() {
        return replyWhat;
    }

    public void setReplyWhat(Integer replyWhat) {
        this.replyWhat = replyWhat;
    }

    /**
     * Static, so Gson can build it with no enclosing instance. Snake_case JSON keys such as
     * camera_id reach camelCase fields only through these annotations.
     */
    public static class MyDeviceBeanDTO {
        @SerializedName("camera_id")
        private Object cameraId;
        @SerializedName("camera_name")
        private Object cameraName;
        @SerializedName("camera_device_id")
        private Object cameraDeviceId;
        @SerializedName("camera_stream1")
        private Object cameraStream1;
        @SerializedName("camera_stream2")
        private Object cameraStream2;
        @SerializedName("camera_pwd")
        private Object cameraPwd;
        @SerializedName("camera_acct")
        private Object cameraAcct;
        @SerializedName("camera_ip")
        private Object cameraIp;
        @SerializedName("camera_scene")
        private Object cameraScene;
        @SerializedName("fence_name")
        private Object fenceName;
        @SerializedName("fence_id")
        private Integer fenceId;
        @SerializedName("path")
        private Object path;
        @SerializedName("location_id")
        private Integer locationId;
        @SerializedName("fence_type")
        private Integer fenceType;
        @SerializedName("latitude")
        private Double latitude;
        @SerializedName("radius")
        private Double radius;
        @SerializedName("longitude")
        private Double longitude;
        @SerializedName("rid")
        private Integer rid;
        @SerializedName("uuid")
        private Object uuid;
        @SerializedName("msg")
        private Object msg;
        @SerializedName("action")
        private Object action;
        @SerializedName("port")
        private Object port;
        @SerializedName("camera_port")
        private Object cameraPort;
        @SerializedName("location_ids")
        private Object locationIds;
        @SerializedName("arrLen")
        private Integer arrLen;
        @SerializedName("online")
        private Integer online;
        @SerializedName("ip")
        private Object ip;
        @SerializedName("code")
        private Integer code;
        @SerializedName("user_name")
        private Object userName;
        @SerializedName("user_avatar")
        private Object userAvatar;
        @SerializedName("area_type")
        private Integer areaType;
        @SerializedName("actionWhat")
        private Integer actionWhat;
        @SerializedName("replyWhat")
        private Integer replyWhat;
        @SerializedName("mediaIndex")
        private Integer mediaIndex;
        @SerializedName("codecName")
        private String codecName;
        @SerializedName("fmtName")
        private String fmtName;
        @SerializedName("den")
        private Integer den;
        @SerializedName("num")
        private Integer num;
        @SerializedName("chs")
        private Integer chs;
        @SerializedName("rate")
        private Integer rate;
        @SerializedName("dTime")
        private Integer dTime;
        @SerializedName("rtspUrl")
        private String rtspUrl;
        @SerializedName("pts")
        private Integer pts;
        @SerializedName("passWord")
        private Object passWord;
        @SerializedName("point_id")
        private Integer pointId;
        @SerializedName("vertexes")
        private Object vertexes;
        @SerializedName("type_index")
        private Integer typeIndex;
        @SerializedName("delayTime")
        private Float delayTime;

        public Object getCameraId() {
            return cameraId;
        }

        public void setCameraId(Object cameraId) {
            this.cameraId = cameraId;
        }

        public Object getCameraName() {
            return cameraName;
        }

        public void setCameraName(Object cameraName) {
            this.cameraName = cameraName;
        }

        public Object getCameraDeviceId() {
            return cameraDeviceId;
        }

        public void setCameraDeviceId(Object cameraDeviceId) {
            this.cameraDeviceId = cameraDeviceId;
        }

        public Object getCameraStream1() {
            return cameraStream1;
        }

        public void setCameraStream1(Object cameraStream1) {
            this.cameraStream1 = cameraStream1;
        }

        public Object getCameraStream2() {
            return cameraStream2;
        }

        public void setCameraStream2(Object cameraStream2) {
            this.cameraStream2 = cameraStream2;
        }

        public Object getCameraPwd() {
            return cameraPwd;
        }

        public void setCameraPwd(Object cameraPwd) {
            this.cameraPwd = cameraPwd;
        }

        public Object getCameraAcct() {
            return cameraAcct;
        }

        public void setCameraAcct(Object cameraAcct) {
            this.cameraAcct = cameraAcct;
        }

        public Object getCameraIp() {
            return cameraIp;
        }

        public void setCameraIp(Object cameraIp) {
            this.cameraIp = cameraIp;
        }

        public Object getCameraScene() {
            return cameraScene;
        }

        public void setCameraScene(Object cameraScene) {
            this.cameraScene = cameraScene;
        }

        public Object getFenceName() {
            return fenceName;
        }

        public void setFenceName(Object fenceName) {
            this.fenceName = fenceName;
        }

        public Integer getFenceId() {
            return fenceId;
        }

        public void setFenceId(Integer fenceId) {
            this.fenceId = fenceId;
        }

        public Object getPath() {
            return path;
        }

        public void setPath(Object path) {
            this.path = path;
        }

        public Integer getLocationId() {
            return locationId;
        }

        public void setLocationId(Integer locationId) {
            this.locationId = locationId;
        }

        public Integer getFenceType() {
            return fenceType;
        }

        public void setFenceType(Integer fenceType) {
            this.fenceType = fenceType;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getRadius() {
            return radius;
        }

        public void setRadius(Double radius) {
            this.radius = radius;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Integer getRid() {
            return rid;
        }

        public void setRid(Integer rid) {
            this.rid = rid;
        }

        public Object getUuid() {
            return uuid;
        }

        public void setUuid(Object uuid) {
            this.uuid = uuid;
        }

        public Object getMsg() {
            return msg;
        }

        public void setMsg(Object msg) {
            this.msg = msg;
        }

        public Object getAction() {
            return action;
        }

        public void setAction(Object action) {
            this.action = action;
        }

        public Object getPort() {
            return port;
        }

        public void setPort(Object port) {
            this.port = port;
        }

        public Object getCameraPort() {
            return cameraPort;
        }

        public void setCameraPort(Object cameraPort) {
            this.cameraPort = cameraPort;
        }

        public Object getLocationIds() {
            return locationIds;
        }

        public void setLocationIds(Object locationIds) {
            this.locationIds = locationIds;
        }

        public Integer getArrLen() {
            return arrLen;
        }

        public void setArrLen(Integer arrLen) {
            this.arrLen = arrLen;
        }

        public Integer getOnline() {
            return online;
        }

        public void setOnline(Integer online) {
            this.online = online;
        }

        public Object getIp() {
            return ip;
        }

        public void setIp(Object ip) {
            this.ip = ip;
        }

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(Object userAvatar) {
            this.userAvatar = userAvatar;
        }

        public Integer getAreaType() {
            return areaType;
        }

        public void setAreaType(Integer areaType) {
            this.areaType = areaType;
        }

        public Integer getActionWhat() {
            return actionWhat;
        }

        public void setActionWhat(Integer actionWhat) {
            this.actionWhat = actionWhat;
        }

        public Integer getReplyWhat() {
            return replyWhat;
        }

        public void setReplyWhat(Integer replyWhat) {
            this.replyWhat = replyWhat;
        }

        public Integer getMediaIndex() {
            return mediaIndex;
        }

        public void setMediaIndex(Integer mediaIndex) {
            this.mediaIndex = mediaIndex;
        }

        public String getCodecName() {
            return codecName;
        }

        public void setCodecName(String codecName) {
            this.codecName = codecName;
        }

        public String getFmtName() {
            return fmtName;
        }

        public void setFmtName(String fmtName) {
            this.fmtName = fmtName;
        }

        public Integer getDen() {
            return den;
        }

        public void setDen(Integer den) {
            this.den = den;
        }

        public Integer getNum() {
            return num;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public Integer getChs() {
            return chs;
        }

        public void setChs(Integer chs) {
            this.chs = chs;
        }

        public Integer getRate() {
            return rate;
        }

        public void setRate(Integer rate) {
            this.rate = rate;
        }

        public Integer getDTime() {
            return dTime;
        }

        public void setDTime(Integer dTime) {
            this.dTime = dTime;
        }

        public String getRtspUrl() {
            return rtspUrl;
        }

        public void setRtspUrl(String rtspUrl) {
            this.rtspUrl = rtspUrl;
        }

        public Integer getPts() {
            return pts;
        }

        public void setPts(Integer pts) {
            this.pts = pts;
        }

        public Object getPassWord() {
            return passWord;
        }

        public void setPassWord(Object passWord) {
            this.passWord = passWord;
        }

        public Integer getPointId() {
            return pointId;
        }

        public void setPointId(Integer pointId) {
            this.pointId = pointId;
        }

        public Object getVertexes() {
            return vertexes;
        }

        public void setVertexes(Object vertexes) {
            this.vertexes = vertexes;
        }

        public Integer getTypeIndex() {
            return typeIndex;
        }

        public void setTypeIndex(Integer typeIndex) {
            this.typeIndex = typeIndex;
        }

        public Float getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(Float delayTime) {
            this.delayTime = delayTime;
        }
    }
}
