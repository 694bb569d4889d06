/*
 * Parses the update-check response for the update plugin. The body is Base64-decoded, decrypted
 * with Encryptor and read as JSON. The parser compares the help-document and FAQ versions with
 * those stored through SpUtil and sets flags when they are newer. It then builds the download URL
 * and version fields of the Update and decides whether the update is forced or ignorable from
 * is_upgrade. Callers set form, the listener and ignoreToast before parse. After a successful
 * parse it posts the check-over event and notifies the listener, and getIs_upgrade and
 * getNewVersion expose what was read.
 */
package cn.velnelix.ouyu.impl;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.interfaces.CheckUpdateLinstener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import org.linphone.core.Encryptor;
import org.json.JSONException;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

/**
 * 版本信息解析类
 */

public class ParseImpl implements UpdateParser {
    /**
     * Origin tag copied into Update.from; the value "contact_list_fragment" also records the
     * isHaveUpdate flag for an optional update.
     */
    private String form;
    private int is_upgrade;
    private CheckUpdateLinstener checkUpdateLinstener;
    private String newVersion;
    private boolean ignoreToast;

    public int getIs_upgrade() {
        return is_upgrade;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setCheckUpdateLinstener(CheckUpdateLinstener checkUpdateLinstener) {
        this.checkUpdateLinstener = checkUpdateLinstener;
    }

    public void setIgnoreToast(boolean ignoreToast) {
        this.ignoreToast = ignoreToast;
    }

    public String getNewVersion() {
        return newVersion;
    }

    @Override
    public <T extends Update> T parse(String content) {
        // Null or empty content returns null without sending the event or calling the listener.
        if (!TextUtils.isEmpty(content)) {
            byte[] result = Utils.base64DecodeToByte(content);
            byte[] decode = Encryptor.instance().decode(result);
            // If decryption fails, null is returned before any preference is written.
            if (decode == null) return null;
            String s = new String(decode);
            // The installed version code is the fallback when the server gives no version, and the
            // baseline for the comparison below.
            int versionCode = AppUtil.getVersionCode(OuYuBaseApplication.getInstance());
            final Update update = new Update(s);
            try {
                JSONObject json = new JSONObject(s);
                int docs_version = 0;
                int FAQ_version = 0;
                String docs_version_str = json.optString("docs_version");
                String FAQ_version_str = json.optString("FAQ_version");
                if (!TextUtils.isEmpty(docs_version_str)) {
                    docs_version = Integer.parseInt(docs_version_str);
                }
                if (!TextUtils.isEmpty(FAQ_version_str)) {
                    FAQ_version = Integer.parseInt(FAQ_version_str);
                }
                int userBookVersion = SpUtil.readInt("userBookVersion", 0);
                int faqVersion_Before = SpUtil.readInt("faqVersion", 0);
                // Example: stored 3 and server 4 sets both the user-book flag and the help flag.
                // These flags are only ever set to true here and never cleared.
                if (userBookVersion < docs_version) {
                    SpUtil.saveBoolean("isHaveUserBookUpdate", true);
                }
                if (faqVersion_Before < FAQ_version) {
                    SpUtil.saveBoolean("ishaveFaqUpdate", true);
                }
                if (userBookVersion < docs_version || faqVersion_Before < FAQ_version) {
                    SpUtil.saveBoolean("isHaveHelpUpdate", true);
                }
                // The server values are stored even when they are lower, so the next check
                // compares against them.
                SpUtil.saveInt("userBookVersion", docs_version);
                SpUtil.saveInt("faqVersion", FAQ_version);
                String cdn_file_name = json.optString("cdn_file_name");
                // The download base from UserInfoManager plus the CDN file name; optString gives
                // an empty string when the name is absent, which leaves only the base.
                String url = UserInfoManager.getUrlInfo().donwload_url + cdn_file_name;
                update.setUpdateTime(DateUtil.adjustTime());
                update.setUpdateUrl(url);
                // getString throws JSONException when "version" is missing, which ends the parse
                // with null; an empty value falls back to the installed version code.
                String version = json.getString("version");
                if (TextUtils.isEmpty(version)) {
                    version = String.valueOf(versionCode);
                }
                update.setVersionCode(Integer.valueOf(version));
                update.setVersionName(version);
                newVersion = version;
                update.setUpdateContent(json.getString("description"));
                update.setIgnoreToast(ignoreToast);
                update.setFrom(form);
                // optInt gives 0 when the key is absent, which is the non-forced case.
                is_upgrade = json.optInt("is_upgrade");
                // Example: installed 12 and server 12 gives neither forced nor ignorable; server
                // 13 with is_upgrade 1 is forced; server 11 clears isHaveUpdate.
                if (versionCode == update.getVersionCode()) {  //当前无新版本
                    update.setForced(false);
                    update.setIgnore(false);
                } else if (versionCode < update.getVersionCode()) {  //有新版本
                    // An is_upgrade value other than 0 or 1 leaves forced and ignore at the Update
                    // defaults.
                    switch (is_upgrade) {
                        case 0:  //不强制更新
                            update.setForced(false);
                            update.setIgnore(true);
                            if ("contact_list_fragment".equals(update.getFrom())) {
                                SpUtil.saveBoolean("isHaveUpdate", true);
                            }
                            break;
                        case 1:  //强制更新
                            update.setForced(true);
                            update.setIgnore(false);
                            break;
                    }
                } else {   //当前已是最新版本
                    SpUtil.saveBoolean("isHaveUpdate", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // Reached only after a successful parse, so a failed parse sends no event and does not
            // call onFinish.
            EventManager.sendCheckUpdateOver();
            if (null != checkUpdateLinstener) {
                checkUpdateLinstener.onFinish();
            }
            // Unchecked cast; because a plain Update is built, T can only be Update itself.
            return (T) update;
        }
        return null;
    }
}
