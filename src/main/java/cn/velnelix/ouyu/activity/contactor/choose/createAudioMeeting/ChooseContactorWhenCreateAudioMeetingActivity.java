/*
 * Lets the user pick contacts for an audio meeting, using the list screen provided by
 * ChooseContactorActivity. getAdapter creates one ChooseContactorAudioMeetingAdapter and loadDatas
 * creates one presenter, which loads the contacts into it. Each toggle or filter change rewrites
 * the confirm label with the selected count. A confirm click hands the selection to
 * VoiceMeetingPrepareActivity and closes this screen. An "accept_voice_meeting" bus event also
 * closes it.
 */
package cn.velnelix.ouyu.activity.contactor.choose.createAudioMeeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseContactorActivity;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAudioMeetingAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorPresenter;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingPrepareActivity;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.notifyer.AcceptVoiceMeetingEvent;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.Serializable;
import java.util.List;

public class ChooseContactorWhenCreateAudioMeetingActivity extends ChooseContactorActivity {
    public ChooseContactorAdapter selfAdapter;
    public ChooseContactorPresenter presenter;
    /**
     * Read from the intent extra "yes_no" in onCreate and false when that extra is absent.
     */
    private boolean  isVideoMeeting= false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label starts as the chat_contact_confirm_3 text and keeps it until the first
        // selection or filter change calls updateConfirmEnabled.
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(StringUtil.getInstance().getString(R.string.chat_contact_confirm_3));
        isVideoMeeting = getIntent().getBooleanExtra("yes_no" ,false);
    }

    @Override
    public void initTitle(TitleBar bar) {
        bar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        bar.setTitleTxt("选择联系人");
        bar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        bar.setTitleBarButton(1);
        bar.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * The button is enabled and selected only while at least one contact is chosen. The label is
     * the chat_contact_confirm_2 text followed by the count and "/8)", so three picks show that
     * text plus "3/8)".
     */
    private void updateConfirmEnabled() {
        boolean enabled = selfAdapter != null && !Utils.isListEmpty(selfAdapter.getSelectedContactors());
        tvConfirm.setEnabled(enabled);
        tvConfirm.setSelected(enabled);
        String finalString = StringUtil.getInstance().getString(R.string.chat_contact_confirm_2);
        int size = selfAdapter.getSelectedContactors().size();
        tvConfirm.setText(finalString + size + "/8)");
    }

    /**
     * The adapter is created on the first call and reused after that. The selection and click
     * handlers read selfAdapter directly, so they depend on this having run first.
     */
    @Override
    public ContactorsAdapter getAdapter() {
        if (selfAdapter == null) {
            selfAdapter = new ChooseContactorAudioMeetingAdapter(this);
        }
        return selfAdapter;
    }

    @Override
    public void loadDatas() {
        // The presenter is created once, but every call starts a new contact load.
        if (presenter == null) {
            presenter = new ChooseContactorPresenter(this);
        }
        presenter.loadContactors();
    }

    @Override
    public boolean onSelectedData(Contactor contactor) {
        boolean isContactorSelect = selfAdapter.toggleSelector(contactor);
        updateConfirmEnabled();
        return isContactorSelect;
    }

    @Override
    public void inputFilter(String content) {
        // The base class filters the list first, then the button state and count are refreshed.
        super.inputFilter(content);
        updateConfirmEnabled();
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the selection is empty. Otherwise the list is passed as a
        // Serializable list extra to VoiceMeetingPrepareActivity, and this screen finishes so Back
        // does not return to it.
        List<Contactor> datas = selfAdapter.getSelectedContactors();
        if (!Utils.isListEmpty(datas)) {
            Intent intent = new IntentUtil.IntentBuilder().addListExtra((Serializable) datas)
                    .build(this, VoiceMeetingPrepareActivity.class);
            IntentUtil.startActivityIntent(this, intent);
            finish();
        }
    }
    /**
     * Runs on the main thread and closes the picker whenever an "accept_voice_meeting" event is
     * posted.
     */
    @Subscribe(
            tags = {@Tag("accept_voice_meeting")},
            thread = EventThread.MAIN_THREAD)
    public void onReceiveAcceptVoiceMeetingEvent(AcceptVoiceMeetingEvent curEvent) {
        finish();
    }
}
