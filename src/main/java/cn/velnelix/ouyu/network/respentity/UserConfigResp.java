package cn.velnelix.ouyu.network.respentity;

import cn.velnelix.ouyu.util.Utils;

import java.util.List;

/**
 * function: 用户沟通君配置
 * result	数值	常驻	操作结果
 * pass		字符串		当result为200/205时，该字段为8位的口令，作为登入云端的认证
 * number	字符串	常驻	代表当前用户身份ID
 * expiry_date	字符串	常驻	口令的失效日期
 * call_wait_time	数值	常驻	系统允许沟通的最长等待时间
 * data	对象	常驻	服务地址信息
 * hotline	字符串数组	常驻	紧急求助电话列表
 * file_retain_time	数值	常驻	影像/音频文件保存的天数（天）
 * conference_url	字符串	常驻	会议分享URL
 * idrc_hello_uuid	字符串	常驻	与Idrchellos服务交互的身份识别ID
 * hwid	字符串	常驻	终端唯一识别ID
 * server_time	数值	常驻	服务器当前时间（Unix时间戳）
 * file_sys_compatible	布尔	常驻	系统兼容早期版本发送的影像/音频文件的开关，
 * 打开时兼容、关闭时不兼容
 */
public class UserConfigResp extends BaseResp {


    /**
     * Values listed as numeric in the table above, result included, are held as strings here;
     * callers must parse them.
     */
    public String result;
    /**
     * Per the table, filled only when result is 200 or 205; otherwise it may be null.
     */
    public String pass;
    public String number;
    public String expiry_date;
    public String call_wait_time;
    public UrlInfo data;
    public List<String>       hotline;
    public String             file_retain_time;
    public String             conference_url;
    public String             idrc_hello_uuid;
    public String             hwid;
    /**
     * server_time and file_sys_compatible are primitives, so a missing value reads as 0 and false.
     */
    public long               server_time;
    public boolean            file_sys_compatible;
    public List<SID>       sid_list;

    @Override
    public String toString() {
        // Renders every field as JSON, nested objects and lists included.
        return Utils.toJson(this);
    }

    public static class SID {

        public String sid,sname;

    }

    /**
     * Each endpoint is its own string field; any absent from the reply stays null.
     */
    public static class UrlInfo {

        public String user_manual_url;
        public String getapk_version;
        public String gettheme;
        public String settheme;
        public String feedback;
        public String avatardown;
        public String avatarupload;
        public String alias;
        public String sipdomain;
        public String sipdomain_prot;
        public String turn_server;
        public String backend_upload_url;
        public String idrc_url;
        public String web_url;
        public String push_token;
        public String new_account_get_seting;
        public String new_account_get_user_type;
        public String new_account_save_public_key;
        public String new_account_request_verify_code;
        public String new_account_register_url;
        public String numbers_verify;
        public String call_log_rt;
        public String user_apply_for_register;
        public String FAQ_url;
        public String email_password;
        public String AppTokenAction;
        public String endpoint;
        public String cdn_server;
        public String donwload_url;
        public String SID;

        public String upload_url;
        public String uploading_url;
        /**
         * Null when the reply has no list, not an empty list.
         */
        public List<String> red_number;

        /**
         * webrtc 是否支持webrtc，1：支持，0：不支持(不指定，默认为0)
         */
        public int webrtc;

    }

}
