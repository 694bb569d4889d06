/*
 * Flat command payload with public fields only: version and patch data with their download
 * locations and MD5 values, configuration and contact-file references, and routing fields such as
 * action, msg_id, number and event. Fields stay null or 0 unless set.
 */
package cn.velnelix.ouyu.database.entity;

/**
 * 消息对象
 */

public class CmdMessageBody {
    public String apk_version; //版本
    public String company_name; // 公司名称
    public String remark; // 描述
    public String file_retain_time;//文件服务器文件保存时间
    public String version; //配置信息版本
    public String patch_version; //补丁版本
    public String release_file_md5; //正式包md5
    public String contact_file_uuid;
    public String contact_file_md5;
    public String cdn_release_file;//正式包的下载地址
    public String cdn_debug_file;//补丁包的下载地址
    public String debug_file_md5; //补丁包md5
    public int status;
    public String action;

    public String msg_id;

    public String number;
    public String client_type;


    public String remote_number;
    public String event;

    public String method;
    public String platform;
    public String request_number;

}
