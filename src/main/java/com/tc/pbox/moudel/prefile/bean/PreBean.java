/*
 * Describes one entry offered for backup: either a fixed data category such as contacts, SMS or
 * media, or an installed app. Static helpers build the fixed category list and the list of
 * user-installed apps. Further helpers filter those lists so that any entry with a non-empty
 * AppSpUtils value under its key is hidden. The key is the name for categories and the name plus
 * "app" for apps.
 */
package com.tc.pbox.moudel.prefile.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.LocalFileDataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreBean implements Serializable {
    public int count;
    /**
     * These names serve as display labels, as AppSpUtils keys in the filters below, and as switch
     * labels in getResIdByPreName.
     */
    public static final String CONTACTS = "通讯录";
    public static final String SMS = "短信";
    public static final String CALENDAR = "日历";
    public static final String PHOTOS = "图片";
    public static final String VIDEOS = "视频";
    public static final String CALL_LOGS = "通话记录";
    public static final String MUSICS = "音乐";
    public static List<String> appPaths = new ArrayList<>();
    public static List<PreBean> recordDatas = new ArrayList<>();

    public String getPublicSourceDir() {
        return publicSourceDir;
    }

    public void setPublicSourceDir(String publicSourceDir) {
        this.publicSourceDir = publicSourceDir;
    }

    /**
     * APK path of an installed app, set only by getSystemInstallApp.
     */
    String publicSourceDir;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable icon;
    /**
     * Used for the fixed categories, where type is "doc", "image", "video" or "music".
     */
    public PreBean(int resId, String name, String type) {
        this.resId = resId;
        this.name = name;
        this.type = type;
    }
    public int resId;
    public String type;
    public String name;
    public String url;
    public boolean isChecked;
    public String packageName;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Used by getSystemInstallApp, which sets the fields afterwards. resId stays 0.
     */
    public PreBean() {}

    /**
     * Each call builds a new list of six categories in a fixed order: contacts, SMS, call logs,
     * photos, videos, music. CALENDAR is not among them even though getResIdByPreName maps it.
     */
    public static List<PreBean> getPreBeans() {
        List<PreBean> list = new ArrayList<>();
        PreBean linkMan = new PreBean(R.mipmap.shujubeifen_lianxiren_ico, CONTACTS, "doc");
        PreBean message = new PreBean(R.mipmap.shujubeifen_duanxin_ico, SMS, "doc");
        PreBean call = new PreBean(R.mipmap.shujubeifen_tonghuajilu_ico, CALL_LOGS, "doc");
        PreBean photo = new PreBean(R.mipmap.sj_photo, PHOTOS, "image");
        PreBean video = new PreBean(R.mipmap.sj_video, VIDEOS, "video");
        PreBean music = new PreBean(R.mipmap.sj_music, MUSICS, "music");
        list.add(linkMan);
        list.add(message);
        list.add(call);
        list.add(photo);
        list.add(video);
        list.add(music);
        return list;
    }

    public static List<PreBean> appList = new ArrayList<>();

    public static List<PreBean> dataList = new ArrayList<>();

    /**
     * Switching on a String throws NullPointerException for a null name. Any name that matches no
     * constant returns 0.
     */
    public static int getResIdByPreName(String preName){
        int res = 0;
        switch (preName){
            case CONTACTS:res = R.mipmap.shujubeifen_lianxiren_ico;break;
            case SMS:res = R.mipmap.shujubeifen_duanxin_ico;break;
            case CALENDAR:res = R.mipmap.shujubeifen_rili_ico;break;
            case CALL_LOGS:res = R.mipmap.shujubeifen_tonghuajilu_ico;break;
            case PHOTOS:res = R.mipmap.sj_photo;break;
            case VIDEOS:res = R.mipmap.sj_video;break;
            case MUSICS:res = R.mipmap.sj_music;break;
        }
        return res;
    }

    /**
     * Lists installed packages with flags 0 and keeps those whose FLAG_SYSTEM bit is clear. Each
     * kept app gets its label, its icon, its public APK path and its package name, with type
     * "apk".
     */
    public static List<PreBean> getSystemInstallApp(){
        List<PreBean> list = new ArrayList<>();
        PackageManager packageManager = PboxApplication.instance().getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (PackageInfo installedPackage : installedPackages) {
            // Example: flags with only the FLAG_SYSTEM bit set give a non-zero AND, so the package
            // is skipped. Updated system apps still carry that bit and are skipped too.
            if((installedPackage.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) ==0){
                PreBean preBean = new PreBean();
                preBean.setName(installedPackage.applicationInfo.loadLabel(packageManager).toString());
                preBean.setType("apk");
                preBean.setIcon(installedPackage.applicationInfo.loadIcon(packageManager));
                preBean.setPublicSourceDir(installedPackage.applicationInfo.publicSourceDir);
                preBean.packageName = installedPackage.packageName;
                list.add(preBean);
            }
        }
        return list;
    }



    /**
     * Rebuilds the app list from PackageManager on every call and keeps apps whose value under
     * label plus "app" is empty or missing. Because the key is the display label, two apps with
     * the same label share one key.
     */
    public static List<PreBean> getSelectAppList(){
        List<PreBean> list = new ArrayList<>();
        List<PreBean> appList = getSystemInstallApp();
        for (PreBean preBean : appList) {
            if(TextUtils.isEmpty(AppSpUtils.getInstance().getSP(preBean.name+"app"))){
                list.add(preBean);
            }
        }
        return list;
    }

    /**
     * Same filter as getSelectAppList, applied to the six fixed categories, keyed by the category
     * name alone.
     */
    public static List<PreBean> getSelectDataList(){
        List<PreBean> list = new ArrayList<>();
        List<PreBean> preBeans = getPreBeans();
        for (PreBean preBean : preBeans) {
            if(TextUtils.isEmpty(AppSpUtils.getInstance().getSP(preBean.name))){
                list.add(preBean);
            }
        }
        return list;
    }

    public static List<PreBean> getHasDataSelectList(){
        List<PreBean> list = new ArrayList<>();
        List<PreBean> preBeans = getPreBeans();
        for (PreBean preBean : preBeans) {
            if(TextUtils.isEmpty(AppSpUtils.getInstance().getSP(preBean.name))){
                list.add(preBean);
            }
        }
        // The filtered list is passed to LocalFileDataUtils.removeNoDatalist and then returned, so
        // any removal that method makes acts on this same list.
        LocalFileDataUtils.removeNoDatalist(list);
        return list;
    }
}
