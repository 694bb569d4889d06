/*
 * Base for peer-to-peer messages. The constructors set the type, a generated or given id, and a
 * local timestamp, and convertToDbMessage copies the content fields into a database Message
 * entity.
 */
package cn.velnelix.ouyu.chat.msg;

import cn.velnelix.ouyu.database.entity.IMessageConvert;
import cn.velnelix.ouyu.database.entity.MessageProperty;
import cn.velnelix.ouyu.util.DateUtil;

/**
 * p2p消息，包含时间相关属性
 */
public abstract class P2PMessage implements Message, IMessageConvert{
	public int msg_type;
	public String msg_id;
	public String user_name;
	public String msg_content;
	public long msg_timespan;
	/**
	 * Set at construction by every constructor, independently of msg_timespan.
	 */
	public long msg_timespan_server = DateUtil.adjustTime();
	public int push = 0;//push状态
	public String file_name;
	public MessageProperty msg_properties = new MessageProperty();

	public P2PMessage(int msg_type){
    	this.msg_type = msg_type;
		this.msg_id = EMMessageUtil.getUniqueMessageId();
    	this.msg_timespan = DateUtil.adjustTime();
	}

	public P2PMessage(int msg_type, long msg_timespan){
		this.msg_type = msg_type;
		this.msg_id = EMMessageUtil.getUniqueMessageId();
		this.msg_timespan = msg_timespan;
	}

	/**
	 * Uses the caller's id unchanged; it is the only constructor that skips EMMessageUtil id
	 * generation.
	 */
	public P2PMessage(int msg_type,String msg_id){
		this.msg_type = msg_type;
		this.msg_timespan = DateUtil.adjustTime();
		this.msg_id = msg_id;
	}

    /**
     * 获取当前消息在本地的唯一标识
     *
     * @return
     */
    @Override
    public String getMessageId() {
        return msg_id;
    }

	@Override
	public cn.velnelix.ouyu.database.entity.Message convertToDbMessage() {
		cn.velnelix.ouyu.database.entity.Message message = new cn.velnelix.ouyu.database.entity.Message();
		message.msg_id = msg_id;
		message.msg_type = msg_type;
		message.user_name = user_name;
		message.msg_content = msg_content;
		message.file_name = file_name;
		// Direction and status are always 1 here, and neither timestamp nor push is copied to the
		// entity.
		message.direction = 1;
		message.status = 1;
		message.setProperty(msg_properties);
		return message;
	}
}
