/*
 * Request body carrying the hard_id and theme_id passed to the constructor.
 */
package cn.velnelix.ouyu.network.reqentity;

public class SetThemeReq {
    public SetThemeReq(String hardId, String themeId) {
        hard_id = hardId;
        theme_id = themeId;
    }

    public String hard_id;
    public String theme_id;


}
