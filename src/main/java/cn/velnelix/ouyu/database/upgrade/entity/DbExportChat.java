package cn.velnelix.ouyu.database.upgrade.entity;

/**
 * 聊天记录模型
 */
public class DbExportChat
{
	// 会话 key
	public String username;

	// 显示名
	public String displayname;

	// 消息 key
	public String resid;

	// 会话类型(群聊或单聊)
	public int chatType;

	// 消息方向
	public int direction;

	// 消息状态
	public int status;

	// 消息发送的时间
	public long time;

	// 消息的内容类型
	public int content_type;

	// 消息的内容
	public String msg_content;

	// 是否已读
	public int hasRead;

	/**
	 * Int field. The comments here cover only the neighbouring fields.
	 */
	public int hasListener;

	// 消息的 uuid
	public String uuid;

	// 消息总内容
	public String allMessage;

	/**
	 * This is an int, unlike the long duration field in DbExportCallLog.
	 */
	public int duration;

}
