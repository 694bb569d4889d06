/*
 * Data access for chat groups keyed by chat_group_id. Reads sort by title and update time, update
 * skips groups with neither a title nor a default title, and the delete methods remove one group
 * or every group outside a comma-separated id list.
 */
package cn.velnelix.ouyu.database.dao;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.Group;

import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class GroupDao extends DaoInterface<Group> {


	public GroupDao() {
		super(Group.class);
	}

	/**
	 * Matches the key anywhere in the title or the group id, newest update first.
	 */
	public List<Group> searchByKey(String key) {
		try {
			return dao.queryBuilder().orderBy("update_time", false)
                    .where().like("title", "%" + key + "%").or().like("chat_group_id", "%" + key + "%")
                    .query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected String getUniqueId(Group group) {
		return group.chat_group_id;
	}

	@Override
	public List<Group> getAll() {
		try {
			// Sorted by title, then defaultTitle, ascending, with newer updates first among equal
			// titles.
			return dao.queryBuilder().orderBy("title", true).orderBy("defaultTitle", true).orderBy("update_time", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean update(Group group) {
		// A group with no title of either kind is reported as updated without being written.
		if (TextUtils.isEmpty(group.title) && TextUtils.isEmpty(group.defaultTitle)) {
			return true;
		}
		return super.update(group);
	}

	/**
	 * Returns true whenever the delete runs, even when no row matched.
	 */
	public boolean deleteByGroupId(String group_id) {
		DeleteBuilder deleteBuilder = dao.deleteBuilder();
		boolean result = false;
		try {
			deleteBuilder.where().eq("chat_group_id", group_id);
			deleteBuilder.delete();
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Keeps only the listed groups; true only when at least one row was removed.
	 */
	public boolean deleteByGroupIdsNotIn(String groupIds) {
		String[] ids = splitIds(groupIds);
		DeleteBuilder deleteBuilder = dao.deleteBuilder();
		try {
			deleteBuilder.where().notIn("chat_group_id", ids);
			return deleteBuilder.delete() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Trims each part and strips one pair of wrapping single quotes, undoing doubled quotes, so
	 * "'a''b', c" gives a'b and c.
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

	@Override
	protected String getUniqueIdColumnName() {
		return "chat_group_id";
	}
}
