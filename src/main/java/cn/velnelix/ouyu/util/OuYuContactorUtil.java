package cn.velnelix.ouyu.util;

import java.util.ArrayList;
import java.util.List;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.manager.UserInfoManager;

/**
 * 会议成员列表中把自己放到第一位，其余顺序不变
 */
public class OuYuContactorUtil {

    public static List<GroupMember> resetSelfToCollectionFirstForGroupMember(List<GroupMember> members) {
        if (members == null) {
            return null;
        }
        List<GroupMember> result = new ArrayList<>(members);
        for (int i = 0; i < result.size(); i++) {
            if (isSelf(result.get(i).member_num)) {
                result.add(0, result.remove(i));
                break;
            }
        }
        return result;
    }

    public static List<Contactor> resetSelfToCollectionFirstForContactor(List<Contactor> contactors) {
        if (contactors == null) {
            return null;
        }
        List<Contactor> result = new ArrayList<>(contactors);
        for (int i = 0; i < result.size(); i++) {
            if (isSelf(result.get(i).user_name)) {
                result.add(0, result.remove(i));
                break;
            }
        }
        return result;
    }

    private static boolean isSelf(String number) {
        String self = UserInfoManager.getNumber();
        return !android.text.TextUtils.isEmpty(number) && !android.text.TextUtils.isEmpty(self)
                && self.equals(UserInfoManager.getNumberWithOutArea(number));
    }
}
