/*
 * Chooses one recipient for a file passed in as the "serializable" extra. The contact list from
 * the presenter gets two rows put in front: the user's own number and an entry "100009", which
 * opens GroupChooseActivtiy (request 10017) so a group can be chosen instead. Any chosen
 * recipient, from the list or from that screen, goes through a cancelable confirmation dialog that
 * shows the file name and size. Confirming returns the contact under "data" and the file under
 * "serializable" with RESULT_OK. Cancelling toggles the contact's selection again.
 */
package cn.velnelix.ouyu.activity.contactor.choose.sendFile;

import android.app.Activity;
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
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ouyu : 选择联系人发文件
 */

public class ChooseContactorWhenSendFileActivity extends ChooseContactorActivity{

    private ChooseContactorPresenter mPresenter;
    /**
     * Kept as a field so toggleSelector reaches the same adapter the list displays.
     */
    private ChooseContactorAdapter selfAdapter;
    private OuYuFile choosedFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ouyu : 在父类 onCreate 之前取出要发送的文件
        choosedFile = (OuYuFile)getIntent().getSerializableExtra("serializable");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        titleBar.setTitleTxt("选择联系人");
        titleBar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        titleBar.setTitleBarButton(1);
    }

    @Override
    public ContactorsAdapter getAdapter() {
        if(selfAdapter == null){
            selfAdapter = new ChooseContactorAdapter(this, false);
        }
        return selfAdapter;
    }

    @Override
    public void loadDatas() {
        if(mPresenter == null){
            mPresenter = new ChooseContactorPresenter(this);
        }
        mPresenter.loadContactors(true);
    }

    @Override
    public boolean onSelectedData(Contactor contactor) {
        // Exact match on "100009" opens the group chooser. Its answer comes back in
        // onActivityResult under request code 10017.
        if("100009".equals(contactor.user_name)){
            // ouyu : 点击群会话，跳转到选择群界面
            IntentUtil.startActivityForResult(this, GroupChooseActivtiy.class, 10017);
        }else{
            // ouyu : 其他联系人，选中后直接弹出确认对话框
            selfAdapter.toggleSelector(contactor);
            // The row is toggled on before the dialog opens. dialogCancel toggles it back, so a
            // cancelled dialog leaves the row as it was.
            onShowConfirmSend(contactor);
        }

        return true;
    }

    private void onShowConfirmSend(Contactor contactor){
        // choosedFile is dereferenced here. If the local file is missing, the size shown stays
        // "0KB"; otherwise FileUtil.getSize formats the byte length.
        File file = new File(choosedFile.local_path);
        String prefix = StringUtil.getInstance().getString(R.string.chat_contact_has_select_enc_file);
        String size = "0KB";
        if(file.exists()){
            size = FileUtil.getSize(file.length());
        }
        String content = prefix + choosedFile.filename + StringUtil.getInstance().getString(R.string.chat_contact_size) + size;

        String originName = contactor.display_name;
        // Any user_name beginning with "100009" gets the group-chat label in front and a closing
        // quote after. For example, a display name "Team" becomes that label + "Team'".
        if(contactor.user_name.startsWith("100009")){
            originName = StringUtil.getInstance().getString(R.string.chat_contact_group_chat_2) + originName + "'";
        }
        // The user_name is shown only when the resulting name is empty. In the prefixed case it
        // never is.
        String name = StringUtil.getInstance().getString(R.string.chat_contact_send_to) +
                (TextUtils.isEmpty(originName) ? contactor.user_name : originName);
        showConfirmDialog(contactor, name, content);
    }

    @Override
    public void onLoaded(List<Contactor> datas) {
        // A null list is replaced so the two extra rows still appear.
        if(datas == null){
            datas = new ArrayList<>();
        }

        // ouyu : 1.将自己加入列表首位 2.将群加入列表

        Contactor myContactor = new Contactor(UserInfoManager.getNumber(), StringUtil.getInstance().getString(R.string.chat_contact_file_transfer_assist));
        myContactor.pinyTitle = myContactor.user_name;
        // Inserted at index 0 and then 1, so the own-number row comes first and the "100009" row
        // second, ahead of every loaded contact.
        datas.add(0, myContactor);

        Contactor groupContactor = new Contactor("100009", StringUtil.getInstance().getString(R.string.chat_contact_my_group_chat));
        // Both added rows share the own number as their pinyTitle value.
        groupContactor.pinyTitle = myContactor.user_name;
        datas.add(1, groupContactor);

        super.onLoaded(datas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The group contact from the chooser goes straight to the
        // dialog.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 10017:
                    Contactor contactor = (Contactor) data.getSerializableExtra("serializable");
                    onShowConfirmSend(contactor);
                    break;
            }
        }
    }

    @Override
    public void dialogConfirm(Object obj) {
        // The dialog passes back the object given to showConfirmDialog. Only a Contactor ends the
        // screen with a result.
        if(obj instanceof Contactor){
            Contactor contactor = (Contactor)obj;
            Intent data = new Intent();
            data.putExtra("data", contactor);
            data.putExtra("serializable", choosedFile);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void dialogCancel(Object obj) {
        // Cancelling undoes the selection toggle made when the row was tapped.
        if(obj instanceof Contactor){
            Contactor contactor = (Contactor)obj;
            selfAdapter.toggleSelector(contactor);
        }
    }

    @Override
    protected boolean isMutipleMode() {
        // ouyu : 选择联系人发文件时，只能选择一个联系人
        return false;
    }

    @Override
    public boolean setDialogCancelable() {
        // ouyu : 选择联系人发文件时，确认对话框可以取消
        return true;
    }
}
