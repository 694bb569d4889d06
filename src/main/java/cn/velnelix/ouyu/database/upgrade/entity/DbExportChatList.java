package cn.velnelix.ouyu.database.upgrade.entity;

/**
 * 会话模型
 */
public class DbExportChatList
{
	// 聊天对象(用户或者群)
	public String username;

	// 聊天草稿
	public String chat_list_draft;

	// 聊天未读消息数
	public int unReadSize;

	/**
	 * Stored as int, like unReadSize. Values are copied as they are, with no range checks.
	 */
	public int top;

	public int read;

	// @信息
	public String at;

	public int block_notice;

}
