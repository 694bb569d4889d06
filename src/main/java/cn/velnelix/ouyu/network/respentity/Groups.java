/*
 * Group list reply: status code, message and a list of groups, each convertible to a database
 * Group entity.
 */
package cn.velnelix.ouyu.network.respentity;

import java.util.List;

public class Groups {

    public String code; //200
    public String msg;  //success

    public List<Group> data;

    public static class Group {

        public String group_id,title;

        /**
         * Only group_id is copied, into chat_group_id; title is not carried over.
         */
        public cn.velnelix.ouyu.database.entity.Group toDbGroup(){
            cn.velnelix.ouyu.database.entity.Group group = new cn.velnelix.ouyu.database.entity.Group();
            group.chat_group_id = group_id;
            return group;
        }

    }

}
