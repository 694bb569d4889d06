/*
 * Runs the add-contact screen's requests and reports back through IContactorAddView, toasts and
 * EventManager events. It sends loads, adds, updates and deletes through ContactorAddModel.
 * reqAddFriend checks the number locally and then tries addContactorReq. If that request errors,
 * it falls back to checkOuYuExistInServer, which asks the server about the number and only then
 * sends the friend request. After an update or delete succeeds, the passed Contactor is changed in
 * place and broadcast so that listeners see the new values. Every onLogining callback here is
 * empty.
 */
package cn.velnelix.ouyu.activity.contactor.add;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.DeleteFriendMsg;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.CheckOuYuExistResp;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

public class ContactorAddPresenter {
    private IContactorAddView mView;
    private ContactorAddModel mModel;

    public ContactorAddPresenter(IContactorAddView view) {
        this.mView = view;
        this.mModel = new ContactorAddModel();
    }

    /**
     * Only a successful load reaches the view; an error or onLogining leads to no view call at
     * all.
     */
    public void loadContactorByPhone(String phone) {
        mModel.loadContactorByPhone(phone, new HttpCallback<Contactor>() {
            @Override
            public void onSuccess(Contactor contactor) {
                mView.onGetContactor(contactor);
            }

            @Override
            public void onError(OuYuException e) {

            }

            @Override
            public void onLogining() {

            }
        });
    }


    /**
     * Three checks run in order, and the first that fails shows its toast and stops: an empty
     * number, the user's own number, and a number that OuyuUtil.isNumberValidate rejects. memo is
     * not sent with the add request; it is used only by the fallback path.
     */
    public void reqAddFriend(String number, final String name, String company_name, String memo) {
        if (TextUtils.isEmpty(number)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_number_not_allowed_empty));
            return;
        }

        // The empty check must run first so this comparison always gets a number. Both sides are
        // compared after getNumberWithOutArea.
        if (UserInfoManager.getNumberWithOutArea(number).equals(UserInfoManager.getNumber())) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_cannot_add_own_number));
            return;
        }

        if (!OuyuUtil.isNumberValidate(number)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_allow_6_number_and_11_phone_number));
            return;
        }

        // The constructor takes only number and name, so company_name is set afterwards.
        Contactor contactor = new Contactor(number, name);
        contactor.company_name = company_name;
        mModel.addContactorReq(contactor, new HttpCallback<Contactor>() {
            @Override
            public void onSuccess(Contactor contactor) {

                // Type 1 with isValideBefore shows only the repeat-add toast. Type 1 without it
                // sends the company and contactor update events and calls onSuccess(true). Any
                // other type shows the already-a-friend toast and does not notify the view.
                if (contactor.type == 1) {
                    if (contactor.isValideBefore) {
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_not_allowed_repeat_add));
                    } else {
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_has_add_enterprise_record));
                        EventManager.sendUpdateCompany();
                        EventManager.sendContactorUpdatedEvent(contactor);
                        mView.onSuccess(true);
                    }
                } else {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_has_in_friends_not_allowed_repeat_add));
                }
            }

            @Override
            public void onError(OuYuException e) {
                // Any error from the add request falls back to the server existence check, using
                // the original number and memo.
                checkOuYuExistInServer(number, memo);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    private void checkOuYuExistInServer(final String number, final String memo) {
        mModel.checkOuYuExist(number, new HttpCallback<CheckOuYuExistResp>() {
            @Override
            public void onSuccess(CheckOuYuExistResp checkOuYuExistResp) {
                // An empty illegal_numbers counts as success. reqAddFriend takes no callback, so
                // onSuccess(true) is sent at once without waiting for its result. Otherwise the
                // view gets onCheckOuYuExistError with an empty string, not the returned numbers.
                if (TextUtils.isEmpty(checkOuYuExistResp.illegal_numbers)) {
                    mModel.reqAddFriend(number, memo);
                    mView.onSuccess(true);
                } else {
                    mView.onCheckOuYuExistError("");
                }
            }

            @Override
            public void onError(OuYuException e) {
                // A failed check only shows a toast; the view is not called.
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_check_number_fail));
            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * When c is non-null and both memo and company equal its current values, only the no-change
     * toast appears and no request is sent. For example, display_name "Li", company_name "X", memo
     * "Li" and company "X" stop here. A null c skips this check.
     */
    public void updateFriend(Contactor c, final String memo, final String company) {
        if (c != null && ObjectHelper.requireNotNullString(c.display_name).equals(memo)
                && ObjectHelper.requireNotNullString(c.company_name).equals(company)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_no_change));
            return;
        }
        mModel.updateFriend(c, memo, company, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                // The view gets the server's Boolean first. The same Contactor object is then
                // changed and sent in the update event.
                mView.onSuccess(b);

                c.display_name = memo;
                c.company_name = company;
                EventManager.sendContactorUpdatedEvent(c);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * Type 2 with remove false sends a DeleteFriendMsg through SendMessageTask with code 26, with
     * no toast and no view callback. Every other case deletes through the model.
     */
    public void deleteFriend(final Contactor c, boolean remove) {
        if (c.type == 2 && !remove) {
            DeleteFriendMsg msg = new DeleteFriendMsg(c.user_name);
            SendMessageTask.send(msg, 26);
        } else {
            mModel.deleteContactor(c, new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_del_success));
                    mView.onDeleteSuccess();

                    // status is set to 3 before the delete event, so listeners get the changed
                    // object.
                    c.status = 3;
                    EventManager.sendDeleteContactorEvent(c);
                }

                @Override
                public void onError(OuYuException e) {
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_del_friend_fail));
                }

                @Override
                public void onLogining() {

                }
            });

        }

    }

}
