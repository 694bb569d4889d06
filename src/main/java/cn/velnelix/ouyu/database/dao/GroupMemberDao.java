/*
 * Data access for tb_group_member rows keyed by group_member_id. Write helpers look a member up
 * with isExist and then save or update, synchronized on this DAO so no other such call on the same
 * instance runs between the check and the write. Reads select members of a group by group_id, by
 * type (0 counted as primitive, 2 taken as owner) or by a search key, and deletes clear a whole
 * group or the members missing from a number list.
 */
package cn.velnelix.ouyu.database.dao;

import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.Utils;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * Group member dao
 */
public class GroupMemberDao extends DaoInterface<GroupMember> {

	public GroupMemberDao() {
		super(GroupMember.class);
	}

	@Override
	protected String getUniqueId(GroupMember groupMember) {
		return groupMember.group_member_id;
	}

	/**
	 * Copies the incoming fields onto the stored member and updates it, or saves the new member
	 * when none is stored.
	 */
	public synchronized void updateForExistSaveForUnExist(GroupMember member) {
		GroupMember oldGrpMb = isExist(member);
		if (oldGrpMb != null) {
			oldGrpMb.copy(member);
			update(oldGrpMb);
		} else {
			save(member);
		}
	}

	/**
	 * save new member, or update it keeping the existing member's type
	 * @param newMember
	 */
	public synchronized boolean saveIfNotExistOrUpdataIfExist(GroupMember newMember){
		GroupMember oldGrpMb = isExist(newMember);
		if (oldGrpMb == null) {
			return save(newMember);
		} else {
			// The stored type wins over the incoming one, so a refresh does not reset a member's
			// type such as owner.
			newMember.type = oldGrpMb.type;
			return update(newMember);
		}
	}

	/**
	 * save new member with type 1, or update it keeping the existing member's type
	 * @param newMember
	 */
	public synchronized boolean saveIfNotExistOrUpdataIfExistWhenMemberChange(GroupMember newMember){
		GroupMember oldGrpMb = isExist(newMember);
		if (oldGrpMb == null) {
			// New members found through a membership change start as type 1, while existing ones
			// keep their stored type.
			newMember.type = 1;
			return save(newMember);
		} else {
			newMember.type = oldGrpMb.type;
			return update(newMember);
		}
	}

	/**
	 * The probe carries the member number and the group id set through injectGroupId, and isExist
	 * looks it up by the probe's key.
	 */
	public GroupMember getByGroup$MemberId(String group_id, String member_num) {
		GroupMember temp = new GroupMember();
		temp.member_num = member_num;
		temp.injectGroupId(group_id);
		return isExist(temp);
	}

	/**
	 * Each id is quote-escaped into an in list; rows with an empty nickname are skipped, and each
	 * result is a Contactor holding member_num as user name and nickname as display name.
	 */
	public List<Contactor> getGroupMemberNickNameByGroupMemberIds(String groupMemberIds){
		String[] numbs = groupMemberIds.split(",");
		int len = (numbs == null) ? 0 : numbs.length;
		String numStr = "";
		for (int i = 0;i< len;i++){
			numStr += "'"+numbs[i].replace("'", "''")+"',";
		}
		String sql = "select member_num,nickname from tb_group_member where nickname<>'' and group_member_id in ({ids})";
		sql = sql.replace("{ids}", StringUtils.removeLastComma(numStr));
		try {
			GenericRawResults<Contactor> results = dao.queryRaw(sql, new RawRowMapper<Contactor>() {
				@Override
				public Contactor mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
					return new Contactor(resultColumns[0], resultColumns[1]);
				}
			});
			return results.getResults();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<GroupMember> getByGroupId(String groupId){
		try {
			return dao.queryForEq("group_id", groupId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Highest type first, so type 2 precedes types 1 and 0, capped at 50 rows.
	 */
	public List<GroupMember> get50MaxGroupMemberByGroupId(String groupId){
		try {
			return dao.queryBuilder().orderBy("type", false).limit(50).where().eq("group_id", groupId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns 0 when the query fails as well as when the group is empty.
	 */
	public long getGroupMemberCountByGroupId(String groupId){
		try {
			return dao.queryBuilder().where().eq("group_id", groupId).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public long getPrimitiveGroupMemberCountByGroupId(String groupId){
		try {
			return dao.queryBuilder().where().eq("group_id", groupId).and().eq("type", 0).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The key may match the member number or the nickname, and the group filter applies to both.
	 */
	public List<GroupMember> searchByGroupId(String groupId, String key) {
		try {
			Where where = dao.queryBuilder().where();
			return where.or(where.like("member_num", "%" + key + "%"),where.like("nickname", "%" + key + "%"))
					.and().eq("group_id", groupId)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<GroupMember> getPrimitiveGroupMembers(String groupId, int type) {
		try {
			return dao.queryBuilder().where().eq("group_id", groupId).and().eq("type", type).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True whenever the delete runs, whether or not any row matched.
	 */
	public boolean deleteByGroupId(String group_id) {
		DeleteBuilder deleteBuilder = dao.deleteBuilder();
		boolean result = false;
		try {
			deleteBuilder.where().eq("group_id", group_id);
			deleteBuilder.delete();
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * String.valueOf turns null arguments into the text "null", so a null list keeps only a member
	 * numbered "null"; true only when some member of the group was removed.
	 */
	public boolean deleteMemberNotIn(String groupId, String numbs) {
		String[] members = splitIds(String.valueOf(numbs));
		DeleteBuilder deleteBuilder = dao.deleteBuilder();
		try {
			deleteBuilder.where().eq("group_id", String.valueOf(groupId)).and().notIn("member_num", members);
			return deleteBuilder.delete() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Trims each part and unwraps a single-quoted value, so "'x''y'" becomes x'y.
	 */
	private static String[] splitIds(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'")) {
				part = part.substring(1, part.length() - 1).replace("''", "'");
			}
			parts[i] = part;
		}
		return parts;
	}

	/**
	 * The result reflects only the last group's deletion; an empty list returns false.
	 */
	public boolean deleteByGroupIds(List<String> groupIds) {
		boolean result = false;
		for (String groupId : groupIds) {
			result = deleteByGroupId(groupId);
		}
		return result;
	}

	/**
	 * First type 2 member of the group, or null when there is none or the query fails.
	 */
	public GroupMember getGroupOwner(String groupId) {
		GroupMember owner = null;
		List<GroupMember> ownerList = null;
		try {
			ownerList = dao.queryBuilder().where().eq("group_id", groupId).and().eq("type", 2).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (!Utils.isListEmpty(ownerList)) {
			owner = ownerList.get(0);
		}
		return owner;
	}


	@Override
	protected String getUniqueIdColumnName() {
		return "group_member_id";
	}
}
