/*
 * Builds a command that asks to change the operator's nickname in a group. The operator, nickname
 * and group id go with an empty text message serialized into message. That inner message supplies
 * the id, and the command goes to a fixed chat room.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class UpdateNicknameMessage extends CMD {
	public String chatRoom = "10000";

	public Message cMessage;
	public String message;
	public String user_name;
	public String nickname;
	public String chat_group_id;
	public String operator;
	public String msg_id;

	public UpdateNicknameMessage(String operator, String nickname, String groupId) {
		super("request_modify_nickname");
		this.operator = operator;
		this.nickname = nickname;
		chat_group_id = groupId;
		// Must run before message and msg_id are filled, since both are derived from this inner
		// message.
		cMessage = new P2PTxtMessage(operator, "");
		this.message = Utils.toJson(cMessage);
		user_name = operator;
		// msg_id is a snapshot, while getMessageId reads cMessage each time.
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
