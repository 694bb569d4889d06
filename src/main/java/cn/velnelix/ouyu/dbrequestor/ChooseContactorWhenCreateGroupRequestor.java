package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.List;

/**
 * 获取创建群时，还可以选择的联系人
 */
public class ChooseContactorWhenCreateGroupRequestor extends LoadDbRequestor<List<Contactor>> {

    private String selfNumber = null;

    public ChooseContactorWhenCreateGroupRequestor(String selfNumber) {
        this.selfNumber = selfNumber;
    }

    /**
     * Always returns null; no contact query is made here.
     */
    @Override
    protected List<Contactor> getObservableT() {

        DaoFactory.getContactorDao();
        return null;
    }

}
