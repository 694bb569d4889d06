package cn.velnelix.ouyu.util;

import android.content.Context;

import java.io.File;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.DbUtil;

/**
 * 退出登录时清除偶语的本地数据：各号码的数据库、设置、解密出的文件
 */
public class DataUtil {

    public static void clearData() {
        Context context = BaseApplication.getBaseApplication();
        DbUtil helper = DbUtil.getHelper(context);
        if (helper != null) {
            helper.close();
            helper.reload();
        }
        DaoFactory.clear();
        File[] databases = context.getDatabasePath("x").getParentFile().listFiles(
                (dir, name) -> name.startsWith("hston_ouyu_"));
        if (databases != null) {
            for (File database : databases) {
                FileUtil.deleteFile(database);
            }
        }
        SpUtil.clean();
        OuYuResourceUtil.clearDecrypDir();
    }
}
