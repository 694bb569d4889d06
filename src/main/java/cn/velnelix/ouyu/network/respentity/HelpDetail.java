/*
 * Holds three CDN names returned for help content: backup, FAQ and user.
 */
package cn.velnelix.ouyu.network.respentity;

public class HelpDetail {

    public String backup_cdn_name;
    public String faq_cdn_name;
    public String user_cdn_name;

}
