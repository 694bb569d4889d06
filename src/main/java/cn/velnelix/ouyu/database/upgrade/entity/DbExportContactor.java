package cn.velnelix.ouyu.database.upgrade.entity;

/**
 * Exported contact row. Fields are public and filled without validation.
 */
public class DbExportContactor
{
	public int state;

	// 联系人号码
	public String username;

	public String companyName;

	public String displayName;

	public int type;

	// 是否修改
	public int hasEdit;
}
