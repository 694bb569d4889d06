package cn.velnelix.ouyu.activity.regist.fragment.phonenumber;

import cn.velnelix.ouyu.activity.OuYuBaseView;

/**
 * 手机号注册的视图
 */
public interface IPhoneNumberView extends OuYuBaseView<String> {

    /**
     * 获取验证码成功
     */
    void onGetVerifyCodeSuccess();

    /**
     * 注册失败
     */
    void onRegistError(String msg);
}
