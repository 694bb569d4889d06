/*
 * Loads all chat list entries through LoadChatListRequestor, handing the results to the given
 * callback.
 */
package cn.velnelix.ouyu.activity.share;

import cn.velnelix.ouyu.dbrequestor.LoadChatListRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ShareModel {

    public void getAllChatList(HttpCallback callback){
        new LoadChatListRequestor().sendReq(callback);
    }

}
