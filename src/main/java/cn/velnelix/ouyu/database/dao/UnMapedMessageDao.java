/*
 * Stores UnMapedMessage rows through the shared base DAO, identified by their msg_id column.
 */
package cn.velnelix.ouyu.database.dao;

import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.UnMapedMessage;

public class UnMapedMessageDao extends DaoInterface<UnMapedMessage> {
	public UnMapedMessageDao() {
		super(UnMapedMessage.class);
	}

	@Override
	protected String getUniqueId(UnMapedMessage unMapedMessage) {
		return unMapedMessage.msg_id;
	}

	@Override
	protected String getUniqueIdColumnName() {
		return "msg_id";
	}
}
