/*
 * Presenter contract: load the numbers available for a scanned code, and register one of them with
 * that code.
 */
package cn.velnelix.ouyu.activity.regist.fragment.virtualnumber.presenter;

public interface IRegistVirtualNumberPresenter {
    void reqIdleMembers(String qrCode);

    void reqRegistVirtualNumber(String virtualNumber, String code);
}
