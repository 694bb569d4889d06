/*
 * Builds a command that asks to rename a group chat. It carries the operator, new title and group
 * id, plus an empty text message serialized into message. That inner message supplies the id, and
 * the command goes to a fixed chat room.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class UpdateGroupTitleMessage extends CMD {
	/**
	 * The field is public and not final, and getChatRoom reads it on each call, so reassigning it
	 * reroutes the command.
	 */
	public String chatRoom = "10000";

	public Message cMessage;
	public String message;
	public String user_name;
	public String title;
	public String chat_group_id;
	public String operator;
	public String msg_id;

	public UpdateGroupTitleMessage(String operator, String title, String groupId) {
		super("request_modify_group_chat_title");
		this.operator = operator;
		this.title = title;
		chat_group_id = groupId;
		// This empty text message exists only to provide an id and a JSON body. It must be created
		// before the two lines that read it.
		cMessage = new P2PTxtMessage(operator, "");
		this.message = Utils.toJson(cMessage);
		this.user_name = operator;
		// msg_id is a copy taken now, while getMessageId asks cMessage each time, so the two
		// differ if cMessage is replaced later.
		msg_id = cMessage.getMessageId();
	}

	@Override
	public String getMessageId() {
		return cMessage.getMessageId();
	}

	@Override
	public String getChatRoom() {
		return chatRoom;
	}

}
