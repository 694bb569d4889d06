/*
 * Thin service layer for the add/edit contact flow. Most methods build one requestor for the given
 * data and send it with the caller's HttpCallback, so results arrive only through that callback.
 * reqAddFriend instead queues an AddFriendMsg through SendMessageTask, with no callback.
 * updateFriend writes the new values into the passed contactor before sending, so the caller's
 * object changes whether or not the request succeeds.
 */
package cn.velnelix.ouyu.activity.contactor.add;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.AddFriendMsg;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dbrequestor.AddContactorReqRequestor;
import cn.velnelix.ouyu.dbrequestor.DeleteContactorRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadContactorDetailRequestor;
import cn.velnelix.ouyu.dbrequestor.UpdateContactorRequestor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.CheckOuYuExistRequestor;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.StringUtil;

/**
 * 联系人业务逻辑
 */
public class ContactorAddModel {
  /**
   * 根据手机查询联系人数据
   */
  public void loadContactorByPhone(String phone, HttpCallback callback) {
    LoadContactorDetailRequestor requestor = new LoadContactorDetailRequestor(phone);
    requestor.sendReq(callback);
  }

  /**
   * 请求添加联系人
   */
  public void addContactorReq(Contactor contactor, HttpCallback callback) {
    AddContactorReqRequestor requestor = new AddContactorReqRequestor(contactor);
    requestor.sendReq(callback);
  }

  /**
   * 查询是否OUYU用户
   */
  public void checkOuYuExist(String ouYuNumber, HttpCallback callback) {
    // The number is expanded with its area by getNumberWithArea before the check, and sendReq
    // receives an extra false argument.
    CheckOuYuExistRequestor requestor = new CheckOuYuExistRequestor(UserInfoManager.getNumberWithArea(ouYuNumber));
    requestor.sendReq(callback, false);
  }

  /**
   * 发送添加好友消息
   */
  public void reqAddFriend(String number, String content) {
    UserConfigResp.UrlInfo urlInfo = UserInfoManager.getUrlInfo();
    // The message carries the download URL from the current user config; 24 is passed to
    // SendMessageTask unchanged.
    SendMessageTask.send(new AddFriendMsg(number, new AddFriendMsg.Content(content), urlInfo.donwload_url), 24);
  }

  /**
   * 编辑联系人
   */
  public void updateFriend(Contactor contactor, String display_name, String company_name, HttpCallback callback) {
    if (null == contactor){
      // A null contactor is reported through callback.onError rather than thrown, and nothing is
      // sent.
      callback.onError(new OuYuException(StringUtil.getInstance().getString(R.string.chat_contact_contact_error)));
      return;
    }
    // Mutates the caller's object in place. The activity's mContactor therefore already holds the
    // new name and company when it is returned to the previous page.
    contactor.has_edit = true;
    contactor.display_name = display_name;
    contactor.company_name = company_name;
    UpdateContactorRequestor requestor = new UpdateContactorRequestor(contactor);
    requestor.sendReq(callback);
  }

  /**
   * 删除联系人
   */
  public void deleteContactor(Contactor contactor, HttpCallback callback){
    DeleteContactorRequestor requestor = new DeleteContactorRequestor(contactor);
    requestor.sendReq(callback);
  }
}
