/*
 * Loads a contact list chosen by mType: 2 gives accepted friends, and 1 gives company members in a
 * VIP or non-VIP variant. Each entry's pinyin title is set before the list is sorted with
 * SortUtil.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.SortUtil;
import cn.velnelix.ouyu.util.Utils;

import com.example.d_base_log.CommonBaseData;

import java.util.List;

public class LoadContactorsRequestor extends LoadDbRequestor<List<Contactor>> {

    private int mType;
    private  boolean mIsSelfVip = false;

    public LoadContactorsRequestor(int type, boolean isSelfSanYueZhiVip){
        mType = type;
        mIsSelfVip = isSelfSanYueZhiVip;
    }
    @Override
    protected List<Contactor> getObservableT() {
        ContactorDao dao = DaoFactory.getContactorDao();
        List<Contactor> result = null;
        // Any other mType leaves result null.
        if(mType == 2){
            result = dao.getAllAcceptFriends();
        }else if(mType == 1){
            if(mIsSelfVip){
                result = dao.getAllCompanyMemberForVip();
            }else {
               result = dao.getAllCompanyMemberForNVip();
            }

        }
        if(!Utils.isListEmpty(result)){
            for(Contactor contactor:result){
                // The contact whose display_name equals CommonBaseData.box_id has its user_name
                // stored in the static CommonBaseData.ouyu_box_number and is relabelled "我的云麓".
                if(TextUtils.equals(contactor.display_name,CommonBaseData.box_id)){
                    CommonBaseData.ouyu_box_number = contactor.user_name; // 保存我的云麓号
                    contactor.display_name = "我的云麓";
                }
                contactor.initPinyinTitle();
            }
        }
        SortUtil.sortContactors(result);
        return result;
    }
}
