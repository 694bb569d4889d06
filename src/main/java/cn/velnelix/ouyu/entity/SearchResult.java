package cn.velnelix.ouyu.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.IIndextor;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.DateUtil;

/**
 * Wraps one search hit from a contact, call record, chat session, message, function message or
 * group into a common row with title, content, user name and an int type. The source object is
 * kept in from. Each factory sets a fixed type code: 5, 9, 17, 65, 129 or 33. Only fromContactor
 * fills pinyTitle and only fromChatList fills display_name, so other results index under "#" and
 * tag by userName.
 */
public class SearchResult implements IIndextor {
    public Object from; //ChatList 、CallHistory、Message、 Group、 Contactor

    public String title;
    public String content;
    public int type;

    public String userName;
    public String display_name;
    public int count;
    public boolean isOuYuService = false;
    public long timespan = 0;
    public String pinyTitle;
    public int fromId;

    public SearchResult(){

    }

    public SearchResult(int type){
        super();
        this.type = type;
    }

    public static SearchResult fromContactor(Contactor contact){
        SearchResult result = new SearchResult();
        // Falls back to user_name when display_name is empty or null. The other factories use the
        // same rule.
        result.title = TextUtils.isEmpty(contact.display_name)?contact.user_name:contact.display_name;
        result.userName = contact.user_name;
        result.from = contact;
        result.type = 5;
        result.pinyTitle = contact.pinyTitle;
        return  result;
    }

    public static SearchResult fromCall(CallHistory call){
        SearchResult result = new SearchResult();
        result.from = call;
        result.userName = call.user_name;
        result.type = 9;
        result.title = TextUtils.isEmpty(call.display_name)?call.user_name:call.display_name;
        // Constant-first equals, so a null extra gives false rather than throwing.
        result.isOuYuService = "OUYU_SERVICE_NUMBER".equals(call.extra);
        // 通话内容
        String call_status =call.direction == 1?"呼出":"呼入";

        String lastTime = "0秒";
        // Duration text is built only for status 2. Every other status shows the initial 0秒.
        if(call.status == 2){
            // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 1小时2分钟5秒.
            // Zero parts are left out, so 60,000 ms gives just 1分钟, and under one second gives an
            // empty string.
            long timespan = call.update_time.getTime() - call.create_time.getTime();
            int hours =(int)(timespan / (60 * 60 * 1000));
            int mins =(int)((timespan % (60 * 60 * 1000)) / (60 * 1000));
            int seconds =(int)((timespan % (60 * 1000)) / 1000);
            lastTime = "";
            lastTime += (hours > 0 ? hours + "小时":"");
            lastTime += (mins > 0 ? mins + "分钟":"");
            lastTime += (seconds > 0 ? seconds +"秒":"");
        }

        // Joins the direction, the duration and the date name of create_time, separated by three
        // spaces each.
        result.content = call_status + "   " + lastTime + "   " + DateUtil.getDateName(call.create_time);
        return result;
    }

    public static SearchResult fromChatList(ChatList session,int childCount){
        SearchResult result = new SearchResult();
        result.title = TextUtils.isEmpty(session.display_name)?session.user_name:session.display_name;
        result.content = session.msg_content;
        result.userName =session.user_name;
        result.display_name = session.display_name;
        result.timespan = session.msg_timespan;
        // count holds the caller's childCount; no other factory sets it.
        result.count = childCount;
        result.from = session;
        result.type = 17;

        return  result;
    }

    public static SearchResult fromChat(Message session){
        SearchResult result = new SearchResult();
        result.title = TextUtils.isEmpty(session.display_name)?session.user_name:session.display_name;
        result.content = session.msg_content;
        result.from = session;
        result.userName =session.user_name;
        // fromId keeps the message's _id; only fromChat, and fromFunction through it, set this
        // field.
        result.fromId = session._id;
        result.timespan = session.msg_timespan;
        result.type = 65;
        return  result;
    }

    public static SearchResult fromFunction(Message session){
        // Reuses every field set by fromChat and changes only type, from 65 to 129.
        SearchResult result = fromChat(session);
        result.type = 129;
        return result;
    }

    public static SearchResult fromGroup(Group group,String title){
        SearchResult result = new SearchResult();
        // The title comes from the group, while the caller's title string goes into content.
        result.title = group.getTitle();
        result.userName = group.chat_group_id;
        result.type = 33;
        result.content = title;
        result.from = group;
        return  result;
    }

    @Override
    public String getIndex() {
        // Returns the first pinyin character upper-cased, or "#" when pinyTitle is empty or null.
        // For example, "zhang" gives "Z".
        return TextUtils.isEmpty(pinyTitle)?"#":pinyTitle.substring(0,1).toUpperCase();
    }

    @Override
    public String getTag() {
        // Returns display_name when present, else userName, which may itself be null.
        return TextUtils.isEmpty(display_name)?userName:display_name;
    }
}
