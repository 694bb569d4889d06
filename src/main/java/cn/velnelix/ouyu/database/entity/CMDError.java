/*
 * ORMLite row in tb_cmd_retry that records a failed command by user, msg_id and command type, with
 * all_content holding the full content.
 */
package cn.velnelix.ouyu.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 命令执行错误
 */
@DatabaseTable(tableName = "tb_cmd_retry")
public class CMDError extends IdEntity {

    @DatabaseField
    public int cmd_type;

    @DatabaseField
    public String user_name;

    @DatabaseField
    public String msg_id;

    /**
     * 全部内容
     */
    @DatabaseField
    public String all_content;



    /**
     * ORMLite needs a no-argument constructor to build rows when it reads them.
     */
    public CMDError() {
    }

    /**
     * This constructor leaves all_content null, so it has to be set separately.
     */
    public CMDError(String user_name, String msg_id,int cmd_type) {
        this.user_name = user_name;
        this.msg_id = msg_id;
        this.cmd_type = cmd_type;
    }




}
