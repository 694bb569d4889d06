/*
 * Carries a contact card as QR payload fields. The no-arg constructor fills them from
 * UserInfoManager's current values; the other constructor takes them explicitly. toContactor turns
 * the payload back into a Contactor.
 */
package cn.velnelix.ouyu.entity;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;

import java.io.Serializable;

public class QrCodeContactor implements Serializable {
    public String type = "4";// 4 好友
    public String addr;
    public String area;
    public String nick;
    public String number;

    public QrCodeContactor() {
        this.addr = UserInfoManager.getCompany();
        this.area = UserInfoManager.getAreaCode();
        this.nick = UserInfoManager.getDisplayName();
        this.number = UserInfoManager.getNumber();
    }

    public QrCodeContactor(String addr, String area, String nick, String number) {
        this.addr = addr;
        this.area = area;
        this.nick = nick;
        this.number = number;
    }

    /**
     * Copies only number, nick and addr, into user_name, display_name and company_name. area and
     * type are not carried over.
     */
    public Contactor toContactor() {
        Contactor contactor = new Contactor();
        contactor.user_name = this.number;
        contactor.display_name = this.nick;
        contactor.company_name = this.addr;
        return contactor;
    }
}
