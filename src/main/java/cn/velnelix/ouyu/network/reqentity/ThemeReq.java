/*
 * Theme request whose version code is read from the app at construction and stored as a decimal
 * string.
 */
package cn.velnelix.ouyu.network.reqentity;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.util.AppUtil;

public class ThemeReq {
    public String version_code = "" + AppUtil.getVersionCode(OuYuBaseApplication.getInstance());
    public String platform = ConstCode.Client_Android;
}
