/*
 * Fetches account information for a number. Before passing the response on, it stores the reported
 * client type and app version on the matching local contact. The uuid lookup, JSON encoding,
 * Encryptor step and Utils.setBase64Encryption follow the same sequence as the other encoded
 * requestors. EncrypMap converts the reply to AccountInfoResp.
 */
package cn.velnelix.ouyu.network.requestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.ClintInfoBean;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.GetAccountInfoReq;
import cn.velnelix.ouyu.network.respentity.AccountInfoResp;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.linphone.core.Encryptor;

public class GetAccountInfoRequestor extends AbstractRequestor<AccountInfoResp> {

    private String number;
    private String msg_id;

    public GetAccountInfoRequestor(String number,String msg_id) {
        this.number = number;
        this.msg_id = msg_id;
    }

    @Override
    protected Observable<AccountInfoResp> getObservable() {
        SeekerServiceManager seekerServiceManager = SeekerServiceManager.getInstance();
        Encryptor encryptor = seekerServiceManager.getEncryptor();
        // An empty uuid, from a null encryptor or no channel bytes, aborts with an OuYuException
        // that AbstractRequestor reports through onError.
        String uuid = "";
        if(encryptor!=null) {
            byte[] uuid_bytes = encryptor.getChannelInfomation(0, 0x19);
            if(null != uuid_bytes) {
                uuid = new String(uuid_bytes);
            }
        }
        if (TextUtils.isEmpty(uuid)) {
            throw new OuYuException("get setting uuid is null");
        }
        // Both the number and the message id go into the encoded body.
        GetAccountInfoReq.Chiper req = new GetAccountInfoReq.Chiper(number,msg_id);
        String content = Utils.toJson(req);
        byte[] after_encoding = encryptor.encode(content.getBytes());
        content = Utils.setBase64Encryption(after_encoding);
        return HttpRequestUtil.getUserService()
                .getAccountInfo(uuid, content).subscribeOn(Schedulers.io()).flatMap(new EncrypMap(AccountInfoResp.class))
                .map(new Function<AccountInfoResp, AccountInfoResp>() {
                    @Override
                    public AccountInfoResp apply(AccountInfoResp accountInfoResp) throws Exception {
                        // This side effect runs inside the request chain, before AbstractRequestor
                        // appends RespCheckFlatMap. The contact is therefore updated even if that
                        // later check rejects the response. If no contact has this user name,
                        // nothing is written and the response still passes through unchanged.
                        ClintInfoBean clintInfoBean = new ClintInfoBean(accountInfoResp.client_type, accountInfoResp.apk_version);
                        ContactorDao contactorDao = DaoFactory.getContactorDao();
                        Contactor contactor = contactorDao.getByUserName(number);
                        if(contactor!=null){
                            contactor.setClintInfo(clintInfoBean);
                            contactorDao.update(contactor);
                        }
                        return accountInfoResp;
                    }
                });
    }

}
