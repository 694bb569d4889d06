/*
 * Single-choice picker for the target of a forward, carrying the payload received under
 * "serializable". onLoaded puts the user's own entry and a "100009" entry at the top of the list.
 * Picking the "100009" entry opens a group chooser; any other pick opens a confirmation dialog.
 * Confirming the user's own number or a "100009"-prefixed target finishes at once, while other
 * contacts go through the presenter's existence check. The screen returns "data" and the original
 * payload with RESULT_OK, and it closes early if a cancel event matches the payload.
 */
package cn.velnelix.ouyu.activity.contactor.choose.forward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseContactorActivity;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorPresenter;
import cn.velnelix.ouyu.activity.group.choose.GroupChooseActivtiy;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.ReceiveCancelMessageEvent;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择消息转发人
 *
 */

public class ChooseContactorWhenForwardActivity extends ChooseContactorActivity {
    private ChooseContactorAdapter selfAdapter;
    private ChooseContactorPresenter mPresenter;
    /**
     * Read before super.onCreate, so the payload is already set when anything the base class
     * triggers during creation runs.
     */
    private Serializable mData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mData = getIntent().getSerializableExtra("serializable");
        super.onCreate(savedInstanceState);
    }

    @Override
    public ContactorsAdapter getAdapter() {
        if (selfAdapter == null) {
            selfAdapter = new ChooseContactorAdapter(this, false);
        }
        return selfAdapter;
    }

    @Override
    public void initTitle(TitleBar bar) {
        // Takes the base title setup first, then overrides its colour, text and button mode.
        super.initTitle(bar);
        bar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        bar.setTitleTxt("选择联系人");
        bar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        bar.setTitleBarButton(1);
    }

    @Override
    public void loadDatas() {
        if (mPresenter == null) {
            mPresenter = new ChooseContactorPresenter(this);
        }
        mPresenter.loadContactors(true);
    }

    @Override
    public boolean onSelectedData(Contactor contactor) {
        // An exact "100009" user_name opens GroupChooseActivtiy with request code 10017, which
        // onActivityResult handles. Any other contact gets a confirmation dialog. Every pick
        // returns true.
        if ("100009".equals(contactor.user_name)) {
            //选择一个群转发
            IntentUtil.startActivityForResult(this, GroupChooseActivtiy.class, 10017);
        } else {
            showConfirmResendDialog(contactor);
        }
        return true;
    }


    private void showConfirmResendDialog(Contactor contactor) {
        String name = contactor.display_name;
        // A "100009"-prefixed target is named as the group-chat text, the display name and a
        // trailing quote. If the name is still empty, the raw user_name is shown instead.
        if (contactor.user_name.startsWith("100009")) {
            name = StringUtil.getInstance().getString(R.string.chat_contact_group_chat) + contactor.display_name + '\'';
        }
        String content = StringUtil.getInstance().getString(R.string.chat_contact_confirm_forward_to) + (TextUtils.isEmpty(name) ? contactor.user_name : name) + StringUtil.getInstance().getString(R.string.chat_contact_ok);
        showConfirmDialog(contactor, StringUtil.getInstance().getString(R.string.chat_contact_forward_confirm), content);
    }

    @Override
    public void onLoaded(List<Contactor> datas) {
        //加入本地文件助手
        if (datas == null) {
            datas = new ArrayList<>();
        }

        // The entries are inserted at positions 0 and 1, so they come first whatever order the
        // contacts load in. Both take the current user's number as pinyTitle.
        Contactor contactor = new Contactor(UserInfoManager.getNumber(), StringUtil.getInstance().getString(R.string.chat_contact_file_transfer_assist));
        contactor.pinyTitle = contactor.user_name;
        datas.add(0, contactor);
        //加入群聊
        Contactor contactor2 = new Contactor("100009", StringUtil.getInstance().getString(R.string.chat_contact_my_group_chat));
        contactor2.pinyTitle = contactor.user_name;
        datas.add(1, contactor2);

        super.onLoaded(datas);
    }

    /**
     * Called with a contact judged valid; the direct path in dialogConfirm also arrives here.
     */
    @Override
    public void onContactorExist(Contactor contactor) {
        onContactorConfirmed(contactor);
    }

    @Override
    public void onContactorNotExist() {
        // Passes null, so the result is RESULT_OK with no extras.
        onContactorConfirmed(null);
    }

    private void onContactorConfirmed(Contactor contactor) {
        Intent intent = new Intent();
        // Extras are attached only for a contact with a non-empty user_name. Either way the screen
        // returns RESULT_OK and finishes.
        if (contactor != null && !TextUtils.isEmpty(contactor.user_name)) {
            intent.putExtra("data", contactor);
            intent.putExtra("serializable", mData);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 10017 result is used: the group returned under "serializable" is cast
        // to Contactor and goes through the same confirmation dialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10017) {
                Serializable serial = data.getSerializableExtra("serializable");
                showConfirmResendDialog((Contactor) serial);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDismiss();
    }

    @Subscribe(tags = {@Tag("cancel_message")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveCancelMessage(ReceiveCancelMessageEvent event) {
        Message res = event.getData();
        // Closes only when the payload is a Message equal to the one just cancelled; any other
        // payload type ignores the event.
        if (mData instanceof Message) {
            Message m = (Message) mData;
            if (res != null && m != null) {
                if (res.equals(m)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void dialogConfirm(Object data) {
        if (data instanceof Contactor) {
            Contactor contactor = (Contactor) data;
            // The user's own number and "100009"-prefixed targets skip the presenter check and are
            // confirmed at once. requireNotNullString guards the prefix test, and every other
            // contact goes to the presenter's existence check.
            if (UserInfoManager.getNumber().equals(contactor.user_name)
                    || ObjectHelper.requireNotNullString(contactor.user_name).startsWith("100009")) {
                onContactorExist(contactor);
            } else {
                //校验联系人是否存在
                mPresenter.checkContactorExist(contactor);
            }
        }
    }

    @Override
    public void dialogCancel(Object data) {
        if (data instanceof Contactor) {
            Contactor contactor = (Contactor) data;
            // Toggles the contact again so a cancelled dialog leaves the selection as it was
            // before the tap.
            selfAdapter.toggleSelector(contactor);
        }
    }

    @Override
    protected boolean isMutipleMode() {
        return false;
    }
}
