package cn.velnelix.ouyu.upgrade;

import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 是否有旧版本的数据要升级：旧库 ouyudb 还在，且旧设置里有号码
 */
public class UpgradeUtil {

    public static boolean shouldUpgrade() {
        return BaseApplication.getBaseApplication().getDatabasePath(OLD_DB_NAME).exists()
                && !TextUtils.isEmpty(OldSpUtil.readString("username", ""));
    }

    private static final String OLD_DB_NAME = "ouyudb";
}
