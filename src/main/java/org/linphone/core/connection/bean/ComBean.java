/*
 * Base bean that ReadRtcMsgBean and RequestBean extend. It gives each of them public fields with
 * simple accessors for an action name, action and reply numbers, a message, a result code and two
 * device ids.
 */
package org.linphone.core.connection.bean;

public class ComBean {

    public int actionWhat;
    /**
     * A long here, while actionWhat is an int. The nested RequestBean.MyDeviceBeansBean keeps its
     * own int replyWhat.
     */
    public long replyWhat;
    public String action;
    public String msg;

    public int code;
    /**
     * 设备ID
     */
    public String boxDeviceId;
    /**
     * 移动客户端设备Id
     */
    public String clientPhoneId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setActionWhat(int actionWhat) {
        this.actionWhat = actionWhat;
    }


    public void setReplyWhat(long replyWhat) {
        this.replyWhat = replyWhat;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getActionWhat() {

        return actionWhat;
    }

    public long getReplyWhat() {
        return replyWhat;
    }

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
