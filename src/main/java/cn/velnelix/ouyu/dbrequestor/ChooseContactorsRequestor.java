package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SortUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取暗通可以选择的好友列表
 */
public class ChooseContactorsRequestor extends LoadDbRequestor<List<Contactor>> {

	private boolean mIsSelfVip = false;

	private boolean mFilterTouch = false;
	public ChooseContactorsRequestor(boolean isSelfVip, boolean isFilterTouch) {
		mIsSelfVip = isSelfVip;
		mFilterTouch = isFilterTouch;
	}

	/**
	 * Never returns null. An empty selection still yields an empty, sorted list.
	 */
	@Override
	protected List<Contactor> getObservableT() {

		ContactorDao dao = DaoFactory.getContactorDao();
		List<Contactor> contactorList = new ArrayList<Contactor>();
		// 普通好友
		List<Contactor> plainList = dao.getAllAcceptFriends();

		// 获得企业成员
		List<Contactor> companyList;
		// Which company members are offered depends on the caller's own VIP flag.
		if (mIsSelfVip) {
			companyList = dao.getAllCompanyMemberForVip();
		}else{
			companyList = dao.getAllCompanyMemberForNVip();
		}
		// 组合
		if(!Utils.isListEmpty(plainList)){
			if(mFilterTouch){
                plainList = filterTouch(plainList);
            }

			// A contact in both lists is added twice, because nothing here removes duplicates.
			contactorList.addAll(plainList);
		}
		if(!Utils.isListEmpty(companyList)){
			if(mFilterTouch){
                companyList = filterTouch(companyList);
            }
			contactorList.addAll(companyList);
		}

		// 过滤自己
		Contactor self = new Contactor(UserInfoManager.getNumber(), "");
		if(!Utils.isListEmpty(contactorList) && contactorList.contains(self)){
			contactorList.remove(self);
		}

		// 计算首字母
		if(!Utils.isListEmpty(contactorList)) {
			// Every entry gets its pinyin title before SortUtil.sortContactors sees the list.
			for (Contactor contactor : contactorList) {
				contactor.initPinyinTitle();
			}
		}

		// 排序
		SortUtil.sortContactors(contactorList);
		return contactorList;
	}

    /**
     * Returns a new list and leaves the input unchanged. Entries with a null client_type are kept.
     */
    private List<Contactor> filterTouch(List<Contactor> list){
        List<Contactor> result = new ArrayList<>();

        for(Contactor contactor : list){
            if("RedPhone".equals(contactor.client_type)){
                continue;
            }
            result.add(contactor);
        }
        return result;
    }
}
