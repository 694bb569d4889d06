/*
 * Contact row in tb_contactor covering friends (type 2) and devices (type 1). It is also a
 * sortable, indexable list item and an ITaskInvoker routed to ReceiveFriendTask. Client info is
 * stored as JSON in client_info and parsed into clintInfoBean by the getters, and the verification
 * text in msg_content is parsed once into content. isValidate decides usability from the local
 * user's VIP state, and checkRingTone asks the contact DAO whether this record repeats a stored
 * one.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;
import me.yokeyword.indexablerv.PinyinUtil;

@DatabaseTable(tableName = "tb_contactor")
public class Contactor extends IdEntity implements ITaskInvoker<UserInfo>, Serializable, IndexableEntity, ISortor, IIndextor {
    @DatabaseField
    public String user_name;// 好友id
    @DatabaseField
    public String display_name;// 备注名称
    @DatabaseField
    public int status;
    @DatabaseField
    public String client_info;// 端类型信息json
    public int badge;
    @DatabaseField
    public int type = 2;// 1.设备 2.好友
    @DatabaseField
    public boolean has_read = false;//是否读过记录
    @DatabaseField
    public String company_name;//单位名称联系人需要|暂时
    @DatabaseField
    public boolean is_vip;
    @DatabaseField
    private String address;
    @DatabaseField
    public boolean has_delete_verify;//是否在删除列表
    @DatabaseField
    public String msg_id;
    @DatabaseField
    public String msg_content;// 验证消息
    @DatabaseField
    public int msg_type;//消息类型
    @DatabaseField
    public boolean has_edit;//是否编辑
    @DatabaseField
    public String client_type;//是设备还是客户端 |暂时

    public ClintInfoBean clintInfoBean;
    public String pinyTitle;
    public boolean isValideBefore = false;
    //验证消息
    public Content content;
    public boolean isOuYuService;

    /**
     * isDuplicateMessage compares this value with the stored row's update_time.
     */
    public long msg_timespan_server;
    public long min_time;
    public Contactor() {
    }

    public Contactor(String user_name, String display_name) {
        this.user_name = user_name;
        this.display_name = display_name;
    }

    //端类型信息
    public ClintInfoBean getClintInfo() {
        // Parses client_info on every call and overwrites clintInfoBean. If parsing throws, the
        // stack trace is printed and the previously cached value, which may be null, is returned.
        try {
            clintInfoBean = Utils.parseJson(client_info, ClintInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clintInfoBean;
    }

    public String getClintVesion() {
        // Parses only when nothing is cached, so a changed client_info is not seen until
        // getClintInfo runs again.
        if (clintInfoBean == null) {
            getClintInfo();
        }
        return clintInfoBean != null ? clintInfoBean.client_vesion : "";
    }

    public String getClintType() {
        if (clintInfoBean == null) {
            getClintInfo();
        }
        return clintInfoBean != null ? clintInfoBean.client_type : "";
    }


    //端类型信息是否为空
    public boolean clintInfoIsEmpty() {
        if (clintInfoBean == null) {
            getClintInfo();
        }
        // True when either part is empty; for example, a bean with a type but a null version
        // counts as empty.
        return StringUtils.isEmpty(getClintType()) || StringUtils.isEmpty(getClintVesion());
    }

    public void setClintInfo(ClintInfoBean clintInfoBean) {
        // Writes only the JSON column. The cached clintInfoBean is not refreshed, so the type and
        // version getters keep returning the old values.
        this.client_info = Utils.toJson(clintInfoBean);
    }

    public Content getContent() {
        // Parsed once and cached, so later changes to msg_content are not reflected.
        if (content == null) {
            content = Utils.parseJson(msg_content, Content.class);
        }
        return content;
    }

    public String getDisplayNameOrUserName() {
        return TextUtils.isEmpty(display_name) ? user_name : display_name;
    }


    /**
     * 是否相同
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Contactor) {
            Contactor tmp = (Contactor) o;
            // Both user_names must be non-empty and equal. A contact with an empty user_name
            // therefore equals no contact, itself included.
            return !TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(tmp.user_name) && user_name.equals(tmp.user_name);
        }
        return false;
    }

    /**
     * Merges a contact into this one. company_name and display_name keep their local values when
     * set, so a stored remark name is kept. user_name, VIP, status, read, edit and delete flags,
     * client_type and client_info always come from the source. The cached clintInfoBean is left
     * unchanged.
     */
    public Contactor copy(Contactor contactor) {
        this.user_name = contactor.user_name;
        this.is_vip = contactor.is_vip;
        this.company_name = TextUtils.isEmpty(this.company_name) ? contactor.company_name : this.company_name;
        this.display_name = TextUtils.isEmpty(this.display_name) ? contactor.display_name : this.display_name;
        this.client_type = contactor.client_type;
        this.is_vip = contactor.is_vip;
        this.has_edit = contactor.has_edit;
        this.status = contactor.status;
        this.has_read = contactor.has_read;
        this.has_delete_verify = contactor.has_delete_verify;
        this.client_info = contactor.client_info;
        return this;
    }

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveFriendTask", this);
    }

    @Override
    public void injectParam(UserInfo param) {
        // A null param sets both fields to empty strings instead of throwing.
        this.user_name = param == null ? "" : param.user_name;
        this.display_name = param == null ? "" : param.display_name;
    }

    /**
     * 判断是否有效
     *
     * @return
     */
    public boolean isValidate() {
        // UserInfoManager.getNumber() must be non-null. The local user's own entry is always
        // valid.
        if (UserInfoManager.getNumber().equals(this.user_name)) {
            //是自己
            return true;
        }

        // Friends need status 1. A VIP local user also needs status 1 for devices. Otherwise VIP
        // devices need status 1 and non-VIP devices are valid unless their status is 3. Example: a
        // non-VIP device with status 2 is valid for a non-VIP user but not for a VIP user.
        if (type == 2) {
            return status == 1;
        } else {
            if (UserInfoManager.isSelfVip()) {
                return status == 1;
            } else {
                return !(is_vip ? (status != 1) : (status == 3));
            }
        }
    }

    @Override
    public boolean checkRingTone() {
        return !isDuplicateMessage();//重复消息不提示
    }


    /**
     * 判断是否是重复的消息
     *
     * @return
     */
    private boolean isDuplicateMessage() {
        // If no row is stored for this contact, the record is new and not a duplicate.
        Contactor tmp = DaoFactory.getContactorDao().isExist(this);
        if (tmp == null) return false;
        //数据库存在
        boolean isDuplicate = ObjectHelper.requireNotNullString(tmp.msg_id).equals(msg_id);//id相同
        // getTime() is in milliseconds, and the stored update_time must be non-null. Example: a
        // stored 2000 against msg_timespan_server 1500 counts as a duplicate, and so does a
        // matching msg_id.
        return tmp.update_time.getTime() > msg_timespan_server || isDuplicate;
    }

    @Override
    public boolean checkSendMessageNotify() {
        return false;
    }


    @Override
    public String getFieldIndexBy() {
        return display_name;
    }

    @Override
    public void setFieldIndexBy(String indexByField) {
        this.display_name = indexByField;
    }

    /**
     * Does nothing. pinyTitle is filled only by initPinyinTitle.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyinIndexByField) {

    }

    public void initPinyinTitle() {
        // Converts display_name to pinyin and keeps the result only if matchingLetter accepts it;
        // otherwise it is cleared and getIndex files the contact under #. An empty display_name
        // leaves any earlier pinyTitle as it is.
        if (!TextUtils.isEmpty(this.display_name)) {
            this.pinyTitle = PinyinUtil.getPingYin(this.display_name);
            this.pinyTitle = PinyinUtil.matchingLetter(this.pinyTitle)?this.pinyTitle:"";//不是英文的  需要再次归置到底下
        }
    }

    @Override
    public String getCompare() {
        // The primary sort key is pinyTitle. getDefaultCompare supplies the display name, or the
        // user name when the display name is empty.
        return ObjectHelper.requireNotNullString(pinyTitle);
    }



    @Override
    public String getDefaultCompare() {
        return ObjectHelper.requireNotNullString(TextUtils.isEmpty(display_name) ? user_name : display_name);
    }

    @Override
    public String getIndex() {
        // Upper-cases the first character of pinyTitle, so zhangsan gives Z. An empty pinyTitle
        // gives #.
        return TextUtils.isEmpty(pinyTitle) ? "#" : pinyTitle.substring(0, 1).toUpperCase();
    }

    @Override
    public String getTag() {
        return getDisplayNameOrUserName();
    }
}
