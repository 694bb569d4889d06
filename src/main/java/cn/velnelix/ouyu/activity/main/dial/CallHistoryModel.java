/*
 * Stateless model: each call builds a new requestor and sends it with the caller's HttpCallback.
 */
package cn.velnelix.ouyu.activity.main.dial;

import cn.velnelix.ouyu.dbrequestor.DeleteCallBagRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadCallHistoryRequestor;
import cn.velnelix.ouyu.dbrequestor.SaveDialHistoryRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

/**
 * 拨号键盘model
 */
public class CallHistoryModel {

	
	/**
	 * 加载通话记录+会议记录列表
	 */
	public void loadList(HttpCallback listener) {

		// The no-argument form fixes dataType at 3.
		loadList(3, listener);
	}
	
	/**
	 * 加载列表
	 */
	public void loadList(int dataType, HttpCallback listener) {
		
		new LoadCallHistoryRequestor(dataType).sendReq(listener);
	}
	
	/**
	 * 标记所用呼叫记录为已读
	 */
	public void markAllReaded(HttpCallback listener) {
		new DeleteCallBagRequestor().sendReq(listener);
	}
	
	/**
	 * 检查联系人是否已存在
	 */
	public void checkFriend(String phoneNumber, HttpCallback listener) {
		// The number goes to SaveDialHistoryRequestor, and its result reaches the listener.
		new SaveDialHistoryRequestor(phoneNumber).sendReq(listener);
	}
}
