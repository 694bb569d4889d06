/*
 * Data access for tb_contactor rows keyed by user_name, with queries split by contact type (1 for
 * company members, 2 for friend requests) and by status. Plain reads use the ORMLite query
 * builder, while id-list lookups and deletions build raw SQL with single quotes doubled. Edits
 * made through update are stamped with has_edit and update_time and handed to a
 * ContactorUpdateToPcTaskInvoker task, and getEditedContactorsByTime later reads rows back by
 * those two columns. Most methods print a SQLException and return null, false or zero instead of
 * throwing.
 */
package cn.velnelix.ouyu.database.dao;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.taskinvoker.ContactorUpdateToPcTaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.Utils;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactorDao extends DaoInterface<Contactor>{

	public ContactorDao() {
		super(Contactor.class);
	}

	@Override
	protected String getUniqueId(Contactor contactor) {
		return contactor.user_name;
	}

	/**
	 * Friend requests (type 2) not hidden by has_delete_verify, newest _id first.
	 */
	public List<Contactor> getAllDisplayVerifyFriend(){
		try {
			return dao.queryBuilder().orderBy("_id", false).where().eq("type", 2).and().eq("has_delete_verify", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The probe Contactor carries only the user name, which getUniqueId returns as the key that
	 * isExist looks up.
	 */
	public Contactor getByUserName(String userName) {
		Contactor temp = new Contactor(userName, "");
		return isExist(temp);
	}

	public List<Contactor> getAllAcceptFriends() {
		try {
			return dao.queryBuilder().where().eq("type", 2).and().eq("status", 1).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<Contactor> getAllCompanyMemberForVip(){
		try {
			return dao.queryBuilder().where().eq("type", 1).and().eq("status", 1).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Non-VIP view of company members: non-VIP rows appear in every status except 3, which
	 * deleteContactor sets for removed members, while VIP rows need status 1.
	 */
	public List<Contactor> getAllCompanyMemberForNVip(){
		try {
			Where where = dao.queryBuilder().where();
			// Both inner clauses are built on the same Where and wrapped by or, and the type
			// filter is appended afterwards, giving (A or B) and type = 1.
			return where.or(
					where.eq("is_vip", false).and().ne("status", 3),
					where.eq("is_vip", true).and().eq("status", 1)
			).and().eq("type", 1).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first match or null, including when the query fails.
	 */
	public Contactor getContactor(String user_name){
		List<Contactor> list = null;
		try {
			list = dao.queryBuilder().where().eq("user_name", user_name).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Matches status 1 rows whose display, user or company name contains the key, newest update
	 * first; no type filter is applied here.
	 */
	public List<Contactor> searchByKeyForVip(String key) {
		Where where = dao.queryBuilder().orderBy("update_time", false).where();
		try {
			return where.and(
					where.eq("status", 1),
					where.like("display_name","%"+key+"%").or().like("user_name", "%"+key+"%").or().like("company_name", "%" + key + "%"))
				.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Combines the status-1 search with non-VIP company members not in status 3; rows already
	 * found by the first search are skipped through contains, so equality follows Contactor's
	 * equals, and the list holds first-search rows before the rest.
	 */
	public List<Contactor> searchByKeyForNVip(String key) {
		try {
			List<Contactor> typeCompanyNoDeletes = searchByKeyForVip(key);
			Where where = dao.queryBuilder().where();
			List<Contactor> noVip = where.and(
					where.eq("is_vip", false).and().eq("type", 1).and().ne("status", 3),
					where.like("display_name","%"+key+"%").or().like("user_name", "%"+key+"%").or().like("company_name", "%" + key + "%")
			).query();
			List<Contactor> result = new ArrayList<Contactor>();
			if(Utils.isListEmpty(typeCompanyNoDeletes)){
				if(!Utils.isListEmpty(noVip)){
					result.addAll(noVip);
				}
			}else{
				result.addAll(typeCompanyNoDeletes);
				if(!Utils.isListEmpty(noVip)){
					for(Contactor contact : noVip){
						if(!typeCompanyNoDeletes.contains(contact)){
							result.add(contact);
						}
					}
				}
			}

			return result;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each comma-separated number is wrapped in single quotes with inner quotes doubled, so
	 * "a,b'c" yields 'a','b''c' in the in list; rows with an empty display_name are left out.
	 */
	public List<Contactor> getContactorsByNumbersWithDisplayName(String numbers){
		String[] numbs = numbers.split(",");
		int len = (numbs == null) ? 0 : numbs.length;
		String numStr = "";
		for (int i = 0;i< len;i++){
			numStr += "'"+numbs[i].replace("'", "''")+"',";
		}
		String sql = "select user_name,display_name,type,status,is_vip from tb_contactor where display_name<>'' and user_name in ({ids})";
		sql = sql.replace("{ids}", StringUtils.removeLastComma(numStr));
		try {
			// Columns arrive as strings in select order; is_vip is true only when the stored value
			// is the text "1", and a type or status that is not an integer makes parseInt throw.
			GenericRawResults<Contactor> results = dao.queryRaw(sql, new RawRowMapper<Contactor>() {
				@Override
				public Contactor mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
					Contactor temp = new Contactor(resultColumns[0], resultColumns[1]);
					temp.type = Integer.parseInt(resultColumns[2]);
					temp.status = Integer.parseInt(resultColumns[3]);
					temp.is_vip = "1".equals(resultColumns[4]);
					return temp;
				}
			});
			return results.getResults();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the raw-SQL variant, the ids go through the query builder and every column of each
	 * row is loaded.
	 */
	public List getContactorsByNumbers(String numbers) {
		try {
			return dao.queryBuilder().where().in("user_name", ObjectHelper.requireNotNullString(numbers).split(",")).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Removes rows whose user_name is not in the list and whose status is not 0, optionally only
	 * company members, so status-0 rows survive; true only when some row was deleted.
	 */
	public boolean deleteMemberNotIn(String memberNumber, boolean isOnlyDeleteCompany) {
		String[] numbs = memberNumber.split(",");
		int len = (numbs == null) ? 0 : numbs.length;
		String numStr = "";
		for (int i = 0;i< len;i++){
			numStr += "'"+numbs[i].replace("'", "''")+"',";
		}
		String sql = "delete from tb_contactor where status <>0" + (isOnlyDeleteCompany ? " and type=1" : "") + " and user_name not in ({ids})";
		sql = sql.replace("{ids}", StringUtils.removeLastComma(numStr));
		try {
			return dao.executeRawNoArgs(sql) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Counts unread pending friend requests (has_read 0, status 0, type 2); a missing or empty
	 * count leaves 0.
	 */
	public int getTotalFriendReqUnReadSize() {
		int totalSize = 0;
		try {
			String[] values = null;
			GenericRawResults<String[]> rawResults = dao.queryRaw("select count(_id) from tb_contactor where has_read = 0 and status=0 and type = 2");
			if(rawResults == null){
				values = null;
			}else{
				values = rawResults.getFirstResult();
			}
			if(values != null && !TextUtils.isEmpty(values[0])){
				totalSize = Integer.parseInt(values[0]);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return totalSize;
	}

	/**清除未读状态**/
	public boolean clearUnReadSize(){
		try {
			// Marks every contactor row read, not only friend requests.
			dao.executeRawNoArgs("update tb_contactor set has_read = 1");
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 有无联系人
	 */
	public boolean hasContactor() {
		try {
			if(dao.queryBuilder().countOf()>0)
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean deleteContactor(Contactor contactor, boolean isDeleteRefMessages) throws SQLException {
		return deleteContactor(contactor, isDeleteRefMessages, false);
	}

	/**
	 * Company members (type 1) stay as a row with blank display name and status 3 rather than
	 * being deleted, and isMarkEdited decides whether that change is stamped and sent through
	 * update or written directly; other types are deleted, after the user's call history, chat
	 * list entry and messages when isDeleteRefMessages is set.
	 */
	public boolean deleteContactor(Contactor contactor, boolean isDeleteRefMessages, boolean isMarkEdited) throws SQLException {
		boolean result = false;
		if (1 == contactor.type) {
			contactor.type = 1;
			contactor.display_name = "";
			contactor.status = 3;
			if (isMarkEdited) {
				result = update(contactor);
			} else {
				result = (dao.update(contactor) > 0);
			}
		} else {
			if (isDeleteRefMessages) {
				DaoFactory.getCallHistoryDao().deleteByUserName(contactor.user_name);
				DaoFactory.getChatListDao().deleteByUserName(contactor.user_name);
				DaoFactory.getMessageDao(contactor.user_name).deleteAll();
			}
			result = (dao.delete(contactor) > 0);
		}
		return result;
	}

	/**
	 * edited contactors, limited to those updated after syncTime when it is positive
	 * @param syncTime
	 */
	public List<Contactor> getEditedContactorsByTime(long syncTime) {
		try {
			// With syncTime 0 or below every edited row is returned; a positive value is read as
			// epoch milliseconds by Date.
			Where where = dao.queryBuilder().where().eq("has_edit", true);
			if (syncTime > 0) {
				where.and().gt("update_time", new Date(syncTime));
			}
			return where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean update(Contactor contactor) {
		// Stamping comes first so the contactor handed to the task already carries has_edit and
		// the new update_time; the task runs on the calling thread before the row is written.
		contactor.has_edit = true;
		contactor.update_time = new Date();
		sendContactorUpdateMessage(contactor);
		return super.update(contactor);
	}

	private void sendContactorUpdateMessage(Contactor contactor) {
		ContactorUpdateToPcTaskInvoker invoker = new ContactorUpdateToPcTaskInvoker();
		invoker.injectParam(contactor);
		InDbTask task = invoker.invokeTask();
		// invokeTask may yield null, in which case nothing is sent.
		if (task != null) {
			task.run();
		}
	}

	/**
	 * Writes through the base update, skipping the has_edit and update_time stamps and the update
	 * task.
	 */
	public boolean updateWithoutSaveUpdateTime(Contactor contactor) {
		return super.update(contactor);
	}

	@Override
	protected String getUniqueIdColumnName() {
		return "user_name";
	}
}
