/*
 * Flat bean on top of the ComBean fields that carries values for many different calls. These
 * include file and directory listings with paging, device lists, start and end flags, and pulse
 * and pressure readings. Its toString is the Gson JSON of the whole object. createFileBean and
 * createDirBean copy its file or directory fields into new SqlFileBean and SqlDirBean entities.
 * Fields a call does not use stay at their defaults.
 */
package org.linphone.core.connection.bean;

import com.google.gson.Gson;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;

import java.io.Serializable;
import java.util.List;

public class RequestBean extends ComBean {
    /**
     * These package-private fields are reached through accessors. Gson still serializes them in
     * toString, because it reads fields by reflection regardless of access.
     */
    String uuid;
    int msgCode;
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 列表广播
     */
    public List<MyDeviceBeansBean> myDeviceBeans;


    /**
     * toString serializes nested RequestBean entries recursively. A list that contains this bean
     * or one of its holders would recurse until StackOverflowError.
     */
    public List<RequestBean> requestBeans;


    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<MyDeviceBeansBean> getMyDeviceBeans() {
        return myDeviceBeans;
    }

    public void setMyDeviceBeans(List<MyDeviceBeansBean> myDeviceBeans) {
        this.myDeviceBeans = myDeviceBeans;
    }

    public List<RequestBean> getRequestBeans() {
        return requestBeans;
    }

    public void setRequestBeans(List<RequestBean> requestBeans) {
        this.requestBeans = requestBeans;
    }

    /**
     * Entry type for myDeviceBeans. It is Serializable but does not extend ComBean, so it repeats
     * actionWhat, replyWhat and code as its own private fields.
     */
    public static class MyDeviceBeansBean implements Serializable{
        private String codecName;
        private int chs;
        private float delayTime;
        private String fmtName;
        private int rate;
        private String ip;
        private String port;
        private String path;
        private String userName;
        private String rtspUrl;
        private String passWord;
        private String uuid;
        /**
         * An int here, unlike the long ComBean.replyWhat, so values must be converted when copying
         * between the two.
         */
        private int replyWhat;

        private int actionWhat;

        private int code;
        /**
         * The accessors are named isBound and setBound, while Gson and other reflection-based
         * mappers see the field name isBound.
         */
        private boolean  isBound;

        public boolean isBound() {
            return isBound;
        }

        public void setBound(boolean bound) {
            isBound = bound;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getChs() {
            return chs;
        }

        public void setChs(int chs) {
            this.chs = chs;
        }

        public String getCodecName() {
            return codecName;
        }

        public void setCodecName(String codecName) {
            this.codecName = codecName;
        }

        public float getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(float delayTime) {
            this.delayTime = delayTime;
        }

        public String getFmtName() {
            return fmtName;
        }

        public void setFmtName(String fmtName) {
            this.fmtName = fmtName;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }


        public String getRtspUrl() {
            return rtspUrl;
        }

        public void setRtspUrl(String rtspUrl) {
            this.rtspUrl = rtspUrl;
        }

        public int getActionWhat() {
            return actionWhat;
        }

        public void setActionWhat(int actionWhat) {
            this.actionWhat = actionWhat;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getReplyWhat() {
            return replyWhat;
        }

        public void setReplyWhat(int replyWhat) {
            this.replyWhat = replyWhat;
        }
    }

    /**
     * Builds a new SqlFileBean on each call from twelve of this bean's fields. Null or zero values
     * are copied as they are, and dirName is not used.
     */
    public SqlFileBean createFileBean() {

        SqlFileBean sqlFileBean = new SqlFileBean();
        sqlFileBean.setName(getName());
        sqlFileBean.setSuffix(getSuffix());
        sqlFileBean.setDir(getDir());
        sqlFileBean.setSize(getSize());
        sqlFileBean.setCreate_time(getCreateTime());
        sqlFileBean.setUpdate_time(getUpdateTime());
        sqlFileBean.setUser_id(getUserId());
        sqlFileBean.setIs_share(getIsShare());
        sqlFileBean.setFile_type(getFileType());
        sqlFileBean.setSmall_img(getSmallImg());
        sqlFileBean.setMd5(getMd5());
        sqlFileBean.setOne(getOne());
        return sqlFileBean;
    }

    /**
     * Builds a new SqlDirBean from six fields. Its name comes from dirName, not from name, so
     * directory entries need dirName set.
     */
    public SqlDirBean createDirBean() {

        SqlDirBean sqlDirBean = new SqlDirBean();
        sqlDirBean.setName(getDirName());
        sqlDirBean.setDir(getDir());
        sqlDirBean.setCreate_time(getCreateTime());
        sqlDirBean.setUpdate_time(getUpdateTime());
        sqlDirBean.setUser_id(getUserId());
        sqlDirBean.setIs_share(getIsShare());
        return sqlDirBean;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    /**
     * Declared after its accessors. Like uuid and data it is package-private, yet toString
     * includes it.
     */
    String  deviceUrl;

    /**
     * rtsp json
     */
    public String json;

    /**
     * 延迟时间
     */
    public float delayTime;

    /**
     * 请求目录使用
     */
    public String dir;
    /**
     * 目录名称
     */
    public String dirName;

    /**
     * 文件名称
     */
    public String name;
    /**
     * 后缀
     */
    public String suffix;
    /**
     * 大小 byte
     */
    public long size;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 修改时间
     */
    public String updateTime;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 是否分享
     */
    public int isShare;
    /**
     * 文件类型
     */
    public String fileType;

    /**
     * 缩略图
     */
    public String smallImg;
    /**
     * 文件的md5码
     */
    public String md5;

    /**
     * Paging values pass through unchanged; nothing here validates them, and zero is sent when
     * they are unset.
     */
    public int pageSize;
    public int page;

    /**
     * Lists of SqlFileBean and SqlDirBean entities, which toString writes as nested JSON arrays.
     */
    public List<SqlFileBean> fileBeans;
    public List<SqlDirBean> dirBeans;

    /**
     * start is a long, and isStart is a separate boolean. Both are set through methods named
     * setStart, told apart by argument type.
     */
    public long start;
    public boolean isStart;
    public boolean isEnd;
    /**
     * index has no accessor and is read and written directly as a public field.
     */
    public int index;

    /**
     * id
     */
    public String id;
    /**
     * ip地址
     */
    public String ip;

    public String pwd;
    public String oldDir;

    /**
     * pulse, lowPressure and highPressure have no accessors. They are set directly and still
     * appear in toString.
     */
    public int pulse;
    public int lowPressure;
    public int highPressure;
    /**
     * 第一张图片
     */
    public String one;

    public float getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(float delayTime) {
        this.delayTime = delayTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SqlDirBean> getDirBeans() {
        return dirBeans;
    }

    public void setDirBeans(List<SqlDirBean> dirBeans) {
        this.dirBeans = dirBeans;
    }

    public List<SqlFileBean> getFileBeans() {
        return fileBeans;
    }

    public void setFileBeans(List<SqlFileBean> fileBeans) {
        this.fileBeans = fileBeans;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * An int argument such as setStart(5) widens to long and lands here, since an int cannot
     * convert to boolean.
     */
    public void setStart(long start) {
        this.start = start;
    }

    /**
     * Sets isStart, not start. Only a boolean argument selects this overload.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getDir() {
        return dir;
    }

    public long getSize() {
        return size;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsShare() {
        return isShare;
    }

    public String getFileType() {
        return fileType;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public String getMd5() {
        return md5;
    }

    public long getStart() {
        return start;
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public String getOldDir() {
        return oldDir;
    }

    public void setOldDir(String oldDir) {
        this.oldDir = oldDir;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    @Override
    public String toString() {
        // A new Gson with default settings is used on each call. Null fields are left out, numbers
        // and booleans are always written, and inherited ComBean fields are included.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
