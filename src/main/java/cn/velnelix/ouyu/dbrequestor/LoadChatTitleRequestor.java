/*
 * Resolves the title for a chat screen. For a one-to-one chat it is the contact's display name,
 * falling back to its user name, or the file-assistant string when the chat is with the current
 * user. For a group it is the group title, or else the group id.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.manager.UserInfoManager;

import com.example.d_base_log.CommonBaseData;

/**
 * 加载chat界面标题
 */
public class LoadChatTitleRequestor extends LoadDbRequestor<String>{
    private String mUserName;
    private boolean mIsGroup;

    public LoadChatTitleRequestor(String userName, boolean isGroup){
        mUserName = userName;
        mIsGroup = isGroup;
    }

    @Override
    protected String getObservableT() {
        if(!mIsGroup){
            ContactorDao contactorDao = DaoFactory.getContactorDao();
            Contactor contactor = new Contactor();
            contactor.user_name = mUserName;
            boolean isSelf = UserInfoManager.getNumber().equals(mUserName);
            // The self check runs before the database lookup, so a chat with one's own number
            // never queries ContactorDao.
            if(isSelf){
                return OuYuBaseApplication.getInstance().getString(R.string.ouyu_file_assistant);
            }
            Contactor result = contactorDao.isExist(contactor);
            // A type 2 contact counts only with status 1; otherwise it is treated as not found and
            // the title becomes the empty string.
            if(result != null && result.type == 2) {
                if (result.status != 1) {
                    result = null;
                }
            }
            // If result or its display_name is null, the replace throws; the catch prints the
            // exception and the return below then handles a null result.
            try {
                result.display_name = result.display_name.replace(CommonBaseData.box_id,CommonBaseData._box_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result == null ? "" : TextUtils.isEmpty(result.display_name) ? result.user_name : result.display_name;
        }else {
            GroupDao dao = DaoFactory.getGroupDao();
            Group group = new Group();
            group.chat_group_id = mUserName;
            Group result = dao.isExist(group);
            return result == null || TextUtils.isEmpty(result.getTitle())? mUserName : result.getTitle();
        }
    }
}
