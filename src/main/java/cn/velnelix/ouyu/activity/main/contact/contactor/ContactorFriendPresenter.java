/*
 * Requests a Badge through LoadBadgeRequestor and hands it to the view given at construction. Only
 * a successful response reaches the view; the logging-in and error callbacks do nothing, so a
 * failed request leaves the view unchanged.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import cn.velnelix.ouyu.dbrequestor.LoadBadgeRequestor;
import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

public class ContactorFriendPresenter {

    private IContactorFriendView mView;

    public ContactorFriendPresenter(IContactorFriendView view) {
        mView = view;
    }

    public void loadBadge() {
        LoadBadgeRequestor requestor = new LoadBadgeRequestor(1);
        requestor.sendReq(new HttpCallback<Badge>() {

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Badge badge) {
                mView.onGetBadge(badge);
            }

            @Override
            public void onError(OuYuException e) {

            }
        });
    }

}
