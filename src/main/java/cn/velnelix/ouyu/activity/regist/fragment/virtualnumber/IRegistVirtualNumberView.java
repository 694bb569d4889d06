/*
 * Callbacks from the presenter to this screen: registration success with the number, failure with
 * the server message, and an already-bound account.
 */
package cn.velnelix.ouyu.activity.regist.fragment.virtualnumber;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.network.respentity.RegistMember;

/*
 * 注册
 * 选择虚拟号回调接口
 */
public interface IRegistVirtualNumberView extends OuYuBaseView<RegistMember> {

    void onRegistSuccess(String number);

    void onRegistError(String errMsg);

    void onAccountBinded(String reqCode);
}
