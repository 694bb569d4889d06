/*
 * Mirrors a Contactor with create and update times as epoch milliseconds, and converts it back.
 * fromContactor and toContactor must list the same fields; this form also carries msg_type,
 * msg_content, msg_id and _id, which UpdateToPcContactor leaves out.
 */
package cn.velnelix.ouyu.entity.back;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.DateUtil;

import java.util.Date;

public class BContactor {
    public int msg_type;
    public String msg_content;
    public String client_type;
    public String msg_id;
    public String user_name;
    public String company_name;
    public String display_name;
    public boolean is_vip;
    public boolean has_edit; // 会话是否被编辑过
    /**
     * Starts at 2 and keeps it only when the instance is not filled by fromContactor, which copies
     * the contactor's own type.
     */
    public int type = 2;
    public int status;
    public boolean has_delete_verify;
    /**
     * Starts false; fromContactor replaces it with the contactor's value.
     */
    public boolean has_read = false;
    public long create_time;
    public long update_time;
    public int _id;

    /**
     * Unlike UpdateToPcContactor.fromContactor, this checks both times for null and stores 0 in
     * place of a missing Date.
     */
    public static BContactor fromContactor(Contactor contactor) {
        BContactor bContactor = new BContactor();
        bContactor.msg_type = contactor.msg_type;
        bContactor.msg_content = contactor.msg_content;
        bContactor.client_type = contactor.client_type;
        bContactor.msg_id = contactor.msg_id;
        bContactor.user_name = contactor.user_name;
        bContactor.company_name = contactor.company_name;
        bContactor.display_name = contactor.display_name;
        bContactor.is_vip = contactor.is_vip;
        bContactor.has_edit = contactor.has_edit;
        bContactor.type = contactor.type;
        bContactor.status = contactor.status;
        bContactor.has_delete_verify = contactor.has_delete_verify;
        bContactor.has_read = contactor.has_read;
        bContactor._id = contactor._id;
        bContactor.create_time = contactor.create_time == null ? 0 : contactor.create_time.getTime();
        bContactor.update_time = contactor.update_time == null ? 0 : contactor.update_time.getTime();
        return bContactor;
    }

    /**
     * A stored time of 0 or less is swapped for DateUtil.adjustTime(), so the rebuilt Contactor
     * never has a null create_time or update_time.
     */
    public Contactor toContactor() {
        Contactor contactor = new Contactor();
        contactor.msg_type = msg_type;
        contactor.msg_content = msg_content;
        contactor.client_type = client_type;
        contactor.msg_id = msg_id;
        contactor.user_name = user_name;
        contactor.company_name = company_name;
        contactor.display_name = display_name;
        contactor.is_vip = is_vip;
        contactor.has_edit = has_edit;
        contactor.type = type;
        contactor.status = status;
        contactor.has_delete_verify = has_delete_verify;
        contactor.has_read = has_read;
        contactor._id = _id;
        contactor.create_time = new Date(create_time <= 0 ? DateUtil.adjustTime() : create_time);
        contactor.update_time = new Date(update_time <= 0 ? DateUtil.adjustTime() : update_time);
        return contactor;
    }
}
