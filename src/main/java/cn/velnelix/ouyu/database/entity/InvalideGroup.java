/*
 * ORMLite row in tb_invalide_group pairing a chat group id with a status string. The no-argument
 * constructor lets ORMLite build rows when reading.
 */
package cn.velnelix.ouyu.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_invalide_group")
public class InvalideGroup extends IdEntity {

    @DatabaseField
    public String status;

    @DatabaseField
    public String chat_group_id;

    public InvalideGroup() {

    }

    public InvalideGroup(String chat_group_id) {
        this.chat_group_id = chat_group_id;
    }
}
