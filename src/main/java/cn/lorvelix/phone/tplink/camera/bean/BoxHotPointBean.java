/*
 * Holds a hotspot account and password on top of the fields of the box response it extends. The
 * Wi-Fi input screen shows the account and matches typed input against the password.
 */
package cn.lorvelix.phone.tplink.camera.bean;

import com.tc.pbox.moudel.account.bean.BaseBoxResponse;

public class BoxHotPointBean extends BaseBoxResponse {

    public String account;
    public String password;

    public BoxHotPointBean() {
    }

    public BoxHotPointBean(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
