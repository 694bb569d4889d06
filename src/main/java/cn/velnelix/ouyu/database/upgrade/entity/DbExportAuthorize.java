package cn.velnelix.ouyu.database.upgrade.entity;

/**
 * Exported authorization record with public fields only; no validation happens here.
 */
public class DbExportAuthorize
{
	public String number;

	public String clientType;

	public String companyName;

	public String displayName;

	public int isVip;

	public int type;
}
