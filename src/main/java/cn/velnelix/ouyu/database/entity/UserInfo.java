/*
 * Plain pair of user name and display name, which Message and UnMapedMessage copy in through
 * injectParam.
 */
package cn.velnelix.ouyu.database.entity;

public class UserInfo {
    public UserInfo(String userName, String displayName){
        this.user_name = userName;
        this.display_name = displayName;
    }
    public String user_name ;
    public String display_name ;
}
