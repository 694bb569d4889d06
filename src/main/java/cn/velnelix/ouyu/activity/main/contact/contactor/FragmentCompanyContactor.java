/*
 * Company-directory variant of FragmentContactor, in which loading fetches all company members.
 * Its three event handlers repeat the base class's subscription tags and thread and pass each
 * event unchanged to the base implementation, so reloads and deletions behave exactly as in
 * FragmentContactor.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.ReceiveUpdateCompanyEvent;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;

/**
 * 描述：公司通讯录
 */
public class FragmentCompanyContactor extends FragmentContactor {

    @Override
    void loadContactor(ContactorPresenter presenter) {
        // Reached from initial setup, from placeholder taps and from update events; the result
        // arrives later through onLoaded.
        presenter.loadAllCompanyMember();
    }

    @Override
    @Subscribe(tags = {
            @Tag("recrive_update_company"),
    }, thread = EventThread.MAIN_THREAD)
    public void onRecevieUpdateCompany(ReceiveUpdateCompanyEvent event) {
        super.onRecevieUpdateCompany(event);
    }

    @Override
    @Subscribe(tags = {
            @Tag("on_contactor_updated"),
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveContactorUpdated(ContactorUpdatedEvent event) {
        super.onReceiveContactorUpdated(event);
    }

    @Override
    @Subscribe(tags = {
            @Tag("DeleteContactor"),
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveContactorDeleted(DeleteContactorEvent event) {
        super.onReceiveContactorDeleted(event);
    }
}
