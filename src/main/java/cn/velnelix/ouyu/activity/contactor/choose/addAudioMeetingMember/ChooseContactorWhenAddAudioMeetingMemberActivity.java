/*
 * Lets the user pick contacts to add to an audio meeting, capping the total at the meeting member
 * limit. Members already in the meeting arrive in the launching intent and are counted, minus one
 * or two, as alreadySelected. That offset is given to the adapter, checked on every new pick in
 * onSelectedData and added to the confirm label's count. Contacts come from a presenter created on
 * the first loadDatas call, and each selection or search filter refreshes the label through
 * updateConfirmEnabled.
 */
package cn.velnelix.ouyu.activity.contactor.choose.addAudioMeetingMember;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseContactorActivity;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAudioMeetingAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorPresenter;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.List;

public class ChooseContactorWhenAddAudioMeetingMemberActivity extends ChooseContactorActivity {

    public ChooseContactorPresenter presenter;
    public ChooseContactorAdapter selfAdapter;
    private List<Contactor> exist;
    /**
     * Slots taken by existing members, never negative; it is added to every selection count in
     * this class.
     */
    private int alreadySelected = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 27 and up the screen may show over the lock screen; onPause turns this off again.
        if(Build.VERSION.SDK_INT >= 27){
            setShowWhenLocked(true);
        }
        exist = (List<Contactor>) getIntent().getSerializableExtra("datas");
        boolean isGroupMode = getIntent().getBooleanExtra("yes_no",true);
        alreadySelected = Utils.isListEmpty(exist) ? 0 : exist.size();
        // Group mode subtracts two instead of one: for example five existing members give 3 in
        // group mode and 4 otherwise, and the next line lifts a negative result to 0.
        alreadySelected = alreadySelected - (isGroupMode ? 2 : 1);
        alreadySelected = Math.max(alreadySelected, 0);
        // alreadySelected is set before this call so it is in place for getAdapter, which hands it
        // to the adapter when first creating it.
        super.onCreate(savedInstanceState);
        tvConfirm.setVisibility(View.VISIBLE);
        String str = StringUtil.getInstance().getString(R.string.chat_contact_confirm_2);
        int _num = selfAdapter.getSelectedContactors().size() + alreadySelected;
        // Shows picked plus already present members over 8, e.g. 2 picked with alreadySelected 3
        // reads 5/8).
        tvConfirm.setText(str + _num + "/8)");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(Build.VERSION.SDK_INT >= 27){
            setShowWhenLocked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initTitle(TitleBar titleBar) {
        titleBar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        titleBar.setTitleTxt("选择联系人");
        titleBar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        titleBar.setTitleBarButton(3);
        titleBar.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    //更新已选个数的显示
    private void updateConfirmEnabled() {
        boolean enabled;
        if (selfAdapter == null || Utils.isListEmpty(selfAdapter.getSelectedContactors())) {
            enabled = false;
        } else {
            enabled = true;
        }
        tvConfirm.setEnabled(enabled);
        tvConfirm.setSelected(enabled);
        String str = StringUtil.getInstance().getString(R.string.chat_contact_confirm_2);
        int _num = selfAdapter.getSelectedContactors().size() + alreadySelected;
        tvConfirm.setText(str + _num + "/8)");
    }

    @Override
    public ContactorsAdapter getAdapter() {
        if(selfAdapter==null){
            selfAdapter = new ChooseContactorAudioMeetingAdapter(this, alreadySelected);
        }
        return selfAdapter;
    }

    @Override
    public void loadDatas() {

        if(presenter==null){
            presenter = new ChooseContactorPresenter(this);
        }
        presenter.loadContactors();
    }

    @Override
    public boolean onSelectedData(Contactor data) {
        // Deselecting is always allowed; only a new pick is checked against the limit.
        boolean selected = selfAdapter.isSelected(data);
        if (!selected) {
            int selectedNum = alreadySelected + selfAdapter.getSelectedContactors().size();
            // Rejects the pick once taken slots reach the max: with alreadySelected 3 and 4
            // picked, the count is 7 and this test compares 7 with the max.
            if (selectedNum >= ConstCode.OUYU_AUDIO_MEETING_MEMBER_NUM.MEMBER_NUM_SELECTABLE_MAX) {//必须小于最大数
                // The literal 8 in the message text is swapped for the configured max.
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_max_allow_select_member).replace("8", String.valueOf(ConstCode.OUYU_AUDIO_MEETING_MEMBER_NUM.MEMBER_NUM_SELECTABLE_MAX)));
                return false;
            }
        }
        selfAdapter.toggleSelector(data);
        // The toggle happens first so the label counts the new selection.
        updateConfirmEnabled();
        return true;
    }

    @Override
    public void inputFilter(String content) {
        super.inputFilter(content);
        // Refreshes the count after the filtered list is rebuilt.
        updateConfirmEnabled();
    }
}
