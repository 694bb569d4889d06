/*
 * A multi-select contact picker. Contacts come from the presenter's no-argument loadContactors,
 * and each tap toggles that contact's selection in the adapter instead of closing the screen. The
 * title bar is styled like the share picker but gets no listener.
 */
package cn.velnelix.ouyu.activity.contactor.choose.visitingCard;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseContactorActivity;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorPresenter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;

public class ChooseContactorWhenSendVisitingCardActivity extends ChooseContactorActivity {

    private ChooseContactorPresenter mPresenter;
    private ChooseContactorAdapter selfAdapter;

    @Override
    public ContactorsAdapter getAdapter() {
        // Created once and kept in selfAdapter. onSelectedData uses that field directly, so
        // getAdapter must have run before any selection arrives.
        if (selfAdapter == null) {
            selfAdapter = new ChooseContactorAdapter(this);
        }
        return selfAdapter;
    }

    @Override
    public void initTitle(TitleBar titleBar) {
        titleBar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        titleBar.setTitleTxt("选择联系人");
        titleBar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        titleBar.setTitleBarButton(1);
    }

    @Override
    public void loadDatas() {
        if(mPresenter == null) mPresenter = new ChooseContactorPresenter(this);
        mPresenter.loadContactors();
    }

    @Override
    public boolean onSelectedData(Contactor data) {
        // Toggles the selection in place; nothing is returned to the caller from here.
        selfAdapter.toggleSelector(data);
        return true;
    }
}
