/*
 * Builds a Contactor record for the signed-in user from a new name and company. It hands that
 * record to ContactorUpdateToPcTaskInvoker and queues the resulting task through
 * TaskManager.inDbTask.
 */
package cn.velnelix.ouyu.activity.qrcode.edit;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.taskinvoker.ContactorUpdateToPcTaskInvoker;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;

public class EditQrcodePresenter {

    public EditQrcodePresenter(){}

    public void sendContactorUpdateMessage(String display_name, String company_name) {
        // The record's number is always the user's own from UserInfoManager, never the edited
        // contact's. The flags below are fixed values, and only the name and company vary from
        // call to call.
        Contactor contactor = new Contactor(UserInfoManager.getNumber(), display_name);
        contactor.company_name = company_name;
        contactor.client_type = "Android";
        contactor.is_vip = UserInfoManager.isSelfVip();
        contactor.type = 1;
        contactor.status = 1;
        contactor.has_delete_verify = true;
        contactor.has_read = true;
        contactor.has_edit = true;
        ContactorUpdateToPcTaskInvoker invoker = new ContactorUpdateToPcTaskInvoker();
        invoker.injectParam(contactor);
        TaskManager.inDbTask(invoker.invokeTask());
    }
}
