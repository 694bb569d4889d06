/*
 * Verification message body parsed from Contactor.msg_content JSON. It holds a remark and an
 * optional list of red_number values, which is null when the one-argument constructor is used.
 */
package cn.velnelix.ouyu.database.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 验证消息对象
 */

public class Content implements Serializable {
    public String remark;
    public List<String> red_number;

    public Content(String remark) {
        this(remark, null);
    }

    public Content(String remark, List<String> red_number) {
        this.remark = remark;
        this.red_number = red_number;
    }
}
