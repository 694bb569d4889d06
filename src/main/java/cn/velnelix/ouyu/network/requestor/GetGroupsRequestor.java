/*
 * Loads the current user's groups with a request whose body carries the user's number, keeping the
 * result and a success flag for getGroups and getResult. The uuid and encoding sequence matches
 * the other encoded requestors. EncrypMap converts the reply to Groups.
 */
package cn.velnelix.ouyu.network.requestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.network.respentity.Groups;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.functions.Consumer;

import org.linphone.core.Encryptor;

public class GetGroupsRequestor implements SyncRequestor {

    private Groups mGroups;
    /**
     * Starts true and only ever turns false, on a non-00000 code or on any error.
     */
    private boolean mResult = true;

    public GetGroupsRequestor() {
    }

    @Override
    public void call() {
        SeekerServiceManager seekerServiceManager = SeekerServiceManager.getInstance();
        Encryptor encryptor = seekerServiceManager.getEncryptor();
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
        // The number from UserInfoManager is inserted verbatim into the JSON text; for example,
        // number 123 yields {"number":"123"} before encoding.
        String content = "{\"number\":\"{number}\"}";
        content = content.replace("{number}", UserInfoManager.getNumber());
        byte[] after_encoding = encryptor.encode(content.getBytes());
        content = Utils.setBase64Encryption(after_encoding);
        HttpRequestUtil.getUserService()
                .getGroups(uuid, content).flatMap(new EncrypMap(Groups.class))
                .subscribe(new Consumer<Groups>() {
                    @Override
                    public void accept(Groups groups) throws Exception {
                        // Throwing here sends the stream to the error consumer below, which logs
                        // the server message; mGroups is left unset.
                        if(!"00000".equals(groups.code)){
                            mResult = false;
                            throw new OuYuException(groups.msg);
                        }
                        mGroups = groups;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mResult = false;
                        throwable.printStackTrace();
                        LogUtil.d(throwable.getMessage());
                    }
                });
    }

    /**
     * Null until a reply with code 00000 has been handled.
     */
    public Groups getGroups(){
        return mGroups;
    }

    public boolean getResult(){
        return mResult;
    }

}
