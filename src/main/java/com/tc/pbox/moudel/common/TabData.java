/*
 * Describes one file-type filter tab with a title, a view id and a selection flag.
 */
package com.tc.pbox.moudel.common;

import com.tc.pbox.R;

import java.util.ArrayList;
import java.util.List;

public class TabData {
    public String title;
    public int id;
    public boolean isSelected;
    /**
     * Builds a new list on each call, in display order All, Images, Video, Documents, Music, Apps,
     * Other, with only the first tab preselected.
     */
    public static List<TabData> getFileTypeList(){
        List<TabData> tabData=new ArrayList<>();
        TabData tabData1= new TabData("全部", R.id.all); tabData1.isSelected=true;
        tabData.add(tabData1);
        tabData.add(new TabData("图片",R.id.img));
        tabData.add(new TabData("视频",R.id.video));
        tabData.add(new TabData("文档",R.id.doc));
        tabData.add(new TabData("音乐",R.id.music));
        tabData.add(new TabData("应用",R.id.yinyong));
        tabData.add(new TabData("其他",R.id.other));
        return tabData;
    }

    public TabData(String title, int id) {
        this.title = title;
        this.id = id;
    }
}
