/*
 * Holds the state of one WebRTC call as a plain mutable bean: a user name with version code and
 * type, an accept flag, two separate video flags, a session description string and a public call
 * key. The constructors set only the identity and accept fields. Everything else keeps its default
 * until a setter runs.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.util.StringUtils;

public class WebRtcCallBean {
    private boolean currentIsVideo;

    public boolean isCurrentIsVideo() {
        return currentIsVideo;
    }

    public void setCurrentIsVideo(boolean currentIsVideo) {
        this.currentIsVideo = currentIsVideo;
    }

    /**
     * This flag is separate from currentIsVideo, and neither setter changes the other flag.
     */
    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    //is video call
    private boolean isVideo;
    private String sdp;

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    private boolean isAccept;

    private String userName;
    private int versionCode;
    private String versionType;
    public String callkey;

    public WebRtcCallBean() {
    }

    public WebRtcCallBean(String userName, int versionCode, String versionType, boolean isAccept) {
        this.userName = userName;
        this.versionCode = versionCode;
        this.versionType = versionType;
        this.isAccept = isAccept;
    }

    /**
     * This works like the four-argument constructor but also fills callkey, which the other two
     * constructors leave null.
     */
    public WebRtcCallBean(String userName, int versionCode, String versionType, boolean isAccept, String key) {
        this.userName = userName;
        this.versionCode = versionCode;
        this.versionType = versionType;
        this.isAccept = isAccept;
        this.callkey = key;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The emptiness test is delegated to StringUtils.isEmpty rather than done with a local null
     * check.
     */
    public boolean userNameIsEmpty(){
        return StringUtils.isEmpty(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
