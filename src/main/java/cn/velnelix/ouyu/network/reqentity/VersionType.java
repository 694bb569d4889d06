/*
 * Fixed version string paired with the Android client type.
 */
package cn.velnelix.ouyu.network.reqentity;

import cn.velnelix.ouyu.config.ConstCode;

public class VersionType {
    public String version = "248";
    public String type = ConstCode.Client_Android;
}
