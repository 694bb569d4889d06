/*
 * Loads every image message of one conversation for a photo preview and finds where the given
 * message sits among them. The given message's burn flag decides which of two DAO queries runs.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.activity.photo.IPhotoPreview;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class LoadImageMessagesRequestor extends LoadDbRequestor<IPhotoPreview.PreviewMessages> {

	private String mNumber = "";
	private Message mMessage = null;

	public LoadImageMessagesRequestor(String number, Message message) {
		super();
		mNumber = number;
		mMessage = message;
	}

	@Override
	protected IPhotoPreview.PreviewMessages getObservableT() {
		List<Message> messages = null;
		MessageDao dao = DaoFactory.getMessageDao(mNumber);
		if (mMessage.isBurn()) {
			messages = dao.getAllImageMessagesWithBurn();
		} else {
			messages = dao.getAllImageMessagesIgnoreBurn();
		}

		// indexOf relies on Message.equals and gives -1 when the message is not in the list, so an
		// empty and a missing match both give -1. For example, five images with the given one
		// third gives 2.
		int current = Utils.isListEmpty(messages) ? -1 : messages.indexOf(mMessage);
		return new IPhotoPreview.PreviewMessages(messages, current);
	}

}
