/*
 * Picks members for a new group, with at most MAX_CHOOSE_MEMBER_SIZE selections. The title bar
 * menu switches between selecting everything, up to the cap, and clearing the selection. Single
 * taps are refused once the cap is reached. Every change goes through updateConfirmEnabled, which
 * keeps the button state, the menu text and the "确认(n/99)" label in step. A confirm click adds the
 * user's own number to the selection and returns it to the caller under "datas".
 */
package cn.velnelix.ouyu.activity.contactor.choose.createGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseContactorActivity;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorPresenter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.Serializable;
import java.util.List;

public class ChooseContactorWhenCreateGroupActivity extends ChooseContactorActivity {
    public ChooseContactorAdapter selfAdapter;
    public ChooseContactorPresenter presenter;
    /**
     * The cap applied by the select-all menu, by single taps and by the label.
     */
    private final int MAX_CHOOSE_MEMBER_SIZE = 99;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The confirm button is visible from the start, and updateConfirmEnabled keeps it disabled
        // until something is chosen.
        tvConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void initTitle(TitleBar bar) {
        bar.setTitleTxt("选择联系人");
        bar.setBackText(StringUtil.getInstance().getString(R.string.select_contact));
        bar.setMenuText(StringUtil.getInstance().getString(R.string.chat_contact_select_all));
        bar.setTitleBarButton(3);
        bar.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                // With everything already selected, the menu clears the selection; otherwise it
                // adds to it.
                if (selfAdapter.isFullSelected()) {
                    selfAdapter.unSelectAll();
                } else  {
                    // At or above the cap the menu returns at once, so the label and the base
                    // class are not refreshed.
                    if (selfAdapter.getSelectedSize() >= MAX_CHOOSE_MEMBER_SIZE) {
                        return;
                    } else if (selfAdapter.getItemCount() > MAX_CHOOSE_MEMBER_SIZE) {
                        int selectCount = selfAdapter.getSelectedSize();
                        for (Contactor contactor : selfAdapter.getDatas()) {
                           if (selfAdapter.isSelected(contactor)) {
                               continue;
                           }
                           selfAdapter.toggleSelector(contactor, false); //部分选择
                           selectCount++;
                           if (selectCount >= MAX_CHOOSE_MEMBER_SIZE) {
                               break;
                           }
                        }
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_selected_number_exceed_limit));
                        selfAdapter.notifyDataSetChanged();
                    } else {
                        // A list of 99 or fewer items can be selected whole without passing the
                        // cap.
                        selfAdapter.selectAll();
                    }
                }
                // The label is refreshed and the full selection is reported to the base class
                // after any of the three branches.
                updateConfirmEnabled();
                onSelectedDataChanged(selfAdapter.getSelectedContactors());
            }
        });
    }

    /**
     * With 12 chosen the label reads "确认(12/99)". The menu shows 全不选 only while every item is
     * selected, and 全选 otherwise.
     */
    private void updateConfirmEnabled() {
        boolean enabled = selfAdapter != null && !Utils.isListEmpty(selfAdapter.getSelectedContactors());
        tvConfirm.setEnabled(enabled);
        tvConfirm.setSelected(enabled);
        tbTitle.setMenuText(selfAdapter.isFullSelected() ? "全不选" : "全选");
        tvConfirm.setText("确认(" + selfAdapter.getSelectedSize() + "/" + MAX_CHOOSE_MEMBER_SIZE + ")");
    }

    @Override
    public ContactorsAdapter getAdapter() {
        if (selfAdapter == null) {
            selfAdapter = new ChooseContactorAdapter(this);
        }
        return selfAdapter;
    }

    @Override
    public void loadDatas() {
        if (presenter == null) {
            presenter = new ChooseContactorPresenter(this);
        }
        presenter.loadContactors(true);
    }

    @Override
    public boolean onSelectedData(Contactor contactor) {
        // At the cap, a tap on an unselected contact is refused and returns false. A tap on a
        // selected one still goes through, so 99 drops to 98.
        boolean reachMaxChooseMemberSize = selfAdapter.getSelectedContactors().size() >= MAX_CHOOSE_MEMBER_SIZE;
        if (reachMaxChooseMemberSize && !selfAdapter.isSelected(contactor)) {
            return false;
        }
        selfAdapter.toggleSelector(contactor);
        updateConfirmEnabled();
        return true;
    }

    @Override
    public void inputFilter(String content) {
        super.inputFilter(content);
        updateConfirmEnabled();
    }

    @OnClick(R.id.tvChooseConfirm)
    @Override
    public void onClick(View v) {
        // Nothing happens when the selection is empty. Otherwise a Contactor with the current
        // user's number and a null name is appended to the list returned by the adapter. The list
        // is then returned with RESULT_OK.
        List<Contactor> datas = selfAdapter.getSelectedContactors();
        if (!Utils.isListEmpty(datas)) {
            datas.add(new Contactor(UserInfoManager.getNumber(), null));
            Intent intent = new Intent();
            intent.putExtra("datas", (Serializable) datas);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
