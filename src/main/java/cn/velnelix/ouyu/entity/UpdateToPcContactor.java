/*
 * Converts a Contactor to and from a flat form in which update_time is epoch milliseconds instead
 * of a Date. fromContactor and toContactor copy the same twelve fields, so a field added to one
 * side must be added to both methods.
 */
package cn.velnelix.ouyu.entity;

import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.Date;

public class UpdateToPcContactor {
    public String client_type;
    public boolean is_vip;
    public int type;
    public int status;
    public boolean has_delete_verify;
    public boolean has_edit; // 会话是否被编辑过
    public boolean has_read;
    public String user_name;
    public String company_name;
    public String display_name;
    public long update_time;
    public long min_time;

    /**
     * contactor.update_time must not be null, because getTime is called on it with no fallback.
     * Contactor fields not listed here, such as _id or the message fields, are not carried over.
     */
    public static UpdateToPcContactor fromContactor(Contactor contactor) {
        UpdateToPcContactor upMsg = new UpdateToPcContactor();
        upMsg.client_type = contactor.client_type;
        upMsg.is_vip = contactor.is_vip;
        upMsg.type = contactor.type;
        upMsg.status = contactor.status;
        upMsg.has_delete_verify = contactor.has_delete_verify;
        upMsg.has_read = contactor.has_read;
        upMsg.has_edit = contactor.has_edit;
        upMsg.user_name = contactor.user_name;
        upMsg.company_name = contactor.company_name;
        upMsg.display_name = contactor.display_name;
        upMsg.update_time = contactor.update_time.getTime();
        upMsg.min_time = contactor.min_time;
        return upMsg;
    }

    /**
     * Builds a new Contactor, so any field this class does not hold keeps whatever value a fresh
     * Contactor gives it. An update_time of 0 becomes new Date(0), with no substitution.
     */
    public Contactor toContactor() {
        Contactor contactor = new Contactor();
        contactor.client_type = this.client_type;
        contactor.is_vip = this.is_vip;
        contactor.type = this.type;
        contactor.status = this.status;
        contactor.has_delete_verify = this.has_delete_verify;
        contactor.has_read = this.has_read;
        contactor.has_edit = this.has_edit;
        contactor.user_name = this.user_name;
        contactor.company_name = this.company_name;
        contactor.display_name = this.display_name;
        contactor.update_time = new Date(this.update_time);
        contactor.min_time = this.min_time;
        return contactor;
    }
}
