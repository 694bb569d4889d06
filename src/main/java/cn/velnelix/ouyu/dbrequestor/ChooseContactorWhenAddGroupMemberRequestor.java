package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.List;

/**
 * 获取加入群时，还可以选择的联系人
 */
public class ChooseContactorWhenAddGroupMemberRequestor extends LoadDbRequestor<List<Contactor>>{

	private String groupId = null;
	
	public ChooseContactorWhenAddGroupMemberRequestor(String groupId){
		this.groupId = groupId;
	}
	
	/**
	 * Always returns null, so callers must handle a null list.
	 */
	@Override
	protected List<Contactor> getObservableT() {

		return null;
	}

}
