package cn.velnelix.ouyu.base;

import cn.velnelix.ouyu.config.ConstServer;

/**
 * 服务器地址: 由 ConstServer 的基础地址(SpUtil 中的 serverurl / encrypUrl)拼出各接口的完整地址.
 */
public class Servers {

    /** 密码管理(IDRC)接口, 与 EncrypService 的 index.php/api 相同 */
    public static String getEncryptorUrl() {
        return ConstServer.getBasePMServer() + "index.php/api";
    }

    /** 选号: 取空闲号码 */
    public static String getChoseNumberRequest() {
        return ConstServer.getBaseServer() + "backend/get_chose_members_request";
    }
}
