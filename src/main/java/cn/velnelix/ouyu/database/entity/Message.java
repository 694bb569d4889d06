/*
 * Stored chat message row with MessageDaoImpl as its DAO, and the base of the typed subclasses
 * that each pick their own receive task. The JSON string property is the stored form of
 * msg_properties: getProperty parses and caches it, while setProperty and injectParam write it
 * back. Ring-tone logic queries the DAO chosen by user_name and the silence setting for that name.
 * Equality is by msg_id, and static factories build draft and "history cleared" rows.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDaoImpl;
import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(daoClass = MessageDaoImpl.class)
public class Message extends IdEntity implements ITaskInvoker<UserInfo>,Serializable,Cloneable{
    @DatabaseField
    public String msg_id;

    @DatabaseField
    //session num or group num
    public String user_name;

    @DatabaseField
    //display name
    public String display_name;

    @DatabaseField
    public int msg_type;

    @DatabaseField
    public String msg_content;

    @DatabaseField
    public int direction;

    @DatabaseField
    public int status;

    @DatabaseField
    public long msg_timespan;

    @DatabaseField
    public String property;

    public long msg_timespan_server;

    @DatabaseField
    public String extra1;

    @DatabaseField
    //id for file
    public String msg_resourceuuid;

    public String msg_newresourceuuid;
    public String msg_newresourceuuid2;

    @DatabaseField
    //file size in byte
    public long msg_fileSize;

    @DatabaseField
    //if message has been read
    public boolean has_read = true;

    /**
     * 阅后即焚字段
     *
     * 当前消息阅后即焚状态
     */
    @DatabaseField
    public int burn_status;

    /**
     * 阅后即焚字段
     *
     * 阅后即焚消息开始倒计时时间
     */
    @DatabaseField
    public Date burn_time;

    /**
     * 当消息包含文件时，记录文件的状态
     */
    @DatabaseField
    public int file_status;

    @DatabaseField
    public long duration;

    @DatabaseField
    public String file_name;

    /**
     * 下载路径
     */
    @DatabaseField
    public String new_download_url;

    @DatabaseField
    public int type;

    public String msg_rich_title;

    /**
     * 默认为true：
     * 当聊天为个人聊天时，为true;
     * 标识群聊异常，为false;
     */
    public boolean isChatAvaliable = true;

    /**
     * 群聊信息时候的，消息是否安全的标记
     */
    public int z_index = 0;

    /**
     * Parsed cache of property, not a column. Assigning property directly after a parse leaves
     * this cache stale, because getProperty only parses when the cache is null.
     */
    public MessageProperty msg_properties;

    public MessageProperty getProperty() {
        // Parsing happens only when nothing is cached and property is non-empty. The next line
        // turns a null into an empty MessageProperty, so callers never get null. For example, an
        // empty property yields a property object with burn false, and that object is not written
        // back to property.
        if(msg_properties==null&&!TextUtils.isEmpty(property)){
            msg_properties = Utils.parseJson(property,MessageProperty.class);
        }
        msg_properties = msg_properties==null? new MessageProperty() : msg_properties;
        return msg_properties;
    }

    public void setProperty(MessageProperty _properties){
        this.msg_properties = _properties;
        this.property = Utils.toJson(_properties);
    }

    /**
     * 是否为阅后即焚消息
     */
    public boolean isBurn(){
        // getProperty never returns null, so the result is just the burn flag.
        return getProperty()!=null && getProperty().msg_properties_burn;
    }

    /**
     * 是否为阅后即焚消息，并且是接收方
     */
    public boolean isInComingBurn(){
        // Here direction 0 means received. genClearMessage uses 1 for its locally made rows.
        return isBurn()&&direction == 0;
    }

    @Override
    public void injectParam(UserInfo param) {
        this.user_name = param.user_name;
        this.display_name = param.display_name;
        // Re-serialising here makes property reflect edits made through the object returned by
        // getProperty.
        this.property = Utils.toJson(msg_properties);
    }

    @Override
    public InDbTask invokeTask() {
        // The base type has no receive task, and subclasses return their own by class name.
        return null;
    }

    public static final Message fromDraft(String userName, String draft){
        Message entity = new Message();
        // Only user_name, content and status 0 are set, and msg_id stays null.
        entity.user_name = userName;
        //update the draft message
        entity.msg_content= draft;
        entity.status = 0;
        return entity;
    }

    public static final Message genClearMessage(String userName){
        Message message = new Message();
        message.user_name = userName;
        message.msg_content = "聊天记录已清空";
        // Type 11, direction 1 and status 2 mark the "history cleared" row. GroupMessage
        // suppresses ring and notify for type 11.
        message.msg_type = 11;
        message.direction = 1;
        message.status = 2;
        return message;
    }

    @Override
    public boolean checkRingTone() {
        // Checking for duplicates first means a message delivered again never rings, even in an
        // unmuted conversation.
        if(isDuplicateMessage()){
            return false;
        }else if(!SpUtil.readSilence(user_name)){
            return true;
        }

        return false;
    }

    /**
     * returns true if this message is already stored, or else false.
     * */
    private boolean isDuplicateMessage(){
        // user_name must be set, because it selects the DAO, and unlike GroupMessage there is no
        // empty check first.
        return DaoFactory.getMessageDao(user_name).isExist(msg_id)!=null;
    }

    @Override
    public boolean checkSendMessageNotify() {
        return true;
    }

    @Override
    public Object clone(){
        try {
            // Object.clone gives a shallow copy, so msg_properties, burn_time and the dates are
            // shared with the original. Because Message is Cloneable, the catch branch does not
            // occur in practice.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {

        if(o instanceof Message){
            // The other message's msg_id goes through ObjectHelper.requireNotNullString before
            // being compared with this.msg_id. Two rows with msg_id "m1" but different _id or
            // content are equal.
            String msgId = ObjectHelper.requireNotNullString(((Message) o).msg_id);
            return msgId.equals(this.msg_id);
        }
        return super.equals(o);
    }

    /**
     * 得到当前消息的存在时间
     * 当msg_timespan的值为0时，返回创建的时间。不为0时，返回msg_timespan对应的时间
     */
    public Date getMessageDate(){
        // Zero means the timestamp was never set, so the time falls back to create_time, which is
        // filled at construction.
        if(0==msg_timespan){
            return create_time;
        }

        return new Date(msg_timespan);
    }

}
