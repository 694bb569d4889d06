package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;

/**
 * 检查联系人是否已经存在
 */
public class CheckContactorExistRequestor extends LoadDbRequestor<Contactor> {

	private String mUserName = null;

	public CheckContactorExistRequestor(String username) {
		this.mUserName = username;
	}

	/**
	 * Never returns null. Callers get an empty Contactor when the number is absent, or when it is
	 * a type 2 contact whose status is not 1.
	 */
	@Override
	protected Contactor getObservableT() {

		ContactorDao dao = DaoFactory.getContactorDao();
		Contactor contactor = dao.isExist(new Contactor(mUserName, mUserName));
		boolean isExist = (contactor != null);
		if (isExist) {
			if (contactor.type == 2 && contactor.status != 1) {
				isExist = false;
			}
		}

		return (isExist) ? contactor : new Contactor();
	}
}
