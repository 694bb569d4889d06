/*
 * Shows the about tab: the user's number, the app version with the server alias, an update badge
 * and a help badge, plus entries for settings, lock, encrypted files, help, backup details and a
 * feedback dialog. Badge visibility comes from stored boolean flags and is refreshed on resume and
 * when bus events arrive on the main thread. Every click goes through one onClick dispatcher, and
 * feedback and update checks go to AboutPresenter, which is created at the end of initilize. The
 * fragment registers on the event bus when constructed and unregisters in dispose.
 */
package cn.velnelix.ouyu.activity.main.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.file.EncrypedFileManagerActivity;
import cn.velnelix.ouyu.activity.help.HelpActivity;
import cn.velnelix.ouyu.activity.help.detail.HelpDetailActivity;
import cn.velnelix.ouyu.activity.password.set.PasswordActivity;
import cn.velnelix.ouyu.activity.qrcode.QrCodeActivity;
import cn.velnelix.ouyu.activity.setting.SettingActivity;
import cn.velnelix.ouyu.config.ConstServer;
import cn.velnelix.ouyu.dialog.DialogInput;
import cn.velnelix.ouyu.dialog.manager.InputDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.CheckUpdateEvent;
import cn.velnelix.ouyu.notifyer.ServerUpdatedEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.VersionUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.tc.libpublicpboxouyu.TestSettings;

public class FragmentAbout extends OuYuBaseFragment implements InputDialogManager, IAboutView, IBusRegister {
    @BindView(R.id.tbTitle) @Nullable
    TitleBar tbTitle;
    @BindView(R.id.tvAlias) @Nullable
    TextView tvAlias;
    @BindView(R.id.tvVersionCode) @Nullable
    TextView tvVersionCode;
    @BindView(R.id.ivUpdate) @Nullable
    ImageView ivUpdate;
    @BindView(R.id.ivHelp) @Nullable
    ImageView ivHelp;
    @BindView(R.id.tvFile) @Nullable
    TextView tvFile;
    @BindView(R.id.tvBackup) @Nullable
    TextView tvBackup;
    @BindView(R.id.tvAdvice)
    TextView tvAdvice;
    @BindView(R.id.linHelp)
    LinearLayout linHelp;

    private AboutPresenter mPresenter;

    public FragmentAbout() {
        super(true);
        // Registration happens before any view exists, so event handlers must check for an
        // activity or a bound view before touching the UI.
        EventManager.registEvent(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initilize() {
        super.initilize();
        initTitle();
        initView();
        // Built after initView, which does not use it; the feedback and version clicks call it, so
        // they depend on this step having run.
        mPresenter = new AboutPresenter(this);
    }

    void initTitle() {
        tbTitle.setTitleBarButton(1);
        tbTitle.setRecycleInDispose(true);
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                // Back finishes the hosting activity rather than popping this fragment.
                getActivity().finish();
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    void initView() {
        // When the isOpenTailor switch is on, the file, feedback and help entries are hidden.
        if (TestSettings.isOpenTailor) {
            tvFile.setVisibility(View.GONE);
            tvAdvice.setVisibility(View.GONE);
            linHelp.setVisibility(View.GONE);
        }
        tvAlias.setText(StringUtil.getInstance().getString(R.string.main_number) + UserInfoManager.getNumber());
        String version = VersionUtil.getVersionName();
        String env = ConstServer.getServerAlias();
        // For example, a version name of 1.2 with alias dev displays as 1.2(dev).
        tvVersionCode.setText(version + "(" + env + ")");
        setPoint();
    }

    @Override
    public void dispose() {
        super.dispose();
        EventManager.unRegistEvent(this);
    }

    @Subscribe(
            tags = {
                    @Tag("server_updated_event")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onReceiveClearNotifycation(ServerUpdatedEvent event) {
        // Events can arrive while the fragment is detached, because registration does not follow
        // the view, and in that case nothing is redrawn.
        if (getActivity() == null) {
            return;
        }
        // Rerunning initView refreshes the number, the version and the new server alias, and
        // reapplies the hide switch and both badges.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The help flags can change while another screen is open, so the help badge is recomputed
        // every time this tab resumes.
        updateHelpRedPoint();
    }

    @OnClick({R.id.ivHead, R.id.llUserinfo, R.id.tvSetting, R.id.tvLock, R.id.tvFile, R.id.tvAdvice, R.id.linHelp, R.id.tvVersionCode, R.id.llVersion, R.id.tvBackup})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivHead) {

        } else if (id == R.id.llUserinfo) {
            // Opens QrCodeActivity with the user's number as a string extra and false as a boolean
            // extra.
            IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder().addStringExtra(UserInfoManager.getNumber()).addBooleanExtra(false).build(getActivity(), QrCodeActivity.class));
        } else if (id == R.id.tvSetting) {
            IntentUtil.startActivityIntent(getActivity(), SettingActivity.class);
        } else if (id == R.id.tvLock) {
            IntentUtil.startActivityIntent(getActivity(), PasswordActivity.class);
        } else if (id == R.id.tvAdvice) {
            showInputDialog(StringUtil.getInstance().getString(R.string.main_feedback), 0);
        } else if (id == R.id.linHelp) {
            IntentUtil.startActivityIntent(getActivity(), HelpActivity.class);
        } else if (id == R.id.llVersion) {
            // Clears the badge and its stored flag before notifying, so any listener that rereads
            // the flag, including checkUpdateOver here, sees false; after that a fresh check
            // starts.
            ivUpdate.setVisibility(View.GONE);
            SpUtil.saveBoolean("isHaveUpdate", false);
            EventManager.sendCheckUpdateOver();
            updateCheck();
        } else if (id == R.id.tvFile) {
            IntentUtil.startActivityIntent(getActivity(),new IntentUtil.IntentBuilder().addBooleanExtra(false).build(getActivity(), EncrypedFileManagerActivity.class));
        } else if (id == R.id.tvBackup) {
            // Opens HelpDetailActivity with the backup title string and the int 2 as extras.
            IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder().addStringExtra(StringUtil.getInstance().getString(R.string.backup_fcontact_backup_to_obox)).addIntExtra(2).build(getActivity(), HelpDetailActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void showInputDialog(String title, int type) {
        // The dialog is stored in the inherited mDialog field and then limited to 9 lines and 200
        // characters. The title argument becomes the heading, and type is not used.
        mDialog = new DialogInput(getActivity(), StringUtil.getInstance().getString(R.string.main_please_input_feedback_suggest), new IConfirmListener<String>() {
            @Override
            public void onConfirm(String text) {
                // Confirmed text goes straight to the presenter, which rejects empty input.
                mPresenter.submitAdvice(text);
            }

            @Override
            public void onCancel(String text) {

            }
        });
        ((DialogInput) mDialog).setLines(9);
        ((DialogInput) mDialog).setMaxLength(200);
        ((DialogInput) mDialog).show(title);
    }

    private void updateCheck() {
        mPresenter.checkUpdate(getActivity());
    }

    @Subscribe(
            tags = {
                    @Tag("check_update_event")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void checkUpdateOver(CheckUpdateEvent event) {
        // ivUpdate is null once the view is unbound or when the layout lacks it, so an event
        // arriving then is dropped.
        if (ivUpdate == null) {
            return;
        }
        setPoint();
    }

    private void setPoint() {
        // The flag defaults to false when it was never stored, so the badge starts hidden.
        boolean isHaveUpdate = SpUtil.readBoolean("isHaveUpdate", false);
        if (isHaveUpdate) {
            ivUpdate.setVisibility(View.VISIBLE);
        } else {
            ivUpdate.setVisibility(View.GONE);
        }
        updateHelpRedPoint();
    }

    private void updateHelpRedPoint() {
        boolean readBookChecked = SpUtil.readBoolean("isHaveUserBookUpdate", false);
        boolean readFAQChecked = SpUtil.readBoolean("ishaveFaqUpdate", false);
        // The badge hides only when both flags are false; for example, book true and FAQ false
        // keeps it visible.
        boolean isGone = !readBookChecked && !readFAQChecked;
        if (isGone) {
            ivHelp.setVisibility(View.GONE);
        } else {
            ivHelp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(Object resp) {

    }

    @Override
    public void onError(OuYuException exception) {

    }
}
