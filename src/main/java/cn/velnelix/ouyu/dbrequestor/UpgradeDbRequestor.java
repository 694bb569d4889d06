/*
 * Migrates data from the old database into the current one and reports progress through upgrade
 * percent events from 5 to 100. Tables are dropped and then refilled by OuYuDataBaseCursor in a
 * fixed order. Once the chat lists are imported, each conversation's file messages have their
 * files moved to the new encrypted locations and their paths rewritten, and old file-manager files
 * are copied and registered. Finally the method sends two messages, clears the should_upgrade_db
 * flag, and returns 1 when a non-default skin is set, else 0.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.chat.msg.send.ContactorToPcTimeMsg;
import cn.velnelix.ouyu.chat.msg.send.GetContactorMsg;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.dao.FileDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.database.upgrade.DbExportor;
import cn.velnelix.ouyu.database.upgrade.OuYuDataBaseCursor;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.resource.FileEncryptor;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.upgrade.OldResourceUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import java.io.File;
import java.util.List;

public class UpgradeDbRequestor extends LoadDbRequestor<Integer> {
    @Override
    protected Integer getObservableT() {
        /**
         * int status;
         * 0: default skin, 1: a custom skin is set
         */
        int status = 0;

        EventManager.sendUpgradePercentEvent(5);
        // Dropping all tables first makes the imports below start from empty tables; the progress
        // percentages follow the import order, with chats given the largest share.
        OuYuDataBaseCursor cursor = new OuYuDataBaseCursor();
        cursor.dropAllTables();
        cursor.importAuthorise();
        EventManager.sendUpgradePercentEvent(10);

        cursor.importContactor();
        EventManager.sendUpgradePercentEvent(15);

        cursor.importCallLog();
        EventManager.sendUpgradePercentEvent(20);

        cursor.importFriendVerify();
        EventManager.sendUpgradePercentEvent(25);

        cursor.importChat();
        EventManager.sendUpgradePercentEvent(60);

        cursor.importChatList();
        EventManager.sendUpgradePercentEvent(65);

        cursor.importGroup();
        EventManager.sendUpgradePercentEvent(70);

        cursor.importGroupMember();
        EventManager.sendUpgradePercentEvent(75);
        /**
         * move files to ouyu dir
         */
        List<ChatList> chatLists = DaoFactory.getChatListDao().getAll();
        if (!Utils.isListEmpty(chatLists)) {
            for (ChatList chatList : chatLists) {
                // A failure in one conversation is printed and exported through DbExportor, and
                // the loop goes on with the next conversation.
                try {
                    MessageDao dao = DaoFactory.getMessageDao(chatList.user_name);
                    // direction 0: received, 1: sent
                    List<Message> receiveFiles = dao.getAllFileTypeMessageByDirection(0);
                    moveReceiveFiles(receiveFiles);
                    List<Message> sendFiles = dao.getAllFileTypeMessageByDirection(1);
                    moveSendFiles(sendFiles);
                } catch (Exception e) {
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }

            }
        }

        importOuYuFile();
        SendMessageTask.send(new GetContactorMsg(), 27);
        SendMessageTask.sendCMD(new ContactorToPcTimeMsg());
        EventManager.sendUpgradePercentEvent(90);

        EventManager.sendUpgradePercentEvent(100);

        // skin_id defaults to "0" when unset, so only a stored value other than "0" yields status
        // 1.
        if (!"0".equals(SpUtil.readString("skin_id", "0"))) {
            status = 1;
        }
        // The flag is cleared only after every step above has returned, so an exception thrown
        // outside the per-conversation try leaves it set.
        SpUtil.saveBoolean("should_upgrade_db", false);
        LogUtil.d("upgrade success...");
        return status;
    }

    /**
     * Sent files whose plain path in msg_content still exists are encrypted to their new path, and
     * the message row is left unchanged; otherwise the old encrypted copy is relocated and
     * msg_content is rewritten to the new path.
     */
    private void moveSendFiles(List<Message> files) {
        MessageDao dao = null;
        for (Message message : files) {
            if (FileUtil.isFileExists(message.msg_content)) {
                encrypFile(message);
            } else {
                String newPath = renameOldPathToNew(message);
                message.msg_content = newPath;
                // The DAO is looked up once, from the first message that needs an update; each
                // list passed in here comes from one conversation's message table.
                if (dao == null) {
                    dao = DaoFactory.getMessageDao(message.user_name);
                }
                dao.update(message);
            }
        }
    }

    /**
     * Encrypts the plain file into the path OuYuResourceUtil gives for this message, using the key
     * from SqlChiperUtil.
     */
    private void encrypFile(Message msg) {
        FileEncryptor encryptor = new FileEncryptor();
        String plainPath = msg.msg_content;
        String encryPath = OuYuResourceUtil.getEncrypPath(msg);
        String SECRETE_KEY = SqlChiperUtil.getSecretKey();
        encryptor.process(plainPath, encryPath, SECRETE_KEY);
    }

    /**
     * Received files are always relocated, and every message's msg_content is rewritten to the new
     * path.
     */
    private void moveReceiveFiles(List<Message> files) {
        MessageDao dao = null;
        for (Message message : files) {
            String newPath = renameOldPathToNew(message);
            message.msg_content = newPath;
            if (dao == null) {
                dao = DaoFactory.getMessageDao(message.user_name);
            }
            dao.update(message);
        }
    }

    /**
     * The old location depends on direction: 1 means sent, anything else received. The file is
     * copied only when the old one exists and the new one does not, so a rerun does not overwrite
     * it; the new path is returned either way, even when no file exists there.
     */
    private String renameOldPathToNew(Message message) {
        String oldPath;
        if (message.direction == 1) {
            oldPath = OldResourceUtil.getEncrypPathBySendMessage(message);
        } else {
            oldPath = OldResourceUtil.getEncrypPathByReceiveMessage(message);
        }
        String newPath = OuYuResourceUtil.getEncrypPath(message, true);
        if (FileUtil.isFileExists(oldPath) && !FileUtil.isFileExists(newPath)) {
            FileUtil.copyFile(new File(oldPath), new File(newPath));
        }
        return newPath;
    }

    private void saveFile2ToDb(Message message) {
        FileDao fileDao = DaoFactory.getFileDao();
        String filePath = OuYuResourceUtil.getEncrypPath(message);
        if (FileUtil.isFileExists(filePath)) {
            fileDao.saveIfNotExist(new OuYuFile(message.msg_content, filePath, message.msg_id));
        }
    }

    /**
     * For each file-manager file, the name and id are taken from its old path, the file is copied
     * to the encrypted path for that name and id, and an OuYuFile row is added unless one already
     * exists. Unlike renameOldPathToNew, the copy happens whether or not the target already
     * exists.
     */
    private void importOuYuFile() {
        List<File> fileManagerFiles = OldResourceUtil.getFileManagerFiles();
        if (Utils.isListEmpty(fileManagerFiles)) {
            return;
        }
        FileDao dao = DaoFactory.getFileDao();
        for (File file : fileManagerFiles) {
            String oldPath = file.getAbsolutePath();
            Message msg = new Message();
            msg.msg_content = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(oldPath);
            msg.msg_id = OuYuResourceUtil.getUUidByPath(oldPath);
            String newPath = OuYuResourceUtil.getEncrypPath(msg);
            FileUtil.copyFile(new File(oldPath), new File(newPath));
            dao.saveIfNotExist(new OuYuFile(msg.msg_content, newPath, msg.msg_id));
        }
    }
}
