/*
 * Holds one decoded JSON message about a camera check, for Gson to fill by reflection on its
 * fields. Every field carries a @SerializedName, so the wire key is the annotation text, not the
 * Java name: renaming a field leaves parsing intact, while editing an annotation changes which key
 * is read or written. All numeric and flag fields use boxed types, so a key missing from the JSON
 * leaves its field null rather than 0 or false. The nested MyDeviceBeanDTO maps the inner
 * "myDeviceBean" object, and the getters and setters only read and write fields, with no checks.
 */
package com.tc.pbox.moudel.live.bean;

import com.google.gson.annotations.SerializedName;

public class CheckCameraInfoResponseBean {


    /**
     * Paging values. Being Integer, each stays null when its key is absent, and unboxing it into
     * an int then throws NullPointerException.
     */
    @SerializedName("page")
    private Integer page;
    @SerializedName("pageSize")
    private Integer pageSize;
    @SerializedName("size")
    private Integer size;
    @SerializedName("start")
    private Integer start;
    /**
     * Filled from the nested "myDeviceBean" JSON object. It stays null if the key is missing or
     * holds JSON null, so callers should check for null before reaching into it.
     */
    @SerializedName("myDeviceBean")
    private MyDeviceBeanDTO myDeviceBean;
    @SerializedName("clientPhoneId")
    private String clientPhoneId;
    @SerializedName("connID")
    private String connID;
    /**
     * actionWhat and replyWhat are read at this top level. MyDeviceBeanDTO has its own fields with
     * the same keys, and Gson fills each level only from its own object, so the two pairs can hold
     * different values.
     */
    @SerializedName("actionWhat")
    private Integer actionWhat;
    @SerializedName("replyWhat")
    private Integer replyWhat;
    @SerializedName("userId")
    private String userId;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("action")
    private String action;
    /**
     * code and msg are stored as received; nothing in this class interprets them.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;


    /**
     * These fields map to keys the same way as those above; declaration order has no effect on how
     * Gson parses them.
     */
    @SerializedName("cmd")
    private Integer cmd;
    @SerializedName("deviceUrl")
    private String deviceUrl;
    @SerializedName("id")
    private String id;
    @SerializedName("index")
    private Integer index;
    /**
     * isEnd and isStart are Boolean while isShare is an Integer, so these three similarly named
     * flags take different JSON value kinds.
     */
    @SerializedName("isEnd")
    private Boolean isEnd;
    @SerializedName("isShare")
    private Integer isShare;
    @SerializedName("isStart")
    private Boolean isStart;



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

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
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

    public Boolean getIsEnd() {
        return isEnd;
    }

    /**
     * Gson works on fields, not accessors, so this setter's parameter name and the getIsEnd naming
     * have no effect on the JSON key "isEnd".
     */
    public void setIsEnd(Boolean end) {
        isEnd = end;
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

    public void setIsStart(Boolean start) {
        isStart = start;
    }



    /**
     * Returns the nested object itself, so changes made through the returned reference show up in
     * this bean.
     */
    public MyDeviceBeanDTO getMyDeviceBean() {
        return myDeviceBean;
    }

    public void setMyDeviceBean(MyDeviceBeanDTO myDeviceBean) {
        this.myDeviceBean = myDeviceBean;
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

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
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
     * Being static, it needs no enclosing CheckCameraInfoResponseBean instance and can be built on
     * its own, as Gson does when it parses the "myDeviceBean" object.
     */
    public static class MyDeviceBeanDTO {



        /**
         * All fields here are boxed too, so absent keys read back as null. Gson skips JSON keys
         * that have no matching field.
         */
        @SerializedName("mediaIndex")
        private Integer mediaIndex;
        @SerializedName("num")
        private Integer num;
        /**
         * The field is dTime with accessors getDTime and setDTime. Gson matches the key "dTime"
         * through the annotation, so the accessor spelling does not matter for parsing.
         */
        @SerializedName("dTime")
        private Integer dTime;
        /**
         * delayTime is a Double while dTime is an Integer, so only delayTime can take a fractional
         * JSON value; a value such as 1.5 under "dTime" makes Gson fail with a
         * JsonSyntaxException.
         */
        @SerializedName("delayTime")
        private Double delayTime;
        @SerializedName("chs")
        private Integer chs;
        @SerializedName("online")
        private Integer online;
        @SerializedName("passWord")
        private String passWord;
        @SerializedName("arrLen")
        private Integer arrLen;
        @SerializedName("den")
        private Integer den;
        /**
         * The snake_case keys fence_id, fence_type and type_index map to camelCase Java fields.
         * Only the annotation ties each key to its field, so the annotation text must match the
         * key the sender uses.
         */
        @SerializedName("fence_id")
        private Integer fenceId;
        @SerializedName("fence_type")
        private Integer fenceType;
        @SerializedName("type_index")
        private Integer typeIndex;

        @SerializedName("actionWhat")
        private Integer actionWhat;
        @SerializedName("replyWhat")
        private Integer replyWhat;
        @SerializedName("code")
        private Integer code;

        /**
         * ip and port are Strings, while most other values here are numbers. latitude, longitude
         * and radius are Double so they can hold fractions.
         */
        @SerializedName("ip")
        private String ip;
        @SerializedName("latitude")
        private Double latitude;
        /**
         * location_id, point_id and area_type follow the same snake_case-to-camelCase mapping
         * through their annotations.
         */
        @SerializedName("location_id")
        private Integer locationId;
        @SerializedName("longitude")
        private Double longitude;
        @SerializedName("rid")
        private Integer rid;
        @SerializedName("rate")
        private Integer rate;
        @SerializedName("radius")
        private Double radius;
        @SerializedName("port")
        private String port;
        @SerializedName("pts")
        private Integer pts;
        @SerializedName("point_id")
        private Integer pointId;
        @SerializedName("area_type")
        private Integer areaType;
        @SerializedName("userName")
        private String userName;

        public Integer getAreaType() {
            return areaType;
        }

        public void setAreaType(Integer areaType) {
            this.areaType = areaType;
        }

        public Integer getArrLen() {
            return arrLen;
        }

        public void setArrLen(Integer arrLen) {
            this.arrLen = arrLen;
        }

        public Integer getChs() {
            return chs;
        }

        public void setChs(Integer chs) {
            this.chs = chs;
        }

        public Integer getDTime() {
            return dTime;
        }

        public void setDTime(Integer dTime) {
            this.dTime = dTime;
        }

        public Double getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(Double delayTime) {
            this.delayTime = delayTime;
        }

        public Integer getDen() {
            return den;
        }

        public void setDen(Integer den) {
            this.den = den;
        }

        public Integer getFenceId() {
            return fenceId;
        }

        public void setFenceId(Integer fenceId) {
            this.fenceId = fenceId;
        }

        public Integer getFenceType() {
            return fenceType;
        }

        public void setFenceType(Integer fenceType) {
            this.fenceType = fenceType;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Integer getLocationId() {
            return locationId;
        }

        public void setLocationId(Integer locationId) {
            this.locationId = locationId;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Integer getMediaIndex() {
            return mediaIndex;
        }

        public void setMediaIndex(Integer mediaIndex) {
            this.mediaIndex = mediaIndex;
        }

        public Integer getNum() {
            return num;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public Integer getOnline() {
            return online;
        }

        public void setOnline(Integer online) {
            this.online = online;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public Integer getPointId() {
            return pointId;
        }

        public void setPointId(Integer pointId) {
            this.pointId = pointId;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public Integer getPts() {
            return pts;
        }

        public void setPts(Integer pts) {
            this.pts = pts;
        }

        public Double getRadius() {
            return radius;
        }

        public void setRadius(Double radius) {
            this.radius = radius;
        }

        public Integer getRate() {
            return rate;
        }

        public void setRate(Integer rate) {
            this.rate = rate;
        }

        public Integer getRid() {
            return rid;
        }

        public void setRid(Integer rid) {
            this.rid = rid;
        }

        public Integer getTypeIndex() {
            return typeIndex;
        }

        public void setTypeIndex(Integer typeIndex) {
            this.typeIndex = typeIndex;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * These accessors belong to the nested copies of actionWhat, code and replyWhat, which are
         * separate from the outer bean's fields of the same names.
         */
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

        public Integer getReplyWhat() {
            return replyWhat;
        }

        public void setReplyWhat(Integer replyWhat) {
            this.replyWhat = replyWhat;
        }

    }
}
