/*
 * Callbacks that ContactorGroupPresenter uses to push results to its screen: badge counts, an
 * already-known contact, a scanned contact card or group invite, and a raw PC-login payload.
 * OuYuBaseView<String> contributes the rest.
 */
package cn.velnelix.ouyu.activity.main.contact;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.entity.QrCodeContactor;
import cn.velnelix.ouyu.entity.QrCodeGroup;

/**
 *
 * V - View层相关实现
 *
 */
public interface IContactorGroupView extends OuYuBaseView<String> {

    void onGetBadge(Badge badge);

    void onContactorExist(Contactor contactor);

    void onQrCodeResultContactor(QrCodeContactor contactor);

    void onQrCodeResultGroup(QrCodeGroup group);

    void onQrCodePcAuthLogin(String data);
}
