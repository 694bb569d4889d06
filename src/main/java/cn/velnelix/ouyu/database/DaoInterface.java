/*
 * Generic base for the ORMLite-backed DAOs: it wraps one Dao, taken from the per-user DbUtil
 * helper or passed in, and offers create, update, delete and query helpers. Every helper catches
 * SQLException, prints it and reports failure as false or null instead of throwing. Subclasses
 * supply getUniqueId and may override getUniqueIdColumnName, and together these drive isExist and
 * saveIfNotExist.
 */
package cn.velnelix.ouyu.database;

import android.content.Context;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.util.Utils;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public abstract class DaoInterface<T> {
    protected Dao dao;

    public DaoInterface(Class clazz) {
        this(BaseApplication.getBaseApplication(), clazz);
    }

    public DaoInterface(Context context, Class clazz) {
        // DbUtil.getHelper returns null until a user number is set, and in that case this call
        // throws NullPointerException.
        this.dao = DbUtil.getHelper(context).getDao(clazz);
    }

    public DaoInterface(Dao dao2) {
        this.dao = dao2;
    }

    public boolean save(T t) {
        try {
            this.dao.create(t);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected abstract String getUniqueId(T t);

    public T isExist(T t) {
        if (null == t) {
            return null;
        }
        try {
            // Matches the subclass's unique id against its column and returns the first matching
            // row; null input, no match and query errors all return null.
            List<T> list = this.dao.queryForEq(getUniqueIdColumnName(), getUniqueId(t));
            if (!Utils.isListEmpty(list)) {
                return list.get(0);
            }
            return null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Default key column; a subclass whose table keys rows by another column must override this,
     * or isExist queries the wrong column.
     */
    protected String getUniqueIdColumnName() {
        return "msg_id";
    }

    public boolean saveIfNotExist(T t) {
        // True when a matching row already exists (nothing is written) or the insert succeeds;
        // false only when no match is found and create fails.
        return null != isExist(t) || save(t);
    }

    public boolean delete(T t) {
        try {
            this.dao.delete(t);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean delete(int id) {
        try {
            this.dao.deleteById(Integer.valueOf(id));
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean update(T t) {
        try {
            this.dao.update(t);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<T> getAll() {
        List<T> list = null;
        try {
            list = this.dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null, not an empty list, when the query fails.
        return list;
    }

    public List<T> getAll(String columnName) {
        // Orders descending by default.
        return getAll(columnName, false);
    }

    public List<T> getAll(String columnName, boolean ascending) {
        List<T> list = null;
        try {
            list = this.dao.queryBuilder().orderBy(columnName, ascending).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public T getById(T idValue) {
        T t = null;
        try {
            // idValue is handed to queryForId as the id, so at run time it must be of the table's
            // id type even though it is declared as T.
            t = (T) this.dao.queryForId(idValue);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return t;
    }

    public boolean executeSql(String sql) {
        try {
            // True only for a positive result, so a statement that affects no rows also returns
            // false.
            return this.dao.executeRawNoArgs(sql) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
