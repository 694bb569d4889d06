/*
 * Sits between the contacts view and ContactorGroupModel. It forwards badge loads, sorts scanned
 * QR payloads by type and hands each kind to a view callback, and sends group commands through
 * SendMessageTask. Model results come back asynchronously on HttpCallback. Only the success paths,
 * plus the contact lookup's error path, reach the view; other errors and login-in-progress notices
 * are dropped.
 */
package cn.velnelix.ouyu.activity.main.contact;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.cmd.GetGroupInfoMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.GroupJoinByQrCode;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.entity.QrCodeContactor;
import cn.velnelix.ouyu.entity.QrCodeGroup;
import cn.velnelix.ouyu.entity.QrCodeType;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

/**
 * P - Presenter层相关实现
 *
 */
public class ContactorGroupPresenter {

    private ContactorGroupModel mModel;
    private IContactorGroupView mView;

    public ContactorGroupPresenter(IContactorGroupView view) {
        mView = view;
        mModel = new ContactorGroupModel();
    }

    /**
     * Badge failures leave the view's last counts untouched, since onError does nothing.
     */
    public void loadBadge() {
        mModel.loadBadge(new HttpCallback<Badge>() {
            @Override
            public void onSuccess(Badge badge) {
                mView.onGetBadge(badge);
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
     * The payload is parsed twice: once as QrCodeType to read the type, then again as the concrete
     * class for that type. Non-JSON text, a null parse result and any unknown type all end in the
     * same invalid-QR toast.
     */
    public void handlerQrCodeResult(String data) {
        QrCodeType codeType;
        try {
            codeType = Utils.parseJson(data, QrCodeType.class);
        } catch (com.google.gson.JsonSyntaxException e) {
            codeType = null; // not JSON: none of the app's codes
        }
        if (codeType == null) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_invalid_qr));
        } else {
            // "4": contact card, "1": group invitation, "3": PC login authorization
            if ("4".equals(codeType.type)) {
                final QrCodeContactor contactor = Utils.parseJson(data, QrCodeContactor.class);
                Contactor contactor1 = new Contactor(contactor.number, contactor.nick);
                contactor1.company_name = contactor.addr;
                // Checks whether the scanned number already belongs to a known contactor. A valid
                // result opens that contact; an invalid result or a failed request falls back to
                // the add-contact flow with the raw scanned card.
                mModel.loadContactorByPhone(contactor1.user_name, new HttpCallback<Contactor>() {
                    @Override
                    public void onSuccess(Contactor contactor2) {
                        if (contactor2.isValidate()) {
                            mView.onContactorExist(contactor2);
                        } else {
                            mView.onQrCodeResultContactor(contactor);
                        }
                    }

                    @Override
                    public void onError(OuYuException e) {
                        mView.onQrCodeResultContactor(contactor);
                    }

                    @Override
                    public void onLogining() {

                    }
                });

            } else if ("1".equals(codeType.type)) {
                QrCodeGroup group = Utils.parseJson(data, QrCodeGroup.class);
                mView.onQrCodeResultGroup(group);
            } else if ("3".equals(codeType.type)) {
                // The whole raw payload, not a parsed object, is handed on for the PC login
                // screen.
                mView.onQrCodePcAuthLogin(data);
            } else {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_invalid_qr));
            }
        }
    }

    public void enterGroup(QrCodeGroup group) {
        // Joins using the group id, inviter and QR code read from the scan.
        SendMessageTask.send(new GroupJoinByQrCode(group.group_id, group.inviter, group.qr_code), 11);
    }

    public void requestGroupInfo(String groupId) {
        // Asks for fresh info on the group, identifying the local user by number with area prefix.
        SendMessageTask.sendCMD(new GetGroupInfoMessage(UserInfoManager.getNumberWithArea(), groupId));
    }

}
