/*
 * Builds the two page lists for BootManagerActivity, each with five BootSetInfo entries in page
 * order, types 0 to 4, and a drawable for each page. getDataVersionP uses the pictures for API 28
 * and up and tags every entry with version 28; getDataVersionO uses the other pictures and tags
 * them 26. The guide indexes a list by position and switches on type, so each entry's type must
 * equal its position. Each call returns a new list.
 */
package cn.velnelix.ouyu.activity.help.bootManager;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.entity.BootSetInfo;

import java.util.ArrayList;
import java.util.List;

public class BootSetDatas {
    public static List<BootSetInfo> getDataVersionP() {
        List<BootSetInfo> mdata = new ArrayList<>();

        BootSetInfo entity0 = new BootSetInfo();
        entity0.setPath(R.drawable.skin_boot_set_home_simple_page_bg);
        // Type 0 is the start page, whose confirm button advances instead of opening settings.
        entity0.setType(0);
        // 28 equals Build.VERSION_CODES.P, which onSetType compares against to open the power
        // settings on the stay-connected page.
        entity0.setVersion(28);
        mdata.add(entity0);

        BootSetInfo entity1 = new BootSetInfo();
        entity1.setPath(R.drawable.skin_boot_set_stay_connect_p_bg);
        entity1.setType(1);
        entity1.setVersion(28);
        mdata.add(entity1);

        BootSetInfo entity2 = new BootSetInfo();
        entity2.setPath(R.drawable.skin_boot_set_single_boot_manager_p_bg);
        entity2.setType(2);
        entity2.setVersion(28);
        mdata.add(entity2);

        BootSetInfo entity3 = new BootSetInfo();
        entity3.setPath(R.drawable.skin_boot_set_ignore_high_power_p_bg);
        entity3.setType(3);
        entity3.setVersion(28);
        mdata.add(entity3);

        BootSetInfo entity4 = new BootSetInfo();
        // The last entry, type 4, is the notification page; the guide finishes after its confirm
        // action.
        entity4.setPath(R.drawable.skin_boot_set_notify_manager_many_p);
        entity4.setType(4);
        entity4.setVersion(28);
        mdata.add(entity4);

        return mdata;

    }

    public static List<BootSetInfo> getDataVersionO() {
        List<BootSetInfo> mdata = new ArrayList<>();

        BootSetInfo entity0 = new BootSetInfo();
        // The start page picture is the same in both lists; the other four differ.
        entity0.setPath(R.drawable.skin_boot_set_home_simple_page_bg);
        entity0.setType(0);
        // 26 is not P, so with this list the stay-connected page opens the phone manager instead.
        entity0.setVersion(26);
        mdata.add(entity0);

        BootSetInfo entity1 = new BootSetInfo();
        entity1.setPath(R.drawable.skin_boot_set_stay_connect_bg);
        entity1.setType(1);
        entity1.setVersion(26);
        mdata.add(entity1);

        BootSetInfo entity2 = new BootSetInfo();
        entity2.setPath(R.drawable.skin_boot_set_single_boot_manager_bg);
        entity2.setType(2);
        entity2.setVersion(26);
        mdata.add(entity2);

        BootSetInfo entity3 = new BootSetInfo();
        entity3.setPath(R.drawable.skin_boot_set_ignore_high_power_bg);
        entity3.setType(3);
        entity3.setVersion(26);
        mdata.add(entity3);

        BootSetInfo entity4 = new BootSetInfo();
        entity4.setPath(R.drawable.skin_boot_set_notify_manager_many);
        entity4.setType(4);
        entity4.setVersion(26);
        mdata.add(entity4);

        return mdata;
    }
}
