package cn.velnelix.ouyu.database.upgrade.entity;

/**
 * Exported call log row. Both time and duration are held as long.
 */
public class DbExportCallLog
{
	public long time;

	// 显示名字
	public String displayName;

	// 电话号码
	public String phone;

	// 通话时长
	public long duration;

	// 呼叫类型
	public int type;

	// 本地呼叫信息状态
	public int status;
}
