/*
 * Builds a group QR payload from a QR code string and a group id. It fills area and inviter from
 * UserInfoManager at construction time.
 */
package cn.velnelix.ouyu.entity;

import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.util.Utils;

import java.io.Serializable;

public class QrCodeGroup implements Serializable {
    public String type = "1";//1：群二维码
    public String qr_code;
    public String group_id;
    public String area;
    public String inviter;

    public QrCodeGroup(String qr_code, String group_id) {
        this.qr_code = qr_code;
        this.group_id = group_id;
        UserConfigResp userConfigResp = UserInfoManager.getInstance().getUserInfo();
        // With a user config whose sid list is not empty, area becomes each sid followed by a
        // comma, so sids A and B give "A,B," with a trailing comma. Otherwise it falls back to the
        // stored area code.
        String area = "";
        if (userConfigResp != null && !Utils.isListEmpty(userConfigResp.sid_list)) {
            for (UserConfigResp.SID sid : userConfigResp.sid_list) {
                area += sid.sid + ",";
            }
        } else {
            area = UserInfoManager.getAreaCode();
        }
        this.area = area;
        this.inviter = UserInfoManager.getNumber();
        // A number whose length is not 11 is replaced by the number with its area prefix.
        // UserInfoManager.getNumber must not return null here.
        if (this.inviter.length() != 11) {
            inviter = UserInfoManager.getNumberWithArea();
        }
    }
}
