package cn.velnelix.ouyu.upgrade;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 旧版本的文件位置：外部存储应用目录下按号码分 send、receive、filemanager 三个目录
 */
public class OldResourceUtil {

    private static String getOldDir(String name) {
        return BaseApplication.getBaseApplication().getExternalFilesDir(null) + File.separator
                + UserInfoManager.getNumber() + File.separator + name + File.separator;
    }

    public static String getEncrypPathBySendMessage(Message message) {
        return getOldDir("send") + FileUtil.getFileName(message.msg_content);
    }

    public static String getEncrypPathByReceiveMessage(Message message) {
        return getOldDir("receive") + FileUtil.getFileName(message.msg_content);
    }

    public static List<File> getFileManagerFiles() {
        File[] files = new File(getOldDir("filemanager")).listFiles(File::isFile);
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
