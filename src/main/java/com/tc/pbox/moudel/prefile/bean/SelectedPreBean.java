package com.tc.pbox.moudel.prefile.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedPreBean {
    public static final String TYPE_DOC = "doc";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_MUSIC = "music";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_PACKET = "packet";
    public static final String TYPE_APK = "apk";
    public static List<PreBean> dataList = new ArrayList<>();
    public static List<PreBean> appList = new ArrayList<>();
    public static List<PreBean> selectedList = new ArrayList<>();
    public static Map<String, List<PreBean>> selectedMaps = new HashMap<>();

    /**
     * After this call the three lists are new empty lists, so they can be used or reset
     * again. selectedMaps is left as it is. The result is always true.
     */
    public static boolean resetPreBean() {
        dataList.clear();
        dataList = new ArrayList<>();
        appList.clear();
        appList = new ArrayList<>();
        selectedList.clear();
        selectedList = new ArrayList<>();
        return true;
    }
}
