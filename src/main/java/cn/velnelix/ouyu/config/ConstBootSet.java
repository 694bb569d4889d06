package cn.velnelix.ouyu.config;

public interface ConstBootSet {
    //启动界面
    int BOOT_SET_INTENT_SPLASH=0;//启动页
    int BOOT_SET_INTENT_HELP=1;// 帮助页

    //设置功能
    int BOOT_SETTING_FUNCTION_HOME_PAGE=0;//首页
    /**
     * These setting function codes must stay distinct from one another.
     */
    int BOOT_SETTING_FUNCTION_STAY_CONNECT=1;//保持连接
    int BOOT_SETTING_FUNCTION_BOOT_MANGAGER =2;//自启动管理
    int BOOT_SETTING_FUNCTION_IGNORE_BATTERY=3;//忽略电池优化
    int BOOT_SETTING_FUNCTION_NOTIFYTION_MANAGER=4;//通知管理
    int BOOT_SETTING_FUNCTION_PROCESS_MANAGER=5;//进程管理

    int BOOT_SETTING_FUNCTION_LIMIT_SYSTEM=6;//系统限制

    //新版本
    int BOOT_SETTING_VERSION_O=26;
    int BOOT_SETTING_VERSION_P=28;


}
