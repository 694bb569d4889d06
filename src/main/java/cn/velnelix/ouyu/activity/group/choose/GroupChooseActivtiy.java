/*
 * Turns the inherited group chat list into a group picker. After the superclass sets up the
 * screen, it shows the title bar and hides the create-group row and the vSpitGroup view. When a
 * group is chosen, it wraps the group's id and title in a Contactor, returns it with RESULT_OK and
 * closes. The event handlers repeat the superclass's tags and main-thread delivery, and simply
 * forward each event to the superclass.
 */
package cn.velnelix.ouyu.activity.group.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.group.chat.GroupChatActivity;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.notifyer.DisBandGroupEvent;
import cn.velnelix.ouyu.notifyer.GroupInfoEvent;
import cn.velnelix.ouyu.notifyer.QuitGroupEvent;
import cn.velnelix.ouyu.notifyer.RefreshGroupResultEvent;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

public class GroupChooseActivtiy extends GroupChatActivity {

    @BindView(2899)
    @Nullable
    TitleBar tbTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass runs first, so the screen is set up before tbTitle, llCreateGroup and
        // vSpitGroup are changed below.
        super.onCreate(savedInstanceState);
        tbTitle.setVisibility(View.VISIBLE);
        llCreateGroup.setVisibility(View.GONE);
        vSpitGroup.setVisibility(View.GONE);
    }

    @Override
    protected void initTitle() {
        // The title comes from a string resource. Back closes the picker without setting a result,
        // and confirm does nothing.
        tbTitle.setTitleTxt(StringUtil.getInstance().getString(R.string.chat_contact_my_group_chat));
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                GroupChooseActivtiy.this.finish();
            }
            @Override
            public void onConfirm() {}
        });
    }


    /********************************************************************************
     * override method
     ********************************************************************************/

    @Override
    @Subscribe(tags = @Tag("on_get_group_info"), thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupInfo(final GroupInfoEvent event) {
        super.onReceiveGroupInfo(event);
    }

    @Override
    @Subscribe(tags = @Tag("quit_group"), thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(QuitGroupEvent event) {
        super.onReceiveQuitGropuEvent(event);
    }

    @Override
    @Subscribe(tags = @Tag("disband_group"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDisBandGroupEvent(DisBandGroupEvent event) {
        super.onReceiveDisBandGroupEvent(event);
    }

    @Override
    @Subscribe(tags = @Tag("refresh_group_result"), thread = EventThread.MAIN_THREAD)
    public void onReceiveRefreshGroupResult(RefreshGroupResultEvent event) {
        super.onReceiveRefreshGroupResult(event);
    }

    @Override
    protected void onChoosedGroup(Group group) {
        // The group's chat_group_id fills the Contactor's first field and its title the second, so
        // the caller gets the group as if it were a contact.
        Contactor number = new Contactor(group.chat_group_id,group.getTitle());
        Intent intent = new Intent();
        // The caller must read the result under the key "serializable", or it will find nothing.
        intent.putExtra("serializable",number);
        // The result is set before finish(), so it is delivered when the screen closes.
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
