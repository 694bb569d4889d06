/*
 * Deletes all chat records by sending a DeleteAllChatRequestor request that reports to the
 * caller's HttpCallback.
 */
package cn.velnelix.ouyu.activity.setting;

import cn.velnelix.ouyu.dbrequestor.DeleteAllChatRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class SettingModel {

	public void deleteAllMessage(HttpCallback callback){
		DeleteAllChatRequestor req = new DeleteAllChatRequestor();
		req.sendReq(callback);
	}
}
