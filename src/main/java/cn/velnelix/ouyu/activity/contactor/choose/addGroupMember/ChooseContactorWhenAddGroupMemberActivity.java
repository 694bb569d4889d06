/*
 * Lets the user pick contacts to add to a group, keeping getFilterItemSize plus the picked count
 * at or under 100. Taps go through onSelectedData, which blocks new picks at the cap, and the
 * title bar's menu button runs selectAll, which either clears every selection or fills the
 * remaining room. After each change updateConfirmEnabled refreshes the confirm button, its count
 * over 100 and the menu text. Bus events for this group's id, read from the intent in onCreate,
 * close the screen when the user is kicked or the group is disbanded.
 */
package cn.velnelix.ouyu.activity.contactor.choose.addGroupMember;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseContactorActivity;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorPresenter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.notifyer.DisBandGroupEvent;
import cn.velnelix.ouyu.notifyer.GroupInfoEvent;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.UIUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

public class ChooseContactorWhenAddGroupMemberActivity extends ChooseContactorActivity{

    public ChooseContactorPresenter presenter;
    public ChooseContactorAdapter selfAdapter;
    /**
     * Group id from the intent extra "data"; compared against the id in kick and disband events.
     */
    private String mGroupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvConfirm.setVisibility(View.VISIBLE);
        mGroupId = getIntent().getStringExtra("data");
    }

    @Override
    public void initTitle(TitleBar titleBar) {
        titleBar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        titleBar.setTitleTxt("选择联系人");
        titleBar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        // The menu starts as select all; updateConfirmEnabled flips it to select none once
        // everything is picked.
        titleBar.setMenuText(StringUtil.getInstance().getString(R.string.chat_contact_select_all));
        titleBar.setTitleBarButton(3);
        titleBar.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                // The title bar's menu button doubles as the select-all and select-none toggle.
                selectAll();
            }
        });
    }

    private void selectAll(){
        //未全选, 全选逻辑
        if(!selfAdapter.isFullSelected()){
            //如果已经达到最大数量限制, 则不做任何操作
            int selectableSize = 100 - getFilterItemSize() - selfAdapter.getSelectedSize();
            // Room left under the 100 cap: with getFilterItemSize 20 and 30 picked, 50 more can be
            // picked.
            if(selectableSize==0){
                return ;
            }
            //查看可选数量是否大于列表总量
            if(selfAdapter.getItemCount()>selectableSize){
                int selectedSize = 0;
                //循环可选联系人列表, 并将其选中, 直到当前列表中选中数量达到限制数量
                List<Contactor> _datas = selfAdapter.getDatas();
                for(Contactor data : _datas){
                    //如果当前遍历到的成员已经被选中，则继续
                    if(selfAdapter.isSelected(data)){
                        continue;
                    }
                    // Items are toggled one by one here and the list is redrawn once by
                    // notifyDataSetChanged after the loop.
                    selfAdapter.toggleSelector(data,false);
                    //选中数量加1, 并进行判断, 是否已达限制数量
                    selectedSize++;
                    if(selectedSize>=selectableSize){
                        break;
                    }
                }
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_contact_selected_number_exceed_limit));
                selfAdapter.notifyDataSetChanged();
            }else{
                selfAdapter.selectAll();
            }
        }else{
            // When everything is already picked, the same button clears all selections.
            selfAdapter.unSelectAll();
        }
        updateConfirmEnabled();
        // The label refresh and the selection change callback run in every branch except the
        // return at zero room.
        onSelectedDataChanged(selfAdapter.getSelectedContactors());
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
        // The menu text follows isFullSelected so the next tap of selectAll does what its label
        // says.
        tbTitle.setMenuText(selfAdapter.isFullSelected() ?
                StringUtil.getInstance().getString(R.string.chat_contact_select_none):
                StringUtil.getInstance().getString(R.string.chat_contact_select_all));
        // The count adds filter items and picked ones, e.g. 20 and 30 give 50/100).
        tvConfirm.setText(StringUtil.getInstance().getString(R.string.chat_contact_confirm_2)+
                (getFilterItemSize() + selfAdapter.getSelectedSize())+"/100)");
    }

    @Override
    public ContactorsAdapter getAdapter() {
        if(selfAdapter==null){
            selfAdapter = new ChooseContactorAdapter(this);
        }
        return selfAdapter;
    }

    @Override
    public void loadDatas() {

        if(presenter==null){
            presenter = new ChooseContactorPresenter(this);
        }
        presenter.loadContactors(true);
    }

    @Override
    public boolean onSelectedData(Contactor data) {
        // Full means the cap of 100 is reached; then only taps on already picked items, which
        // deselect them, are accepted.
        boolean full = (getFilterItemSize() + selfAdapter.getSelectedSize()) >= 100;
        if(!full || selfAdapter.isSelected(data)){
            selfAdapter.toggleSelector(data);
            updateConfirmEnabled();
            return true;
        }
        return false;
    }

    /**
     * Runs on the main thread for bus events tagged on_get_group_info; only the event for this
     * screen's group with hasKicked set closes it.
     */
    @Subscribe(tags = {@Tag("on_get_group_info")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupInfo(GroupInfoEvent event) {
        Group info = event.getData();
        String currGroupId = ObjectHelper.requireNotNullString(mGroupId);
        if (currGroupId.equals(info.chat_group_id) && info.hasKicked == true) {
            ToastUtil.toast(UIUtil.getString(R.string.you_have_been_removed_from_group_chat));
            finish();
        }
    }

    /**
     * Disband events for the current group close the screen with a notice; events for other groups
     * are ignored.
     */
    @Subscribe(tags = {@Tag("disband_group")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(DisBandGroupEvent disBandGroupEvent) {
        String groupId = disBandGroupEvent.getData();
        if (ObjectHelper.requireNotNullString(mGroupId).equals(groupId)) {
            ToastUtil.toast(UIUtil.getString(R.string.the_group_has_been_disbanded_by_the_group_leader));
            finish();
        }
    }

    @Override
    public void inputFilter(String content) {
        super.inputFilter(content);
        // Filtering can change the list, so the counts and menu text are refreshed afterwards.
        updateConfirmEnabled();
    }
}
