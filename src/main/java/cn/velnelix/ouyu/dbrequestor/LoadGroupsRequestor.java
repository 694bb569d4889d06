/*
 * Loads every group with its member list and a pinyin title built from getTitle, then sorts the
 * groups with SortUtil.sortGroup. A group keeps its existing members field when the DAO returns
 * null members, and an empty title gives an empty pinyin title.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.SortUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.PinyinUtil;

public class LoadGroupsRequestor extends LoadDbRequestor<List<Group>> {
    @Override
    protected List<Group> getObservableT() {
        GroupDao dao = DaoFactory.getGroupDao();
        GroupMemberDao memberDao = DaoFactory.getGroupMemberDao();
        List<Group> result = dao.getAll();
        for(Group data:result){
            List<GroupMember> members = memberDao.getByGroupId(data.chat_group_id);
            if(members != null) data.members = members;
            String title = data.getTitle();
            data.pinyTitle = TextUtils.isEmpty(title)?"":PinyinUtil.getPingYin(title);
        }
        SortUtil.sortGroup(result);
        return result == null ? new ArrayList<Group>() : result;
    }
}
