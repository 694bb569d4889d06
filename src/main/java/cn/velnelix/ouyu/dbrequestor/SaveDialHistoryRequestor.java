/*
 * Resolves a dialed number to a Contactor and writes an outgoing, read call-history row when a
 * contactor results. Lookup failure can fall back to a service contactor or to a bare number
 * contactor.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.LogUtil;

public class SaveDialHistoryRequestor extends LoadDbRequestor<Contactor> {

	private String mNumber = null;
	private boolean mIsServiceNumber = false;

	public SaveDialHistoryRequestor(String number) {
		this(number, false);
	}

	public SaveDialHistoryRequestor(String number, boolean isServiceNumber) {
		super();
		mNumber = number;
		mIsServiceNumber = isServiceNumber;
	}

	@Override
	protected Contactor getObservableT() {
		ContactorDao contactorDao = DaoFactory.getContactorDao();
		Contactor target = new Contactor();
		target.user_name = mNumber;
		// isExist returns the stored match for this user name, or null when there is none.
		target = contactorDao.isExist(target);
		// A found contactor of type 2 counts only when its status is 1; any other status is
		// treated as not found.
		if (target != null && target.type == 2) {
			if (target.status != 1) {
				target = null;
			}
		}
		// A service-number call with no stored contactor gets a new one carrying the fixed service
		// display name.
		if (target == null && mIsServiceNumber) {
			target = new Contactor(mNumber, "偶语客服");
			LogUtil.d("----init service number contactor");
		}
		// When the signed-in number equals the service number, an unknown number becomes a
		// contactor named by the number itself.
		if (target == null && UserInfoManager.getNumber().equals(UserInfoManager.getServiceNumber())) {
			target = new Contactor(mNumber, mNumber);
		}
		// insert into dial history
		if (target != null) {
			CallDao callDao = DaoFactory.getCallHistoryDao();
			CallHistory call = new CallHistory();
			call.user_name = mNumber;
			// Only service-number calls get the fixed display name and the service marker in
			// extra; other calls leave both empty.
			call.display_name = mIsServiceNumber ? "偶语客服" : "";
			call.extra = mIsServiceNumber ? "OUYU_SERVICE_NUMBER" : "";
			call.status = 0;
			call.direction = 1;
			call.has_read = true;
			callDao.save(call);
		}

		return target;
	}

}
