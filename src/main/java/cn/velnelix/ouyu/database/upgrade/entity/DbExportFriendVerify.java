package cn.velnelix.ouyu.database.upgrade.entity;

/**
 * Exported friend-verification request. createTime is a long, like the other exported times.
 */
public class DbExportFriendVerify
{
	// 用户号码
	public String username;

	// 申请时间
	public long createTime;

	// 状态
	public int status;

	// 验证内容
	public String remark;

	// 是否已读
	public int hasRead;

}
