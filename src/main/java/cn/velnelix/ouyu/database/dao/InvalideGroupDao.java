/*
 * Keeps the group ids marked invalid in tb_invalide_group, keyed by chat_group_id: saveByGroupId
 * adds one, isGroupInvalidate checks for it and deleteByGroupId removes it.
 */
package cn.velnelix.ouyu.database.dao;

import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.InvalideGroup;
import cn.velnelix.ouyu.util.LogUtil;

/**
 * invalide group dao
 */
public class InvalideGroupDao extends DaoInterface<InvalideGroup> {
	public InvalideGroupDao() {
		super(InvalideGroup.class);
	}

	@Override
	protected String getUniqueId(InvalideGroup invalideGroup) {
		return invalideGroup.chat_group_id;
	}

	public boolean isGroupInvalidate(String groupId) {
		return (isExist(new InvalideGroup(groupId)) != null);
	}

	public boolean saveByGroupId(String groupId) {
		LogUtil.d("-------save invalidate group:" + groupId);
		return save(new InvalideGroup(groupId));
	}


	public void deleteByGroupId(String groupId) {
		LogUtil.d("-------delete invalidate group:"+groupId);
		// The id is wrapped in single quotes with inner quotes doubled; a null id becomes the text
		// "null".
		executeSql("delete from tb_invalide_group where chat_group_id='"+String.valueOf(groupId).replace("'", "''")+"'");
	}

	@Override
	protected String getUniqueIdColumnName() {
		return "chat_group_id";
	}
}
