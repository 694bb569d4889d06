/*
 * Thin data layer for the contacts screen: each method builds a fresh requestor and sends it,
 * passing the caller's callback through so results arrive there rather than here.
 */
package cn.velnelix.ouyu.activity.main.contact;

import cn.velnelix.ouyu.dbrequestor.LoadBadgeRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadContactorDetailRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

/**
 * M - Modle层相关实现
 *
 */
public class ContactorGroupModel {

    public ContactorGroupModel() {

    }

    public void loadBadge(HttpCallback callback) {
        new LoadBadgeRequestor(15).sendReq(callback);
    }

    public void loadContactorByPhone(String phone, HttpCallback callback) {
        new LoadContactorDetailRequestor(phone).sendReq(callback);
    }
}
