/*
 * Holds a contact's client type and version, which Contactor stores as JSON in client_info.
 */
package cn.velnelix.ouyu.database.entity;

/**
 * 联系对象的客户端
 */

public class ClintInfoBean {

    public String client_type;
    public String client_vesion;

    public ClintInfoBean(String type, String vesion) {
        this.client_vesion = vesion;
        this.client_type = type;
    }

}
