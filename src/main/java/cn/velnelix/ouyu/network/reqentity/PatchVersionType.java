/*
 * Fixed version and Android client type, plus the uuid passed to the constructor.
 */
package cn.velnelix.ouyu.network.reqentity;

import cn.velnelix.ouyu.config.ConstCode;

public class PatchVersionType {
    public String version = "248";
    public String type = ConstCode.Client_Android;
    public String uuid = "";

    public PatchVersionType(String uuid) {
        this.uuid = uuid;
    }
}
