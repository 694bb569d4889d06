/*
 * Lets the user pick one contact as a share target. The presenter loads the contacts, and onLoaded
 * puts an extra entry for the logged-in user's own number at the head of the list. A tap opens a
 * confirmation dialog, and confirming returns the chosen Contactor to the caller with RESULT_OK
 * and closes the screen. The adapter and presenter are created on first use and then reused.
 */
package cn.velnelix.ouyu.activity.contactor.choose.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseContactorActivity;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorPresenter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseShareContactorActivity extends ChooseContactorActivity {

    private ChooseContactorPresenter mPresenter;
    private ChooseContactorAdapter selfAdapter;

    @Override
    public void initTitle(TitleBar mTitleBar) {

        mTitleBar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        mTitleBar.setTitleTxt("选择联系人");
        mTitleBar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        mTitleBar.setTitleBarButton(1);

        // Only the back action reacts here: it finishes without setting a result, so the caller
        // gets no contact.
        mTitleBar.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onBack() {
                finish();
            }
        });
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
        if (mPresenter == null) {
            mPresenter = new ChooseContactorPresenter(this);
        }
        // The share picker loads with the true flag, while the visiting-card picker uses the
        // no-argument load.
        mPresenter.loadContactors(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDismiss();
    }

    @Override
    public boolean onSelectedData(Contactor data) {
        // The prompt shows display_name when it is non-empty and falls back to user_name
        // otherwise. For example, an empty display_name and user_name "1001" give "分享给1001?".
        showConfirmDialog(data, "","分享给" + (TextUtils.isEmpty(data.display_name) ? data.user_name : data.display_name) + "?");
        return true;
    }

    @Override
    public void onLoaded(List<Contactor> contactorList) {
        // A null list is replaced by an empty one so the file-transfer entry can still be
        // inserted. A non-null list is changed in place.
        if (null == contactorList) {
            contactorList = new ArrayList<>();
        }
        // Index 0 keeps this entry, built from the logged-in user's number and the file-transfer
        // label, above every loaded contact.
        contactorList.add(0, new Contactor(UserInfoManager.getNumber(), StringUtil.getInstance().getString(R.string.chat_contact_file_transfer_assist)));
        super.onLoaded(contactorList);
    }

    @Override
    public void dialogConfirm(Object tag) {
        // Tags of any other type are ignored and the screen stays open.
        if (tag instanceof Contactor) {
            Contactor mContactor = (Contactor) tag;
            // build(null, null) makes an intent that only carries the contact as an object extra,
            // which is handed back to the caller as the result.
            setResult(Activity.RESULT_OK, new IntentUtil.IntentBuilder().addObjectExtra(mContactor).build(null, null));
            finish();
        }
    }
}
