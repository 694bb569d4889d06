/*
 * Copies settings from the old preference store (OldSpUtil) into the new one (SpUtil), sometimes
 * under new keys or in a new form, and builds a UserConfigResp from the old user fields for
 * UserInfoManager to save. The work runs synchronously: run() calls getObservableT directly.
 * "upgrading_sp" is set true before the first copy and false only after the last one. If any step
 * throws, the flag therefore stays true and "should_upgrade_db" is never written.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.upgrade.OldSpUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import com.google.gson.reflect.TypeToken;
import com.tc.libpublicpboxouyu.LogCat;

import java.util.List;

import org.linphone.core.Encryptor;

public class UpgradeSpRequestor extends LoadDbRequestor<Boolean> {
    @Override
    protected Boolean getObservableT() {
        SpUtil.saveBoolean("upgrading_sp", true);

        String get_client_config = OldSpUtil.readString("get_client_config", "");
        if (!TextUtils.isEmpty(get_client_config))
            SpUtil.saveString("serverurl", formatHttpUrl(get_client_config.substring(0, get_client_config.indexOf("backend"))));
        String url = OldSpUtil.readString("url", "");
        if (!TextUtils.isEmpty(url))
            SpUtil.saveString("encrypUrl", formatHttpUrl(url.substring(0, url.indexOf("index"))));
        SpUtil.saveString("alias", OldSpUtil.readString("alias", ""));
        SpUtil.saveString("curIdrcName", OldSpUtil.readString("curIdrcName", ""));

        UserConfigResp resp = new UserConfigResp();

        // 用户信息
        resp.number = OldSpUtil.readString("username", "");
        resp.pass = OldSpUtil.readString("sip_pass", "");
        resp.hwid = OldSpUtil.readString("hardid", "");
        // Gson-style parsing of the JSON strings kept by the old store: one object for data and a
        // typed list for sid_list.
        resp.data = Utils.parseJson(OldSpUtil.readString("config", ""), UserConfigResp.UrlInfo.class);
        resp.sid_list = Utils.parseJson(OldSpUtil.readString("area_entity", ""), new TypeToken<List<UserConfigResp.SID>>() {
        }.getType());
        resp.file_retain_time = OldSpUtil.readString("file_retain_time", "");
        // The fields above are persisted as one unit through the user-info manager, not key by key
        // in SpUtil.
        UserInfoManager.getInstance().saveUserInfo(resp);

        SpUtil.saveInt("userBookVersion", OldSpUtil.readInt("userBookVersion", 0));
        SpUtil.saveInt("faqVersion", OldSpUtil.readInt("faqVersion", 0));
        Encryptor.setRegisterCode(OldSpUtil.readString("requestInfoReqCode", ""));

        OldSpUtil.readString("idrcPath", "");
        // The key is renamed from "idrcPath" to "idcpath".
        SpUtil.saveString("idcpath", OldSpUtil.readString("idrcPath", ""));
        SpUtil.saveString("userid", OldSpUtil.readString("userid", ""));
        SpUtil.saveString("username", OldSpUtil.readString("username", ""));
        SpUtil.saveString("downloadFilePath", OldSpUtil.readString("downloadFilePath", ""));
        SpUtil.saveInt("faqVersion", OldSpUtil.readInt("faqVersion", 0));
        // The old key "preselectionNumber" is renamed to "select_number", and "isOnClickLogin"
        // below becomes "has_clicked_login".
        SpUtil.saveBoolean("select_number", OldSpUtil.readBoolean("preselectionNumber", false));
        LogCat.d("7. save hasRegisted");
        SpUtil.saveBoolean("has_clicked_login", OldSpUtil.readBoolean("isOnClickLogin", false));
        // The old boolean becomes an int: true is stored as 2 and false as 0.
        SpUtil.saveInt("isManagerNum", OldSpUtil.readBoolean("isManager", false) ? 2 : 0);

        SpUtil.saveBoolean("should_upgrade_db", true);

        // This is cleared only after every copy above has run.
        SpUtil.saveBoolean("upgrading_sp", false);

        return true;
    }

    // Ensures the scheme separator is "://"
    private String formatHttpUrl(String url) {
        // Only a colon after at least one character counts as a scheme separator. With a leading
        // colon or no colon, the URL is returned unchanged.
        int i = url.indexOf(":");
        if (i > 0) {
            String httpWithPotocolName = url.substring(0, i);
            String remaining = url.substring(i);
            if (!remaining.startsWith("://"))
                url = httpWithPotocolName + "://" + remaining.substring(1);
        }
        return url;
    }

    public boolean run() {
        return getObservableT();
    }
}
