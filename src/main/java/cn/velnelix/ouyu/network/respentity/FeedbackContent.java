/*
 * Feedback request body that pairs the current user's number with Base64-encoded content.
 */
package cn.velnelix.ouyu.network.respentity;

import android.util.Base64;

import cn.velnelix.ouyu.manager.UserInfoManager;

public class FeedbackContent {

    public String login_name;
    public String content;

    public FeedbackContent(String content){
        login_name = UserInfoManager.getNumber();
        // Literal prefix "base64" then unwrapped Base64, so "hi" becomes "base64aGk="; null
        // content throws.
        this.content = "base64"+Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }
}
