/*
 * Chat file downloader that, on top of ResDownloader's events, saves the message's file_status to
 * the per-user message table at three points: when the download starts, on success and on error.
 */
package cn.velnelix.ouyu.resource;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.EventManager;

/**
 * <p></p>
 * Downloader for Resource in Chat Module
 */
public class ResChatFileDownloader extends ResDownloader {
    public ResChatFileDownloader(Message message, boolean withDecode) {
        super(message, withDecode);
    }

    @Override
    public void downloadStart(Message message) {
        MessageDao messageDao = DaoFactory.getMessageDao(message.user_name);
        // downloading
        message.file_status = 1;
        messageDao.update(message);
    }

    @Override
    public void downAndDecodeSuccess(Message message) {
        // The success event is posted before the status row is updated to 0.
        EventManager.sendResDownload$DecodeSuccessEvent(message);
        // download finished
        message.file_status = 0;
        MessageDao messageDao = DaoFactory.getMessageDao(message.user_name);
        messageDao.update(message);
    }

    @Override
    public void downloadError(Message message, String erroCode) {
        // Replaces the base handler. It repeats that handler's error event and status value itself
        // and also writes the status to the database, which the base handler does not.
        EventManager.sendResDownload$DecodeError(message);
        // download failed
        message.file_status = 2;
        MessageDao messageDao = DaoFactory.getMessageDao(message.user_name);
        messageDao.update(message);
    }
}
