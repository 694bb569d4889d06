package cn.velnelix.ouyu.database.upgrade.entity;

/**
 * Exported group row. It shares the groupId field name with DbExportGroupMember.
 */
public class DbExportGroup
{
	// 群的 id
	public String groupId;

	// 群的标题
	public String groupTitle;

	// 创建时间
	public long createTime;

	// status flag
	public int status;

	public String owner;

	public String groupTempName;

	public int type;

	// which represents if the group cannot be add contact and the group title
	// cannot be changed
	public int titleLocked;
	/**
	 * An int next to titleLocked. The comment above describes titleLocked only.
	 */
	public int inviateLocked;
}
