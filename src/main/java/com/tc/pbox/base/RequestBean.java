/*
 * Request payload with one flat set of fields covering file metadata, paging, transfer flags and
 * device stream settings; toString turns the whole object into JSON with Gson. Each constructor
 * call fills clientPhoneId and boxDeviceId, which are declared in ComBean. The phone id is set
 * only in encryption-box mode, and the box id comes from the current device. createFileBean and
 * createDirBean copy the matching fields into the database entities SqlFileBean and SqlDirBean.
 * MyDeviceBeansBean carries per-device stream parameters, held either as a single bean or as a
 * list.
 */
package com.tc.pbox.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.utils.UserUtils;

import java.io.Serializable;
import java.util.List;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.ComBean;

public class RequestBean extends ComBean {
    public String name;
    public String suffix;
    public String dir;
    public String id;
    public long size;
    public String createTime;
    public String updateTime;
    public String userId;
    public int isShare;
    public String fileType;
    public String smallImg;
    public String md5;
    /**
     * Set by setStart(long); the boolean isStart below is set by the same-named setStart(boolean),
     * so the argument type decides which one changes.
     */
    public long start;
    public boolean isStart;
    public boolean isEnd;
    /**
     * Holds JSON as a plain string, so toString writes it as an escaped string value inside the
     * outer JSON, not as a nested object.
     */
    public String json;
    public int index;
    public int pageSize;
    public int page;
    /**
     * createDirBean uses this as the directory's name, while createFileBean uses name; a directory
     * request must fill dirName.
     */
    public String dirName;
    public List<SqlFileBean> fileBeans;
    public List<SqlDirBean> dirBeans;
    /**
     * Each element is serialized with all its own fields when toString runs, so nested requests
     * appear in full in the output.
     */
    public List<RequestBean> requestBeans;
    public float delayTime;
    public String ip;
    public String pwd;
    public String oldDir;
    public String one;
    /**
     * Package-private, yet Gson still writes it in toString, because Gson reads fields regardless
     * of access modifier; the same holds for data below.
     */
    String deviceUrl;
    public String uuid;
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<MyDeviceBeansBean> getMyDeviceBeans() {
        return myDeviceBeans;
    }

    public void setMyDeviceBeans(List<MyDeviceBeansBean> myDeviceBeans) {
        this.myDeviceBeans = myDeviceBeans;
    }
    String data;
    public List<MyDeviceBeansBean> myDeviceBeans;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public MyDeviceBeansBean getMyDeviceBean() {
        return myDeviceBean;
    }

    public void setMyDeviceBean(MyDeviceBeansBean myDeviceBean) {
        this.myDeviceBean = myDeviceBean;
    }

    /**
     * Single-device counterpart to myDeviceBeans; the two are separate fields and nothing in this
     * class keeps them in step.
     */
    private MyDeviceBeansBean myDeviceBean;

    public List<RequestBean> getRequestBeans() {
        return requestBeans;
    }

    public void setRequestBeans(List<RequestBean> requestBeans) {
        this.requestBeans = requestBeans;
    }

    /**
     * Per-device stream settings; it is static, so instances hold no RequestBean, and
     * Serializable, with only primitive and String fields.
     */
    public static class MyDeviceBeansBean implements Serializable {

        public int getPts() {
            return pts;
        }

        public void setPts(int pts) {
            this.pts = pts;
        }

        public int pts;

        private int actionWhat;
        public int rid;
        private boolean isBound;
        private String userName;
        private String passWord;
        private String path;
        private String ip;//视频服务的ip
        private String port;//视频服务的port
        private String uuid;
        private int chs;
        private String codecName;

        /**
         * Public and without accessors, unlike most fields here, so callers read and write them
         * directly.
         */
        public long arrLen;
        public long mediaIndex;
        private float delayTime;
        private String fmtName;
        private int rate;
        private String rtspUrl;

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
        private int code;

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

        private int replyWhat;


        public int getType_index() {
            return type_index;
        }

        public void setType_index(int type_index) {
            this.type_index = type_index;
        }

        public int type_index;

    }

    /**
     * Builds a fresh SqlFileBean from this request's file metadata, including one; id, start,
     * isStart, isEnd, json and the paging fields are not copied by this method.
     */
    public SqlFileBean createFileBean() {
        SqlFileBean bean = new SqlFileBean();
        bean.setName(getName());
        bean.setSuffix(getSuffix());
        bean.setDir(getDir());
        bean.setSize(getSize());
        bean.setCreate_time(getCreateTime());
        bean.setUpdate_time(getUpdateTime());
        bean.setUser_id(getUserId());
        bean.setIs_share(getIsShare());
        bean.setFile_type(getFileType());
        bean.setSmall_img(getSmallImg());
        bean.setMd5(getMd5());
        bean.setOne(getOne());
        return bean;
    }

    /**
     * Builds a SqlDirBean whose name comes from dirName, not name; dir, the two timestamps, userId
     * and isShare are copied just as createFileBean copies them.
     */
    public SqlDirBean createDirBean() {
        SqlDirBean bean = new SqlDirBean();
        bean.setName(getDirName());
        bean.setDir(getDir());
        bean.setCreate_time(getCreateTime());
        bean.setUpdate_time(getUpdateTime());
        bean.setUser_id(getUserId());
        bean.setIs_share(getIsShare());
        return bean;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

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
     * Overloads are chosen by argument type: setStart(0) or setStart(1024L) sets start, since an
     * int widens to long, while setStart(true) sets isStart.
     */
    public void setStart(long start) {
        this.start = start;
    }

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

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }
    public int cmd;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * Gson reads and writes this field under the JSON key addr_info instead of addrInfo.
     */
    @SerializedName("addr_info")
    public String addrInfo;

    public String getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(String addrInfo) {
        this.addrInfo = addrInfo;
    }

    /**
     * Runs for every new instance, including those Gson creates through this no-argument
     * constructor before it assigns values from JSON.
     */
    public RequestBean() {
        try {
            // clientPhoneId is filled only when ClientPerson.isEncryptionBox is set; otherwise
            // this constructor leaves it as ComBean sets it.
            if (ClientPerson.isEncryptionBox) {
                clientPhoneId = EncryptorPbox.instance().getIdrcPhoneId();
            }
           // Any exception from these lookups, including the one raised when getCurrentDevice
           // returns null, is caught and printed, so boxDeviceId stays unassigned and construction
           // still succeeds.
           boxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Creates a new Gson on each call and serializes every non-static, non-transient field,
        // inherited ComBean fields and nested lists included.
        return new Gson().toJson(this);
    }
}
