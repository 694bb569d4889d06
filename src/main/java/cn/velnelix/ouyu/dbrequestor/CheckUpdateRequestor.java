package cn.velnelix.ouyu.dbrequestor;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.impl.ParseImpl;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.updateHelper.UpdateDialogShowSet;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.linphone.core.Encryptor;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.HttpMethod;

/**
 * Implements INetworker so that network(this) sends the update plugin's request through check().
 */
public class CheckUpdateRequestor extends LoadDbRequestor<String> implements UpdateBuilder.INetworker {

    private Activity activity;
    private String mResult;
    private String from;
    private boolean showToast;


    public CheckUpdateRequestor(Activity activity, String from, boolean showToast) {
        this.activity = activity;
        this.from = from;
        this.showToast = showToast;
    }

    /**
     * Always returns null. The result is shown through the update plugin and UpdateDialogShowSet.
     */
    @Override
    protected String getObservableT() {

        ParseImpl parse = new ParseImpl();
        parse.setIgnoreToast(false);
        parse.setForm(from);
        String url = UserInfoManager.getApkVersionUrl();

        JSONObject obj = new JSONObject();
        try {
            // The channel bytes become the plain uuid parameter. If they are null or empty, no
            // check is started.
            byte[] uuidArr = Encryptor.instance().getChannelInfomation(0L, 25);
            String uuid = null;
            if (uuidArr != null)
                uuid = new String(uuidArr);
            if (TextUtils.isEmpty(uuid)) {
                LogUtil.d("MainActivity uuid == null");
                return null;
            }
            // Only version_code and platform go into the encrypted body, which is sent
            // Base64-encoded as cipher_data.
            obj.put("version_code", AppUtil.getVersionCode(OuYuBaseApplication.getInstance()));
            obj.put("platform", ConstCode.Client_Android);
            // 加密请求参数
            String base64Encryption = Utils.setBase64Encryption(Encryptor.instance().encode(obj.toString().getBytes()));

            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("uuid", uuid));
            pairs.add(new BasicNameValuePair("cipher_data", base64Encryption));

            // Configures the global UpdateConfig as a POST with the uuid and cipher_data pairs.
            UpdateConfig.getConfig()
                    .checkEntity(new CheckEntity().setMethod(HttpMethod.POST).setUrl(url).setPairs(pairs))
                    .network(this).jsonParser(parse);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpdateBuilder.create().strategy(new UpdateDialogShowSet()).check(activity, showToast);

        return null;
    }

    /**
     * Receives the URL and value from the update plugin and returns whatever mResult holds when
     * subscribe returns.
     */
    @Override
    public String check(String url, String value) {

        mResult = null;
        final Throwable[] failure = new Throwable[1];
        HttpRequestUtil.getUserService().checkUpdate(url, value)
                .flatMap(new FlatMap(String.class))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mResult=result;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        failure[0] = throwable;
                    }
                });
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
        return mResult;
    }
}
