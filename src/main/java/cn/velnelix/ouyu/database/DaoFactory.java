/*
 * Hands out cached DAO instances through static getters backed by one lazily created singleton
 * map. Each typed getter goes through get, which looks the class's simple name up with findDao and
 * falls back to loadDao, which builds the DAO reflectively through its no-argument constructor and
 * stores it. Message DAOs are built directly and cached per jid under a composed key. The
 * name-based locks and the concurrent map keep concurrent first calls from building two instances,
 * and clear empties the map so later calls build fresh ones.
 */
package cn.velnelix.ouyu.database;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.database.dao.CMDDao;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.FileDao;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.dao.InvalideGroupDao;
import cn.velnelix.ouyu.database.dao.UnMapedMessageDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.util.ObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class DaoFactory {
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from each
     * building a factory.
     */
    private static DaoFactory mInstance;
    /**
     * Keyed by class simple name, or by "MessageDao_" plus the jid for message DAOs, so two DAO
     * classes with the same simple name would share one entry.
     */
    private Map<String, DaoInterface> mDaoList = new ConcurrentHashMap<>();

    public static synchronized DaoFactory getInstance() {
        if (null == mInstance) {
            mInstance = new DaoFactory();
        }
        return mInstance;
    }

    private DaoFactory() {
    }

    private <E extends DaoInterface> E loadDao(Class<E> daoClass, boolean isSave) {
        String daoName = daoClass.getSimpleName();
        // With isSave true an existing entry is returned; with false a new instance is always
        // built and replaces the cached one.
        if (isSave && mDaoList.containsKey(daoName)) {
            return (E) mDaoList.get(daoName);
        }
        DaoInterface result = null;
        // Locks the interned name, the same object get already holds for that class, so a thread
        // coming from get simply re-enters the lock.
        synchronized (ObjectHelper.requireNotNullString(daoName).intern()) {
            try {
                result = (DaoInterface) daoClass.getDeclaredConstructor().newInstance();
                mDaoList.put(daoName, result);
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            } catch (InstantiationException e4) {
                e4.printStackTrace();
            } catch (InvocationTargetException e5) {
                e5.printStackTrace();
            }
        }
        return (E) result;
    }

    private static <T extends DaoInterface> T findDao(String daoName) {
        // Returns null when no entry exists for the name, which tells get to build one.
        return getInstance().mDaoList.containsKey(daoName) ? (T) getInstance().mDaoList.get(daoName) : null;
    }

    private static <T extends DaoInterface> T get(Class<T> daoClass, boolean isSave) {
        T result;
        // Lookup and creation run under one lock per class name, so two threads calling a getter
        // for the first time end up with the same instance.
        synchronized (daoClass.getSimpleName().intern()) {
            result = findDao(daoClass.getSimpleName());
            if (null == result) {
                result = getInstance().<T>loadDao(daoClass, isSave);
            }
        }
        return result;
    }

    public static ContactorDao getContactorDao() {
        return get(ContactorDao.class, true);
    }

    public static CallDao getCallHistoryDao() {
        return get(CallDao.class, true);
    }

    public static ChatListDao getChatListDao() {
        return get(ChatListDao.class, true);
    }

    public static GroupDao getGroupDao() {
        return get(GroupDao.class, true);
    }

    public static GroupMemberDao getGroupMemberDao() {
        return get(GroupMemberDao.class, true);
    }

    public static FileDao getFileDao() {
        return get(FileDao.class, true);
    }

    public static CMDDao getCMDDao() {
        return get(CMDDao.class, true);
    }

    public static InvalideGroupDao getInvalideGroupDao() {
        return get(InvalideGroupDao.class, true);
    }

    /**
     * One MessageDao per jid, cached as "MessageDao_<jid>", e.g. jid "abc" is stored under
     * "MessageDao_abc". Lookup and creation run under the interned-name lock.
     */
    public static MessageDao getMessageDao(String jid) {
        // A null jid still works and gives the key "MessageDao_null".
        String daoName = MessageDao.class.getSimpleName() + "_" + jid;
        MessageDao messageDao;
        synchronized (daoName.intern()) {
            messageDao = findDao(daoName);
            if (null == messageDao) {
                // Built with new because its constructor takes the application context and jid,
                // which loadDao's no-argument reflection cannot supply.
                messageDao = new MessageDao(BaseApplication.getBaseApplication(), jid);
                getInstance().mDaoList.put(daoName, messageDao);
            }
        }
        return messageDao;
    }

    public static UnMapedMessageDao getUnmapedMessageDao() {
        return get(UnMapedMessageDao.class, true);
    }

    public static void clear() {
        // Only the map is emptied; the next call to any getter builds a new DAO instance.
        getInstance().mDaoList.clear();
    }
}
