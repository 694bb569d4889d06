/*
 * Reuses the multi-select picker to choose group members for removal. The member list arrives in
 * the intent's "serializable" extra instead of coming from the presenter, and the confirm button
 * is relabelled with the delete text and given a red background.
 */
package cn.velnelix.ouyu.activity.contactor.delete;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.choose.visitingCard.ChooseContactorWhenSendVisitingCardActivity;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;

import java.util.List;

public class DeleteContactorActivity extends ChooseContactorWhenSendVisitingCardActivity {

    private List<Contactor> mGroupMembers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the list is ready for any loadDatas call made during
        // the inherited setup. If the extra is absent, the field is null.
        mGroupMembers = (List<Contactor>) getIntent().getSerializableExtra("serializable");
        super.onCreate(savedInstanceState);

        // tvConfirm belongs to the base class and is changed only after super.onCreate has run.
        tvConfirm.setText(StringUtil.getInstance().getString(R.string.chat_contact_del));
        tvConfirm.setBackgroundResource(R.drawable.bg_rect_red_button);
    }

    @Override
    public void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.setTitleTxt("删除群成员");
    }

    @Override
    public void loadDatas() {
        // No presenter is used here: the members passed in the intent are shown as they are.
        onLoaded(mGroupMembers);
    }

    @Override
    public void onLoaded(List<Contactor> contactors) {
        super.onLoaded(contactors);
    }
}
