package cn.velnelix.ouyu.database.upgrade.entity;

/**
 * One group member row. groupId uses the same field name as DbExportGroup.
 */
public class DbExportGroupMember
{
	public String groupId;

	public String phone_number;

	public String group_member_nickname;

	public int group_member_type;

	public int group_member_status;

	public long member_join_time;
}
