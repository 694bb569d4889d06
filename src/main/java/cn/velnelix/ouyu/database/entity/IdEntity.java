/*
 * Base ORMLite row with a generated integer key. It has creation and update dates taken from
 * DateUtil.adjustTime when the object is constructed.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.util.DateUtil;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

public class IdEntity implements Serializable {
    @DatabaseField(generatedId = true)
    public int _id;

    @DatabaseField
    public Date create_time = new Date(DateUtil.adjustTime());

    @DatabaseField
    public Date update_time = new Date(DateUtil.adjustTime());

}
