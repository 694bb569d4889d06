/*
 * Extra per-message options that are serialised to JSON in Message.property. It holds the
 * at-mentions as comma-joined member numbers and the burn-after-reading flag with its time.
 * updateAt and getAt convert between GroupMember lists and that string.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageProperty implements Serializable{

    /**
    Message的property字段可设置该属性，可在群消息与个人消息时使用，包含字段为：
    msg_properties_at:
    字段中存储的是at成员的member_num值，逗号分割，ex:1001,1002
    */
    public String msg_properties_at;

    /**
     * is an burned message while ture
     */
    public boolean msg_properties_burn = false;

    /**
     * burned message's time
     */
    public int msg_properties_burn_time;

    public void updateToBurn(int burnTime){
        msg_properties_burn = true;
        msg_properties_burn_time = burnTime;
    }

    public void updateAt(List<GroupMember> groupMembers){
        // Each member_num is appended with a comma, so 1001 and 1002 give "1001,1002," before
        // Utils.endWithNoComma runs.
        msg_properties_at = "";
        for(GroupMember groupMember : groupMembers){
            msg_properties_at+=groupMember.member_num+",";
        }

        msg_properties_at = Utils.endWithNoComma(msg_properties_at);
    }

    /**
     * 获取at的member
     * @return null表示当前消息没有at任何人
     */
    public List<GroupMember> getAt(){
        // It returns null, not an empty list, when nothing is mentioned. Each GroupMember built
        // below carries only the number string given to its constructor.
        if(TextUtils.isEmpty(msg_properties_at)){
            return null;
        }else {
            // String.split drops trailing empty strings, so "1001,1002," would still give two
            // members.
            String atMemberNumsArray[] = msg_properties_at.split(",");
            List<GroupMember> atMemberLists = new ArrayList<>();

            for(String s : atMemberNumsArray){
                GroupMember data = new GroupMember(s);
                atMemberLists.add(data);
            }

            return atMemberLists;
        }
    }

}
